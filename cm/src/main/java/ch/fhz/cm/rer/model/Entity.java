/*
 * An entity of the relational model, with a type code, a name and its attributes, built on
 * AttributedElement's handling of attributes and relationships. setType fires a "type" property
 * change. getRelatedEntities walks the attached relationships to the entity at each one's other
 * end. read and write store the name and type as XML attributes and leave the rest to the
 * superclass.
 */
package ch.fhz.cm.rer.model;

import ch.fhz.cm.simulation.AttributedElement;
import ch.fhz.cm.simulation.SimulatedRelationship;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.LinkedList;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * An entity with its attributes. The type is 0 fundamental, 1 attributive, 2 associative,
 * 3 supertype or 4 subtype.
 */
public class Entity extends AttributedElement<RERAttribute> {

    private int type;

    public Entity() {
        // The name starts as an empty text, never null.
        setName("");
    }

    public int getSimulatedConcept() {
        return RelationalERModel.ENTITY;
    }

    public int getType() {
        return type;
    }

    public void setType(int newValue) {
        int oldValue = type;
        type = newValue;
        firePropertyChange("type", oldValue, newValue);
    }

    protected RERAttribute createAttribute() {
        // The superclass uses this to create attributes, so every attribute of an entity is an
        // RERAttribute.
        return new RERAttribute();
    }

    /**
     * The entity at the other end of each attached relationship, once per relationship, so an
     * entity related twice is listed twice. A relationship from this entity to itself gives this
     * entity.
     */
    public Collection<Entity> getRelatedEntities() {
        LinkedList<Entity> result = new LinkedList<Entity>();
        // The set drops a relationship listed more than once and keeps the first-seen order. The
        // other end is cast to Entity, so both ends must be entities.
        for (SimulatedRelationship r : new LinkedHashSet<SimulatedRelationship>(getRelationships())) {
            result.add((Entity) (r.getStart() == this ? r.getEnd() : r.getStart()));
        }
        return result;
    }

    public void read(DOMInput in) throws IOException {
        setName(in.getAttribute("name", ""));
        // The setters fire property changes, so figures already listening are updated while the
        // entity is being read.
        setType(in.getAttribute("type", 0));
        super.read(in);
    }

    public void write(DOMOutput out) throws IOException {
        out.addAttribute("name", getName());
        out.addAttribute("type", type);
        super.write(out);
    }
}
