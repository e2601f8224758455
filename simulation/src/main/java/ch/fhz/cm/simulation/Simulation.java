/*
 * Lets callers add and remove elements, subscribe to the events these cause, and store the whole
 * simulation as DOM through DOMStorable.
 */
package ch.fhz.cm.simulation;

import org.jhotdraw.xml.DOMStorable;

/**
 * Holds the elements of a simulation and tells its listeners when they come and go.
 */
public interface Simulation extends DOMStorable {
  public void addSimulationListener(SimulationListener l);

  public void removeSimulationListener(SimulationListener l);

  public void add(SimulatedElement element);

  public void remove(SimulatedElement element);
}
