/*
 * Remote interface with test hooks that trigger report generation, report removal, a stored
 * procedure and calculations on the server, most of them for a plant id.
 */
package cl.cgs.engine.ejb.test;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;

import java.util.List;
import java.util.Map;

import javax.ejb.Remote;

@Remote
public interface FCTestServices {

    void test();

    void automaticReports(int idPlanta);

    void sistemicImpactReportTest(int idPlant, IInterval interval, List<IInterval> intervalList, Map<MesTupleType, Boolean> mttToSelected);

    void SirMesTupleTypeConfBeanTest(int idPlant);

    void clusterReportControllerTest(int idPlant);

    void removeSistemicImpactReportTest(int idPlanta);

    /**
     * Returns whatever result the controller's procedure call reports.
     */
    public boolean spUpdateListIndicatorsProcedureTest();

    public void testJKnifeCalculate(int idPlanta, IInterval interval);
    
    public void testPerformAutomaticCalculate();
        
    public void testPerformAutomaticDataUpdateAndCalculate();
    
    
}
