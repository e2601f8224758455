/*
 * Static helpers build entity figures with attributes, and relationship figures between them.
 * Entities are placed on one row, and connectors are picked by point, so the figures themselves
 * choose the name or attribute connector.
 */
package ch.fhz.cm.rer;

import ch.fhz.cm.rer.diagram.EntityFigure;
import ch.fhz.cm.rer.diagram.RelationalERDiagram;
import ch.fhz.cm.rer.diagram.RelationshipFigure;
import ch.fhz.cm.rer.model.RERAttribute;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Builds diagrams for the tests as the tools do: figures added to a diagram and connected through
 * the connectors the entity figures give.
 */
class Diagrams {

    static EntityFigure entity(RelationalERDiagram diagram, String name, double x, String... attributes) {
        EntityFigure f = new EntityFigure(0);
        f.getModel().setName(name);
        for (String attribute : attributes) {
            f.getModel().addAttribute(attribute);
        }
        Point2D.Double p = new Point2D.Double(x, 20);
        // Anchor and lead are the same point, so only the position is given; y is always 20 and x
        // keeps the entities apart.
        f.setBounds(p, p);
        diagram.add(f);
        return f;
    }

    /**
     * Connects the start's name compartment with the end's name compartment, or with the row of
     * the end attribute when one is given.
     */
    static RelationshipFigure connect(RelationalERDiagram diagram, EntityFigure start, EntityFigure end,
            RERAttribute endAttribute, int startCardinality, int endCardinality) {
        RelationshipFigure r = new RelationshipFigure();
        r.getModel().setStartCardinality(startCardinality);
        r.getModel().setEndCardinality(endCardinality);
        r.setStartConnector(start.findConnector(inName(start)));
        // row stays null when no end attribute is given, and the end then falls back to the name
        // compartment like the start.
        Rectangle2D.Double row = endAttribute == null ? null : end.getAttributeBounds(endAttribute);
        r.setEndConnector(end.findConnector(row == null ? inName(end) : new Point2D.Double(row.getCenterX(), row.getCenterY())));
        diagram.add(r);
        return r;
    }

    static Point2D.Double inName(EntityFigure f) {
        // A point 5 in from the top-left corner, which the tests treat as lying in the entity's
        // name compartment.
        return new Point2D.Double(f.getBounds().x + 5, f.getBounds().y + 5);
    }
}
