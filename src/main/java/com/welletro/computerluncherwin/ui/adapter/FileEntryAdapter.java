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

    private List<FileItem> allItems;
    private LWinHomeLauncherActivity activity;
    ArrayList<FileItem> selectedItems = new ArrayList<>();
    private List<FileItem> items = null;
    private LayoutInflater inflater;
    private SparseBooleanArray checkedStates;
    private int viewMode;


    public FileEntryAdapter(LWinHomeLauncherActivity activity2, List<FileItem> items2) {
        new ItemFilter();
        // Mode 5, the simple list layout, is the default.
        int i = 5;
        this.viewMode = i;
        this.activity = activity2;
        this.allItems = items2;
        this.items = items2;
        this.inflater = activity2.getLayoutInflater();
        this.checkedStates = new SparseBooleanArray();
    }

    public ArrayList<FileItem> getSelectedItems() {
        return selectedItems;
    }

    public int getSelectedCount() {
        return this.selectedItems.size();
    }

    /**
     * This replaces only the shown list. allItems stays the constructor list, so ItemFilter still
     * searches that. Checked positions are kept and now highlight whichever items sit at those
     * positions.
     */
    public void setItems(List<FileItem> items2) {
        this.items = items2;
        super.notifyDataSetChanged();
    }

    /**
     * New containers are created instead of calling clear(), so a list returned earlier by
     * getSelectedItems keeps its contents.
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

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Each call inflates a fresh row and ignores convertView, so no state from a recycled row
     * leaks in. Modes 1–4 and 7 show icon and name, mode 5 adds the time, and modes 6 and 8 add
     * time and size. Modes 4, 5, 6 and 8 use the small icon.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListViewHolder holder ;
        GridViewHolder nweHolder ;

        View convertView2;
        ViewGroup parent2 = parent;
        switch (this.viewMode) {
            case 1:
                View convertView3 = this.inflater.inflate(R.layout.exploror_item_extralargeiconview, parent2, false);
                nweHolder = new GridViewHolder();
                nweHolder.icon = (ImageView) convertView3.findViewById(R.id.gridview_fileicon);
                nweHolder.name = (TextView) convertView3.findViewById(R.id.gridview_filename);
                convertView3.setTag(nweHolder);
                FileItem fileItem = (FileItem) this.items.get(position);
                nweHolder.icon.setImageDrawable(FileUtils.getFileIcon(this.activity, fileItem.getFile()));
                nweHolder.name.setText(fileItem.getName());
                // #3366A7E8 is ARGB with alpha 0x33, about 20% opacity. Unchecked rows get 0,
                // which is fully transparent.
                convertView3.setBackgroundColor(this.checkedStates.get(position) ? Color.parseColor("#3366A7E8") : 0);
                convertView2 = convertView3;
                break;
            case 2:
                View convertView4 = this.inflater.inflate(R.layout.exploror_item_largeiconview, parent2, false);
                nweHolder = new GridViewHolder();
                nweHolder.icon = (ImageView) convertView4.findViewById(R.id.gridview_fileicon);
                nweHolder.name = (TextView) convertView4.findViewById(R.id.gridview_filename);
                convertView4.setTag(nweHolder);
                FileItem fileItem2 = (FileItem) this.items.get(position);
                nweHolder.icon.setImageDrawable(FileUtils.getFileIcon(this.activity, fileItem2.getFile()));
                nweHolder.name.setText(fileItem2.getName());
                convertView4.setBackgroundColor(this.checkedStates.get(position) ? Color.parseColor("#3366A7E8") : 0);
                convertView2 = convertView4;
                break;
            case 3:
                View convertView5 = this.inflater.inflate(R.layout.exploror_item_mediumview, parent2, false);
                nweHolder = new GridViewHolder();
                nweHolder.icon = (ImageView) convertView5.findViewById(R.id.gridview_fileicon);
                nweHolder.name = (TextView) convertView5.findViewById(R.id.gridview_filename);
                convertView5.setTag(nweHolder);
                FileItem fileItem3 = (FileItem) this.items.get(position);
                nweHolder.icon.setImageDrawable(FileUtils.getFileIcon(this.activity, fileItem3.getFile()));
                nweHolder.name.setText(fileItem3.getName());
                convertView5.setBackgroundColor(this.checkedStates.get(position) ? Color.parseColor("#3366A7E8") : 0);
                convertView2 = convertView5;

                break;
            case 4:
                View convertView6 = this.inflater.inflate(R.layout.exploror_item_smallicon_view, parent2, false);
                nweHolder = new GridViewHolder();
                nweHolder.icon = (ImageView) convertView6.findViewById(R.id.gridview_fileicon);
                nweHolder.name = (TextView) convertView6.findViewById(R.id.gridview_filename);
                convertView6.setTag(nweHolder);
                FileItem fileItem4 = (FileItem) this.items.get(position);
                nweHolder.icon.setImageDrawable(FileUtils.getSmallFileIcon(this.activity, fileItem4.getFile()));
                nweHolder.name.setText(fileItem4.getName());
                convertView6.setBackgroundColor(this.checkedStates.get(position) ? Color.parseColor("#3366A7E8") : 0);
                convertView2 = convertView6;
                break;
            case 5:
                View convertView7 = this.inflater.inflate(R.layout.exploror_item_list_listview, parent2, false);
                holder = new ListViewHolder();
                holder.icon = (ImageView) convertView7.findViewById(R.id.listview_fileicon);
                holder.name = (TextView) convertView7.findViewById(R.id.listview_filename);
                holder.size = (TextView) convertView7.findViewById(R.id.listview_filesize);
                holder.time = (TextView) convertView7.findViewById(R.id.listview_filetime);
                CheckBox cb = (CheckBox) convertView7.findViewById(R.id.file_checkbox);
                convertView7.setTag(holder);
                convertView7.setBackgroundColor(this.checkedStates.get(position) ? Color.parseColor("#3366A7E8") : 0);
                FileItem fileItem5 = (FileItem) this.items.get(position);
                holder.icon.setImageDrawable(FileUtils.getSmallFileIcon(this.activity, fileItem5.getFile()));
                holder.name.setText(fileItem5.getName());
                // getTime() is shown as its raw string value, with no date formatting.
                holder.time.setText("" + fileItem5.getTime());

                convertView7.setBackgroundColor(this.checkedStates.get(position) ? Color.parseColor("#3366A7E8") : 0);
                convertView2 = convertView7;
                break;
            case 6:
                LayoutInflater.from(this.activity).inflate(R.layout.exploror_item_list_detailview, null);
                View convertView8 = this.inflater.inflate(R.layout.exploror_item_list_detailview, parent2, false);
                holder = new ListViewHolder();
                holder.icon = (ImageView) convertView8.findViewById(R.id.listview_fileicon);
                holder.name = (TextView) convertView8.findViewById(R.id.listview_filename);
                holder.size = (TextView) convertView8.findViewById(R.id.listview_filesize);
                holder.time = (TextView) convertView8.findViewById(R.id.listview_filetime);
                convertView8.setTag(holder);
                FileItem fileItem6 = (FileItem) this.items.get(position);
                holder.icon.setImageDrawable(FileUtils.getSmallFileIcon(this.activity, fileItem6.getFile()));
                holder.name.setText(fileItem6.getName());
                holder.time.setText("" + fileItem6.getTime());
                // Only modes 6 and 8 fill the size field.
                String filesize = FileUtils.getFileSize(fileItem6, this.activity);
                holder.size.setText(filesize);
                convertView8.setBackgroundColor(this.checkedStates.get(position) ? Color.parseColor("#3366A7E8") : 0);
                convertView2 = convertView8;
                break;
            case 7:
                LayoutInflater.from(this.activity).inflate(R.layout.exploror_item_tiles_view, null);
                View convertView9 = this.inflater.inflate(R.layout.exploror_item_tiles_view, parent2, false);
                nweHolder = new GridViewHolder();
                nweHolder.icon = (ImageView) convertView9.findViewById(R.id.gridview_fileicon);
                nweHolder.name = (TextView) convertView9.findViewById(R.id.gridview_filename);
                convertView9.setTag(nweHolder);
                FileItem fileItem7 = (FileItem) this.items.get(position);
                nweHolder.icon.setImageDrawable(FileUtils.getFileIcon(this.activity, fileItem7.getFile()));
                nweHolder.name.setText(fileItem7.getName());
                convertView9.setBackgroundColor(this.checkedStates.get(position) ? Color.parseColor("#3366A7E8") : 0);
                convertView2 = convertView9;
                break;
            case 8:
                LayoutInflater.from(this.activity).inflate(R.layout.exploror_item_list_conteinview, null);
                View convertView10 = this.inflater.inflate(R.layout.exploror_item_list_conteinview, parent2, false);
                holder = new ListViewHolder();
                holder.icon = (ImageView) convertView10.findViewById(R.id.listview_fileicon);
                holder.name = (TextView) convertView10.findViewById(R.id.listview_filename);
                holder.size = (TextView) convertView10.findViewById(R.id.listview_filesize);
                holder.time = (TextView) convertView10.findViewById(R.id.listview_filetime);
                convertView10.setTag(holder);
                FileItem fileItem8 = (FileItem) this.items.get(position);
                holder.icon.setImageDrawable(FileUtils.getSmallFileIcon(this.activity, fileItem8.getFile()));
                holder.name.setText(fileItem8.getName());
                holder.time.setText("" + fileItem8.getTime());
                String filesize2 = FileUtils.getFileSize(fileItem8, this.activity);
                holder.size.setText(filesize2);
                convertView10.setBackgroundColor(this.checkedStates.get(position) ? Color.parseColor("#3366A7E8") : 0);
                convertView2 = convertView10;
                break;
            // Modes outside 1–8 return null from getView.
            default:
                convertView2 = null;
                break;
        }
        return convertView2;
    }

    /**
     * Only true values are stored. Unchecking deletes the key, so get() falls back to false. Every
     * change refreshes the whole list.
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
     * This does not refresh the list. The new mode shows only after the next notifyDataSetChanged
     * or redraw.
     */
    public void setViewMode(int viewMode2) {
        this.viewMode = viewMode2;
    }



    /**
     * selectedItems is matched with equals() via indexOf, while the highlight flips by position.
     * Two positions holding equal items therefore share one selectedItems entry but are
     * highlighted separately.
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


    static class ListViewHolder {
        TextView name;
        TextView size;
        TextView time;
        ImageView icon;

        ListViewHolder() {
        }
    }

    static class GridViewHolder {
        TextView name;
        ImageView icon;

        GridViewHolder() {
        }
    }

    /**
     * Case-insensitive substring match against allItems, so a new filter never narrows the
     * previous result. An empty constraint matches every item, and a null constraint throws at
     * toString().
     */
    public class ItemFilter extends Filter {
        public ItemFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both sides are lower-cased with the default locale, so matching follows the device's
            // case rules.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            List<FileItem> list =  FileEntryAdapter.this.allItems;
            int i = list.size();
            ArrayList<FileItem> nlist = new ArrayList<>(i);
            for (int i2 = 0; i2 < i; i2++) {
                if (((FileItem) list.get(i2)).getName().toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i2));
                }
            }
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // checkedStates is remapped from selectedItems, so highlights follow the files they marked.
            FileEntryAdapter.this.items = (ArrayList) results.values;
            FileEntryAdapter.this.checkedStates.clear();
            for (int i = 0; i < FileEntryAdapter.this.items.size(); i++) {
                if (FileEntryAdapter.this.selectedItems.contains(FileEntryAdapter.this.items.get(i))) {
                    FileEntryAdapter.this.checkedStates.put(i, true);
                }
            }
            Log.e("filteredData.size", "" + FileEntryAdapter.this.items.size());
            FileEntryAdapter.this.notifyDataSetChanged();
        }
    }
}
