package irkit.transmitter.api.encoding;

/**
 * Stand-in for the IR transmitter library the app calls (no registry serves it): a carrier
 * frequency in Hz and a pattern of mark and space durations in the given unit.
 */
public class SignalFrame {

    final TimingUnit unit;
    final int frequency;
    final int[] pattern;

    public SignalFrame(TimingUnit unit, int frequency, int[] pattern) {
        this.unit = unit;
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
