/*
 * Declares how historic data is handled: reading tuples through a repository, turning them into
 * statistics (MTTR, MTTI, MTBF, CR), fitting a distribution and reporting a status message.
 * Implementations must also be copyable through Copyable and persistable through ODBPersistent.
 */
package cl.cgs.rmes.imported;

import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.main.Copyable;
import cl.garvonix.odb.core.ODBPersistent;

import java.util.Date;
import java.util.List;

public interface IHistoricData extends Copyable, ODBPersistent {
  public List<Tuple> getTuples();
  public IRepository getRepository();
  public void setRepository(IRepository repository);
  public Date[] getTuplesRange();
  public void processTuples();
  public ARmesDistribution getDistribution();
  public double getMtti();
  public String getMessage();
  public double getCR();
  public double getMtbf();
  public double getOperationTime();        
  public double getMttr();
  public boolean isMustReload();

  public void setDistribution();
  public double getMttrHist();
  public double getMttiHist();
  public double getMtbfHist();
}
