/*
 * Loads one saved remote from the app's Favourites folder, named by the "file" extra, and turns
 * every code-bearing key in it into a button on a grid. A button press goes through sendKey, which
 * builds a frame from the stored code and sends it via the RemoteManager opened in onCreate. The
 * connection, encoder and loaded remote are set up once there and shared by every press. The
 * device-specific subclasses add nothing, so all of them behave exactly like this class.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldenex.remote.control.forall.tvremote.ac.setupbox.R;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra.AppHelper;

import irkit.protocols.codec.signal.IrProtocols;
import irkit.transmitter.api.RemoteManager;
import irkit.transmitter.api.command.IrConnection;
import irkit.transmitter.api.encoding.Encoder;
import irkit.transmitter.api.encoding.SignalFrame;
import irkit.transmitter.api.encoding.TimingUnit;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * A saved remote as a key pad: one button per key that holds a code. It serves the TV, set-top
 * box, DVD, camera, A/V receiver and projector screens.
 */
public class RemoteKeyPadActivity extends AppCompatActivity {

    /**
     * Null until the load in onCreate succeeds. When the load fails no buttons are added, so
     * sendKey is never reached while this is unset.
     */
    JSONObject remote;
    RemoteManager remoteManager;
    Encoder encoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_pad);
        ((TextView) findViewById(R.id.id_header)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        remoteManager = new RemoteManager(getApplication());
        // Both the manager and the encoder hold this one connection, opened once per screen.
        IrConnection connection = remoteManager.openConnection();
        remoteManager.setConnection(connection);
        encoder = new Encoder(connection);

        GridLayout keyPad = findViewById(R.id.key_pad);
        try {
            remote = AppHelper.loadRemote(this, getIntent().getStringExtra("file"));
            for (Iterator<String> keys = remote.keys(); keys.hasNext(); ) {
                final String key = keys.next();
                // "type" and "freq" describe the protocol of the whole remote rather than a key,
                // so they get no button. Every other entry is a key name mapped to its code.
                if (key.equals("type") || key.equals("freq")) {
                    continue;
                }
                Button button = new Button(this);
                button.setText(key);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendKey(key);
                    }
                });
                keyPad.addView(button);
            }
        } catch (Exception e) {
            // Any read or parse failure leaves the pad empty, with only the header and the back
            // control, and nothing is shown to the user.
            e.printStackTrace();
        }
    }

    /**
     * As the remote test sends "power": an integer code through its protocol when the remote has
     * a "type", else "frequency,cycles..." or Pronto strings.
     */
    void sendKey(String key) {
        try {
            SignalFrame frame;
            // A "type" entry marks integer codes. rc5 and rc6 are built with the remote's "freq",
            // and any other type value falls to the NEC path, which does not read "freq".
            if (remote.has("type")) {
                String type = remote.getString("type");
                IrProtocols signal = type.equalsIgnoreCase("rc5") ? IrProtocols.Rc5Protocol.build(remote.getInt("freq"), remote.getInt(key))
                        : type.equalsIgnoreCase("rc6") ? IrProtocols.Rc6Protocol.build(remote.getInt("freq"), remote.getInt(key))
                        : IrProtocols.Nec32Protocol.build(32, remote.getInt(key));
                frame = new SignalFrame(TimingUnit.Cycles, signal.frequency, signal.pattern);
            } else {
                String code = remote.getString(key);
                // Pronto strings, recognised by the leading "0000 ", are first turned into the
                // same comma form. values[0] is then the carrier frequency and the rest are burst
                // lengths in carrier cycles, so "38028,344,172" gives frequency 38028 and pattern
                // {344, 172}.
                String[] values = (code.startsWith("0000 ") ? AppHelper.convertHexCode(code) : code).split(",");
                int[] pattern = new int[values.length - 1];
                for (int i = 1; i < values.length; i++) {
                    pattern[i - 1] = Integer.parseInt(values[i]);
                }
                frame = new SignalFrame(TimingUnit.Cycles, Integer.parseInt(values[0]), pattern);
            }
            remoteManager.send(encoder.encode(frame));
        } catch (Exception e) {
            // A missing key, a non-numeric code or a send failure is printed and otherwise
            // ignored, so the press has no visible effect.
            e.printStackTrace();
        }
    }
}
