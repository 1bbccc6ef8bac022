/*
 * Defines what each configurable data source provides: connection parameters, opening and closing
 * a connection, and copying its settings to and from the sources dialog, with persistence
 * inherited from ODBPersistent. The constants give each source a display label and a numeric code
 * used elsewhere to pick that source's settings.
 */
package cl.cgs.rmesdata.datasource.base.source;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.garvonix.odb.core.ODBPersistent;

/**
 * The sources that RMESdata is capable of manage.
 * @see AJDBCSource
 */
public interface ISource extends ODBPersistent{

    String PERSISTENT_NAME = "RMDPersistent";
    int NUMBER_OF_SOURCES = 7;
    
    String LABEL_RMES                           = "RMES";             
    String LABEL_PISYSTEM                       = "PISystem";           
    String LABEL_MYSQL                          = "MySQL";             
    String LABEL_DISPATCH                       = "Dispatch";
    String LABEL_ELLIPSE                        = "Ellipse";
    String LABEL_SAP                            = "SAP";
    String LABEL_SQLSERVER                      = Keys.SQLServer;
    String LABEL_WAREHOUSE                      = "ServidorRMESdata";
    /**
     * The warehouse labels are "ServidorRMESdata" followed by the database name taken from Keys.
     */
    String LABEL_WAREHOUSE_MYSQL                = LABEL_WAREHOUSE+Keys.MySQL;
    String LABEL_WAREHOUSE_SQLSERVER            = LABEL_WAREHOUSE+ Keys.SQLServer;
    
    /**
     * These codes select per-source settings and code mappings; for example, the Dispatch
     * extractor reads its values with CODE_DISPATCH and translates equipment codes from
     * CODE_DISPATCH to CODE_RMES.
     */
    int CODE_RMES            = 0;
    int CODE_PISYSTEM        = 1;
    int CODE_MYSQL           = 2;
    int CODE_SQLSERVER       = 3;
    int CODE_DISPATCH        = 4;
    int CODE_ELLIPSE         = 5;
    int CODE_SAP             = 6;
    int CODE_WAREHOUSE       = 7;
    
    
    
    String getHost() ;
    void setHost(String host);
    void setPort(String port);
    String  getPort();
    String getUserName();
    void setUserName(String userName);
    String getPassword();
    void setPassword(String password);
    void initConnection();
    boolean isSuccessfullyConnected();
    void resetDataSource();
    void closeConnection();
    void clearDataParameters();
    /**
     * In DispatchSource the return value is the state of the dialog's Dispatch checkbox, and
     * fields are copied only when it is selected.
     */
    boolean setParametersFromDialog(RMDSourcesDialog dialog);
    void setParametersToDialog(RMDSourcesDialog dialog);
    
    
    
    
}
