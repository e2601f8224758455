/*
 * Pairs the firing simulation, as source, with the element added or removed; AbstractSimulation
 * builds one event per add or remove and gives it to every listener.
 */
package ch.fhz.cm.simulation;

import java.util.EventObject;

/**
 * Tells which element was added to or removed from a simulation.
 */
public class SimulationEvent extends EventObject {
  private SimulatedElement object;

  public SimulationEvent(Simulation source, SimulatedElement object) {
    super(source);
    this.object = object;
  }

  public SimulatedElement getObject() {
    return object;
  }
}
