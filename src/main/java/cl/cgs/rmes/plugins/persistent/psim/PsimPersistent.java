/*
 * Declares an ODB persistent type whose persist, getDescriptorName and restore each throw
 * UnsupportedOperationException, so any attempt to save, name or load it through ODB ends in that
 * exception.
 */
package cl.cgs.rmes.plugins.persistent.psim;

import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;
import cl.garvonix.odb.core.ODBPersistent;

public class PsimPersistent implements ODBPersistent{

  public ODBElement persist(ODBContext ctx) throws ODBException {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public String getDescriptorName() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void restore(ODBElement e, ODBContext ctx) throws ODBException {
    throw new UnsupportedOperationException("Not supported yet.");
  }
  
}
