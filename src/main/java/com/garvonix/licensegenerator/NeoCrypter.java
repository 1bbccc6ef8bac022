/*
 * Encrypts and decrypts strings with an asymmetric key pair whose keys are stored as encoded bytes
 * in files, and returns the ciphertext as Base64 text. A caller first picks the cipher with
 * initCipher. Keys then come either from createKeys, which generates a new pair and writes both
 * files, or from initPrivateKey and initPublicKey, which load them. Every encrypt and decrypt call
 * re-initialises the one shared cipher field, and each failure is wrapped in a LicenseException.
 */
package com.garvonix.licensegenerator;

import com.garvonix.licensegenerator.exception.LicenseException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;

/**
 * Crypter with keys stored in files and Base64 encoded output.
 */
public class NeoCrypter {
	
    /**
     * These tags tell loadKey whether to decode the bytes as a PKCS#8 private key or an X.509
     * public key.
     */
    private static final int PRIVATE = 1;
    private static final int PUBLIC = 2;
	
	private Key privateKey;
	private Key publicKey;
	
	/**
	 * Only initCipher sets this field, so it must run before any crypt or decrypt call; otherwise
	 * the resulting exception is wrapped as a LicenseException.
	 */
	private Cipher cipher;
	
	public void initCipher(String alg, String provider) throws LicenseException{
		try{
		    cipher = Cipher.getInstance(alg,provider);
		}catch(Exception e){
			throw new LicenseException("Error de configuracion",e);
		}
	}
	
	public void createKeys(String alg, String prov, int size, String priFile, String pubFile) 
		throws LicenseException
	{
	    try {
			KeyPairGenerator kpg = KeyPairGenerator.getInstance(alg,prov);
		    // size is the key length in bits, for example 1024 as used by main.
		    kpg.initialize(size);
		    
		    KeyPair kp = kpg.generateKeyPair();
		    privateKey = kp.getPrivate();
		    publicKey = kp.getPublic();
		    
		    // getEncoded yields PKCS#8 bytes for the private key and X.509 bytes for the public
		    // key, which is the format loadKey expects when it reads them back.
		    saveKey(privateKey,priFile);
		    saveKey(publicKey,pubFile);		    
	    }catch(Exception e){
			throw new LicenseException("Error de configuracion",e);
		}
	}

	public void initPrivateKey(String file, String alg, String prov) throws LicenseException {
		privateKey = loadKey(file,PRIVATE,alg,prov);
	}
	
	public void initPublicKey(String file, String alg, String prov) throws LicenseException {
		publicKey = loadKey(file,PUBLIC,alg,prov);
	}

	private void saveKey(Key key,String file) throws LicenseException {
		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(key.getEncoded());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			throw new LicenseException("Error al guardar clave",e);
		}
	}
	
    private Key loadKey(String filename, int type, String alg, String prov) throws LicenseException {
        FileInputStream fis = null;
        
        try {
            fis = new FileInputStream(filename);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            
            int b;
            // Reads the whole file one byte at a time; the raw bytes are the key encoding, with no
            // text wrapping.
            while( (b=fis.read()) != -1 ) {
            	baos.write(b);
            }
            
            byte keydata[] = baos.toByteArray();
            KeyFactory kf = KeyFactory.getInstance(alg,prov);
            
            // Any type other than PRIVATE is decoded as a public key.
            if( type==PRIVATE ) {
            	PKCS8EncodedKeySpec encodedPrivateKey = new PKCS8EncodedKeySpec(keydata);
            	Key key = kf.generatePrivate(encodedPrivateKey);
                return key;
            }
            else {
                X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(keydata);
                Key key = kf.generatePublic(publicKeySpec);
                return key;
            }
            
           
        } catch (Exception e) {
        	String typeKey = (type==PRIVATE)?"privada":"publica";
        	throw new LicenseException("Error al obtener clave "+typeKey,e);
        }finally{
        	try{
        		if(fis!=null)fis.close();
        	}catch(IOException e){
            	String typeKey = (type==PRIVATE)?"privada":"publica";
            	throw new LicenseException("Error al obtener clave "+typeKey,e);
        	}
        }
    }
    
    public String cryptWithPrivate(String clear) throws LicenseException {
    	return crypt(clear,privateKey);
    }
    
    public String cryptWithPublic(String clear) throws LicenseException {
    	return crypt(clear,publicKey);
    }
    
    private String crypt(String clear, Key key) throws LicenseException {
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Encrypts in a single doFinal call with no splitting into blocks; the platform
            // default charset turns the text into bytes.
            byte[] cipherText = cipher.doFinal(clear.getBytes());
            return new String(Base64.encode(cipherText));
        }catch(Exception e) {
        	throw new LicenseException("Clave invalida",e);
        }
    }
    
    public String decryptWithPrivate(String clear) throws LicenseException {
    	return decrypt(clear,privateKey);
    }
    
    public String decryptWithPublic(String clear) throws LicenseException {
    	return decrypt(clear,publicKey);
    }
    
    private String decrypt(String ciphered, Key key) throws LicenseException {
        try {
        	// Base64 decoding runs before init, so malformed text and a wrong key both surface as
        	// the same LicenseException.
        	byte[] data = Base64.decode(ciphered);
            cipher.init(Cipher.DECRYPT_MODE, key);
    	    byte[] cleartext = cipher.doFinal(data);
            return new String(cleartext);
        }catch(Exception e){
        	throw new LicenseException("Clave invalida",e);
        }
    }
	
	public static void main(String[] args) {
		
		try{
			// The BC provider is registered first because initCipher and createKeys ask for it by
			// name.
			Security.addProvider(new BouncyCastleProvider());
			
			NeoCrypter cipher = new NeoCrypter();
			cipher.initCipher("RSA","BC");
			cipher.createKeys("RSA","BC",1024,"private.key","public.key");
			
			String clear = "Prueba en claro";
			String privateText = cipher.cryptWithPrivate(clear);
			String publicText = cipher.cryptWithPublic(clear);
			// Both directions are checked: text encrypted with the private key is decrypted with
			// the public key, and the reverse.
			String publicCleared = cipher.decryptWithPublic(privateText);
			String privateCleared = cipher.decryptWithPrivate(publicText);
			
			System.out.println(clear + " -PRI-> " + privateText + " -PUB-> " + publicCleared );
			System.out.println(clear + " -PUB-> " + publicText + " -PRIV-> " + privateCleared );
		}catch(LicenseException e){
			e.printStackTrace();
		}
	}
}
