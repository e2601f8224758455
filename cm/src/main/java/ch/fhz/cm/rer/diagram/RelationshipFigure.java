/*
 * Draws a relationship as a line between two entity figures of a relational ER diagram and keeps
 * it in step with a Relationship model. setModel registers the figure as property and simulation
 * listener on the model, and every property change rebuilds the child labels and end decorations
 * through updateLabels. Context-menu actions from getActions change the model and post undoable
 * edits, while edits to the role labels are written back to the model by LabelAdapter. Connecting
 * stores the end elements and any attributes in the model. Adding the figure to a Diagram
 * registers the model with that diagram's simulation, and removing it unregisters the model.
 */
package ch.fhz.cm.rer.diagram;

import ch.fhz.cm.Diagram;
import ch.fhz.cm.DiagramFigure;
import ch.fhz.cm.rer.model.RelationalERModel;
import ch.fhz.cm.rer.model.Relationship;
import ch.fhz.cm.simulation.SimulatedElement;
import ch.fhz.cm.simulation.SimulatedObjectEvent;
import ch.fhz.cm.simulation.SimulatedObjectListener;
import ch.fhz.cm.simulation.Simulation;

import java.awt.BasicStroke;
import java.awt.event.ActionEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotUndoException;

import org.jhotdraw.draw.AbstractFigureListener;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.AttributedFigure;
import org.jhotdraw.draw.BezierLabelLocator;
import org.jhotdraw.draw.Drawing;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FigureEvent;
import org.jhotdraw.draw.GeneralPathTip;
import org.jhotdraw.draw.LabeledLineConnectionFigure;
import org.jhotdraw.draw.LineDecoration;
import org.jhotdraw.draw.LocatorLayouter;
import org.jhotdraw.draw.SlantedLiner;
import org.jhotdraw.draw.TextFigure;
import org.jhotdraw.geom.Geom;
import org.jhotdraw.util.ResourceBundleUtil;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

public class RelationshipFigure
        extends LabeledLineConnectionFigure
        implements DiagramFigure, PropertyChangeListener, SimulatedObjectListener {

    /**
     * Changed only through setModel, which moves the listener registrations from the old model to
     * the new one.
     */
    private Relationship model;
    /**
     * Only its line width is read, and only by getFigureDrawBounds, where it enlarges the bounds.
     */
    private BasicStroke shoulderStroke = new BasicStroke(5f);

    /**
     * Menu item that sets one end's cardinality. When changeEnd is true it sets the end, otherwise
     * the start. Codes -1, -2 and -3 show the labels cardinalityM, cardinalityC and cardinalityMC,
     * 0 means unspecified, and positive numbers are shown as digits.
     */
    private class CardinalityAction extends AbstractAction {

        private int cardinality;
        private boolean changeEnd;

        public CardinalityAction(String name, int cardinality, boolean changeEnd) {
            super(name);
            // The selected flag is computed once, from the model's state when the action is built.
            // getActions builds fresh actions on each call, so the item matching the current
            // cardinality (for example -1 for the start's M item) appears checked.
            putValue("selected", cardinality == (changeEnd ? model.getEndCardinality() : model.getStartCardinality()));
            this.cardinality = cardinality;
            this.changeEnd = changeEnd;
        }

        public void actionPerformed(ActionEvent e) {
            // Captured before the setter runs so that the undo edit can restore it. It is final so
            // the anonymous edit can read it.
            final int oldValue;
            if (changeEnd) {
                oldValue = model.getEndCardinality();
                model.setEndCardinality(cardinality);
            } else {
                oldValue = model.getStartCardinality();
                model.setStartCardinality(cardinality);
            }
            // Undo and redo replay the captured old and new values rather than toggling, so each
            // always lands on a fixed value.
            fireUndoableEditHappened(new AbstractUndoableEdit() {

                public String getPresentationName() {
                    return RelationalERModel.labels.getString("cardinality");
                }

                public void undo() throws CannotUndoException {
                    // super.undo() runs first, so the edit's own state check throws
                    // CannotUndoException before the model is touched.
                    super.undo();
                    if (changeEnd) {
                        model.setEndCardinality(oldValue);
                    } else {
                        model.setStartCardinality(oldValue);
                    }
                }

                public void redo() throws CannotUndoException {
                    super.redo();
                    if (changeEnd) {
                        model.setEndCardinality(cardinality);
                    } else {
                        model.setStartCardinality(cardinality);
                    }
                }
            });
        }
    }
    private static LineDecoration traversableTip = null;
    /**
     * Decoration used for non traversable relationships.
     */
    private static LineDecoration nonTraversableTip = null;
    /**
     * Assigned once, by the static initializer below, and shared by every instance.
     */
    private static LineDecoration connectedWithAttributeTip;

    // Narrow bar drawn at a line end that is attached to an attribute
    static {
        // Closed outline 4 units wide (x from -2 to 2) and 12 units long (y from 0 to 12), ending
        // back at its starting point.
        GeneralPath p = new GeneralPath();
        p.moveTo(-2f, 0f);
        p.lineTo(2f, 0f);
        p.lineTo(2f, 12f);
        p.lineTo(-2f, 12f);
        p.lineTo(-2f, 0f);
        connectedWithAttributeTip = new GeneralPathTip(p, 0.0, true, false, true);
    }

    /**
     * Writes edits of a role label's text back to the model. When owner is true it updates the
     * start side, otherwise the end side.
     */
    private class LabelAdapter extends AbstractFigureListener {

        private boolean owner;

        public LabelAdapter(boolean owner) {
            this.owner = owner;
        }

        public void figureAttributeChanged(FigureEvent evt) {
            if (evt.getAttribute().equals(AttributeKeys.TEXT)) {
                String newValue = (String) evt.getNewValue();
                if (owner) {
                    // Null or empty text does not store an empty label. It clears the traversable
                    // flag instead, and updateLabels adds a role label only while that flag is
                    // set, so clearing the text removes the label at the next rebuild.
                    if (newValue != null && newValue.length() != 0) {
                        model.setStartLabel(newValue);
                    } else {
                        model.setStartTraversable(false);
                    }
                } else {
                    if (newValue != null && newValue.length() != 0) {
                        model.setEndLabel(newValue);
                    } else {
                        model.setEndTraversable(false);
                    }
                }
            }
        }
    }

    /**
     * LocatorLayouter places each child label by its LAYOUT_LOCATOR attribute. setModel already
     * runs updateLabels, and the attribute switches that follow keep decorations, dash pattern,
     * stroke type, italic and underline out of user editing.
     */
    public RelationshipFigure() {
        setLayouter(new LocatorLayouter());
        setLiner(new SlantedLiner());
        setModel(new Relationship());
        setAttributeEnabled(AttributeKeys.END_DECORATION, false);
        setAttributeEnabled(AttributeKeys.START_DECORATION, false);
        setAttributeEnabled(AttributeKeys.STROKE_DASHES, false);
        setAttributeEnabled(AttributeKeys.STROKE_TYPE, false);
        setAttributeEnabled(AttributeKeys.FONT_ITALIC, false);
        setAttributeEnabled(AttributeKeys.FONT_UNDERLINED, false);
    }

    public Relationship getModel() {
        return model;
    }

    /**
     * The old model is released before the new one is registered, so the figure never listens to
     * two models. A null model is skipped by both guards.
     */
    public void setModel(Relationship m) {
        if (model != null) {
            model.removePropertyChangeListener(this);
            model.removeSimulatedObjectListener(this);
        }
        model = m;
        if (model != null) {
            model.addPropertyChangeListener(this);
            model.addSimulatedObjectListener(this);
        }
        updateLabels();
    }

    /**
     * super.addNotify runs before the simulation lookup, and that lookup goes through getDrawing.
     */
    public void addNotify(Drawing drawing) {
        super.addNotify(drawing);
        if (drawing instanceof Diagram && getModel() != null) {
            getSimulation().add(getModel());
        }
    }

    /**
     * The model is unregistered before super.removeNotify, while getDrawing still yields the
     * diagram the simulation belongs to.
     */
    public void removeNotify(Drawing drawing) {
        if (getDrawing() instanceof Diagram && getModel() != null) {
            getSimulation().remove(getModel());
        }
        super.removeNotify(drawing);
    }

    /**
     * Grows the bounds by the shoulder width, 5, on every side. For example, a 100 by 20 box
     * becomes 110 by 30, with its corner moved up and left by 5.
     */
    public Rectangle2D.Double getFigureDrawBounds() {
        Rectangle2D.Double r = super.getFigureDrawBounds();
        if (shoulderStroke != null) {
            double grow = shoulderStroke.getLineWidth();
            Geom.grow(r, grow, grow);
        }
        return r;
    }

    /**
     * Discards all children and rebuilds them from the model, bracketed by willChange and changed
     * so the old and new areas are repainted. The decoration attributes are enabled only while
     * they are set here and disabled again at the end, and STROKE_DASHES follows the same enable,
     * set, disable pattern.
     */
    private void updateLabels() {
        ResourceBundleUtil labels = RelationalERModel.labels;
        willChange();
        basicRemoveAllChildren();
        setAttributeEnabled(AttributeKeys.START_DECORATION, true);
        setAttributeEnabled(AttributeKeys.END_DECORATION, true);
        if (model == null) {
            AttributeKeys.START_DECORATION.set(this, null);
            AttributeKeys.END_DECORATION.set(this, null);
        } else {
            // Cardinality 0 adds no label at all, so the case 0 branch of the switch below is
            // never reached. A start cardinality of 3 shows "3", and -2 shows the cardinalityC
            // text.
            if (model.getStartCardinality() != 0) {
                TextFigure startCardinality = new TextFigure();
                // Placed at relative position 0.0 (the start of the line), 8 units away at an
                // angle of -π/12 (-15°). The end label below mirrors this at 1.0 and -11π/12
                // (-165°).
                startCardinality.setAttribute(LocatorLayouter.LAYOUT_LOCATOR, new BezierLabelLocator(0.0, -Math.PI / 12, 8.0));
                // Cardinality text cannot be typed in. It changes only through CardinalityAction.
                startCardinality.setEditable(false);
                switch (model.getStartCardinality()) {
                    case -3: {
                        startCardinality.setText(labels.getString("cardinalityMC"));
                        break;
                    }
                    case -2: {
                        startCardinality.setText(labels.getString("cardinalityC"));
                        break;
                    }
                    case -1: {
                        startCardinality.setText(labels.getString("cardinalityM"));
                        break;
                    }
                    case 0: {
                        startCardinality.setText("");
                        break;
                    }
                    default: {
                        startCardinality.setText(Integer.toString(model.getStartCardinality()));
                        break;
                    }
                }
                basicAdd(startCardinality);
            }
            // Same mapping as the start cardinality, applied to the end value.
            if (model.getEndCardinality() != 0) {
                TextFigure endCardinality = new TextFigure();
                endCardinality.setAttribute(LocatorLayouter.LAYOUT_LOCATOR, new BezierLabelLocator(1.0, -11 * Math.PI / 12, 8.0));
                endCardinality.setEditable(false);
                switch (model.getEndCardinality()) {
                    case -3: {
                        endCardinality.setText(labels.getString("cardinalityMC"));
                        break;
                    }
                    case -2: {
                        endCardinality.setText(labels.getString("cardinalityC"));
                        break;
                    }
                    case -1: {
                        endCardinality.setText(labels.getString("cardinalityM"));
                        break;
                    }
                    case 0: {
                        endCardinality.setText("");
                        break;
                    }
                    default: {
                        endCardinality.setText(Integer.toString(model.getEndCardinality()));
                        break;
                    }
                }
                basicAdd(endCardinality);
            }
            // Role labels sit at the midpoint (0.5), 2 units off the line. The start label is at
            // -π/2 and the end label at π/2, so the two land on opposite sides.
            if (model.isStartTraversable()) {
                TextFigure ownerLabel = new TextFigure(model.getStartLabel());
                ownerLabel.setAttribute(LocatorLayouter.LAYOUT_LOCATOR, new BezierLabelLocator(0.5, -Math.PI / 2, 2.0));
                // The adapter pushes text edits back to the model, which closes the loop from
                // label edit to model to rebuild.
                ownerLabel.addFigureListener(new LabelAdapter(true));
                ownerLabel.setAttribute(AttributeKeys.FONT_BOLD, true);
                basicAdd(ownerLabel);
            }
            if (model.isEndTraversable()) {
                TextFigure memberLabel = new TextFigure(model.getEndLabel());
                memberLabel.setAttribute(LocatorLayouter.LAYOUT_LOCATOR, new BezierLabelLocator(0.5, Math.PI / 2, 2.0));
                memberLabel.addFigureListener(new LabelAdapter(false));
                memberLabel.setAttribute(AttributeKeys.FONT_BOLD, true);
                basicAdd(memberLabel);
            }
            // An end attached to an attribute gets the narrow bar, and any other end gets
            // nonTraversableTip.
            if (model.getEndAttribute() != null) {
                AttributeKeys.END_DECORATION.set(this, connectedWithAttributeTip);
            } else {
                AttributeKeys.END_DECORATION.set(this, nonTraversableTip);
            }
            if (model.getStartAttribute() != null) {
                AttributeKeys.START_DECORATION.set(this, connectedWithAttributeTip);
            } else {
                AttributeKeys.START_DECORATION.set(this, nonTraversableTip);
            }
        }
        // Every child was added above as a TextFigure, so the cast holds. FONT_BOLD is set before
        // it is disabled, so role labels stay bold while that attribute is out of user editing.
        for (Figure f : getChildren()) {
            AttributedFigure label = (AttributedFigure) f;
            label.setAttributeEnabled(AttributeKeys.STROKE_COLOR, false);
            label.setAttributeEnabled(AttributeKeys.STROKE_WIDTH, false);
            label.setAttributeEnabled(AttributeKeys.STROKE_DASHES, false);
            label.setAttributeEnabled(AttributeKeys.STROKE_MITER_LIMIT_FACTOR, false);
            label.setAttributeEnabled(AttributeKeys.STROKE_JOIN, false);
            label.setAttributeEnabled(AttributeKeys.FONT_BOLD, false);
            // basicSetAttribute copies the line's text color and font settings into each label, so
            // the labels follow the line's font.
            label.basicSetAttribute(AttributeKeys.TEXT_COLOR, getAttribute(AttributeKeys.TEXT_COLOR));
            label.basicSetAttribute(AttributeKeys.FONT_FACE, getAttribute(AttributeKeys.FONT_FACE));
            label.basicSetAttribute(AttributeKeys.FONT_ITALIC, getAttribute(AttributeKeys.FONT_ITALIC));
            label.basicSetAttribute(AttributeKeys.FONT_UNDERLINED, getAttribute(AttributeKeys.FONT_UNDERLINED));
            label.basicSetAttribute(AttributeKeys.FONT_SIZE, getAttribute(AttributeKeys.FONT_SIZE));
        }
        setAttributeEnabled(AttributeKeys.START_DECORATION, false);
        setAttributeEnabled(AttributeKeys.END_DECORATION, false);
        setAttributeEnabled(AttributeKeys.STROKE_DASHES, true);
        // A resolved relationship is drawn dashed, 5 units on and 5 off. An unresolved one is
        // drawn solid (null dash pattern).
        setAttribute(AttributeKeys.STROKE_DASHES,
                model.isResolved() ? new float[]{5.0f, 5.0f} : null);
        setAttributeEnabled(AttributeKeys.STROKE_DASHES, false);
        // Positions the newly added labels through their locators before changed() reports the new
        // bounds.
        layout();
        changed();
    }

    /**
     * Builds a fresh list on every call: five start-cardinality items, five end-cardinality items,
     * two role-label toggles, a resolved toggle and a reverse action, 14 in all. The submenu and
     * buttonGroup values put each end's five items together in one group.
     */
    public Collection<Action> getActions(Point2D.Double p) {
        LinkedList<Action> actions = new LinkedList<Action>();
        ResourceBundleUtil labels = RelationalERModel.labels;
        Action action;
        action = new CardinalityAction(labels.getString("cardinality1"), 1, false);
        action.putValue("submenu", labels.getString("cardinalityStart"));
        action.putValue("buttonGroup", "cardinalityStart");
        actions.add(action);
        action = new CardinalityAction(labels.getString("cardinalityM"), -1, false);
        action.putValue("submenu", labels.getString("cardinalityStart"));
        action.putValue("buttonGroup", "cardinalityStart");
        actions.add(action);
        action = new CardinalityAction(labels.getString("cardinalityC"), -2, false);
        action.putValue("submenu", labels.getString("cardinalityStart"));
        action.putValue("buttonGroup", "cardinalityStart");
        actions.add(action);
        action = new CardinalityAction(labels.getString("cardinalityMC"), -3, false);
        action.putValue("submenu", labels.getString("cardinalityStart"));
        action.putValue("buttonGroup", "cardinalityStart");
        actions.add(action);
        action = new CardinalityAction(labels.getString("cardinalityUnspecified"), 0, false);
        action.putValue("submenu", labels.getString("cardinalityStart"));
        action.putValue("buttonGroup", "cardinalityStart");
        actions.add(action);
        action = new CardinalityAction(labels.getString("cardinality1"), 1, true);
        action.putValue("submenu", labels.getString("cardinalityEnd"));
        action.putValue("buttonGroup", "cardinalityEnd");
        actions.add(action);
        action = new CardinalityAction(labels.getString("cardinalityM"), -1, true);
        action.putValue("submenu", labels.getString("cardinalityEnd"));
        action.putValue("buttonGroup", "cardinalityEnd");
        actions.add(action);
        action = new CardinalityAction(labels.getString("cardinalityC"), -2, true);
        action.putValue("submenu", labels.getString("cardinalityEnd"));
        action.putValue("buttonGroup", "cardinalityEnd");
        actions.add(action);
        action = new CardinalityAction(labels.getString("cardinalityMC"), -3, true);
        action.putValue("submenu", labels.getString("cardinalityEnd"));
        action.putValue("buttonGroup", "cardinalityEnd");
        actions.add(action);
        action = new CardinalityAction(labels.getString("cardinalityUnspecified"), 0, true);
        action.putValue("submenu", labels.getString("cardinalityEnd"));
        action.putValue("buttonGroup", "cardinalityEnd");
        actions.add(action);
        // The item text is chosen from the current state, so it reads Hide while the role is shown
        // and Show while it is hidden.
        action = new AbstractAction(model.isStartTraversable()
                ? labels.getString("relationshipStartLabelHide")
                : labels.getString("relationshipStartLabelShow")) {

            public void actionPerformed(ActionEvent event) {
                model.setStartTraversable(!model.isStartTraversable());
            }
        };
        actions.add(action);
        action = new AbstractAction(model.isEndTraversable()
                ? labels.getString("relationshipEndLabelHide")
                : labels.getString("relationshipEndLabelShow")) {

            public void actionPerformed(ActionEvent event) {
                model.setEndTraversable(!model.isEndTraversable());
            }
        };
        actions.add(action);
        // The edit is a pure toggle, so undo and redo both negate the current flag: applying it
        // twice returns to the starting value.
        action = new AbstractAction(labels.getString(model.isResolved() ? "relationshipDontMarkAsResolved" : "relationshipMarkAsResolved")) {

            public void actionPerformed(ActionEvent event) {
                model.setResolved(!model.isResolved());
                fireUndoableEditHappened(new AbstractUndoableEdit() {

                    public String getPresentationName() {
                        return labels.getString("relationship");
                    }

                    public void undo() throws CannotUndoException {
                        super.undo();
                        model.setResolved(!model.isResolved());
                    }

                    public void redo() throws CannotUndoException {
                        super.redo();
                        model.setResolved(!model.isResolved());
                    }
                });
            }
        };
        actions.add(action);
        // Reversing twice restores the original direction, so undo and redo both call
        // reverseConnection again.
        action = new AbstractAction(labels.getString("relationshipReverse")) {

            public void actionPerformed(ActionEvent event) {
                reverseConnection();
                fireUndoableEditHappened(new AbstractUndoableEdit() {

                    public String getPresentationName() {
                        return labels.getString("cardinality");
                    }

                    public void undo() throws CannotUndoException {
                        super.undo();
                        reverseConnection();
                    }

                    public void redo() throws CannotUndoException {
                        super.redo();
                        reverseConnection();
                    }
                });
            }
        };
        actions.add(action);
        return actions;
    }

    /**
     * Any model property change, whatever its name, rebuilds all labels and decorations.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        updateLabels();
    }

    /**
     * The drawing is cast to Diagram, so it must be one whenever the figure is in a drawing.
     * getSimulation returns null when there is no drawing.
     */
    private Diagram getDiagram() {
        return (Diagram) getDrawing();
    }

    private Simulation getSimulation() {
        return getDiagram() == null ? null : getDiagram().getSimulation();
    }

    /**
     * Gives the copy its own cloned Relationship via setModel, which registers the copy as
     * listener and rebuilds its labels, so the two figures do not share one model.
     */
    @Override
    public RelationshipFigure clone() {
        RelationshipFigure that = (RelationshipFigure) super.clone();
        that.setModel((Relationship) this.getModel().clone());
        return that;
    }

    /**
     * Clears both model ends and removes both decorations, using the same enable, set, disable
     * pattern as updateLabels.
     */
    @Override
    protected void handleDisconnect(Figure start, Figure end) {
        model.setEnd(null);
        model.setStart(null);
        setAttributeEnabled(AttributeKeys.START_DECORATION, true);
        setAttributeEnabled(AttributeKeys.END_DECORATION, true);
        setAttribute(AttributeKeys.START_DECORATION, null);
        setAttribute(AttributeKeys.END_DECORATION, null);
        setAttributeEnabled(AttributeKeys.START_DECORATION, false);
        setAttributeEnabled(AttributeKeys.END_DECORATION, false);
    }

    /**
     * Model ends are set only when both figures are DiagramFigures. An attribute is taken from an
     * RERAttributeConnector, and any other connector sets it to null, so an attribute left from an
     * earlier connection does not persist.
     */
    @Override
    protected void handleConnect(Figure start, Figure end) {
        if (start instanceof DiagramFigure && end instanceof DiagramFigure) {
            DiagramFigure sf = (DiagramFigure) start;
            DiagramFigure ef = (DiagramFigure) end;
            model.setEnd((SimulatedElement) ef.getModel());
            model.setStart((SimulatedElement) sf.getModel());
            if (getStartConnector() instanceof RERAttributeConnector) {
                model.setStartAttribute(((RERAttributeConnector) getStartConnector()).getAttribute());
            } else {
                model.setStartAttribute(null);
            }
            if (getEndConnector() instanceof RERAttributeConnector) {
                model.setEndAttribute(((RERAttributeConnector) getEndConnector()).getAttribute());
            } else {
                model.setEndAttribute(null);
            }
        }
    }

    /**
     * Only entity figures may be joined, at both the start and the end.
     */
    @Override
    public boolean canConnect(Figure start, Figure end) {
        return start instanceof EntityFigure && end instanceof EntityFigure;
    }

    @Override
    public boolean canConnect(Figure start) {
        return start instanceof EntityFigure;
    }

    /**
     * Always 0. The line itself counts no connections of its own.
     */
    public int getConnectionCount() {
        return 0;
    }

    public int getConnectionIndex(DiagramFigure f) {
        return 0;
    }

    /**
     * Reads in the same order that write stores: the model inside a "Model" element, then the
     * points, then the attributes. setModel rebuilds the labels before the attributes are read.
     */
    @Override
    public void read(DOMInput in) throws IOException {
        in.openElement("Model");
        setModel((Relationship) in.readObject(0));
        in.closeElement();
        readPoints(in);
        readAttributes(in);
    }

    @Override
    public void write(DOMOutput out) throws IOException {
        out.openElement("Model");
        out.writeObject(getModel());
        out.closeElement();
        writePoints(out);
        writeAttributes(out);
    }

    /**
     * Keeps relationship lines on the diagram's link layer.
     */
    @Override
    public int getLayer() {
        return RelationalERDiagram.LINK_LAYER;
    }

    /**
     * These simulation callbacks are deliberately empty. Only objectRemoved reacts.
     */
    public void relationshipAdded(SimulatedObjectEvent e) {
    }

    public void relationshipRemoved(SimulatedObjectEvent e) {
    }

    public void objectChanged(SimulatedObjectEvent e) {
    }

    public void objectAdded(SimulatedObjectEvent e) {
    }

    /**
     * When the model reports its removal, the figure asks to be removed from its drawing.
     */
    public void objectRemoved(SimulatedObjectEvent e) {
        fireFigureRequestRemove();
    }

    public void objectRequestRemove(SimulatedObjectEvent e) {
    }
}
