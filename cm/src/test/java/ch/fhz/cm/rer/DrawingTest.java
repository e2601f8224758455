/*
 * Checks that entity and relationship figures in a RelationalERDiagram keep the diagram's
 * RelationalERModel in step in both directions. Adding or removing figures changes the model, and
 * model elements that are added or removed gain or lose their figures. JUnit builds a new instance
 * per test, so a and b are always a fresh pair in a fresh diagram.
 */
package ch.fhz.cm.rer;

import static ch.fhz.cm.rer.Diagrams.connect;
import static ch.fhz.cm.rer.Diagrams.entity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ch.fhz.cm.DiagramFigure;
import ch.fhz.cm.rer.diagram.EntityFigure;
import ch.fhz.cm.rer.diagram.RelationalERDiagram;
import ch.fhz.cm.rer.diagram.RelationshipFigure;
import ch.fhz.cm.rer.model.Entity;

import java.util.ArrayList;
import java.util.Arrays;

import org.jhotdraw.draw.DefaultDrawing;
import org.junit.Test;

public class DrawingTest {

    private RelationalERDiagram diagram = new RelationalERDiagram();
    private EntityFigure a = entity(diagram, "A", 0, "id");
    private EntityFigure b = entity(diagram, "B", 300, "aId");

    @Test
    public void figuresPutTheirEntitiesAndRelationshipsIntoTheModel() {
        RelationshipFigure r = connect(diagram, a, b, b.getModel().getAttribute(0), 1, -1);
        // Elements are expected in the order their figures were added, with the relationship last.
        assertEquals(Arrays.asList(a.getModel(), b.getModel(), r.getModel()), new ArrayList<Object>(diagram.getERModel().getElements()));
        assertSame(a.getModel(), r.getModel().getStart());
        assertSame(b.getModel(), r.getModel().getEnd());
        // The start was connected through the name compartment, so only the end carries an
        // attribute.
        assertNull(r.getModel().getStartAttribute());
        assertSame(b.getModel().getAttribute(0), r.getModel().getEndAttribute());
        assertEquals(Arrays.asList(b.getModel()), new ArrayList<Entity>(a.getModel().getRelatedEntities()));
    }

    @Test
    public void anEntityAddedToTheModelGetsItsFigure() {
        Entity c = new Entity();
        diagram.getERModel().add(c);
        DiagramFigure f = diagram.findFigure(c);
        assertTrue(f instanceof EntityFigure);
        assertSame(c, f.getModel());
    }

    @Test
    public void removingAnEntityRemovesItsRelationshipsAndTheirFigures() {
        connect(diagram, a, b, null, 1, 1);
        // Removing a must also take the relationship figure and its model away, leaving b without
        // relationships.
        diagram.remove(a);
        assertEquals(Arrays.asList(b), diagram.getFigures());
        assertEquals(Arrays.asList(b.getModel()), new ArrayList<Object>(diagram.getERModel().getElements()));
        assertTrue(b.getModel().getRelationships().isEmpty());
    }

    @Test
    public void aRelationshipLeavesADrawingThatIsNotADiagram() {
        // A plain DefaultDrawing has no ER model behind it, yet removing the relationship figure
        // from it must still work.
        DefaultDrawing drawing = new DefaultDrawing();
        RelationshipFigure r = new RelationshipFigure();
        drawing.add(r);
        drawing.remove(r);
        assertTrue(drawing.getFigures().isEmpty());
    }

    @Test
    public void anEntityRemovedFromTheModelTakesItsFigureAlong() {
        diagram.getERModel().remove(b.getModel());
        assertEquals(Arrays.asList(a), diagram.getFigures());
    }
}
