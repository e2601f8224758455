// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.LineDecoration, not the library.
package org.jhotdraw.draw;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * Drawn at an end of a line.
 */
public interface LineDecoration {
    /**
     * Draws the decoration at tip, turned to point away from the point from.
     */
    public void draw(Graphics2D g, AttributedFigure f, Point2D.Double tip, Point2D.Double from);
}
