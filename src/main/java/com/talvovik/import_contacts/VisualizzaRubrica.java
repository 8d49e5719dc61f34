package com.talvovik.import_contacts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talvovik.hcalls.R;
import com.talvovik.privatecontacts.Lista_contatti;
import com.talvovik.privatecontacts.database;
import com.talvovik.privatecontacts.registro_chiamate;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the phone's address book as a list; a tap or long press on a row copies that entry into
 * the app's own contacts database.
 */
public class VisualizzaRubrica extends Activity {

	private Context context1;
	private ContentResolver cr;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.listacontattirubrica);
		this.context1 = this;
		start();

	}

	private void start() {
		// Contacts are read off the main thread, and the list is built in onPostExecute once the
		// query has finished.
		new interrogaRubrica(context1).execute((Void[]) null);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// programmo i bottoni

	public void onClickVaiListaContatti(View v) {
		Intent i = new Intent();
		i.setClass(this, Lista_contatti.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		i.setAction(Lista_contatti.class.getName());
		startActivity(i);
		finish();
	}

	public void onClickVaiListaChiamate(View v) {
		Intent i = new Intent();
		i.setClass(this, registro_chiamate.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		i.putExtra("daInterno", "si");
		i.setAction(registro_chiamate.class.getName());
		startActivity(i);
		finish();
	}

	/**
	 * Only a phone number that is empty after trimming is refused; the name fields are not
	 * checked.
	 */
	private boolean controlloInserimento(String telefono) {

		if (telefono.trim().length() != 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * On success this activity hands over to Lista_contatti and finishes; on failure it stays open
	 * so another entry can be picked. Title and note are always stored empty.
	 */
	private void insertContatctinDB(String insertnome, String insertcognome,
			String inserttelefono) {
		String titolo = "";
		String nota = "";

		if (controlloInserimento(inserttelefono)) {
			database db = new database(context1);
			db.open();
			db.insertContatto(insertnome, insertcognome, inserttelefono, titolo, nota);
			db.close();
			Toast t1 = Toast.makeText(
					context1,
					context1.getString(R.string.toast_nota_inserita_con_successo),
					Toast.LENGTH_LONG);
			t1.show();
			Intent i = new Intent();
			i.setClass(this, Lista_contatti.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			i.setAction(Lista_contatti.class.getName());
			startActivity(i);
			finish();
		} else {
			Toast t1 = Toast
					.makeText(
							context1,
							context1.getString(R.string.toast_inserimento_non_avvenuto_con_successo),
							Toast.LENGTH_LONG);
			t1.show();
		}
	}

	// PRIVATE CLASS
	// ///////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////

	public class interrogaRubrica extends AsyncTask<Void, Void, Boolean> {

		Contatto[] listacontatti;
		private ProgressDialog dialog;

		/**
		 * This also sets the outer activity's resolver, which getListaContatti later reads in the
		 * background.
		 */
		public interrogaRubrica(Context activity1) {
			// set context variables if required
			cr = context1.getContentResolver();
			dialog = new ProgressDialog(activity1);
		}

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please Wait !");
			dialog.show();
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			// Runs on the UI thread, so it can touch the ListView and dismiss the dialog.
			creaListaContatti();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			listacontatti = getContatti();
			return true;
		}

		// ////////////////////////////////////////////////////////////////////////////////

		private Contatto[] getContatti() {
			ArrayList<String[]> contatti = getListaContatti();

			int numeroPeople = contatti.size();

			Contatto[] p = new Contatto[numeroPeople];

			for (int i = 0; i < numeroPeople; i++) {

				String id = contatti.get(i)[0];
				String nomevisualizzato = contatti.get(i)[1];
				String cognome = "";
				String numerotelefono = contatti.get(i)[2];

				Contatto dbEntry = new Contatto(id, nomevisualizzato, cognome,
						numerotelefono);
				p[i] = dbEntry;
			}

			return p;

		}

		// ///////////////////////////////////////////////////////////////////////////

		private void creaListaContatti() {
			ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

			Contatto[] listaContatti = listacontatti;
			// Walks the array backwards, so the DESC query order comes out ascending by display
			// name.
			for (int i = listaContatti.length - 1; i >= 0; i--) {
				Contatto p = listaContatti[i];
				HashMap<String, Object> personMap = new HashMap<String, Object>();

				String nomeCompleto = (p.getNome().trim()) + " "
						+ (p.getCognome().trim());
				if (nomeCompleto.trim().equals("")) {
					nomeCompleto = context1.getString(R.string.sconosciuto);
				}

				// Names are cut to 23 characters, so a 30-character name keeps only its first 23.
				// The click handlers read this shortened text back and store it.
				if (nomeCompleto.length() > 23) {
					nomeCompleto = nomeCompleto.substring(0, 23);
				}

				personMap.put("nome", nomeCompleto);
				personMap.put("cognome", "");
				personMap.put("numero", p.getNumero());
				personMap.put("id_contatto", p.getId_contatto());
				data.add(personMap);
			}

			String[] from = { "nome", "cognome", "numero", "id_contatto" };
			int[] to = { R.id.personnamec, R.id.personsurnamec,
					R.id.personphonec, R.id.idcontatto_nascostoc };

			SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(),
					data, R.layout.riga_listacontattirubrica, from, to);

			ListView listview = (ListView) findViewById(R.id.listacontattirubricaListview);
			listview.setAdapter(adapter);

			listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View arg1,
						int position, long id) {

					// Values are read from the row's views, not from data, so the stored name is
					// the shown text, which may be cut.
					View v = arg1;

					if (v == null) {
						LayoutInflater vi = (LayoutInflater) getBaseContext()
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						v = vi.inflate(R.layout.riga_listacontattirubrica,
								null);
					}

					final TextView telefono = (TextView) v
							.findViewById(R.id.personphonec);

					final TextView nome = (TextView) v
							.findViewById(R.id.personnamec);

					TextView id_contatto = (TextView) v
							.findViewById(R.id.idcontatto_nascostoc);

					riempiAdd_contact(id_contatto.getText().toString(), nome
							.getText().toString(), telefono.getText()
							.toString());
					return true;
				}

			});
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView arg0, View arg1,
						int arg2, long arg3) {
					View v = arg1;

					if (v == null) {
						LayoutInflater vi = (LayoutInflater) getBaseContext()
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						v = vi.inflate(R.layout.riga_listacontattirubrica,
								null);

					}

					final TextView telefono = (TextView) v
							.findViewById(R.id.personphonec);

					final TextView nome = (TextView) v
							.findViewById(R.id.personnamec);

					TextView id_contatto = (TextView) v
							.findViewById(R.id.idcontatto_nascostoc);

					riempiAdd_contact(id_contatto.getText().toString(), nome
							.getText().toString(), telefono.getText()
							.toString());
				}

			});

			dialog.dismiss();
		}

		private void riempiAdd_contact(String idContatto, String nome,
				String telefono) {

			// Dashes are removed, so "555-123-4567" becomes "5551234567"; spaces and other
			// characters stay.
			String s = telefono.replaceAll("-", "");

			apps.util.Log.d(" nomeprima spilt" + nome);

			// One word becomes the name; with more words, the first is the name and the rest the
			// surname.
			String temp[] = nome.trim().split("\\s+", 2);

			String nome1 = "";
			String cognome = "";

			if (temp.length == 2) {
				nome1 = temp[0];
				cognome = temp[1];
			} else if (temp.length == 1) {
				nome1 = temp[0];
				cognome = "";
			} else if (temp.length == 0) {
				nome1 = "";
				cognome = "";
			}

			apps.util.Log.d("nome " + nome1 + " cognome " + cognome + " tel "+ s);

			insertContatctinDB(nome1, cognome, s);

		}

		public ArrayList<String[]> getListaContatti() {
			ArrayList<String[]> contatti = new ArrayList<String[]>();
			// Sorted by display name in descending order with the locale's collation;
			// creaListaContatti reverses this order.
			Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
					null, null, ContactsContract.Contacts.DISPLAY_NAME
							+ " COLLATE LOCALIZED DESC");
			if (cur.getCount() > 0) {
				while (cur.moveToNext()) {
					String id = cur.getString(cur
							.getColumnIndex(ContactsContract.Contacts._ID));
					String name = cur
							.getString(cur
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					// Contacts without a phone number are skipped and never looked up in the Phone
					// table.
					if (Integer
							.parseInt(cur.getString(cur
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
						// Returns one row for each number of this contact, matched by CONTACT_ID.
						Cursor pCur = cr
								.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID
												+ " = ?", new String[] { id },
										null);
						while (pCur.moveToNext()) {
							String[] contatto = new String[3];
							contatto[0] = id;
							if (name != null) {
								contatto[1] = name;
							} else {
								// A null display name is stored as "unknown", so the list shows
								// that text instead of the sconosciuto string.
								contatto[1] = "unknown";
							}

							String numeroditelefono = pCur
									.getString(pCur
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							contatto[2] = numeroditelefono;
							contatti.add(contatto);
						}
						pCur.close();
					}
				}
			}
			cur.close();
			return contatti;
		}

		public void getTelefoniContatto(String id, boolean HAS_PHONE_NUMBER) {
			if (HAS_PHONE_NUMBER) {
				Cursor pCur = cr
						.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ " = ?", new String[] { id }, null);
				while (pCur.moveToNext()) {
					String phone = pCur
							.getString(pCur
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				}
				pCur.close();
			}
			return;
		}

		public void getEmailContatto(String id) {
			Cursor emailCur = cr
					.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Email.CONTACT_ID
									+ " = ?", new String[] { id }, null);
			while (emailCur.moveToNext()) {
				String email = emailCur
						.getString(emailCur
								.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

				String typeName = emailCur
						.getString(emailCur
								.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
			}
			emailCur.close();
		}

	}
}
