/*
 * Encrypts strings with AES/CBC/PKCS5Padding into lowercase hex and decrypts that hex back, both
 * through esegui, which builds a fresh Cipher on each call. Key and IV depend only on the package
 * name, so the same input always gives the same hex; Host.setPro relies on this to write the
 * encrypted "ok" itself.
 */
package com.talvovik.bill.control;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the values that Base_zensaBex keeps in the preferences. Key and IV come from
 * the SHA-256 of the app's package name; the encrypted text is hex.
 */
public class MCrypt {

	private final SecretKeySpec key;
	private final IvParameterSpec iv;

	public MCrypt(Context context) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("SHA-256")
					.digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		// Bytes 0 to 15 of the 32-byte digest form a 128-bit AES key, and bytes 16 to 31 form the
		// IV.
		key = new SecretKeySpec(Arrays.copyOfRange(hash, 0, 16), "AES");
		iv = new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32));
	}

	public String cripta(String testo) {
		byte[] cifrato = esegui(Cipher.ENCRYPT_MODE, testo.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : cifrato) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	public String decripta(String hex) {
		byte[] cifrato = new byte[hex.length() / 2];
		for (int i = 0; i < cifrato.length; i++) {
			// Each pair of hex digits becomes one byte: "ff" parses to 255 and the cast gives -1.
			// A trailing odd digit is dropped by the length / 2.
			cifrato[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(esegui(Cipher.DECRYPT_MODE, cifrato), StandardCharsets.UTF_8);
	}

	private byte[] esegui(int mode, byte[] dati) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(mode, key, iv);
			return cipher.doFinal(dati);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
