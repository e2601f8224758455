// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.Figure, not the library.
package org.jhotdraw.draw;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.event.UndoableEditListener;

import org.jhotdraw.xml.DOMStorable;

/**
 * A figure of a drawing.
 */
public interface Figure extends DOMStorable, Cloneable {
    public void draw(Graphics2D g);

    public Rectangle2D.Double getBounds();

    /**
     * The bounds with room for what is painted outside them.
     */
    public Rectangle2D.Double getFigureDrawBounds();

    public void setBounds(Point2D.Double anchor, Point2D.Double lead);

    public boolean contains(Point2D.Double p);

    /**
     * The figure itself followed by the figures it is made of.
     */
    public Collection<Figure> getDecomposition();

    public Collection<Action> getActions(Point2D.Double p);

    public Connector findConnector(Point2D.Double p);

    public int getLayer();

    public void addNotify(Drawing drawing);

    public void removeNotify(Drawing drawing);

    public void addFigureListener(FigureListener l);

    public void removeFigureListener(FigureListener l);

    public void addUndoableEditListener(UndoableEditListener l);

    public void removeUndoableEditListener(UndoableEditListener l);

    public Figure clone();
}
