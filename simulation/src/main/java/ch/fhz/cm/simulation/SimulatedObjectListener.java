/*
 * Gets one callback for each kind of change to a simulated object; AbstractElement fires
 * objectRemoved when AbstractSimulation.remove takes the object out of a simulation.
 */
package ch.fhz.cm.simulation;

import java.util.EventListener;

/**
 * Listens to one simulated object.
 */
public interface SimulatedObjectListener extends EventListener {
  public void relationshipAdded(SimulatedObjectEvent e);

  public void relationshipRemoved(SimulatedObjectEvent e);

  public void objectChanged(SimulatedObjectEvent e);

  public void objectAdded(SimulatedObjectEvent e);

  public void objectRemoved(SimulatedObjectEvent e);

  public void objectRequestRemove(SimulatedObjectEvent e);
}
