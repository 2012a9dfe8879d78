/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;

/**
 * Runs operations on rows. "save" keeps the rows in an in-memory store, by entity.
 */
public class OperationServiceHelper {

    private static final Map<String, List<DynamicObject>> STORE = new HashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(100000L);

    public static OperationResult executeOperate(String operation, String entity, DynamicObject[] rows, OperateOption option) {
        if (!"save".equals(operation)) {
            throw new UnsupportedOperationException("The stand-in supports only save, not " + operation);
        }
        List<DynamicObject> stored = getStored(entity);
        List<Object> ids = new ArrayList<>();
        for (DynamicObject row : rows) {
            if (row.get("id") == null) {
                row.set("id", NEXT_ID.getAndIncrement());
            }
            Object id = row.get("id");
            // The row object itself is kept, not a copy, so later edits show in the store. Ids
            // come from this counter rather than the host's id service, and no validation runs.
            stored.removeIf(old -> Objects.equals(old.get("id"), id));
            stored.add(row);
            ids.add(id);
        }
        return new OperationResult(ids);
    }

    /**
     * The live list of the rows stored under the entity.
     */
    public static List<DynamicObject> getStored(String entity) {
        return STORE.computeIfAbsent(entity, k -> new ArrayList<>());
    }
}
