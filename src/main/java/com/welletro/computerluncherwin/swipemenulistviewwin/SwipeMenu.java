package com.welletro.computerluncherwin.swipemenulistviewwin;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one row's menu, in the order a MenuCreator adds them.
 */
public class SwipeMenu {
    private Context mContext;
    private List<SwipeMenuItem> mItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
