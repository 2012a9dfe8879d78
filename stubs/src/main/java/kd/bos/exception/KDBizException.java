/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.exception;

/**
 * A business error.
 */
public class KDBizException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public KDBizException(ErrorCode errorCode) {
        // Only the message is kept here, while the host's KDBizException keeps the ErrorCode
        // itself, readable with getErrorCode, so the code is lost.
        super(errorCode.getMessage());
    }

    public KDBizException(String message) {
        super(message);
    }
}
