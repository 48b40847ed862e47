package hms.loader;

/**
 * One "Key: Value" record of a block. The key has its blanks removed; used marks a record some
 * loader or method has consumed, and reportUnknownKeys warns about the others.
 */
public class ParamRecord {
    public String name;
    public String value;
    public boolean used;

    public ParamRecord(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
