/*
 * Shows a list of applications in a grid, one cell each with label, package name and icon, in the
 * order the caller supplied. It neither sorts nor keeps a copy, so getCount and getView read the
 * caller's list directly.
 */
package com.welletro.computerluncherwin.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welletro.computerluncherwin.R;

import java.util.List;

public class HomeAppGridAdapter extends ArrayAdapter<ApplicationInfo> {
    private Context context;
    private List<ApplicationInfo> apps = null;
    private PackageManager packageManager;

    public HomeAppGridAdapter(Context context, int resourceId, List<ApplicationInfo> apps) {
        super(context, resourceId, apps);
        this.context = context;
        this.apps = apps;
        packageManager = context.getPackageManager();
    }

    @Override
    public ApplicationInfo getItem(int position) {
        // Returns null only when the list reference itself is null; an out-of-range position still
        // throws.
        if (null != apps) return apps.get(position);
        else return null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public int getCount() {
        if (null != apps) return apps.size();
        else return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when no recycled view is offered; labels and icons are
        // loaded from the package manager on every call.
        if (convertView == null) {
            LayoutInflater layoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflator.inflate(R.layout.homapp_gride_row, null);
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
