package com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity;

/**
 * A saved A/V receiver remote.
 */
public class RemoteAVActivity extends RemoteKeyPadActivity {
}
