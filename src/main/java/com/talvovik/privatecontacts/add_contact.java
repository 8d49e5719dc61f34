/*
 * Form for creating a contact. It can be pre-filled from extras sent by the address-book import
 * screen. On creation, RiempiDaVisualizzaRubrica copies any name, surname and phone extras into
 * the fields. The insert button runs insertContatctinDB, which requires a non-blank phone, saves
 * all five fields and opens the contact list. The import button opens VisualizzaRubrica after a
 * 500 ms delay.
 */
package com.talvovik.privatecontacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talvovik.hcalls.R;
import com.talvovik.import_contacts.VisualizzaRubrica;

public class add_contact extends Activity {


	Context context1;
	/**
	 * These hold the extras read at creation. They stay null when the screen was opened without
	 * them.
	 */
	private String nome,cognome, telefono;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_contact);
		context1 = this;
		           
			RiempiDaVisualizzaRubrica();
		
		
		
	}
	
	private void RiempiDaVisualizzaRubrica()
	{
		Intent intent = getIntent();
		/* Get the values transmitted from previous activity */
		String packagename = getPackageName();

		// Each key is the package name followed by a fixed suffix, so the sending screen must
		// build the same strings.
		this.nome = intent.getStringExtra(packagename+ "com.talvovik.privatecontact.small.nome");
		this.cognome = intent.getStringExtra(packagename+"com.talvovik.privatecontact.small.cognome");
		this.telefono = intent.getStringExtra(packagename+"com.talvovik.privatecontact.small.telefono");
        
		EditText insertnome = (EditText) findViewById(R.id.add_contatto_1);
		EditText insertcognome = (EditText) findViewById(R.id.add_contatto_2);
		EditText inserttelefono= (EditText) findViewById(R.id.add_contatto_3);

		// Only fields that received an extra are filled. The rest keep whatever the layout gives
		// them.
		if(nome!=null)insertnome.setText(nome);
		if(cognome!=null)insertcognome.setText(cognome);
		if(telefono!=null)inserttelefono.setText(telefono);
		
		
		
	}
	
	private void insertContatctinDB(){
		 
		
		EditText insertnome = (EditText) findViewById(R.id.add_contatto_1);
		EditText insertcognome = (EditText) findViewById(R.id.add_contatto_2);
		EditText inserttelefono= (EditText) findViewById(R.id.add_contatto_3);
		EditText insertmail = (EditText) findViewById(R.id.add_contatto_4);
		EditText insertnota= (EditText) findViewById(R.id.add_contatto_5);
		String insertnometemp = insertnome.getText().toString();
		String insertcognometemp = insertcognome.getText().toString();
		String inserttelefonotemp = inserttelefono.getText().toString();
		String insertmailtemp = insertmail.getText().toString();
		String insertnotatemp = insertnota.getText().toString();
		// Only the phone number is checked. Name, surname, email and note may be empty, and all
		// five are saved untrimmed.
		if(controlloInserimento(inserttelefonotemp))
		{		
			database db  = new database(getBaseContext());
			db.open();
			db.insertContatto(insertnometemp, insertcognometemp, inserttelefonotemp, insertmailtemp, insertnotatemp);
			db.close();
			// On success the list screen is started, but this activity is not finished, so it
			// stays in the back stack.
			Toast.makeText(context1, context1.getString(R.string.toast_nota_inserita_con_successo), Toast.LENGTH_LONG).show();	
			Intent startActivity = new Intent();

			startActivity.setClass(this, Lista_contatti.class);
			startActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity.setAction(Lista_contatti.class.getName());
			
			startActivity(startActivity);
		}
		else
		{
			Toast.makeText(context1, context1.getString(R.string.toast_inserimento_non_avvenuto_con_successo), Toast.LENGTH_LONG).show();	

		}
				

	}
	public void onClickVaiListaContatti(View view)
	{
		Intent startActivity = new Intent();

		startActivity.setClass(this, Lista_contatti.class);
		startActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		
		startActivity.setAction(Lista_contatti.class.getName());
		
		startActivity(startActivity);
	}
	public void onClickImportaContatto(View view){

		
		// The Handler is created on the UI thread, so the runnable runs there 500 ms after the
		// tap.
		Handler myHandler = new Handler();
	    myHandler.postDelayed(mMyRunnable, 500);
		
	}
	
	public void onClickInserisciContatto(View view){
		insertContatctinDB();
	}
	
	private Runnable mMyRunnable = new Runnable() {
		public void run() {
			
			Intent startActivity = new Intent();

			startActivity.setClass(add_contact.this, VisualizzaRubrica.class);
			startActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity.setAction(VisualizzaRubrica.class.getName());
			
			startActivity(startActivity);


		} 
	};
	private boolean controlloInserimento(String testo){
		// "  " trims to "" and is rejected, while " 5 " trims to "5" and is accepted.
		return testo.trim().length()!=0;
	}
	public void onClickVaiListaChiamate(View view)
	{
		Intent startActivity = new Intent();

		startActivity.setClass(this, registro_chiamate.class);
		startActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity.putExtra("daInterno","si");
		// The target is registro_chiamate. The action string carries the Lista_contatti class
		// name, and the "daInterno" extra marks an in-app launch.
		startActivity.setAction(Lista_contatti.class.getName());
		startActivity(startActivity);
		
	}
	
	
	
}
