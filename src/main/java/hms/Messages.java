package hms;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The modelling program's texts (hms/Messages.properties). */
public final class Messages {
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("hms.Messages");

    private Messages() {
    }

    /** The text for the key; a key with no text comes back as the key itself. */
    public static String getString(String key) {
        return lookup(BUNDLE, key);
    }

    static String lookup(ResourceBundle bundle, String key) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
