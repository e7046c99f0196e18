/*
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: only the members that
 * HomeAdapter calls. The ad that a listener is told about.
 */
package com.startapp.sdk.adsbase;

public abstract class Ad {
}
