/*
 * Holds the look of one menu box: its width, background, optional icon, and a title with its size
 * and colour, all read back through the getters.
 */
package com.welletro.computerluncherwin.swipemenulistviewwin;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One box of a SwipeMenu. An item with no icon shows only its title.
 */
public class SwipeMenuItem {
    private Context mContext;
    private int width;
    private Drawable background;
    private Drawable icon;
    private String title;
    private int titleSize;
    private int titleColor;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Width in pixels; the launcher converts its 90 dp before setting it.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(int resId) {
        // The string is resolved at once through the item's Context, so the stored title is the
        // text and not the resource id.
        title = mContext.getString(resId);
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
