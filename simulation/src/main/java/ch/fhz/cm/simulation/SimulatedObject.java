/*
 * Sets the contract of every simulated object: an integer concept code, property listeners and
 * object listeners, DOM storage through DOMStorable, and a public clone that returns a
 * SimulatedObject.
 */
package ch.fhz.cm.simulation;

import java.beans.PropertyChangeListener;

import org.jhotdraw.xml.DOMStorable;

/**
 * An object of a simulation. Its concept code tells what kind of object it is.
 */
public interface SimulatedObject extends DOMStorable, Cloneable {
  public int getSimulatedConcept();

  public void addPropertyChangeListener(PropertyChangeListener l);

  public void removePropertyChangeListener(PropertyChangeListener l);

  public void addSimulatedObjectListener(SimulatedObjectListener l);

  public void removeSimulatedObjectListener(SimulatedObjectListener l);

  public SimulatedObject clone();
}
