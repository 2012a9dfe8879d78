/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

/**
 * The rows of an entry.
 */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {

    private static final long serialVersionUID = 1L;

    public DynamicObject addNew() {
        // The new row has no type, unlike the host's addNew, which builds a row of the entry's
        // type.
        DynamicObject row = new DynamicObject();
        add(row);
        return row;
    }
}
