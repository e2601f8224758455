// Plain stand-in for JHotDraw 7's org.jhotdraw.geom.Geom, not the library.
package org.jhotdraw.geom;

import java.awt.geom.Rectangle2D;

/**
 * Geometry helpers.
 */
public class Geom {

    /**
     * Grows the rectangle by h on the left and right and by v on the top and bottom.
     */
    public static void grow(Rectangle2D.Double r, double h, double v) {
        r.x -= h;
        r.y -= v;
        r.width += h * 2;
        r.height += v * 2;
    }
}
