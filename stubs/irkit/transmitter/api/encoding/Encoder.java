package irkit.transmitter.api.encoding;

import irkit.transmitter.api.command.IrCommand;
import irkit.transmitter.api.command.IrConnection;

/**
 * Stand-in for the IR transmitter library the app calls (no registry serves it): turns a frame
 * in carrier cycles into a command in microseconds for the connection it was made for.
 */
public class Encoder {

    public Encoder(IrConnection connection) {
    }

    /**
     * Each duration becomes cycles x 1000000 / frequency microseconds, rounded: 342 cycles at
     * 38000 Hz are 9000 us.
     */
    public IrCommand encode(SignalFrame frame) {
        int[] micros = new int[frame.pattern.length];
        for (int i = 0; i < micros.length; i++) {
            micros[i] = (int) Math.round(frame.pattern[i] * 1000000.0 / frame.frequency);
        }
        return new IrCommand(frame.frequency, micros);
    }
}
