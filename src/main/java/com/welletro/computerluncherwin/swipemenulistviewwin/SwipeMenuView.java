/*
 * Turns a SwipeMenu into a horizontal row of clickable cells and reports which cell was tapped.
 * The constructor adds one vertical cell per menu item, in list order, with an optional icon above
 * an optional title. Each cell's view id is its index in getMenuItems(), and onClick passes that
 * id on as the index. Clicks reach the OnSwipeItemClickListener only when one is set and the
 * SwipeMenuLayout given through setLayout reports that swiping is enabled.
 */
package com.welletro.computerluncherwin.swipemenulistviewwin;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SwipeMenuView extends LinearLayout implements View.OnClickListener{
    private SwipeMenuLayout mLayout;
    private OnSwipeItemClickListener onItemClickListener;
    private SwipeMenu mMenu;
    /**
     * Not set by the constructor, so it stays 0 until setPosition is called.
     */
    private int position;

    public SwipeMenuView(SwipeMenu menu, LWinSwipeMenuListView listView) {
        super(menu.getContext());
        mMenu = menu;
        
        List<SwipeMenuItem> items = menu.getMenuItems();
        // Ids start at 0 and go up by one per item, so the third item's cell gets id 2; onClick
        // uses this id as the item index.
        int id = 0;
        for (SwipeMenuItem item : items) {
            addItem(item, id++);
        }
    }

    private void addItem(SwipeMenuItem item, int id) {
        // The cell's width comes from the item and its height fills the row.
        LayoutParams params = new LayoutParams(item.getWidth(),
                LayoutParams.MATCH_PARENT);
        LinearLayout parent = new LinearLayout(getContext());
        parent.setId(id);
        parent.setGravity(Gravity.CENTER);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setLayoutParams(params);
        parent.setBackgroundDrawable(item.getBackground());
        // Every cell shares this view as its click listener, so onClick tells cells apart only by
        // their ids.
        parent.setOnClickListener(this);
        addView(parent);

        // The icon is added before the title, so it sits above the title in the vertical cell; an
        // item with neither gets an empty cell.
        if (item.getIcon() != null) {
            parent.addView(createIcon(item));
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            parent.addView(createTitle(item));
        }

    }

    private ImageView createIcon(SwipeMenuItem item) {
        ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(item.getIcon());
        return iv;
    }

    private TextView createTitle(SwipeMenuItem item) {
        TextView tv = new TextView(getContext());
        tv.setText(item.getTitle());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(item.getTitleSize());
        tv.setTextColor(item.getTitleColor());
        return tv;
    }

    @Override
    public void onClick(View v) {
        // mLayout is read only after a listener is found, so once a listener is set, setLayout
        // must be called before any click arrives.
        if (onItemClickListener != null && mLayout.isSwipeEnabled()) {
            onItemClickListener.onItemClick(this, mMenu, v.getId());
        }
    }

    public OnSwipeItemClickListener getOnSwipeItemClickListener() {
        return onItemClickListener;
    }

    public void setOnSwipeItemClickListener(
            OnSwipeItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static interface OnSwipeItemClickListener {
        void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
    }

    public void setLayout(SwipeMenuLayout mLayout) {
        this.mLayout = mLayout;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
