/*
 * Shows and edits the login settings: an access number, a PIN and a fast-start switch. On creation
 * costruisciLogin copies the stored "dialnumber" and "pin" values into the two fields and then
 * calls checkFast_start, which sets the checkbox and styles the PIN field. The update button runs
 * update, which writes both values back only when they pass its checks. The checkbox listener
 * writes "fast_start" on each toggle.
 */
package com.talvovik.privatecontacts;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvovik.hcalls.R;
import com.talvovik.open.Base_zensaBex;

public class Configurazione extends Base_zensaBex  {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.configurazione);
		costruisciLogin();
        
        // Keeps the soft keyboard closed when the screen opens, even though the form's first views
        // are text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	public void onClickUpdateConfiguration(View view)
	{

			update();
		
	}
	public void onClickVaiRegistroChiamate(View view)
	{
		Intent startActivity = new Intent();

		startActivity.setClass(this, registro_chiamate.class);
		// The launched log screen is kept out of the recent-apps list.
		startActivity.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		// Marks the launch as coming from inside the app through the "daInterno" extra set to
		// "si".
		startActivity.putExtra("daInterno","si");
		startActivity.setAction(registro_chiamate.class.getName());
		
		startActivity(startActivity);
		
	}
	private void update(){

		EditText numeroAccesso = (EditText) findViewById(R.id.configurazione_valore2);
		EditText pin = (EditText) findViewById(R.id.configurazione_valore4);
		String numeroAccessotemp = numeroAccesso.getText().toString().trim();
		String pintemp = pin.getText().toString().trim();
		// The access number must have at least 4 characters after trimming, so " 12 " (2
		// characters) is rejected while "1234" passes. Only the first failing check shows a toast.
		if(numeroAccessotemp.length() < 4) 
		{
			Toast.makeText(this, getString(R.string.toast_inserire_un_codice_4_numeri), Toast.LENGTH_LONG).show();
		}
		else
		if(pintemp.length() == 0)
		{
			Toast.makeText(this, getString(R.string.toast_il_pin_non_puo_essere_vuoto), Toast.LENGTH_LONG).show();
		}
		else
		{
			// Runs only when both checks pass, so a partly valid form saves nothing.
			saveData("pin",pintemp);
			saveData("dialnumber",numeroAccessotemp);
			Toast.makeText(this, getString(R.string.toast_login_aggiornato_con_successo), Toast.LENGTH_LONG).show();
		}
	}
	private void costruisciLogin(){
		EditText numeroAccesso = (EditText) findViewById(R.id.configurazione_valore2);
		EditText pin = (EditText) findViewById(R.id.configurazione_valore4);
		String numeroAccessotemp = loadDataString("dialnumber");
		// Only the PIN is trimmed on load. The access number is shown exactly as stored.
		String pintemp = loadDataString("pin").trim();
		numeroAccesso.setText(numeroAccessotemp);
		pin.setText(pintemp);
		checkFast_start();
	}
	private void settasfondo(){
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        // Drawable alpha runs from 0 to 255, so 100 leaves the wallpaper at about 39% opacity
        // behind the layout.
        wallpaperDrawable.setAlpha(100);

        RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.relativelayout_configurazione);
        rLayout.setBackgroundDrawable( wallpaperDrawable );  
	}
	private void checkFast_start(){
		CheckBox checkBox_fast_start= (CheckBox)findViewById(R.id.configurazione_fast_start);
		final TextView codice_pin_valore_2 =  (TextView) findViewById(R.id.configurazione_valore2);
		final TextView codice_pin_valore =  (TextView) findViewById(R.id.configurazione_valore4);
		String fast_start = loadDataString("fast_start");
		// A stored "not_used" is treated the same as "no". Any other value, including "ok", leaves
		// the box checked.
		if(fast_start.equals("not_used"))fast_start = "no";
		if (fast_start.equals("no")) 
		{
			checkBox_fast_start.setChecked(false);
		}
		else 
		{
			checkBox_fast_start.setChecked(true);
			// While fast start is on, the PIN field gets the row drawable and grey text.
			codice_pin_valore.setBackgroundDrawable(getResources().getDrawable(R.drawable.rigo_registro_chiamata));
			codice_pin_valore.setTextColor(getResources().getColor(R.color.grigio));
		}
		// The listener is attached only after the initial setChecked, so restoring the saved state
		// does not fire it or write "fast_start" again.
		checkBox_fast_start.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
				{
					codice_pin_valore.setBackgroundDrawable(getResources().getDrawable(R.drawable.rigo_registro_chiamata));
					codice_pin_valore.setTextColor(getResources().getColor(R.color.grigio));
					saveData("fast_start","ok");
				}
				else 
				{
					saveData("fast_start","no");
					// Turning fast start off copies the access-number field's background back onto
					// the PIN field and restores black text.
					codice_pin_valore.setBackgroundDrawable(codice_pin_valore_2.getBackground());
					codice_pin_valore.setTextColor(getResources().getColor(R.color.black));
					
				}	
				
			}
		});
        	
	}
}
