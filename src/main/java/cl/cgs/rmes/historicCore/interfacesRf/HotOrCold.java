/*
 * Lets an element read and change its HOT or COLD configuration.
 */
package cl.cgs.rmes.historicCore.interfacesRf;

public interface HotOrCold {
	
	MesConfigurationType getConfiguration();
	void setConfiguration(MesConfigurationType configuration);

}
