/*
 * Central list of the text keys looked up in the configuration properties; interface fields are
 * implicitly public static final, so each is a compile-time constant. Property classes pass these
 * to Properties.getProperty: LanguageProperty uses LANGUAGE, ExportAskProperty uses EXPORT_ASK,
 * and ConfigurationForTesting finds the tolerance and conflict settings in its map by these keys.
 */
package cl.cgs.rmes.properties;

/**
 * Defines the keys allowed in the properties file
 * 
 *
 */
public interface ConfigurationKeys {
	
	final String LANGUAGE	= "main.language";
	final String SUPPLY_RATE	= "main.supply.rate";
	final String ANNUAL_OP_HOURS	= "main.annual.operation.hours";
	/**
	 * Same text as the key DFSProperty holds in its own field, so changing one without the other
	 * splits them.
	 */
	final String DECIMAL_FORMAT_SYMBOLS	= "main.decimal.format.symbols";
	/**
	 * Lookups are case-sensitive, so the file must write this key with the capital F.
	 */
	final String WORKDAY_TIME_FROM	= "main.workday.time.From";
	final String PERSISTENCE_READ_MODE  = "main.persistence.read.mode";

	// Exportar
	final String EXPORT_HTML_PROG = "export.htmlProg";
	final String EXPORT_CSV_PROG  = "export.csvProg";
	final String EXPORT_ASK       = "export.showResult";
	
	// Catalogo
	final String OVERLAP_TOLERANCE		= "base.overlap.tolerance";
	final String DURATION_TOLERANCE		= "base.duration.tolerance";
	final String LEFT_CORRECTION		= "base.left.correction";
	final String PROPAGATION_TYPE		= "base.propagation.type";
	final String DURATION_CONFLICT_ACTIVE 		= "base.conflict.active.duration";
	final String MODO_FALLA_CONFLICT_ACTIVE  	= "base.conflict.active.modo.falla";
	final String ELEMENTO_CONFLICT_ACTIVE  		= "base.conflict.active.elemento";
	final String CAUSA_CONFLICT_ACTIVE  		= "base.conflict.active.causa";
	final String ORDEN_CONFLICT_ACTIVE  		= "base.conflict.active.orden";
	/**
	 * The stored text is matched exactly, so the file must spell the key as written here.
	 */
	final String RESERVE_ACCTIVE  		= "base.acctive.reserve";
	final String ACTIVE_DATE_FAILURE_COMPARATOR  		= "base.active.date.failure.comparator";
	
    /**
     * Each high-risk group has four keys, suffixed q0 to q3, for estimated availability and costs
     * and, further down, probabilistic availability, costs and mtbf.
     */
    final String HR_EST_AVAIL_Q0	= "hr.est.avail.q0";
    final String HR_EST_AVAIL_Q1	= "hr.est.avail.q1";
    final String HR_EST_AVAIL_Q2	= "hr.est.avail.q2";
    final String HR_EST_AVAIL_Q3	= "hr.est.avail.q3";
    final String HR_EST_COST_Q0	    = "hr.est.costs.q0";
    final String HR_EST_COST_Q1	    = "hr.est.costs.q1";
    final String HR_EST_COST_Q2	    = "hr.est.costs.q2";
    final String HR_EST_COST_Q3	    = "hr.est.costs.q3";
    
    final String HR_PROB_AVAIL_Q0	= "hr.prob.avail.q0";
    final String HR_PROB_AVAIL_Q1	= "hr.prob.avail.q1";
    final String HR_PROB_AVAIL_Q2	= "hr.prob.avail.q2";
    final String HR_PROB_AVAIL_Q3	= "hr.prob.avail.q3";
    final String HR_PROB_COST_Q0	= "hr.prob.costs.q0";
    final String HR_PROB_COST_Q1	= "hr.prob.costs.q1";
    final String HR_PROB_COST_Q2	= "hr.prob.costs.q2";
    final String HR_PROB_COST_Q3	= "hr.prob.costs.q3";
    final String HR_PROB_MTBF_Q0    = "hr.prob.mtbf.q0";
    final String HR_PROB_MTBF_Q1    = "hr.prob.mtbf.q1";
    final String HR_PROB_MTBF_Q2    = "hr.prob.mtbf.q2";
    final String HR_PROB_MTBF_Q3    = "hr.prob.mtbf.q3";
    final String DEFAULT_MTBF		= "default.mtbf";
    final String DEFAULT_MTTR		= "default.mttr";	
    final String DEFAULT_MTTI		= "default.mtti";
    final String DEFAULT_OT			= "default.ot";
    final String DEFAULT_ANNUAL_BILLING = "default.annual.billing";
	
	// Falla Modo Elemento
	// حدد مكان اخر مصدر
	final String FAILURE_MODE_LASTSOURCE = "failureMode.lastsource";
    final String FAILURE_MODE_ELEMENT_LASTSOURCE = "failureModeElement.lastsource";
    final String LAST_FOLDER = "others.lastfolder";
  
}
