package com.welletro.computerluncherwin.ui.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.welletro.computerluncherwin.R;

/**
 * Reads the launcher's style from the default preferences' "theme" value.
 */
public class ThemeManager {
    private Context context;

    public ThemeManager(Context context) {
        this.context = context;
    }

    /**
     * "light" gives the light style, anything else, the default included, the dark one.
     */
    public int getThemeResId() {
        String theme = PreferenceManager.getDefaultSharedPreferences(context).getString("theme", "dark");
        return "light".equals(theme) ? R.style.LauncherTheme_Light : R.style.LauncherTheme_Dark;
    }
}
