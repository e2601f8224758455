/*
 * Adds a name and the attached relationships to a SimulatedObject.
 */
package ch.fhz.cm.simulation;

import java.util.Collection;

/**
 * A named object of a simulation, with the relationships attached to it.
 */
public interface SimulatedElement extends SimulatedObject {
  public String getName();

  public Collection<SimulatedRelationship> getRelationships();
}
