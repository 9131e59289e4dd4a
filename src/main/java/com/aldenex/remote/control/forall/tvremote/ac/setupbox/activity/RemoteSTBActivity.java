package com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity;

/**
 * A saved set-top box remote.
 */
public class RemoteSTBActivity extends RemoteKeyPadActivity {
}
