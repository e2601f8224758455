// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.LocatorLayouter, not the library.
package org.jhotdraw.draw;

import java.awt.geom.Point2D;

/**
 * Places each child of a connection where its LAYOUT_LOCATOR attribute says.
 */
public class LocatorLayouter {
    public static final AttributeKey<BezierLabelLocator> LAYOUT_LOCATOR = new AttributeKey<BezierLabelLocator>("layoutLocator", null);

    public void layout(LabeledLineConnectionFigure owner) {
        for (Figure child : owner.getChildren()) {
            BezierLabelLocator locator = ((AttributedFigure) child).getAttribute(LAYOUT_LOCATOR);
            if (locator != null) {
                Point2D.Double p = locator.locate(owner, child);
                child.setBounds(p, p);
            }
        }
    }
}
