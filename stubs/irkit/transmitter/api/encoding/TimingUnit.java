package irkit.transmitter.api.encoding;

/**
 * Stand-in for the IR transmitter library the app calls (no registry serves it): the unit of a
 * frame's pattern.
 */
public enum TimingUnit {
    Cycles
}
