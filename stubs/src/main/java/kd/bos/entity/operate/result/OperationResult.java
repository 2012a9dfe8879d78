/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.entity.operate.result;

import java.util.List;

/**
 * The outcome of an operation: the ids of the rows it handled.
 */
public class OperationResult {

    private final List<Object> successPkIds;

    public OperationResult(List<Object> successPkIds) {
        this.successPkIds = successPkIds;
    }

    public List<Object> getSuccessPkIds() {
        return successPkIds;
    }
}
