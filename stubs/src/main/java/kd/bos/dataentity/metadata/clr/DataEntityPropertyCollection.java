/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.dataentity.metadata.clr;

import java.util.ArrayList;
import java.util.Arrays;

import kd.bos.dataentity.metadata.IDataEntityProperty;

/**
 * The properties of a type, looked up by name.
 */
public class DataEntityPropertyCollection extends ArrayList<IDataEntityProperty> {

    private static final long serialVersionUID = 1L;

    public DataEntityPropertyCollection(IDataEntityProperty... properties) {
        super(Arrays.asList(properties));
    }

    public IDataEntityProperty get(String name) {
        for (IDataEntityProperty property : this) {
            if (property.getName().equals(name)) {
                return property;
            }
        }
        return null;
    }
}
