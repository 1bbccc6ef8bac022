/*
 * Stateless bean with container-managed transactions that implements ISpRisk. getHello hands its
 * argument to the injected SpRiskReportData bean and returns that bean's answer.
 * calculateAndSaveKpi runs CkpiCalculator over the given chain and interval and writes each
 * subsystem's KPI text into a JSON array string, which it returns.
 */
package cl.cgs.engine.ejb.sprisk.beans;

import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.sprisk.ejb.SpRiskReportData;
import cl.cgs.engine.ejb.sprisk.interfaces.ISpRisk;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.rmes.calculators.ckpicustom.CkpiCalculator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.imported.Tuple;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Implementación de la interfaz ISpRisk.
 *
 */
@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER) //JEE transaction manager
public class SpRiskBean implements ISpRisk {


    @EJB
    IRepositorioLocal irepositorio;

    /**
     * getHello's reply comes from this bean's greeting.
     */
    @EJB
    SpRiskReportData confiabilidadBean;

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;


    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    @Override
    public String getHello(String test) {

        Subsystem ss = null;
        List<Tuple> tuples = ss == null ? Collections.<Tuple>emptyList() : ss.getTuples();
        for (Tuple tu: tuples) {
        }

        return confiabilidadBean.getHelloWorld(test);
    }

    /**
     * The result is built by string concatenation. Each subsystem gives
     * {"subsystem":"<nickname>","data":<value>} followed by a comma, and the value is inserted
     * unquoted, so it must already be JSON text.
     */
    @Override
    public String calculateAndSaveKpi(int idPlanta, Chain chain, Interval interval) {
        // A new calculator is built on each call, so no state is kept between calls, as a
        // stateless bean needs.
        CkpiCalculator calculator = new CkpiCalculator(interval, chain);
        Map<Subsystem, String> data = calculator.calculateAllKpis();
        Set<Map.Entry<Subsystem, String>> indicators = data.entrySet();
        StringBuilder ind = new StringBuilder();
        ind.append("[");
        // Entries come out in the order of the map's entry set. For nicknames A and B with values
        // 1 and 2, the builder ends as [{"subsystem":"A","data":1},{"subsystem":"B","data":2},
        // before the trailing comma is trimmed.
        for (Map.Entry<Subsystem, String> indicator : indicators) {
            ind.append("{\"");
            ind.append("subsystem\":\"").append(indicator.getKey().getNickname()).append("\"");
            ind.append(",");
            ind.append("\"data").append("\":");
            String indi = indicator.getValue();
            ind.append(indi);
            ind.append("}");
            ind.append(",");
        }
        // Quita la coma final, sin tocar el "[" cuando no hay indicadores
        if (ind.length() > 1) {
            ind.deleteCharAt(ind.length()-1);
        }
        // When there are no indicators the builder holds only "[", which is left untouched, so the
        // result is "[]".
        ind.append("]");
        return ind.toString();
    }
}
