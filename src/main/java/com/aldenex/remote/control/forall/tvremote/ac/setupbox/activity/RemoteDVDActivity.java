package com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity;

/**
 * A saved DVD player remote.
 */
public class RemoteDVDActivity extends RemoteKeyPadActivity {
}
