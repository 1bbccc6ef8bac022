package cl.cgs.engine.constantes;

/**
 * Datos de conexión al servidor SAP de avisos. Se leen de las propiedades del sistema
 * rmes.sap.host, rmes.sap.port, rmes.sap.user y rmes.sap.password; sin ellas el servidor es esta
 * misma máquina.
 */
public class SAPCredentials {

    /**
     * Read on each call, so a property changed at runtime applies to the next call.
     */
    public static String getHost() {
        return System.getProperty("rmes.sap.host", "localhost");
    }

    public static String getPort() {
        return System.getProperty("rmes.sap.port", "50800");
    }

    public static String getUser() {
        return System.getProperty("rmes.sap.user", "");
    }

    public static String getPassword() {
        return System.getProperty("rmes.sap.password", "");
    }

    /** El WSDL de un servicio, que el servidor publica en su dirección con ?wsdl. */
    public static java.net.URL getWsdl(String service) {
        try {
            return new java.net.URL("http://" + getHost() + ":" + getPort() + "/" + service + "?wsdl");
        } catch (java.net.MalformedURLException ex) {
            throw new IllegalArgumentException(ex);
        }
    }
}
