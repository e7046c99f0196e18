/*
 * Makes the rows of a ListView slide left to show a menu. setAdapter wraps the given adapter: each
 * row becomes a SwipeMenuLayout holding a SwipeMenuView built from the MenuCreator's SwipeMenu,
 * tagged with the row's position. onTouchEvent watches each gesture; once a drag turns horizontal,
 * it cancels the list's own handling and feeds the rest of the gesture to the touched row. A tap
 * on a menu box comes back through onItemClick, which reports the row position and closes the row.
 * setMenuCreator has to be called before any row is built.
 */
package com.welletro.computerluncherwin.swipemenulistviewwin;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows reveal a menu when dragged leftward. The adapter set on it is wrapped, so
 * that each row is a SwipeMenuLayout over the wrapped adapter's view and a SwipeMenuView of a
 * SwipeMenu that the MenuCreator filled.
 */
public class LWinSwipeMenuListView extends ListView implements SwipeMenuView.OnSwipeItemClickListener {
    private MenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * The row under the last ACTION_DOWN, or null when that touch missed every row; it is the row
     * that gets closed when another row is touched.
     */
    private SwipeMenuLayout mTouchView;
    private float mDownX;
    private float mDownY;
    /**
     * True from the move that makes a gesture a swipe until the next ACTION_DOWN; while it is set,
     * every event goes to mTouchView.
     */
    private boolean mSwiping;
    private int mTouchSlop;

    public LWinSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(MenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SwipeMenuLayout layout = (SwipeMenuLayout) convertView;
                // convertView is always a layout this wrapper made, so its content view is what
                // goes back to the wrapped adapter for reuse.
                View content = adapter.getView(position, layout == null ? null : layout.getContentView(), parent);
                // A new layout is built when there is nothing to reuse or the wrapped adapter
                // returned a different view; otherwise the reused row is closed, so a menu opened
                // at an earlier position doesn't show on this one.
                if (layout == null || content != layout.getContentView()) {
                    SwipeMenu menu = new SwipeMenu(getContext());
                    mMenuCreator.onMenuCreate(menu);
                    SwipeMenuView menuView = new SwipeMenuView(menu, LWinSwipeMenuListView.this);
                    menuView.setOnSwipeItemClickListener(LWinSwipeMenuListView.this);
                    layout = new SwipeMenuLayout(content, menuView);
                } else {
                    layout.closeMenu();
                }
                // Set on every call because a reused row can stand for a new position; onItemClick
                // reads it back.
                layout.getMenuView().setPosition(position);
                return layout;
            }

            // The wrapped adapter's changes reach the list through its own observers.
            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }
        });
    }

    /**
     * A drag that is more horizontal than vertical goes to the touched row's layout instead of
     * the list; a touch on another row closes the open one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                // Subtracting the first visible position turns the adapter position into a child
                // index; off any row, pointToPosition gives -1, getChildAt returns null for the
                // negative index, and mTouchView ends up null.
                View row = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
                if (mTouchView != null && mTouchView != row) {
                    mTouchView.closeMenu();
                }
                mTouchView = row instanceof SwipeMenuLayout ? (SwipeMenuLayout) row : null;
                if (mTouchView != null) {
                    // The row also gets the DOWN, so its drag is measured from the finger's first
                    // point and not from where the slop was crossed.
                    mTouchView.onSwipe(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                if (!mSwiping && mTouchView != null && mTouchView.isSwipeEnabled()
                        && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    // The list gets a cancelled copy of the event, so it drops the press and any
                    // click or scroll it began on DOWN.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                break;
        }
        if (mSwiping) {
            mTouchView.onSwipe(ev);
            // Once swiping, the UP also goes to the row, where it snaps the menu open or shut.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
        if (mOnMenuItemClickListener != null) {
            mOnMenuItemClickListener.onMenuItemClick(view.getPosition(), menu, index);
        }
        ((SwipeMenuLayout) view.getParent()).closeMenu();
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
