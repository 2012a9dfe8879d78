/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.dataentity;

import java.util.HashMap;
import java.util.Map;

/**
 * Options of an operation, held by name.
 */
public class OperateOption {

    private final Map<String, String> variables = new HashMap<>();

    public static OperateOption create() {
        return new OperateOption();
    }

    public void setVariableValue(String name, String value) {
        // Values can't be read back here, unlike the host's OperateOption, which has
        // getVariableValue.
        variables.put(name, value);
    }
}
