/*
 * Provides a static create method typed to return an ICriticalManager, alongside a class-level
 * log4j logger.
 */
package cl.cgs.rmes.critical;

import org.apache.log4j.Logger;

public class CriticalManagerFactory {
	
	private static transient Logger logger = Logger.getLogger(CriticalManagerFactory.class.getName());

	
	public static ICriticalManager create() {


		return null;
	}

}
