/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.entity.property;

import kd.bos.entity.EntityType;

/**
 * An entry nested in an entry's rows.
 */
public class SubEntryProp extends EntryProp {

    public SubEntryProp(EntityType itemType) {
        super(itemType);
    }
}
