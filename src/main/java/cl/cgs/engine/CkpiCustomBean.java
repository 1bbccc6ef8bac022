/*
 * Computes custom CKPI indicators for a chain over an interval and returns them as JSON-ready
 * objects or saves them as Indicators rows under a report. calculateJson runs the calculator over
 * the whole chain, keeps only subsystems in the given list, and converts each through
 * getCkpiIndicatorJson. That method copies the name, the nickname and the availability, MTBF, MTTR
 * and usage efficiency values. calculateAndSaveKpi first gives the calculator a configuration,
 * then asks it for one ready-made value string per subsystem and persists each string. It looks up
 * the chain and the CKPI indicator type once, before its loop.
 */
package cl.cgs.engine;

import cl.cgs.engine.exceptions.ReportRunTimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.CkpiCustomIndicators;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.ckpicustom.CkpiCalculator;
import cl.cgs.rmes.calculators.ckpicustom.CkpiIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.properties.Configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 *
 * esta clase calcula información correspondiente a los CKPI personalizados
 */
@Stateless
@LocalBean
public class CkpiCustomBean {

    private static final transient ILogger LOG = new LoggerWrapper(CkpiCustomBean.class);
    
    
    /**
     * Controller used by calculateAndSaveKpi for the chain, type and subsystem lookups and for
     * persisting rows.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

 

    public List<CkpiCustomIndicators> calculateJson(List<Subsystem> eqList, Chain c, Interval in) {

        List<CkpiCustomIndicators> ckpiList = new ArrayList<>();

        try {
            // A new calculator is built for each call from the interval and chain. A
            // VisitException is rethrown as ReportRunTimeException, and other runtime failures
            // pass through unchanged.
            CkpiCalculator calculator = new CkpiCalculator(in, c);
            Map<Subsystem, CkpiIndicators> data = calculator.calculate();
            Set<Entry<Subsystem, CkpiIndicators>> indicators = data.entrySet();
            
            for (Map.Entry<Subsystem, CkpiIndicators> indicator : indicators) {
                

                Subsystem ss = indicator.getKey();

                // Membership is tested by Subsystem equals; entries outside eqList are skipped, so
                // an empty list yields an empty result.
                if (!eqList.contains(ss)) {

                    continue;
                }

                CkpiIndicators value = indicator.getValue();

                ckpiList.add(getCkpiIndicatorJson(ss, value));
               

                
            }
            
            
            

            return ckpiList;
        } catch (VisitException ex) {
            throw new ReportRunTimeException(ex);
        }

    }

    /**
     * Copies values straight from the calculator result, with no rounding or formatting.
     */
    public CkpiCustomIndicators getCkpiIndicatorJson(Subsystem ss, CkpiIndicators value) {
        
        CkpiCustomIndicators ckpiIndicator = new CkpiCustomIndicators();
        
        ckpiIndicator.setName(ss.getName());
        ckpiIndicator.setNickName(ss.getNickname());
        ckpiIndicator.setAvailValue(value.getAvailValue());
        ckpiIndicator.setMtbfValue(value.getMtbfValue());
        ckpiIndicator.setMttrValue(value.getMttrValue());
        ckpiIndicator.setUsageEffValue(value.getUsageEffValue());
        
        return ckpiIndicator;
    }

    public void calculateAndSaveKpi(int idPlanta, Chain c, Interval in, Reports reports, IndicatorsParameters indp, Configuration configuration) {

        CkpiCalculator calculator = new CkpiCalculator(in, c);
        // The configuration is set before calculateAllKpis, so the calculation runs with it.
        calculator.setConfiguration(configuration);
        Map<Subsystem, String> data = calculator.calculateAllKpis();
        
        // al calcular los ckpi es posible que aparezcan nulos, por lo que
        // hay que verificar ésto y no grabar si se produce una condición no deseada.
        if (data == null){
            LOG.warn("*******************************************************************************************");
            LOG.warn("La data obtenida desde calculator.calculateAllKpis() es nula, no se calculará el indicador");
            LOG.warn("*******************************************************************************************");
            // Returning early leaves the report with no CKPI rows at all.
            return;
        }

        Set<Entry<Subsystem, String>> indicators = data.entrySet();
        
        // There is no try block here. A failing lookup or persist reaches the caller unwrapped,
        // and rows persisted before it have already gone to the controller.
        Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
       
        
        IndicatorsType it = fcRmesEngineJpaControllerLocal.indicatorsTypeFindByName("CKPI");

        for (Entry<Subsystem, String> indicator : indicators) {

            Subsystem ss = indicator.getKey();
            Subsystems subs = fcRmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chains, ss.getNickname());
            String indi = indicator.getValue();
            Indicators ind = new Indicators();
            
            ind.setIdIndicatorType(it);
            ind.setIdSubsystem(subs);
            // The calculator's string is stored as is, one row per subsystem.
            ind.setIndicatorValue(indi);
            ind.setIdIndicatorParameter(indp);
            ind.setIdReport(reports);
            // desde holds the plant id as text, for example plant 7 stores "7".
            ind.setDesde(Integer.toString(idPlanta));

            fcRmesEngineJpaControllerLocal.persist(ind);

        }

    }

}
