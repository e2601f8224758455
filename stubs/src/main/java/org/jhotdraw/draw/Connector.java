// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.Connector, not the library.
package org.jhotdraw.draw;

import java.awt.geom.Point2D;

import org.jhotdraw.xml.DOMStorable;

/**
 * The place where a connection is attached to its owner figure.
 */
public interface Connector extends DOMStorable {
    public Figure getOwner();

    /**
     * The point where a line towards the given point leaves the owner.
     */
    public Point2D.Double getAnchor(Point2D.Double towards);
}
