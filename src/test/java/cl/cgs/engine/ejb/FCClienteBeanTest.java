package cl.cgs.engine.ejb;

import cl.cgs.engine.interfaces.IFCClienteRemote;
import cl.cgs.rmes.server.ServerTestPlant;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The server's login: the user's record comes back only with the user's own password.
 */
public class FCClienteBeanTest {

    @Test
    public void loginRefusesAWrongPassword() throws Exception {
        ServerTestPlant.assumeServer();
        ServerTestPlant.signIn();
        IFCClienteRemote remote = ServerTestPlant.remote();

        assertNull(remote.loginRmes("user", "otra-clave").getUser());
        assertEquals("Contraseña incorrecta", remote.loginRmes("user", "otra-clave").getMessage());
        assertEquals("user", remote.loginRmes("user", ServerTestPlant.PASSWORD).getUser().getUsuario());
    }
}
