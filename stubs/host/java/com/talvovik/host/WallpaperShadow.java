package com.talvovik.host;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;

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
		ShapeDrawable wallpaper = new ShapeDrawable();
		wallpaper.getPaint().setColor(0xFF3A6EA5);
		return wallpaper;
	}
}
