/*
 * Lets an attribute be renamed, read back by name, watched through property listeners and copied
 * through a clone that returns a SimulatedAttribute.
 */
package ch.fhz.cm.simulation;

import java.beans.PropertyChangeListener;

/**
 * A named attribute of an AttributedElement.
 */
public interface SimulatedAttribute extends Cloneable {
  public void setName(String newValue);

  public String getAttributeName();

  public void addPropertyChangeListener(PropertyChangeListener l);

  public void removePropertyChangeListener(PropertyChangeListener l);

  public SimulatedAttribute clone();
}
