/*
 * Receives SimulationEvents; AbstractSimulation calls objectAdded after an element joins its list
 * and objectRemoved after one leaves it.
 */
package ch.fhz.cm.simulation;

import java.util.EventListener;

/**
 * Listens to the elements coming and going in a simulation.
 */
public interface SimulationListener extends EventListener {
  public void behaviourStarted(SimulationEvent evt);

  public void behaviourFinished(SimulationEvent evt);

  public void objectAdded(SimulationEvent evt);

  public void objectRemoved(SimulationEvent evt);
}
