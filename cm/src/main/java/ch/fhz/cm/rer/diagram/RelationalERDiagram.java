/*
 * Wraps a relational ER model as the diagram's simulation and turns its elements into figures: an
 * entity becomes an EntityFigure and a relationship a RelationshipFigure, each bound to its
 * element through setModel. The color constants are shared defaults that other code reads, such as
 * the toolbar code that builds the drawing tools.
 */
package ch.fhz.cm.rer.diagram;

import ch.fhz.cm.AbstractDiagram;
import ch.fhz.cm.DiagramFigure;
import ch.fhz.cm.rer.model.Entity;
import ch.fhz.cm.rer.model.RelationalERModel;
import ch.fhz.cm.rer.model.Relationship;
import ch.fhz.cm.simulation.SimulatedElement;

import java.awt.Color;

/**
 * RelationalERDiagram describes the entity relationship diagram.
 */
public class RelationalERDiagram extends AbstractDiagram {

	public final static Color ENTITY_CONNECTOR_COLOR = Color.black;
	public final static Color ENTITY_NAME_COMPARTMENT_COLOR = Color.white;
	public final static Color ENTITY_ATTRIBUTE_COMPARTMENT_COLOR = Color.white;
	/**
	 * Used with ENTITY_STROKE_COLOR and ENTITY_TEXT_COLOR as the attribute map for every entity
	 * and relationship creation tool on the drawing toolbar.
	 */
	public final static Color ENTITY_FILL_COLOR = Color.white;
	public final static Color ENTITY_STROKE_COLOR = Color.black;
	public final static Color ENTITY_TYPE_COLOR = Color.decode("#666666");
	public final static Color ENTITY_TEXT_COLOR = Color.black;
	public final static Color ENTITY_SHADOW_COLOR = Color.decode("#bbbbbb");
	public final static Color RELATION_STROKE_COLOR = Color.decode("#000099");
	public final static Color RELATION_FILL_COLOR = Color.white;
	public final static int OBJECT_LAYER = 0;
	public final static int LINK_LAYER = 1;

	/** Creates new Diagram with an empty model */
	public RelationalERDiagram() {
		// Starts with a new, empty model.
		this(new RelationalERModel());
	}

	/** Creates new Diagram */
	public RelationalERDiagram(RelationalERModel simulation) {
		setSimulation(simulation);
	}

	/**
	 * The cast succeeds while the simulation is a RelationalERModel, which both constructors set.
	 */
	public RelationalERModel getERModel() {
		return (RelationalERModel) getSimulation();
	}

	protected DiagramFigure createDiagramFigure(SimulatedElement simElem) {
		// The casts rely on each element's concept matching its class. Any other concept yields
		// null.
		switch (simElem.getSimulatedConcept()) {
			case RelationalERModel.ENTITY: {
				EntityFigure f = new EntityFigure();
				f.setModel((Entity) simElem);
				return f;
			}
			case RelationalERModel.RELATIONSHIP: {
				RelationshipFigure f = new RelationshipFigure();
				f.setModel((Relationship) simElem);
				return f;
			}
		}
		return null;
	}
}
