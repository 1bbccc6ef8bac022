package com.garvonix.licensegenerator;

import java.security.KeyPair;
import java.security.SecureRandom;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Basic LicenseManagement class.
 * 
 * This class is in charge to generate the 
 * licens string to validate the app char. or product
 */
public class LicenseManager {

	private static final String UNDEFINED = "undefined";
	
	private KeyPair keys = null;
	private SimpleDateFormat dateFormat = null;
	
	public LicenseManager(String pukFilename, String prkFilename){
		
		dateFormat = new SimpleDateFormat("dd/MM/yyyy");

		// Security.addProvider ignores a provider that is already installed, so repeated
		// construction adds BouncyCastle only once.
		Security.addProvider(new BouncyCastleProvider());
		
		// Without both filenames keys stays null, and generateLicence then throws
		// IllegalStateException.
		if(pukFilename == null || prkFilename ==null)
			return;  // No key files, no keys
		
		KeyGenerator generator = new KeyGenerator(pukFilename, prkFilename);
		keys = generator.getKeys();
	}
	
	/**
	 * Generate a license string. This string contains the serial,
	 * the expiration date for a time licens and a random part.
	 *
	 * @param serial
	 * 	String with serial and number of macs
	 * @param expiration
	 * 	expiration date, null for undefined
	 * @return
	 * 	return and encoded string
	 */
	public String generateLicence(String serial, Date expiration){
		
		if(serial == null)
			throw new IllegalArgumentException("A valid serial must be supplied");
		if(keys==null)
			throw new IllegalStateException("The key pair is not valid");
		
		// The plain text is serial_date_random, e.g. "433_undefined_-1204-77-31". LicenseReader
		// splits on "_", so the serial must not contain one.
		String result = serial + "_";
		if(expiration==null)
			result += UNDEFINED;
		else
			result += dateFormat.format(expiration);

		result += generateRandom();
		
		return crypt(result,keys);
	}

	private String generateRandom(){
		SecureRandom rnd = new SecureRandom();
		// nextInt may be negative, so a part can carry its own minus sign.
		String strRnd = "_" + rnd.nextInt() + "-" + rnd.nextInt() + "-" + rnd.nextInt();
		return strRnd;
	}

// -------- private methods
	
	private String crypt(String message, KeyPair keys){
		if(this.keys==null)
			throw new IllegalStateException("The key pair is not valid");
		Crypter crypter = new Crypter();
		// Encrypted with the private key; LicenseReader decrypts with the public key.
		char[] cryptmsg = crypter.crypt(message, this.keys.getPrivate());
		
		return crypter.nicer(cryptmsg);
	}
}
