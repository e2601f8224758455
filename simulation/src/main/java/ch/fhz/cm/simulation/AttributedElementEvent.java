/*
 * Carries the source AttributedElement, the attribute concerned and its index to
 * AttributedElementListener callbacks. Its fields have no setters, so an event cannot change after
 * it is built.
 */
package ch.fhz.cm.simulation;

import java.util.EventObject;

/**
 * Tells which attribute of an AttributedElement was added, removed or changed, and at which index.
 */
public class AttributedElementEvent extends EventObject {
  private int index;
  private SimulatedAttribute attribute;

  public AttributedElementEvent(AttributedElement source, int index, SimulatedAttribute attribute) {
    super(source);
    this.index = index;
    this.attribute = attribute;
  }

  public int getIndex() {
    return index;
  }

  public SimulatedAttribute getAttribute() {
    return attribute;
  }
}
