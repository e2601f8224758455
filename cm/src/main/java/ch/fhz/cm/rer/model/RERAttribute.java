/*
 * The attribute of an entity: a name, a primary-key flag and a foreign-key flag. Each setter
 * reports the old and new value to property change listeners. clone gives the copy a listener list
 * of its own, and read and write store the three values as XML attributes.
 */
package ch.fhz.cm.rer.model;

import ch.fhz.cm.simulation.SimulatedAttribute;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;
import org.jhotdraw.xml.DOMStorable;

/**
 * An attribute of an entity: a name, and whether it is a primary key and a foreign key.
 */
public class RERAttribute implements SimulatedAttribute, DOMStorable {

    private String name = "";
    private boolean primaryKey;
    private boolean foreignKey;
    /**
     * Tied to this object as the event source; clone replaces it so that listeners are not shared
     * with the copy.
     */
    private PropertyChangeSupport propertySupport = new PropertyChangeSupport(this);

    public String getName() {
        return name;
    }

    public void setName(String newValue) {
        String oldValue = name;
        name = newValue;
        // PropertyChangeSupport fires nothing when the old and new values are equal and non-null,
        // so setting the same name again notifies no one.
        propertySupport.firePropertyChange("name", oldValue, newValue);
    }

    /**
     * The same as getName.
     */
    public String getAttributeName() {
        return name;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(boolean newValue) {
        boolean oldValue = primaryKey;
        primaryKey = newValue;
        propertySupport.firePropertyChange("primaryKey", oldValue, newValue);
    }

    public boolean isForeignKey() {
        return foreignKey;
    }

    public void setForeignKey(boolean newValue) {
        boolean oldValue = foreignKey;
        foreignKey = newValue;
        propertySupport.firePropertyChange("foreignKey", oldValue, newValue);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertySupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertySupport.removePropertyChangeListener(l);
    }

    /**
     * The copy has its own listeners.
     */
    @Override
    public RERAttribute clone() {
        try {
            RERAttribute that = (RERAttribute) super.clone();
            // Object.clone copies fields shallowly, so without this line the copy would notify the
            // original's listeners and report the original as the source.
            that.propertySupport = new PropertyChangeSupport(that);
            return that;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    public void read(DOMInput in) throws IOException {
        // Fields are set directly, so reading fires no change events. Missing attributes give an
        // empty name and false flags.
        name = in.getAttribute("name", "");
        primaryKey = in.getAttribute("primaryKey", false);
        foreignKey = in.getAttribute("foreignKey", false);
    }

    public void write(DOMOutput out) throws IOException {
        out.addAttribute("name", name);
        out.addAttribute("primaryKey", primaryKey);
        out.addAttribute("foreignKey", foreignKey);
    }
}
