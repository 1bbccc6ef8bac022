/*
 * Holds four connection strings (host, port, user and pass) and writes them to and reads them from
 * an ODB element. persist creates an element named by getDescriptorName with one attribute per
 * field, and restore reads the same four attributes back. All four start as "", so a new or partly
 * restored object never holds null from these paths.
 */
package cl.cgs.histrmesdata.main;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

/**
 * Conexion al almacen de RMESdata (servidor, puerto, usuario y clave) con la que se leen los
 * tiempos de mantenimiento de las detenciones.
 */
public class HRMDPersistent implements ODBPersistent {

    private String host = "";
    private String port = "";
    private String user = "";
    private String pass = "";

    @Override
    public ODBElement persist(ODBContext odbc) throws ODBException {
        // The element name comes from getDescriptorName, so the stored name and the descriptor
        // cannot differ.
        ODBElement e = odbc.createElement(getDescriptorName());
        e.setAttribute("host", host);
        e.setAttribute("port", port);
        e.setAttribute("user", user);
        e.setAttribute("pass", pass);
        return e;
    }

    @Override
    public String getDescriptorName() {
        return "HRMDPersistent";
    }

    /**
     * A missing attribute becomes "".
     */
    @Override
    public void restore(ODBElement e, ODBContext odbc) throws ODBException {
        // Uses the same attribute names as persist; renaming one in either method leaves the other
        // field at "".
        host = e.getAttribute("host", "");
        port = e.getAttribute("port", "");
        user = e.getAttribute("user", "");
        pass = e.getAttribute("pass", "");
    }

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

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
