package cl.cgs.rmes.calculators.mixmaint.ui;

import cl.cgs.rmes.calculators.mixmaint.MixMainIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.table.ARmesTableModel;
import cl.cgs.rmes.ide.cell.manager.ADataCellManager;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Modelo de tabla con resultados de horas de mixmaint.
 */
public class MixHoursTableModel extends ARmesTableModel {

    /* tipos de cell mgr. */
    private final DoubleCellManager percentualCellManager = new DoubleCellManager(2, true, true);
    /**
     * Hours cells show two decimals and are not percentual; the trailing 4 is passed through as
     * given.
     */
    private final DoubleCellManager hoursCellManager = new DoubleCellManager(2, false, 4);
    private final StringCellManager stringCellManager = new StringCellManager();
    /** plugin data (con resultados del algoritmo). */
    private final PluginCalculatorSimpleData pluginData;
    /**
     * lista original de subsistemas encontrados por el algoritmo en la
     * propagación.
     */
    private final List<? extends Subsystem> ssList;
    /**
     * Usar nombres o nombres cortos de los subsistemas.
     */
    private boolean useNames = true;
    /**
     * Holds the indicator flags; column names, values and cell managers are all derived from it in
     * the same order.
     */
    private final MixInputData mid;
    /**
     * Built once in the constructor, so changing the selected indicators later does not change the
     * columns.
     */
    private ArrayList<String> newColNames;
    /**
     * Rebuilt on every getValueAt call, so it only holds the row that was read last.
     */
    private ArrayList<Double> valueList;

    /**
     * @param pluginData
     * @param ssList
     * @param mid
     */
    public MixHoursTableModel(PluginCalculatorSimpleData pluginData, List<? extends Subsystem> ssList, MixInputData mid) {
        // The results, the subsystem list and the input data are kept by reference, not copied.
        this.pluginData = pluginData;
        this.ssList = ssList;
        this.mid = mid;
        // Columns must exist before the table asks for getColumnCount, so they are built here.
        initCols(this.mid);
    }

    public void setUseNames(boolean useNames) {
        this.useNames = useNames;
    }

    /**
     * rowcount.
     *
     * @return
     */
    @Override
    public int getRowCount() {
        // One row per subsystem, in the order of the list passed in.
        return ssList.size();
    }

    /**
     * colcount.
     *
     * @return
     */
    @Override
    public int getColumnCount() {
        // Column count is 2 + selected hours + optional Total + selected percentages; for example
        // MP and MC gives 2+2+1+2 = 7.
        return newColNames.size();
    }

    /**
     * nombre col.
     *
     * @param col
     * @return
     */
    @Override
    public String getColumnName(int col) {
        // Indexes must match getValueAt and getCellManagerAt; all three build their lists in the
        // same order.
        return newColNames.get(col);
    }

    /**
     * class de col
     *
     * @param col
     * @return
     */
    @Override
    public Class getColumnClass(int col) {
        // Object is returned for every column because column 0 holds text and the rest hold
        // numbers.
        return Object.class;
    }

    /**
     * value at.
     *
     * @param rowIndex
     * @param columnIndex
     * @return
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // obtener subsystem
        Subsystem ss = ssList.get(rowIndex);
        //obtener datos del subsistema del plugin
        Map<Subsystem, Map<PluginIndicator, Double>> map = pluginData.getData();
        // If the subsystem has no entry in the results, data is null and the next line throws
        // NullPointerException.
        Map<PluginIndicator, Double> data = map.get(ss);
        //Crear lista para almacenar los valores de indicadores
        valueList = new ArrayList();
        //Agregar Disp
        valueList.add(data.get(MixMainIndicators.AVAIL));
        //Si el indicador Hs MP está seleccionado
        if (mid.isMpSelected()) {
            //Agregar el valor de las Hs MP a la lista de datos
            valueList.add(data.get(MixMainIndicators.HOURS_MP));
        }
        //Si el indicador Hs MC está seleccionado
        if (mid.isMcSelected()) {
            //Agregar el valor de las Hs MC a la lista de datos
            valueList.add(data.get(MixMainIndicators.HOURS_MC));
        }
        //Si el indicador de Hs MPO está seleccionado
        if (mid.isMpoSelected()) {
            //Agregar el valor de las Hs MPO a la lista de datos
            valueList.add(data.get(MixMainIndicators.HOURS_MPO));
        }
        //Si el indicador de Hs MI está seleccionado
        if (mid.isMiSelected()) {
            //Agregar el valor de las Hs MI a la lista de datos
            valueList.add(data.get(MixMainIndicators.HOURS_MI));
        }
        //Si el indicador de Hs MPC está seleccionado
        if (mid.isMpcSelected()) {
            //Agregar el valor de las Hs MPC a la lista de datos
            valueList.add(data.get(MixMainIndicators.HOURS_MPC));
        }
        //Si el indicador de Hs MO está seleccionado
        if (mid.isMoSelected()) {
            //Agregar el valor de las Hs MO a la lista de datos
            valueList.add(data.get(MixMainIndicators.HOURS_MO));
        }
        //Si el indicador de Hs MGP está seleccionado
        if (mid.isMgpSelected()) {
            //Agregar el valor de las Hs MGP a la lista de datos
            valueList.add(data.get(MixMainIndicators.HOURS_MGP));
        }
        //Si el indicador de Hs MCA está seleccionado
        if (mid.isMcaSelected()) {
            //Agregar el valor de las Hs MCA a la lista de datos
            valueList.add(data.get(MixMainIndicators.HOURS_MCA));
        }
        //Si más de un indicador está seleccionado
        if (mid.getSelectedIndicators().getIndicatorSelectedCount() > 1) {
            //Agregar el valor de las Hs Tot a la lista de datos
            valueList.add(data.get(MixMainIndicators.TOTAL_HOURS));
        }
        //Si el indicador %Hs MP está seleccionado
        if (mid.isMpSelected()) {
            //Agregar el valor de los % Hs MP a la lista de datos
            valueList.add(data.get(MixMainIndicators.PER_MP_HOURS));
        }
        //Si el indicador %Hs MC está seleccionado
        if (mid.isMcSelected()) {
            //Agregar el valor de los % Hs MC a la lista de datos
            valueList.add(data.get(MixMainIndicators.PER_MC_HOURS));
        }
        //Si el indicador %Hs MPO está seleccionado
        if (mid.isMpoSelected()) {
            //Agregar el valor de los % Hs MPO a la lista de datos
            valueList.add(data.get(MixMainIndicators.PER_MPO_HOURS));
        }
        //Si el indicador %Hs MI está seleccionado
        if (mid.isMiSelected()) {
            //Agregar el valor de los % Hs MI a la lista de datos
            valueList.add(data.get(MixMainIndicators.PER_MI_HOURS));
        }
        //Si el indicador %Hs MPC está seleccionado
        if (mid.isMpcSelected()) {
            //Agregar el valor de los % Hs MPC a la lista de datos
            valueList.add(data.get(MixMainIndicators.PER_MPC_HOURS));
        }
        //Si el indicador %Hs MO está seleccionado
        if (mid.isMoSelected()) {
            //Agregar el valor de los % Hs MO a la lista de datos
            valueList.add(data.get(MixMainIndicators.PER_MO_HOURS));
        }
        //Si el indicador %Hs MGP está seleccionado
        if (mid.isMgpSelected()) {
            //Agregar el valor de los % Hs MGP a la lista de datos
            valueList.add(data.get(MixMainIndicators.PER_MGP_HOURS));
        }
        //Si el indicador %Hs MCA está seleccionado
        if (mid.isMcaSelected()) {
            //Agregar el valor de los % Hs MCA a la lista de datos
            valueList.add(data.get(MixMainIndicators.PER_MCA_HOURS));
        }

        // columna 0: nombre del subsistema; resto: valores de indicadores
        if (columnIndex == 0) {
            // Column 0 shows either the full name or the nickname, depending on useNames.
            return (useNames ? ss.getName() : ss.getNickname());
        } else if (columnIndex > 0) {
            if (!valueList.isEmpty()) {
                // Value column n maps to valueList index n-1, because the name column has no entry
                // in the list; missing indicators come back as null.
                return valueList.get(columnIndex - 1);
            }
            // Only reached when valueList is empty, but availability is always added first, so the
            // list is never empty here.
            return 0.0;

        } else {
            // Negative column indexes return 0.0 instead of throwing.
            return 0.0;
        }
    }

    /**
     * celda editable
     *
     * @param rowIndex
     * @param columnIndex
     * @return
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // The results table is read only.
        return false;
    }

    /**
     * celman column..
     *
     * @param rowIndex
     * @param columnIndex
     * @return
     */
    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {

        /* Crear una lista de cellmanagers */
        List<ADataCellManager> cellManagerList = new ArrayList();
        //Agregar el manager de Strings para columna 1
        cellManagerList.add(stringCellManager);
        //Agregar el manager percentual para columna 2
        cellManagerList.add(percentualCellManager);
        //Si Hs MP fue seleccionado
        if (mid.isMpSelected()) {
            //Agregar el manager de horas
            cellManagerList.add(hoursCellManager);
        }
        //Si Hs MC fue seleccionado
        if (mid.isMcSelected()) {
            //Agregar el manager de horas
            cellManagerList.add(hoursCellManager);
        }
        //Si Hs MPO fue seleccionado
        if (mid.isMpoSelected()) {
            //Agregar el manager de horas
            cellManagerList.add(hoursCellManager);
        }
        //Si Hs MI fue seleccionado
        if (mid.isMiSelected()) {
            //Agregar el manager de horas
            cellManagerList.add(hoursCellManager);
        }
        //Si Hs MPC fue seleccionado
        if (mid.isMpcSelected()) {
            //Agregar el manager de horas
            cellManagerList.add(hoursCellManager);
        }
        //Si Hs MO fue seleccionado
        if (mid.isMoSelected()) {
            //Agregar el manager de horas
            cellManagerList.add(hoursCellManager);
        }
        //Si Hs MGP fue seleccionado
        if (mid.isMgpSelected()) {
            //Agregar el manager de horas
            cellManagerList.add(hoursCellManager);
        }
        //Si Hs MCA fue seleccionado
        if (mid.isMcaSelected()) {
            //Agregar el manager de horas
            cellManagerList.add(hoursCellManager);
        }
        // Si hay más de un indicador seleccionado
        if (mid.getSelectedIndicators().getIndicatorSelectedCount() > 1) {
            // Añadir un gestor de celdas de horas para la columna Total
            cellManagerList.add(hoursCellManager);
        }
        //Si %Hs MP fue seleccionado
        if (mid.isMpSelected()) {
            //Agregar el manager percentual
            cellManagerList.add(percentualCellManager);
        }
        //Si %Hs MC fue seleccionado
        if (mid.isMcSelected()) {
            //Agregar el manager percentual
            cellManagerList.add(percentualCellManager);
        }
        //Si %Hs MPO fue seleccionado
        if (mid.isMpoSelected()) {
            //Agregar el manager percentual
            cellManagerList.add(percentualCellManager);
        }
        //Si %Hs MI fue seleccionado
        if (mid.isMiSelected()) {
            //Agregar el manager percentual
            cellManagerList.add(percentualCellManager);
        }
        //Si %Hs MPC fue seleccionado
        if (mid.isMpcSelected()) {
            //Agregar el manager percentual
            cellManagerList.add(percentualCellManager);
        }
        //Si %Hs MO fue seleccionado
        if (mid.isMoSelected()) {
            //Agregar el manager percentual
            cellManagerList.add(percentualCellManager);
        }
        //Si %Hs MGP fue seleccionado
        if (mid.isMgpSelected()) {
            //Agregar el manager percentual
            cellManagerList.add(percentualCellManager);
        }
        //Si %Hs MCA fue seleccionado
        if (mid.isMcaSelected()) {
            //Agregar el manager percentual
            cellManagerList.add(percentualCellManager);
        }
        //Regresar el cellManager indicado por columnIndex
        return cellManagerList.get(columnIndex);
    }

    /**
     * Construir los nombres de las columnas a mostrar.
     *
     * @param mid Datos de entrada.
     */
    private void initCols(MixInputData mid) {
        // Crear un ArrayList para las columnas
        newColNames = new ArrayList();
        //Agregar encabezado Subsistemas
        newColNames.add(Keys.get("Subsistema"));
        //Agregar encabezado de disponibilidad
        newColNames.add("Disponibilidad [%]");
        //Si se seleccionó el indicador de Hs MP
        if (mid.isMpSelected()) {
            //Agregar la columna de Hs MP
            newColNames.add(Keys.get("Horas_MP"));
        }
        //Si se seleccionó el indicador de Hs MC
        if (mid.isMcSelected()) {
            //Agregar la columna de Hs MC
            newColNames.add(Keys.get("Horas_MC"));
        }
        //Si se seleccionó el indicador de Hs MPO
        if (mid.isMpoSelected()) {
            //Agregar la columna de Hs MPO
            newColNames.add(Keys.get("Horas_MPO"));
        }
        //Si se seleccionó el indicador de Hs MI
        if (mid.isMiSelected()) {
            //Agregar la columna de Hs MI
            newColNames.add(Keys.get("Horas_MI"));
        }
        //Si se seleccionó el indicador de Hs MPC
        if (mid.isMpcSelected()) {
            //Agregar la columna de Hs MPC
            newColNames.add(Keys.get("Horas_MPC"));
        }
        //Si se seleccionó el indicador de Hs MO
        if (mid.isMoSelected()) {
            //Agregar la columna de Hs MO
            newColNames.add(Keys.get("Horas_MO"));
        }
        //Si se seleccionó el indicador de Hs MGP
        if (mid.isMgpSelected()) {
            //Agregar la columna de Hs MGP
            newColNames.add(Keys.get("Horas_MGP"));
        }
        //Si se seleccionó el indicador de Hs MCA
        if (mid.isMcaSelected()) {
            //Agregar la columna de Hs MCA
            newColNames.add(Keys.get("Horas_MCA"));
        }
        // Si hay más de un indicador seleccionado
        if (mid.getSelectedIndicators().getIndicatorSelectedCount() > 1) {
            // Añadir una columna Total
            newColNames.add("Total");
        }
        //Si se seleccionó el indicador de % Hs MP
        if (mid.isMpSelected()) {
            //Agregar la columna de % Hs MP
            newColNames.add(Keys.get("%_Horas_MP"));
        }
        //Si se seleccionó el indicador de % Hs MC
        if (mid.isMcSelected()) {
            //Agregar la columna de % Hs MC
            newColNames.add(Keys.get("%_Horas_MC"));
        }
        //Si se seleccionó el indicador de % Hs MPO
        if (mid.isMpoSelected()) {
            //Agregar la columna de % Hs MPO
            newColNames.add(Keys.get("%_Horas_MPO"));
        }
        //Si se seleccionó el indicador de % Hs MI
        if (mid.isMiSelected()) {
            //Agregar la columna de % Hs MI
            newColNames.add(Keys.get("%_Horas_MI"));
        }
        //Si se seleccionó el indicador de % Hs MPC
        if (mid.isMpcSelected()) {
            //Agregar la columna de % Hs MPC
            newColNames.add(Keys.get("%_Horas_MPC"));
        }
        //Si se seleccionó el indicador de % Hs MO
        if (mid.isMoSelected()) {
            //Agregar la columna de % Hs MO
            newColNames.add(Keys.get("%_Horas_MO"));
        }
        //Si se seleccionó el indicador de % Hs MGP
        if (mid.isMgpSelected()) {
            //Agregar la columna de % Hs MGP
            newColNames.add(Keys.get("%_Horas_MGP"));
        }
        //Si se seleccionó el indicador de % Hs MCA
        if (mid.isMcaSelected()) {
            //Agregar la columna de % Hs MCA
            newColNames.add(Keys.get("%_Horas_MCA"));
        }
    }
}
