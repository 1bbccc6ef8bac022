/*
 * Defines a JDBC data source whose connection URL is assembled from a host and a server name
 * entered in a dialog. It opens that URL through DriverManager and saves or restores its settings
 * as attributes of an ODB element. Either setParametersFromDialog or restore must set url before
 * initConnection is called, because the constructor leaves url unset.
 */
package cl.cgs.rmesdata.datasource.pisystem;

import cl.cgs.rmesdata.datasource.base.source.AJDBCSource;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PISource extends AJDBCSource
{

    private final String piServerNameLabel = "/Data Source=";

    private String piServerName;

    public PISource()
    {
        // These values are combined by setParametersFromDialog into the URL; defaultPort is
        // assigned here but plays no part in the URL built below.
        driverName = "com.osisoft.jdbc.Driver";
        urlPrefix = "jdbc:pisql://";
        urlSuffix = "Integrated Security=SSPI";
        defaultPort = "3306";
    }

    @Override
    public final void initConnection()
    {
        try
        {
            // Loading the class makes the driver available to DriverManager; the instance that is
            // created is not kept.
            Class.forName(driverName).newInstance();

            Properties plist = new Properties();
            // The Properties are empty, so userName and password are not sent; the connection gets
            // only what the URL carries, including the suffix.
            Connection conn = DriverManager.getConnection(url, plist);
            setConnection(conn);

        }
        catch (InstantiationException | IllegalAccessException ex)
        {
            // On any caught failure the error is only logged, setConnection is not called, and the
            // source keeps its previous connection.
            Logger.getLogger(PISource.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (ClassNotFoundException | SQLException ex)
        {
            Logger.getLogger(getDescriptorName()).log(Level.SEVERE, null, ex);
        }
    }

    public ODBElement persist(ODBContext odbc) throws ODBException
    {
        ODBElement e = odbc.createElement(getDescriptorName());
        e.setAttribute("host", host);
        e.setAttribute("port", port);
        e.setAttribute("url", url);
        e.setAttribute("userName", userName);
        e.setAttribute("password", password);

        e.setAttribute("piServerName", piServerName);

        return e;
    }

    @Override
    public String getDescriptorName()
    {
        return "PISystem";
    }

    public void restore(ODBElement odbe, ODBContext odbc) throws ODBException
    {
        host = odbe.getAttribute("host", "");
        port = odbe.getAttribute("port", "");
        url = odbe.getAttribute("url", "");
        userName = odbe.getAttribute("userName", "");
        password = odbe.getAttribute("password", "");

        // Unlike the fields above, which fall back to an empty string, a missing attribute here
        // keeps the server name the object already holds.
        piServerName = odbe.getAttribute("piServerName", piServerName);
    }

    public String getPiServerNameLabel()
    {
        return piServerNameLabel;
    }

    public String getPiServerName()
    {
        return piServerName;
    }

    public void setPiServerName(String piServerName)
    {
        this.piServerName = piServerName;
    }

    @Override
    public String getUrlPrefix()
    {
        return urlPrefix;
    }

    @Override
    public String getUrlSuffix()
    {
        return urlSuffix;
    }

    @Override
    public boolean setParametersFromDialog(RMDSourcesDialog dialog)
    {
        if (dialog.getCheckBoxPI().isSelected())
        {
            setHost(dialog.getTextFieldPISqlDAS().getText());
            setPiServerName(dialog.getTextFieldPIServer().getText());
            String piUrl = getUrlPrefix() + getHost() + getPiServerNameLabel() + getPiServerName() + "; " + getUrlSuffix();
            setUrl(piUrl);
        }
        // When the box is unchecked, no field is touched and false is returned.
        return dialog.getCheckBoxPI().isSelected();
    }

    @Override
    public void setParametersToDialog(RMDSourcesDialog dialog)
    {
        dialog.getTextFieldPISqlDAS().setText(getHost());
        dialog.getTextFieldPIServer().setText(getPiServerName());
    }
}
