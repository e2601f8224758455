// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.GeneralPathTip, not the library.
package org.jhotdraw.draw;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * A decoration given by a path whose y axis runs from the tip back along the line.
 */
public class GeneralPathTip implements LineDecoration {
    private GeneralPath path;
    private boolean isFilled;
    private boolean isStroked;
    private boolean isSolid;

    /**
     * The insets are not used here. A solid tip is filled with the stroke colour.
     */
    public GeneralPathTip(GeneralPath path, double insets, boolean isFilled, boolean isStroked, boolean isSolid) {
        this.path = path;
        this.isFilled = isFilled;
        this.isStroked = isStroked;
        this.isSolid = isSolid;
    }

    public void draw(Graphics2D g, AttributedFigure f, Point2D.Double tip, Point2D.Double from) {
        AffineTransform tx = AffineTransform.getTranslateInstance(tip.x, tip.y);
        tx.rotate(Math.atan2(from.y - tip.y, from.x - tip.x) - Math.PI / 2);
        Shape shape = tx.createTransformedShape(path);
        if (isFilled) {
            g.setColor(f.getAttribute(isSolid ? AttributeKeys.STROKE_COLOR : AttributeKeys.FILL_COLOR));
            g.fill(shape);
        }
        if (isStroked) {
            g.setColor(f.getAttribute(AttributeKeys.STROKE_COLOR));
            g.draw(shape);
        }
    }
}
