/*
 * Computes, for each requested subsystem, a fitted time-between-failures distribution and related
 * values. Results are collected into an HRData keyed by subsystem. The three-argument entry point
 * first builds an HRPropagator and propagates once from the root. It then hands the propagator to
 * the list overload, which does all the per-subsystem work. The single-row overload wraps its
 * subsystem in a list and calls that same overload. One MpHorometerCalculator instance is reused
 * for every subsystem.
 */
package cl.cgs.rmes.calculators.reliability;

import cl.cgs.math.distributions.tools.RInvFunction;
import cl.cgs.math.tools.IFunction;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.ide.reports.failure.FailureRateUtils;
import cl.cgs.rmes.ide.reports.failure.MpHorometerCalculator;
import cl.cgs.rmes.ide.reports.failure.MpHorometerCalculatorException;
import cl.cgs.rmes.ide.utilities.configurator.reliability.HRConfigManager;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.distributions.RmesDoubleWeibull;
import cl.cgs.rmes.imported.fitter.DistFitter;
import cl.cgs.rmes.imported.fitter.DistFitterMesData;
import cl.cgs.rmes.imported.fitter.TbfData;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.latex.LatexIconCreator;

import java.util.LinkedList;
import java.util.List;

/**
 * Modelo de confiabilidad humeda para que puede producir una data suficiente
 * para generar los graficos y reportes asociados.
 */
public final class HRCalculator {

    /////////// CONSTANTES
    public final static double IMPACT_THRESHOLD = 0.9998;

    /////////// ESTADO
    /**
     * Calculador de MP a partir del horometro.
     */
    private final MpHorometerCalculator mpHorometerCalculator = new MpHorometerCalculator();

    /////////// CONSTRUCTORES
    public HRCalculator() {
        //Configuracion por defecto
    }

    /**
     * The configuration reaches only the horometer calculator; the no-argument constructor leaves
     * that calculator with its default configuration.
     */
    public HRCalculator(Configuration conf) {
        this.mpHorometerCalculator.setConf(conf);
    }

    //////////////// METODOS PUBLICOS PRINCIPALES
    public HRData calculate(
            IInterval interval,
            Subsystem ssRoot,
            HRConfigManager manager,
            List<Subsystem> ssList
    ) throws HRCalculatorException {

        // HRPropagator.propagate throws PropagationException when ssRoot has a parent, so ssRoot
        // must be the tree root.
        try {
            // Inicializacion
            Chain chain = Utilities.findChain(ssRoot);
            HRPropagator propagator = new HRPropagator(chain, manager);

            //Propagar una vez
            propagator.propagate(ssRoot, interval);

            //Calculo
            return this.calculate(propagator, ssList, interval);

        }
        catch (PropagationException ex) {
            // Propagation failures are rethrown as HRCalculatorException, with a localized user
            // message and the original exception kept as the cause.
            throw new HRCalculatorException(
                Keys.get("Error_de_propagacion"),
                ex
            );
        }

    }

    /**
     * @return los datos para un solo elemento
     */
    public HRData calculate(
        ISsPropagator propagator,
        Subsystem row,
        IInterval interval
    ) {
        // Wraps the single row so it can go through the list overload, which returns an HRData
        // with one entry.
        List<Subsystem> rows = new LinkedList<Subsystem>();
        rows.add(row);
        return this.calculate(propagator, rows, interval);
    }

    //////////////// METODOS PUBLICOS PRINCIPALES
    /**
     * @return los datos a partir de un propagador ya calculado
     */
    public HRData calculate(
        final ISsPropagator propagator,
        final List<Subsystem> ssList,
        final IInterval interval
    ) {

        //// CONFIGURACION INICIAL
        LatexIconCreator.create(""); //Inicializamos a traves de un icono

        //// EL OBJETO PRINCIPAL
        final HRData hrData = new HRData();

        //// PROCESAR LOS NODOS
        SubsystemTbfListProcessor procesor = new SubsystemTbfListProcessor();
        // Each subsystem is handled independently. A subsystem that appears twice in ssList is
        // computed twice, and HRData keeps only the last result.
        for (Subsystem ss : ssList) {

            // 1. OBTENER INFO DE LA PROPAGACION
            List<TbfData> tbfList = procesor.getTbfList(propagator, ss, interval);

            // 2. CREAR AJUSTE
            DistFitterMesData fit = DistFitter.fit(tbfList);
            // The fitter chooses the distribution, and every later step depends on it: tf, the
            // life-cycle stage and whether the horometer branch runs.
            final ARmesDistribution dist = fit.getSelectedDist();

            // 3. CALCULAR TF
            double tf = RInvFunction.calculateTf(new IFunction() {
                @Override
                public double getValueAt(double t) {
                    return dist.getReliability(t);
                }
            });

            // 4. CALCULAR ULTIMA MP DEL HOROMETRO
            double lastMpHorometer = 0;
            // The -2 default is left in place only when the fitted distribution is not an
            // RmesDoubleWeibull. The value -1 marks an MP that was found, and error types come
            // from the exception.
            int lastMpHorometerType = -2;
            String lastMpHorometerMsg = "";
            String lifeCycle = "";

            // Only double Weibull fits look up the last MP from the horometer; any other
            // distribution is staged at time 0.
            if(dist instanceof RmesDoubleWeibull) {

                try {

                    // The shared calculator is loaded with this subsystem's failures from the
                    // propagator before calculate runs, so each subsystem is evaluated on its own
                    // data.
                    this.mpHorometerCalculator.setFailList( propagator , ss);
                    lastMpHorometer = this.mpHorometerCalculator.calculate();
                    int stateValue = FailureRateUtils.getStage(dist, lastMpHorometer);
                    lifeCycle = FailureRateUtils.getStageString(stateValue);
                    lastMpHorometerType = -1;
                    lastMpHorometerMsg = Keys.get("MP_encontrada");

                }
                catch(MpHorometerCalculatorException ex) {

                    lifeCycle = "-";
                    lastMpHorometerType = ex.getType();
                    // An exception type of 0 is reported as a negative horometer; any other type
                    // is reported as an MP that was not found.
                    lastMpHorometerMsg = lastMpHorometerType == 0
                        ? Keys.get("Horometro_negativo")
                        : Keys.get("MP_no_encontrada");

                }

            }
            else {
                int stateValue = FailureRateUtils.getStage(dist, 0);
                lifeCycle = FailureRateUtils.getStageString(stateValue);
            }

            // 5. CREO EL OJETO DE SS
            HRSubsystemData hrsData = new HRSubsystemData();
            // tf is stored as the distribution's upper limit. It comes from the reliability
            // function of the selected distribution.
            hrsData.setDistribution(dist);
            hrsData.setDistributionUpperLimit( tf );
            hrsData.setLastMpHorometer(lastMpHorometer);
            hrsData.setLastMpHorometerType(lastMpHorometerType);
            hrsData.setLastMpHorometerMsg(lastMpHorometerMsg);
            hrsData.setLifeCycle(lifeCycle);

            // 6. LO AGREGO AL OBJETO PRINCIPAL
            hrData.put(ss,hrsData);

        }
        
        return hrData;
        
    }
    
}
