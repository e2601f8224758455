/*
 * Gives a relationship element its start and end; AbstractElement.reattach updates the
 * relationship lists of the old and new end when an end changes.
 */
package ch.fhz.cm.simulation;

/**
 * An element that connects a start element with an end element. Setting an end attaches the
 * relationship to the new element and detaches it from the old one.
 */
public interface SimulatedRelationship extends SimulatedElement {
  public SimulatedElement getStart();

  public SimulatedElement getEnd();

  public void setStart(SimulatedElement newValue);

  public void setEnd(SimulatedElement newValue);
}
