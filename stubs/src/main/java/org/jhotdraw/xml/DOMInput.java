// Plain stand-in for JHotDraw 7's org.jhotdraw.xml.DOMInput, not the library.
package org.jhotdraw.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads DOMStorable objects from an XML document written by DOMOutput. Each id is read once, so
 * every reference to it gives back the same instance.
 */
public class DOMInput {
    private Element current;
    private HashMap<String, Element> elements = new HashMap<String, Element>();
    private HashMap<String, Object> objects = new HashMap<String, Object>();

    /**
     * JHotDraw's DOMInput is an interface, implemented by JavaxDOMInput and NanoXMLDOMInput, while
     * this class parses the stream itself.
     */
    public DOMInput(InputStream in) throws IOException {
        try {
            current = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new IOException(e);
        }
        NodeList all = current.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            Element e = (Element) all.item(i);
            if (e.hasAttribute("id")) {
                elements.put(e.getAttribute("id"), e);
            }
        }
    }

    private ArrayList<Element> children(String tagName) {
        ArrayList<Element> list = new ArrayList<Element>();
        for (Node n = current.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (tagName == null || n.getNodeName().equals(tagName))) {
                list.add((Element) n);
            }
        }
        return list;
    }

    public int getElementCount() {
        return children(null).size();
    }

    public int getElementCount(String tagName) {
        return children(tagName).size();
    }

    public void openElement(String tagName) throws IOException {
        ArrayList<Element> list = children(tagName);
        if (list.isEmpty()) {
            throw new IOException("no element " + tagName);
        }
        current = list.get(0);
    }

    public void closeElement() {
        current = (Element) current.getParentNode();
    }

    public String getAttribute(String name, String defaultValue) {
        return current.hasAttribute(name) ? current.getAttribute(name) : defaultValue;
    }

    public int getAttribute(String name, int defaultValue) {
        return current.hasAttribute(name) ? Integer.parseInt(current.getAttribute(name)) : defaultValue;
    }

    public double getAttribute(String name, double defaultValue) {
        return current.hasAttribute(name) ? Double.parseDouble(current.getAttribute(name)) : defaultValue;
    }

    public boolean getAttribute(String name, boolean defaultValue) {
        return current.hasAttribute(name) ? Boolean.parseBoolean(current.getAttribute(name)) : defaultValue;
    }

    /**
     * Reads the object of the index-th child element. A reference whose object was not read yet
     * reads the element that holds it.
     */
    public Object readObject(int index) throws IOException {
        Element e = children(null).get(index);
        String id = e.hasAttribute("ref") ? e.getAttribute("ref") : e.getAttribute("id");
        Object o = objects.get(id);
        if (o == null) {
            e = elements.get(id);
            if (e == null) {
                throw new IOException("no object with id " + id);
            }
            try {
                // Creates the object from its class name through a no-argument constructor, while
                // JHotDraw asks a DOMFactory.
                o = Class.forName(e.getTagName()).asSubclass(DOMStorable.class).getDeclaredConstructor().newInstance();
            } catch (Exception ex) {
                throw new IOException(ex);
            }
            objects.put(id, o);
            Element saved = current;
            current = e;
            ((DOMStorable) o).read(this);
            current = saved;
        }
        return o;
    }
}
