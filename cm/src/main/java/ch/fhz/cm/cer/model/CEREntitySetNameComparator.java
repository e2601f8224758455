/*
 * Orders entity sets by name, using case-sensitive String comparison.
 */
package ch.fhz.cm.cer.model;

import java.util.Comparator;

public class CEREntitySetNameComparator implements Comparator<CEREntitySet> {

    public int compare(CEREntitySet o1, CEREntitySet o2) {
        return o1.getName().compareTo(o2.getName());
    }

}
