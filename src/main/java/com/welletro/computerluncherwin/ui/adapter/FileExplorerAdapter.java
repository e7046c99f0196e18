/*
 * Backs a list of File objects with name filtering and multi-selection. originalFiles keeps the
 * constructor's list and files holds what is shown; the stored FileNameFilter searches
 * originalFiles and swaps its matches into files. Selection is kept both as selectedFiles, by File
 * equality, and as checkedStates, by position. toggleSelection updates both, and publishResults
 * rebuilds the positions after each filter. getView recycles rows through a FileViewHolder tag and
 * tints checked rows.
 */
package com.welletro.computerluncherwin.ui.adapter;

import android.graphics.Color;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welletro.computerluncherwin.LWinHomeLauncherActivity;
import com.welletro.computerluncherwin.R;
import com.welletro.computerluncherwin.ui.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileExplorerAdapter extends BaseAdapter {
    /**
     * Unfiltered source. Filtering reads it but never replaces it, so an empty query restores the
     * full list.
     */
    private List<File> originalFiles;
    private LWinHomeLauncherActivity activity;
    /**
     * Files selected by toggleSelection, matched by File equality.
     */
    ArrayList<File> selectedFiles = new ArrayList<>();
    private List<File> files;
    private LayoutInflater inflater;
    /**
     * Holds true only for highlighted positions of files.
     */
    private SparseBooleanArray checkedStates;
    /**
     * A single filter instance, returned to callers by getFilter.
     */
    private FileNameFilter filter = new FileNameFilter();

    public static class FileViewHolder {
        public TextView name;
        public ImageView icon;
    }

    public FileExplorerAdapter(LWinHomeLauncherActivity activity, List<File> files) {
        this.activity = activity;
        this.files = files;
        this.originalFiles = files;
        this.inflater = activity.getLayoutInflater();
        this.checkedStates = new SparseBooleanArray();
    }

    public ArrayList<File> getSelectedFiles() {
        return this.selectedFiles;
    }

    public Filter getFilter() {
        return this.filter;
    }

    /**
     * Reads files directly and has no null check.
     */
    public int getFileCount() {
        return this.files.size();
    }

    /**
     * New empty instances replace both records. A list returned earlier by getSelectedFiles keeps
     * its old contents.
     */
    public void clearSelection() {
        this.selectedFiles = new ArrayList<>();
        this.checkedStates = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        List<File> list = this.files;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        List<File> list = this.files;
        if (list == null) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileViewHolder holder ;
        // A new row is inflated only when the list has none to recycle, and its views are cached
        // in the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.newexp_explorer_item, parent, false);
            holder = new FileViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.explorer_resName);
            TextView meta = (TextView) convertView.findViewById(R.id.explorer_resMeta);
            holder.icon = (ImageView) convertView.findViewById(R.id.explorer_resIcon);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder stored when it was first inflated.
            holder = (FileViewHolder) convertView.getTag();
        }
        holder.name.setText(this.files.get(position).getName());
        holder.icon.setImageDrawable(FileUtils.getFileIcon(this.activity, this.files.get(position).getAbsoluteFile()));
        // ARGB with alpha 0x1A, about 10% opacity. This is lighter than the FileEntryAdapter
        // highlight.
        convertView.setBackgroundColor(this.checkedStates.get(position) ? Color.parseColor("#1A66A7E8") : Color.TRANSPARENT);
        return convertView;
    }

    /**
     * Deleting on false keeps only checked positions, then redraws the rows.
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
     * The first call adds the file at position and flags the position; a second call removes the
     * file and clears the flag.
     */
    public void toggleSelection(int position) {
        File selectedItem = (File) getItem(position);
        if (this.selectedFiles.indexOf(selectedItem) == -1) {
            this.selectedFiles.add(selectedItem);
        } else {
            this.selectedFiles.remove(this.selectedFiles.indexOf(selectedItem));
        }
        setChecked(position, !this.checkedStates.get(position));
    }

    public class FileNameFilter extends Filter {
        public FileNameFilter() {
        }

        /**
         * Case-insensitive substring match on file names over originalFiles. An empty constraint
         * keeps every file.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            List<File> list =  FileExplorerAdapter.this.originalFiles;
            int count = list.size();
            ArrayList<File> nlist = new ArrayList<>(count);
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
         * Runs on the UI thread. It replaces files with the filtered list, leaving originalFiles
         * untouched.
         */
        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
           // checkedStates is remapped from selectedFiles, so highlights follow the files they marked.
           FileExplorerAdapter.this.files = (ArrayList) results.values;
            // Example: if C is selected and the filter leaves [A, C], position 1 is flagged.
            FileExplorerAdapter.this.checkedStates.clear();
            for (int i = 0; i < FileExplorerAdapter.this.files.size(); i++) {
                if (FileExplorerAdapter.this.selectedFiles.contains(FileExplorerAdapter.this.files.get(i))) {
                    FileExplorerAdapter.this.checkedStates.put(i, true);
                }
            }
            Log.e("filteredData.size", "" + FileExplorerAdapter.this.files.size());
            FileExplorerAdapter.this.notifyDataSetChanged();
        }
    }
}
