package com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity;

/**
 * A saved camera remote.
 */
public class RemoteCAMERActivity extends RemoteKeyPadActivity {
}
