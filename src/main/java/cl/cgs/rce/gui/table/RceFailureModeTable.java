/*
 * Computes failure-mode data for the equipment under a subsystem once, at construction, and wraps
 * it in a JTable. The constructor gathers the equipment, keeps the tuple types whose isMc is true,
 * runs the failure-modes task over the full report interval, and exposes the resulting list
 * through an anonymous read-only model. The table shows that snapshot only; nothing recomputes it
 * afterwards.
 */
package cl.cgs.rce.gui.table;

import cl.cgs.rce.gui.RceInputData;
import cl.cgs.rmes.calculators.failuremodes.FailureModesCalculateTask;
import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Tabla de modos de falla de un subsistema: las horas y la cantidad de sus mantenciones
 * correctivas en el intervalo del reporte, por modo de falla.
 */
public class RceFailureModeTable {

    private final JTable tableFm;

    public RceFailureModeTable(Subsystem ss, RceInputData rid, Window window) {
        Chain chain = rid.getRceUiData().getChain();
        IInterval interval = rid.getRceUiData().getIntervalCutter().getFullInterval();
        List<Subsystem> eqList = new ArrayList<Subsystem>();
        // An Equipment is taken alone; otherwise only the Equipment found among getChildrenAll is
        // kept, so a subsystem with none gives an empty list.
        if (ss instanceof Equipment) {
            eqList.add(ss);
        } else {
            for (Subsystem child : ss.getChildrenAll()) {
                if (child instanceof Equipment) {
                    eqList.add(child);
                }
            }
        }
        Set<TupleType> tts = new HashSet<TupleType>();
        // Checks every TupleType and keeps those whose isMc returns true.
        for (TupleType tt : TupleType.values()) {
            if (tt.isMc()) {
                tts.add(tt);
            }
        }
        FailureModesCalculateTask task = new FailureModesCalculateTask(eqList, interval.getFromAsDate(),
                interval.getToAsDate(), chain, tts);
        // run() executes on the calling thread, so the constructor blocks until the calculation
        // ends and the result can be read right after.
        task.run();
        // Final so that the anonymous model can capture it.
        final List<FmParetoData> fmList = task.getFmParetoDataList();
        tableFm = new JTable(new AbstractTableModel() {
            private final String[] colNames = {Keys.Modo_de_Falla, Keys.Horas, Keys.Cantidad, Keys.get("Codigo")};

            @Override
            public int getRowCount() {
                return fmList.size();
            }

            @Override
            public int getColumnCount() {
                return colNames.length;
            }

            @Override
            public String getColumnName(int col) {
                return colNames[col];
            }

            @Override
            public Class<?> getColumnClass(int col) {
                // Hours and count report Double so that sorting and formatting treat them as
                // numbers rather than text.
                return col == 1 || col == 2 ? Double.class : String.class;
            }

            @Override
            public Object getValueAt(int row, int col) {
                FmParetoData fm = fmList.get(row);
                switch (col) {
                    case 0:
                        return fm.getName();
                    case 1:
                        return fm.getTotalHours();
                    case 2:
                        // The count is widened to double to match the Double class declared for
                        // column 2.
                        return (double) fm.getTotalCount();
                    default:
                        // The default branch serves column 3, the code.
                        return fm.getId();
                }
            }
        });
    }

    /**
     * The table is built once in the constructor; each call returns the same instance.
     */
    public JTable getTableFm() {
        return tableFm;
    }
}
