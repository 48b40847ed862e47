package hms.model.common;

/** Finds the constant of a kind enum whose file name matches, ignoring case and blanks. */
public final class KindLookup {
    private KindLookup() {
    }

    public static <E extends Enum<E>> E find(E[] kinds, String name, E fallback) {
        if (name == null) {
            return fallback;
        }
        String key = name.replace(" ", "");
        for (E kind : kinds) {
            if (kind.toString().replace(" ", "").equalsIgnoreCase(key)) {
                return kind;
            }
        }
        return fallback;
    }
}
