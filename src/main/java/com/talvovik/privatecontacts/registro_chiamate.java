/*
 * Shows the app's own stored call log as a scrollable list, reading rows through the `database`
 * class. start() is the one reload path: it stores the filter, switches the header between plain
 * and filtered mode, resets paging and rebuilds the adapter. onCreate, onResume, search, closing
 * the search, row taps and the delete dialog all go through it. A scroll listener reloads with a
 * larger row limit whenever the last row is fully on screen, and stops enlarging the limit once a
 * reload returns no new rows. Non-pro users opened without the daInterno extra get an interstitial
 * ad requested and shown when it arrives; pro users have the banner images hidden and may filter.
 */
package com.talvovik.privatecontacts;

import ads.BillingInAppAndAdsBaseActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import apps.util.Log;

import com.talvovik.hcalls.R;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also acts as the ad listener for the interstitial it creates, so the ad callbacks below arrive
 * on this activity.
 */
public class registro_chiamate extends BillingInAppAndAdsBaseActivity implements AdListener {

	Context context1;

	SimpleAdapter adapter = null;
	
	/**
	 * Column names read from the query cursor; getColumnIndex returns -1 for a name the query does
	 * not return.
	 */
	private String KEY_NOME_NUMERO_CHIAMATO = "nome_numero_chiamato";
	private String KEY_NUMERO_CHIAMATO = "numero_chiamato";
	private String KEY_DURATA_NUMERO_CHIAMATO = "durata_numero_chiamato";
	private String KEY_DATA_NUMERO_CHIAMATO = "data_numero_chiamato";
	private String KEY_TIPO_CHIAMATA = "tipo_chiamata";

	// FOR ADS
	private InterstitialAd interstitial;
	/**
	 * Row count from the latest scroll-triggered reload, compared against the adapter's
	 * totalItemCount to detect that no further rows exist.
	 */
	private int numeroChiamateTotaliQuery = 0;
	/**
	 * Set once a bottom-of-list reload returns as many rows as the list already holds. From then
	 * on limitQuery stops growing, until start() reloads the list.
	 */
	private boolean raggiunto_coda_lista_chiamate = false;
	/**
	 * Rows loaded by the latest start(); the scroll reloads build their own arrays and do not
	 * update this field.
	 */
	Person[] people;

	/**
	 * Current row limit for the query; start() resets it to limitQuery_inizio and each
	 * bottom-of-list reload adds limitQuery_inizio, giving 100, 200, 300 and so on.
	 */
	private int limitQuery = 100; // numero di contatti iniziali da visualizzare
	private int limitQuery_inizio = 100; // blocco di contatti da visualizzare
	// ogniqualvlocta voglio
	// caricare nuovi contatti;

	private boolean isProVersion = false;

	private boolean bannerProntoPerEssereVisualizzato = false;

	/**
	 * Intent extra that is null when the activity is launched without it; only in that case is the
	 * interstitial requested.
	 */
	private String daInterno = "";
	/**
	 * Current filter text, empty for the full log; scroll reloads reuse it so paging keeps the
	 * filter.
	 */
	private String filter = "";
	
	/**
	 * from and to are parallel arrays: each map key written in loadCallsData is bound to the view
	 * id at the same index in the row layout.
	 */
	String[] from = { "image", "name", "surname", "telefono", "durata","data","ora","freccia" };
	int[] to = { R.id.personImage, R.id.personName, R.id.personSurname,
			R.id.personPhone, R.id.callDurata, R.id.calldata, R.id.callOra, R.id.freccia };

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registro_chiamate);
		context1 = this;

		isProVersion = isProVersion();
		// getStringExtra returns null when the extra is absent, which checkProVersion treats as an
		// external launch.
		daInterno = getIntent().getStringExtra("daInterno");

		Log.d("da interno" + daInterno);
		// Must run after isProVersion and daInterno are set, since it reads both.
		checkProVersion();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		
		// First load of the list; Android also calls onResume after onCreate, so start("") runs
		// again right away.
		start("");

	}

	/**
	 * Hides the four banner and upsell images once the user is pro; it runs on every resume so a
	 * purchase made elsewhere takes effect on return. It never makes them visible again.
	 */
	private void checkProVersionResume() {
		if (isProVersion) {
			ImageView ban1 = (ImageView) findViewById(R.id.ban1);
			ban1.setVisibility(View.INVISIBLE);
			ImageView ban2 = (ImageView) findViewById(R.id.ban2);
			ban2.setVisibility(View.INVISIBLE);
			ImageView ban3 = (ImageView) findViewById(R.id.ban3);
			ban3.setVisibility(View.INVISIBLE);
			ImageView ban4 = (ImageView) findViewById(R.id.welcome_buy_pro_version);
			ban4.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Non-pro users opened without daInterno get an interstitial request with this activity as
	 * listener, so onReceiveAd can show it; pro users get the same hiding as
	 * checkProVersionResume.
	 */
	private void checkProVersion() {
		if (!isProVersion) {
			if (daInterno == null) {
				interstitial = new InterstitialAd(this,
						"YOUR_AD_UNIT_ID");
				AdRequest adRequest = new AdRequest();
				interstitial.loadAd(adRequest);
				interstitial.setAdListener(this);
			}
		} else {

			ImageView ban1 = (ImageView) findViewById(R.id.ban1);
			ban1.setVisibility(View.INVISIBLE);
			ImageView ban2 = (ImageView) findViewById(R.id.ban2);
			ban2.setVisibility(View.INVISIBLE);
			ImageView ban3 = (ImageView) findViewById(R.id.ban3);
			ban3.setVisibility(View.INVISIBLE);
			ImageView ban4 = (ImageView) findViewById(R.id.welcome_buy_pro_version);
			ban4.setVisibility(View.INVISIBLE);

		}
	}

	// --------------------------------------------------------------------------------------------
	// FOR ADS
	@Override
	public void onDismissScreen(Ad arg0) {

	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {

	}

	@Override
	public void onLeaveApplication(Ad arg0) {

	}

	@Override
	public void onPresentScreen(Ad arg0) {

	}

	@Override
	public void onReceiveAd(Ad ad) {

		Log.d("OK Received ad");
		// Only the interstitial created in checkProVersion is shown; any other ad object is
		// ignored.
		if (ad == interstitial) {
			interstitial.show();
			Log.d(" interstitial.show dentro on-Received");
		}

	}

	// add for ads -----------------------------------------------------------
	@Override
	public void onResume() {
		// Each resume refreshes the pro flag and reloads with an empty filter, so a search typed
		// earlier is cleared when the activity returns.
		isProVersion = isProVersion();
		checkProVersionResume();
		
		start("");
		Log.d("On Resume ");
		super.onResume();
	}

	/**
	 * Menu item ids for onOptionsItemSelected; id 0 is used for the store search item.
	 */
	private final static int PRO_VERSION = 1;
	private final static int INFO = 2;
	private final static int CONFIGURAZIONE = 3;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// order is incremented per item so entries appear in the order they are added.
		int order = Menu.FIRST;

		int GROUPA = 0;

		menu.add(GROUPA, 0, order++, getString(R.string.MyApp));
		int GROUPB = GROUPA + 1;

		// The purchase entry is added only for non-pro users.
		if (!this.isProVersion) {

			menu.add(GROUPA, PRO_VERSION, order++,
					getString(R.string.getProVersion));
		}

		menu.add(GROUPB, INFO, order++, getString(R.string.about));

		menu.add(GROUPB, CONFIGURAZIONE, order++,
				getString(R.string.configurazione));

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		return true;
	}

	/**
	 * Shows the terms text in a dialog whose single button only dismisses it.
	 */
	private void costruisciSchermataBenvenuto() {
		String message = getString(R.string.terms_of_use);

		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(
						R.string.Avanti_prima_schermata_installazione,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialoginterface, int i) {

							}
						}).show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean MenuChoice = true;

		switch (item.getItemId()) {

		case PRO_VERSION:
			// special code for pro version
			navigate().toPurchaseProVesionActivity();
			break;

		case 0:
			// Opens a store search through ACTION_VIEW; startActivity throws
			// ActivityNotFoundException when nothing handles the scheme.
			String url = "market://search?q=exampledev";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
			break;
		case INFO:
			costruisciSchermataBenvenuto();
			break;

		case CONFIGURAZIONE:
			// Opens the configuration screen.
			Intent startActivity = new Intent();
			startActivity.setClass(this, Configurazione.class);
			startActivity.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
			startActivity.setAction(Configurazione.class.getName());
			startActivity(startActivity);
			break;

		default:
			MenuChoice = super.onOptionsItemSelected(item);
		}

		return MenuChoice;
	}

	/**
	 * Formats a duration in seconds, e.g. 125 gives {2, 5} and "2 min 5 sec", while 45 gives {0,
	 * 45} and just "45 sec".
	 */
	private String fromMinutiToString(int secondi) {

		Integer[] a = convertisecondiinminuti(secondi);
		String s = "";
		if (a[0].equals(0))
			s = s + a[1] + " sec";
		else {
			s = a[0] + " min";
			s = s + " ";
			s = s + a[1] + " sec";
		}
		return s;
	}

	/**
	 * Returns {minutes, remaining seconds}; subtracting the remainder first makes the division
	 * exact, e.g. 125 gives 5, then (125 - 5) / 60 = 2.
	 */
	private Integer[] convertisecondiinminuti(int secondi) {
		Integer[] a = { 0, 0 };
		a[1] = (secondi % 60);
		a[0] = (secondi - a[1]) / 60;
		return a;
	}

	/**
	 * Builds one map per call, keyed by the names in from, so the adapter can bind each field to
	 * its view.
	 */
	private ArrayList<HashMap<String, Object>> loadCallsData(Person[] ListaChiamate) {
		int lunghezzaLogs=ListaChiamate.length;

		
		// Process the list of calls
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

		for (int i = 0; i < lunghezzaLogs; i++) {
			
			Person p = ListaChiamate[i];
			HashMap<String, Object> personMap = new HashMap<String, Object>();
			personMap.put("image", p.getPhotoRes());
			String nomeCompleto = p.getName() + " " + p.getSurname();
			// A call with no name and no surname concatenates to " ", which trims to empty and is
			// replaced by the localized unknown label.
			if (nomeCompleto.trim().equals("")) {
				nomeCompleto = context1.getString(R.string.sconosciuto);
			}
			// Names are cut to their first 23 characters to fit the row.
			if (nomeCompleto.length() > 23)
				nomeCompleto = nomeCompleto.substring(0, 23);
			
			
			personMap.put("name", nomeCompleto);
			// The full name already goes into "name", so the surname view is bound to an empty
			// string.
			personMap.put("surname", "");
			personMap.put("telefono", p.getPhoneNumber());
			personMap.put("durata", fromMinutiToString(p.getDurata()));
			personMap.put("data", p.getData());
			personMap.put("ora", p.getOra());
			
			
			// Call type codes select the arrow icon: "1" incoming, "3" missed, "2" outgoing; any
			// other code leaves "freccia" out of the map.
			if (p.getTipo().equals("1")) {
				personMap.put("freccia", R.drawable.sym_call_incoming);
			}
			if (p.getTipo().equals("3")) {
				personMap.put("freccia", R.drawable.sym_call_missed);
			}
			if (p.getTipo().equals("2")) {
				personMap.put("freccia", R.drawable.sym_call_outgoing);
			}
			
			data.add(personMap);
		}
		
		return data;
	}
	
	/**
	 * Replaces the adapter and registers the click and scroll listeners again on every call.
	 */
	private void creaListaRegistroChiamate(Person[] person) {
		final ArrayList<HashMap<String, Object>> data = loadCallsData(person);

		// Prepare the list adapter
		adapter = new SimpleAdapter(getApplicationContext(), data,
				R.layout.riga_registro_chiamate, from, to);
		// inserisce l'adapter il la lista in listView
		final ListView listview = (ListView) findViewById(R.id.personListView);
		listview.setAdapter(adapter);

		// listen when touch a colum
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView arg0, View view, int position,
					long id) {
				// If no row view is passed, a fresh row is inflated before its phone number is
				// read.
				if (view == null) {
					LayoutInflater inflater = (LayoutInflater) getBaseContext()
							.getSystemService(
									Context.LAYOUT_INFLATER_SERVICE);
					view = inflater.inflate(R.layout.riga_registro_chiamate,
							null);
				}

				TextView telefono = (TextView) view
						.findViewById(R.id.personPhone);
				String numeroDitelefono = telefono.getText().toString().trim();
				// For pro users a tap filters the log by that row's number; other users only see a
				// toast.
				if (isProVersion)
					start(numeroDitelefono);
				else {
					popBurntToast(getString(R.string.ricercapernome));

				}
			}

		});

		
		// The empty-log label is shown only when there are no rows.
		if (data.size() != 0) {
			TextView noLog = (TextView) findViewById(R.id.registro_chiamate_noLog);
			noLog.setVisibility(View.INVISIBLE);
		} else {
			TextView noLog = (TextView) findViewById(R.id.registro_chiamate_noLog);
			noLog.setVisibility(View.VISIBLE);

		}
		
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					Log.d("here scrolling is finished");
					break;
				// No break here, so a touch scroll falls through and also logs the fling message.
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					Log.d("here scrolling is finished");
					Log.d("numeroChiamateTotaliQuery "+numeroChiamateTotaliQuery);
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					Log.d("its scrolling....");
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				try {
					// Reloads only when the adapter's last position is visible and the bottom of
					// the last child is within the list's height, i.e. the end of the list is
					// fully on screen.
					if (listview.getLastVisiblePosition() == listview
							.getAdapter().getCount() - 1
							&& listview.getChildAt(
									listview.getChildCount() - 1).getBottom() <= listview
									.getHeight()) {
						
						Log.d("Sono arrivato alla fine");
						Log.d("caricamento");
						Log.d("Visible items count " + visibleItemCount + "totalItemCount " + totalItemCount);

						// The scroll state is saved before the adapter is replaced and restored
						// afterwards, so the list keeps its position instead of jumping to the
						// top.
						Parcelable state = listview
								.onSaveInstanceState();

						// Requests the whole log again up to the enlarged limit, not just the next
						// block; the limit grows on every call until the end flag is set.
						Person[] calls = getRegistroChiamateinFiltratoLimit(filter, calcolaRigaDaVisualizzareinListView());
						
						numeroChiamateTotaliQuery=calls.length;
						// A different count means new rows arrived; an equal count freezes the
						// limit. E.g. with 230 calls: 100 shown, query 200 gives 200, query 300
						// gives 230, then query 400 gives 230 equal to 230, so the flag is set and
						// the limit stays at 400.
						if (numeroChiamateTotaliQuery != totalItemCount)
						{
							ArrayList<HashMap<String, Object>> data_raffinati = loadCallsData(calls);
							adapter = new SimpleAdapter(getApplicationContext(), data_raffinati,
									R.layout.riga_registro_chiamate, from, to);
							listview.setAdapter(adapter);
							listview.onRestoreInstanceState(state);
						}else{
							raggiunto_coda_lista_chiamate = true;
						}
						
					}
				} catch (Exception e) {
					// la prima volta listview.getChildAt(posizione) restituisce
					// null, perte: java.lang.NullPointerException
					// ma poi non ho + questo errore quindi tralascio il return
					// ancora perchè la prima volta la esegue.!!!
					e.printStackTrace();
				}
				
			}
		});
		
		
	}
 
	
	/**
	 * Returns the limit for the next reload, enlarging it first by limitQuery_inizio unless the
	 * end has been reached; each call changes limitQuery.
	 */
	private int calcolaRigaDaVisualizzareinListView() {
		// se non ho raggiunto la coda del registro chiamate, aggiungo valori
		// LimitQuery
		if (!raggiunto_coda_lista_chiamate)
			limitQuery = limitQuery + limitQuery_inizio;
		Log.d("Limit query " + limitQuery);
		return limitQuery;
	}

	// -------------------------------------------
	private void DialogAlertCancellaCronologiaChiamate() {
		// On yes, every stored call is deleted and start("") reloads so the list and the empty
		// label update; the dialog cannot be dismissed with the back key.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_elimina_Lista_chiamate_dal_registro_titolo);
		builder.setMessage(
				getString(R.string.dialog_elimina_Lista_chiamate_dal_registro))
				.setCancelable(false)
				.setPositiveButton("yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								database db = new database(registro_chiamate.this);
								db.open();
								db.deleteRegistroChiamate();
								db.close();

								start("");

								Toast
										.makeText(
												registro_chiamate.this,
												registro_chiamate.this
														.getString(R.string.toast_registro_chiamate_cancellato_con_successo),
												Toast.LENGTH_LONG).show();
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

	// ****************************************************

	public void onClickOpenMenu(View v) {
		// The public handlers below take a View, the signature layout onClick handlers need.
		openOptionsMenu();
	}

	public void onClickCancellaTuttiContatti(View argo) {

		DialogAlertCancellaCronologiaChiamate();
	}

	public void onClickVaiListaContatti(View arg) {
		Intent startActivity = new Intent();
		startActivity.setClass(this, Lista_contatti.class);
		startActivity.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
		startActivity.setAction(Lista_contatti.class.getName());
		startActivity(startActivity);
	}
	
	public void OnClikSearch (View v) {
		// Filtering is available only to pro users; the typed text is trimmed before it becomes
		// the filter.
		if (isProVersion){
			EditText filtro = (EditText) findViewById(R.id.registro_chiamate_body_filtro);
			filter = filtro.getText().toString().trim();
			start(filter);
		}
		else
			popBurntToast(getString(R.string.ricercapernome));
	
	}
	
	public void OnclickButtonBuyPro (View v){
		navigate().toPurchaseProVesionActivity();
	}

	public void OnClickCloseResearch (View v) {
		// Clearing the search reloads the full log and hides the filter bar.
		start("");
	}
	
	
	
	private void start(String filtro){
		filter=filtro;
		if (bannerProntoPerEssereVisualizzato) {
			interstitial.show();
			Log.d(" interstitial.show dentro on-postExecute");
		}
		// An empty filter shows the plain header; otherwise the filter bar and its close icon are
		// shown instead.
		if (filter.equals("")) {

			TextView t = (TextView) findViewById(R.id.Lista_note_Intestazione_Lista_note);
			t.setVisibility(View.VISIBLE);
			TextView r = (TextView) findViewById(R.id.Lista_note_Intestazione_Lista_note_barra_filtraggio);
			r.setVisibility(View.GONE);

			ImageView i = (ImageView) findViewById(R.id.registro_chiamate_chiudi_filtraggio);
			i.setVisibility(View.GONE);
		} else {
			TextView t = (TextView) findViewById(R.id.Lista_note_Intestazione_Lista_note);
			t.setVisibility(View.GONE);
			TextView r = (TextView) findViewById(R.id.Lista_note_Intestazione_Lista_note_barra_filtraggio);
			r.setVisibility(View.VISIBLE);

			ImageView i = (ImageView) findViewById(R.id.registro_chiamate_chiudi_filtraggio);
			i.setVisibility(View.VISIBLE);
		}
		
		// Starts again from the first limitQuery_inizio rows, and lets the list grow again.
		limitQuery = limitQuery_inizio;
		raggiunto_coda_lista_chiamate = false;
		// Always loads the first block; later blocks come only from the scroll listener.
		people = getRegistroChiamateinFiltratoLimit(filter, limitQuery_inizio);
		creaListaRegistroChiamate (people);
	}
	
	
/**
 * Ritorna il registro chiamate filtrato con una query limit nel database
 * @param filtro
 * @param limit
 * @return
 */
	public Person[] getRegistroChiamateinFiltratoLimit(String filtro, int limit) {
		// Opens the database, copies each cursor row into a Person in query order, then closes
		// cursor and database; no rows gives an empty array. Each Person gets the default contact
		// image.
		database db = new database(context1);
		db.open();
		Cursor c = db.getChiamata_filtrata_limitata_a(filtro, limit);
		int numeroPeople = c.getCount();
		Person[] people = new Person[numeroPeople];

		int i = 0;

		while (c.moveToNext()) {
			people[i] = new Person(
					context1,
					"",
					c.getString(c.getColumnIndex(KEY_NUMERO_CHIAMATO)),
					c.getInt(c.getColumnIndex(KEY_DURATA_NUMERO_CHIAMATO)),
					c.getLong(c.getColumnIndex(KEY_DATA_NUMERO_CHIAMATO)),
					c.getString(c.getColumnIndex(KEY_NOME_NUMERO_CHIAMATO)),
					R.drawable.contact, c.getString(c
							.getColumnIndex(KEY_TIPO_CHIAMATA)));
			i++;
		}
		c.close();
		db.close();
		
		return people;
	}
	
	
	

}
