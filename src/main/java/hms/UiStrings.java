package hms;

import java.util.ResourceBundle;

/** Texts of the common dialog parts (hms/UiStrings.properties). */
public final class UiStrings {
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("hms.UiStrings");

    private UiStrings() {
    }

    /** The text for the key; a key with no text comes back as the key itself. */
    public static String getString(String key) {
        return Messages.lookup(BUNDLE, key);
    }
}
