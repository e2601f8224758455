// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.Tool, not the library.
package org.jhotdraw.draw;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

/**
 * Handles the mouse presses and releases of a drawing view; p is in drawing coordinates.
 */
public interface Tool {
    /**
     * JHotDraw's Tool takes only a MouseEvent, as a MouseListener.
     */
    public default void mousePressed(DefaultDrawingView view, Point2D.Double p, MouseEvent e) {
    }

    public default void mouseReleased(DefaultDrawingView view, Point2D.Double p, MouseEvent e) {
    }
}
