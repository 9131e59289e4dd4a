/*
 * Callback reporting which item view and list position was selected.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox.listener;

import android.view.View;

public interface ItemSelectListener {
    void onItemSelect(View view,int position);
}
