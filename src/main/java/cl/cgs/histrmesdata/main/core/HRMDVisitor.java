/*
 * Copies one subsystem's computed indicator values from a PluginCalculatorSimpleData table into
 * tree-table columns for display. The constructor takes the table's map once. Each visit reads all
 * seventeen indicators for the subsystem and writes them into four column groups held in
 * columnList, one group per list position. The visitor only reads the table, so it must run after
 * HRMDCalculator has filled it.
 */
package cl.cgs.histrmesdata.main.core;

import cl.cgs.histrmesdata.main.constants.MantTimeConstants;
import cl.cgs.histrmesdata.main.constants.OrderDetentionConstants;
import cl.cgs.histrmesdata.main.constants.SystemDetentionConstants;
import cl.cgs.histrmesdata.main.constants.TypeDetentionConstants;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsColumn;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.List;
import java.util.Map;

public class HRMDVisitor implements ISubsystemVisitor, 
                                    TypeDetentionConstants, 
                                    MantTimeConstants,
                                    SystemDetentionConstants,
                                    OrderDetentionConstants {

    /**
     * Taken from pluginData at construction; the visitor holds the same map that pluginData
     * returned.
     */
    private Map<Subsystem, Map<PluginIndicator, Double>> ssToData;
    /**
     * Expected layout: position 0 holds order columns (at least 3), 1 maintenance times (4), 2
     * MC/MP/DO hours and counts (8), and 3 system stops (3); an array that is shorter throws
     * ArrayIndexOutOfBoundsException.
     */
    private List<TTSsColumn[]> columnList;
    
    public HRMDVisitor(IInterval interval, PluginCalculatorSimpleData pluginData, List<TTSsColumn[]> columnList){
        this.columnList = columnList;
        this.ssToData = pluginData.getData();
    }
    
    @Override
    public void visit(Subsystem ss){
        
        // Every indicator must be present for ss: a missing row or value makes the doubleValue
        // calls below throw NullPointerException.
        Map<PluginIndicator, Double> piToValue = this.ssToData.get(ss);
        

        double hours_mc = piToValue.get(HRMDIndicators.HOURS_MC).doubleValue();
        double hours_mp = piToValue.get(HRMDIndicators.HOURS_MP).doubleValue();
        double hours_do = piToValue.get(HRMDIndicators.HOURS_DO).doubleValue();
        double count_mc = piToValue.get(HRMDIndicators.COUNT_MC).doubleValue();
        double count_mp = piToValue.get(HRMDIndicators.COUNT_MP).doubleValue();
        double count_do = piToValue.get(HRMDIndicators.COUNT_DO).doubleValue();
        double total_hours = piToValue.get(HRMDIndicators.TOTAL_HOURS).doubleValue();
        double total_count = piToValue.get(HRMDIndicators.TOTAL_COUNT).doubleValue();
        
        double tiempo_administracion = piToValue.get(HRMDIndicators.TIEMPO_ADMINISTRATIVO).doubleValue();
        double tiempo_logistico = piToValue.get(HRMDIndicators.TIEMPO_LOGISTICO).doubleValue();
        double tiempo_ejecucion = piToValue.get(HRMDIndicators.TIEMPO_EJECUCION).doubleValue();
        double tiempo_total = piToValue.get(HRMDIndicators.TIEMPO_TOTAL).doubleValue();
        
        double count_det = piToValue.get(HRMDIndicators.COUNT_DET).doubleValue();
        double percent_det = piToValue.get(HRMDIndicators.PERCENT_DET).doubleValue();
        double count_total = piToValue.get(HRMDIndicators.COUNT_TOTAL).doubleValue();
         
        double count_ot = piToValue.get(HRMDIndicators.COUNT_OT).doubleValue();
        double percent_ot = piToValue.get(HRMDIndicators.PERCENT_OT).doubleValue();
        // This reads COUNT_TOTAL, the same value as count_total, so the order group and the system
        // group show the same event total.
        double total_ot = piToValue.get(HRMDIndicators.COUNT_TOTAL).doubleValue();
        
        // posicion 2 en la lista: horas y numero de MC, MP y DO
        TTSsColumn[] dtColumns = this.columnList.get(2);
        dtColumns[0].setValueAt(ss, hours_mc);
        dtColumns[1].setValueAt(ss, hours_mp);
        dtColumns[2].setValueAt(ss, hours_do);
        dtColumns[3].setValueAt(ss, count_mc);       
        dtColumns[4].setValueAt(ss, count_mp);
        dtColumns[5].setValueAt(ss, count_do);
        dtColumns[6].setValueAt(ss, total_hours);
        dtColumns[7].setValueAt(ss, total_count);
        // posicion 1 en la lista: tiempos de mantención
        TTSsColumn[] mtColumns = this.columnList.get(1);
        mtColumns[0].setValueAt(ss, tiempo_administracion);
        mtColumns[1].setValueAt(ss, tiempo_logistico);
        mtColumns[2].setValueAt(ss, tiempo_ejecucion);
        mtColumns[3].setValueAt(ss, tiempo_total);
        // posicion 3 en la lista: detenciones por sistema
        TTSsColumn[] sdColumns = this.columnList.get(3);
        sdColumns[0].setValueAt(ss, count_det);
        sdColumns[1].setValueAt(ss, percent_det);
        sdColumns[2].setValueAt(ss, count_total);
        // posicion 0 en la lista: detenciones por orden
        TTSsColumn[] otColumns = this.columnList.get(0);
        otColumns[0].setValueAt(ss, count_ot);
        otColumns[1].setValueAt(ss, percent_ot);
        otColumns[2].setValueAt(ss, total_ot);
    }
    //<editor-fold defaultstate="collapsed" desc="Getters utilizados durante la ejecucion">
    public Map<Subsystem, Map<PluginIndicator, Double>> getSsToData() {
        // Returns the map taken from pluginData in the constructor, not a copy made here.
        return ssToData;
    }
     //</editor-fold>
}
