package com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity;

/**
 * A saved TV remote.
 */
public class RemoteTVActivity extends RemoteKeyPadActivity {
}
