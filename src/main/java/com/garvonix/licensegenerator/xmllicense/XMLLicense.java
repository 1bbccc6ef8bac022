/*
 * Base for licenses protected by a stamp: an MD5 hash of the subclass's property string, Base64
 * encoded and then encrypted with an RSA private key through the BouncyCastle provider. Writing
 * calls createStamp. Checking calls checkStamp, which decrypts the stored stamp with the public
 * key and compares it with a freshly computed hash. The digest, the crypter and the flags that
 * record whether each key is loaded are static, so every license instance in the process shares
 * them.
 */
package com.garvonix.licensegenerator.xmllicense;

import com.garvonix.licensegenerator.NeoCrypter;
import com.garvonix.licensegenerator.exception.InvalidLicenseCause;
import com.garvonix.licensegenerator.exception.InvalidLicenseException;
import com.garvonix.licensegenerator.exception.LicenseException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public abstract class XMLLicense {

	private static MessageDigest mdigest;
	private static NeoCrypter crypter=new NeoCrypter();
	/**
	 * Each key is loaded once for the whole class; after the first crypt, later changes to
	 * privateKeyLocation are not read.
	 */
	private static boolean privateLoaded=false;
	private static boolean publicLoaded=false;

	static {
		Security.addProvider(new BouncyCastleProvider());
		try {
			// If MD5 is unavailable, the error is only printed and mdigest stays null.
			mdigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
	
	protected String uid=null;
	protected String product=null;
	protected String version=null;
	protected String flavor=null;
	protected String serial=null;
	private String encryptedStamp=null;
	private String user=null;
	private String cipherUser=null;
	private String pass=null;
	private String cipherPass=null;
	private String privateKeyLocation = "private.key";

	public void setPrivateKeyLocation(String pkLocation) {
		// A null location keeps the current one, which starts as private.key.
		this.privateKeyLocation = pkLocation != null? pkLocation : privateKeyLocation;
	}

	public abstract String createStampFromProperties();
	
	public abstract Element toXml(Document doc) throws LicenseException;
	
	public abstract void check(String product, String version, 
			String flavor, String serial, int counter) 
	throws InvalidLicenseException;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getFlavor() {
		return flavor;
	}

	public void setFlavor(String flavor) {
		this.flavor = flavor;
	}
	
	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}
	
	public String getEncryptedStamp() {
		return encryptedStamp;
	}

	public void setEncryptedStamp(String stamp) {
		this.encryptedStamp = stamp;
	}
	
	public String getPass() {
		return pass;
	}
	
	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getRealPass() {
		return cipherPass;
	}
	
	public void setRealPass(String realPass) {
		this.cipherPass = realPass;
	}
	
	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getRealUser() {
		return cipherUser;
	}
	
	public void setRealUser(String realUser) {
		this.cipherUser = realUser;
	}

	protected void checkCommons(String product, String version, 
			String flavor, String serial) throws InvalidLicenseException {
		// The expected values must not be null, since equals is called on them; checks run in this
		// order and the first mismatch is thrown.
		if (!product.equals(this.product)) {
			throw new InvalidLicenseException(
					"Producto invalido", 
					product, 
					this.product, 
					InvalidLicenseCause.PRODUCT);
		}
		
		if (!version.equals(this.version)) {
			throw new InvalidLicenseException(
					"Version invalida", 
					version, 
					this.version, 
					InvalidLicenseCause.VERSION);
		}
		
		if (!flavor.equals(this.flavor)) {
			throw new InvalidLicenseException(
					"Flavor invalido", 
					flavor, 
					this.flavor, 
					InvalidLicenseCause.FLAVOR);
		}
		
		if (!serial.equals(this.serial)) {
			throw new InvalidLicenseException(
					"Serial invalido", 
					serial, 
					this.serial, 
					InvalidLicenseCause.SERIAL);
		}
	}

	private void initCrypter(boolean loadPr, boolean loadPu) throws LicenseException {
		// The cipher is set up again on every call, and each requested key is loaded from its file
		// and marked as loaded for the class.
		crypter.initCipher("RSA","BC");
		if (loadPr) {
			crypter.initPrivateKey(privateKeyLocation,"RSA","BC");
			privateLoaded=true;
		}
		if (loadPu) {
			crypter.initPublicKey("public.key","RSA","BC");
			publicLoaded=true;
		}
	}

	protected Element createStamp(Document doc) throws LicenseException {
		String stamp = createStampFromProperties();
		// Hash first, then encrypt; checkStamp reverses this by decrypting the stored text and
		// comparing it with a fresh hash.
		stamp=digest(stamp);
		stamp=crypt(stamp);
		Element es = doc.createElement("stamp");
		Text ts = doc.createTextNode(stamp);
		es.appendChild(ts);
		return es;
	}

	/**
	 * Encrypts a value with the private key and wraps it in an element named nodeName.
	 */
	protected Element create(Document doc, String toEncript, String nodeName) throws LicenseException {
		toEncript=crypt(toEncript);
		Element es = doc.createElement(nodeName);
		Text ts = doc.createTextNode(toEncript);
		es.appendChild(ts);
		return es;
	}
	
	private String digest(String stamp) {
		// digest() also resets the shared digest, so each call hashes only this string.
		mdigest.update(stamp.getBytes());
		String md5Stamp = new String(Base64.encode(mdigest.digest()));
		return md5Stamp;
	}

	protected String crypt(String stamp) throws LicenseException {
		if (!privateLoaded) {
			initCrypter(true,false);
		}
		stamp=crypter.cryptWithPrivate(stamp);
		return stamp;
	}

	private String decrypt(String stamp)
			throws InvalidLicenseException {
		try {
			if (!publicLoaded) {
				initCrypter(false,true);
			}
			stamp=crypter.decryptWithPublic(stamp);
		} catch (LicenseException ex) {
			// Any crypter failure is reported as an invalid license with empty expected and found
			// values.
			throw new InvalidLicenseException(
					"Error al desencriptar stamp", 
					"", 
					"", 
					InvalidLicenseCause.STAMP_DECRYPT,
					ex);
		}
		return stamp;
	}
	
	protected void checkStamp() throws InvalidLicenseException {

		String stampFromProperties = createStampFromProperties();
		String stampInLicense = getEncryptedStamp();
		
		stampFromProperties=digest(stampFromProperties);
		stampInLicense=decrypt(stampInLicense);

		// Both sides are Base64 MD5 text, so a license is valid only if its current properties
		// produce the string that was hashed when it was written.
		boolean validStamp = stampFromProperties.equals(stampInLicense);
		if (!validStamp) {
			throw new InvalidLicenseException(
					"Stamp modificado o incorrecto", 
					stampFromProperties, 
					stampInLicense,
					InvalidLicenseCause.STAMP);
		}
	}

	protected String decryptUser() throws InvalidLicenseException {
		// Stores the plain value in user, replacing anything set before; the cipher text comes
		// from parse through setRealUser.
		user=decrypt(cipherUser);
		return user;
	}
	
	protected String decryptPass() throws InvalidLicenseException {
		pass=decrypt(cipherPass);
		return pass;
	}
}
