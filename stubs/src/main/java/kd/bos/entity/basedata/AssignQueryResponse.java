/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.entity.basedata;

import java.util.List;
import java.util.Map;

/**
 * The answer to an assignment query: base-data id to the orgs it is assigned to.
 */
public class AssignQueryResponse {

    private final boolean success;
    private final Map<Long, List<Long>> data;
    private final String errorMsg;

    public AssignQueryResponse(boolean success, Map<Long, List<Long>> data, String errorMsg) {
        this.success = success;
        this.data = data;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public Map<Long, List<Long>> getData() {
        return data;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
