package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.calculators.oee.refactor.EffectivenessElement;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Lista de elementos (kpis, tipos y variables) de un reporte de efectividad en una sola columna;
 * el tipo distingue la lista del reporte (0) de la de elementos temporales (1).
 */
public class OeeReportElementTableModel extends AbstractTableModel {

    private final int type;
    private final String title;
    private List<EffectivenessElement> elements = new ArrayList<>();

    public OeeReportElementTableModel(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    /**
     * The live list is returned; after changing it, callers must fire a table change themselves.
     */
    public List<EffectivenessElement> getElements() {
        return elements;
    }

    /**
     * Usa la lista dada (no una copia), de modo que reordenar o quitar filas cambia el reporte.
     */
    public void setElements(List<EffectivenessElement> elements) {
        this.elements = elements;
    }

    @Override
    public int getRowCount() {
        return elements.size();
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public String getColumnName(int column) {
        return title;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The element itself is returned whatever the column; TableRendererRedblue casts column 0
        // back to EffectivenessElement.
        return elements.get(rowIndex);
    }
}
