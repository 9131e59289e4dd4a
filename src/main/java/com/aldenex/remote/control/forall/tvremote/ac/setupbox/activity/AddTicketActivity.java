/*
 * Collects a free-text message and hands it to a sending app that the user picks from the system
 * chooser. The app name goes in as the subject. The back control and a successful send both close
 * the screen, while an empty message keeps it open.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.aldenex.remote.control.forall.tvremote.ac.setupbox.R;

/**
 * Sends the user's message about a remote that does not work.
 */
public class AddTicketActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ticket);

        final EditText messageField = findViewById(R.id.ed_message);
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a message of only spaces counts as empty and gets the prompt
                // instead of being sent.
                String message = messageField.getText().toString().trim();
                if (message.isEmpty()) {
                    Toast.makeText(AddTicketActivity.this, "Please write your message", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                // Wrapped in a chooser so the user picks the sending app each time. The finish()
                // right after means that returning from that app lands on the previous screen, not
                // on this form.
                startActivity(Intent.createChooser(sendIntent, "Send ticket"));
                finish();
            }
        });
    }
}
