package cl.cgs.engine.ejb.sprisk.interfaces;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.propagationRf.Interval;

import javax.ejb.Local;

@Local
public interface ISpRisk {

    public String getHello(String test);

    /**
     * Returns the KPIs as JSON array text.
     */
    public String calculateAndSaveKpi(int idPlanta, Chain chain, Interval interval);
}
