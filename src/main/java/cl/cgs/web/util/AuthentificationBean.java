/*
 * Hashes and checks passwords with PBKDF2 over HMAC-SHA1, keeping hash and salt as hex strings.
 * addUser makes a random salt, derives the hash and returns both hex-encoded in an EncryptedPass.
 * loginRmes and loginRmesAdmin decode a user's stored hex pair and let authenticate re-derive the
 * hash from the typed password with the same salt, then compare the bytes. Every method is static,
 * so the bean holds no state.
 */
package cl.cgs.web.util;

import cl.cgs.engine.jpa.Usuarios;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.xml.bind.DatatypeConverter;

@Stateless
@LocalBean
public class AuthentificationBean {

    /**
     * Arrays.equals also returns false when the lengths differ, for example when a stored hash is
     * not 20 bytes.
     */
    public static boolean authenticate(String attemptedPassword, byte[] encryptedPassword, byte[] salt)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Encrypt the clear-text password using the same salt that was used to
        // encrypt the original password
        byte[] encryptedAttemptedPassword = getEncryptedPassword(attemptedPassword, salt);

        // Authentication succeeds if encrypted password that the user entered
        // is equal to the stored hash
        return Arrays.equals(encryptedPassword, encryptedAttemptedPassword);
    }

    public static byte[] getEncryptedPassword(String password, byte[] salt)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        // PBKDF2 with SHA-1 as the hashing algorithm

        String algorithm = "PBKDF2WithHmacSHA1";
        // SHA-1 generates 160 bit hashes
        int derivedKeyLength = 160;
        // Algorithm, iterations and key length must stay as they were when a stored hash was made,
        // or every existing password stops matching.
        int iterations = 20000;

        // 160 bits gives a 20-byte result, which toHexString turns into 40 characters.
        KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, derivedKeyLength);

        SecretKeyFactory f = SecretKeyFactory.getInstance(algorithm);

        return f.generateSecret(spec).getEncoded();
    }

    public static byte[] generateSalt() throws NoSuchAlgorithmException {
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG");

        // Generate a 8 byte (64 bit) salt
        byte[] salt = new byte[8];
        // The 8 bytes become a 16-character hex string in addUser.
        random.nextBytes(salt);

        return salt;
    }

    /**
     * If either crypto exception occurs, it is logged and the EncryptedPass comes back with pass
     * and salt never set, so callers see no exception.
     */
    public static EncryptedPass addUser(String passwd) {
        Boolean ok = Boolean.FALSE;
        EncryptedPass pass = new EncryptedPass();
        try {

            byte[] salt = generateSalt();
            byte[] encryptedPassword = getEncryptedPassword(passwd, salt);
            pass.setPass(toHexString(encryptedPassword));
            pass.setSalt(toHexString(salt));

        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(AuthentificationBean.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvalidKeySpecException ex) {
            Logger.getLogger(AuthentificationBean.class.getName()).log(Level.SEVERE, null, ex);
        }
        return pass;

    }

    public static String toHexString(byte[] array) {
        // printHexBinary writes uppercase hex; parseHexBinary reads either case, so the round trip
        // keeps the bytes.
        return DatatypeConverter.printHexBinary(array);
    }

    /**
     * parseHexBinary throws IllegalArgumentException on an odd length or non-hex characters, and
     * the login methods do not catch it.
     */
    public static byte[] toByteArray(String s) {
        return DatatypeConverter.parseHexBinary(s);
    }

    /**
     * Returns FALSE for a null user or when hashing throws; otherwise it returns the result of
     * authenticate, with no profile check.
     */
    public static Boolean loginRmes(String passw, Usuarios userRmes) {
        Boolean ok = Boolean.FALSE;
        if (userRmes != null) {
            try {
                ok = authenticate(passw, toByteArray(userRmes.getPasswd()), toByteArray(userRmes.getSalt()));
                System.out.println("la response: " + ok);
                return ok;
            } catch (NoSuchAlgorithmException ex) {
                Logger.getLogger(AuthentificationBean.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvalidKeySpecException ex) {
                Logger.getLogger(AuthentificationBean.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return ok;
    }

    /**
     * Same check as loginRmes plus a profile rule: a correct password with idPerfil 1 still gives
     * FALSE, while idPerfil 2 gives TRUE.
     */
    public static Boolean loginRmesAdmin(String passw, Usuarios userRmes) {
        Boolean ok = Boolean.FALSE;
        if (userRmes != null) {
            try {

                System.out.println("mm" + userRmes.getIdPerfil() + "aa: " + userRmes.getNombreUsuario());
                ok = authenticate(passw, toByteArray(userRmes.getPasswd()), toByteArray(userRmes.getSalt()));
                // Only profiles above 1 may enter the admin site
                if (ok && userRmes.getIdPerfil() > 1) {
                    return ok;
                } else {
                    return Boolean.FALSE;
                }

            } catch (NoSuchAlgorithmException ex) {
                Logger.getLogger(AuthentificationBean.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvalidKeySpecException ex) {
                Logger.getLogger(AuthentificationBean.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return ok;
    }

}
