// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.BezierLabelLocator, not the library.
package org.jhotdraw.draw;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Places a label at a fraction of a connection's line, away from the line by a distance, in a
 * direction turned by an angle from the line's direction.
 */
public class BezierLabelLocator {
    private double relativePosition;
    private double angle;
    private double distance;

    public BezierLabelLocator(double relativePosition, double angle, double distance) {
        this.relativePosition = relativePosition;
        this.angle = angle;
        this.distance = distance;
    }

    /**
     * Returns the origin for the label, so that the label lies beyond the located point as seen
     * from the line.
     */
    public Point2D.Double locate(LabeledLineConnectionFigure owner, Figure label) {
        Point2D.Double a = owner.getStartPoint();
        Point2D.Double b = owner.getEndPoint();
        double direction = Math.atan2(b.y - a.y, b.x - a.x) + angle;
        double x = a.x + (b.x - a.x) * relativePosition + Math.cos(direction) * distance;
        double y = a.y + (b.y - a.y) * relativePosition + Math.sin(direction) * distance;
        Rectangle2D.Double r = label.getBounds();
        return new Point2D.Double(x - r.width * (1 - Math.cos(direction)) / 2, y - r.height * (1 - Math.sin(direction)) / 2);
    }
}
