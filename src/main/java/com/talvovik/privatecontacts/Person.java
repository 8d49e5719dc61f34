/*
 * Holds one person in one of two shapes: a call-log entry with duration, timestamp, photo resource
 * and type, or a stored contact with id, email and note. The first constructor also turns the
 * timestamp into a locale date string and an H:MM:SS time through formattaDataOra. The second
 * leaves those fields unset. Names and surnames are never null, because the private setters turn
 * null into "".
 */
package com.talvovik.privatecontacts;

import android.content.Context;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class Person {
	
	private String name, surname, phonenumber, tipo, data,ora,email,nota;
	/**
	 * durata is stored exactly as passed in. No unit is applied here.
	 */
	private int photoRes,durata;                            //photoRes: id della risorsa
	/**
	 * Timestamp in milliseconds since the epoch, which formattaDataOra feeds to Calendar and Date.
	 */
	private long data1;
	private Context context1;
	private Long id_contatto;

	public Person(Context context, String surname, String phoneNumber, 
			int durata, long data1, String name, int photoRes, String tipo ){
		
		// context1 and data1 have to be set before formattaDataOra runs, because it reads both to
		// build the strings.
		this.context1 = context;
		setName(name);
		setSurname(surname);
		this.photoRes = photoRes;
		this.phonenumber = phoneNumber;
		this.durata = durata;
		this.data1 = data1;
		formattaDataOra();
		this.tipo = tipo;
		
	}//constructor
	/**
	 * The contact form leaves data, ora and tipo null and durata and photoRes at 0, and it never
	 * calls formattaDataOra.
	 */
	public Person(Long id_contatto, String nome, String cognome , String numero, String mail, String nota){
		setName(nome);
		setSurname(cognome);
		this.phonenumber = numero;
		this.email = mail;
		this.nota = nota;
		this.id_contatto = id_contatto;
	}
	public void setPhonenumber(String phoneNumber) {
		this.phonenumber = phoneNumber;
	}
	
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getNota() {
		return nota;
	}
	public void setNota(String nota) {
		this.nota = nota;
	}
	public Long getId_contatto() {
		return id_contatto;
	}
	public void setId_contatto(Long id_contatto) {
		this.id_contatto = id_contatto;
	}
	public void setDurata(int durata) {
		this.durata = durata;
	}

	public void setPhotoRes(int photoRes) {
		this.photoRes = photoRes;
	}
	public void setOra(String ora) {
		this.ora = ora;
	}
	private void setName(String name)
	{
		// A null name becomes "", so list rows and concatenations always get a string.
		if(name!=null) this.name=name;
		else this.name="";
	}
	private void setSurname(String surname)
	{
		if(surname!=null) this.surname=surname;
		else this.surname="";
	}

	public String getName() {
		return name;
	}
	public String getSurname() {
		return surname;
	}
	public int getPhotoRes() {
		return photoRes;
	}
	public String getPhoneNumber() {
		return phonenumber;
	}
	public int getDurata() {
		return durata;
	}
	public String getOra() {
		return ora;
	}
	public String getData() {
		return data;
	}

	public String getTipo() {
		return tipo;
	}
	
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	
	/**
	 * Uses the device time zone and the locale date format. Hours are not padded; minutes and
	 * seconds are padded to two digits, so 14:03:05 gives "14:03:05".
	 */
	private void formattaDataOra()
	{
		
		Calendar data1 = Calendar.getInstance();
		data1.setTimeInMillis(this.data1);
		int ora = data1.get(Calendar.HOUR_OF_DAY); 
		int minuti= data1.get(Calendar.MINUTE); 
		int secondi= data1.get(Calendar.SECOND); 
		Date date = new Date();
		date.setTime(this.data1);
		// getDateFormat uses the user's locale date settings, so the same timestamp can read
		// differently from one device to another.
		DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context1);
		this.data = dateFormat.format(date);
		String minutiS;
		if(minuti <10)
		{
			minutiS = "0"+minuti;
		}
		else
			minutiS = ""+minuti;
		String secondiS = secondi < 10 ? "0" + secondi : "" + secondi;
		this.ora = ""+ora+":"+minutiS+":"+secondiS;
		
		
	}
	
}//fine classe
