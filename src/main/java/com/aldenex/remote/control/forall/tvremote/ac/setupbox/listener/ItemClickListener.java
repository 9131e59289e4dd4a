/*
 * Callback reporting which item view and list position was clicked.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox.listener;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
