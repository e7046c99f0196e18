/*
 * Declares a BaseAdapter for a file list, plus a getFile lookup, with every method body throwing
 * at once.
 */
package com.welletro.computerluncherwin.explorer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.io.File;

// Stub adapter: none of its members is meant to be called.
public class FileItemAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        // throw null raises a NullPointerException, as does each member below.
        throw null;
    }

    @Override
    public Object getItem(int position) {
        throw null;
    }

    @Override
    public long getItemId(int position) {
        throw null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        throw null;
    }

    @Override
    public void notifyDataSetChanged() {
        throw null;
    }

    public File getFile(final int id) {
        throw null;
    }
}
