/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.servicehelper.basedata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kd.bos.entity.basedata.AssignQueryResponse;
import kd.bos.entity.basedata.BaseDataResponse;
import kd.bos.servicehelper.operation.OperationServiceHelper;

/**
 * Assigns stored base data to orgs and individualises it, keeping which orgs each id is assigned to.
 */
public class BaseDataServiceHelper {

    /**
     * Assignments live only in this static map for the life of the JVM, where the host keeps them
     * in the database.
     */
    private static final Map<String, Map<Long, Set<Long>>> ASSIGNED = new HashMap<>();

    public static AssignQueryResponse assignQueryByData(List<Long> ids, String entity, long createOrg, String app) {
        Map<Long, List<Long>> data = new HashMap<>();
        for (Long id : ids) {
            if (!isStored(entity, id)) {
                return new AssignQueryResponse(false, null, unknown(entity, id));
            }
            data.put(id, new ArrayList<>(assignedOrgs(entity, id)));
        }
        return new AssignQueryResponse(true, data, null);
    }

    public static BaseDataResponse assign(String entity, long createOrg, String app, Set<Long> ids, Set<Long> orgs) {
        Map<Long, Map<Long, String>> errors = new HashMap<>();
        for (Long id : ids) {
            for (Long org : orgs) {
                if (!isStored(entity, id) || org == null) {
                    errors.computeIfAbsent(id, k -> new HashMap<>()).put(org, org == null ? "No org." : unknown(entity, id));
                }
            }
        }
        // All or nothing: one error and no org is assigned.
        if (errors.isEmpty()) {
            ids.forEach(id -> assignedOrgs(entity, id).addAll(orgs));
        }
        return new BaseDataResponse(errors.isEmpty(), errors);
    }

    public static BaseDataResponse individualize(String entity, Long org, String app, Set<Long> ids) {
        Map<Long, Map<Long, String>> errors = new HashMap<>();
        for (Long id : ids) {
            if (!assignedOrgs(entity, id).contains(org)) {
                errors.computeIfAbsent(id, k -> new HashMap<>()).put(org, entity + " " + id + " is not assigned to org " + org + ".");
            }
        }
        return new BaseDataResponse(true, errors);
    }

    private static Set<Long> assignedOrgs(String entity, Long id) {
        return ASSIGNED.computeIfAbsent(entity, k -> new HashMap<>()).computeIfAbsent(id, k -> new HashSet<>());
    }

    private static boolean isStored(String entity, Long id) {
        return OperationServiceHelper.getStored(entity).stream().anyMatch(row -> Objects.equals(row.get("id"), id));
    }

    private static String unknown(String entity, Long id) {
        return "No " + entity + " with id " + id + ".";
    }
}
