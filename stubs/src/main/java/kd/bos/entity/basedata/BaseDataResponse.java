/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.entity.basedata;

import java.util.Map;

/**
 * The answer to a base-data call: base-data id to org to error message, for the failures only.
 */
public class BaseDataResponse {

    private final boolean success;
    private final Map<Long, Map<Long, String>> result;

    public BaseDataResponse(boolean success, Map<Long, Map<Long, String>> result) {
        this.success = success;
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public Map<Long, Map<Long, String>> getResult() {
        return result;
    }
}
