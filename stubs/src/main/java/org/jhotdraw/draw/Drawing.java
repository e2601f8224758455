// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.Drawing, not the library.
package org.jhotdraw.draw;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.event.UndoableEditListener;

import org.jhotdraw.xml.DOMStorable;

/**
 * Holds the figures of a drawing.
 */
public interface Drawing extends DOMStorable {
    public void add(Figure figure);

    public boolean remove(Figure figure);

    public void clear();

    public List<Figure> getFigures();

    public Object getLock();

    public void draw(Graphics2D g);

    /**
     * The topmost figure that contains the point, or null.
     */
    public Figure findFigure(Point2D.Double p);

    public Rectangle2D.Double getDrawingArea();

    public void addFigureListener(FigureListener l);

    public void removeFigureListener(FigureListener l);

    public void addUndoableEditListener(UndoableEditListener l);

    public void removeUndoableEditListener(UndoableEditListener l);
}
