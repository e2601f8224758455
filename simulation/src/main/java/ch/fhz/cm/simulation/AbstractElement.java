/*
 * Holds the state every simulated element shares: a name reported to property listeners, its
 * simulated-object listeners, and the relationships that end at it. reattach, run on a
 * relationship, moves that relationship between the lists of its old and new end.
 * AbstractSimulation.remove reads these lists to remove attached relationships first, then calls
 * fireObjectRemoved.
 */
package ch.fhz.cm.simulation;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

import javax.swing.event.EventListenerList;

/**
 * Base of the elements: a name, listener support and the relationships attached to the element.
 */
public abstract class AbstractElement implements SimulatedElement {

  private String name;
  protected EventListenerList listenerList = new EventListenerList();
  private PropertyChangeSupport propertySupport = new PropertyChangeSupport(this);
  private LinkedList<SimulatedRelationship> relationships = new LinkedList<SimulatedRelationship>();

  public String getName() {
    return name;
  }

  public void setName(String newValue) {
    String oldValue = name;
    name = newValue;
    firePropertyChange("name", oldValue, newValue);
  }

  public Collection<SimulatedRelationship> getRelationships() {
    // A read-only view of the live list. Callers that remove relationships while looping over it
    // copy it first, as AbstractSimulation.remove does.
    return Collections.unmodifiableList(relationships);
  }

  /**
   * Moves this relationship from the old end element to the new one. An element that is both
   * ends holds the relationship twice.
   */
  protected void reattach(SimulatedElement oldValue, SimulatedElement newValue) {
    // Removing before adding keeps the count right when old and new are the same element: it loses
    // one entry and gains it back at the end of its list. remove drops only the first equal entry.
    // The casts need both ends to be AbstractElement and this to be a SimulatedRelationship.
    if (oldValue != null) {
      ((AbstractElement) oldValue).relationships.remove(this);
    }
    if (newValue != null) {
      ((AbstractElement) newValue).relationships.add((SimulatedRelationship) this);
    }
  }

  public void addPropertyChangeListener(PropertyChangeListener l) {
    propertySupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    propertySupport.removePropertyChangeListener(l);
  }

  protected void firePropertyChange(String property, Object oldValue, Object newValue) {
    propertySupport.firePropertyChange(property, oldValue, newValue);
  }

  public void addSimulatedObjectListener(SimulatedObjectListener l) {
    listenerList.add(SimulatedObjectListener.class, l);
  }

  public void removeSimulatedObjectListener(SimulatedObjectListener l) {
    listenerList.remove(SimulatedObjectListener.class, l);
  }

  void fireObjectRemoved() {
    SimulatedObjectEvent event = new SimulatedObjectEvent(this);
    for (SimulatedObjectListener l : listenerList.getListeners(SimulatedObjectListener.class)) {
      l.objectRemoved(event);
    }
  }

  /**
   * The copy has its own listeners and no attached relationships.
   */
  @Override
  public AbstractElement clone() {
    try {
      // super.clone copies fields shallowly, so without the next three lines the copy would share
      // the original's listeners and relationship list.
      AbstractElement that = (AbstractElement) super.clone();
      that.listenerList = new EventListenerList();
      that.propertySupport = new PropertyChangeSupport(that);
      that.relationships = new LinkedList<SimulatedRelationship>();
      return that;
    } catch (CloneNotSupportedException e) {
      // Not reached, since SimulatedObject extends Cloneable.
      throw new InternalError(e);
    }
  }
}
