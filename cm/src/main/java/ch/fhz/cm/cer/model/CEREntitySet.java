/*
 * Holds an entity set's name, fixed at construction because no setter changes it.
 */
package ch.fhz.cm.cer.model;

/**
 * An entity set of a conceptual ER model, known here by its name.
 */
public class CEREntitySet {

    private String name;

    public CEREntitySet(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
