package cl.cgs.rmes.loginSuite;

import cl.cgs.engine.transportadores.ServerResponseObject;
import cl.cgs.rmes.server.ServerTestPlant;

import com.unboundid.ldap.listener.LDAPListener;
import com.unboundid.ldap.listener.LDAPListenerClientConnection;
import com.unboundid.ldap.listener.LDAPListenerConfig;
import com.unboundid.ldap.listener.LDAPListenerRequestHandler;
import com.unboundid.ldap.protocol.AddRequestProtocolOp;
import com.unboundid.ldap.protocol.BindRequestProtocolOp;
import com.unboundid.ldap.protocol.BindResponseProtocolOp;
import com.unboundid.ldap.protocol.CompareRequestProtocolOp;
import com.unboundid.ldap.protocol.DeleteRequestProtocolOp;
import com.unboundid.ldap.protocol.ExtendedRequestProtocolOp;
import com.unboundid.ldap.protocol.LDAPMessage;
import com.unboundid.ldap.protocol.ModifyDNRequestProtocolOp;
import com.unboundid.ldap.protocol.ModifyRequestProtocolOp;
import com.unboundid.ldap.protocol.SearchRequestProtocolOp;
import com.unboundid.ldap.sdk.Control;
import com.unboundid.ldap.sdk.ResultCode;

import java.net.InetAddress;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Sign-in of a user through the directory and the server: the suite binds to the directory as
 * user@&lt;server&gt;.&lt;domain&gt; and then asks the server's client bean for the RMES user.
 */
public class LdapLoginSuiteTest {

    /**
     * A directory on this machine's 127.0.0.1:389 that knows one account, user@127.0.0.1; it answers
     * binds only (the suite asks nothing else).
     */
    private static final class Directory extends LDAPListenerRequestHandler {
        @Override
        public LDAPListenerRequestHandler newInstance(LDAPListenerClientConnection connection) {
            // Hands the same handler to every connection; it keeps no per-connection state, so one
            // instance can serve them all.
            return this;
        }

        @Override
        public LDAPMessage processBindRequest(int messageID, BindRequestProtocolOp request, List<Control> controls) {
            // Success needs both the exact bind DN and the matching password. The simple password
            // is checked for null before it is read, so a bind that carries none gets
            // INVALID_CREDENTIALS instead of an exception.
            boolean ok = "user@127.0.0.1".equals(request.getBindDN())
                    && request.getSimplePassword() != null
                    && "clave-directorio".equals(request.getSimplePassword().stringValue());
            ResultCode code = ok ? ResultCode.SUCCESS : ResultCode.INVALID_CREDENTIALS;
            // The response carries only the result code. Matched DN, diagnostic message, referrals
            // and SASL credentials are all null.
            return new LDAPMessage(messageID, new BindResponseProtocolOp(code.intValue(), null, null, null, null));
        }

        @Override
        public LDAPMessage processAddRequest(int id, AddRequestProtocolOp request, List<Control> controls) {
            // The suite sends nothing but binds, so this operation and the ones below are given no
            // response message.
            return null;
        }

        @Override
        public LDAPMessage processCompareRequest(int id, CompareRequestProtocolOp request, List<Control> controls) {
            return null;
        }

        @Override
        public LDAPMessage processDeleteRequest(int id, DeleteRequestProtocolOp request, List<Control> controls) {
            return null;
        }

        @Override
        public LDAPMessage processExtendedRequest(int id, ExtendedRequestProtocolOp request, List<Control> controls) {
            return null;
        }

        @Override
        public LDAPMessage processModifyRequest(int id, ModifyRequestProtocolOp request, List<Control> controls) {
            return null;
        }

        @Override
        public LDAPMessage processModifyDNRequest(int id, ModifyDNRequestProtocolOp request, List<Control> controls) {
            return null;
        }

        @Override
        public LDAPMessage processSearchRequest(int id, SearchRequestProtocolOp request, List<Control> controls) {
            return null;
        }
    }

    @Test
    public void signsInThroughTheDirectoryAndTheServer() throws Exception {
        // Skips the test unless a server is available, because the successful sign-in also asks
        // the server for the user.
        ServerTestPlant.assumeServer();
        LDAPListenerConfig config = new LDAPListenerConfig(389, new Directory());
        config.setListenAddress(InetAddress.getByName("127.0.0.1"));
        LDAPListener directory = new LDAPListener(config);
        // Listening must start before the first checkLoginLdap call, or the bind has nothing to
        // connect to.
        directory.startListening();
        try {
            // the suite's address is ldap://<server>.<domain>/: here 127.0.0 and 1, this machine
            LdapLoginSuite suite = new LdapLoginSuite();

            // A wrong password makes the bind fail with INVALID_CREDENTIALS. The suite then
            // reports no authorization, no user, and the not-found message.
            ServerResponseObject refused = suite.checkLoginLdap("user", "otra-clave", "127.0.0", "1");
            assertFalse(refused.getAuthorize());
            assertNull(refused.getUser());
            assertEquals("Usuario no encontrado en LDAP/Active Directory", refused.getMessage());

            // Only the bind goes to the directory, whose handler returns no attributes. The user's
            // name, profile 4 and graph 1 checked below must therefore come from the server.
            ServerResponseObject signedIn = suite.checkLoginLdap("user", "clave-directorio", "127.0.0", "1");
            assertEquals("user", signedIn.getUser().getUsuario());
            assertEquals("Administrador RMES", signedIn.getUser().getNombreUser());
            assertEquals(Integer.valueOf(4), signedIn.getUser().getIdPerfil());
            assertEquals(Integer.valueOf(1), signedIn.getUser().getIdGrafo());
        } finally {
            // Passing true also closes any open client connections, so the port is released even
            // after a failure.
            directory.shutDown(true);
        }
    }
}
