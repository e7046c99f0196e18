/*
 * Feeds a list view with installed applications, one row each showing label, package name and
 * icon. The constructor sorts the given list in place by label, ignoring case, and then copies it
 * into allApps, which stays untouched afterwards and serves as the source for searches. filter
 * rebuilds the shown list from that copy and asks the view to redraw, while getItem, getCount and
 * getView all read the shown list.
 */
package com.welletro.computerluncherwin.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welletro.computerluncherwin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class AppListAdapter extends ArrayAdapter<ApplicationInfo> {
    private Context context;
    /**
     * The list the adapter shows is the same list object the caller passed in, so sorting and
     * filtering change the caller's list too.
     */
    private List<ApplicationInfo> apps = null;
    private PackageManager packageManager;
    /**
     * Full sorted copy taken once at construction; filter only reads it.
     */
    List<ApplicationInfo> allApps;

    public AppListAdapter(Context context, int resourceId, List<ApplicationInfo> apps) {
        super(context, resourceId, apps);
        this.context = context;
        this.apps = apps;
        allApps = new ArrayList();
        packageManager = context.getPackageManager();
        Collections.sort(apps, new Comparator<ApplicationInfo>() {
            @Override
            public int compare(ApplicationInfo lhs, ApplicationInfo rhs) {
                return lhs.loadLabel(packageManager).toString().compareToIgnoreCase( rhs.loadLabel(packageManager).toString());
            }
        });
        allApps.addAll(apps); //for searching.
    }

    public void filter(String search) {
        // The search string must not be null. Matching is a lowercase substring test in the
        // default locale, so "ca" matches "Camera" but not "Clock", and the results keep the
        // sorted order of allApps.
        search = search.toLowerCase(Locale.getDefault());
        apps.clear();
        Log.e("chartext..", "..." + search.length());
        // An empty search restores every app.
        if (search.length() == 0) {
            apps.addAll(allApps);
        } else {
            for (ApplicationInfo appEntry: allApps) {
                if (appEntry.loadLabel(packageManager).toString().toLowerCase(Locale.getDefault()).contains(search)) {
                    apps.add(appEntry);
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public ApplicationInfo getItem(int position) {
        if (null != apps) return apps.get(position);
        else return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        if (null != apps) return apps.size();
        else return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated, without a parent, only when no recycled view is offered.
            convertView = layoutInflator.inflate(R.layout.app_list_row, null);
        }

        ApplicationInfo data = apps.get(position);
        if (null != data) {
            TextView appName =  convertView.findViewById(R.id.app_name);
            TextView appPackage =  convertView.findViewById(R.id.app_paackage);
            ImageView appIcon = convertView.findViewById(R.id.app_icon);

            appName.setText(data.loadLabel(packageManager));
            appPackage.setText(data.packageName);
            appIcon.setImageDrawable(data.loadIcon(packageManager));
        }
        return convertView;
    }
}
