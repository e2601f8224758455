/*
 * Stores all of a simulation's elements, relationships included, in one list in insertion order,
 * and tells SimulationListeners of each addition and removal. add ignores duplicates, and remove
 * first removes the relationships attached to an element. read goes through add, so loaded
 * elements fire the same events. write and read use one "elements" tag holding the elements in
 * list order.
 */
package ch.fhz.cm.simulation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

import javax.swing.event.EventListenerList;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * A simulation that keeps its elements in the order they were added.
 */
public abstract class AbstractSimulation implements Simulation {

  private LinkedList<SimulatedElement> elements = new LinkedList<SimulatedElement>();
  private EventListenerList listenerList = new EventListenerList();

  public abstract SimulatedObject create(int simulatedConcept);

  public Collection<SimulatedElement> getElements() {
    // A live read-only view; getRelationships instead builds a new list, filtered by type, on
    // every call.
    return Collections.unmodifiableList(elements);
  }

  public Collection<SimulatedRelationship> getRelationships() {
    LinkedList<SimulatedRelationship> result = new LinkedList<SimulatedRelationship>();
    for (SimulatedElement elem : elements) {
      if (elem instanceof SimulatedRelationship) {
        result.add((SimulatedRelationship) elem);
      }
    }
    return result;
  }

  /**
   * An element that is already in the simulation is ignored.
   */
  public void add(SimulatedElement element) {
    if (!elements.contains(element)) {
      elements.add(element);
      SimulationEvent event = new SimulationEvent(this, element);
      for (SimulationListener l : listenerList.getListeners(SimulationListener.class)) {
        l.objectAdded(event);
      }
    }
  }

  /**
   * Removes the relationships attached to the element first, then the element; the simulation's
   * listeners and the element's own listeners are told of each removal.
   */
  public void remove(SimulatedElement element) {
    if (elements.contains(element)) {
      // Loops over a copy so the loop does not depend on the element's live list. A relationship
      // that is both start and end appears twice; its second remove does nothing because contains
      // is then false.
      for (SimulatedRelationship r : new ArrayList<SimulatedRelationship>(element.getRelationships())) {
        remove(r);
      }
      elements.remove(element);
      SimulationEvent event = new SimulationEvent(this, element);
      for (SimulationListener l : listenerList.getListeners(SimulationListener.class)) {
        l.objectRemoved(event);
      }
      // Element listeners hear of the removal after the simulation listeners, and only for an
      // AbstractElement, since fireObjectRemoved is declared there.
      if (element instanceof AbstractElement) {
        ((AbstractElement) element).fireObjectRemoved();
      }
    }
  }

  public void addSimulationListener(SimulationListener l) {
    listenerList.add(SimulationListener.class, l);
  }

  public void removeSimulationListener(SimulationListener l) {
    listenerList.remove(SimulationListener.class, l);
  }

  public void write(DOMOutput out) throws IOException {
    out.openElement("elements");
    for (SimulatedElement elem : elements) {
      out.writeObject(elem);
    }
    out.closeElement();
  }

  public void read(DOMInput in) throws IOException {
    in.openElement("elements");
    // Each read element goes through add, so listeners are told and duplicate elements in the
    // input are dropped.
    for (int i = 0; i < in.getElementCount(); i++) {
      add((SimulatedElement) in.readObject(i));
    }
    in.closeElement();
  }
}
