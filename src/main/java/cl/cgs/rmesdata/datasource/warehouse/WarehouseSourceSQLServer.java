/*
 * Configures and opens a SQL Server warehouse connection over JDBC. The constructor fixes the
 * driver, URL prefix and default port. setParametersFromDialog copies host, port and credentials
 * from the dialog and builds the URL. initConnection adds the credentials to that URL, opens the
 * connection and stores it, so the dialog step must come first.
 */
package cl.cgs.rmesdata.datasource.warehouse;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

public class WarehouseSourceSQLServer extends WarehouseSource {

    public WarehouseSourceSQLServer()  {
        super();
        driverName = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
        urlPrefix = "jdbc:sqlserver://";

        defaultPort = "1433";
    }

    @Override
    public final void initConnection() throws Exception {

        // Extraccion del controlador (driver) SQLServer para JDBC
        Class.forName(driverName).newInstance();

        // Parametros de conexion.
        Properties plist = new Properties();
        plist.put("LogConsole","True");
        plist.put("LogLevel","5");

        String urlString = getUrl() + ";user=" + getUserName() + ";password=" + getPassword();

        // Se registra la URL sin credenciales
        log.info("Conectando a ["+getDescriptorName() + "] ["+getUrl()+"] ...");

        Connection conn = DriverManager.getConnection(urlString, plist);

        setConnection(conn);

        if (isSuccessfullyConnected()) {
            log.info("\tConexion establecida: ["+getUrl()+"]");
        } else {
            log.info("\tNo se pudo realizar la conexion: ["+getUrl()+"]");
        }

    }

    @Override
    public String getDescriptorName() {
        return ISource.LABEL_WAREHOUSE_SQLSERVER;
    }

    @Override
    public boolean setParametersFromDialog(RMDSourcesDialog dialog) {

        String labelWarehouse = dialog.getDbmsWarehouse();
        // Fields are copied only when the warehouse checkbox is ticked and the chosen DBMS label
        // equals this source's label; otherwise earlier values stay.
        if (dialog.getCheckBoxWarehouse().isSelected() && getDescriptorName().equals(labelWarehouse)) {
            setHost(dialog.getTextFieldWarehouseHost().getText());
            setPort(dialog.getTextFieldWarehousePort().getText());
            setUserName(dialog.getTextFieldWarehouseUser().getText());
            setPassword(dialog.getTextFieldWarehousePassword().getText());

            String sqlserverUrl = getUrlPrefix() + getHost() + ":" + getPort();
            setUrl(sqlserverUrl);
        }

        // The result follows only the checkbox, so it is true even when another DBMS was chosen
        // and nothing was copied.
        return dialog.getCheckBoxWarehouse().isSelected();
    }

}
