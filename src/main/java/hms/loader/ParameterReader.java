package hms.loader;

import hec.heclib.util.HecTime;
import hms.model.data.DataUtilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Reads block-structured parameter files: a header record "Kind: Name", then "Key: Value"
 * records, closed by "End:". Keys lose their blanks and values are trimmed.
 */
public final class ParameterReader {
    private ParameterReader() {
    }

    /**
     * Clears lines and reads the next block into it, the header first and the End record last.
     * With readAllLines the records of the rest of the file are read instead. Blank lines and
     * lines starting with '#' between records are skipped. The last argument is not used by this
     * reader. Returns the number of records read, 0 at the end of the file or on a read error.
     */
    public static int readRecords(BufferedReader reader, List lines, boolean readAllLines,
            boolean unused) {
        lines.clear();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                String s = line.trim();
                if (s.isEmpty() || s.startsWith("#")) {
                    continue;
                }
                int colon = s.indexOf(':');
                String key = colon < 0 ? s : s.substring(0, colon);
                String value = colon < 0 ? "" : s.substring(colon + 1).trim();
                ParamRecord record = new ParamRecord(key.replace(" ", "").replace("\t", ""), value);
                lines.add(record);
                if (!readAllLines && record.name.equalsIgnoreCase("End")) {
                    break;
                }
            }
        } catch (IOException e) {
            System.out.println("Cannot read parameter file: " + e.getMessage());
            lines.clear();
        }
        return lines.size();
    }

    /** The name itself when it is absolute or there is no directory, else the name under dir. */
    public static String resolvePath(String dir, String name) {
        if (name == null || dir == null || new File(name).isAbsolute()) {
            return name;
        }
        return new File(dir, name).getPath();
    }

    /** The time as "date, time", e.g. "05JAN2001, 0830"; the parts read back as LastModifiedDate and Time. */
    public static String formatTime(HecTime time) {
        return DataUtilities.formatTime(time, false);
    }

    /** Marks used the header and the End record of a block whose other records are unknown. */
    public static void markFrame(List lines) {
        for (int i = 0; i < lines.size(); i++) {
            ParamRecord r = (ParamRecord) lines.get(i);
            if (i == 0 || r.name.equalsIgnoreCase("End")) {
                r.used = true;
            }
        }
    }
}
