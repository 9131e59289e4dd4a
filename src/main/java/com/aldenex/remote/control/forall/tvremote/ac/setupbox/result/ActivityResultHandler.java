/*
 * Single-method handler for activity results, taking the request code, result code and returned
 * intent.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox.result;

import android.content.Intent;

public class ActivityResultHandler {

    // Base implementation always throws a NullPointerException.
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        throw new NullPointerException();
    }
}
