/*
 * Wraps one SQLite database file, "contacts", which holds saved contacts, login records and a call
 * log. A caller builds the object with a Context and must call open() before any insert, update,
 * delete or query, because each of those uses the db field that open() sets. It calls close() when
 * done. The nested SQLiteOpenHelper subclass creates the schema the first time the file is opened
 * and rebuilds it when the version number rises. Inserts return the new row id, updates and
 * deletes return whether any row changed, and queries return Cursors for the caller to read and
 * close.
 */
package com.talvovik.privatecontacts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * The public KEY_ constants are the column names, so callers can look up Cursor columns by name,
 * e.g. getColumnIndex(database.KEY_NOME).
 */
public class database {
	public static final String KEY_PRIMO_AVVIO = "primo_avvio";
	public static final String KEY_NUMERO_ACCESSO = "numero_accesso";
	/**
	 * KEY_PIN maps to the column named "user": insertLogin stores its user argument there, and
	 * updateLogin stores its pin argument in that same column.
	 */
	public static final String KEY_PIN = "user"; 
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_NOME_NUMERO_CHIAMATO = "nome_numero_chiamato";
	public static final String KEY_NUMERO = "numero";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_NOTE = "note";
	/**
	 * _id is the autoincrement primary key of every table created here; every single-row update
	 * and delete matches on it, and it is the column name Android's CursorAdapter expects.
	 */
	public static final String KEY_ROWID = "_id";
	public static final String KEY_NUMERO_CHIAMATO = "numero_chiamato";
	public static final String KEY_DURATA_NUMERO_CHIAMATO = "durata_numero_chiamato";
	public static final String KEY_DATA_NUMERO_CHIAMATO = "data_numero_chiamato";
	public static final String KEY_COGNOME = "cognome";
	public static final String KEY_TIPO_CHIAMATA = "tipo_chiamata";
	public static final String KEY_NOME = "nome";

	/**
	 * Used only as the log tag of the warning in onUpgrade.
	 */
	private static final String TAG = "DBAdapter";
	/**
	 * File name handed to SQLiteOpenHelper, which keeps the file in the app's private databases
	 * directory.
	 */
	private static final String DATABASE_NAME = "contacts";
	private static final String DATABASE_TABLE_CONTATTI = "contatti";
	private static final String DATABASE_TABLE_LOGIN = "login"; //pin-password
	private static final String DATABASE_TABLE_REGISTRO_CHIAMATE = "registro_chiamate";
	/**
	 * Of these table names, only tabella1 to tabella3 are referenced, in onUpgrade's DROP
	 * statements.
	 */
	private static final String DATABASE_TABLE_1 = "tabella1";
	private static final String DATABASE_TABLE_2 = "tabella2";
	private static final String DATABASE_TABLE_3 = "tabella3";
	private static final String DATABASE_TABLE_4 = "tabella4";
	private static final String DATABASE_TABLE_5 = "tabella5";
	private static final String DATABASE_TABLE_6 = "tabella6";
	private static final String DATABASE_TABLE_7 = "tabella7";
	private static final String DATABASE_TABLE_8 = "tabella8";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file. Raising it above the
	 * stored value makes onUpgrade run on the next open, which erases the data of the dropped
	 * tables.
	 */
	private static final int DATABASE_VERSION = 1;

	//crea database rubrica sotto la tabella CONTATTI
	private static final String DATABASE_CREATE_CONTATTI =
		"create table " + DATABASE_TABLE_CONTATTI /**nome tabella**/ 
		+ " (_id integer primary key autoincrement, " /**indice **/
		+ "nome text, "
		+ "cognome text, "
		+ "numero text," /**numero telefonico **/
		+"email text," /**email **/
		+"note text," /**note varie **/
		+"campo1 text,"
		+"campo2 text,"
		+"campo3 text,"
		+"campo4 text,"
		+"campo5 text,"
		+"campo6 text,"
		+"campo7 text,"
		+"campo8 text,"
		+"campo9 text);";

	//crea tabella accesso sotto la tabella LOGIN
	private static final String DATABASE_CREATE_LOGIN =/**nome tabella**/ 
		"create table " + DATABASE_TABLE_LOGIN  + " (_id integer primary key autoincrement, " /**indice **/
		+ KEY_NUMERO_ACCESSO +" text  , "
		+ KEY_PIN +" text, "
		+"password text, "
		+"primo_avvio text, "
		+"campo1 text,"
		+"campo2 text,"
		+"campo3 text,"
		+"campo4 text,"
		+"campo5 text,"
		+"campo6 text);";

	//crea tabella registro chiamate sotto la tabella REGISTRO CHIAMATA
	private static final String DATABASE_CREATE_REGISTRO_CHIAMATE =/**nome tabella**/ 
		"create table " + DATABASE_TABLE_REGISTRO_CHIAMATE  + " (_id integer primary key autoincrement, " /**indice **/
		+ KEY_NUMERO_CHIAMATO +" text  , "
		+ KEY_DURATA_NUMERO_CHIAMATO +" text, "
		+"data_numero_chiamato text, "
		+"nome_numero_chiamato text,"
		+KEY_TIPO_CHIAMATA+" text,"
		+"campo1 text,"
		+"campo2 text,"
		+"campo3 text,"
		+"campo4 text,"
		+"campo5 text,"
		+"campo6 text,"
		+"campo7 text,"
		+"campo8 text,"
		+"campo9 text);";
	//crea tabella1
	
	private static final String DATABASE_CREATE_TABELLA1 =/**nome tabella**/ 
		"create table " + DATABASE_TABLE_1  + " (_id integer primary key autoincrement, " /**indice **/
		+"campo0 text  , "
		+"campo1 text, "
		+"campo2 text, "
		+"campo3 text,"
		+"campo4 text,"
		+"campo5 text,"
		+"campo6 text,"
		+"campo7 text,"
		+"campo8 text,"
		+"campo9 text,"
		+"campo10 text,"
		+"campo11 text,"
		+"campo12 text,"
		+"campo13 text);";

	//crea tabella2
	
	private static final String DATABASE_CREATE_TABELLA2 =/**nome tabella**/ 
		"create table " + DATABASE_TABLE_2  + " (_id integer primary key autoincrement, " /**indice **/
		+"campo0 text  , "
		+"campo1 text, "
		+"campo2 text, "
		+"campo3 text,"
		+"campo4 text,"
		+"campo5 text,"
		+"campo6 text,"
		+"campo7 text,"
		+"campo8 text,"
		+"campo9 text,"
		+"campo10 text,"
		+"campo11 text,"
		+"campo12 text,"
		+"campo13 text);";

	//crea tabella3
	
	private static final String DATABASE_CREATE_TABELLA3 =/**nome tabella**/ 
		"create table " + DATABASE_TABLE_3  + " (_id integer primary key autoincrement, " /**indice **/
		+"campo0 text  , "
		+"campo1 text, "
		+"campo2 text, "
		+"campo3 text,"
		+"campo4 text,"
		+"campo5 text,"
		+"campo6 text,"
		+"campo7 text,"
		+"campo8 text,"
		+"campo9 text,"
		+"campo10 text,"
		+"campo11 text,"
		+"campo12 text,"
		+"campo13 text);";

	//crea tabella4
	
	private static final String DATABASE_CREATE_TABELLA4 =/**nome tabella**/ 
		"create table " + DATABASE_TABLE_4  + " (_id integer primary key autoincrement, " /**indice **/
		+"campo0 text  , "
		+"campo1 text, "
		+"campo2 text, "
		+"campo3 text,"
		+"campo4 text,"
		+"campo5 text,"
		+"campo6 text,"
		+"campo7 text,"
		+"campo8 text,"
		+"campo9 text,"
		+"campo10 text,"
		+"campo11 text,"
		+"campo12 text,"
		+"campo13 text);";

	//crea tabella5
	
	private static final String DATABASE_CREATE_TABELLA5 =/**nome tabella**/ 
		"create table " + DATABASE_TABLE_5  + " (_id integer primary key autoincrement, " /**indice **/
		+"campo0 text  , "
		+"campo1 text, "
		+"campo2 text, "
		+"campo3 text,"
		+"campo4 text,"
		+"campo5 text,"
		+"campo6 text,"
		+"campo7 text,"
		+"campo8 text,"
		+"campo9 text,"
		+"campo10 text,"
		+"campo11 text,"
		+"campo12 text,"
		+"campo13 text);";
	//crea tabella6
	
	private static final String DATABASE_CREATE_TABELLA6 =/**nome tabella**/ 
		"create table " + DATABASE_TABLE_6  + " (_id integer primary key autoincrement, " /**indice **/
		+"campo0 text  , "
		+"campo1 text, "
		+"campo2 text, "
		+"campo3 text,"
		+"campo4 text,"
		+"campo5 text,"
		+"campo6 text,"
		+"campo7 text,"
		+"campo8 text,"
		+"campo9 text,"
		+"campo10 text,"
		+"campo11 text,"
		+"campo12 text,"
		+"campo13 text);";

	//crea tabella7
	
	private static final String DATABASE_CREATE_TABELLA7 =/**nome tabella**/ 
		"create table " + DATABASE_TABLE_7  + " (_id integer primary key autoincrement, " /**indice **/
		+"campo0 text  , "
		+"campo1 text, "
		+"campo2 text, "
		+"campo3 text,"
		+"campo4 text,"
		+"campo5 text,"
		+"campo6 text,"
		+"campo7 text,"
		+"campo8 text,"
		+"campo9 text,"
		+"campo10 text,"
		+"campo11 text,"
		+"campo12 text,"
		+"campo13 text);";

	//crea tabella8
	
	private static final String DATABASE_CREATE_TABELLA8 =/**nome tabella**/ 
		"create table " + DATABASE_TABLE_8  + " (_id integer primary key autoincrement, " /**indice **/
		+"campo0 text  , "
		+"campo1 text, "
		+"campo2 text, "
		+"campo3 text,"
		+"campo4 text,"
		+"campo5 text,"
		+"campo6 text,"
		+"campo7 text,"
		+"campo8 text,"
		+"campo9 text,"
		+"campo10 text,"
		+"campo11 text,"
		+"campo12 text,"
		+"campo13 text);";

	//crea tabella9
	
	private static final String DATABASE_CREATE_TABELLA9 =/**nome tabella**/ 
		"create table tabella9 (_id integer primary key autoincrement, " /**indice **/
		+"campo0 text  , "
		+"campo1 text, "
		+"campo2 text, "
		+"campo3 text,"
		+"campo4 text,"
		+"campo5 text,"
		+"campo6 text,"
		+"campo7 text,"
		+"campo8 text,"
		+"campo9 text,"
		+"campo10 text,"
		+"campo11 text,"
		+"campo12 text,"
		+"campo13 text);";



	/**
	 * Kept only so the constructor can build the helper.
	 */
	private final Context context; 
	
	/**
	 * Owns the connection; open() asks it for the database and close() goes through it.
	 */
	private DatabaseHelper DBHelper;
	/**
	 * Null until open() runs, so calling any data method first throws NullPointerException.
	 */
	private SQLiteDatabase db;

	/**
	 * Neither opens nor creates the file; SQLiteOpenHelper waits until getWritableDatabase is
	 * first called.
	 */
	public database(Context ctx) 
	{
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	/**
	 * Static nested class, so it holds no reference to an outer instance and relies only on the
	 * static SQL constants.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper 

	{
		DatabaseHelper(Context context) 
		{
			// A null CursorFactory makes queries return the default cursor type.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Runs once, when the database file does not exist yet. It executes the CREATE statements
		 * for contatti, login and registro_chiamate; the tabella statements are not run here.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			db.execSQL(DATABASE_CREATE_CONTATTI); /** creo le tabelle */
			db.execSQL(DATABASE_CREATE_LOGIN); /** creo le tabelle */
			db.execSQL(DATABASE_CREATE_REGISTRO_CHIAMATE); /** creo le tabelle */
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");

			// IF EXISTS keeps a DROP from failing for a table that is absent. For example, going
			// from version 1 to 2 would empty contacts, logins and the call log.
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_CONTATTI); //cancello la tabella esistente
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_LOGIN); //cancello la tabella esistente
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_REGISTRO_CHIAMATE); //cancello la tabella esistente
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_1); //cancello la tabella esistente
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_2); //cancello la tabella esistente
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_3); //cancello la tabella esistente

			// Recreates the three tables empty after the drops, so the schema matches onCreate
			// again.
			onCreate(db);
		}
	}    

	/**
	 * The first call creates or upgrades the file through onCreate/onUpgrade; it may throw
	 * SQLiteException if the file cannot be opened. Returning this allows chaining, as in new
	 * database(ctx).open().
	 */
	public database open() throws SQLException /** apertura database */
	{
		db = DBHelper.getWritableDatabase();
		return this;
	}

	/**
	 * After this the db field still points at the closed database, so open() must be called again
	 * before any further use.
	 */
	public void close() /** chiusura database */
	{
		DBHelper.close();
	}
	
//	---------------- gestione contatti ---------------//
 	public long insertContatto(String nome,String cognome,String numero,String email,String note) 
	{
		// Builds one contatti row from the five arguments; a null argument is stored as NULL.
		ContentValues initialValues =  new ContentValues();
		initialValues.put(KEY_NOME, nome);
		initialValues.put(KEY_COGNOME, cognome);
		initialValues.put(KEY_NUMERO, numero);
		initialValues.put(KEY_EMAIL, email);
		initialValues.put(KEY_NOTE, note);
		// campo1 to campo9 receive the text "0" instead of being left NULL.
		initialValues.put("campo1", "0");
		initialValues.put("campo2", "0");
		initialValues.put("campo3", "0");
		initialValues.put("campo4", "0");
		initialValues.put("campo5", "0");
		initialValues.put("campo6", "0");
		initialValues.put("campo7", "0");
		initialValues.put("campo8", "0");
		initialValues.put("campo9", "0");
		// SQLiteDatabase.insert returns the new _id, or -1 if the insert failed.
		return db.insert(DATABASE_TABLE_CONTATTI, null, initialValues);
	}
 	
 	/**
 	 * Overwrites numero_accesso and the "user" column of row rowId and leaves the other columns as
 	 * they were. It returns false when no row has that id.
 	 */
 	public boolean updateLogin(long rowId, String numero_accesso,String pin) //aggiorna l'accesso richiede il numero di riga e i dati da aggiornare
 	{
 		ContentValues args = new ContentValues();
 		args.put(KEY_NUMERO_ACCESSO, numero_accesso);
 		args.put(KEY_PIN, pin);
 		return db.update(DATABASE_TABLE_LOGIN, args, KEY_ROWID + "=" + rowId, null) > 0;
 	}
 	/**
 	 * Changes only primo_avvio of row rowId; returns true if that row existed.
 	 */
 	public boolean updateLogin_Primo_avvio(long rowId, String primo_avvio) //aggiorna il primo avvio richiede il numero di riga e il dato da aggiornare
 	{
 		ContentValues args = new ContentValues();
 		args.put(KEY_PRIMO_AVVIO, primo_avvio);
 		 
 		return db.update(DATABASE_TABLE_LOGIN, args, KEY_ROWID + "=" + rowId, null) > 0;
 	}
	 //---------------- gestione Accesso ---------------//
	 public long insertLogin(String numero_accesso,String user,String password,String primo_avvio) 
		{
			// Adds a login row: user goes into the "user" column, and password and primo_avvio are
			// stored as given; campo1 to campo6 get "0". Returns the new _id or -1.
			ContentValues initialValues =  new ContentValues();
			initialValues.put(KEY_NUMERO_ACCESSO, numero_accesso);
			initialValues.put(KEY_PIN, user);
			initialValues.put("password", password);
			initialValues.put("primo_avvio", primo_avvio);
			initialValues.put("campo1", "0");
			initialValues.put("campo2", "0");
			initialValues.put("campo3", "0");
			initialValues.put("campo4", "0");
			initialValues.put("campo5", "0");
			initialValues.put("campo6", "0");
			return db.insert(DATABASE_TABLE_LOGIN, null, initialValues);
		}
	 
	 /**
	  * Returns every login row with five columns, with no filter and no ORDER BY, so the row order
	  * is whatever SQLite yields.
	  */
	 public Cursor getLogin() //recupero tutti gli accessi salvati 
		{
			return db.query(DATABASE_TABLE_LOGIN, new String[] {
					KEY_ROWID,
					KEY_NUMERO_ACCESSO,
					KEY_PIN,
					KEY_PASSWORD,
					KEY_PRIMO_AVVIO},
					null, 
					null, 
					null,
					null, 
					null);
		}

	 /**
	  * The value is bound to ? and compared as text, so getLogin_primo_avvio("0") returns only
	  * rows whose primo_avvio is exactly "0".
	  */
	 public Cursor getLogin_primo_avvio(String primo_avvio) //recupero gli accessi con il valore di primo avvio richiesto  
		{
			return db.query(DATABASE_TABLE_LOGIN, new String[] {
					KEY_ROWID,
					KEY_NUMERO_ACCESSO,
					KEY_PIN,
					KEY_PASSWORD,
					KEY_PRIMO_AVVIO},
					KEY_PRIMO_AVVIO+"=?", 
					new String[] { primo_avvio }, 
					null,
					null, 
					null);
		}
	//rimuove il contatto richiesto dal database
	public boolean deleteContatto(long rowId) 
	{
		// True only if a contact with that _id existed and was removed.
		return db.delete(DATABASE_TABLE_CONTATTI, KEY_ROWID + "=" + rowId, null) > 0;
	}
	/**
	 * Sorts by nome descending with SQLite's default binary collation, which compares character
	 * codes; so "bruno" comes before "Anna", since lowercase codes are higher.
	 */
	public Cursor getAllContatti() //recupero tutti i contatti salvati 
	{
		return db.query(DATABASE_TABLE_CONTATTI, new String[] {
				KEY_ROWID,
				KEY_NOME,
				KEY_COGNOME,
				KEY_NUMERO,
				KEY_EMAIL,
				KEY_NOTE
				},
				null, 
				null, 
				null,
				null, 
				"nome Desc ");
	}
	/**
	 * Returns just id, name and number for every contact, in no set order.
	 */
	public Cursor getAllNumeriPrivati() //recupero tutti i contatti salvati 
	{
		return db.query(DATABASE_TABLE_CONTATTI, new String[] {
				KEY_ROWID,
				KEY_NOME,
				KEY_NUMERO
				},
				null, 
				null, 
				null,
				null, 
				null);
	}
	/**
	 * Exact text match on numero, so the same digits stored with spaces do not match. More than
	 * one row can come back, because numero has no unique constraint.
	 */
	public Cursor getContattoxnumero(String numero) //recupero un contatto dato il numero telefonico
	{
		return db.query(DATABASE_TABLE_CONTATTI, new String[] {
				KEY_ROWID,
				KEY_NOME,
				KEY_COGNOME,
				KEY_NUMERO,
				KEY_EMAIL,
				KEY_NOTE
				}
		, KEY_NUMERO+"=?", new String[] { numero }, null, null, null);
	}
	//rimuove tutti i contatti dal database
	public boolean deleteTuttiCONTATTI() 
	{
		// A null where clause deletes every row. The method returns false on an already empty
		// table, and AUTOINCREMENT keeps later ids from reusing deleted ones.
		return db.delete(DATABASE_TABLE_CONTATTI, null, null) > 0;
	} 
	/**
	 * DISTINCT query for a single _id. The cursor is moved to its first row before returning, so
	 * the caller can read columns at once. If no row matches, moveToFirst returns false and
	 * reading a column throws, so check getCount() first.
	 */
	public Cursor getContatto(long rowId) throws SQLException 
	{
		Cursor mCursor =
			db.query(true, DATABASE_TABLE_CONTATTI, new String[] {
					KEY_ROWID,
					KEY_NOME,
					KEY_COGNOME,
					KEY_NUMERO,
					KEY_EMAIL,
					KEY_NOTE
					},
					 KEY_ROWID + "=" + rowId,
					null,
					null,
					null,
					null,
					null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;		
	}
	
	
	/**
	 * Overwrites all five fields of row rowId; passing null stores NULL rather than keeping the
	 * old value.
	 */
	public boolean updateContatto(long rowId, String nome,String cognome,String numero,String email,String note) //aggiorna il contatto richied il numero di riga e i dati da aggiornare
	{
		ContentValues args = new ContentValues();
		args.put(KEY_NOME, nome);
		args.put(KEY_COGNOME, cognome);
		args.put(KEY_NUMERO, numero);
		args.put(KEY_EMAIL, email);
		args.put(KEY_NOTE, note);
		return db.update(DATABASE_TABLE_CONTATTI, args, KEY_ROWID + "=" + rowId, null) > 0;
	}
 
	/**
	 * Removes one call-log row by _id; false if none matched.
	 */
	public boolean deleteNumeroChiamato(long rowId) 

	{
		return db.delete(DATABASE_TABLE_REGISTRO_CHIAMATE, KEY_ROWID + "=" + rowId, null) > 0;
	}

	/**
	 * Empties the whole call log; false if it was already empty.
	 */
	public boolean deleteRegistroChiamate() 

	{
		return db.delete(DATABASE_TABLE_REGISTRO_CHIAMATE,  null, null) > 0;
	}

	/**
	 * Appends a call-log row. campo1 to campo6 get "0" and campo7 to campo9 stay NULL. Returns the
	 * new _id or -1.
	 */
	public long insertNumeroTelefonico(String nome_numero_chiamato,String numero_chiamato,String durata_numero_chiamato,String data_numero_chiamato,String tipo_chiamata) 
	{
		ContentValues initialValues =  new ContentValues();
		initialValues.put(KEY_NOME_NUMERO_CHIAMATO, nome_numero_chiamato);
		initialValues.put(KEY_NUMERO_CHIAMATO, numero_chiamato);
		initialValues.put(KEY_DURATA_NUMERO_CHIAMATO, durata_numero_chiamato);
		initialValues.put(KEY_DATA_NUMERO_CHIAMATO, data_numero_chiamato);
		initialValues.put(KEY_TIPO_CHIAMATA, tipo_chiamata);
		initialValues.put("campo1", "0");
		initialValues.put("campo2", "0");
		initialValues.put("campo3", "0");
		initialValues.put("campo4", "0");
		initialValues.put("campo5", "0");
		initialValues.put("campo6", "0");
		return db.insert(DATABASE_TABLE_REGISTRO_CHIAMATE, null, initialValues);
 	}
 	
	/**
	 * Returns only the date column of log rows whose date text equals tempo, and DISTINCT
	 * collapses duplicates. The count is therefore 0 or 1, which tells whether a call with that
	 * date is already logged.
	 */
	public Cursor getChiamata(String tempo) throws SQLException 
	{
		Cursor mCursor =
			db.query(true, DATABASE_TABLE_REGISTRO_CHIAMATE, new String[] {
					KEY_DATA_NUMERO_CHIAMATO},
					 KEY_DATA_NUMERO_CHIAMATO + "=?",
					new String[] { tempo },
					null,
					null,
					null,
					null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;		
	}
	/**
	 * Surrounding filtro with % makes LIKE a substring match on number or name, case-insensitive
	 * for ASCII letters. For example, "345" matches "3451234567". An empty filtro becomes "%%" and
	 * matches every row with a non-null number or name. A % or _ typed in filtro acts as a
	 * wildcard. Dates sort descending as text.
	 */
	public Cursor getChiamata_filtrata(String filtro) throws SQLException 
	{
		Cursor mCursor =
			db.query(true, DATABASE_TABLE_REGISTRO_CHIAMATE, new String[] {
					KEY_ROWID,
					KEY_NUMERO_CHIAMATO,
					KEY_DURATA_NUMERO_CHIAMATO,
					KEY_DATA_NUMERO_CHIAMATO,
					KEY_NOME_NUMERO_CHIAMATO,
					KEY_TIPO_CHIAMATA },
					KEY_NUMERO_CHIAMATO + " LIKE ? or "+KEY_NOME_NUMERO_CHIAMATO + " LIKE ?",
					new String[] { "%" + filtro + "%", "%" + filtro + "%" },
					null,
					null,
					"data_numero_chiamato Desc",
					null);
		
		return mCursor;		
	}
	 /**
	  * Same filter and order as getChiamata_filtrata, but limit_number+"" turns the int into the
	  * LIMIT clause. For example, 20 gives "20", which keeps the first 20 matches in that order.
	  */
	 public Cursor getChiamata_filtrata_limitata_a(String filtro,int limit_number) throws SQLException 
		{
			Cursor mCursor =
				db.query(true, DATABASE_TABLE_REGISTRO_CHIAMATE, new String[] {
						KEY_ROWID,
						KEY_NUMERO_CHIAMATO,
						KEY_DURATA_NUMERO_CHIAMATO,
						KEY_DATA_NUMERO_CHIAMATO,
						KEY_NOME_NUMERO_CHIAMATO,
						KEY_TIPO_CHIAMATA },
						KEY_NUMERO_CHIAMATO + " LIKE ? or "+KEY_NOME_NUMERO_CHIAMATO + " LIKE ?",
						new String[] { "%" + filtro + "%", "%" + filtro + "%" },
						null,
						null,
						"data_numero_chiamato Desc",
						limit_number+"");
			
			return mCursor;	
	 }
	
	
}
