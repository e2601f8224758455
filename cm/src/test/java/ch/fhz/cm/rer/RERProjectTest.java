/*
 * Checks a whole RERProject in three ways. Writing a project to a file and reading it into a
 * second project keeps the diagram, the model details and the options. The application model's
 * view actions change the project's grid, zoom, arrangement and options panel. Export writes an
 * image of the drawing. project() builds an initialized project for the other test classes as
 * well.
 */
package ch.fhz.cm.rer;

import static ch.fhz.cm.rer.Diagrams.connect;
import static ch.fhz.cm.rer.Diagrams.entity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ch.fhz.cm.OptionsPanel;
import ch.fhz.cm.rer.diagram.EntityFigure;
import ch.fhz.cm.rer.diagram.RERAttributeConnector;
import ch.fhz.cm.rer.diagram.RelationalERDiagram;
import ch.fhz.cm.rer.diagram.RelationshipFigure;
import ch.fhz.cm.rer.model.Entity;
import ch.fhz.cm.rer.model.RelationalERModel;
import ch.fhz.cm.rer.model.Relationship;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import org.jhotdraw.app.Application;
import org.jhotdraw.app.action.Arrangeable;
import org.jhotdraw.draw.TextAreaFigure;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RERProjectTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * init must run before a project is used; the editing and verify tests get their projects
     * through this helper.
     */
    static RERProject project() {
        RERProject p = new RERProject();
        p.init();
        return p;
    }

    @Test
    public void saveAndOpenKeepTheDiagramAndTheOptions() throws IOException {
        RERProject p = project();
        RelationalERDiagram d = p.getDiagram();
        // The saved diagram sets every detail the file must hold: entity type, key flags,
        // cardinalities, a start label with traversability, the resolved flag, an attribute end
        // and a plain note figure.
        EntityFigure a = entity(d, "A", 0, "id", "bId");
        a.getModel().setType(2);
        a.getModel().getAttribute(0).setPrimaryKey(true);
        a.getModel().getAttribute(1).setForeignKey(true);
        EntityFigure b = entity(d, "B", 300, "id");
        RelationshipFigure r = connect(d, a, b, b.getModel().getAttribute(0), -1, 1);
        r.getModel().setStartLabel("has");
        r.getModel().setStartTraversable(true);
        r.getModel().setResolved(true);
        TextAreaFigure note = new TextAreaFigure();
        note.setText("Note");
        d.add(note);
        OptionsPanel options = p.getOptionsPanel();
        options.setChapterText("3");
        options.setTitleText("Shop");
        options.setInstructionsText("<html><body><p>Draw the shop</p></body></html>");
        options.setInstructionLanguage(Locale.GERMAN);
        File f = folder.newFile("shop.xml");
        p.write(f);

        RERProject q = project();
        // Reading into a fresh project builds new objects, so the entities are found again by name
        // and their fields are compared.
        q.read(f);
        RelationalERModel m = q.getDiagram().getERModel();
        Entity a2 = m.getSimulatedEntity("A");
        Entity b2 = m.getSimulatedEntity("B");
        assertEquals(2, a2.getType());
        assertTrue(a2.getAttribute("id").isPrimaryKey() && !a2.getAttribute("id").isForeignKey());
        assertTrue(a2.getAttribute("bId").isForeignKey() && !a2.getAttribute("bId").isPrimaryKey());
        Relationship r2 = m.getSimulatedRelationships().iterator().next();
        assertSame(a2, r2.getStart());
        assertSame(b2, r2.getEnd());
        assertSame(b2.getAttribute(0), r2.getEndAttribute());
        assertEquals(-1, r2.getStartCardinality());
        assertEquals(1, r2.getEndCardinality());
        assertTrue(r2.isStartTraversable() && r2.isResolved());
        assertEquals("has", r2.getStartLabel());

        // The figures are rebuilt too: the start connector is owned by A's figure, and the end
        // connector is an attribute connector bound to B's id.
        RelationshipFigure rf = (RelationshipFigure) q.getDiagram().findFigure(r2);
        assertSame(q.getDiagram().findFigure(a2), rf.getStartConnector().getOwner());
        assertSame(b2.getAttribute(0), ((RERAttributeConnector) rf.getEndConnector()).getAttribute());
        // The note keeps its place as the fourth figure, after the two entities and the
        // relationship.
        assertEquals("Note", ((TextAreaFigure) q.getDiagram().getFigures().get(3)).getText());
        assertEquals("3", q.getOptionsPanel().getChapterText());
        assertEquals("Shop", q.getOptionsPanel().getTitleText());
        // The panel reformats the instructions, so only the contained sentence is checked.
        assertTrue(q.getOptionsPanel().getInstructionsTextBody().contains("Draw the shop"));
        assertEquals(Locale.GERMAN, q.getOptionsPanel().getInstructionLanguage());
    }

    @Test
    public void viewActionsSetTheProjectsProperties() {
        Application app = new Application();
        RERApplicationModel model = new RERApplicationModel();
        // The application model is initialized before the project, and p is made current before
        // the actions below are run against it.
        model.initApplication(app);
        RERProject p = project();
        model.initProject(app, p);
        app.setCurrentProject(p);
        JMenuItem vertical = null;
        // The radio item of the second menu that is bound to the vertical arrangement action is
        // kept, so its selection can be checked later.
        for (java.awt.Component c : model.createMenus(app, p).get(1).getMenuComponents()) {
            if (c instanceof JRadioButtonMenuItem && ((JRadioButtonMenuItem) c).getAction() == model.getAction("pArrangeVertical")) {
                vertical = (JMenuItem) c;
            }
        }
        assertSame(model.getSharedEditor(), p.getDrawingEditor());

        model.getAction("toggleGrid").actionPerformed(null);
        assertTrue(p.isGridVisible());
        model.getAction("200%").actionPerformed(null);
        assertEquals(2d, p.getScaleFactor(), 0d);
        // The zoom actions act as a group: selecting 200% deselects 100%.
        assertEquals(Boolean.TRUE, model.getAction("200%").getValue("selected"));
        assertEquals(Boolean.FALSE, model.getAction("100%").getValue("selected"));
        model.getAction("pArrangeVertical").actionPerformed(null);
        assertEquals(Arrangeable.Arrangement.VERTICAL, p.getArrangement());
        // With the options panel visible, the project's first component is a split pane that the
        // arrangement turns vertical; hiding the panel replaces it with a scroll pane.
        assertEquals(JSplitPane.VERTICAL_SPLIT, ((JSplitPane) p.getComponent(0)).getOrientation());
        assertTrue(vertical.isSelected());
        model.getAction("toggleOptionsPanel").actionPerformed(null);
        assertFalse(p.isOptionsVisible());
        assertTrue(p.getComponent(0) instanceof JScrollPane);
    }

    @Test
    public void exportWritesAPictureOfTheDiagram() throws IOException {
        RERProject p = project();
        EntityFigure a = entity(p.getDiagram(), "A", 200, "id");
        File f = folder.newFile("a.png");
        p.export(f);
        BufferedImage image = ImageIO.read(f);
        // The image must reach past the far corner of A's bounds, so the whole figure fits.
        assertTrue(image.getWidth() > a.getBounds().getMaxX() && image.getHeight() > a.getBounds().getMaxY());
        // A was placed at x 200, y 20, so a non-white pixel at 200,40 shows the figure was drawn.
        assertNotEquals(Color.white.getRGB(), image.getRGB(200, 40));
    }
}
