/*
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: only the members that
 * HomeAdapter calls. Told whether an ad request was answered.
 */
package com.startapp.sdk.adsbase.adlisteners;

import com.startapp.sdk.adsbase.Ad;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
