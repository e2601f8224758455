package ch.fhz.cm.rer.model;

import ch.fhz.cm.simulation.AbstractSimulation;
import ch.fhz.cm.simulation.SimulatedElement;
import ch.fhz.cm.simulation.SimulatedObject;
import ch.fhz.cm.simulation.SimulatedRelationship;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import org.jhotdraw.util.ResourceBundleUtil;

/**
 * A simulation holding entities and relationships, with lookups by concept, a factory for both
 * concepts and a textual comparison of two models.
 */
public class RelationalERModel
        extends AbstractSimulation {

    // Localizable strings
    public static final ResourceBundleUtil labels = ResourceBundleUtil.getLAFBundle("ch.fhz.cm.rer.Labels", Locale.getDefault());
    /**
     * Concept codes. create() takes them, and they are compared with getSimulatedConcept() to tell
     * entities from relationships.
     */
    public final static int ENTITY = 0;
    public final static int RELATIONSHIP = 1;

    /**
     * Use this to retrieve a specific simulated entity.
     * @param name the name of the entity
     * @return Returns <code>null</code> if there are no such entities.
     */
    public Entity getSimulatedEntity(String name) {
        for (SimulatedElement elem : getElements()) {
            if (elem.getSimulatedConcept() == ENTITY) {
                Entity entity = (Entity) elem;
                // Returns the first entity whose name equals the argument. A null name never
                // matches, since equals(null) is false.
                if (entity.getName().equals(name)) {
                    return entity;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")

    /**
     * Retrieves a list of the simulated entities sorted by name.
     */
    public Collection<Entity> getSimulatedEntities() {
        LinkedList<Entity> result = new LinkedList<Entity>();
        for (SimulatedElement elem : getElements()) {
            if (elem.getSimulatedConcept() == ENTITY) {
                result.add((Entity) elem);
            }
        }
        // Sorted with EntityNameComparator. Relationships below keep the order of
        // getRelationships().
        Collections.sort(result, new EntityNameComparator());
        return result;
    }

    @SuppressWarnings("unchecked")

    /**
     * Retrieves a list of the simulated relationships.
     */
    public Collection<Relationship> getSimulatedRelationships() {
        LinkedList<Relationship> result = new LinkedList<Relationship>();
        for (SimulatedRelationship elem : getRelationships()) {
            if (elem.getSimulatedConcept() == RELATIONSHIP) {
                result.add((Relationship) elem);
            }
        }
        return result;
    }

    public SimulatedObject create(int simulatedConcept) {
        SimulatedObject elem;
        switch (simulatedConcept) {
            case ENTITY:
                elem = new Entity();
                break;
            case RELATIONSHIP:
                elem = new Relationship();
                break;
            default:
                // An unknown concept code throws, with the code as the message.
                throw new IllegalArgumentException(simulatedConcept + "");
        }
        return elem;
    }

    /**
     * This method compares this and the supplied Relational ER model and
     * returns a string that describes the differences.
     * It matches elements by descending priorities:
     * <ul>
     * <li>Entities are first matched by same name, same number of
     * relationships and same number of attributes, then by same name and
     * one of these counts, and finally by same name only. Each priority
     * level is repeated as long as matches are found; already matched
     * entities are ignored.</li>
     * <li>Remaining entities are matched by their related entities, first if
     * all of them, then if all but one of them are matched.</li>
     * <li>The attributes of matched entities are matched by name and by
     * concept (isPrimaryKey() and isForeignKey()).</li>
     * <li>Relationships are matched by their end entities, labels,
     * cardinalities and attributes.</li>
     * </ul>
     * <p>
     * Each difference description in the string is separated by a line feed
     * character '\n'.
     * </p>
     *
     * @param that the model to compare with
     * @return the differences, or <code>null</code> if there are none
     */
    @SuppressWarnings("unchecked")

    public String describeDifferencesTo(RelationalERModel that) {
        // Handle the trivial cases:
        if (that == this) {
            // The same instance never differs from itself, so it returns without comparing.
            return null;
        }
        // Create duplicates of the entity collections and
        // map them, to exclude already compared or matched items.
        HashSet<Entity> thatEntityBag = new HashSet<Entity>(that.getSimulatedEntities());
        HashSet<Entity> thisEntityBag = new HashSet<Entity>(getSimulatedEntities());
        // Both maps are keyed by elements of this model and hold the matched elements of that.
        HashMap<Entity, Entity> entityMap = new HashMap<Entity, Entity>();
        HashMap<RERAttribute, RERAttribute> attributeMap = new HashMap<RERAttribute, RERAttribute>();
        StringBuilder buf = new StringBuilder();
        if (thisEntityBag.size() != thatEntityBag.size()) {
            // The buffer is still empty here, so no separator is needed.
            buf.append(labels.getFormatted("diffEntityCount",
                    thisEntityBag.size(), thatEntityBag.size()));
        }
        // Find matching entities. Iterate over the priorities and repeat
        // each priority as long as matches are found.
        for (int entityQuality = 3; entityQuality > 0; entityQuality--) {
            boolean matched;
            do {
                matched = false;
                FirstThisEntity :
                for (Entity thisE : thisEntityBag) {
                    Iterator<Entity> i = thatEntityBag.iterator();
                    while (i.hasNext()) {
                        Entity thatE = i.next();
                        // Test for entity quality:
                        int match = 0;
                        if (thisE.getName().equals(thatE.getName())) {
                            match++;
                            if (thisE.getRelationships().size() == thatE.getRelationships().size()) {
                                match++;
                            }
                            if (thisE.getAttributeCount() == thatE.getAttributeCount()) {
                                match++;
                            }
                        }
                        // A pair must score exactly the current quality, not at least it. Higher
                        // scores are already used up at earlier levels, so exact equality still
                        // takes the best pairs first. For example, a pair with the same name and
                        // relationship count but a different attribute count scores 2 and is
                        // paired during the quality 2 pass. Entities with different names score 0
                        // and are never paired here.
                        if (match == entityQuality) {
                            entityMap.put(thisE, thatE);
                            // Removing from the set being iterated is allowed only because the
                            // labeled break leaves the for-each at once. Continuing to iterate
                            // after the removal would throw ConcurrentModificationException, so
                            // the do-while restarts the scan with fresh iterators.
                            thisEntityBag.remove(thisE);
                            thatEntityBag.remove(thatE);
                            matched = true;
                            break FirstThisEntity;
                        }
                    }
                }
            } while (matched && thisEntityBag.size() > 0 && thatEntityBag.size() > 0);
        }
        // Find remaining matching entities by their related entities.
        // Iterate over remaining priorities:
        for (int relatedEntityQuality = 2; relatedEntityQuality > 0; relatedEntityQuality--) {
            boolean matched;
            do {
                matched = false;
                FirstThisEntity :
                for (Entity thisE : thisEntityBag) {
                    Collection<Entity> thisRE = thisE.getRelatedEntities();
                    // An entity is a candidate only if it has related entities and every one of
                    // them is already a key of entityMap. Entities without relationships can
                    // therefore never be paired in this phase.
                    if (thisRE.size() == 0 || !entityMap.keySet().containsAll(thisRE)) {
                        // Skip entities which do not have related entities or
                        // at least on which we do not have a match yet.
                        continue;
                    }
                    Iterator<Entity> i = thatEntityBag.iterator();
                    while (i.hasNext()) {
                        Entity thatE = i.next();
                        // Test for entity quality:
                        int match = 0;
                        LinkedList<Entity>  thatREBag=new LinkedList<Entity> (thatE.getRelatedEntities());
                        // A candidate in that must have as many related entities as thisE, and all
                        // of them must already be matched values.
                        if (thatREBag.size() != thisRE.size() || !entityMap.values().containsAll(thatREBag)) {
                            // Skip entities whose related entities differ in number
                            // or are not all matched yet.
                            continue;
                        }
                        // Extract matched entities from thatREBag:
                        for (Entity e : thisRE) {
                            // LinkedList.remove drops only one occurrence, so a related entity
                            // listed twice needs two counterparts.
                            thatREBag.remove(entityMap.get(e));
                        }
                        // If nothing is left, the pair scores 2. For example, A and B map to A'
                        // and B', and thatE relates to A' and B'. If one entity is left, it scores
                        // 1. For example, thatE relates to A' and C', where C' is matched to some
                        // other entity.
                        if (thatREBag.size() == 0) {
                            // All related entities are matches.
                            match++;
                            match++;
                        }
                        if (thatREBag.size() == 1) {
                            // All but one related entities are matches.
                            match++;
                        }
                        if (match == relatedEntityQuality) {
                            entityMap.put(thisE, thatE);
                            thisEntityBag.remove(thisE);
                            thatEntityBag.remove(thatE);
                            matched = true;
                            break FirstThisEntity;
                        }
                    }
                }
            } while (matched && thisEntityBag.size() > 0 && thatEntityBag.size() > 0);
        }
        // Entities which could not be matched remain in both bags.
        // Now each entity, which is in this but not in that,
        // is too much:
        for (Entity e : thisEntityBag) {
            if (buf.length() > 0) {
                buf.append('\n');
            }
            buf.append(labels.getFormatted("diffEntityTooMuch", e.getName()));
        }
        // Now each entity, which is in that but not in this,
        // is missing:
        for (Entity e : thatEntityBag) {
            if (buf.length() > 0) {
                buf.append('\n');
            }
            buf.append(labels.getFormatted("diffEntityMissing", e.getName()));
        }
        // Now compare the names and types of the matched entities:
        for (Map.Entry<Entity, Entity> entry : entityMap.entrySet()) {
            Entity thisE = entry.getKey();
            Entity thatE = entry.getValue();
            if (!thisE.getName().equals(thatE.getName())) {
                if (buf.length() > 0) {
                    buf.append('\n');
                }
                buf.append(labels.getFormatted("diffEntityName",
                        thisE.getName(), thatE.getName()));
            }
            // Types are compared with !=. The message shows the type from that.
            if (thisE.getType() != thatE.getType()) {
                if (buf.length() > 0) {
                    buf.append('\n');
                }
                buf.append(labels.getFormatted("diffEntityType",
                        thisE.getName(), thatE.getType()));
            }
        }
        // Now compare entity attributes:
        for (Map.Entry<Entity, Entity> entry : entityMap.entrySet()) {
            Entity thisE = entry.getKey();
            Entity thatE = entry.getValue();
            // Create duplicates of the attribute collections
            // to exclude already matched items.
            HashSet<RERAttribute> thisEAttrBag = new HashSet<RERAttribute>(thisE.getAttributes());
            HashSet<RERAttribute> thatEAttrBag = new HashSet<RERAttribute>(thatE.getAttributes());
            // Find matching attributes. Iterate over the priorities and repeat
            // each priority as long as matches are found.
            for (int attributeQuality = 3; attributeQuality > 0; attributeQuality--) {
                boolean matched;
                do {
                    matched = false;
                    FirstThisAttribute :
                    for (RERAttribute thisEA : thisEAttrBag) {
                        Iterator<RERAttribute> i = thatEAttrBag.iterator();
                        while (i.hasNext()) {
                            RERAttribute thatEA = i.next();
                            // Test for attribute quality:
                            int match = 0;
                            if (thisEA.getName().equals(thatEA.getName())) {
                                match++;
                                if (thisEA.isPrimaryKey() == thatEA.isPrimaryKey()) {
                                    match++;
                                }
                                if (thisEA.isForeignKey() == thatEA.isForeignKey()) {
                                    match++;
                                }
                            } else {
                                // Attributes with different names can still score through shared
                                // key flags: 1 point each for both being primary keys and for both
                                // being foreign keys. For example, id (PK) against nr (PK),
                                // neither being a foreign key, scores 1 and pairs at quality 1,
                                // the same as a same-name pair whose two key flags both differ.
                                if (thisEA.isPrimaryKey() && thatEA.isPrimaryKey()) {
                                    match++;
                                }
                                if (thisEA.isForeignKey() && thatEA.isForeignKey()) {
                                    match++;
                                }
                            }
                            if (match == attributeQuality) {
                                // attributeMap is shared by all entity pairs and is keyed by the
                                // attribute instance of this model.
                                attributeMap.put(thisEA, thatEA);
                                thisEAttrBag.remove(thisEA);
                                thatEAttrBag.remove(thatEA);
                                matched = true;
                                break FirstThisAttribute;
                            }
                        }
                    }
                } while (matched && thisEAttrBag.size() > 0 && thatEAttrBag.size() > 0);
            }
            // Now each attribute, which is in this but not in that for this entity,
            // is too much:
            for (RERAttribute a : thisEAttrBag) {
                if (buf.length() > 0) {
                    buf.append('\n');
                }
                buf.append(labels.getFormatted("diffAttributeTooMuch",
                        thisE.getName(), a.getName()));
            }
            // Now each attribute, which is in that but not in this for this entity,
            // is missing:
            for (RERAttribute a : thatEAttrBag) {
                if (buf.length() > 0) {
                    buf.append('\n');
                }
                buf.append(labels.getFormatted("diffAttributeMissing",
                        thisE.getName(), a.getName()));
            }
            // Now compare the matched attributes:
            for (RERAttribute thisEA : thisE.getAttributes()) {
                RERAttribute thatEA = attributeMap.get(thisEA);
                if (thatEA == null) {
                    // Skip attributes which do not have a match.
                    continue;
                }
                if (!thisEA.getName().equals(thatEA.getName())) {
                    if (buf.length() > 0) {
                        buf.append('\n');
                    }
                    buf.append(labels.getFormatted("diffAttributeName",
                            thisE.getName(),
                            thisEA.getName(),
                            thatEA.getName()));
                }
                if (thisEA.isPrimaryKey() != thatEA.isPrimaryKey()) {
                    if (buf.length() > 0) {
                        buf.append('\n');
                    }
                    // The message key depends on the flag in this model. It says whether the
                    // primary key must be removed or added.
                    buf.append(labels.getFormatted((thisEA.isPrimaryKey()) ? "diffAttributeNoPrimaryKey" : "diffAttributePrimaryKey",
                            thisE.getName(), thisEA.getName()));
                }
                if (thisEA.isForeignKey() != thatEA.isForeignKey()) {
                    if (buf.length() > 0) {
                        buf.append('\n');
                    }
                    buf.append(labels.getFormatted((thisEA.isForeignKey()) ? "diffAttributeNoForeignKey" : "diffAttributeForeignKey",
                            thisE.getName(), thisEA.getName()));
                }
            }
        }
        // Now compare relationships.
        HashMap<Relationship, Relationship> relationshipMap = new HashMap<Relationship, Relationship>();

        // Create duplicates of the relationship collections to exclude
        // already compared or matched items.
        HashSet<Relationship> thatRelationshipBag = new HashSet<Relationship>(that.getSimulatedRelationships());
        HashSet<Relationship> thisRelationshipBag = new HashSet<Relationship>(getSimulatedRelationships());
        if (thisRelationshipBag.size() != thatRelationshipBag.size()) {
            if (buf.length() > 0) {
                buf.append('\n');
            }
            buf.append(labels.getFormatted("diffRelationshipCount",
                    thisRelationshipBag.size(), thatRelationshipBag.size()));
        }
        // Remove relationships whose end entities could not be mapped.

        for (int endpointQuality = 1; endpointQuality > 0; endpointQuality--) {

            boolean removed;
            do {
                removed = false;
                FirstThisRelationship :
                for (Relationship thisR : thisRelationshipBag) {
                    Iterator<Relationship> i = thatRelationshipBag.iterator();
                    while (i.hasNext()) {
                        Relationship thatR = i.next();
                        // Test for entity endpoint quality:
                        if (entityMap.get(thisR.getStart()) == null || entityMap.get(thisR.getEnd()) == null) {
                            thisRelationshipBag.remove(thisR);
                            removed = true;
                            if (buf.length() > 0) {
                                buf.append('\n');
                            }
                            buf.append(labels.getFormatted("diffRelationshipNotMappable",
                                    thisR.getStart().getName(), thisR.getEnd().getName()));
                            break FirstThisRelationship;
                        }

                    }
                }
            } while (removed && thisRelationshipBag.size()>0 && thatRelationshipBag.size()>0);
        }

        // Find matching relationsips. Iterate over the priorities.
        for (int relationshipQuality = 5; relationshipQuality > 0; relationshipQuality--) {

            boolean removed;
            do {
                removed = false;
                FirstThisRelationship :
                for (Relationship thisR : thisRelationshipBag) {
                    Iterator<Relationship> i = thatRelationshipBag.iterator();
                    while (i.hasNext()) {
                        Relationship thatR = i.next();
                        // Test for relationship quality:
                        int match = 0;
                        // The end entities match in either direction. The relationship in that may
                        // run from end to start.
                        if ((entityMap.get(thisR.getStart()) == thatR.getStart() && entityMap.get(thisR.getEnd()) == thatR.getEnd())
                                || (entityMap.get(thisR.getStart()) == thatR.getEnd() && entityMap.get(thisR.getEnd()) == thatR.getStart())) {
                            match++;
                            // When the relationship in that runs backwards, its start and end
                            // values are swapped before being compared with this one.
                            boolean isReverse = entityMap.get(thisR.getStart()) == thatR.getEnd();
                            // Only start labels are scored. A null label on either side scores
                            // nothing.
                            String thatRStartL = (isReverse) ? thatR.getEndLabel() : thatR.getStartLabel();
                            if (thisR.getStartLabel() != null && thatRStartL != null &&
                                    thisR.getStartLabel().equals(thatRStartL)) {
                                match++;
                            }
                            if (thisR.getStartCardinality() == ((isReverse) ? thatR.getEndCardinality() : thatR.getStartCardinality()) &&
                                    thisR.getEndCardinality() == ((isReverse) ? thatR.getStartCardinality() : thatR.getEndCardinality())) {
                                match++;
                            }
                            RERAttribute thisRStartA = thisR.getStartAttribute();
                            RERAttribute thisREndA = thisR.getEndAttribute();
                            RERAttribute thatRStartA = (isReverse) ? thatR.getEndAttribute() : thatR.getStartAttribute();
                            RERAttribute thatREndA = (isReverse) ? thatR.getStartAttribute() : thatR.getEndAttribute();
                            // Attribute points need all four end attributes. Without them a pair
                            // scores at most 3, so it can match only from quality 3 down.
                            if (thisRStartA != null && thatRStartA != null && thisREndA != null && thatREndA != null) {
                                if (thisRStartA.getName().equals(thatRStartA.getName()) &&
                                        thisREndA.getName().equals(thatREndA.getName())) {
                                    match++;
                                }
                                if (thisRStartA.isPrimaryKey() == thatRStartA.isPrimaryKey() &&
                                        thisREndA.isPrimaryKey() == thatREndA.isPrimaryKey()) {
                                    match++;
                                }
                            }
                        }
                        // As for entities, the score must equal the current level exactly, and the
                        // break leaves the iteration right after the removal.
                        if (match == relationshipQuality) {
                            thisRelationshipBag.remove(thisR);
                            removed = true;
                            thatRelationshipBag.remove(thatR);
                            relationshipMap.put(thisR, thatR);
                            break FirstThisRelationship;
                        }
                    }
                }
            } while (removed && thisRelationshipBag.size()>0 && thatRelationshipBag.size()>0);
        }
        // Now compare the matched relationships:
        for (Map.Entry<Relationship, Relationship> entry : relationshipMap.entrySet()) {
            Relationship thisR = entry.getKey();
            Relationship thatR = entry.getValue();
            if ((entityMap.get(thisR.getStart()) != thatR.getStart() && entityMap.get(thisR.getStart()) != thatR.getEnd())
                    || (entityMap.get(thisR.getEnd()) != thatR.getStart() && entityMap.get(thisR.getEnd()) != thatR.getEnd())) {
                if (buf.length() > 0) {
                    buf.append('\n');
                }
                buf.append(labels.getFormatted("diffRelationshipEnds",
                        thisR.getStart().getName(), thisR.getEnd().getName(),
                        thatR.getStart().getName(), thatR.getEnd().getName()));
                continue;
            }
            boolean isReverse = entityMap.get(thisR.getStart()) == thatR.getEnd();
            int thisRStartC = thisR.getStartCardinality();
            int thisREndC = thisR.getEndCardinality();
            int thatRStartC = (isReverse) ? thatR.getEndCardinality() : thatR.getStartCardinality();
            int thatREndC = (isReverse) ? thatR.getStartCardinality() : thatR.getEndCardinality();
            // A zero cardinality in that never produces a difference on its side.
            if ((thisRStartC != thatRStartC && thatRStartC != 0) ||
                    (thisREndC != thatREndC && thatREndC != 0)) {
                // The cardinality on some side of the relationship
                // does not match the cardinality in the corresponding model.
                if (buf.length() > 0) {
                    buf.append('\n');
                }
                buf.append(labels.getFormatted("diffRelationshipCardinality",
                        thisR.getStart().getName(), thisR.getEnd().getName(),
                        thatRStartC, thatREndC));
            }

            RERAttribute thisRStartA = thisR.getStartAttribute();
            RERAttribute thisREndA = thisR.getEndAttribute();
            RERAttribute thatRStartA = (isReverse) ? thatR.getEndAttribute() : thatR.getStartAttribute();
            RERAttribute thatREndA = (isReverse) ? thatR.getStartAttribute() : thatR.getEndAttribute();
            // Missing end attributes in this are reported only when that specifies them. Extra
            // attributes in this are not reported.
            if ((thisRStartA == null && thatRStartA != null) ||
                    (thisREndA == null && thatREndA != null)) {
                // The foreign equivalent attributes are not specified in this,
                // while they are in that
                if (buf.length() > 0) {
                    buf.append('\n');
                }
                buf.append(labels.getFormatted("diffRelationshipSpecifyAttributes",
                        thisR.getStart().getName(), thisR.getEnd().getName()));
            }
            if (thisRStartA != null && thatRStartA != null &&
                    thisREndA != null && thatREndA != null) {
                // Names are compared only when all four end attributes are set.
                if (!thisRStartA.getName().equals(thatRStartA.getName())) {
                    // It's okay, if a thisRStartA is set and thatRStartA is not set.
                    // However, if both are set it is important if they do not match.
                    if (buf.length() > 0) {
                        buf.append('\n');
                    }
                    buf.append(labels.getFormatted("diffRelationshipStartAttribute",
                            thisR.getStart().getName(), thisR.getEnd().getName(),
                            thatRStartA.getName()));
                }

                if (!thisREndA.getName().equals(thatREndA.getName())) {
                    // It's okay, if a thisREndA is set and thatREndA is not set.
                    // However, if both are set it is important if they do not match.
                    if (buf.length() > 0) {
                        buf.append('\n');
                    }
                    buf.append(labels.getFormatted("diffRelationshipEndAttribute",
                            thisR.getStart().getName(), thisR.getEnd().getName(),
                            thatREndA.getName()));
                }
            }

            String thisRL = thisR.getStartLabel();
            String thatRL = (isReverse) ? thatR.getEndLabel() : thatR.getStartLabel();
            boolean thatRLTraversable = (isReverse) ? thatR.isEndTraversable() : thatR.isStartTraversable();
            // A label is reported only if that side is traversable in that and has a label. A
            // missing label in this counts as a difference.
            if (thatRLTraversable && thatRL != null && (thisRL == null || !thisRL.equals(thatRL))) {
                // The label on the start side of the relationship
                // is missing in this or differs from the one in that.
                if (buf.length() > 0) {
                    buf.append('\n');
                }
                buf.append(labels.getFormatted("diffRelationshipName",
                        thisR.getStart().getName(), thisR.getEnd().getName(),
                        thatRL));
            }
            thisRL = thisR.getEndLabel();
            thatRL = (isReverse) ? thatR.getStartLabel() : thatR.getEndLabel();
            thatRLTraversable = (isReverse) ? thatR.isStartTraversable() : thatR.isEndTraversable();
            if (thatRLTraversable && thatRL != null && (thisRL == null || !thisRL.equals(thatRL))) {
                // The label on the end side of the relationship
                // is missing in this or differs from the one in that.
                if (buf.length() > 0) {
                    buf.append('\n');
                }
                buf.append(labels.getFormatted("diffRelationshipName",
                        thisR.getStart().getName(), thisR.getEnd().getName(),
                        thatRL));
            }
            if (thisR.isResolved() != thatR.isResolved()) {
                if (buf.length() > 0) {
                    buf.append('\n');
                }
                buf.append(labels.getFormatted("diffRelationshipResolved",
                        thisR.getStart().getName(), thisR.getEnd().getName(),
                        thatR.isResolved() ? 0 : 1));
            }
        }

        // All relationships that are in this, which are not in that, are too much
        for (Relationship r : thisRelationshipBag) {
            if (buf.length() > 0) {
                buf.append('\n');
            }
            buf.append(labels.getFormatted("diffRelationshipTooMuch",
                    r.getStart().getName(), r.getEnd().getName()));
        }
        // All relationships that are in that, which are not in this, are missing
        for (Relationship r : thatRelationshipBag) {
            // A relationship touching an entity that is still unmatched in that is skipped,
            // because that entity was already reported as missing.
            if (thatEntityBag.contains(r.getStart())||thatEntityBag.contains(r.getEnd())) {
                // Do not report missing relationship, if the entities were
                // already reported as missing.
                continue;
            }
            if (buf.length() > 0) {
                buf.append('\n');
            }
            buf.append(labels.getFormatted("diffRelationshipMissing",
                    r.getStart().getName(), r.getEnd().getName()));
        }

        // Returns null rather than an empty string when there are no differences.
        return (buf.length() == 0) ? null : buf.toString();
    }
}
