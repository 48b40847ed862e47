package hms.model.basin.channel;

/** Whether a channel is the main (primary) or an overflow (secondary) channel of a reach. */
public enum ChannelType {
    PRIMARY, SECONDARY
}
