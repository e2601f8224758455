/*
 * A JHotDraw figure that draws an Entity as a name compartment, holding a read-only type text and
 * the editable name, above an attribute compartment with one text row per attribute. It listens to
 * the entity and its attributes, and on any change rebuilds every text and lays them out again.
 * Edits to a text go back to the model through TextAdapter, so the rebuild that follows replaces
 * the edited text figure. The geometry rests on three values, origin, width and nameHeight, which
 * layout computes and which getBounds, draw, the row lookups and RERAttributeConnector all use.
 * The entity joins the diagram's simulation while the figure is in a Diagram.
 */
package ch.fhz.cm.rer.diagram;

import ch.fhz.cm.Diagram;
import ch.fhz.cm.DiagramFigure;
import ch.fhz.cm.rer.model.Entity;
import ch.fhz.cm.rer.model.RERAttribute;
import ch.fhz.cm.rer.model.RelationalERModel;
import ch.fhz.cm.simulation.AttributedElementEvent;
import ch.fhz.cm.simulation.AttributedElementListener;
import ch.fhz.cm.simulation.SimulatedObjectEvent;
import ch.fhz.cm.simulation.SimulatedObjectListener;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.jhotdraw.draw.AbstractConnector;
import org.jhotdraw.draw.AbstractFigureListener;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.AttributedFigure;
import org.jhotdraw.draw.Connector;
import org.jhotdraw.draw.Drawing;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FigureEvent;
import org.jhotdraw.draw.TextFigure;
import org.jhotdraw.util.ResourceBundleUtil;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * Figure for an Entity model: a name compartment with the type and the name, and an attribute
 * compartment with one row per attribute. The figure mirrors the model: any change of the entity
 * or of its attributes rebuilds the texts.
 */
public class EntityFigure
        extends AttributedFigure
        implements DiagramFigure, PropertyChangeListener, AttributedElementListener, SimulatedObjectListener {

    /**
     * width never drops below MIN_WIDTH, the name row and every attribute row are ROW_HEIGHT tall,
     * and INSETS is both the padding and the offset of the drop shadow.
     */
    private final static double MIN_WIDTH = 100;
    private final static double ROW_HEIGHT = 16;
    private final static double INSETS = 4;

    private Entity model;
    /**
     * The only stored position; the size is always derived from the texts.
     */
    private Point2D.Double origin = new Point2D.Double();
    private double width;
    /**
     * Height of the name compartment, measured from origin.y and set by layout.
     */
    private double nameHeight;
    private TextFigure typeFigure;
    private TextFigure nameFigure;
    /**
     * Kept in model order, so the text at index i belongs to model.getAttribute(i); findAttribute
     * relies on this.
     */
    private ArrayList<TextFigure> attributeFigures = new ArrayList<TextFigure>();

    /**
     * Writes an edited text back to the model: the name, or an attribute, which is removed when
     * its text is emptied.
     */
    private class TextAdapter extends AbstractFigureListener {

        /**
         * Null when this adapter listens to the name text.
         */
        private RERAttribute attribute;

        public TextAdapter(RERAttribute attribute) {
            this.attribute = attribute;
        }

        /**
         * A name may be set to an empty text; an attribute whose text is emptied or null is
         * removed.
         */
        public void figureAttributeChanged(FigureEvent evt) {
            if (evt.getAttribute().equals(AttributeKeys.TEXT)) {
                String newValue = (String) evt.getNewValue();
                if (attribute == null) {
                    model.setName(newValue);
                } else if (newValue == null || newValue.length() == 0) {
                    model.removeAttribute(model.getAttributeIndex(attribute));
                } else {
                    attribute.setName(newValue);
                }
            }
        }
    }

    public EntityFigure() {
        // Type 0 is the fundamental type listed on Entity.
        this(0);
    }

    /**
     * Creates a figure for a new entity of the given type.
     */
    public EntityFigure(int type) {
        Entity entity = new Entity();
        entity.setType(type);
        entity.setName(RelationalERModel.labels.getString("entityDefaultName"));
        setModel(entity);
    }

    public Entity getModel() {
        return model;
    }

    public void setModel(Entity m) {
        // Listeners leave the old entity, so its later changes no longer rebuild this figure.
        if (model != null) {
            model.removePropertyChangeListener(this);
            model.removeAttributedElementListener(this);
            model.removeSimulatedObjectListener(this);
        }
        model = m;
        if (model != null) {
            model.addPropertyChangeListener(this);
            model.addAttributedElementListener(this);
            model.addSimulatedObjectListener(this);
        }
        // The texts are rebuilt even when the entity is the same one.
        updateTexts();
    }

    private TextFigure createText(String text, RERAttribute attribute) {
        TextFigure f = new TextFigure(text);
        f.basicSetAttribute(AttributeKeys.TEXT_COLOR, RelationalERDiagram.ENTITY_TEXT_COLOR);
        // Each text gets its own adapter, bound to the attribute it shows.
        f.addFigureListener(new TextAdapter(attribute));
        return f;
    }

    /**
     * Discards the texts and rebuilds them from the model. A primary key is underlined and a
     * foreign key is in italics.
     */
    private void updateTexts() {
        // willChange and changed bracket the rebuild, so the drawing is told about the area both
        // before and after the size changes.
        willChange();
        typeFigure = new TextFigure(RelationalERModel.labels.getFormatted("entityType", model.getType()));
        // The type text gets no TextAdapter and cannot be edited; only the name and attribute
        // texts write back to the model.
        typeFigure.setEditable(false);
        typeFigure.basicSetAttribute(AttributeKeys.TEXT_COLOR, RelationalERDiagram.ENTITY_TYPE_COLOR);
        typeFigure.basicSetAttribute(AttributeKeys.FONT_SIZE, 10d);
        nameFigure = createText(model.getName(), null);
        nameFigure.basicSetAttribute(AttributeKeys.FONT_BOLD, true);
        // The old texts are dropped along with their adapters, so nothing edited on them reaches
        // the model any more.
        attributeFigures.clear();
        for (RERAttribute a : model.getAttributes()) {
            TextFigure f = createText(a.getName(), a);
            f.basicSetAttribute(AttributeKeys.FONT_UNDERLINED, a.isPrimaryKey());
            f.basicSetAttribute(AttributeKeys.FONT_ITALIC, a.isForeignKey());
            attributeFigures.add(f);
        }
        layout();
        changed();
    }

    /**
     * Puts the texts in their rows and sizes the compartments around them.
     */
    private void layout() {
        width = MIN_WIDTH;
        for (TextFigure f : getTexts()) {
            // For example, with a widest text 120 wide, width becomes 128; if every text is
            // narrower than 92, width stays 100.
            width = Math.max(width, f.getBounds().width + 2 * INSETS);
        }
        Point2D.Double p = new Point2D.Double(origin.x + INSETS, origin.y + INSETS);
        // A text figure is positioned by a point and takes its size from its text, so anchor and
        // lead are the same point.
        typeFigure.setBounds(p, p);
        p.y += typeFigure.getBounds().height;
        nameFigure.setBounds(p, p);
        // This comes to the type text's height plus 24. A type text 12 high gives nameHeight 36.
        nameHeight = p.y + ROW_HEIGHT + INSETS - origin.y;
        for (int i = 0; i < attributeFigures.size(); i++) {
            Rectangle2D.Double r = getAttributeBounds(i);
            // Each attribute text sits INSETS in from the left edge, at the top of its row.
            p = new Point2D.Double(r.x + INSETS, r.y);
            attributeFigures.get(i).setBounds(p, p);
        }
    }

    private LinkedList<TextFigure> getTexts() {
        LinkedList<TextFigure> texts = new LinkedList<TextFigure>(attributeFigures);
        texts.addFirst(nameFigure);
        texts.addFirst(typeFigure);
        return texts;
    }

    private Rectangle2D.Double getAttributeBounds(int index) {
        // Rows start INSETS below the name compartment. With origin.y 0 and nameHeight 36, row 2
        // spans y 72 to 88.
        return new Rectangle2D.Double(origin.x, origin.y + nameHeight + INSETS + index * ROW_HEIGHT, width, ROW_HEIGHT);
    }

    /**
     * The row of the attribute, or the whole figure when the attribute is not the entity's.
     */
    public Rectangle2D.Double getAttributeBounds(RERAttribute attribute) {
        int index = model.getAttributeIndex(attribute);
        // Connectors to an attribute that has left the entity then fall back to the whole figure.
        return index == -1 ? getBounds() : getAttributeBounds(index);
    }

    /**
     * The attribute whose row contains the point, or null.
     */
    private RERAttribute findAttribute(Point2D.Double p) {
        // Only rows are tested, so a point in the name compartment, or below the last row, gives
        // null.
        for (int i = 0; i < attributeFigures.size(); i++) {
            if (getAttributeBounds(i).contains(p)) {
                return model.getAttribute(i);
            }
        }
        return null;
    }

    public Rectangle2D.Double getBounds() {
        // An entity without attributes still gets one empty row. With nameHeight 36 and 3
        // attributes the height is 36 + 56 = 92; with none it is 36 + 24 = 60.
        double attributesHeight = Math.max(1, attributeFigures.size()) * ROW_HEIGHT + 2 * INSETS;
        return new Rectangle2D.Double(origin.x, origin.y, width, nameHeight + attributesHeight);
    }

    public Rectangle2D.Double getFigureDrawBounds() {
        Rectangle2D.Double r = getBounds();
        // The extra INSETS covers the shadow, which draw offsets by INSETS to the right and down.
        r.width += INSETS;
        r.height += INSETS;
        return r;
    }

    public void setBounds(Point2D.Double anchor, Point2D.Double lead) {
        // The anchor is copied, so later changes to the caller's point do not move the figure.
        // lead is ignored, so the size always follows the content.
        origin = (Point2D.Double) anchor.clone();
        layout();
        changed();
    }

    public void draw(Graphics2D g) {
        Rectangle2D.Double r = getBounds();
        Rectangle2D.Double name = new Rectangle2D.Double(r.x, r.y, r.width, nameHeight);
        Rectangle2D.Double attributes = new Rectangle2D.Double(r.x, r.y + nameHeight, r.width, r.height - nameHeight);
        g.setColor(RelationalERDiagram.ENTITY_SHADOW_COLOR);
        // The shadow is painted first, so the body covers all of it except the strip along the
        // right and bottom edges.
        g.fill(new Rectangle2D.Double(r.x + INSETS, r.y + INSETS, r.width, r.height));
        g.setColor(RelationalERDiagram.ENTITY_FILL_COLOR);
        g.fill(r);
        g.setColor(RelationalERDiagram.ENTITY_NAME_COMPARTMENT_COLOR);
        g.fill(name);
        g.setColor(RelationalERDiagram.ENTITY_ATTRIBUTE_COMPARTMENT_COLOR);
        g.fill(attributes);
        g.setColor(RelationalERDiagram.ENTITY_STROKE_COLOR);
        g.draw(name);
        g.draw(attributes);
        // Each attribute row shows a small connector on both sides.
        g.setColor(RelationalERDiagram.ENTITY_CONNECTOR_COLOR);
        for (int i = 0; i < attributeFigures.size(); i++) {
            Rectangle2D.Double row = getAttributeBounds(i);
            // Each square is 4 by 4, centred on the row's edge at mid-height; these are the points
            // where RERAttributeConnector anchors.
            g.fill(new Rectangle2D.Double(row.x - 2, row.getCenterY() - 2, 4, 4));
            g.fill(new Rectangle2D.Double(row.getMaxX() - 2, row.getCenterY() - 2, 4, 4));
        }
        // Texts are drawn last so the compartment fills do not cover them.
        for (TextFigure f : getTexts()) {
            f.draw(g);
        }
    }

    public Collection<Figure> getDecomposition() {
        Collection<Figure> list = super.getDecomposition();
        // The text figures are added to what the superclass returns, so they take part in the
        // drawing's handling of decompositions.
        list.addAll(getTexts());
        return list;
    }

    /**
     * A point on an attribute's row gives a connector on that attribute.
     */
    public Connector findConnector(Point2D.Double p) {
        RERAttribute attribute = findAttribute(p);
        // Outside the rows, the connector belongs to the figure as a whole.
        return attribute == null ? new AbstractConnector(this) : new RERAttributeConnector(this, attribute);
    }

    /**
     * Adds an attribute; on an attribute, also toggles its keys and removes it.
     */
    public Collection<Action> getActions(Point2D.Double p) {
        // The actions change only the model; the figure updates itself through its listeners.
        LinkedList<Action> actions = new LinkedList<Action>();
        final ResourceBundleUtil labels = RelationalERModel.labels;
        actions.add(new AbstractAction(labels.getString("entityAddAttribute")) {

            public void actionPerformed(ActionEvent event) {
                model.addAttribute(labels.getString("attributeDefaultName"));
            }
        });
        final RERAttribute attribute = findAttribute(p);
        if (attribute != null) {
            Action action = new AbstractAction(labels.getString("attributePrimaryKey")) {

                public void actionPerformed(ActionEvent event) {
                    attribute.setPrimaryKey(!attribute.isPrimaryKey());
                }
            };
            // "selected" carries the key's current state, so the action can be shown as a checked
            // item.
            action.putValue("selected", attribute.isPrimaryKey());
            actions.add(action);
            action = new AbstractAction(labels.getString("attributeForeignKey")) {

                public void actionPerformed(ActionEvent event) {
                    attribute.setForeignKey(!attribute.isForeignKey());
                }
            };
            action.putValue("selected", attribute.isForeignKey());
            actions.add(action);
            actions.add(new AbstractAction(labels.getString("attributeRemove")) {

                public void actionPerformed(ActionEvent event) {
                    // The index is looked up when the action runs, not when the menu was built.
                    model.removeAttribute(model.getAttributeIndex(attribute));
                }
            });
        }
        return actions;
    }

    public void addNotify(Drawing drawing) {
        super.addNotify(drawing);
        // The model joins the simulation only when the drawing is a Diagram.
        if (drawing instanceof Diagram && model != null) {
            ((Diagram) drawing).getSimulation().add(model);
        }
    }

    public void removeNotify(Drawing drawing) {
        // Leaves the simulation while getDrawing() still returns the diagram that owns it.
        if (getDrawing() instanceof Diagram && model != null) {
            ((Diagram) getDrawing()).getSimulation().remove(model);
        }
        super.removeNotify(drawing);
    }

    @Override
    public EntityFigure clone() {
        EntityFigure that = (EntityFigure) super.clone();
        // The clone gets its own copy of the entity and listens to that copy.
        that.origin = (Point2D.Double) origin.clone();
        // A fresh list, since updateTexts clears attributeFigures and must not empty the original
        // figure's list.
        that.attributeFigures = new ArrayList<TextFigure>();
        // model is cleared so that setModel detaches nothing from the original's entity before it
        // attaches to the copy.
        that.model = null;
        that.setModel((Entity) model.clone());
        return that;
    }

    /**
     * Any entity property, such as name or type, leads to a full rebuild of the texts.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        updateTexts();
    }

    public void attributeAdded(AttributedElementEvent e) {
        updateTexts();
    }

    public void attributeRemoved(AttributedElementEvent e) {
        updateTexts();
    }

    public void attributeChanged(AttributedElementEvent e) {
        updateTexts();
    }

    public void relationshipAdded(SimulatedObjectEvent e) {
    }

    public void relationshipRemoved(SimulatedObjectEvent e) {
    }

    public void objectChanged(SimulatedObjectEvent e) {
    }

    public void objectAdded(SimulatedObjectEvent e) {
    }

    /**
     * When the entity is removed from the simulation, the figure asks to be removed from the
     * drawing as well.
     */
    public void objectRemoved(SimulatedObjectEvent e) {
        fireFigureRequestRemove();
    }

    public void objectRequestRemove(SimulatedObjectEvent e) {
    }

    public void read(DOMInput in) throws IOException {
        // origin must be set before setModel, because setModel runs layout, which positions every
        // text from origin.
        origin = new Point2D.Double(in.getAttribute("x", 0d), in.getAttribute("y", 0d));
        in.openElement("Model");
        setModel((Entity) in.readObject(0));
        in.closeElement();
    }

    public void write(DOMOutput out) throws IOException {
        out.addAttribute("x", origin.x);
        out.addAttribute("y", origin.y);
        out.openElement("Model");
        // The entity goes inside a "Model" element, which read opens before reading it back as the
        // element's first object.
        out.writeObject(getModel());
        out.closeElement();
    }
}
