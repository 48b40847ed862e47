package hms;

import java.awt.Color;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Collects the program's messages. A message for the display list reaches every display that
 * was added (the main window's message list); with no display it goes to standard error. The
 * colour and sound each level has in the message list are kept here (Program Settings sets them).
 */
public final class ErrorProcessor {
    private static final List<BiConsumer<ErrorLevel, String>> displays = new ArrayList<>();
    private static final Map<ErrorLevel, Color> colors = new EnumMap<>(ErrorLevel.class);
    private static final Map<ErrorLevel, Boolean> sounds = new EnumMap<>(ErrorLevel.class);

    private ErrorProcessor() {
    }

    /** A numbered message: its text shows the level, the code and the arguments. */
    public static void notifyError(int code, Object[] args, ErrorLevel level,
            ErrorDestination destination) {
        StringBuilder text = new StringBuilder().append(code);
        if (args != null && args.length > 0) {
            text.append(':');
            for (Object arg : args)
                text.append(' ').append(arg);
        }
        notifyError(text.toString(), level, destination);
    }

    public static void notifyError(String text, ErrorLevel level, ErrorDestination destination) {
        String line = level + " " + text;
        List<BiConsumer<ErrorLevel, String>> targets;
        synchronized (displays) {
            targets = new ArrayList<>(displays);
        }
        if (targets.isEmpty())
            System.err.println(line);
        for (BiConsumer<ErrorLevel, String> display : targets)
            display.accept(level, line);
    }

    public static void addDisplay(BiConsumer<ErrorLevel, String> display) {
        synchronized (displays) {
            displays.add(display);
        }
    }

    /** The colour of the level in the message list; null (the list's own) until settings apply. */
    public static synchronized Color getColor(ErrorLevel level) {
        return colors.get(level);
    }

    public static synchronized void setColor(ErrorLevel level, Color color) {
        colors.put(level, color);
    }

    public static synchronized boolean isSound(ErrorLevel level) {
        return sounds.getOrDefault(level, false);
    }

    public static synchronized void setSound(ErrorLevel level, boolean on) {
        sounds.put(level, on);
    }
}
