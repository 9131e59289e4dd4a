/*
 * Base for the Robolectric tests. Before each test it mounts storage, grants both storage
 * permissions, registers the emitter as the consumer IR service and clears the saved-remote flag.
 * The helpers start screens and drain the main looper, read the next started intent, lay out list
 * rows and save a bundled remote. They also compute the exact int arrays the emitter should record
 * for cycle, Pronto, protocol and raw codes, for comparison with lastSent().
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.IConsumerIrService;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.RemotePairedActivity;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra.AppHelper;

import host.IrEmitterStandIn;

import irkit.protocols.codec.signal.IrProtocols;
import irkit.transmitter.api.encoding.Encoder;
import irkit.transmitter.api.encoding.SignalFrame;
import irkit.transmitter.api.encoding.TimingUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * The host as a user's phone has it: storage mounted and allowed, an IR emitter in place.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Context context;
    /**
     * A fresh emitter per test instance, so each test sees only its own transmits.
     */
    protected IrEmitterStandIn emitter = new IrEmitterStandIn();

    @Before
    public void setUpHost() {
        context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registered as the binder behind CONSUMER_IR_SERVICE, so the app's IR transmits reach the
        // emitter and are recorded there.
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, emitter);
        // The flag is static and outlives a single test, so it is reset to keep one test's
        // saved-list state from leaking into the next.
        AppHelper.isFromSavedRemote = false;
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() drives create, start, post-create, resume and visible. The following idle runs
        // any work the screen posted to the main looper.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        // Returns the next recorded start from this activity, so successive calls walk through its
        // starts in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Keeps a remote of the bundled data the way the app does: through the Paired screen.
     */
    protected void pair(String id, String brand, int index) {
        // The type extra is set to the id and the icon is fixed. Only id, name, index and filename
        // decide which remote is written and under which file name.
        start(RemotePairedActivity.class, new Intent(context, RemotePairedActivity.class)
                .putExtra("id", id).putExtra("name", brand).putExtra("index", index)
                .putExtra("imagename", "ic_tv").putExtra("type", id).putExtra("filename", brand + ".json"));
    }

    protected static void touch(View view) {
        // Sends only an ACTION_DOWN at 0,0, with no matching up event.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /**
     * Lays the list out tall enough for every row and returns the one at the position.
     */
    protected static ViewGroup row(RecyclerView list, int position) {
        // The exact 1080 x 8000 size makes the list bind every row these tests use. A position
        // that is not laid out gives a null holder and a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return (ViewGroup) list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The last transmit as {frequency, pattern in microseconds...}.
     */
    protected int[] lastSent() {
        // Throws if nothing has been transmitted yet.
        return emitter.transmitted.get(emitter.transmitted.size() - 1);
    }

    /**
     * What a "frequency,cycles..." or Pronto code becomes on the emitter.
     */
    protected static int[] expectedFromCycles(String code) {
        String[] values = (code.startsWith("0000 ") ? AppHelper.convertHexCode(code) : code).split(",");
        int frequency = Integer.parseInt(values[0]);
        int[] sent = new int[values.length];
        sent[0] = frequency;
        for (int i = 1; i < values.length; i++) {
            // Cycles become microseconds as cycles x 1000000 / frequency, rounded, so 344 cycles
            // at 38028 Hz gives 9045.97 and thus 9046.
            sent[i] = (int) Math.round(Integer.parseInt(values[i]) * 1000000.0 / frequency);
        }
        return sent;
    }

    /**
     * What a protocol frame becomes on the emitter.
     */
    protected static int[] expectedFromProtocol(IrProtocols signal) {
        // Encoder(null) is used only to encode, which gives the microsecond pattern. The frequency
        // is put in front, as the emitter records it.
        int[] micros = new Encoder(null).encode(new SignalFrame(TimingUnit.Cycles, signal.frequency, signal.pattern)).pattern;
        int[] sent = new int[micros.length + 1];
        sent[0] = signal.frequency;
        System.arraycopy(micros, 0, sent, 1, micros.length);
        return sent;
    }

    /**
     * What a raw microsecond list becomes on the emitter at the given carrier.
     */
    protected static int[] expectedFromRaw(int frequency, String code) {
        String[] values = code.split(",");
        int[] sent = new int[values.length + 1];
        sent[0] = frequency;
        for (int i = 0; i < values.length; i++) {
            // Raw values are already in microseconds, so they are copied unchanged after the
            // frequency.
            sent[i + 1] = Integer.parseInt(values[i]);
        }
        return sent;
    }
}
