package host;

import android.hardware.IConsumerIrService;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's IR emitter (a device, which the Robolectric host lacks): the service
 * behind android.hardware.ConsumerIrManager. It records each transmit instead of blinking an LED.
 * The start and the tests register it with ShadowServiceManager.addBinderService before the app
 * asks for Context.CONSUMER_IR_SERVICE.
 */
public class IrEmitterStandIn implements IConsumerIrService {

    /**
     * Each transmit as {frequency, pattern...}, in microseconds.
     */
    public final List<int[]> transmitted = new ArrayList<>();

    @Override
    public boolean hasIrEmitter() {
        // Always true here, whatever the host, while a device reports its own hardware.
        return true;
    }

    @Override
    public void transmit(String packageName, int carrierFrequency, int[] pattern) {
        int[] sent = new int[pattern.length + 1];
        sent[0] = carrierFrequency;
        System.arraycopy(pattern, 0, sent, 1, pattern.length);
        transmitted.add(sent);
    }

    @Override
    public int[] getCarrierFrequencies() {
        // One fixed range, 30000 to 60000 Hz, as a min and max pair, while a device reports its
        // own ranges.
        return new int[]{30000, 60000};
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
