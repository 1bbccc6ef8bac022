/*
 * Serves the local risk interface by building JSON array text of per-subsystem KPIs for a chain
 * and interval, and by passing greetings through to the report-data bean. calculateAndSaveKpi
 * creates a CkpiCalculator, takes its map of subsystem to KPI text, and joins the entries into one
 * string. The container supplies the injected beans and entity manager, and of these only the
 * report-data bean is called here.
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

@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
public class SpRiskBean implements ISpRisk {

    @EJB
    IRepositorioLocal irepositorio;
    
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
        for (Tuple tuple : tuples) {
        }

        // The returned text comes entirely from the report-data bean's greeting.
        return confiabilidadBean.getHelloWorld(test);
    }

    @Override
    public String calculateAndSaveKpi(int idPlanta, Chain chain, Interval interval) {
        // A new calculator is made on each call, so no KPI state carries over between requests.
        CkpiCalculator calculator = new CkpiCalculator(interval, chain);

        Map<Subsystem, String> data = calculator.calculateAllKpis();

        Set<Map.Entry<Subsystem, String>> indicators = data.entrySet();
        StringBuilder ind = new StringBuilder();
        ind.append("[");
        for (Map.Entry<Subsystem, String> indicator : indicators) {

            ind.append("{\"");
            ind.append("subsystem\":\"").append(indicator.getKey().getNickname());
            ind.append("\",");

            ind.append("\"data");
            ind.append("\":");

            String indi = indicator.getValue();
            // The value is appended verbatim, without quotes, so each KPI string must already be a
            // JSON fragment; subsystems A with "1" and B with "2" give
            // [{"subsystem":"A","data":1},{"subsystem":"B","data":2}].
            ind.append(indi);

            ind.append("}");

            ind.append(",");

        }
        // drop the trailing comma, if any
        if (ind.charAt(ind.length() - 1) == ',') {
            ind.deleteCharAt(ind.length() - 1);
        }
        // On an empty map no comma is written and the last character is the opening bracket, so
        // the result is [].
        ind.append("]");
        return ind.toString();
    }
}
