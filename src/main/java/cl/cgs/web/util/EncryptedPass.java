package cl.cgs.web.util;

/**
 * Contraseña cifrada de un usuario: hash PBKDF2 y sal, ambos en hexadecimal.
 */
public class EncryptedPass {

    /**
     * Both fields stay null until set, and nothing here checks their hex format.
     */
    private String pass;
    private String salt;

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }
}
