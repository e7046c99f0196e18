/*
 * Callback for a tapped grid item with its path and selection.
 */
package com.welletro.computerluncherwin.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(int pos, View v, String selectedItemUrl, boolean isSelected);
}
