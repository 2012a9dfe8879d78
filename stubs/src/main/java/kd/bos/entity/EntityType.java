/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

/**
 * The type of a bill or of one of its entries: a name and its properties.
 */
public class EntityType {

    private final String name;
    private final DataEntityPropertyCollection properties;

    public EntityType(String name, IDataEntityProperty... properties) {
        this.name = name;
        this.properties = new DataEntityPropertyCollection(properties);
    }

    public String getName() {
        return name;
    }

    public DataEntityPropertyCollection getProperties() {
        return properties;
    }

    public Map<String, IDataEntityProperty> getFields() {
        Map<String, IDataEntityProperty> fields = new HashMap<>();
        for (IDataEntityProperty property : properties) {
            fields.put(property.getName(), property);
        }
        return fields;
    }
}
