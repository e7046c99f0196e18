/*
 * Shared static theme settings: the temp image file name, its Uri (null until assigned) and a 1:1
 * crop aspect ratio.
 */
package com.welletro.computerluncherwin.utileswin;

import android.net.Uri;

public class ThemeConfig {

	public static String tempThemeFileName = ".tempTheme.jpg";
	public static Uri tempThemeUri ;

	public static int cropAspectX = 1;
	public static int cropAspectY = 1;
}
