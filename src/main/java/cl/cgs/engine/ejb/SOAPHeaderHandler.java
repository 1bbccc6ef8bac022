package cl.cgs.engine.ejb;

import java.util.Collections;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

/**
 * Agrega las credenciales del usuario en la cabecera SOAP de cada mensaje saliente, como un
 * UsernameToken de WS-Security.
 */
public class SOAPHeaderHandler implements SOAPHandler<SOAPMessageContext> {

    private static final String WSSE_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
    private static final String PASSWORD_TEXT = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText";

    private final String user;
    private final String password;

    public SOAPHeaderHandler(String user, String password) {
        this.user = user;
        this.password = password;
    }

    @Override
    public boolean handleMessage(SOAPMessageContext context) {
        // Only outbound messages get the credentials. Inbound messages, or a context with no
        // direction property, pass through untouched.
        Boolean outbound = (Boolean) context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
        if (Boolean.TRUE.equals(outbound)) {
            try {
                SOAPEnvelope envelope = context.getMessage().getSOAPPart().getEnvelope();
                SOAPHeader header = envelope.getHeader();
                if (header == null) {
                    header = envelope.addHeader();
                }
                // A new Security element is added on every outbound call, even when the header
                // already holds one.
                SOAPElement security = header.addChildElement("Security", "wsse", WSSE_NS);
                SOAPElement usernameToken = security.addChildElement("UsernameToken", "wsse");
                usernameToken.addChildElement("Username", "wsse").addTextNode(user);
                SOAPElement passwordElement = usernameToken.addChildElement("Password", "wsse");
                // The Type attribute declares the password as plain text, and the value below is
                // written unchanged.
                passwordElement.setAttribute("Type", PASSWORD_TEXT);
                passwordElement.addTextNode(password);
            } catch (SOAPException e) {
                throw new IllegalStateException("No se pudo agregar las credenciales a la cabecera SOAP", e);
            }
        }
        // Returning true lets the handler chain go on, for outbound and inbound messages alike.
        return true;
    }

    @Override
    public boolean handleFault(SOAPMessageContext context) {
        return true;
    }

    @Override
    public void close(MessageContext context) {
    }

    @Override
    public Set<QName> getHeaders() {
        // This handler declares no header that it processes.
        return Collections.emptySet();
    }
}
