/*
 * Base for list screens: it applies the theme chosen by ThemeManager and records when
 * theme-related preferences change. onCreate sets the theme and then registers a listener on the
 * default SharedPreferences, and onDestroy unregisters it. Subclasses read settingsChanged to
 * learn that "theme" or "useQuickActions" changed.
 */
package com.welletro.computerluncherwin.ui.activity;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.welletro.computerluncherwin.ui.util.ThemeManager;

public abstract class BaseListActivity extends ListActivity {

    private void registerPreferenceListener() {
        // The listener is kept in a field because SharedPreferences holds listeners only weakly,
        // and the same instance is needed to unregister it.
        this.preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if ("theme".equals(key)) {
                    // Only set here and not cleared in this class, so a subclass that acts on it
                    // must reset it itself.
                    BaseListActivity.this.settingsChanged = true;
                }
                if ("useQuickActions".equals(key)) {
                    BaseListActivity.this.settingsChanged = true;
                }
            }
        };
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this.preferenceListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.theme = new ThemeManager(this);
        // setTheme runs before super.onCreate so the theme is in place before any views are
        // created.
        setTheme(this.theme.getThemeResId());
        super.onCreate(savedInstanceState);
        registerPreferenceListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    }

    /**
     * Returns the manager created in onCreate; it is null before onCreate has run.
     */
    public synchronized ThemeManager getThemeManager() {
        return this.theme;
    }

    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    protected boolean settingsChanged;
    protected ThemeManager theme;
}
