/*
 * Builds the actions, toolbars and menus that an application shares across its projects for
 * editing relational ER diagrams. initApplication registers actions under string keys for export,
 * verification, option and grid toggles, window arrangement and each zoom level. createMenus later
 * looks those actions up by the same keys, so it depends on initApplication having registered
 * them. A project either receives one lazily created shared DefaultDrawingEditor or keeps its own,
 * and createToolBars wires its tool buttons to whichever editor applies.
 */
package ch.fhz.cm.rer;

import ch.fhz.cm.rer.diagram.EntityFigure;
import ch.fhz.cm.rer.diagram.RelationalERDiagram;
import ch.fhz.cm.rer.diagram.RelationshipFigure;
import ch.randelshofer.html.HTMLToolBarFactory;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;

import org.jhotdraw.app.Application;
import org.jhotdraw.app.DefaultApplicationModel;
import org.jhotdraw.app.Project;
import org.jhotdraw.app.action.Actions;
import org.jhotdraw.app.action.Arrangeable;
import org.jhotdraw.app.action.ExportAction;
import org.jhotdraw.app.action.ProjectPropertyAction;
import org.jhotdraw.app.action.ToggleProjectPropertyAction;
import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.ConnectionTool;
import org.jhotdraw.draw.CreationTool;
import org.jhotdraw.draw.DefaultDrawingEditor;
import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.TextAreaFigure;
import org.jhotdraw.draw.TextAreaTool;
import org.jhotdraw.draw.Tool;
import org.jhotdraw.draw.action.ToolBarButtonFactory;
import org.jhotdraw.util.ResourceBundleUtil;

/**
 * RERApplicationModel.
 *
 *
 * RERApplicationModel is the factory for toolbars, menus and actions that
 * are shared among projects.
 *
 */
public class RERApplicationModel extends DefaultApplicationModel {

	/**
	 * Drives both the zoom action keys in initApplication and the Zoom submenu in createMenus, so
	 * adding or removing a factor changes both. Each key is the factor times 100, truncated to
	 * int, plus "%": 1.25 gives "125%" and 0.1 gives "10%".
	 */
	private final static double[] scaleFactors = new double[]{
		5d, 4d, 3d, 2d, 1.5d, 1.25d, 1d, 0.75d, 0.5d, 0.25d, 0.1d
	};
	/**
	 * Switches the editor to its tool when the button it listens to becomes selected, so one
	 * editor can be driven by several toggle buttons.
	 */
	private static class ToolButtonListener implements ItemListener {

		private Tool tool;
		private DrawingEditor editor;

		public ToolButtonListener(Tool tool, DrawingEditor editor) {
			this.tool = tool;
			this.editor = editor;
		}

		public void itemStateChanged(ItemEvent evt) {
			// A selection change also fires DESELECTED on the previously chosen button; ignoring
			// that event keeps the newly chosen tool active.
			if (evt.getStateChange() == ItemEvent.SELECTED) {
				editor.setTool(tool);
			}
		}
	}

	@Override
	public void initApplication(Application app) {

		ResourceBundleUtil labels = ResourceBundleUtil.getLAFBundle("ch.fhz.cm.rer.Labels");

		putAction("export", new ExportAction(app));

		putAction("verify", new CompareRERModelsAction(app));

		AbstractAction aa;
		// The chained assignment keeps a reference to the action just registered, so the labels
		// bundle can configure that same instance; the toggle is bound to the project property
		// named in its second argument.
		putAction("toggleOptionsPanel", aa = new ToggleProjectPropertyAction(app, "optionsVisible"));
		labels.configureAction(aa, "options");

		putAction("toggleGrid", aa = new ToggleProjectPropertyAction(app, "gridVisible"));
		labels.configureAction(aa, "grid");

		// Arranges actions
		putAction("pArrangeHorizontal", aa = new ProjectPropertyAction(app, "arrangement", Arrangeable.Arrangement.HORIZONTAL));
		labels.configureAction(aa, "arrangeHorizontal");
		putAction("pArrangeVertical", aa = new ProjectPropertyAction(app, "arrangement", Arrangeable.Arrangement.VERTICAL));
		labels.configureAction(aa, "arrangeVertical");
		putAction("pArrangeCascade", aa = new ProjectPropertyAction(app, "arrangement", Arrangeable.Arrangement.CASCADE));
		labels.configureAction(aa, "arrangeOverlap");

		// Scale actions
		for (double scaleFactor : scaleFactors) {
			// The key has no space ("150%") and is what createMenus looks up, while the display
			// name adds one ("150 %"); both must keep the same derivation from the factor.
			putAction((int) (scaleFactor * 100d) + "%",
					aa = new ProjectPropertyAction(app, "scaleFactor", double.class, new Double(scaleFactor)));
			aa.putValue(Action.NAME, (int) (scaleFactor * 100d) + " %");
		}
	}

	private DefaultDrawingEditor sharedEditor;

	/**
	 * Gets a shared editor, which is used in all views which do not have
	 * an individual editor.
	 */
	public DefaultDrawingEditor getSharedEditor() {
		// Created on the first call and reused afterwards, so every project and toolbar that
		// shares tools works on one editor instance.
		if (sharedEditor == null) {
			sharedEditor = new DefaultDrawingEditor();
		}
		return sharedEditor;
	}

	@Override
	public void initProject(Application a, Project p) {
		// When tools are not shared, the project keeps its own editor. The cast assumes every
		// project here is an RERProject and throws ClassCastException otherwise.
		if (a.isSharingToolsAmongProjects()) {
			((RERProject) p).setDrawingEditor(getSharedEditor());
		}
	}

	private HashMap<String, Action> actions;

	private void addCreationButtonsTo(JToolBar tb, DrawingEditor editor) {

		// A single attribute map gives every entity and relationship tool the same fill, stroke
		// and text colours.
		HashMap<AttributeKey, Object> attributes = new HashMap<AttributeKey, Object>();
		attributes.put(AttributeKeys.FILL_COLOR, RelationalERDiagram.ENTITY_FILL_COLOR);
		attributes.put(AttributeKeys.STROKE_COLOR, RelationalERDiagram.ENTITY_STROKE_COLOR);
		attributes.put(AttributeKeys.TEXT_COLOR, RelationalERDiagram.ENTITY_TEXT_COLOR);

		ResourceBundleUtil labels = ResourceBundleUtil.getLAFBundle("ch.fhz.cm.rer.Labels");
		ResourceBundleUtil drawLabels = ResourceBundleUtil.getLAFBundle("org.jhotdraw.draw.Labels");

		ToolBarButtonFactory.addSelectionToolTo(tb, editor);
		tb.addSeparator();

		// Each entity prototype gets an int from 0 to 4, paired here in order with the
		// fundamental, attributive, associative, supertype and subtype button keys.
		EntityFigure ef = new EntityFigure(0);
		ToolBarButtonFactory.addToolTo(tb, editor, new CreationTool(ef, attributes), "createEntityFundamental", labels);
		ef = new EntityFigure(1);
		ToolBarButtonFactory.addToolTo(tb, editor, new CreationTool(ef, attributes), "createEntityAttributive", labels);
		ef = new EntityFigure(2);
		ToolBarButtonFactory.addToolTo(tb, editor, new CreationTool(ef, attributes), "createEntityAssociative", labels);
		ef = new EntityFigure(3);
		ToolBarButtonFactory.addToolTo(tb, editor, new CreationTool(ef, attributes), "createEntitySupertype", labels);
		ef = new EntityFigure(4);
		ToolBarButtonFactory.addToolTo(tb, editor, new CreationTool(ef, attributes), "createEntitySubtype", labels);
		tb.addSeparator();

		// A cardinality of -1 stands for "many"
		RelationshipFigure rf = new RelationshipFigure();
		ToolBarButtonFactory.addToolTo(tb, editor, new ConnectionTool(rf, attributes), "createRelationship11", labels);
		// Each relationship prototype's cardinalities are set after its tool is built, on the same
		// rf object and before rf is reassigned; for example, the 1:M prototype gets start 1 and
		// end -1.
		rf.getModel().setStartCardinality(1);
		rf.getModel().setEndCardinality(1);
		rf = new RelationshipFigure();
		ToolBarButtonFactory.addToolTo(tb, editor, new ConnectionTool(rf, attributes), "createRelationship1M", labels);
		rf.getModel().setStartCardinality(1);
		rf.getModel().setEndCardinality(-1);
		rf = new RelationshipFigure();
		ToolBarButtonFactory.addToolTo(tb, editor, new ConnectionTool(rf, attributes), "createRelationshipMM", labels);
		rf.getModel().setStartCardinality(-1);
		rf.getModel().setEndCardinality(-1);
		tb.addSeparator();

		ToolBarButtonFactory.addToolTo(tb, editor, new TextAreaTool(new TextAreaFigure()), "createTextArea", drawLabels);
	}

	/**
	 * Returns four toolbars in a fixed order: creation tools, attributes, alignment, then HTML.
	 * Every button except the HTML ones acts on the chosen editor.
	 */
	@Override
	public java.util.List<JToolBar> createToolBars(Application app, Project p) {
		ResourceBundleUtil drawLabels = ResourceBundleUtil.getLAFBundle("org.jhotdraw.draw.Labels");
		ResourceBundleUtil labels = ResourceBundleUtil.getLAFBundle("ch.fhz.cm.rer.Labels");
		RERProject rp = (RERProject) p;

		DrawingEditor editor;
		// A null project is allowed, and casting null succeeds. In that case the toolbars drive
		// the shared editor.
		if (rp == null) {
			editor = getSharedEditor();
		} else {
			editor = rp.getDrawingEditor();
		}
		LinkedList<JToolBar> list = new LinkedList<JToolBar>();
		JToolBar tb;
		tb = new JToolBar();
		addCreationButtonsTo(tb, editor);
		tb.setName(drawLabels.getString("drawToolBarTitle"));
		list.add(tb);

		tb = new JToolBar();
		ToolBarButtonFactory.addAttributesButtonsTo(tb, editor);
		tb.setName(drawLabels.getString("attributesToolBarTitle"));
		list.add(tb);

		tb = new JToolBar();
		ToolBarButtonFactory.addAlignmentButtonsTo(tb, editor);
		tb.setName(drawLabels.getString("alignmentToolBarTitle"));
		list.add(tb);

		// The HTML toolbar takes its title from the application's own bundle through the
		// constructor, while the other three get theirs from the drawing bundle through setName.
		tb = new JToolBar(labels.getString("toolBarHTML"));
		HTMLToolBarFactory.addHTMLButtonsTo(tb);
		list.add(tb);
		return list;
	}

	/**
	 * Builds an Extras menu holding the verify action and a View menu holding the options and grid
	 * toggles, a Zoom submenu and the arrangement choices. Every action is fetched by a key that
	 * initApplication registered.
	 */
	@Override
	public java.util.List<JMenu> createMenus(Application app, Project p) {
		RERProject rp = (RERProject) p;
		ResourceBundleUtil labels = ResourceBundleUtil.getLAFBundle("org.jhotdraw.app.Labels");
		LinkedList<JMenu> mb = new LinkedList<JMenu>();

		JMenu m;
		m = new JMenu();
		labels.configureMenu(m, "extras");
		m.add(getAction("verify"));
		mb.add(m);

		m = new JMenu();
		labels.configureMenu(m, "view");
		JCheckBoxMenuItem cbmi = new JCheckBoxMenuItem(getAction("toggleOptionsPanel"));
		Actions.configureJCheckBoxMenuItem(cbmi, getAction("toggleOptionsPanel"));
		m.add(cbmi);

		m.addSeparator();

		cbmi = new JCheckBoxMenuItem(getAction("toggleGrid"));
		Actions.configureJCheckBoxMenuItem(cbmi, getAction("toggleGrid"));
		m.add(cbmi);
		JMenu m2 = new JMenu("Zoom");
		// Recomputes the same keys as initApplication, so each zoom item binds to its matching
		// scale action.
		for (double scaleFactor : scaleFactors) {
			String id = (int) (scaleFactor * 100d) + "%";
			cbmi = new JCheckBoxMenuItem(getAction(id));
			Actions.configureJCheckBoxMenuItem(cbmi, getAction(id));
			m2.add(cbmi);
		}
		m.add(m2);
		m.addSeparator();
		// The group makes the three arrangement items mutually exclusive. m.add returns the item
		// it added, which is cast back so it can be configured like a check box item.
		ButtonGroup group = new ButtonGroup();
		JRadioButtonMenuItem rbmi;
		group.add(rbmi = (JRadioButtonMenuItem) m.add(new JRadioButtonMenuItem(getAction("pArrangeVertical"))));
		Actions.configureJCheckBoxMenuItem(rbmi, getAction("pArrangeVertical"));
		group.add(rbmi = (JRadioButtonMenuItem) m.add(new JRadioButtonMenuItem(getAction("pArrangeHorizontal"))));
		Actions.configureJCheckBoxMenuItem(rbmi, getAction("pArrangeHorizontal"));
		group.add(rbmi = (JRadioButtonMenuItem) m.add(new JRadioButtonMenuItem(getAction("pArrangeCascade"))));
		Actions.configureJCheckBoxMenuItem(rbmi, getAction("pArrangeCascade"));
		mb.add(m);
		return mb;
	}

}
