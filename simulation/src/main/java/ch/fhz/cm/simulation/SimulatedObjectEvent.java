/*
 * Carries only its source object; a listener learns what happened from which method is called.
 */
package ch.fhz.cm.simulation;

import java.util.EventObject;

/**
 * An event of a simulated object, which is its source.
 */
public class SimulatedObjectEvent extends EventObject {
  public SimulatedObjectEvent(SimulatedObject source) {
    super(source);
  }
}
