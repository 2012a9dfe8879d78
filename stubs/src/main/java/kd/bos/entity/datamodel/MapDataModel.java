/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.entity.datamodel;

import java.util.HashMap;
import java.util.Map;

/**
 * A form's data held in a map, as the host hands a form's model to the SDK.
 */
public class MapDataModel implements IDataModel {

    private final Map<String, Object> values = new HashMap<>();

    @Override
    public Object getValue(String name) {
        return values.get(name);
    }

    @Override
    public void setValue(String name, Object value) {
        values.put(name, value);
    }
}
