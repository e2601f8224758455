// Plain stand-in for JHotDraw 7's org.jhotdraw.xml.DOMOutput, not the library.
package org.jhotdraw.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.util.IdentityHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes DOMStorable objects into an XML document. An object's element is named by its class; an
 * object written a second time gets an element that only refers to the id of the first.
 */
public class DOMOutput {
    private Document document;
    private Element current;
    private IdentityHashMap<Object, String> ids = new IdentityHashMap<Object, String>();

    /**
     * JHotDraw's DOMOutput is an interface, implemented by JavaxDOMOutput and NanoXMLDOMOutput,
     * while this class builds the document itself.
     */
    public DOMOutput(String rootName) throws IOException {
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (Exception e) {
            throw new IOException(e);
        }
        current = document.createElement(rootName);
        document.appendChild(current);
    }

    public void openElement(String tagName) {
        Element e = document.createElement(tagName);
        current.appendChild(e);
        current = e;
    }

    public void closeElement() {
        current = (Element) current.getParentNode();
    }

    public void addAttribute(String name, String value) {
        if (value != null) {
            current.setAttribute(name, value);
        }
    }

    public void addAttribute(String name, int value) {
        addAttribute(name, Integer.toString(value));
    }

    public void addAttribute(String name, double value) {
        addAttribute(name, Double.toString(value));
    }

    public void addAttribute(String name, boolean value) {
        addAttribute(name, Boolean.toString(value));
    }

    public void writeObject(Object o) throws IOException {
        // JHotDraw's JavaxDOMOutput gets the tag name from a DOMFactory, not from the class.
        openElement(o.getClass().getName());
        String id = ids.get(o);
        if (id != null) {
            current.setAttribute("ref", id);
        } else {
            id = Integer.toString(ids.size());
            ids.put(o, id);
            current.setAttribute("id", id);
            ((DOMStorable) o).write(this);
        }
        closeElement();
    }

    public void save(OutputStream out) throws IOException {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(document), new StreamResult(out));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
