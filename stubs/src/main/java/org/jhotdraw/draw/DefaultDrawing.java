// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.DefaultDrawing, not the library.
package org.jhotdraw.draw;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * Keeps its figures in order, tells them when they are added and removed, removes a figure that
 * asks for it and hands the figures' undoable edits on to its own listeners.
 */
public class DefaultDrawing implements Drawing {
    private ArrayList<Figure> figures = new ArrayList<Figure>();
    private EventListenerList listenerList = new EventListenerList();
    private Handler handler = new Handler();

    private class Handler extends AbstractFigureListener implements UndoableEditListener {
        public void figureChanged(FigureEvent e) {
            for (FigureListener l : listenerList.getListeners(FigureListener.class)) {
                l.figureChanged(e);
            }
        }

        public void figureRequestRemove(FigureEvent e) {
            remove(e.getFigure());
        }

        public void undoableEditHappened(UndoableEditEvent e) {
            for (UndoableEditListener l : listenerList.getListeners(UndoableEditListener.class)) {
                l.undoableEditHappened(e);
            }
        }
    }

    public void add(Figure figure) {
        basicAdd(figures.size(), figure);
        figure.addNotify(this);
        figureAdded(new FigureEvent(figure));
    }

    public void basicAdd(int index, Figure figure) {
        figures.add(index, figure);
        figure.addFigureListener(handler);
        figure.addUndoableEditListener(handler);
    }

    /**
     * Takes the figure out before it is told, so a figure that asks to be removed while it is
     * being removed is not removed twice.
     */
    public boolean remove(Figure figure) {
        if (!figures.contains(figure)) {
            return false;
        }
        basicRemove(figure);
        figure.removeNotify(this);
        figureRemoved(new FigureEvent(figure));
        return true;
    }

    public void basicRemove(Figure figure) {
        figures.remove(figure);
        figure.removeFigureListener(handler);
        figure.removeUndoableEditListener(handler);
    }

    public void clear() {
        for (Figure figure : new ArrayList<Figure>(figures)) {
            remove(figure);
        }
    }

    public List<Figure> getFigures() {
        return Collections.unmodifiableList(figures);
    }

    public Object getLock() {
        return this;
    }

    public void figureAdded(FigureEvent e) {
        for (FigureListener l : listenerList.getListeners(FigureListener.class)) {
            l.figureAdded(e);
        }
    }

    public void figureRemoved(FigureEvent e) {
        for (FigureListener l : listenerList.getListeners(FigureListener.class)) {
            l.figureRemoved(e);
        }
    }

    /**
     * The figures sorted by layer, keeping their order within a layer.
     */
    private List<Figure> getFiguresByLayer() {
        ArrayList<Figure> list = new ArrayList<Figure>(figures);
        list.sort(Comparator.comparingInt(Figure::getLayer));
        return list;
    }

    public void draw(Graphics2D g) {
        for (Figure figure : getFiguresByLayer()) {
            figure.draw(g);
        }
    }

    public Figure findFigure(Point2D.Double p) {
        List<Figure> list = getFiguresByLayer();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).contains(p)) {
                return list.get(i);
            }
        }
        return null;
    }

    public Rectangle2D.Double getDrawingArea() {
        Rectangle2D.Double area = new Rectangle2D.Double();
        for (Figure figure : figures) {
            area.add(figure.getFigureDrawBounds());
        }
        return area;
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

    public void read(DOMInput in) throws IOException {
        in.openElement("figures");
        for (int i = 0; i < in.getElementCount(); i++) {
            add((Figure) in.readObject(i));
        }
        in.closeElement();
    }

    public void write(DOMOutput out) throws IOException {
        out.openElement("figures");
        for (Figure figure : figures) {
            out.writeObject(figure);
        }
        out.closeElement();
    }
}
