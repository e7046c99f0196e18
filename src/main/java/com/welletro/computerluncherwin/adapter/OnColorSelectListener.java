/*
 * Callback for a chosen color: view first, then id, flag, aspect.
 */
package com.welletro.computerluncherwin.adapter;

import android.view.View;

public interface OnColorSelectListener {
    void onColorSelect(int pos, View v, String id, boolean flag, int cropAspectY);
}
