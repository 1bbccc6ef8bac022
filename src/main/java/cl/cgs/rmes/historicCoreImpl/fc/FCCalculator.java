package cl.cgs.rmes.historicCoreImpl.fc;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.FCCalculatorException;

import java.util.HashMap;
import java.util.Map;

/**
 * Calculador del Costo de la falta.
 *
 */
public class FCCalculator implements FCCalculatorInterface {

    /**
     * Shared by every caller; getInstance creates it lazily on first call and keeps it for the
     * life of the class.
     */
    private static FCCalculator instance;

    private FCCalculator() {

    }

    /**
     * Not synchronized, so two threads calling this first at the same moment may each build an
     * instance; the class holds no state, so either one works.
     */
    public static FCCalculator getInstance() {
        if (instance == null) {
            instance = new FCCalculator();
        }
        return instance;
    }

    @Override
    public Map<Subsystem, FCDataInterface> calculate(Chain chain, IInterval interval) throws FCCalculatorException {
        // The two-argument form always counts both "MC" and "MP" as operative types.
        return calculate(chain, interval, FCAvailType.AVAIL_MC_MP);
    }

    /**
     * Calcula el Costo de la Falta usando como tipos operativos los que
     * corresponden al {@link FCAvailType} indicado.
     *
     * @param chain
     * @param interval
     * @param type
     * @return
     * @throws FCCalculatorException
     */
    public Map<Subsystem, FCDataInterface> calculate(Chain chain, IInterval interval, FCAvailType type) throws FCCalculatorException {
        FCOptions options = createOptions(type);
        return calculate(chain, interval, options);
    }

    /**
     * Any type other than AVAIL_MC_MP, null included, gets "MC" alone.
     */
    private FCOptions createOptions(FCAvailType type) {
        FCOptions options = new FCOptions();
        if (type == FCAvailType.AVAIL_MC_MP) {
            options.setOpertiveTypes("MC", "MP");
        } else {
            options.setOpertiveTypes("MC");
        }
        return options;
    }

    /**
     * Calcula el Costo de la Falta de la cadena y lo reparte a cada
     * subsistema de su jerarquía.
     * <p>
     * El resultado es un Mapa de {@link Subsystem}es a
     * {@link FCDataInterface} que permite consultar el resultado para cada
     * subsistema de la cadena.
     *
     * @param chain
     * @param interval
     * @param options
     * @return
     * @throws FCCalculatorException
     */
    @Override
    public Map<Subsystem, FCDataInterface> calculate(Chain chain, IInterval interval, FCOptions options) throws FCCalculatorException {

        try {
            Subsystem ssRoot = chain.getRootSubsystem();
            FCAvailCalculatorVisitor fcp = new FCAvailCalculatorVisitor(interval, options);
            // Post-order, so every child's availability data is in ssToAvail before its parent is
            // computed.
            ssRoot.postOrdenSafe(fcp);

            Map<Subsystem, FCMetricData> ssToAvail = fcp.getSsToAvail();
            FCMetricData chainMetricData = ssToAvail.get(ssRoot);
            double realInoper = chainMetricData.getInoper(); 			//Noper Real de la Cadena.
            double simpleInoper = chainMetricData.getInoperSimple(); 	//Noper Compuesto de la Cadena
            double hoursToAnalize = fcp.getChainRealBaseTime();			//Tiempo a Analizar de la Cadena.
            // The chain cost is asked for with availability, that is 1 minus the real inoperative
            // fraction, over the analysed hours.
            double chainFc = chain.getChainFailureCost(1 - realInoper, hoursToAnalize); //Costo de Falta Global Real.
            // Only the part of the cost that matches the simple inoperative share is handed out.
            // Example: chainFc 1000, simple 0.02 and real 0.04 give 500.
            double chainShare = chainFc * (simpleInoper / realInoper); 	//Costo de Falla a Repartir, que le corresponde a la Cadena
            // A realInoper of 0 makes the ratio NaN or infinite, so the shared amount falls back
            // to 0 and no NaN spreads into the children.
            chainShare = Double.isNaN(chainShare) || Double.isInfinite(chainShare) ? 0.0 : chainShare; // si se produce una división por 0 => se forzará esto a 0

            Map<Subsystem, FCDataInterface> ssToFc = new HashMap<>();
            //Totaliza a la Cadena con Todos TUS hijos!
            ssToFc.put(ssRoot, new FCData(chainFc, chainShare, chainMetricData.getInoper(), 1, chainMetricData));

            FCVisitor visitor = new FCVisitor(ssToAvail, ssToFc, chainFc);
            // Pre-order, because each child's cost comes from its parent's entry, which must
            // already be in ssToFc.
            ssRoot.preOrdenSafe(visitor);

            return ssToFc;

        } catch (Exception ex) {
            // Any runtime failure, a missing root entry for example, comes out as
            // FCCalculatorException.
            throw new FCCalculatorException(ex);
        }
    }

    /**
     * Same calculation as calculate(chain, interval, options), but it returns an array: the
     * subsystem map, then the chain's real base time, then its real fail time. Callers cast by
     * position.
     */
    public Object[] calculatePro(Chain chain, IInterval interval, FCOptions options) throws FCCalculatorException {
        try {
            Subsystem ssRoot = chain.getRootSubsystem();
            FCAvailCalculatorVisitor fcp = new FCAvailCalculatorVisitor(interval, options);
            ssRoot.postOrdenSafe(fcp);

            Map<Subsystem, FCMetricData> ssToAvail = fcp.getSsToAvail();
            FCMetricData chainMetricData = ssToAvail.get(ssRoot);
            double realInoper = chainMetricData.getInoper(); //Noper Real de la Cadena.
            double simpleInoper = chainMetricData.getInoperSimple(); //Noper Compuesto de la Cadena.
            double hoursToAnalize = fcp.getChainRealBaseTime();
            double globalChain = chain.getChainFailureCost(1 - realInoper, hoursToAnalize);//Costo de la Falta Global...
            double shareChain = simpleInoper / realInoper * globalChain; //A repartir...
            shareChain = Double.isNaN(shareChain) || Double.isInfinite(shareChain) ? 0.0 : shareChain;

            Map<Subsystem, FCDataInterface> ssToFc = new HashMap<>();
            ssToFc.put(ssRoot, new FCData(globalChain, shareChain, //Totaliza a la Cadena con Todos TUS hijos!
                    chainMetricData.getInoper(), 1, chainMetricData));

            FCVisitor visitor = new FCVisitor(ssToAvail, ssToFc, globalChain);
            ssRoot.preOrdenSafe(visitor);
            return new Object[]{ssToFc, fcp.getChainRealBaseTime(), fcp.getChainRealFailTime()};
        } catch (Exception ex) {
            throw new FCCalculatorException(ex);
        }
    }
}
