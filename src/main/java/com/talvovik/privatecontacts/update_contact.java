/*
 * Edits one stored contact. onCreate reads the contact id from an intent extra whose key is the
 * package name plus a fixed suffix, and costruisciContatto fills five fields from columns 1 to 5
 * of that contact's row. Save writes all five fields back and returns to Lista_contatti, delete
 * asks for confirmation first, and call dials the number in the phone field; each of these ends
 * with finish().
 */
package com.talvovik.privatecontacts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talvovik.hcalls.R;

public class update_contact extends Activity {

	/**
	 * Set in onCreate before any handler runs; Long.parseLong throws NumberFormatException if the
	 * extra is missing or not a number.
	 */
	long idContatto;
	Context context1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_contact);
		context1 = this;

		Intent intent = getIntent();
		String pkg = getPackageName();
		idContatto = Long.parseLong(intent.getStringExtra(pkg
                + "com.talvovik.privatecontact.id_contatto"));
		costruisciContatto();
	}

	public void onClickChiama(View argo) {
		// Dials whatever is currently typed in the phone field, even if it was edited and not
		// saved.
		EditText numero_tel = (EditText) findViewById(R.id.update_contatto_3);
		funzioneChiamata(numero_tel.getText().toString());
		finish();
	}

	public void onClickDeleteContact(View argo) {
		DialogAlertCancellaContatto();
	}

	public void onClickAggionaInfoContatto(View argo) {
		AggiornaContatctinDB();
	}

	public void onClickVaiListaContatti(View argo) {
		Intent startActivity = new Intent();
		startActivity.setClass(this, Lista_contatti.class);
		startActivity.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
		startActivity.setAction(Lista_contatti.class.getName());
		startActivity(startActivity);
		finish();
	}

	/**
	 * Writes all five fields as typed, empty strings included, then confirms with a toast and goes
	 * back to the contact list.
	 */
	private void AggiornaContatctinDB() {

		EditText insertnome = (EditText) findViewById(R.id.update_contatto_1);
		EditText insertcognome = (EditText) findViewById(R.id.update_contatto_2);
		EditText inserttelefono = (EditText) findViewById(R.id.update_contatto_3);
		EditText insertmail = (EditText) findViewById(R.id.update_contatto_4);
		EditText insertnota = (EditText) findViewById(R.id.update_contatto_5);
		String insertnometemp = insertnome.getText().toString();
		String insertcognometemp = insertcognome.getText().toString();
		String inserttelefonotemp = inserttelefono.getText().toString();
		String insertmailtemp = insertmail.getText().toString();
		String insertnotatemp = insertnota.getText().toString();

		database db = new database(this.getBaseContext());
		db.open();

		db.updateContatto(idContatto, insertnometemp, insertcognometemp,
				inserttelefonotemp, insertmailtemp, insertnotatemp);
		db.close();

		Toast.makeText(context1,
				context1.getString(R.string.toast_nota_aggiornata_con_successo),
				Toast.LENGTH_LONG).show();

		Intent startActivity = new Intent();
		startActivity.setClass(this, Lista_contatti.class);
		startActivity.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
		startActivity.setAction(Lista_contatti.class.getName());
		startActivity(startActivity);
		finish();

	}

	private void costruisciContatto() {
		EditText insertnome = (EditText) findViewById(R.id.update_contatto_1);
		EditText insertcognome = (EditText) findViewById(R.id.update_contatto_2);
		EditText inserttelefono = (EditText) findViewById(R.id.update_contatto_3);
		EditText insertmail = (EditText) findViewById(R.id.update_contatto_4);
		EditText insertnota = (EditText) findViewById(R.id.update_contatto_5);

		database db = new database(this.getBaseContext());
		db.open();

		Cursor c = db.getContatto(idContatto);
		// Expects the cursor to hold the contact's row; indexes 1 to 5 follow the query's column
		// order, and column 0 is not shown.
		c.moveToFirst();

		insertnome.setText(c.getString(1));
		insertcognome.setText(c.getString(2));
		inserttelefono.setText(c.getString(3));
		insertmail.setText(c.getString(4));
		insertnota.setText(c.getString(5));

		c.close();
		db.close();

	}

	/**
	 * Builds a tel: URI from the text and starts a direct call; if no activity handles it the
	 * exception is ignored and the screen stays open.
	 */
	private void funzioneChiamata(String numeroTelefono) {
		String url = "tel:" + numeroTelefono;

		if (url != null) {
			try {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context1.startActivity(intent);
				finish();
			} catch (ActivityNotFoundException e) {
			}
		}
		return;
	}

	/**
	 * On yes, deletes this contact, shows a toast, opens the contact list in a new task and
	 * finishes; the dialog cannot be dismissed with the back key.
	 */
	private void DialogAlertCancellaContatto() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(
				getString(R.string.dialog_elimina_nota_dalla_lista_note))
				.setCancelable(false)
				.setPositiveButton("yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								database db = new database(update_contact.this);
								db.open();
								db.deleteContatto(idContatto);
								db.close();
								Toast
										.makeText(
												update_contact.this,
												update_contact.this
														.getString(R.string.toast_nota_cancellata_con_successo),
												Toast.LENGTH_LONG).show();

								Intent startActivity = new Intent();
								startActivity.setClass(update_contact.this,
										Lista_contatti.class);
								startActivity
										.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
												| Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity.setAction(Lista_contatti.class
										.getName());
								startActivity(startActivity);
								finish();
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
		
	}
	
	public void onClickVaiListaChiamate(View a) {

		Intent startActivity = new Intent();
		startActivity.setClass(this, registro_chiamate.class);
		startActivity
				.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
		// The "si" extra makes registro_chiamate skip requesting its interstitial; this screen
		// stays open behind it.
		startActivity.putExtra("daInterno", "si");
		startActivity.setAction(Lista_contatti.class.getName());
		startActivity(startActivity);
		
	}
	
	/**
	 * Uses the current wallpaper at alpha 100 out of 255 as the layout background.
	 */
	private void settasfondo() {
		WallpaperManager wallpaperManager = WallpaperManager
				.getInstance(this);
		Drawable wallpaperDrawable1 = wallpaperManager.getDrawable();
		wallpaperDrawable1.setAlpha(100);
		RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.relativelayout_update_contact);
		rLayout.setBackgroundDrawable(wallpaperDrawable1);
	}
	
}
