/*
 * Adds setters for the failure type and the integer origin date.
 */
package cl.cgs.rmes.historicCore.interfacesRf;

public interface IFailureUnit extends IFailure{
	void setType(FailureType ftype);
	void setOrDate(int orDate);
}
