/*
 * Holds the FCOptions used by the costs calculator. A new instance starts with a fresh FCOptions.
 * duplicate builds a separate holder around fcOptions.duplicate(), and save hands the buffer's
 * FCOptions to this holder's FCOptions.save.
 */
package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.historicCoreImpl.fc.FCOptions;

public class CostsOptions
{
	private FCOptions fcOptions;

	public CostsOptions()
	{
		fcOptions = new FCOptions();
	}
	

	public FCOptions getFcOptions()
	{
		return fcOptions;
	}
	

	public void setFcOptions(FCOptions fcOptions)
	{
		this.fcOptions = fcOptions;
	}


	public CostsOptions duplicate()
	{
		CostsOptions opt = new CostsOptions();
		// This replaces the default FCOptions created by the constructor with the duplicate of
		// this one.
		opt.fcOptions = this.fcOptions.duplicate();
		return opt;
	}
	
	
	public void save(CostsOptions buffer)
	{
		this.fcOptions.save(buffer.getFcOptions());
	}

}
