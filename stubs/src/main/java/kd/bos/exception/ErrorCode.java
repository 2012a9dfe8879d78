/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.exception;

/**
 * An error's code and message.
 */
public class ErrorCode {

    private final String code;
    private final String message;

    public ErrorCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
