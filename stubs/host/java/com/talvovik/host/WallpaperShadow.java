package com.talvovik.host;

import android.app.WallpaperManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the phone's wallpaper, which the Robolectric host lacks: getDrawable() gives a
 * plain drawable, as a phone gives its wallpaper.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {

	@Implementation
	protected Drawable getDrawable() {
		return new ColorDrawable(0xFF3A6EA5);
	}
}
