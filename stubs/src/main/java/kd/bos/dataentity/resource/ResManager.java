/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.dataentity.resource;

/**
 * Localised texts: the stand-in returns the given text.
 */
public class ResManager {

    public static String loadKDString(String text, String id, String app, Object... args) {
        // id, app and args are ignored, unlike the host, which looks the text up by id for the
        // user's language.
        return text;
    }
}
