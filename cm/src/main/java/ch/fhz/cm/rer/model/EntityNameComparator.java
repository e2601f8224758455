/*
 * Gives an ordering of entities by their names for use as a Comparator of Entity.
 */
package ch.fhz.cm.rer.model;

import java.util.Comparator;

/**
 * Orders entities by name with String's case-sensitive ordering; both names must be non-null.
 */
public class EntityNameComparator implements Comparator<Entity> {

    public int compare(Entity o1, Entity o2) {
        // String's ordering puts uppercase before lowercase, so "Zone" sorts before "area".
        return o1.getName().compareTo(o2.getName());
    }

}
