/*
 * Read-only view of a macro event: its time bounds, whether it is MC or MP, and its failure mode
 * id.
 */
package cl.cgs.rmes.calculators.epm;

public interface EpmMacroEvent {
	
	public int getFrom();

	public int getTo();

	public boolean isMp();

	public boolean isMc();

    public String getFailureModeId();

}
