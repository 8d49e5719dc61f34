package com.talvovik.import_contacts;

/**
 * One number of an entry of the phone's address book, as VisualizzaRubrica lists it.
 */
public class Contatto {

	private String id_contatto, nome, cognome, numero;

	public Contatto(String id_contatto, String nome, String cognome, String numero) {
		this.id_contatto = id_contatto;
		this.nome = nome;
		this.cognome = cognome;
		this.numero = numero;
	}

	public String getId_contatto() {
		return id_contatto;
	}

	public String getNome() {
		return nome;
	}

	public String getCognome() {
		return cognome;
	}

	public String getNumero() {
		return numero;
	}
}
