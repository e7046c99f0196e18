/*
 * Callback for a tapped sticker with its image string and flag.
 */
package com.welletro.computerluncherwin.adapter;

import android.view.View;

public interface OnStickerClickListener {
    void onStickerClick(int pos, View v, String stickerUrl, boolean font);
}
