/*
 * Receives one AttributedElementEvent for each attribute added to, removed from or changed in an
 * AttributedElement; implementations must provide all three methods.
 */
package ch.fhz.cm.simulation;

import java.util.EventListener;

/**
 * Listens to the attributes of an AttributedElement.
 */
public interface AttributedElementListener extends EventListener {
  public void attributeAdded(AttributedElementEvent e);

  public void attributeRemoved(AttributedElementEvent e);

  public void attributeChanged(AttributedElementEvent e);
}
