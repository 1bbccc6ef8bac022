/*
 * Holds the connection parameters and the single JDBC Connection that a source subclass opens and
 * shares through getConnection. Subclass constructors fill driverName and urlPrefix, and their
 * initConnection stores the opened connection with setConnection. isSuccessfullyConnected only
 * tests that field for null, so every method that closes or clears it also changes the reported
 * connection state.
 */
package cl.cgs.rmesdata.datasource.base.source;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AJDBCSource implements ISource{
    
    /**
     * Set by each subclass constructor; DispatchSource reads driverName and urlPrefix from
     * settings and puts urlPrefix at the start of the URL it builds.
     */
    protected String urlPrefix;
    protected String urlSuffix;
    protected String driverName;
    protected String defaultPort;
    
    protected String host;
    protected String port;
    protected String url;
    protected String userName;
    protected String password;
    
    protected Connection connection = null;
    
    public  Connection getConnection(){
        return this.connection;
    }
    protected String getUrlPrefix() {
        return urlPrefix;
    }
    protected String getUrlSuffix() {
        return urlSuffix;
    }
    
    @Override
    public String getHost() {
        return this.host;
    }
    @Override
    public void setHost(String host) {
        this.host = host;
    }
    @Override
    public String getUserName() {
        return this.userName;
    }
    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }
    @Override
    public String getPassword() {
        return this.password;
    }
    @Override
    public void setPassword(String password) {
        this.password = password;
    }
    
    @Override
    public boolean isSuccessfullyConnected(){
        return this.connection!=null;
    }
       
    /**
     * Closes the connection, if any, and clears the field, so isSuccessfullyConnected is false
     * afterwards.
     */
    @Override
    public void resetDataSource(){
        try {
            if (this.connection != null) {
                this.connection.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(this.getDescriptorName()).log(Level.SEVERE, null, ex);
        }
        // Runs even when close throws, so after this call the source always reports itself as
        // disconnected.
        setConnection(null);
    }
    
    
    protected String getUrl() {
        return url;
    }
    protected void setUrl(String url) {
        this.url = url;
    }
    
    protected void setConnection(Connection connection) {
        this.connection = connection;
    }
    
    @Override
    public void clearDataParameters() {
        // Nulls the parameters and drops the connection reference without calling close on it;
        // port is left as it was.
        this.setHost(null);
        this.setUserName(null);
        this.setPassword(null);
        this.setUrl(null);
        this.setConnection(null);
    }
   
    @Override
    public void closeConnection(){
        try {
            if(this.connection!=null){
                this.connection.close();
                // The field is cleared only after close succeeds; if close throws, the field keeps
                // the connection, so isSuccessfullyConnected stays true.
                this.setConnection(null);
            }
        } catch (SQLException ex) {
            Logger.getLogger(this.getDescriptorName()).log(Level.SEVERE, null, ex);
        }
    }
    @Override
    public void setPort(String port) {
        this.port=port;
    }

    @Override
    public String getPort() {
        return this.port;
    }

    
}
