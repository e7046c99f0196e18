/*
 * Callback for a tapped color swatch with its position and view.
 */
package com.welletro.computerluncherwin.adapter;

import android.view.View;

public interface OnColorClickListener {
    void onColorClick(int pos, String id, boolean flag, int cropAspectY, View v);
}
