/*
 * Checks that an Entity reports attribute additions, removals and renames to its
 * AttributedElementListener with the attribute's current index, that attributes are found by name,
 * and that a clone owns its attributes. The constructor registers a listener that writes one line
 * per event into events, and each test compares that list with the lines it expects.
 */
package ch.fhz.cm.rer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import ch.fhz.cm.rer.model.Entity;
import ch.fhz.cm.rer.model.RERAttribute;
import ch.fhz.cm.simulation.AttributedElementEvent;
import ch.fhz.cm.simulation.AttributedElementListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AttributedElementTest {

    private Entity entity = new Entity();
    private List<String> events = new ArrayList<String>();

    public AttributedElementTest() {
        entity.addAttributedElementListener(new AttributedElementListener() {
            public void attributeAdded(AttributedElementEvent e) {
                events.add("added " + e.getIndex() + " " + ((RERAttribute) e.getAttribute()).getName());
            }

            public void attributeRemoved(AttributedElementEvent e) {
                events.add("removed " + e.getIndex() + " " + ((RERAttribute) e.getAttribute()).getName());
            }

            public void attributeChanged(AttributedElementEvent e) {
                events.add("changed " + e.getIndex() + " " + ((RERAttribute) e.getAttribute()).getName());
            }
        });
    }

    @Test
    public void addedRemovedAndChangedAttributesReachTheListenerWithTheirIndex() {
        entity.addAttribute("id");
        RERAttribute nr = new RERAttribute();
        nr.setName("nr");
        entity.addAttribute(0, nr);
        // Inserting nr at index 0 pushed id to index 1, so the rename is reported as "changed 1
        // key".
        entity.getAttribute(1).setName("key");
        entity.removeAttribute(0);
        // The expected list has no line for this rename, so once removed, nr no longer reports to
        // the entity's listener.
        nr.setName("ignored");
        assertEquals(Arrays.asList("added 0 id", "added 0 nr", "changed 1 key", "removed 0 nr"), events);
    }

    @Test
    public void attributesAreFoundByTheNameBeforeAnEqualsSign() {
        entity.addAttribute("speed");
        // Lookup compares only the part before the equals sign, so "speed=3" finds speed, while
        // "speed3" is taken whole and finds nothing.
        assertSame(entity.getAttribute(0), entity.getAttribute("speed=3"));
        assertNull(entity.getAttribute("speed3"));
    }

    @Test
    public void aClonesAttributesAreItsOwn() {
        entity.addAttribute("id");
        // The add of id is cleared so that any event the clone's edits raised on the original
        // would show in the empty list checked below.
        events.clear();
        Entity copy = (Entity) entity.clone();
        copy.getAttribute(0).setName("nr");
        copy.addAttribute("more");
        assertEquals("id", entity.getAttribute(0).getName());
        assertEquals(1, entity.getAttributeCount());
        assertEquals(Arrays.asList(), events);
    }
}
