/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.entity.property;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntityType;

/**
 * An entry: its value on a row is the collection of the entry's rows, of the entry's type.
 */
public class EntryProp implements IDataEntityProperty {

    private final EntityType itemType;

    public EntryProp(EntityType itemType) {
        this.itemType = itemType;
    }

    @Override
    public String getName() {
        return itemType.getName();
    }

    public EntityType getItemType() {
        return itemType;
    }

    @Override
    public Object getValueFast(DynamicObject row) {
        return row.getDynamicObjectCollection(getName());
    }
}
