/*
 * Holds a CSV file name as this source's only parameter. It takes the name from the sources
 * dialog, writes it back there, and stores it as an ODB attribute. initConnection sets a flag from
 * a readability check on the file; reset, close and clear set the flag back to false. The host,
 * port, user and password getters return null, and their setters ignore their input.
 */
package cl.cgs.rmesdata.datasource.csv;

import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.io.File;

/**
 * Fuente de detenciones en un archivo CSV: no tiene servidor; "conectarse" es comprobar que el
 * archivo elegido existe y se puede leer.
 */
public class CSVSource implements ISource {

    private String fileName;
    /**
     * True only after initConnection found a readable file. No file handle is held, so closing
     * just clears the flag.
     */
    private boolean connected = false;

    public String getFileName() {
        return fileName;
    }

    @Override
    public void initConnection() {
        // A null or empty name gives false without touching the file system. A path to a missing
        // file also gives false, because canRead returns false.
        connected = fileName != null && !fileName.isEmpty() && new File(fileName).canRead();
    }

    @Override
    public boolean isSuccessfullyConnected() {
        return connected;
    }

    @Override
    public void resetDataSource() {
        connected = false;
    }

    @Override
    public void closeConnection() {
        connected = false;
    }

    @Override
    public void clearDataParameters() {
        fileName = null;
        // Clear also drops the file name. Reset and close keep it for the next initConnection.
        connected = false;
    }

    @Override
    public boolean setParametersFromDialog(RMDSourcesDialog dialog) {
        // The name is read only when the CSV checkbox is selected. Otherwise the previous name
        // stays, and the method returns the checkbox state, false.
        if (dialog.getCheckBoxCSV().isSelected()) {
            fileName = dialog.getTextFieldFileName().getText();
        }
        return dialog.getCheckBoxCSV().isSelected();
    }

    @Override
    public void setParametersToDialog(RMDSourcesDialog dialog) {
        // Writes null into the field when no name has been set or after clearDataParameters.
        dialog.getTextFieldFileName().setText(fileName);
    }

    public ODBElement persist(ODBContext odbc) throws ODBException {
        ODBElement e = odbc.createElement(getDescriptorName());
        // persist and restore must use the same "fileName" key, or saved settings will not come
        // back.
        e.setAttribute("fileName", fileName);
        return e;
    }

    public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
        fileName = odbe.getAttribute("fileName", "");
    }

    @Override
    public String getDescriptorName() {
        return ISource.LABEL_CSV;
    }

    /** A file has no host. */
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

    @Override
    public void setPort(String port) {
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public void setUserName(String userName) {
    }

    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public void setPassword(String password) {
    }
}
