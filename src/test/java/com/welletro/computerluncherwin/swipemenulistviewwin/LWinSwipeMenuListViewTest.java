/*
 * Drives a swipe-menu list through synthetic touch events and checks how far a row scrolls open
 * and which menu box a tap reports. A menu creator gives each row two 60 px boxes, and the
 * listener records each click. The drag helper turns a gesture into a DOWN, MOVE events 20 px
 * apart and an UP, all sent to the list's dispatchTouchEvent. Rows are read back as
 * SwipeMenuLayout children so their horizontal scroll shows how open each menu is.
 */
package com.welletro.computerluncherwin.swipemenulistviewwin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LWinSwipeMenuListViewTest {
    /**
     * Each click is stored as "position:index", so "1:1" means list position 1, box index 1.
     */
    private final List<String> clicks = new ArrayList<>();
    private LWinSwipeMenuListView list;

    @Test
    public void swipeOpensTheDraggedRowAndATapReportsRowAndItem() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        list = new LWinSwipeMenuListView(activity, null);
        list.setMenuCreator(new MenuCreator() {
            @Override
            public void onMenuCreate(SwipeMenu menu) {
                for (int i = 0; i < 2; i++) {
                    SwipeMenuItem item = new SwipeMenuItem(menu.getContext());
                    item.setWidth(60);
                    menu.addMenuItem(item);
                }
            }
        });
        list.setOnMenuItemClickListener(new LWinSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                clicks.add(position + ":" + index);
            }
        });
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        activity.setContentView(list);
        // Runs the pending main-looper tasks before the rows are read as children.
        shadowOf(Looper.getMainLooper()).idle();
        // Vertical middle of the second row, so every event in this test lands on that row.
        int y = row(1).getTop() + row(1).getHeight() / 2;

        // Leftward: the second row shows both boxes, 120 px; the others stay shut
        drag(300, 100, y);
        // The drag covers 200 px, but the row opens only to 120, the combined width of its two
        // boxes.
        assertEquals(120, row(1).getScrollX());
        assertEquals(0, row(0).getScrollX());

        // The second box sits at the right edge
        touch(MotionEvent.ACTION_DOWN, 300, y);
        touch(MotionEvent.ACTION_UP, 300, y);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1:1"), clicks);
        // The click also shuts the row again.
        assertEquals(0, row(1).getScrollX());

        // A short drag snaps back; a rightward one hides an open menu
        drag(300, 260, y);
        // A 40 px drag, from 300 to 260, leaves the row shut.
        assertEquals(0, row(1).getScrollX());
        drag(300, 100, y);
        // Reopens the row with a 200 px leftward drag, then drags 200 px right.
        drag(100, 300, y);
        assertEquals(0, row(1).getScrollX());
    }

    private SwipeMenuLayout row(int position) {
        // Child index equals adapter position only while the list is not scrolled vertically,
        // which holds here because every drag is horizontal.
        return (SwipeMenuLayout) list.getChildAt(position);
    }

    private void drag(int fromX, int toX, int y) {
        touch(MotionEvent.ACTION_DOWN, fromX, y);
        // Steps of 20 px. For example, drag(300, 100, y) sends MOVEs at 280, 260 and so on down to
        // 100, ten in all, then an UP at 100.
        int step = fromX < toX ? 20 : -20;
        for (int x = fromX + step; step > 0 ? x <= toX : x >= toX; x += step) {
            touch(MotionEvent.ACTION_MOVE, x, y);
        }
        touch(MotionEvent.ACTION_UP, toX, y);
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and the meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        // Hands the event back to MotionEvent's pool once the list has handled it.
        event.recycle();
    }
}
