package com.garvonix.licensegenerator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * License R/W crypter class. this is the base for crypt/decrypt the license keys
 * 
 * This class make use RSA/ECB/OAEP to do the crypts
 */
public class Crypter {
	
	public static final int PRIVATE = 0;
	public static final int PUBLIC = 1;

	public static final String ALGORITHM = "RSA/ECB/OAEPPadding";

	private Cipher cipher = null;

	// Constructor
	public Crypter() {
		cipher = null;

		try {
			// If the algorithm or padding is unavailable, the error is only printed and cipher
			// stays null.
			cipher = Cipher.getInstance(ALGORITHM);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
	}

	// -------- crypt methods
	// long String. crypt using the Private
	public char[] crypt(String text, PrivateKey priKey) throws IllegalLicenseException {
		// getBytes here and new String in decrypt both use the platform default charset, so both
		// sides must run with the same default.
		byte[] ctext = crypt(cipher, priKey, text.getBytes(), Cipher.ENCRYPT_MODE);

		// Each cipher byte becomes two hex characters, so the result is twice as long.
		return makeLegible(ctext);
	}

	// Chars array. decrypt using the Public
	public String decrypt(char[] ctext, PublicKey pubKey) throws IllegalLicenseException {
		byte[] text = crypt(cipher, pubKey, toBytes(ctext), Cipher.DECRYPT_MODE);
		return new String(text);
	}	

	// Generic crypt/decrypt method 
	private byte[] crypt(Cipher cipher, Key key, byte[] text, int modo) throws IllegalLicenseException {
		ByteArrayOutputStream out = null;

		// Every caught failure below is printed and rethrown as the unchecked
		// IllegalLicenseException.
		try {
			cipher.init(modo, key);
			out = new ByteArrayOutputStream();
			
			// Get the block size
			int s = cipher.getBlockSize();
			// Each chunk of at most s bytes gets its own doFinal. With 100 bytes and s = 64 the
			// chunks are 64 and 36.
			int r = 0;
			
			// Extract the blocks and crypt it.
			for (int t = 0; t < text.length; t += s) {

				if (text.length - t <= s)
					r = text.length - t;
				else
					r = s;
				
				out.write(cipher.doFinal(text, t, r));
			}

			out.flush();
			out.close();

			return out.toByteArray();

		} catch (java.security.InvalidKeyException e) {
			e.printStackTrace();
			throw new IllegalLicenseException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new IllegalLicenseException(e);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			throw new IllegalLicenseException(e);
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
			throw new IllegalLicenseException(e);
		} catch (BadPaddingException e) {
			e.printStackTrace();
			throw new IllegalLicenseException(e);
		}
	}

	// -------- private methods
	// chars array to bytes array
	private byte[] toBytes(char[] str) {

		// Expects an even length. An odd final character makes str[i + 1] run past the end.
		byte[] orig = new byte[str.length / 2];
		int j = 0;
		
		for (int i = 0; i < str.length; i += 2) {
			String hex = str[i] + "" + str[i + 1];

			// Undoes the +128 shift of makeLegible: "ff" gives 127 and "00" gives -128. Non-hex
			// text throws NumberFormatException.
			int iint = Integer.decode("0x" + hex).intValue() - 128;

			Integer itg = new Integer(iint);

			byte b = itg.byteValue();

			orig[j] = b;
			j++;
		}
		return orig;
	}

	// bytes array to chars array
	private char[] makeLegible(byte[] str) {
		char[] legible = new char[str.length * 2];
		
		int j = 0;
		
		for (int i = 0; i < str.length; i++) {
			Byte b2 = new Byte(str[i]);

			// Shifts the signed byte to 0..255 so it prints as unsigned hex. -1 becomes 127, "7f";
			// -128 becomes 0, padded to "00".
			int iint = b2.intValue() + 128;

			String hex = Integer.toHexString(iint);

			if (iint < 16)
				hex = "0" + hex;

			legible[j] = hex.charAt(0);
			legible[j + 1] = hex.charAt(1);
			j = j + 2;
		}	

		return legible;
	}

	// Groups the chars in blocks of six separated by dashes.
	public String nicer(char[] cryptmsg) {
		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < cryptmsg.length; i++) {
			buffer.append(cryptmsg[i]);

			// A dash follows every sixth character, also after the last one, so 12 characters give
			// "aaaaaa-bbbbbb-".
			if ((i + 1) % 6 == 0)
				buffer.append('-');
		}

		return buffer.toString();
	}

	public char[] denice(String nicemsg) {
		// replaceAll takes a regex, and "-" matches itself. Every dash goes, including the
		// trailing one from nicer.
		String deniced = nicemsg.replaceAll("-", "");
		char[] arr = new char[deniced.length()];

		for (int i = 0; i < arr.length; i++) {
			arr[i] = deniced.charAt(i);
		}

		return arr;
	}   
	
	// Test main stub.
	public static void main(String[] args) {
	}

}
