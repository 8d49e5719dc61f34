/*
 * Holds one note's id and heading together with a date given as a string of milliseconds since the
 * epoch, and splits that date into year, month, day-of-month and weekday strings. The constructor
 * calls getData() at once; it parses the string with a Calendar and fills those fields. Weekday
 * and month names come from string resources looked up through the stored Context, so they follow
 * the device language. Callers then read the parts through the getters.
 */
package com.talvovik.privatecontacts;

import android.content.Context;

import com.talvovik.hcalls.R;

import java.util.Calendar;

public class nota {
 private Long id_nota; 
	private String intestazione;
 
	private String anno;
	private String mese;
	private String giorno_a_lettere;
	private String giorno_a_numero;
	private String mese_a_lettere;
  
 
	/**
	 * Must hold the decimal digits of a long, or getData throws NumberFormatException.
	 */
	private String data; 
	/**
	 * Used only to look up the weekday and month name resources.
	 */
	Context context1;
	
	 
	public nota(Context  c,Long id_nota,String intestazione, String data  ) {
		
		this.id_nota=id_nota;
		this.context1=c;
		this.intestazione=intestazione; 
		this.data = data; 
	 // Called for its side effect of filling anno, mese and the day fields; the returned text is
	 // discarded. A null or non-numeric data makes the constructor throw.
	 getData();  

	}

	
	

	public String getIntestazione() {
		return intestazione;
	}

	public Long getId_nota() {
		return id_nota;
	}


	public void setId_nota(Long id_nota) {
		this.id_nota = id_nota;
	}


	public void setIntestazione(String intestazione) {
		this.intestazione = intestazione;
	} 

	public String getGiorno_a_lettere() {
		return giorno_a_lettere;
	}

	public String getGiorno_a_numero() {
		return giorno_a_numero;
	}

	public String getMese() {
		return mese;
	}

	public String getAnno() {
		return anno;
	}


	public void setGiorno_a_lettere(String giorno_a_lettere) {
		this.giorno_a_lettere = giorno_a_lettere;
	}


	public void setGiorno_a_numero(String giorno_a_numero) {
		this.giorno_a_numero = giorno_a_numero;
	}


	public void setMese(String mese) {
		this.mese = mese;
	}


	
	public String getMese_a_lettere() {
		return mese_a_lettere;
	}




	public void setMese_a_lettere(String mese_a_lettere) {
		this.mese_a_lettere = mese_a_lettere;
	}


	public void setAnno(String anno) {
		this.anno = anno;
	}


	/**
	 * Recomputes all fields on every call, using the default time zone. The returned text is not
	 * zero-padded, so day 5 and minute 7 appear as "5" and "7", while giorno_a_numero is padded to
	 * "05".
	 */
	public String getData() {
		   
		Calendar data = Calendar.getInstance();
		data.setTimeInMillis(Long.parseLong(this.data)  );   

		Integer year    = data.get( Calendar.YEAR );
		// Calendar.MONTH counts from 0, so adding 1 makes mese run from 1 to 12.
		Integer monthOfYear  = data.get( Calendar.MONTH ) + 1;
		Integer dayOfMonth   = data.get( Calendar.DAY_OF_MONTH );
		int ora = data.get( Calendar.HOUR_OF_DAY );
		
		int minuti = data.get( Calendar.MINUTE );
		int secondi = data.get( Calendar.SECOND );
	
		anno=year.toString(); 
		mese=monthOfYear.toString();
		
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), matching the cases in getGiorno.
		giorno_a_lettere=getGiorno(data.get( Calendar.DAY_OF_WEEK)); 
		// Pads one-digit days, so day 5 is stored as "05" and day 12 as "12".
		if(dayOfMonth.toString().length()<2){
			giorno_a_numero="0"+dayOfMonth.toString();
		}else{
			giorno_a_numero=dayOfMonth.toString();
		}
		
		
		 
		// Subtracts 1 again, because getMese_a_lettere expects the 0-based index, where 0 is
		// January.
		mese_a_lettere=getMese_a_lettere(monthOfYear-1);
		
		String	datainString=dayOfMonth+"/"+monthOfYear+"/"+year+" "+ora+":"+minuti+":"+secondi;
		return datainString;
	} 
	 /**
	  * Maps Calendar's 1-7 weekday number to its localized name and returns "" for any other
	  * value.
	  */
	 private String getGiorno (int giorno_in_numero)  
     {
        String giorno;
        switch (giorno_in_numero)
        {
            case 1:
                giorno = context1.getString(R.string.domenica);
                break;
            case 2:
                giorno = context1.getString(R.string.lunedi);
                break;
            case 3:
                giorno =  context1.getString(R.string.martedi);
                break;
            case 4:
                giorno =  context1.getString(R.string.mercoledi);
                break;
            case 5:
                giorno =  context1.getString(R.string.giovedi);
                break;
            case 6:
                giorno =  context1.getString(R.string.venerdi);
                break;
            case 7:
                giorno =  context1.getString(R.string.sabato);
                break;

            default:
                giorno = "";
                break;
        }
        return giorno;
     } 
	
  /**
   * Maps a 0-11 month index to its localized name and returns "" for any other value.
   */
  private String getMese_a_lettere (int mese_in_numero)  
  { 
	  String mese;
           switch (mese_in_numero)
           {
               case 0: mese = context1.getString(R.string.gennaio); break;
               case 1: mese = context1.getString(R.string.febraio); break;
               case 2: mese = context1.getString(R.string.marzo); break;
               case 3: mese = context1.getString(R.string.aprile); break;
               case 4: mese = context1.getString(R.string.magio); break;
               case 5: mese = context1.getString(R.string.giugno); break;
               case 6: mese = context1.getString(R.string.luglio); break;
               case 7: mese = context1.getString(R.string.agosto); break;
               case 8: mese = context1.getString(R.string.settembre); break;
               case 9: mese = context1.getString(R.string.ottobre); break;
               case 10: mese = context1.getString(R.string.novembre); break;
               case 11: mese = context1.getString(R.string.dicembre); break;
                   
               default:
                   mese = "";
                   break;
           }
           return mese;
  } 
   
	
	
}
