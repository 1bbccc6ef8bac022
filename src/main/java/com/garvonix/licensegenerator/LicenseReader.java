/*
 * Reads a license string by loading a public key from a file, stripping the dash grouping, turning
 * the hex text back into bytes and decrypting it into a message of underscore-separated fields.
 * The serial comes first, then a dd/MM/yyyy date or the word undefined. getSerial and getDate take
 * the decrypted message, not the raw license.
 */
package com.garvonix.licensegenerator;

import java.io.FileNotFoundException;
import java.security.PublicKey;
import java.security.Security;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Basic LicenseReader class. Read the license file to validate the 
 * character of the product.
 * 
 */
public class LicenseReader {
	private static final String UNDEFINED = "undefined";
	
	private PublicKey key = null;
	private SimpleDateFormat dateFormat = null;
	
	public LicenseReader(String pukFilename ) throws FileNotFoundException{

		Security.addProvider(new BouncyCastleProvider());
		
		dateFormat = new SimpleDateFormat("dd/MM/yyyy");

		// A null file name leaves key null, so decrypt then throws InvalidKeyException.
		if(pukFilename != null){
			KeyGenerator generator = new KeyGenerator(pukFilename);
			key = generator.getPublicKey();
		} 
	}

	public String decrypt(String message){
		if(key == null)
			throw new InvalidKeyException();
		try{
			Crypter crypter = new Crypter();
			char[] cryptmsg = crypter.denice(message);
			return crypter.decrypt(cryptmsg,key);
		}catch(Exception e){
			// Any failure while unpacking or decrypting, whether from a wrong key or malformed
			// text, ends here as the same InvalidKeyException.
			throw new InvalidKeyException();
		}
	}
	
	public String getSerial(String message){
		StringTokenizer stk = new StringTokenizer(message,"_");
		if(stk.countTokens()<2)
			throw new IllegalLicenseException("Illegal message format ("+message+")");
		
		return stk.nextToken();
	}
	
	public Date getDate(String message){
		StringTokenizer stk = new StringTokenizer(message,"_");
		if(stk.countTokens()<2)
			throw new IllegalLicenseException("Illegal message format ("+message+")");
		// No need for the serial, we skip it
		stk.nextToken();
		// take the date
		try{
			// The second field is the date: the literal undefined returns null, meaning no expiry,
			// and anything else must parse as dd/MM/yyyy.
			String strdate = stk.nextToken();
			// Note: undefined dates returns null
			if(strdate.equals(UNDEFINED))
				return null;
			Date date = dateFormat.parse(strdate);
			return date;
		}catch(ParseException pe){
			throw new IllegalLicenseException("Illegal message format ("+message+")");
		}
	}
}
