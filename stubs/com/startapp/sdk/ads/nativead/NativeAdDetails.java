/*
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: only the members that
 * HomeAdapter calls. One received native ad; the stand-in never receives any.
 */
package com.startapp.sdk.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

public interface NativeAdDetails {
    Bitmap getImageBitmap();

    String getTitle();

    String getDescription();

    boolean isApp();

    void registerViewForInteraction(View view);
}
