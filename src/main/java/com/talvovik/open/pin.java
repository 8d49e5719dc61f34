package com.talvovik.open;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talvovik.hcalls.R;
import com.talvovik.privatecontacts.database;
import com.talvovik.privatecontacts.registro_chiamate;
import com.talvovik.service.ServicePromotion;

/**
 * Entry screen; the pin must match before registro_chiamate opens.
 */
public class pin extends Base_zensaBex {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pin);
		checkPrimoAvvio();
		costruisciBottone();
		menageHints();
	}

	// metodo privato utilizzato per controllare il pin
	private void controllovaliditapin() {

		EditText pin1 = (EditText) findViewById(R.id.pin_valore1);
		String pintemp = pin1.getText().toString().trim();
		// Both values are trimmed, so spaces around the typed pin do not matter.
		String pindb = loadDataString("pin").trim();

		if (pindb.equals(pintemp)) {

			Intent i = new Intent();
			i.setClass(this, registro_chiamate.class);
			i.setAction(registro_chiamate.class.getName());
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity(i);
			finish();
		} else {
			Toast.makeText(this,getString(R.string.pin_errato), Toast.LENGTH_LONG).show();
		}

	}

	private void costruisciBottone() {

		final TextView bottoneok = (TextView) findViewById(R.id.pin_bottone_ok);
		bottoneok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				controllovaliditapin();
			}
		});

	}

	private void checkPrimoAvvio() {

		// On first start the defaults and sample entries are written once. Setting first_run then
		// keeps them from being written again.
		if (isFirstRunning()) {
			popoloDB();
			setFirstRun();
			costruisciSchermataBenvenuto();
		}

		// The launcher icon is hidden on every start of this screen, not only the first;
		// onClickSetEnable shows it again.
		SetDisable();

		Intent IntentService = new Intent(pin.this, ServicePromotion.class);
		startService(IntentService);

	}

	private boolean popoloDB() {

		// menageHints checks for exactly this default pair.
		saveData("pin", "0000");
		saveData("dialnumber", "1234");

		// inserisci contatti

		database db = new database(this);
		db.open();

		db.insertContatto("Anne", "", "+15557654321", "anne@email.com",
				"Passport Number: AA123456789");
		db.insertContatto("Peter", "", "+155576543210", "peter@email.com",
				"Birthday 08 january");
		db.insertContatto("Elizabeth", "", "+441234567", "eli@mail.com", "");
		db.insertContatto("Matthew", "Price", "+441233211", "meth@mail.com",
				"");
		db.insertContatto("Harl", "Butler","+123453227", "harl@mail.com", "");

		// inserisci registro chiamate
		long millisecondi = 1369014851000L;
		db.insertNumeroTelefonico("Anne", "+15557654321", "456",
				String.valueOf(millisecondi), "1");

		millisecondi = 1369020074000L;
		db.insertNumeroTelefonico("Anne", "+15557654321", "228",
				String.valueOf(millisecondi), "2");

		millisecondi = 1369065901000L;
		db.insertNumeroTelefonico("Peter", "+155576543210", "0",
				String.valueOf(millisecondi), "3");
		millisecondi = 1369065961000L;
		db.insertNumeroTelefonico("Anne", "+15557654321", "0",
				String.valueOf(millisecondi), "3");
		millisecondi = 1369074139000L;
		db.insertNumeroTelefonico("Peter", "+155576543210", "456",
				String.valueOf(millisecondi), "1");
		db.close();
		return true;

	}

	private void menageHints() {

		EditText e1 = (EditText) findViewById(R.id.pin_valore1);
		TextView t1 = (TextView) findViewById(R.id.pin_hint_dialnumber);
		TextView t2 = (TextView) findViewById(R.id.pin_hint_pin);
		// While both defaults are unchanged, the hint shows and the field is filled with the
		// default pin. Once either changes, the field is masked as a password.
		if (loadDataString("pin").equals("0000")
				&& loadDataString("dialnumber").equals("1234")) {
			t1.setText(getText(R.string.hint_default_dial_number));
			t2.setText(getText(R.string.hint_default_pin));
			t2.setVisibility(View.GONE);
			e1.setText("0000");
			
		} else {
			t1.setVisibility(View.GONE);
			t2.setVisibility(View.GONE);
			e1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		}

	}

	public void onClickSetEnable(View view) {

		DialToEnter.showIcon(this);
	}

	private void SetDisable() {
		DialToEnter.hideIcon(this);
	}

	private void costruisciSchermataBenvenuto() {

		new AlertDialog.Builder(this)
				.setMessage(R.string.terms_of_use)
				.setPositiveButton(
						R.string.Avanti_prima_schermata_installazione,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialogInterface,
									int i) {
							}
						}).show();
	}

}
