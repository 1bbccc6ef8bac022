/*
 * Runtime exception for an invalid interval that keeps its bounds as Dates. It converts int bounds
 * through RmesDateManager.toDate, treats long bounds as epoch milliseconds, and builds its text in
 * getMessage.
 */
package cl.cgs.rmes.utilities;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.Date;

public class IntervalRuntimeException extends RuntimeException{
	
	/**
	 * Not passed to the superclass constructor, so only the overridden getMessage shows it.
	 */
	protected String message;
	protected Date from;
	protected Date to;

	
	public IntervalRuntimeException(Date from, Date to ) {
		this("Intervalo Incorrecto", from, to);		
	}
	
	public IntervalRuntimeException(String message,Date from, Date to ) {
		this.message = message;
		this.from = from;
		this.to = to;
	}
	
	public IntervalRuntimeException(String message, int from, int to) {
		this.message = message;
		this.from = RmesDateManager.toDate(from);
		this.to = RmesDateManager.toDate(to);
	}
	
	public IntervalRuntimeException(String message, long from, long to) {
		this.message = message;
		this.from = new Date(from);
		this.to = new Date(to);
	}

	@Override
	public String getMessage() {		
		DateFormatRmes df = DateFormatRmes.getInstance();
		// Either bound may be null, which is one of the cases that
		// marks an interval invalid.
		String time = (from != null && to != null) ? String.valueOf(to.getTime()-from.getTime()) : "-";
		// Duration is to minus from in milliseconds, so a reversed interval shows a negative
		// number.
		return message +": " +" \n " 
		+ "Inicio  : "+ (from != null ? df.format(from) : "null") + " \n "
		+ "Fin     : "+ (to != null ? df.format(to) : "null") + " \n "
		+ "Duracion: "+time;
	}

	
}
