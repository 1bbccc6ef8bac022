package cl.cgs.rmes.utilities;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.Date;

/**
 * Holds the interval bounds so the message can show both dates and the duration in milliseconds.
 */
public class IntervalRuntimeException extends RuntimeException{
	
	protected String message;
	protected Date from;
	protected Date to;

	
	public IntervalRuntimeException(Date from, Date to ) {
		this("Intervalo Incorrecto", from, to);		
	}
	
	/**
	 * The custom message is kept in this class's own field, not passed to RuntimeException, so
	 * only the overridden getMessage exposes it.
	 */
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
		// Fails with NullPointerException if either bound is null, which is one of the cases that
		// marks an interval invalid.
		long time = to.getTime()-from.getTime();
		return message +": " +" \n " 
		+ "Inicio  : "+ df.format(from) + " \n "
		+ "Fin     : "+ df.format(to) + " \n "
		+ "Duracion: "+time;
	}

	
}
