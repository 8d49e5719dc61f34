/*
 * Lists the stored contacts and is the hub that leads to adding, editing, calling and deleting
 * them. getContatti reads every row into Person objects. creaListaContatti turns those into row
 * maps for a SimpleAdapter, shows or hides the empty-list image and attaches the click handlers. A
 * tap opens the edit screen with the contact id, and a long press dials the number shown in that
 * row. The list is rebuilt in onResume and after a delete-all, so changes made on other screens
 * show up when the user returns.
 */
package com.talvovik.privatecontacts;

import ads.BillingInAppAndAdsBaseActivity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talvovik.hcalls.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Lista_contatti extends BillingInAppAndAdsBaseActivity {


	/**
	 * Holds this activity. funzioneChiamata starts the call through it.
	 */
	Context context1;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_contatti);
		context1 = this;
		// onResume also calls creaListaContatti, so on the first start the list is built twice.
		creaListaContatti();
		// Result code 500 is set up front, so it is what any caller that started this screen for a
		// result receives.
		setResult(500);
		

	}
	@Override
	public void onResume() {
		creaListaContatti();
		super.onResume();

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		//costruisco il menu
		int GROUPA = 0;
		// Ordering trace: without the pro version the items are MyApp 1, getProVersion 2, about 3
		// and configurazione 4. With it, about takes 2 and configurazione 3. The item ids 0 to 3
		// are what onOptionsItemSelected switches on.
		int order = 1;
		//metto i brand 
		int order1 = order+1;
		menu.add(GROUPA,0, order, getString(R.string.MyApp));

		int order2 = order1;
		// The purchase item is added only for non-pro users. order2 is bumped only in that branch,
		// so the later items move down one place.
		if(!isProVersion())
		{
			order2++;
			menu.add(GROUPA,1,order1,getString(R.string.getProVersion));
		}
		int order3 = order2+1;
		menu.add(1, 2, order2, getString(R.string.about));
		menu.add(1, 3, order3, getString(R.string.configurazione));
		
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

	private void costruisciSchermataBenvenuto()
	{
		String message = getString(R.string.terms_of_use);
		// Shows the terms-of-use text in a plain dialog. The button's listener does nothing, so
		// the dialog's own button handling closes it.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this).setMessage(message);
		dialogBuilder.setPositiveButton(R.string.Avanti_prima_schermata_installazione,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}

				}).show();
		

	}
	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		boolean consumed = true;
		// Each case matches an item id given in onCreateOptionsMenu. Any other id goes to the
		// superclass, which decides whether it was consumed.
		switch(item.getItemId())
		{
		case 0:					
			// A market: URI search, handed to whichever app handles ACTION_VIEW for it.
			String url = "market://search?q=talvovik";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);

			break;

		case 1:
			navigate().toPurchaseProVesionActivity();

			break;
		case 2:
			costruisciSchermataBenvenuto();
			break;

		case 3:
			
			Intent startActivity = new Intent();
			
			startActivity.setClass(this, Configurazione.class);
			startActivity.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity.setAction(Configurazione.class.getName());
			
			startActivity(startActivity);
			break;
		default:
			consumed = super.onOptionsItemSelected(item);

			break;
		}
		return consumed;
	}

	private Person[] getContatti() {		
		database db  = new database(getBaseContext());
		db.open();
		Cursor c = db.getAllContatti();
		int numeroContatti = c.getCount();
		// The cursor's row count sizes the array, so each row fills exactly one slot.
		Person[] listaContatti = new Person[numeroContatti];
		db.close();
		int i = 0;
		while(c.moveToNext()) {
			// Columns 0 to 5 map in order to id, name, surname, number, email and note in Person's
			// contact constructor.
			listaContatti[i] = new Person(c.getLong(0), c.getString(1),c.getString(2),c.getString(3),c.getString(4),c.getString(5));
			i++;
		}
		c.close();
		return listaContatti;
	}
	private void creaListaContatti()
	{
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		Person[] listaContatti = getContatti();

		// Walks the array backwards, so the last row returned by the cursor appears at the top of
		// the list.
		for(int i=listaContatti.length-1;i>=0;i--){

			Person p = listaContatti[i];
			HashMap<String, Object> personMap = new HashMap<String, Object>();
			personMap.put("nome", p.getName()); 
			
			personMap.put("cognome", p.getSurname());
			
			personMap.put("numero", p.getPhoneNumber());
			
			// The id is stored as a Long. SimpleAdapter writes it into a hidden TextView as text,
			// and the click listener later reads it back from there.
			personMap.put("id_contatto", p.getId_contatto());

			data.add(personMap);
		}


		//specifichiamo le colonne relative ai campi di una tupla del DB (consultare database.java)
		String[] from = { "nome", "cognome", "numero","id_contatto" };
		//mettiamo in relazione quale il campo da inserire con un determinato campo del layout
		int[] to = { R.id.personName, R.id.personSurname, R.id.personPhone,R.id.idContatto_nascosto };

		SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(),     
				data, R.layout.riga_lista_contatti, from, to);


		// With no contacts, the placeholder image is shown and doubles as an add-contact button.
		// Otherwise it is hidden.
		if(data.size()!=0)
		{
			ImageView registro_chiamate_noLog = (ImageView) findViewById(R.id.registro_chiamate_noLog);
			registro_chiamate_noLog.setVisibility(View.INVISIBLE);

		}
		else
		{
			ImageView registro_chiamate_noLog = (ImageView) findViewById(R.id.registro_chiamate_noLog);
			registro_chiamate_noLog.setVisibility(View.VISIBLE);
			registro_chiamate_noLog.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {

					onClickInserisciContatto(view);

				}
			});


		}


		ListView listview = (ListView)findViewById(R.id.ContattiListView);
		listview.setAdapter(adapter);

		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> arg0, View convertView,
					int pos, long id) {
				String numeroTelefono;
				// If no row view is passed in, a fresh row is inflated so that findViewById has a
				// view to search.
				if (convertView == null) {
					LayoutInflater mInflater = (LayoutInflater) getBaseContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = mInflater.inflate(
							R.layout.riga_lista_contatti, null);
				}

				TextView personphone = (TextView) convertView.findViewById(R.id.personPhone);
				// The number to dial comes from the text shown in the pressed row, not from the
				// data list.
				numeroTelefono = personphone.getText().toString();
				funzioneChiamata(numeroTelefono);

				// Returning true consumes the long press, so no normal click follows it.
				return true; //evento consumato

			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View convertView,
					int position, long id) {
				TextView id_contatto_1;
				if (convertView == null) {
					LayoutInflater mInflater = (LayoutInflater) getBaseContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = mInflater.inflate(
							R.layout.riga_lista_contatti, null);
				}
				
				id_contatto_1 = (TextView) convertView.findViewById(R.id.idContatto_nascosto);
				
				
				Intent intent = new Intent(Lista_contatti.this, update_contact.class);
				String packagename  = getPackageName();
				
				// The extra key is the package name followed by a fixed string, so the receiving
				// screen must build the same concatenation to read the id.
				intent.putExtra(packagename+"com.talvovik.privatecontact.id_contatto", id_contatto_1.getText().toString());
		        startActivity(intent);
			}

		});




	}

	public void onClickInserisciContatto(View view){

		Intent intent = new Intent(Lista_contatti.this, add_contact.class);
		startActivity(intent);

	}
	public void OnclickButtonBuyPro(View v)
	{
		navigate().toPurchaseProVesionActivity();
	}

	private void funzioneChiamata(String numeroTelefono)
	{

		// ACTION_CALL with a tel: URI places the call directly instead of opening the dialer,
		// which on Android needs the CALL_PHONE permission.
		String url = "tel:" + numeroTelefono;

		if(url != null){
			try {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
				// NEW_TASK is added because the call is started through the stored context1 rather
				// than directly from this activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context1.startActivity(intent);
			}
			catch (ActivityNotFoundException e)
			{

			}
		}
	}

	private void DialogAlertCancellaTuttiIContatti()
	{

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.dialog_elimina_note_dal_registro))
		.setCancelable(false)
		.setPositiveButton("yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				database db  = new database(Lista_contatti.this);
				db.open();
				db.deleteTuttiCONTATTI();
				db.close();
				// The list is rebuilt right after the delete, so the screen empties and the
				// placeholder image appears.
				creaListaContatti();
				Toast.makeText(Lista_contatti.this, getString(R.string.toast_Lista_note_cancellata_con_successo), Toast.LENGTH_LONG).show();
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		final AlertDialog alert = builder.create();
		alert.show();

	}

	public void onClickOpenMenu(View view){
		openOptionsMenu();
	}


	public void onClickCancellaTuttiContatti(View view){
		DialogAlertCancellaTuttiIContatti();
	}
	public void onClickVaiListaChiamate(View view)
	{
		Intent startActivity = new Intent();

		startActivity.setClass(this, registro_chiamate.class);
		startActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity.putExtra("daInterno","si");
		// The explicit class picks the target screen. The action string only carries this
		// activity's class name.
		startActivity.setAction(Lista_contatti.class.getName());
		
		startActivity(startActivity);
		
	}

}
