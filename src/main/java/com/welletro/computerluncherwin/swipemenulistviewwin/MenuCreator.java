/*
 * Single-method callback that is handed a SwipeMenu through onMenuCreate.
 */
package com.welletro.computerluncherwin.swipemenulistviewwin;

public interface MenuCreator {

    public void onMenuCreate(SwipeMenu menu);

}
