/*
 * Drives the editing actions of entity and relationship figures the way a context menu would, and
 * checks the model, the figures' texts and styles, and undo. Each test starts from a project whose
 * undo manager records the edits. The project holds entity A with id and name, an empty entity B,
 * and a relationship from A's name to B with start cardinality 1 and end cardinality 0. Actions
 * are found by their localized label and run with a null event.
 */
package ch.fhz.cm.rer;

import static ch.fhz.cm.rer.Diagrams.connect;
import static ch.fhz.cm.rer.Diagrams.entity;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ch.fhz.cm.rer.diagram.EntityFigure;
import ch.fhz.cm.rer.diagram.RelationalERDiagram;
import ch.fhz.cm.rer.diagram.RelationshipFigure;
import ch.fhz.cm.rer.model.Entity;
import ch.fhz.cm.rer.model.RelationalERModel;
import ch.fhz.cm.rer.model.Relationship;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.undo.UndoManager;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.TextFigure;
import org.junit.Test;

public class EditingTest {

    private RERProject project = RERProjectTest.project();
    private RelationalERDiagram diagram = project.getDiagram();
    private UndoManager undo = project.getUndoManager();
    private EntityFigure a = entity(diagram, "A", 0, "id", "name");
    private EntityFigure b = entity(diagram, "B", 300);
    private RelationshipFigure r = connect(diagram, a, b, null, 1, 0);

    /**
     * Returns the first action of f at p whose name is the label for the key name and, when
     * submenu is given, whose "submenu" value is that key's label; if none matches, the test fails
     * with the key as message.
     */
    private static Action action(Figure f, Point2D.Double p, String name, String submenu) {
        for (Action action : f.getActions(p)) {
            if (action.getValue(Action.NAME).equals(RelationalERModel.labels.getString(name))
                    && (submenu == null || RelationalERModel.labels.getString(submenu).equals(action.getValue("submenu")))) {
                return action;
            }
        }
        throw new AssertionError(name);
    }

    private static void perform(Figure f, Point2D.Double p, String name, String submenu) {
        action(f, p, name, submenu).actionPerformed(null);
    }

    /**
     * Keeps the texts of the TextFigure parts in decomposition order, which is the order the
     * expectations list them in.
     */
    private static List<String> texts(Figure f) {
        List<String> texts = new ArrayList<String>();
        for (Figure part : f.getDecomposition()) {
            if (part instanceof TextFigure) {
                texts.add(((TextFigure) part).getText());
            }
        }
        return texts;
    }

    private Point2D.Double onAttribute(int index) {
        Rectangle2D.Double row = a.getAttributeBounds(a.getModel().getAttribute(index));
        return new Point2D.Double(row.getCenterX(), row.getCenterY());
    }

    @Test
    public void cardinalityActionChangesModelAndLabelsAndUndoRestoresThem() {
        // End cardinality 0 shows no label, so before the change only the start's "1" is a text;
        // choosing M sets -1 and adds the "M" label.
        Action m = action(r, null, "cardinalityM", "cardinalityEnd");
        assertEquals(Boolean.FALSE, m.getValue("selected"));
        m.actionPerformed(null);
        assertEquals(-1, r.getModel().getEndCardinality());
        assertEquals(Arrays.asList("1", "M"), texts(r));
        undo.undo();
        assertEquals(0, r.getModel().getEndCardinality());
        assertEquals(Arrays.asList("1"), texts(r));
        // After undo the start cardinality is still 1, and its menu entry reports itself as
        // selected.
        assertEquals(Boolean.TRUE, action(r, null, "cardinality1", "cardinalityStart").getValue("selected"));
    }

    @Test
    public void roleLabelsAreShownTypedAndHidden() {
        perform(r, null, "relationshipStartLabelShow", null);
        assertTrue(r.getModel().isStartTraversable());
        // After showing the start label, child 1 of the relationship figure is the label's text
        // figure.
        TextFigure label = (TextFigure) r.getChildren().get(1);
        label.setText("owns");
        assertEquals("owns", r.getModel().getStartLabel());
        assertEquals(Arrays.asList("1", "owns"), texts(r));
        ((TextFigure) r.getChildren().get(1)).setText("");
        assertFalse(r.getModel().isStartTraversable());
        assertEquals(Arrays.asList("1"), texts(r));
    }

    @Test
    public void reverseSwapsTheEndsAndResolvedDashesTheLine() {
        Relationship model = r.getModel();
        perform(r, null, "relationshipReverse", null);
        assertSame(b.getModel(), model.getStart());
        assertSame(a.getModel(), model.getEnd());
        perform(r, null, "relationshipMarkAsResolved", null);
        assertTrue(model.isResolved());
        assertArrayEquals(new float[]{5f, 5f}, r.getAttribute(AttributeKeys.STROKE_DASHES), 0f);
        // Undo runs in reverse order: first the resolved mark and its dashes, then the reversal.
        undo.undo();
        undo.undo();
        assertFalse(model.isResolved());
        assertNull(r.getAttribute(AttributeKeys.STROKE_DASHES));
        assertSame(a.getModel(), model.getStart());
        // Each entity still lists the relationship once, so reversing and undoing does not
        // register it twice.
        assertEquals(1, a.getModel().getRelationships().size());
        assertEquals(1, b.getModel().getRelationships().size());
    }

    @Test
    public void entityTextsAndKeyTogglesWriteBackToTheModel() {
        Entity e = a.getModel();
        List<Figure> parts = new ArrayList<Figure>(a.getDecomposition());
        ((TextFigure) parts.get(2)).setText("Customer");
        ((TextFigure) parts.get(3)).setText("nr");
        assertEquals("Customer", e.getName());
        assertEquals("nr", e.getAttribute(0).getName());

        perform(a, onAttribute(1), "attributePrimaryKey", null);
        perform(a, onAttribute(1), "attributeForeignKey", null);
        assertTrue(e.getAttribute(1).isPrimaryKey() && e.getAttribute(1).isForeignKey());
        assertEquals(Boolean.TRUE, action(a, onAttribute(1), "attributePrimaryKey", null).getValue("selected"));
        // Index 4 is the text of the second attribute, which shows the primary key as underline
        // and the foreign key as italic.
        TextFigure text = (TextFigure) new ArrayList<Figure>(a.getDecomposition()).get(4);
        assertTrue(text.getAttribute(AttributeKeys.FONT_UNDERLINED) && text.getAttribute(AttributeKeys.FONT_ITALIC));

        // An empty attribute text removes the attribute from the entity.
        text.setText("");
        assertEquals(1, e.getAttributeCount());
        perform(a, Diagrams.inName(a), "entityAddAttribute", null);
        // The added attribute gets the text "attribute" and follows nr, the only one left.
        assertEquals(Arrays.asList("fundamental", "Customer", "nr", "attribute"), texts(a));
    }
}
