/*
 * Fits a failure-time distribution to a subsystem's imported tuples and returns a
 * DistFitterMesData whose message says what happened. TbfListProcessor turns the tuples into
 * time-between-failure entries. RightCensoredProcessor turns those entries into ranked corrective
 * times. The final fit step picks an exponential model for 3 or 4 times and a three-parameter
 * Weibull for 5 or more. Empty input, unordered data, too few times or too little spread each
 * return their message together with the default exponential distribution.
 */
package cl.cgs.rmes.imported.fitter;

import cl.cgs.math.tools.MathUtilities;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.distributions.RmesExponential;
import cl.cgs.rmes.imported.distributions.RmesWeibull3P;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.historic.TbfException;

import java.util.ArrayList;
import java.util.List;

public final class DistFitter {

    public static final double MIN_VARIANCE = 0.00027777;
    private static final boolean USE_DOUBLE_WEIBULL = true;
    /**
     * These texts are looked up with Utilities.getString when the class is initialized. Every
     * failure message ends with the LOAD_DEFAULT text.
     */
    public static final String LOAD_DEFAULT = Utilities.getString("Distribucion_por_defecto_cargada");
    public static final String NO_DATA_MESSAGE = Utilities.getString("No_se_encontraron_datos_validos_para_el_analisis") + ". " + LOAD_DEFAULT;
    public static final String TBF_MESSAGE = Utilities.getString("La_estimacion_no_pudo_ser_realizada_debido_a_que_los_datos_no_estan_ordenados") + ". " + LOAD_DEFAULT;
    public static final String NO_MC_MESSAGE = Utilities.getString("No_se_encontraron_mantenciones_correctivas_para_realizar_el_analisis") + ". " + LOAD_DEFAULT;
    public static final String FEW_DATA_MESSAGE = Utilities.getString("La_cantidad_de_datos_ingresados_no_permite_un_ajuste_de_curva_adecuado") + ". " + LOAD_DEFAULT;
    public static final String NO_MODEL_MESSAGE = Utilities.getString("El_comportamiento_del_equipo_no_se_ajusta_a_ninguna_distribucion_soportada_por_el_software") + ". " + LOAD_DEFAULT;
    public static final String FIT_OK = Utilities.getString("Estimacion_de_parametros_realizada_correctamente");

    public static DistFitterMesData fit(Subsystem ss) {
        List<Tuple> tuples = ss.getImportedData().getTuples();
        if (tuples != null && !tuples.isEmpty()) {
            return fitTuples(tuples, ss);
        } else {
            return new DistFitterMesData(NO_DATA_MESSAGE);
        }
    }

    public static DistFitterMesData fitTuples(List<Tuple> tuples, Subsystem ss) {
        try {
            // When a subsystem is given, TbfListProcessor reads that subsystem's own tuples, not
            // the tuples argument. A TbfException raised while building the list is reported as
            // unordered data.
            List<TbfData> tbfList = (ss != null) ? TbfListProcessor.getTbfList(ss) : TbfListProcessor.getTbfList(tuples);
            if (tbfList != null && !tbfList.isEmpty()) {
                return fit(tbfList);
            } else {
                return new DistFitterMesData(NO_MC_MESSAGE);
            }
        } catch (TbfException ex) {
            return new DistFitterMesData(TBF_MESSAGE);
        }
    }

    public static DistFitterMesData fitTuples(List<Tuple> tuples) {
       return fitTuples(tuples, null);
    }

    /**
     * A null list is treated as empty. RightCensoredProcessor returns null for an empty list, and
     * the next overload turns that null into NO_DATA_MESSAGE.
     */
    public static DistFitterMesData fit(List<TbfData> tbfList) {
        if (tbfList == null) {
            tbfList = new ArrayList<TbfData>();
        }
        RightCensoredData rcData = RightCensoredProcessor.getData(tbfList);
        return fit(rcData, tbfList.size());
    }

    /**
     * The checks run in this order: null data, no corrective times, two times or fewer, variance
     * not above MIN_VARIANCE, then the choice of model.
     */
    public static DistFitterMesData fit(RightCensoredData rcData, int allCount) {
        if (rcData != null) {            
            List<Double> ranking = rcData.getRanking();
            List<Double> times = rcData.getTimes();
            if (!times.isEmpty()) {
                int timesCount = times.size();
                if (timesCount > 2) {
                    double variance = MathUtilities.variance(times);
                    if (variance > MIN_VARIANCE) {
                        ARmesDistribution dist = null;
                        // Example: 4 corrective times with enough spread give RmesExponential,
                        // while 7 give RmesWeibull3P.
                        if (timesCount < 5) {
                            dist = new RmesExponential(rcData);
                        } else {
                            dist = new RmesWeibull3P(rcData);
                        }
                        return new DistFitterMesData(FIT_OK, dist, times, ranking);
                    } else {
                        return new DistFitterMesData(NO_MODEL_MESSAGE);
                    }
                } else {
                    return new DistFitterMesData(FEW_DATA_MESSAGE);
                }
            } else {
                return new DistFitterMesData(NO_MC_MESSAGE);
            }
        } else {
            return new DistFitterMesData(NO_DATA_MESSAGE);
        }
    }
}
