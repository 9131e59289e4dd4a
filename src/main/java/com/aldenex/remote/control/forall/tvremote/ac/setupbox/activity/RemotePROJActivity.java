package com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity;

/**
 * A saved projector remote.
 */
public class RemotePROJActivity extends RemoteKeyPadActivity {
}
