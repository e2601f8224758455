/*
 * A connector that ties a line end to one attribute row of an EntityFigure. It anchors on the left
 * or right edge of that row, at the row's mid-height, whichever side faces the point the line
 * comes from. The attribute is saved along with the base connector data, so the attachment
 * survives a save and reload.
 */
package ch.fhz.cm.rer.diagram;

import ch.fhz.cm.rer.model.RERAttribute;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

import org.jhotdraw.draw.AbstractConnector;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * Connects a relationship to one attribute of an EntityFigure, at the side of the attribute's row
 * that faces the other end.
 */
public class RERAttributeConnector extends AbstractConnector {

    private RERAttribute attribute;

    /**
     * Leaves the owner and attribute unset until read fills them.
     */
    public RERAttributeConnector() {
    }

    public RERAttributeConnector(EntityFigure owner, RERAttribute attribute) {
        super(owner);
        this.attribute = attribute;
    }

    public RERAttribute getAttribute() {
        return attribute;
    }

    public Point2D.Double getAnchor(Point2D.Double towards) {
        Rectangle2D.Double r = ((EntityFigure) getOwner()).getAttributeBounds(attribute);
        // For a row with x 100 and width 128, the centre is at 164; a point at x 50 gives the left
        // edge (100), and a point at x 200 gives the right edge (228).
        return new Point2D.Double(towards.x < r.getCenterX() ? r.x : r.x + r.width, r.getCenterY());
    }

    public void read(DOMInput in) throws IOException {
        super.read(in);
        // read and write keep the same order: the base connector data first, then the attribute,
        // which read fetches as the object at index 1.
        attribute = (RERAttribute) in.readObject(1);
    }

    public void write(DOMOutput out) throws IOException {
        super.write(out);
        out.writeObject(attribute);
    }
}
