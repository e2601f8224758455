// Plain stand-in for JHotDraw 7's org.jhotdraw.draw.AbstractConnector, not the library.
package org.jhotdraw.draw;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * Attaches a connection to the border of its owner's bounds, on the line from their centre.
 */
public class AbstractConnector implements Connector {
    private Figure owner;

    public AbstractConnector() {
    }

    public AbstractConnector(Figure owner) {
        this.owner = owner;
    }

    public Figure getOwner() {
        return owner;
    }

    /**
     * This stub clips the point to the border of the owner's bounds, along the line towards the
     * given point. With bounds 0,0,100,50 and a point at 200,25, dx is 150, t is 1/3 and the
     * anchor is 100,25; a point at the centre gives the centre. JHotDraw's AbstractConnector
     * instead returns the centre of the bounds and leaves clipping to subclasses such as
     * ChopRectangleConnector.
     */
    public Point2D.Double getAnchor(Point2D.Double towards) {
        Rectangle2D.Double r = owner.getBounds();
        double dx = towards.x - r.getCenterX();
        double dy = towards.y - r.getCenterY();
        double t = Math.min(dx == 0 ? Double.MAX_VALUE : r.width / 2 / Math.abs(dx), dy == 0 ? Double.MAX_VALUE : r.height / 2 / Math.abs(dy));
        if (t == Double.MAX_VALUE) {
            t = 0;
        }
        return new Point2D.Double(r.getCenterX() + dx * t, r.getCenterY() + dy * t);
    }

    public void read(DOMInput in) throws IOException {
        owner = (Figure) in.readObject(0);
    }

    public void write(DOMOutput out) throws IOException {
        out.writeObject(owner);
    }
}
