package irkit.transmitter.api.command;

/**
 * Stand-in for the IR transmitter library the app calls (no registry serves it): one command, a
 * carrier frequency in Hz and a pattern of mark and space durations in microseconds.
 */
public class IrCommand {

    public final int frequency;
    public final int[] pattern;

    public IrCommand(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
