/*
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: only the members that
 * HomeAdapter calls. With no ad network, what a request asks for changes nothing.
 */
package com.startapp.sdk.ads.nativead;

public class NativeAdPreferences {
    public NativeAdPreferences setAdsNumber(int adsNumber) {
        return this;
    }

    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int primaryImageSize) {
        return this;
    }
}
