package com.mobile.rajyakarataextended;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (CBC, PKCS5 padding) text encryption of the app's data files: the 24-character key
 * and the 8-character vector are the ones the caller passes; the cipher text is Base64 on one line.
 */
public class Encyption {
	private final SecretKeySpec key;
	private final IvParameterSpec iv;

	public Encyption(String key24, String password) {
		key = new SecretKeySpec(key24.getBytes(), "DESede");
		iv = new IvParameterSpec(password.getBytes(), 0, 8);
	}

	public String encryptText(String text) throws Exception {
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public String decryptText(String text) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
	}

	private Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(mode, key, iv);
		return cipher;
	}
}
