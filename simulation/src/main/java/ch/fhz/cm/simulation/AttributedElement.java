package ch.fhz.cm.simulation;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * An element that has a list of attributes associated with it.
 */
public abstract class AttributedElement<T extends SimulatedAttribute> extends AbstractElement {

  protected ArrayList<T> attributes = new ArrayList<T>();

  protected static class AttributeHandler<T extends SimulatedAttribute> implements PropertyChangeListener {

    private AttributedElement<T> owner;

    public AttributeHandler(AttributedElement<T> owner) {
      this.owner = owner;
    }

    public void propertyChange(PropertyChangeEvent evt) {
      // The source is always an attribute in this list, because addAttribute attaches the handler
      // and removeAttribute detaches it. Its current index is looked up on each change.
      owner.fireAttributeChanged(owner.getAttributeIndex((T) evt.getSource()));
    }
  }
  protected AttributeHandler attributeHandler = new AttributeHandler(this);

  /**
   * create a new instance of the attribute type
   * @return a new attribute
   */
  protected abstract T createAttribute();

  public void addAttribute(String name) {
    T t = createAttribute();
    t.setName(name);
    addAttribute(t);
  }

  public void addAttribute(T attr) {
    addAttribute(getAttributeCount(), attr);
  }

  public void addAttribute(int index, T attr) {
    // The index must be 0..count; an invalid one throws here, before any listener is attached.
    attributes.add(index, attr);
    attr.addPropertyChangeListener(attributeHandler);
    fireAttributeAdded(index);
  }

  public boolean containsAttribute(T a) {
    return attributes.contains(a);
  }

  public boolean isAttribute(String name) {
    Iterator<T> i = attributes.iterator();
    while (i.hasNext()) {
      T attr = i.next();
      // Exact name match only; unlike getAttribute(String), a trailing "=value" is not stripped.
      if (attr.getAttributeName().equals(name)) {
        return true;
      }
    }
    return false;
  }

  public T getAttribute(String name) {
    // Text from the first '=' on is ignored, so "speed=3" finds "speed". The first match wins, and
    // null means no match.
    int p = name.indexOf('=');
    if (p != -1) {
      name = name.substring(0, p);
    }
    Iterator<T> i = attributes.iterator();
    while (i.hasNext()) {
      T attr = i.next();
      if (attr.getAttributeName().equals(name)) {
        return attr;
      }
    }
    return null;
  }

  public int getAttributeIndex(T attr) {
    return attributes.indexOf(attr);
  }

  public T getAttribute(int index) {
    return attributes.get(index);
  }

  public T removeAttribute(int index) {
    T removed = attributes.remove(index);
    removed.removePropertyChangeListener(attributeHandler);
    // The removed attribute is passed on because it is no longer in the list to look up by index.
    fireAttributeRemoved(index, removed);
    return removed;
  }

  public Collection<T> getAttributes() {
    // Read-only view, so every change goes through add or remove and keeps the listener pairing.
    return Collections.unmodifiableList(attributes);
  }

  public int getAttributeCount() {
    return attributes.size();
  }

  // Event listener support
  public void addAttributedElementListener(AttributedElementListener l) {
    listenerList.add(AttributedElementListener.class, l);
  }

  public void removeAttributedElementListener(AttributedElementListener l) {
    listenerList.remove(AttributedElementListener.class, l);
  }

  protected void fireAttributeAdded(int index) {
    AttributedElementEvent event = null;
    // Notify all listeners that have registered interest for
    // notification on this event type. The event instance
    // is lazily created using the parameters passed into
    // the fire method.
    Object[] listeners = listenerList.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == AttributedElementListener.class) {
        // Lazily create the event
        if (event == null) {
          // Fired after insertion, so the index already holds the new attribute.
          event = new AttributedElementEvent(this, index, getAttribute(index));
        }
        ((AttributedElementListener) listeners[i + 1]).attributeAdded(event);
      }
    }
  }

  protected void fireAttributeRemoved(int index, T attribute) {
    AttributedElementEvent event = null;
    // Notify all listeners that have registered interest for
    // notification on this event type. The event instance
    // is lazily created using the parameters passed into
    // the fire method.
    Object[] listeners = listenerList.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == AttributedElementListener.class) {
        // Lazily create the event
        if (event == null) {
          event = new AttributedElementEvent(this, index, attribute);
        }
        ((AttributedElementListener) listeners[i + 1]).attributeRemoved(event);
      }
    }
  }

  protected void fireAttributeChanged(int index) {
    AttributedElementEvent event = null;
    // Notify all listeners that have registered interest for
    // notification on this event type. The event instance
    // is lazily created using the parameters passed into
    // the fire method.
    Object[] listeners = listenerList.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == AttributedElementListener.class) {
        // Lazily create the event
        if (event == null) {
          event = new AttributedElementEvent(this, index, getAttribute(index));
        }
        ((AttributedElementListener) listeners[i + 1]).attributeChanged(event);
      }
    }
  }

  @Override
  public AttributedElement clone() {
    // super.clone() is shallow, so the copy would share this list and a handler bound to this
    // element; both are replaced before any attribute is added.
    AttributedElement that = (AttributedElement) super.clone();
    that.attributes = new ArrayList<T>();
    that.attributeHandler = new AttributeHandler(that);
    for (T thisAttr : attributes) {
      // Each attribute is cloned and added through addAttribute, so the copy's handler listens to
      // it and the copy's listeners get an added event.
      that.addAttribute((T) thisAttr.clone());
    }
    return that;
  }

  public void write(DOMOutput out) throws IOException {
    // No "attributes" element is written when empty; read treats its absence as no attributes.
    if (attributes.size() > 0) {
      out.openElement("attributes");
      Iterator<T> i = attributes.iterator();
      while (i.hasNext()) {
        out.writeObject(i.next());
      }
      out.closeElement();
    }
  }

  public void read(DOMInput in) throws IOException {
    if (in.getElementCount("attributes") > 0) {
      in.openElement("attributes");
      for (int i = 0; i < in.getElementCount(); i++) {
        // Read attributes are appended after existing ones, firing an added event for each.
        addAttribute((T) in.readObject(i));
      }
      in.closeElement();
    }
  }
}
