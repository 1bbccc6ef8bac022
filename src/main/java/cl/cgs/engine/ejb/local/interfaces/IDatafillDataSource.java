/*
 * Local EJB contract for opening and testing a datafill data-source connection.
 */
package cl.cgs.engine.ejb.local.interfaces;

import javax.ejb.Local;

@Local
public interface IDatafillDataSource {

    boolean initConnection(String host, String port) throws Exception;

    boolean testConnection();

}
