package hms;

/** How serious a message is. */
public enum ErrorLevel {
    ERROR, WARNING, NOTE
}
