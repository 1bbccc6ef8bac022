package com.garvonix.licensegenerator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * Key pair of the license crypter, kept in two files: the public key (X.509 encoding) and the
 * private key (PKCS#8 encoding). When the files do not exist yet, a new RSA pair is generated and
 * written to them.
 */
public class KeyGenerator {

	private static final String ALGORITHM = "RSA";
	/**
	 * Size in bits of newly generated pairs only. Existing files are read at whatever size they
	 * hold.
	 */
	private static final int KEY_SIZE = 1024;

	private PublicKey publicKey;
	private PrivateKey privateKey;

	/**
	 * Loads the pair from the files, or creates it there when either file is missing.
	 */
	public KeyGenerator(String pukFilename, String prkFilename) {
		File puk = new File(pukFilename);
		File prk = new File(prkFilename);
		try {
			// Both files must exist. If only one does, a new pair is generated and both files are
			// overwritten.
			if (puk.isFile() && prk.isFile()) {
				publicKey = readPublic(puk);
				privateKey = readPrivate(prk);
			} else {
				KeyPairGenerator kpg = KeyPairGenerator.getInstance(ALGORITHM);
				kpg.initialize(KEY_SIZE);
				KeyPair kp = kpg.generateKeyPair();
				publicKey = kp.getPublic();
				privateKey = kp.getPrivate();
				// An RSA public key encodes as X.509 and a private key as PKCS#8, which are the
				// formats readPublic and readPrivate expect.
				Files.write(puk.toPath(), publicKey.getEncoded());
				Files.write(prk.toPath(), privateKey.getEncoded());
			}
		} catch (IOException e) {
			// Only the message of the underlying error is kept, not the exception itself.
			throw new InvalidKeyException("Error al leer o escribir las claves: " + e.getMessage());
		} catch (GeneralSecurityException e) {
			throw new InvalidKeyException("Claves invalidas: " + e.getMessage());
		}
	}

	/**
	 * Loads only the public key, for reading licenses.
	 */
	public KeyGenerator(String pukFilename) throws FileNotFoundException {
		// A missing file is the one failure reported as a checked exception.
		File puk = new File(pukFilename);
		if (!puk.isFile()) {
			throw new FileNotFoundException("No existe la clave publica: " + pukFilename);
		}
		try {
			publicKey = readPublic(puk);
		} catch (IOException e) {
			throw new InvalidKeyException("Error al leer la clave publica: " + e.getMessage());
		} catch (GeneralSecurityException e) {
			throw new InvalidKeyException("Clave publica invalida: " + e.getMessage());
		}
	}

	private static PublicKey readPublic(File file) throws IOException, GeneralSecurityException {
		byte[] data = Files.readAllBytes(file.toPath());
		return KeyFactory.getInstance(ALGORITHM).generatePublic(new X509EncodedKeySpec(data));
	}

	private static PrivateKey readPrivate(File file) throws IOException, GeneralSecurityException {
		byte[] data = Files.readAllBytes(file.toPath());
		return KeyFactory.getInstance(ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(data));
	}

	/**
	 * @return the pair, or null if it was built from the public key only
	 */
	public KeyPair getKeys() {
		// privateKey is null only after the public-key-only constructor.
		return privateKey != null ? new KeyPair(publicKey, privateKey) : null;
	}

	public PublicKey getPublicKey() {
		return publicKey;
	}
}
