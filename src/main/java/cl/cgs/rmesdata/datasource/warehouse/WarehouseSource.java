package cl.cgs.rmesdata.datasource.warehouse;

import cl.cgs.rmesdata.datasource.base.source.AJDBCSource;
import cl.cgs.rmesdata.datasource.base.source.IPersistenceDialog;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

/**
 * Almacen de RMESdata: la base de datos donde RMESdata guarda sus detenciones, novedades y
 * perdidas por rendimiento. Cada motor (MySQL, SQL Server) entrega su driver, su prefijo de URL y
 * su forma de conectarse.
 */
public abstract class WarehouseSource extends AJDBCSource {

    /**
     * Stores the connection settings as attributes of an element named after getDescriptorName();
     * restore reads back the same attribute names.
     */
    @Override
    public ODBElement persist(ODBContext odbc) throws ODBException {
        ODBElement e = odbc.createElement(getDescriptorName());
        e.setAttribute("host", host);
        e.setAttribute("port", port);
        e.setAttribute("url", url);
        e.setAttribute("userName", userName);
        e.setAttribute("password", password);
        return e;
    }

    /**
     * A missing attribute becomes "".
     */
    @Override
    public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
        host = odbe.getAttribute("host", "");
        port = odbe.getAttribute("port", "");
        url = odbe.getAttribute("url", "");
        userName = odbe.getAttribute("userName", "");
        password = odbe.getAttribute("password", "");
    }

    /**
     * Takes the warehouse fields when the warehouse is enabled and the selected engine is this
     * one; the URL is prefix + host + ":" + port (an empty port uses the engine's default port).
     */
    @Override
    public boolean setParametersFromDialog(RMDSourcesDialog dialog) {
        // The engine check keeps another engine's settings from being overwritten when several
        // warehouse sources read the same dialog.
        if (dialog.getCheckBoxWarehouse().isSelected() && getDescriptorName().equals(dialog.getDbmsWarehouse())) {
            setHost(dialog.getTextFieldWarehouseHost().getText());
            setPort(dialog.getTextFieldWarehousePort().getText());
            setUserName(dialog.getTextFieldWarehouseUser().getText());
            // The password field returns a char array, which is copied into a String here.
            setPassword(new String(dialog.getTextFieldWarehousePassword().getPassword()));
            setUrl(buildUrl());
        }
        // This reflects the checkbox alone, so it is true even when another engine is selected and
        // nothing was taken.
        return dialog.getCheckBoxWarehouse().isSelected();
    }

    @Override
    public void setParametersToDialog(RMDSourcesDialog dialog) {
        dialog.getTextFieldWarehouseHost().setText(getHost());
        dialog.getTextFieldWarehousePort().setText(getPort());
        dialog.getTextFieldWarehouseUser().setText(getUserName());
        dialog.getTextFieldWarehousePassword().setText(getPassword());
    }

    /**
     * Same as for the sources dialog, from a dialog that only holds the server fields; it always
     * takes them.
     */
    public boolean setParametersFromDialog(IPersistenceDialog dialog) {
        // The fields used are the ones named MySQL whatever the engine, and the engine is not
        // checked.
        setHost(dialog.getTextFieldMySQLHost().getText());
        setPort(dialog.getTextFieldMySQLPort().getText());
        setUserName(dialog.getTextFieldMySQLUser().getText());
        setPassword(new String(dialog.getTextFieldMySQLPassword().getPassword()));
        setUrl(buildUrl());
        return true;
    }

    public void setParametersToDialog(IPersistenceDialog dialog) {
        dialog.getTextFieldMySQLHost().setText(getHost());
        dialog.getTextFieldMySQLPort().setText(getPort());
        dialog.getTextFieldMySQLUser().setText(getUserName());
        dialog.getTextFieldMySQLPassword().setText(getPassword());
    }

    private String buildUrl() {
        // A null or empty port falls back to defaultPort. For example, host "db1" with port "" and
        // default "1433" gives prefix + "db1:1433".
        String p = (getPort() == null || getPort().isEmpty()) ? defaultPort : getPort();
        return getUrlPrefix() + getHost() + ":" + p;
    }
}
