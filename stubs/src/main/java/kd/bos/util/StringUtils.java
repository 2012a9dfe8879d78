/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.util;

/**
 * String helpers.
 */
public class StringUtils {

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
