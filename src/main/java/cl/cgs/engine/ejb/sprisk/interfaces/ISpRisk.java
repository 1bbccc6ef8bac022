/*
 * Declares the local EJB contract for risk calculations, and every method returns its result as a
 * string. It covers a greeting, the KPI text for a chain and interval, and on-demand reliability,
 * failure cost, or both for a chosen list of subsystems.
 */
package cl.cgs.engine.ejb.sprisk.interfaces;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.FCCalculatorException;
import cl.cgs.rmes.properties.Configuration;

import java.util.List;

import javax.ejb.Local;

@Local
public interface ISpRisk {

    public String getHello(String test);

    public String calculateAndSaveKpi(int idPlanta, Chain chain, Interval interval);

    public String getOnDemandReliability(Configuration conf, Subsystem ssRoot, IInterval interval, List<Subsystem> ssList) throws RmesPropagationException;

    public String getOnDemandFailureCost(Chain chain, IInterval interval, List<Subsystem> ssList) throws FCCalculatorException;

    /**
     * The combined method declares both checked exceptions, since it does both the reliability and
     * the failure cost work.
     */
    public String getOnDemandReliabilityAndFailureCost(Configuration conf, Chain chain, IInterval interval, List<Subsystem> list) throws RmesPropagationException, FCCalculatorException;
}
