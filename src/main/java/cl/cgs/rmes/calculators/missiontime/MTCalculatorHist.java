/*
 * For each MTRow, fits a reliability distribution to its subsystem's times between failures and
 * fills an MTOutputImpl with the results. These are the distribution, its plotting upper time, the
 * last MP date and horometer, the life-cycle stage and the LPUT, RT and NDT dates. The entry point
 * that takes an interval and a root subsystem first propagates failures with an HRPropagator and
 * turns a PropagationException into an MTCalculatorException. The single-row entry point passes a
 * null interval, and calculateReliability returns a one-off MP date, horometer and reliability.
 * One MTMpHorometerCalculator is reused across rows and calls, so its fail list and interval are
 * reset before each calculation.
 */
package cl.cgs.rmes.calculators.missiontime;

import cl.cgs.math.distributions.tools.RInvFunction;
import cl.cgs.math.tools.IFunction;
import cl.cgs.rmes.calculators.reliability.HRPropagator;
import cl.cgs.rmes.calculators.reliability.SubsystemTbfListProcessor;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.util.HistoricUtilitiesRf;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.ide.reports.failure.FailureRateUtils;
import cl.cgs.rmes.ide.utilities.configurator.reliability.HRConfigManager;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.fitter.DistFitter;
import cl.cgs.rmes.imported.fitter.DistFitterMesData;
import cl.cgs.rmes.imported.fitter.TbfData;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public final class MTCalculatorHist {

    /**
     * Indices into the array returned by calculateReliability.
     */
    public static final int MPDATE = 0;
    public static final int HOROMETER = 1;
    public static final int RELIABILITY = 2;

    private final MTMpHorometerCalculator mphCalculator;

    public MTCalculatorHist() {
        mphCalculator = new MTMpHorometerCalculator();
    }

    /**
     * Propagation runs once over the root, then each row reads its own subsystem's data from that
     * propagator. The user message comes from the localized propagation-error key, and the cause
     * is kept.
     */
    public void calculate(IInterval interval, Subsystem ssRoot,
            HRConfigManager manager, List<MTRow> rows) throws MTCalculatorException {
        try {
            Chain chain = Utilities.findChain(ssRoot);
            HRPropagator propagator = new HRPropagator(chain, manager);
            propagator.propagate(ssRoot, interval);
            calculate(propagator, rows, interval);
        } catch (PropagationException ex) {
            throw new MTCalculatorException(Keys.get("Error_de_propagacion"), ex);
        }
    }

    /**
     * Wraps the row in a list and passes a null interval, so the row's interval is derived from
     * its own failures.
     */
    public void calculate(ISsPropagator propagator, MTRow row) {
        List<MTRow> rows = new LinkedList<>();
        rows.add(row);
        calculate(propagator, rows, null);
    }

    public void calculate(ISsPropagator propagator, List<MTRow> rows,
            IInterval interval) {
        SubsystemTbfListProcessor procesor = new SubsystemTbfListProcessor();
        for (MTRow row : rows) {
            // interval is null when called from the single-row entry point.
            List<TbfData> tbfList = procesor.getTbfList(propagator, row.getSubsystem(), interval);
            // aqui se fitea y se obtienen los parametros
            DistFitterMesData fit = DistFitter.fit(tbfList);
            ARmesDistribution dist = fit.getSelectedDist();
            // Effectively final copy, so the anonymous IFunction below can capture it.
            final ARmesDistribution distTemp = dist;

            //calcular TF
            double distUpperTime = RInvFunction.calculateTf(new IFunction() {

                @Override
                public double getValueAt(double x) {
                    return distTemp.getReliability(x);
                }
            });
            //calcular mp y horometro acumulado
            List<IFailure> fails = propagator.getPropagationDataRate(row.getSubsystem()).getFailures();
            // The shared calculator gets this row's failures here and its interval just below,
            // before calculate runs; skipping either would reuse the previous row's state.
            mphCalculator.setFailList(fails);
            // When no interval was given, it spans from the start of the first failure to the end
            // of the last failure. It is computed for each row from that row's own failures; with
            // no failures it is the subsystem's data interval, or the default one.
            IInterval rowInterval = interval;
            if (rowInterval == null && fails != null && !fails.isEmpty()) {
                rowInterval = IntervalFactory.create(fails.get(0).getFrom(),
                        fails.get(fails.size() - 1).getTo());
            } else if (rowInterval == null) {
                rowInterval = Utilities.getDataIntervalOrDefault(row.getSubsystem());
            }

            mphCalculator.setInterval(rowInterval);
            MTMpHorometerData mphData = mphCalculator.calculate();
            String lifeCycle = "-";
            int stateValue = FailureRateUtils.getStage(dist, 0);

            lifeCycle = FailureRateUtils.getStageString(stateValue);

            //aqui se hace el seteo en el objeto row output
            MTOutputImpl output = new MTOutputImpl();
            output.setDistribution(dist);
            output.setDistributionUpperTime(distUpperTime);
            output.setDistributionMessage(fit.getMsg());
            output.setMpHorometerData(mphData);
            output.setLifeCycle(lifeCycle);
            output.setMpDate(mphData.getMpDate());
            //configuracion de los diferentes parametros
            MTParameters parameters = output.getParameters();
            parameters.setDate(MTTimeType.LPUT, mphData.getLputDate());
            parameters.setDate(MTTimeType.RT, mphData.getRtDate());
            parameters.setDate(MTTimeType.NDT, mphData.getNdtDate());
            parameters.update(MTTimeType.LPUT, null, dist);

            //poner el resultado en la fila
            row.setOutput(output);
        }//for row
    }

    /**
     * Returns mpDate, horometer and reliability at the MPDATE, HOROMETER and RELIABILITY indices.
     * Failures are first cut to intv, so both the fit and the MP search see only failures within
     * that interval.
     */
    public Object[] calculateReliability(ISsPropagator propagator, Subsystem ss, IInterval intv) {
        List<IFailure> fails = propagator.getPropagationDataRate(ss).getFailures();
        List<IFailure> cfails = HistoricUtilitiesRf.cutFails(fails, intv);
        // aqui se fitea y se obtienen los parametros
        SubsystemTbfListProcessor procesor = new SubsystemTbfListProcessor();
        List<TbfData> tbfList = procesor.getTbfList(cfails, intv);
        DistFitterMesData fit = DistFitter.fit(tbfList);
        ARmesDistribution dist = fit.getSelectedDist();

        //calcular mp y horometro acumulado
        mphCalculator.setFailList(cfails);

        mphCalculator.setInterval(intv);
        MTMpHorometerData mphData = mphCalculator.calculate();

        Date mpDate = mphData.getMpDate();
        double horometer = mphData.getHorometer();
        // Reliability is the fitted distribution evaluated at the horometer hours. When the
        // horometer is 0, for example because no qualifying MP was found, the result is 0 rather
        // than R(0).
        double reliability = horometer > 0 ? dist.getReliability(horometer) : 0;
        Object[] rdata = new Object[3];
        rdata[MPDATE] = mpDate;
        rdata[HOROMETER] = horometer;
        rdata[RELIABILITY] = reliability;
        return rdata;
    }
}
