/*
 * Checks the lookups of a RelationalERModel: creating elements by concept, listing entities sorted
 * by name and listing relationships, finding an entity by its exact name, and rejecting an unknown
 * concept. It also checks the name order of CEREntitySetNameComparator.
 */
package ch.fhz.cm.rer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ch.fhz.cm.cer.model.CEREntitySet;
import ch.fhz.cm.cer.model.CEREntitySetNameComparator;
import ch.fhz.cm.rer.model.Entity;
import ch.fhz.cm.rer.model.RelationalERModel;
import ch.fhz.cm.rer.model.Relationship;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LookupTest {

    /**
     * Creates the entity through the model's factory and adds it, so it is listed like any other
     * model element.
     */
    private static Entity entity(RelationalERModel model, String name) {
        Entity e = (Entity) model.create(RelationalERModel.ENTITY);
        e.setName(name);
        model.add(e);
        return e;
    }

    @Test
    public void entitiesAreListedByNameAndFoundByName() {
        RelationalERModel model = new RelationalERModel();
        Entity c = entity(model, "c");
        Entity b = entity(model, "B");
        Relationship r = (Relationship) model.create(RelationalERModel.RELATIONSHIP);
        model.add(r);
        // c was added first, but the list is sorted by name, giving B before c.
        assertEquals(Arrays.asList(b, c), new ArrayList<Entity>(model.getSimulatedEntities()));
        assertEquals(Arrays.asList(r), new ArrayList<Relationship>(model.getSimulatedRelationships()));
        assertSame(c, model.getSimulatedEntity("c"));
        // The name must match in case.
        assertNull(model.getSimulatedEntity("C"));
    }

    @Test
    public void createRejectsAnUnknownConcept() {
        try {
            new RelationalERModel().create(2);
            fail();
        } catch (IllegalArgumentException e) {
            // The exception message is the rejected number as text.
            assertEquals("2", e.getMessage());
        }
    }

    @Test
    public void entitySetsAreOrderedCaseSensitivelyByName() {
        List<CEREntitySet> sets = new ArrayList<CEREntitySet>();
        for (String name : new String[]{"b", "a", "B"}) {
            sets.add(new CEREntitySet(name));
        }
        // Sorting is case-sensitive, so uppercase names come first: "B", "a", "b".
        sets.sort(new CEREntitySetNameComparator());
        assertEquals("B", sets.get(0).getName());
        assertEquals("a", sets.get(1).getName());
        // Two distinct sets with the same name compare as equal.
        assertTrue(new CEREntitySetNameComparator().compare(sets.get(2), new CEREntitySet("b")) == 0);
    }
}
