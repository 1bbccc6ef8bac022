/*
 * Read-only view of one imported tuple: times as ints and Dates, tuple type, impact, failure mode
 * id, detention flag.
 */
package cl.cgs.rmes.historicCore.interfacesRf;

import java.util.Date;

public interface IMesData {
	boolean getSystemDetention();
	Date getOrDateAsDate();
	int getOrDate();
	Date getFromAsDate();
	int getFrom();
	Date getToAsDate();
	int getTo();
	MesTupleType getMesTupleType();
	double getImpact();
	String getFailureModeId();
}
