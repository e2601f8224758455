/*
 * A relationship that joins a start element to an end element. For each end it holds a
 * cardinality, a label, a traversable flag and the attribute that end is attached to, and the
 * relationship as a whole has a resolved flag. Changing an end first passes the old and new
 * element to reattach and only then stores the field. read sets the ends through setStart and
 * setEnd, so reattach also runs on load, while every other field is assigned directly without
 * events. The ends and end attributes are optional child elements: written only when non-null, and
 * read back as null when absent.
 */
package ch.fhz.cm.rer.model;

import ch.fhz.cm.simulation.AbstractElement;
import ch.fhz.cm.simulation.SimulatedElement;
import ch.fhz.cm.simulation.SimulatedRelationship;

import java.io.IOException;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * A relationship from a start entity to an end entity. Cardinalities are 0 unspecified, a positive
 * number, -1 M, -2 C or -3 MC. Each end may be attached to an attribute of its entity. Every
 * setter fires a property change.
 */
public class Relationship extends AbstractElement implements SimulatedRelationship {

    private SimulatedElement start;
    private SimulatedElement end;
    /**
     * Codes as listed on the class: for example, -1 stands for M and 3 for exactly three; 0 is the
     * default when nothing is set.
     */
    private int startCardinality;
    private int endCardinality;
    private String startLabel;
    private String endLabel;
    private boolean startTraversable;
    private boolean endTraversable;
    private boolean resolved;
    /**
     * The attribute of the start element that this end is attached to, or null for the element as
     * a whole.
     */
    private RERAttribute startAttribute;
    private RERAttribute endAttribute;

    public int getSimulatedConcept() {
        return RelationalERModel.RELATIONSHIP;
    }

    public SimulatedElement getStart() {
        return start;
    }

    public void setStart(SimulatedElement newValue) {
        SimulatedElement oldValue = start;
        // reattach sees the previous end while the field still holds it.
        reattach(oldValue, newValue);
        start = newValue;
        firePropertyChange("start", oldValue, newValue);
    }

    public SimulatedElement getEnd() {
        return end;
    }

    public void setEnd(SimulatedElement newValue) {
        SimulatedElement oldValue = end;
        reattach(oldValue, newValue);
        end = newValue;
        firePropertyChange("end", oldValue, newValue);
    }

    public int getStartCardinality() {
        return startCardinality;
    }

    public void setStartCardinality(int newValue) {
        int oldValue = startCardinality;
        startCardinality = newValue;
        firePropertyChange("startCardinality", oldValue, newValue);
    }

    public int getEndCardinality() {
        return endCardinality;
    }

    public void setEndCardinality(int newValue) {
        int oldValue = endCardinality;
        endCardinality = newValue;
        firePropertyChange("endCardinality", oldValue, newValue);
    }

    public String getStartLabel() {
        return startLabel;
    }

    public void setStartLabel(String newValue) {
        String oldValue = startLabel;
        startLabel = newValue;
        firePropertyChange("startLabel", oldValue, newValue);
    }

    public String getEndLabel() {
        return endLabel;
    }

    public void setEndLabel(String newValue) {
        String oldValue = endLabel;
        endLabel = newValue;
        firePropertyChange("endLabel", oldValue, newValue);
    }

    public boolean isStartTraversable() {
        return startTraversable;
    }

    public void setStartTraversable(boolean newValue) {
        boolean oldValue = startTraversable;
        startTraversable = newValue;
        firePropertyChange("startTraversable", oldValue, newValue);
    }

    public boolean isEndTraversable() {
        return endTraversable;
    }

    public void setEndTraversable(boolean newValue) {
        boolean oldValue = endTraversable;
        endTraversable = newValue;
        firePropertyChange("endTraversable", oldValue, newValue);
    }

    public boolean isResolved() {
        return resolved;
    }

    public void setResolved(boolean newValue) {
        boolean oldValue = resolved;
        resolved = newValue;
        firePropertyChange("resolved", oldValue, newValue);
    }

    public RERAttribute getStartAttribute() {
        return startAttribute;
    }

    public void setStartAttribute(RERAttribute newValue) {
        RERAttribute oldValue = startAttribute;
        startAttribute = newValue;
        firePropertyChange("startAttribute", oldValue, newValue);
    }

    public RERAttribute getEndAttribute() {
        return endAttribute;
    }

    public void setEndAttribute(RERAttribute newValue) {
        RERAttribute oldValue = endAttribute;
        endAttribute = newValue;
        firePropertyChange("endAttribute", oldValue, newValue);
    }

    /**
     * The copy is not connected: it has no ends and no end attributes.
     */
    @Override
    public Relationship clone() {
        Relationship that = (Relationship) super.clone();
        // Both ends are cleared directly, without reattach or property changes.
        that.start = null;
        that.end = null;
        that.startAttribute = null;
        that.endAttribute = null;
        return that;
    }

    private static Object readElement(DOMInput in, String name) throws IOException {
        // A missing element gives null, which is how write expresses a null end or attribute.
        if (in.getElementCount(name) == 0) {
            return null;
        }
        in.openElement(name);
        Object o = in.readObject(0);
        in.closeElement();
        return o;
    }

    private static void writeElement(DOMOutput out, String name, Object o) throws IOException {
        // Nothing is written for null, so a relationship without an end attribute has no
        // "endAttribute" element at all.
        if (o != null) {
            out.openElement(name);
            out.writeObject(o);
            out.closeElement();
        }
    }

    public void read(DOMInput in) throws IOException {
        // Missing attributes give cardinality 0, null labels and false flags.
        startCardinality = in.getAttribute("startCardinality", 0);
        endCardinality = in.getAttribute("endCardinality", 0);
        startLabel = in.getAttribute("startLabel", (String) null);
        endLabel = in.getAttribute("endLabel", (String) null);
        startTraversable = in.getAttribute("startTraversable", false);
        endTraversable = in.getAttribute("endTraversable", false);
        resolved = in.getAttribute("resolved", false);
        // The ends go through the setters, so reattach runs for each one and property changes
        // fire; the end attributes below are assigned without events.
        setStart((SimulatedElement) readElement(in, "start"));
        setEnd((SimulatedElement) readElement(in, "end"));
        startAttribute = (RERAttribute) readElement(in, "startAttribute");
        endAttribute = (RERAttribute) readElement(in, "endAttribute");
    }

    public void write(DOMOutput out) throws IOException {
        out.addAttribute("startCardinality", startCardinality);
        out.addAttribute("endCardinality", endCardinality);
        out.addAttribute("startLabel", startLabel);
        out.addAttribute("endLabel", endLabel);
        out.addAttribute("startTraversable", startTraversable);
        out.addAttribute("endTraversable", endTraversable);
        out.addAttribute("resolved", resolved);
        writeElement(out, "start", start);
        writeElement(out, "end", end);
        writeElement(out, "startAttribute", startAttribute);
        writeElement(out, "endAttribute", endAttribute);
    }
}
