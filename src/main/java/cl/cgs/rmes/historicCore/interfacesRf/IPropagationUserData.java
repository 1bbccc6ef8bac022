/*
 * Reports whether left correction and duration filtering are active, and tests an IMesData against
 * the duration filter.
 */
package cl.cgs.rmes.historicCore.interfacesRf;

public interface IPropagationUserData {

	public boolean isLeftCorrectionActived();
	public boolean isDurationFilterActived();
	public boolean checkDurationFilter(IMesData md);
	
}
