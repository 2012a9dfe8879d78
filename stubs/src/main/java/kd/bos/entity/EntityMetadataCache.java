/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The registered bill types, by name.
 */
public class EntityMetadataCache {

    private static final Map<String, MainEntityType> TYPES = new HashMap<>();

    public static void register(MainEntityType type) {
        TYPES.put(type.getName(), type);
    }

    public static MainEntityType getDataEntityType(String name) {
        return TYPES.get(name);
    }
}
