package irkit.transmitter.api.command;

import android.hardware.ConsumerIrManager;

/**
 * Stand-in for the IR transmitter library the app calls (no registry serves it): the link to the
 * phone's IR emitter. A phone without one (no manager, or no emitter) sends nothing.
 */
public class IrConnection {

    private final ConsumerIrManager irManager;

    public IrConnection(ConsumerIrManager irManager) {
        this.irManager = irManager;
    }

    public void transmit(IrCommand command) {
        if (irManager != null && irManager.hasIrEmitter()) {
            irManager.transmit(command.frequency, command.pattern);
        }
    }
}
