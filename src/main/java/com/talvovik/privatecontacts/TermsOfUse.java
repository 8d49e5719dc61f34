/*
 * Shows the terms-of-use layout over the device wallpaper, drawn at alpha 100 out of 255 (about
 * 39% opacity). The button handler just closes the screen with finish().
 */
package com.talvovik.privatecontacts;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.talvovik.hcalls.R;
import com.talvovik.open.Base_zensaBex;

public class TermsOfUse extends Base_zensaBex  {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.termsofuse);
		settasfondo();
	}
	public void OnClickButton(View v)
	{
		finish();
	}
	private void settasfondo(){
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        // The Drawable returned by the manager is what becomes the layout background, with its
        // alpha already lowered.
        wallpaperDrawable.setAlpha(100);

        RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.relativelayout_terms_of_use);
        rLayout.setBackgroundDrawable( wallpaperDrawable );
      
	}

	
}
