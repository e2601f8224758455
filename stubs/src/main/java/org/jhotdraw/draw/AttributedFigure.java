// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.AttributedFigure, not the library.
package org.jhotdraw.draw;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

import javax.swing.Action;
import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * A figure with attributes, listeners and a place in a drawing. An attribute that is not enabled
 * keeps its value when setAttribute is called.
 */
public abstract class AttributedFigure implements Figure {
    private HashMap<AttributeKey, Object> attributes = new HashMap<AttributeKey, Object>();
    private HashSet<AttributeKey> forbidden = new HashSet<AttributeKey>();
    private EventListenerList listenerList = new EventListenerList();
    private Drawing drawing;

    public <T> void setAttribute(AttributeKey<T> key, T value) {
        if (!forbidden.contains(key)) {
            willChange();
            basicSetAttribute(key, value);
            FigureEvent event = new FigureEvent(this, key, value);
            for (FigureListener l : listenerList.getListeners(FigureListener.class)) {
                l.figureAttributeChanged(event);
            }
            changed();
        }
    }

    public <T> void basicSetAttribute(AttributeKey<T> key, T value) {
        attributes.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getAttribute(AttributeKey<T> key) {
        return attributes.containsKey(key) ? (T) attributes.get(key) : key.getDefaultValue();
    }

    public void setAttributeEnabled(AttributeKey key, boolean b) {
        if (b) {
            forbidden.remove(key);
        } else {
            forbidden.add(key);
        }
    }

    protected Font getFont() {
        int style = (getAttribute(AttributeKeys.FONT_BOLD) ? Font.BOLD : 0) | (getAttribute(AttributeKeys.FONT_ITALIC) ? Font.ITALIC : 0);
        return getAttribute(AttributeKeys.FONT_FACE).deriveFont(style, getAttribute(AttributeKeys.FONT_SIZE).floatValue());
    }

    /**
     * Does nothing here, so every changed() call tells the listeners at once; JHotDraw's
     * AbstractFigure counts nested willChange and changed calls and fires only when the outermost
     * one ends.
     */
    public void willChange() {
    }

    public void changed() {
        FigureEvent event = new FigureEvent(this);
        for (FigureListener l : listenerList.getListeners(FigureListener.class)) {
            l.figureChanged(event);
        }
    }

    protected void fireFigureRequestRemove() {
        FigureEvent event = new FigureEvent(this);
        for (FigureListener l : listenerList.getListeners(FigureListener.class)) {
            l.figureRequestRemove(event);
        }
    }

    public void fireUndoableEditHappened(UndoableEdit edit) {
        UndoableEditEvent event = new UndoableEditEvent(this, edit);
        for (UndoableEditListener l : listenerList.getListeners(UndoableEditListener.class)) {
            l.undoableEditHappened(event);
        }
    }

    public void addFigureListener(FigureListener l) {
        listenerList.add(FigureListener.class, l);
    }

    public void removeFigureListener(FigureListener l) {
        listenerList.remove(FigureListener.class, l);
    }

    public void addUndoableEditListener(UndoableEditListener l) {
        listenerList.add(UndoableEditListener.class, l);
    }

    public void removeUndoableEditListener(UndoableEditListener l) {
        listenerList.remove(UndoableEditListener.class, l);
    }

    public void addNotify(Drawing drawing) {
        this.drawing = drawing;
    }

    public void removeNotify(Drawing drawing) {
        this.drawing = null;
    }

    public Drawing getDrawing() {
        return drawing;
    }

    /**
     * Plain bounds here; JHotDraw's AttributedFigure grows them by the stroke width, so that the
     * painted line fits inside.
     */
    public Rectangle2D.Double getFigureDrawBounds() {
        return getBounds();
    }

    public boolean contains(Point2D.Double p) {
        return getBounds().contains(p);
    }

    public Collection<Figure> getDecomposition() {
        LinkedList<Figure> list = new LinkedList<Figure>();
        list.add(this);
        return list;
    }

    public Collection<Action> getActions(Point2D.Double p) {
        return new LinkedList<Action>();
    }

    public Connector findConnector(Point2D.Double p) {
        return new AbstractConnector(this);
    }

    public int getLayer() {
        return 0;
    }

    /**
     * The copy has the same attributes, its own listeners and no drawing.
     */
    @Override
    public AttributedFigure clone() {
        try {
            AttributedFigure that = (AttributedFigure) super.clone();
            that.attributes = new HashMap<AttributeKey, Object>(attributes);
            that.forbidden = new HashSet<AttributeKey>(forbidden);
            that.listenerList = new EventListenerList();
            that.drawing = null;
            return that;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    /**
     * Writes the colours, text, stroke width and font styles; other attributes are not stored.
     */
    protected void writeAttributes(DOMOutput out) throws IOException {
        out.openElement("attributes");
        for (AttributeKey key : AttributeKeys.STORED) {
            Object value = attributes.get(key);
            if (value != null) {
                out.addAttribute(key.getKey(), value instanceof Color ? Integer.toString(((Color) value).getRGB()) : value.toString());
            }
        }
        out.closeElement();
    }

    @SuppressWarnings("unchecked")
    protected void readAttributes(DOMInput in) throws IOException {
        in.openElement("attributes");
        for (AttributeKey key : AttributeKeys.STORED) {
            String s = in.getAttribute(key.getKey(), (String) null);
            if (s != null) {
                Object type = key.getDefaultValue();
                basicSetAttribute(key, type instanceof Color ? new Color(Integer.parseInt(s), true)
                        : type instanceof Double ? Double.valueOf(s)
                        : type instanceof Boolean ? (Object) Boolean.valueOf(s) : s);
            }
        }
        in.closeElement();
    }
}
