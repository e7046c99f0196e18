package com.welletro.computerluncherwin.utileswin;

import android.graphics.Color;

import java.util.ArrayList;

public class ColorPalette {

	/**
	 * Alpha is fixed at 0xFF, so every palette colour is fully opaque. Hue is in degrees,
	 * saturation and value run 0 to 1.
	 */
	public static int hsvToColor(float h, float s, float v) {
		float[] hsv = new float[3];
		hsv[0] = h;
		hsv[1] = s;
		hsv[2] = v;

		return Color.HSVToColor(0xFF, hsv);
	}

	// Builds the palette: full, lighter and darker hues, then grays and white
	public static ArrayList buildColorList() {
		// Holds boxed Integer colour values.
		ArrayList list = new ArrayList();

		// full saturation and brightness, every 20 degrees of hue
		for (int i = 0; i <= 360; i += 20) {
			list.add(hsvToColor(i, 1, 1));
		}

		for (int i = 0; i <= 360; i += 20) {
			// lighter types, three shades each
			list.add(hsvToColor(i, 0.25f, 1));
			list.add(hsvToColor(i, 0.5f, 1));
			list.add(hsvToColor(i, 0.75f, 1));

		}

		for (int i = 0; i <= 360; i += 20) {
			// darker types, two shades each
			list.add(hsvToColor(i, 1, 0.5f));
			list.add(hsvToColor(i, 1, 0.75f));
		}

		// grays
		for (float i = 0.0f; i <= 1.0f; i += 0.1f) {
			list.add(hsvToColor(0, 0, i));
		}

		list.add(Color.WHITE);
		return list;
	}
}
