/*
 * Stores one message string as an ODB element named DataGridData: persist writes it as the message
 * attribute and restore reads it back into the field.
 */
package cl.cgs.rmes.plugins.persistent.datagrid;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

public class DataGridPersistent implements ODBPersistent{

  private String message;
  
  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
  
  
  public ODBElement persist(ODBContext odbc) throws ODBException {
    // The element takes its name from getDescriptorName, so the name written here and the
    // descriptor this type reports always match.
    ODBElement e = odbc.createElement(getDescriptorName());
    e.setAttribute("message", this.message);
    return e;
  }

  @Override
  public String getDescriptorName() {
    return "DataGridData";
  }

  @Override
  public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
    // Reads the same message key that persist writes, so the two methods stay paired on one
    // attribute name.
    this.message = odbe.getAttribute("message", "terrible mensaje");
  }
  
}
