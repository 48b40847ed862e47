package hms;

/** Where a message goes: the message list of the main window. */
public enum ErrorDestination {
    DISPLAYLIST
}
