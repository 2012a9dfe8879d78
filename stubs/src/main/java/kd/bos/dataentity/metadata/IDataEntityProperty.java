/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.dataentity.metadata;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * A property of a bill or entry type, reading and writing its value on a row.
 */
public interface IDataEntityProperty {

    String getName();

    default Object getValueFast(DynamicObject row) {
        return row.get(getName());
    }

    default void setValueFast(DynamicObject row, Object value) {
        row.set(getName(), value);
    }
}
