package com.welletro.computerluncherwin.swipemenulistviewwin;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One list row: the adapter's own row view, with its SwipeMenuView laid out just past its right
 * edge. Opening the menu scrolls the row left by the menu's width.
 */
public class SwipeMenuLayout extends FrameLayout {
    private View mContentView;
    private SwipeMenuView mMenuView;
    private float mDownX;
    private int mDownScrollX;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
        super(contentView.getContext());
        mContentView = contentView;
        mMenuView = menuView;
        mMenuView.setLayout(this);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return mContentView;
    }

    public SwipeMenuView getMenuView() {
        return mMenuView;
    }

    /**
     * A row with no menu item has nothing to reveal.
     */
    public boolean isSwipeEnabled() {
        return mMenuView.getChildCount() > 0;
    }

    public void closeMenu() {
        scrollTo(0, 0);
    }

    /**
     * Follows a horizontal drag: leftward reveals the menu, rightward hides it. On release the
     * menu snaps open when more than half of it shows, else closed.
     */
    public void onSwipe(MotionEvent event) {
        int menuWidth = mMenuView.getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownScrollX = getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                int scrollX = mDownScrollX + (int) (mDownX - event.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, scrollX)), 0);
                break;
            default:
                scrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mContentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mContentView.getMeasuredHeight();
        mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(mContentView.getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = mContentView.getMeasuredWidth();
        mContentView.layout(0, 0, width, mContentView.getMeasuredHeight());
        mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), mMenuView.getMeasuredHeight());
    }
}
