/*
 * Backs a file list whose rows are drawn in one of eight layouts. allItems keeps the list given to
 * the constructor and items holds the list currently shown. setItems replaces only items, while
 * ItemFilter always searches allItems and swaps its matches into items. getView inflates a new row
 * on each call for the current viewMode and tints it when checkedStates flags its position.
 * toggleSelection updates both selection records and then refreshes through setChecked, and
 * clearSelection resets both.
 */
package com.welletro.computerluncherwin.ui.adapter;

import android.graphics.Color;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welletro.computerluncherwin.LWinHomeLauncherActivity;
import com.welletro.computerluncherwin.R;
import com.welletro.computerluncherwin.ui.model.FileItem;
import com.welletro.computerluncherwin.ui.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * File list adapter with view modes 1 to 8, chosen by viewMode. Selection is kept twice:
 * selectedItems by item equality and checkedStates by position. The two are kept in step by
 * toggleSelection and by ItemFilter.
 */
public class FileEntryAdapter extends BaseAdapter {

    /**
     * Source for every filter pass. It keeps the constructor's list even after setItems changes
     * what is shown.
     */
    private List<FileItem> allItems;
    private LWinHomeLauncherActivity activity;
    /**
     * Selected files in the order they were toggled on. Membership is decided by FileItem
     * equality.
     */
    ArrayList<FileItem> selectedItems = new ArrayList<>();
    /**
     * The list the rows are drawn from. When null, getCount returns 0 and getItem returns null.
     */
    private List<FileItem> items = null;
    private LayoutInflater inflater;
    /**
     * Holds true only for highlighted positions. Unchecked positions are deleted, so get returns
     * false for them.
     */
    private SparseBooleanArray checkedStates;
    /**
     * Chooses the row layout in getView. A value outside 1–8 makes getView return null.
     */
    private int viewMode;


    public FileEntryAdapter(LWinHomeLauncherActivity activity, List<FileItem> items) {
        new ItemFilter();
        // The adapter starts in mode 5, the list row with a checkbox.
        this.viewMode = 5;
        this.activity = activity;
        this.allItems = items;
        // Both fields start as the same list reference, so the first filter searches exactly what
        // was shown.
        this.items = items;
        this.inflater = activity.getLayoutInflater();
        this.checkedStates = new SparseBooleanArray();
    }

    /**
     * Returns the adapter's own list, not a copy, so the caller sees later toggles.
     */
    public ArrayList<FileItem> getSelectedItems() {
        return selectedItems;
    }

    public int getSelectedCount() {
        return this.selectedItems.size();
    }

    /**
     * Only the shown list changes. Positions flagged in checkedStates stay flagged and now point
     * at whatever items sit there.
     */
    public void setItems(List<FileItem> items) {
        this.items = items;
        super.notifyDataSetChanged();
    }

    /**
     * New empty instances replace both records. A list returned earlier by getSelectedItems keeps
     * its old contents.
     */
    public void clearSelection() {
        this.selectedItems = new ArrayList<>();
        this.checkedStates = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        List<FileItem> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        List<FileItem> list = this.items;
        if (list == null) {
            return null;
        }
        return list.get(position);
    }

    /**
     * The id is the position, so ids shift whenever filtering or setItems changes the list.
     */
    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * convertView is not reused: each call inflates a fresh row, fills it from items at position
     * and sets its background from checkedStates.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListViewHolder holder ;
        GridViewHolder nweHolder ;
        FileItem fileItem;

        View rowView;
        switch (this.viewMode) {
            // Modes 1–3 and 7 differ only in layout and use the full-size icon; mode 4 uses the
            // small icon.
            case 1:
                rowView = this.inflater.inflate(R.layout.exploror_item_extralargeiconview, parent, false);
                nweHolder = new GridViewHolder();
                nweHolder.icon = rowView.findViewById(R.id.gridview_fileicon);
                nweHolder.name = rowView.findViewById(R.id.gridview_filename);
                rowView.setTag(nweHolder);
                fileItem = this.items.get(position);
                nweHolder.icon.setImageDrawable(FileUtils.getFileIcon(this.activity, fileItem.getFile()));
                nweHolder.name.setText(fileItem.getName());
                // #3366A7E8 is ARGB with alpha 0x33, about 20% opacity. Unchecked rows are
                // transparent.
                rowView.setBackgroundColor(this.checkedStates.get(position) ? Color.parseColor("#3366A7E8") : Color.TRANSPARENT);
                break;
            case 2:
                rowView = this.inflater.inflate(R.layout.exploror_item_largeiconview, parent, false);
                nweHolder = new GridViewHolder();
                nweHolder.icon = rowView.findViewById(R.id.gridview_fileicon);
                nweHolder.name = rowView.findViewById(R.id.gridview_filename);
                rowView.setTag(nweHolder);
                fileItem = this.items.get(position);
                nweHolder.icon.setImageDrawable(FileUtils.getFileIcon(this.activity, fileItem.getFile()));
                nweHolder.name.setText(fileItem.getName());
                rowView.setBackgroundColor(this.checkedStates.get(position) ? Color.parseColor("#3366A7E8") : Color.TRANSPARENT);
                break;
            case 3:
                rowView = this.inflater.inflate(R.layout.exploror_item_mediumview, parent, false);
                nweHolder = new GridViewHolder();
                nweHolder.icon = rowView.findViewById(R.id.gridview_fileicon);
                nweHolder.name = rowView.findViewById(R.id.gridview_filename);
                rowView.setTag(nweHolder);
                fileItem = this.items.get(position);
                nweHolder.icon.setImageDrawable(FileUtils.getFileIcon(this.activity, fileItem.getFile()));
                nweHolder.name.setText(fileItem.getName());
                rowView.setBackgroundColor(this.checkedStates.get(position) ? Color.parseColor("#3366A7E8") : Color.TRANSPARENT);

                break;
            case 4:
                rowView = this.inflater.inflate(R.layout.exploror_item_smallicon_view, parent, false);
                nweHolder = new GridViewHolder();
                nweHolder.icon = rowView.findViewById(R.id.gridview_fileicon);
                nweHolder.name = rowView.findViewById(R.id.gridview_filename);
                rowView.setTag(nweHolder);
                fileItem = this.items.get(position);
                nweHolder.icon.setImageDrawable(FileUtils.getSmallFileIcon(this.activity, fileItem.getFile()));
                nweHolder.name.setText(fileItem.getName());
                rowView.setBackgroundColor(this.checkedStates.get(position) ? Color.parseColor("#3366A7E8") : Color.TRANSPARENT);
                break;
            case 5:
                // The list row shows icon, name and time; the size field is not filled in this
                // mode.
                rowView = this.inflater.inflate(R.layout.exploror_item_list_listview, parent, false);
                holder = new ListViewHolder();
                holder.icon = rowView.findViewById(R.id.listview_fileicon);
                holder.name = rowView.findViewById(R.id.listview_filename);
                holder.size = rowView.findViewById(R.id.listview_filesize);
                holder.time = rowView.findViewById(R.id.listview_filetime);
                CheckBox cb = rowView.findViewById(R.id.file_checkbox);
                rowView.setTag(holder);
                rowView.setBackgroundColor(this.checkedStates.get(position) ? Color.parseColor("#3366A7E8") : Color.TRANSPARENT);
                fileItem = this.items.get(position);
                holder.icon.setImageDrawable(FileUtils.getSmallFileIcon(this.activity, fileItem.getFile()));
                holder.name.setText(fileItem.getName());
                // String concatenation turns the item's time value into its plain text form.
                holder.time.setText("" + fileItem.getTime());

                rowView.setBackgroundColor(this.checkedStates.get(position) ? Color.parseColor("#3366A7E8") : Color.TRANSPARENT);
                break;
            case 6:
                LayoutInflater.from(this.activity).inflate(R.layout.exploror_item_list_detailview, null);
                rowView = this.inflater.inflate(R.layout.exploror_item_list_detailview, parent, false);
                holder = new ListViewHolder();
                holder.icon = rowView.findViewById(R.id.listview_fileicon);
                holder.name = rowView.findViewById(R.id.listview_filename);
                holder.size = rowView.findViewById(R.id.listview_filesize);
                holder.time = rowView.findViewById(R.id.listview_filetime);
                rowView.setTag(holder);
                fileItem = this.items.get(position);
                holder.icon.setImageDrawable(FileUtils.getSmallFileIcon(this.activity, fileItem.getFile()));
                holder.name.setText(fileItem.getName());
                holder.time.setText("" + fileItem.getTime());
                // The detail layouts, modes 6 and 8, also show the size text from
                // FileUtils.getFileSize.
                holder.size.setText(FileUtils.getFileSize(fileItem, this.activity));
                rowView.setBackgroundColor(this.checkedStates.get(position) ? Color.parseColor("#3366A7E8") : Color.TRANSPARENT);
                break;
            case 7:
                LayoutInflater.from(this.activity).inflate(R.layout.exploror_item_tiles_view, null);
                rowView = this.inflater.inflate(R.layout.exploror_item_tiles_view, parent, false);
                nweHolder = new GridViewHolder();
                nweHolder.icon = rowView.findViewById(R.id.gridview_fileicon);
                nweHolder.name = rowView.findViewById(R.id.gridview_filename);
                rowView.setTag(nweHolder);
                fileItem = this.items.get(position);
                nweHolder.icon.setImageDrawable(FileUtils.getFileIcon(this.activity, fileItem.getFile()));
                nweHolder.name.setText(fileItem.getName());
                rowView.setBackgroundColor(this.checkedStates.get(position) ? Color.parseColor("#3366A7E8") : Color.TRANSPARENT);
                break;
            case 8:
                LayoutInflater.from(this.activity).inflate(R.layout.exploror_item_list_conteinview, null);
                rowView = this.inflater.inflate(R.layout.exploror_item_list_conteinview, parent, false);
                holder = new ListViewHolder();
                holder.icon = rowView.findViewById(R.id.listview_fileicon);
                holder.name = rowView.findViewById(R.id.listview_filename);
                holder.size = rowView.findViewById(R.id.listview_filesize);
                holder.time = rowView.findViewById(R.id.listview_filetime);
                rowView.setTag(holder);
                fileItem = this.items.get(position);
                holder.icon.setImageDrawable(FileUtils.getSmallFileIcon(this.activity, fileItem.getFile()));
                holder.name.setText(fileItem.getName());
                holder.time.setText("" + fileItem.getTime());
                holder.size.setText(FileUtils.getFileSize(fileItem, this.activity));
                rowView.setBackgroundColor(this.checkedStates.get(position) ? Color.parseColor("#3366A7E8") : Color.TRANSPARENT);
                break;
            // With no layout for this mode, the row is null.
            default:
                rowView = null;
                break;
        }
        return rowView;
    }

    /**
     * Deleting on false keeps the sparse array limited to checked positions. The refresh redraws
     * the rows so the new tint shows.
     */
    public void setChecked(int position, boolean isChecked) {
        if (isChecked) {
            this.checkedStates.put(position, isChecked);
        } else {
            this.checkedStates.delete(position);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not refresh by itself. The new layout appears only when the list next calls getView.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }



    /**
     * Example: for file A at position 2, not yet selected, A is added to selectedItems and
     * checkedStates[2] flips from false to true. A second call removes A and deletes position 2.
     */
    public void toggleSelection(int position) {
        FileItem selectedItem = (FileItem) getItem(position);
        if (this.selectedItems.indexOf(selectedItem) == -1) {
            this.selectedItems.add(selectedItem);
        } else {
            this.selectedItems.remove(this.selectedItems.indexOf(selectedItem));
        }
        setChecked(position, !this.checkedStates.get(position));
    }


    /**
     * View references for the list layouts, modes 5, 6 and 8.
     */
    static class ListViewHolder {
        TextView name;
        TextView size;
        TextView time;
        ImageView icon;

        ListViewHolder() {
        }
    }

    /**
     * View references for the icon layouts, modes 1–4 and 7.
     */
    static class GridViewHolder {
        TextView name;
        ImageView icon;

        GridViewHolder() {
        }
    }

    public class ItemFilter extends Filter {
        public ItemFilter() {
        }

        /**
         * Matches by case-insensitive substring over allItems, so "doc" matches "MyDocs.txt". An
         * empty constraint matches every item, because every string contains "".
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            List<FileItem> list =  FileEntryAdapter.this.allItems;
            int count = list.size();
            // Sized for the worst case, where every item matches.
            ArrayList<FileItem> nlist = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                if (list.get(i).getName().toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        /**
         * Filter delivers the result here on the UI thread, after performFiltering has run in the
         * background.
         */
        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // checkedStates is remapped from selectedItems, so highlights follow the files they marked.
            FileEntryAdapter.this.items = (ArrayList) results.values;
            // Example: if B is selected and the filter leaves [B, D], checkedStates becomes {0:
            // true}, whatever position B held before.
            FileEntryAdapter.this.checkedStates.clear();
            for (int i = 0; i < FileEntryAdapter.this.items.size(); i++) {
                if (FileEntryAdapter.this.selectedItems.contains(FileEntryAdapter.this.items.get(i))) {
                    FileEntryAdapter.this.checkedStates.put(i, true);
                }
            }
            // Logs the filtered count under the tag filteredData.size.
            Log.e("filteredData.size", "" + FileEntryAdapter.this.items.size());
            FileEntryAdapter.this.notifyDataSetChanged();
        }
    }
}
