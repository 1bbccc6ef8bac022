package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.properties.ConfigurationConstants;
import cl.cgs.rmes.properties.ConfigurationMetric;
import cl.cgs.rmes.properties.ConfigurationMetricOperation;
import cl.cgs.rmes.utilities.DurationUtil;

import java.util.Set;

/**
 * Clase que obtiene mediciones para metricas con detencion total
 */

public abstract class FullStopMeanTime implements IMeanTime,
		ConfigurationConstants {
	private ConfigurationMetric cm;
	
	// parte la metrica en 0 por defecto
	// valor de tiempo por accumular
	private int tbTime = 0;
	private int tbCount = 0;
	private int ttTime = 0;
	private int ttCount = 0;
	private int runningTime = 0;
	
	/**
	 * Metodo abstracto para aceptar las fallas en los MTBs y MTTs
	 * @param type
	 * @return
	 */
   abstract boolean acceptType(FailureType type);
 
    public void setOptions(ConfigurationMetric cm) {
        this.cm = cm;
    }
    
    /**
     * Clasifica la falla, acumulando tiempos entre fallas y tiempos de falla.
     * @param tbf Intervalo de tiempo base bueno para el MTB
     * @param fail
     * @param intersection
     */
    public void classify(int tbf, IFailure fail, IInterval intersection) { 
	// Good time is added before checking the failure, so it counts even when the failure is
	// rejected.
	runningTime += tbf;
	
	// soporte para p_Only_unitary
	if(cm.getConfigurationMetricOperation().isOnlyUnitary()) {
            if(fail.isComposite()) {
                updateRunningTime(fail);
                return;
            }
	}

	if (!accept(fail)) {
	    updateRunningTime(fail);
            return;
        }
		
	// Menor al umbral
	if(fail.getImpact() < 
		cm.getConfigurationMetricOperation().getThreshold()) {
	    // suma solo el tiempo de la interseccion, no la falla completa
	    runningTime += intersection.getDurInSecs();
	    return;
	}
	
	ttTime += fail.getDurInSecs();
	// Es una falla aceptada, incrementa
	ttCount++;
	// Si no se cuenta el inicio y es la primera falla
	if(!cm.getConfigurationMetricOperation().isStart() &&
	    ttCount == 1) {
	    // resetea el tiempo acumulado
	    runningTime = 0;
	    return;
        }
	// de lo contrario
		
	if (runningTime >= 
		cm.getConfigurationMetricOperation().getMinTbfInSecs()) {
	    tbTime += runningTime;
	    tbCount++;
	    runningTime = 0;
        }
    }
    
    private void updateRunningTime(IFailure fail) {
            ConfigurationMetricOperation cmo = 
                cm.getConfigurationMetricOperation();

            MetricSupportBaseTime shape = cmo.getMetricBaseTime();
            // With horometer base time, the duration of a rejected failure never adds to running
            // time.
            if (shape == MetricSupportBaseTime.HOROMETER) {
                return;
            }
            // si no es optimizacion de horometro
            // revisar por optimizacion effectiv calendar
            {
                boolean addToRunningTime = true;
                if(!cm.getConfigurationMetricOperation().isOnlyUnitary()) {
                    // Effective-calendar mode leaves out the duration of failures whose type, or
                    // any element of a composite, is listed under effcalendar.
                    if (shape == MetricSupportBaseTime.EFFCALENDAR) {
                        Set<String> types = cm.getConfigurationMetricTypes()
                            .getTypes("metric.types.effcalendar").getValues();
                        if (fail.isComposite()) {
                            int n = fail.getElementCount();
                            for (int i = 0; i < n; i++) {
                                FailureType ft = fail.getElementAt(i).getType();
                                if (types.contains(ft.name())) {
                                    addToRunningTime = false;
                                    break;
                                }
                            }
                        } else {
                            FailureType ft = fail.getType();
                            if (types.contains(ft.name())) {
                                addToRunningTime = false;
                            }
                        }
                    }
                }
                if (addToRunningTime) {
                    runningTime += fail.getDurInSecs();
                }
            }
        
    }
    
    /**
     * Metodo utilizado para procesar la ultima falla de un equipo con un objeto de este tipo.
     * Si logra cumplir todas las condiciones eventualmente registra una medicion mas.
     * @param end
     * @param lastFail
     */
    public void postProcess(int end,IFailure lastFail) {
	if(cm.getConfigurationMetricOperation().isEnd()) {
            // The tail from the last failure to the end closes one more interval if it reaches the
            // minimum TBF; nothing is reset afterwards, so this should run once.
            runningTime += end - lastFail.getTo();
            if (runningTime >= 
                cm.getConfigurationMetricOperation().getMinTbfInSecs()) {
                    tbTime += runningTime;
                    tbCount++;
            }
        }
    }
    
    /**
     * Especificacion del metodo para aceptar las fallas
     * @param fail IFailure
     * @return
     */
    private boolean accept(IFailure fail) {
	// This is always true, so a composite is accepted as soon as one element is accepted, and the
	// all-elements loop below is never reached.
	boolean atLeastOne = true;
	
	if (fail.isComposite()) {
	    int n = fail.getElementCount();
			
	    // basta con que un elemento sea aceptado
	    if (atLeastOne) {
		for (int i = 0; i < n; i++) {
		    FailureType type = fail.getElementAt(i).getType();
		    if(acceptType(type)) {
			return true;
		    }
		}
		return false;
	    }
	    // todos los elementos deben ser aceptados
	    for (int i = 0; i < n; i++) {
		FailureType type = fail.getElementAt(i).getType();
		if (!acceptType(type)) {
		    return false;
                }
	    }
	    return true;
	}
		
	return acceptType(fail.getType());
    }



    /** 
     *** Métodos de análisis de resultados
     **/


    public double getMtb() {
	// Times are stored as integer seconds and converted to hours here; with no counts the result
	// is 0.0.
	return tbCount > 0 ?
	    DurationUtil.secsToHours(tbTime) / tbCount : 0.0;
    }
	
    public double getMtt() {
	return ttCount > 0 ? 
	    (DurationUtil.secsToHours(ttTime)) / ttCount : 0.0 ;
    }
    
    public double getTime() {
	return DurationUtil.secsToHours(ttTime);
    }
    public double getCount() {
	return (double)ttCount;
    }
    
    public int getTbTime() {
        return tbTime;
    }

    public int getTbCount() {
        return tbCount;
    }

    public int getTtTime() {
        return ttTime;
    }

    public int getTtCount() {
        return ttCount;
    }

}
