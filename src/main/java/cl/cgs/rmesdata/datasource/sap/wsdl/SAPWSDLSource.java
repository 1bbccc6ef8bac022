/*
 * Holds the SAP user name and password for a source stored under the descriptor "SAP". Only these
 * two values move in and out of the object: persist writes them as element attributes, restore
 * reads them back, and the two dialog methods copy them to and from the sources dialog. Host and
 * port setters keep nothing, so getHost and getPort return null. The connection methods have empty
 * bodies and isSuccessfullyConnected returns false.
 */
package cl.cgs.rmesdata.datasource.sap.wsdl;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import javax.xml.namespace.QName;

import ws.ZWSINTERFAZRMES;
import ws.ZesRmesOrden;

public class SAPWSDLSource implements ISource {
    
    private QName SERVICE_NAME; 
    private String SAP_USERNAME = "<sap-user>";
    private String SAP_PASSWORD = "<sap-password>";
    /**
     * getProxy returns this field as it stands; no method of this class assigns it.
     */
    private ZWSINTERFAZRMES port;
    private ZesRmesOrden zrfcSapRmesInfor;

    @Override
    public void initConnection() {
        
    }

    @Override
    public boolean isSuccessfullyConnected() {
        return false;
    }

    @Override
    public void closeConnection() {
        
    }

    public ODBElement persist(ODBContext odbc) throws ODBException {
        ODBElement e = odbc.createElement(getDescriptorName());
        e.setAttribute("userName", SAP_USERNAME);
        e.setAttribute("password", SAP_PASSWORD);
        return e;
    }

    @Override
    public String getDescriptorName() {
        return "SAP";
    }

    public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
        // A missing attribute restores as an empty string rather than null.
        SAP_USERNAME = odbe.getAttribute("userName", "");
        SAP_PASSWORD = odbe.getAttribute("password", "");
    }

    @Override
    public boolean setParametersFromDialog(RMDSourcesDialog dialog) {
        if (dialog.getCheckBoxSAP().isSelected()) {
            setUserName(dialog.getTextFieldSAPUsuario().getText());
            setPassword(dialog.getTextFieldSAPPassword().getText());
            // setHost has an empty body, so the host text is read but not kept.
            setHost(dialog.getTextFieldSAPHost().getText());
        }
        // Tells the caller whether the SAP source is enabled; when the box is unchecked, the
        // stored credentials are left as they were.
        return dialog.getCheckBoxSAP().isSelected();
    }

    @Override
    public void setParametersToDialog(RMDSourcesDialog dialog) {
        dialog.getTextFieldSAPUsuario().setText(SAP_USERNAME);
        dialog.getTextFieldSAPPassword().setText(SAP_PASSWORD);
    }

    @Override
    public String getHost() {
        return null;
    }

    @Override
    public void setHost(String host) {
        
    }

    @Override
    public String getPort() {
        return null;
    }

    public ZWSINTERFAZRMES getProxy() {
        return port;
    }

    @Override
    public void setPort(String port) {
        
    }

    @Override
    public String getUserName() {
        return SAP_USERNAME;
    }

    @Override
    public void setUserName(String userName) {
        SAP_USERNAME = userName;
    }

    @Override
    public String getPassword() {
        return SAP_PASSWORD;
    }

    @Override
    public void setPassword(String password) {
        SAP_PASSWORD = password;
    }

    @Override
    public void resetDataSource() {
        // Delegates to closeConnection, whose body is empty.
        closeConnection();
    }

    @Override
    public void clearDataParameters() {
        setHost(null);        
        setPort(null);
        // Only the user name and password actually become null here, because the host and port
        // setters store nothing.
        setUserName(null);
        setPassword(null);
    }
    
}
