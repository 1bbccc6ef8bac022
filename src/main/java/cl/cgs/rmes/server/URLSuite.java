package cl.cgs.rmes.server;

/**
 * Dirección del servidor RMES Suite: host, puerto y URL del proveedor de nombres (JNDI).
 */
public class URLSuite {

    /**
     * All three values are kept as the text read from server.properties. The port is not parsed or
     * range-checked here, and any field may be null.
     */
    private String host;
    private String port;
    private String providerURL;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getProviderURL() {
        return providerURL;
    }

    public void setProviderURL(String providerURL) {
        this.providerURL = providerURL;
    }
}
