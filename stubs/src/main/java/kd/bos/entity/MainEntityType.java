/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.property.EntryProp;

/**
 * The type of a bill: its header properties and, by name, every entry and sub-entry type.
 */
public class MainEntityType extends EntityType {

    public MainEntityType(String name, IDataEntityProperty... properties) {
        super(name, properties);
    }

    public Map<String, EntityType> getAllEntities() {
        Map<String, EntityType> entities = new HashMap<>();
        collectEntities(this, entities);
        return entities;
    }

    private static void collectEntities(EntityType type, Map<String, EntityType> entities) {
        for (IDataEntityProperty property : type.getProperties()) {
            if (property instanceof EntryProp) {
                EntityType itemType = ((EntryProp) property).getItemType();
                entities.put(itemType.getName(), itemType);
                collectEntities(itemType, entities);
            }
        }
    }
}
