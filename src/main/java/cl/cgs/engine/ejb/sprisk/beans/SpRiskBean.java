/*
 * Stateless EJB that runs reliability, failure-cost and KPI calculations over a chain of
 * subsystems and returns the results as JSON text. calculateAndSaveKpi propagates the chain over
 * the interval, then builds a JSON array by hand from the KPI fragment of each subsystem.
 * getOnDemandReliability propagates with a chunk processor that groups HRTuple lists by subsystem,
 * averages their durations and fits Weibull alpha and beta from them. getOnDemandFailureCost runs
 * a costs calculation once and reads each subsystem's global failure cost. Both on-demand methods
 * find the persisted chain by the root nickname and then each subsystem by nickname to add its
 * database id; the combined method merges their two arrays into one object.
 */
package cl.cgs.engine.ejb.sprisk.beans;

import cl.cgs.engine.ejb.local.beans.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.sprisk.ejb.SpRiskReportData;
import cl.cgs.engine.ejb.sprisk.interfaces.ISpRisk;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.ckpicustom.CkpiCalculator;
import cl.cgs.rmes.calculators.histcosts.CostsCalculateContext;
import cl.cgs.rmes.calculators.histcosts.CostsCalculator;
import cl.cgs.rmes.calculators.histcosts.CostsData;
import cl.cgs.rmes.calculators.histcosts.CostsOptions;
import cl.cgs.rmes.calculators.reliability.HRProcessPropagationChunkProcessor;
import cl.cgs.rmes.calculators.reliability.HRTuple;
import cl.cgs.rmes.calculators.reliability.HRTupleTbfProcessor;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.estimation.RmesTbfEstimatorWeibullHazardPlotting;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagation.RmesPropagation;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessor;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.FCCalculatorException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.imported.fitter.TbfData;
import cl.cgs.rmes.properties.Configuration;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Implementacion de la interface ISpRisk
 */
@Stateless

@TransactionManagement(value = TransactionManagementType.CONTAINER)
public class SpRiskBean implements ISpRisk {

    /**
     * Receives the warnings and errors logged while fitting reliability data.
     */
    private final static transient ILogger LOG = new LoggerWrapper(SpRiskBean.class);

    @EJB
    IRepositorioLocal irepositorio;
    
    /**
     * Only getHello delegates to this bean.
     */
    @EJB
    SpRiskReportData confiabilidadBean;

    /**
     * Maps in-memory chains and subsystems to their persisted rows by nickname, which is how each
     * JSON entry gets its idSubsystem.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Supplies the Configuration that calculateAndSaveKpi passes to both the propagator and the
     * KPI calculator.
     */
    @EJB
    ConfigurationServerBean conFigurationServerBean;

    @Override
    public String getHello(String test) {
        return confiabilidadBean.getHelloWorld(test);
    }
     
      
    @Override
    public String calculateAndSaveKpi(int idPlanta, Chain chain, Interval interval) {
        // Output is built by hand rather than with the JSON library, so each KPI value can be
        // inserted as an already formed fragment.
        StringBuilder ind = new StringBuilder();
        try {
            Configuration configuration = conFigurationServerBean.getConfiguration();
            ISsPropagator propagator = PropagatorFactory.createPropagator(configuration);
              // Propagation over the interval runs on the root subsystem first, before the KPI
              // calculator is created on the same chain.
              propagator.propagate(chain.getRootSubsystem(), interval);
            CkpiCalculator calculator = new CkpiCalculator(interval, chain);
            calculator.setConfiguration(configuration);
            Map<Subsystem, String> data = calculator.calculateAllKpis();
            Set<Map.Entry<Subsystem, String>> indicators = data.entrySet();
           
            ind.append("[");

            for (Map.Entry<Subsystem, String> indicator : indicators) {
                ind.append("{\"");
                ind.append("subsystem\":\"").append(indicator.getKey().getNickname());
                ind.append("\",");
                ind.append("\"data");
                ind.append("\":");
                String indi = indicator.getValue();
                // The value is appended verbatim, not quoted, so it must itself be valid JSON;
                // nickname A with value {"x":1} gives {"subsystem":"A","data":{"x":1}}.
                ind.append(indi);
                ind.append("}");
                
                // A comma follows every entry, including the last one, and is removed after the
                // loop.
                ind.append(",");
            }
            // Quita la coma final, si hay elementos
            if (!indicators.isEmpty()) {
                // With entries the text ends in "},", so dropping one character leaves "}" before
                // "]" is added; an empty map yields "[]".
                ind.deleteCharAt(ind.length()-1);
            }
            ind.append("]");
            
            return ind.toString();
        } catch (PropagationException ex) {
            // A propagation failure is logged through java.util.logging and the method falls
            // through to return "", not "[]".
            Logger.getLogger(SpRiskBean.class.getName()).log(Level.SEVERE, null, ex);
        }
        return "";
    }

    @Override
    public String getOnDemandReliability(Configuration conf, Subsystem ssRoot, IInterval interval, List<Subsystem> ssList) throws RmesPropagationException {

        JSONArray jsonArray = new JSONArray();
        // One estimator instance is reused for every subsystem, so alpha and beta are read right
        // after each fit.
        RmesTbfEstimatorWeibullHazardPlotting estimator = new RmesTbfEstimatorWeibullHazardPlotting();
        double durInHours = 0.0;
        int tupleCount = 0;
        // The processor is limited to the subsystems in ssList; propagation fills its map of
        // tuples per subsystem.
        HRProcessPropagationChunkProcessor propagationChunkProcessor = new HRProcessPropagationChunkProcessor(ssList, 0.0);
        RmesPropagation propagation = new RmesPropagation(conf);
        // Propagation must finish before the loop, since the loop only reads the processor's map.
        propagation.propagate(ssRoot, interval, new RmesPropagationChunkProcessor[]{propagationChunkProcessor});
        // The persisted chain is found by the root subsystem's nickname, which must match a stored
        // chain.
        Chains chains = fcRmesEngineJpaControllerLocal.chainsFindByNickName(ssRoot.getNickname());

        for (Subsystem ss : ssList) {
            // Each subsystem in ssList needs an entry in the map, because the list is iterated
            // without a null check.
            List<HRTuple> hrTuples = propagationChunkProcessor.getMap().get(ss);

            // Accumulators are reset per subsystem so values do not carry over from the previous
            // one.
            durInHours = 0.0;
            tupleCount = 0;
            for (HRTuple tuple : hrTuples) {
                durInHours += tuple.getDurInHours();
                tupleCount++;
            }
            // Mean duration per tuple: durations 2, 4 and 6 hours give 12 / 3 = 4.0; with no
            // tuples the guard avoids dividing by zero and leaves 0.0.
            if (tupleCount > 0) {
                durInHours = durInHours / tupleCount;
            }

            // Turns the tuples into time-between-failure data according to conf.
            List<TbfData> data = HRTupleTbfProcessor.getTbfList(hrTuples, conf);
            double alpha = 0.0;
            double beta = 0.0;

            // With null or empty data no fit is tried; a warning is logged and alpha and beta stay
            // 0.0.
            if ((data != null) && (!data.isEmpty())) {
                try {
                    // The list is sorted in place, by TbfData's natural order, before fitting.
                    Collections.sort(data);
                    estimator.fit(data);

                    alpha = estimator.getAlpha();
                    beta = estimator.getBeta();
                } catch (Exception e) {
                    LOG.error("Error al llamar estimator.fit(data): " + data + " Para el ss: " + ss.getNickname() + " Error: " + e.getLocalizedMessage());
                    alpha = 0.0;
                    beta = 0.0;
                }
            } else {
                LOG.warn("Los datos son: " + data + " Para el ss: " + ss.getNickname());
            }

            JSONObject jsonObject = new JSONObject();

            String nickname = ss.getNickname();
            // The result is dereferenced directly, so the nickname must exist in that chain.
            Subsystems subsystemsFindByNickAndChain = fcRmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chains, nickname);
            jsonObject.put("idSubsystem", subsystemsFindByNickAndChain.getIdSubsystem());
            jsonObject.put("nick", nickname);
            jsonObject.put("alpha", alpha);
            jsonObject.put("beta", beta);
            jsonObject.put("durInHours", durInHours);
            jsonObject.put("tupleCount", tupleCount);
            jsonArray.add(jsonObject);
        }
        return jsonArray.toJSONString();
    }

    /**
     * Costs are computed once for the whole chain with default CostsOptions; each listed
     * subsystem's global failure cost over the interval is then read from the result.
     */
    @Override
    public String getOnDemandFailureCost(Chain chain, IInterval interval, List<Subsystem> ssList) throws FCCalculatorException {
        JSONArray jsonArray = new JSONArray();
        CostsOptions opts = new CostsOptions();
        CostsCalculateContext failureCost = getFailureCost(chain, opts, interval);
        // The persisted chain is looked up by the root subsystem's nickname, as in the reliability
        // method.
        Chains chains = fcRmesEngineJpaControllerLocal.chainsFindByNickName(chain.getRootSubsystem().getNickname());

        for (Subsystem ss : ssList) {
            // Reads the cost data for this subsystem and interval from the matrix computed above.
            CostsData costsData = failureCost.getCostsData(ss, interval);
            double failureCostGlobal = costsData.getFailCostData().getGlobal();

            JSONObject jsonObject = new JSONObject();

            String nickname = ss.getNickname();

            Subsystems subsystemsFindByNickAndChain = fcRmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chains, nickname);
            jsonObject.put("idSubsystem", subsystemsFindByNickAndChain.getIdSubsystem());
            jsonObject.put("nick", nickname);
            jsonObject.put("failureCostGlobal", failureCostGlobal);
            jsonArray.add(jsonObject);
        }
        return jsonArray.toJSONString();
    }

    /**
     * Runs the calculator over the interval and wraps its resulting matrix in a new context;
     * getCostsData on that context reads from this matrix.
     */
    private CostsCalculateContext getFailureCost(Chain chain, CostsOptions opts, IInterval intv) throws FCCalculatorException {
        CostsCalculator calculator = new CostsCalculator(chain, opts);
        calculator.calculate(intv);
        CostsCalculateContext ccontext = new CostsCalculateContext();
        ccontext.setData(calculator.getMatrix());
        return ccontext;
    }

    /**
     * Each of the two calls does its own propagation or calculation; the reliability part uses the
     * chain's root subsystem.
     */
    @Override
    public String getOnDemandReliabilityAndFailureCost(Configuration conf, Chain chain, IInterval interval, List<Subsystem> list) throws RmesPropagationException, FCCalculatorException {
        Subsystem rootSubsystem = chain.getRootSubsystem();
        String onDemandReliability = getOnDemandReliability(conf, rootSubsystem, interval, list);
        String onDemandFailureCost = getOnDemandFailureCost(chain, interval, list);

        JSONObject jsonObject = new JSONObject();
        // Both arrays go in as strings, so toJSONString escapes them as quoted text rather than
        // nesting them.
        jsonObject.put("reliabilityData", onDemandReliability);
        jsonObject.put("failureCostData", onDemandFailureCost);

        String toJSONString = jsonObject.toJSONString();
        // These replacements undo that quoting across the whole string:
        // {"reliabilityData":"[{\"nick\":\"A\"}]"} becomes {"reliabilityData":[{"nick":"A"}]}.
        String replace = toJSONString.replace("\\\"", "\"");
        String replace1 = replace.replace("]\"", "]");
        return replace1.replace("\"[", "[");

    }

}
