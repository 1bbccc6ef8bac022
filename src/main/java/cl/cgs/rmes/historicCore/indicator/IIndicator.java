/*
 * Contract for indicators: key, labels, a percentual flag, a value read from an IMetric, a default
 * cell manager, an index and a decimal count; it extends ODBPersistent.
 */
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.garvonix.odb.core.ODBPersistent;

public interface IIndicator extends ODBPersistent
{
	public String getKey();
	public String getEquation(String historicName);
	public String getName();
    public String getFullName();
    public String getSymbol();
    public String getFullSymbol();
	public boolean isPercentual();
	public double getValue(IMetric metric);
	public ICellManager getDefaultManager();
	public int getIndex();
	public int getDecimals();
}
