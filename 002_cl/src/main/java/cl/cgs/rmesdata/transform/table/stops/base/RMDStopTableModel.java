package cl.cgs.rmesdata.transform.table.stops.base;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.LinearMachine;
import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagationRf.IMesNodeVisitor;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.RMDSubsystemLevel;
import cl.cgs.rmesdata.transform.core.data.stops.ARMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.exception.EndDateException;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 * Swing table model over stops grouped by subsystem nickname; only the list of the selected
 * machine is shown, and every row operation indexes into that list.
 */
public class RMDStopTableModel extends AbstractTableModel {
    private Map<String, List<IRMDStop>> mapRData;
    private List<String> labels;
    private List<Tuple> tuples;
    private List<IRMDStop> rRDStops;
    private String selectedMachine;
    private List<IMesNode> subtree = new ArrayList<>();
    private int columnFechaInicio = StopModeManager
            .getIndexFromKey(Keys.Fecha_Inicio_Parada);
    private int columnFechaTermino = StopModeManager
            .getIndexFromKey(Keys.Fecha_Termino_Parada);
    private int columnDuracion = StopModeManager
            .getIndexFromKey(Keys.Duracion);
    private int columnCodigo = StopModeManager
            .getIndexFromKey(Keys.Codigo_Equipo_RMES);
    private int columnCosto = StopModeManager.getIndexFromKey(Keys.Costo);
    private int columnTipo = StopModeManager.getIndexFromKey(Keys.Tipo);
    private int columnDestinoFinal = StopModeManager
            .getIndexFromKey(Keys.Destino_Final_Evento);
    private int columnSintoma = StopModeManager.getIndexFromKey(Keys.Sintoma);
    private int columnModo = StopModeManager.getIndexFromKey(Keys.Modo);
    private int columnCausa = StopModeManager.getIndexFromKey(Keys.Causa);
    private int columnOrden = StopModeManager.getIndexFromKey(Keys.Orden);
    private int columnAviso = StopModeManager.getIndexFromKey(Keys.Aviso);
    private int columnEnviarAviso = StopModeManager
            .getIndexFromKey(Keys.Enviar_Aviso);
    private int columnUsuarioUltimaMod = StopModeManager
            .getIndexFromKey(Keys.Usuario_Ultima_Modificacion);
    private int columnFechaUltimaMod = StopModeManager
            .getIndexFromKey(Keys.Fecha_Ultima_Modificacion);
    private int columnDetSistema = StopModeManager
            .getIndexFromKey(Keys.Detiene_Sistema);
    private int columnComentario = StopModeManager
            .getIndexFromKey(Keys.Comentario);
    private List<Boolean> minFields = null;
    private boolean restricted = false;
    private Date endDate;

    /**
     * Inicializa el modelo con los valores que se tenian anteriormente
     *
     * @param stopMap
     */
    public RMDStopTableModel(Map<String, List<IRMDStop>> stopMap) {
        // inicializa las columnas segun las preferencias del usuario
        RMDDataManager rDataManager = RMDDataManager.getInstance();
        RMDPersistent preferences = rDataManager.getData();
        minFields = preferences.getMinFields();
        setLabels();
        mapRData = stopMap;
        // Runs before the chain walk, so the empty lists added there need no status update.
        checkMapRData();
        // set mapRData from chain
        Chain chain = MainSystem.getInstance().getActiveWorkspace().getChain();
        IMesNode root = chain.getRootSubsystem();
        ISubsystemVisitor visitor = new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem node) {
                String nickname = node.getNickname();
                if (!mapRData.containsKey(nickname))
                    mapRData.put(nickname, new ArrayList<IRMDStop>());
            }
        };
        // Every subsystem in the chain gets an entry, even with no stops, so that getRowCount and
        // the other lookups by nickname never meet a missing key.
        root.preOrden(visitor);
        // The table starts on the root subsystem.
        selectedMachine = root.getNickname();
        fireTableDataChanged();
    }

    /**
     * Metodo que actualiza los status de todos los objetos de detencion segun
     * los campos minimos
     */
    private void checkMapRData() {
        Set<Map.Entry<String, List<IRMDStop>>> entrySet = mapRData.entrySet();
        Iterator<Map.Entry<String, List<IRMDStop>>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            List<IRMDStop> stops = iterator.next().getValue();
            Iterator it = stops.listIterator();
            while (it.hasNext()) {
                // Each stop is assumed to be an ARMDStop; any other IRMDStop implementation fails
                // this cast.
                ARMDStop stop = (ARMDStop) it.next();
                stop.setStatus(minFields);
            }
        }
    }

    // Los siguientes metodos sobreescriben al heredado

    // Row count del modelo
    @Override
    public int getRowCount() {
        return mapRData.get(selectedMachine).size();
    }

    // Column count del modelo
    @Override
    public int getColumnCount() {
        return labels.size();
    }

    // Values del modelo
    @Override
    public Object getValueAt(int row, int column) {
        try
        {
            // Duration is stored in milliseconds and shown in hours; for example 5400000 ms gives
            // 1.5 hours, returned as a BigDecimal with eight decimals.
            if (column == columnDuracion) {
                Long longValue = (Long) mapRData.get(selectedMachine).get(row)
                        .getColumnValueAt(column);
                double hours = DurationUtil.getMillsToHours(longValue);
                Object returnedValue;
                // A zero duration is returned as a plain double, not as a BigDecimal.
                if (hours == 0d)
                    returnedValue = 0.0d;
                else {
                    // BigDecimal(double) carries the binary expansion of the double, so setScale
                    // is what limits the shown value to eight decimals.
                    BigDecimal big = new BigDecimal(hours);
                    big = big.setScale(8, RoundingMode.HALF_UP);
                    returnedValue = big;
                }
                return returnedValue;
            }
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
        return mapRData.get(selectedMachine).get(row).getColumnValueAt(column);
    }

    /**
     * Metodo que sobreescribe al setValue original
     *
     * @param value
     * @param row
     * @param column
     */
    @Override
    public void setValueAt(Object value, int row, int column) {
        try {
            Object settedValue = value;
            if (column == columnFechaInicio)// Si se edita la columna de fecha
            // inicial
            {
                // The edited start is passed as the new value while the stored end or duration is
                // read from the row; the end date wins over the duration when both exist.
                Object fechaTerminoObj = getValueAt(row, columnFechaTermino);
                Object duracionObj = getValueAt(row, columnDuracion);
                if (fechaTerminoObj != null) // La fecha final existe entonces
                // se adapta la duracion
                {
                    // The duration is derived before the new start is stored, so a parse failure
                    // or a negative span aborts the edit and leaves the start unchanged.
                    Object obj = getAutomaticDuration(value, fechaTerminoObj);
                    mapRData.get(selectedMachine).get(row)
                            .setColumnValueAt(obj, columnDuracion);
                    this.fireTableDataChanged();
                } else if (duracionObj != null) {
                    Object obj = getAutomaticEndDate(duracionObj, value);
                    mapRData.get(selectedMachine).get(row)
                            .setColumnValueAt(obj, columnFechaTermino);
                    this.fireTableDataChanged();
                }
            } else if (column == columnFechaTermino)// Si se edita la columna de
            // fecha final
            {
                SimpleDateFormat dateFormatter = IRMDStop.dateFormatter;
                Date newEndDate = dateFormatter.parse(value.toString());
                // endDate must be set through setEndDate before an end date is edited, otherwise
                // this comparison fails on a null date.
                if (newEndDate.after(endDate))
                    throw new EndDateException(dateFormatter.format(endDate));
                Object fechaInicioObj = getValueAt(row, columnFechaInicio);
                Object duracionObj = getValueAt(row, columnDuracion);
                if (fechaInicioObj != null) // La fecha inicial existe entonces
                // se adapta la duracion
                {
                    Object obj = getAutomaticDuration(fechaInicioObj, value);
                    mapRData.get(selectedMachine).get(row)
                            .setColumnValueAt(obj, columnDuracion);
                    this.fireTableDataChanged();
                } else if (duracionObj != null) {
                    Object obj = getAutomaticStartDate(duracionObj, value);
                    mapRData.get(selectedMachine).get(row)
                            .setColumnValueAt(obj, columnFechaInicio);
                    this.fireTableDataChanged();
                }
            } else if (column == columnDuracion)// Si se edita la duracion
            {
                Object fechaInicioObj = getValueAt(row, columnFechaInicio);
                Object fechaTerminoObj = getValueAt(row, columnFechaTermino);
                if (fechaInicioObj != null) // La fecha inicial existe entonces
                // se adapta la fecha final
                {
                    Object obj = getAutomaticEndDate(value, fechaInicioObj);
                    mapRData.get(selectedMachine).get(row)
                            .setColumnValueAt(obj, columnFechaTermino);
                    this.fireTableDataChanged();
                } else if (fechaTerminoObj != null) {
                    Object obj = getAutomaticStartDate(value, fechaTerminoObj);
                    mapRData.get(selectedMachine).get(row)
                            .setColumnValueAt(obj, columnFechaInicio);
                    this.fireTableDataChanged();
                }
            } else if (column == columnDestinoFinal)// Si se modifica el destino
            // final
            {
                if (value instanceof RMDSubsystemLevel) {
                    RMDSubsystemLevel subsystemLevel = (RMDSubsystemLevel) value;
                    String nickname = subsystemLevel.getSubsystem()
                            .getNickname();
                    settedValue = nickname;
                } else {
                    settedValue = value.toString();
                }
            }
            // Every branch falls through to here, so the edited cell is stored only after any
            // derived column has been updated without error.
            mapRData.get(selectedMachine).get(row)
                    .setColumnValueAt(settedValue, column);
            // Status is recomputed after each edit so the minimum-fields state follows the new
            // values.
            mapRData.get(selectedMachine).get(row).setStatus(minFields);
        } catch (ParseException e) {
            JOptionPane.showMessageDialog(null, Keys.MSG_ERROR_PARSER,
                    Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null,
                    Keys.MSG_ERROR_PARSER + e.getMessage(), Keys.get("Error"),
                    JOptionPane.ERROR_MESSAGE);
        } catch (IndexOutOfBoundsException e) {
            JOptionPane.showMessageDialog(null,
                    Keys.Las_fechas_seleccionadas_son_inconsistentes,
                    Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
        } catch (EndDateException e) {
            JOptionPane.showMessageDialog(
                    null,
                    Keys.get("No_es_posible_corregir_el_termino_de_una_detencion_despues_del_rango_de_analisis")
                            + ": " + e.getMessage(), Keys.get("Aviso"),
                    JOptionPane.INFORMATION_MESSAGE);
        }
        // Fired even when the edit failed, so the table shows the stored value again instead of
        // the rejected input.
        this.fireTableDataChanged();
    }

    /**
     * Calcula automaticamente la fecha final a partir de la duracion y de la
     * fecha inicial
     *
     * @param duracion
     * @param fechaInicioObj
     * @return fechaTermino
     * @throws ParseException
     */
    private Object getAutomaticEndDate(Object duracion, Object fechaInicioObj)
            throws ParseException {
        Long millis = DurationUtil.getHoursToMillis(((Number) duracion).doubleValue());
        SimpleDateFormat dateFormatter = IRMDStop.dateFormatter;
        Date fechaInicio = dateFormatter.parse(fechaInicioObj.toString());
        Date fechaTermino = new Date();
        fechaTermino.setTime(fechaInicio.getTime() + millis);
        return dateFormatter.format(fechaTermino);
    }

    /**
     * Calcula automaticamente la fecha inicial a partir de la duracion y de la
     * fecha final
     *
     * @param duracion
     * @param fechaTerminoObj
     * @return fechaInicio
     * @throws ParseException
     */
    private Object getAutomaticStartDate(Object duracion, Object fechaTerminoObj)
            throws ParseException {
        Long millis = DurationUtil.getHoursToMillis(((Number) duracion).doubleValue());
        SimpleDateFormat dateFormatter = IRMDStop.dateFormatter;
        Date fechaTermino = dateFormatter.parse(fechaTerminoObj.toString());
        Date fechaInicio = new Date();
        fechaInicio.setTime(fechaTermino.getTime() - millis);
        return dateFormatter.format(fechaInicio);
    }

    /**
     * Calcula automaticamente la duracion a partir de la fecha final y de la
     * fecha inicial
     *
     * @param fechaInicioObj
     * @param fechaTerminoObj
     * @return hours
     * @throws ParseException
     */
    private Object getAutomaticDuration(Object fechaInicioObj,
                                        Object fechaTerminoObj) throws ParseException {
        SimpleDateFormat dateFormatter = IRMDStop.dateFormatter;
        Date fechaInicio = dateFormatter.parse(fechaInicioObj.toString());
        Date fechaTermino = dateFormatter.parse(fechaTerminoObj.toString());
        Long duracion = fechaTermino.getTime() - fechaInicio.getTime();
        // A zero or negative span is reported as IndexOutOfBoundsException so that setValueAt
        // shows the inconsistent-dates message; an end equal to the start is rejected too.
        if (duracion <= 0)
            throw new IndexOutOfBoundsException();
        Object durationObject = DurationUtil.getMillsToHours(duracion);
        return durationObject;
    }

    // Column names del modelo
    @Override
    public String getColumnName(int column) {
        return labels.get(column);
    }

    // Si se puede editar la celda o no; la columna de aviso solo es editable
    // si se marco enviar aviso
    @Override
    public boolean isCellEditable(int row, int column) {
        if (column == columnAviso)
            return ((Boolean) getValueAt(row, columnEnviarAviso)).booleanValue();
        if (column == columnFechaUltimaMod || column == columnUsuarioUltimaMod)
            return true;
        return true;
    }

    // Los siguientes metodos se añadieron para el funcionamiento de la tabla

    public void remove(int selectedRows[]) {
        // Indices are assumed to be ascending and distinct: after each removal the later rows
        // shift up by one, so offset moves each index back. For example, rows {2,5} remove index 2
        // and then index 4.
        if (selectedRows.length >= 0) {
            int offset = 0;
            for (int selectedRow : selectedRows) {
                int rowToRemove = selectedRow - offset;
                // An empty array removes nothing but still fires a change event.
                mapRData.get(selectedMachine).remove(rowToRemove);
                offset++;
            }
            this.fireTableDataChanged();
        }
    }

    // realiza la agrupacion de filas seleccionadas, la fila nueva se ubica
    // despues de la fila anterior
    public int group(int[] selectedRows) throws Exception {
        if (selectedRows.length >= 0) {
            int minIndex = Integer.MAX_VALUE;
            Long min = Long.MAX_VALUE, max = Long.MIN_VALUE;
            Long start = null, end = null;
            // recorre las filas seleccionadas y compara el inicio con un minimo
            // y el termino con un maximo
            for (int selRow : selectedRows) {
                // Every selected row needs both dates, otherwise grouping is refused before
                // anything is removed.
                IRMDStop stop = mapRData.get(selectedMachine).get(selRow);
                Date startDate = stop.getFechaInicioDetencion();
                Date endDate = stop.getFechaTerminoDetencion();
                if (startDate == null || endDate == null)
                    throw new Exception(
                            Keys.MSG_ERROR_AGRUPACION_FECHAS_INICIO_TERMINO);
                start = startDate.getTime();
                end = endDate.getTime();
                // determina el valor minimo y maximo
                min = start < min ? start : min;
                max = end > max ? end : max;
                // determina el indice mas bajo
                minIndex = selRow < minIndex ? selRow : minIndex;
            }
            // crea las fechas de inicio y termino obtenidas
            Date startDate = new Date(min);
            Date endDate = new Date(max);

            // All column values are read before remove runs, because the selected indices are
            // invalid once the rows are gone.
            String codigo = checkStringColumn(selectedRows, columnCodigo);
            // Rows with different equipment codes cannot be merged; the group is refused while the
            // rows are still in place.
            if (codigo.equals(Keys.NO_CONFIGURADO))
                throw new Exception(
                        Keys.MSG_ERROR_AGRUPACION_CODIGO_EQUIPO);
            // The costs of the grouped rows are added together, unlike the text columns, which are
            // kept only when they all match.
            Double costo = checkDoubleColumn(selectedRows, columnCosto);
            String tipo = checkStringColumn(selectedRows, columnTipo);
            String destinoFinal = checkStringColumn(selectedRows,
                    columnDestinoFinal);
            String sintoma = checkStringColumn(selectedRows, columnSintoma);
            String modo = checkStringColumn(selectedRows, columnModo);
            String causa = checkStringColumn(selectedRows, columnCausa);
            String orden = checkStringColumn(selectedRows, columnOrden);
            boolean detSistema = checkBooleanColumn(selectedRows,
                    columnDetSistema);
            String comentario = checkStringColumn(selectedRows, columnComentario);
            // A merged span of zero length is refused while the rows are still in place.
            getAutomaticDuration(IRMDStop.dateFormatter.format(startDate),
                    IRMDStop.dateFormatter.format(endDate));
            // Elimina las filas
            remove(selectedRows);
            // crea un nuevo objeto en la fila mas alta entre las seleccionadas
            add(minIndex);
            IRMDStop newStop = mapRData.get(selectedMachine).get(minIndex);
            newStop.setFechaInicioDetencion(startDate);
            newStop.setFechaTerminoDetencion(endDate);
            // The dates are read back through getValueAt so the duration is computed from the same
            // formatted strings that a user edit would produce.
            Object fechaIniObject = getValueAt(minIndex, columnFechaInicio);
            Object fechaTerObject = getValueAt(minIndex, columnFechaTermino);
            // A merged span of zero length was already refused before the original rows were
            // removed.
            Object durationObject = getAutomaticDuration(fechaIniObject,
                    fechaTerObject);
            newStop.setColumnValueAt(durationObject, columnDuracion);
            // setea los valores a la NUEVA fila
            // setea el nuevo costo, la nueva duracion, el nuevo inicio y fin ya
            // calculados
            newStop.setCodigoEquipo(codigo);
            newStop.setCostoDetencion(costo);
            newStop.setTipoDetencion(tipo);
            newStop.setDestinoFinal(destinoFinal);
            newStop.setSintomaFalla(sintoma);
            newStop.setModoFalla(modo);
            newStop.setCausaFalla(causa);
            newStop.setOrden(orden);
            newStop.setDetieneSistema(detSistema);
            newStop.setComentario(comentario);

            newStop.setStatus(minFields);
            this.fireTableDataChanged();
            return minIndex;
        }
        return -1;
    }

    // revisa todos los valores de una columna y si son iguales retorna ese
    // valor
    private boolean checkBooleanColumn(int[] selectedRows, int column) {
        int firstIndex = selectedRows[0];
        boolean columnValue = (Boolean) mapRData.get(selectedMachine)
                .get(firstIndex).getColumnValueAt(column);
        for (int selRow : selectedRows) {
            IRMDStop stop = mapRData.get(selectedMachine).get(selRow);
            if (columnValue != ((Boolean) stop.getColumnValueAt(column))
                    .booleanValue()) {
                // Values that differ fall back to true rather than to the first row's value.
                return true;// por defecto deja true para que no se redato
            }
        }
        return columnValue;
    }

    // revisa todos los valores de una columna y si son iguales retorna ese
    // valor
    private String checkStringColumn(int[] selectedRows, int column) {
        int firstIndex = selectedRows[0];
        String columnValue = (String) mapRData.get(selectedMachine)
                .get(firstIndex).getColumnValueAt(column);
        for (int selRow : selectedRows) {
            IRMDStop stop = mapRData.get(selectedMachine).get(selRow);
            // columnValue is taken from the first row; if that row's value is null, this call
            // throws.
            if (!columnValue.equals(stop.getColumnValueAt(column)))// el valor
            // difiere del
            // de la primera fila
            // seleccionada
            {
                // Differing comments become SIN_COMENTARIO; every other differing text column
                // becomes NO_CONFIGURADO, which for the equipment code makes group refuse the
                // merge.
                String returnedStr = (column == columnComentario) ? Keys.SIN_COMENTARIO
                        : Keys.NO_CONFIGURADO;
                return returnedStr;// por defecto deja vacio y na
            }
        }
        return columnValue;
    }

    // suma todos los valores de una columna
    private double checkDoubleColumn(int[] selectedRows, int column) {
        double costoTotal = 0.0d;
        for (int selRow : selectedRows) {
            IRMDStop stop = mapRData.get(selectedMachine).get(selRow);
            // Each cost is cast to Double; a null cost fails when it is unboxed.
            costoTotal += (Double) stop.getColumnValueAt(column);
        }
        return costoTotal;
    }

    public void add(int index) {
        IRMDStop rData = StopModeManager.create(selectedMachine);
        // A negative index appends the new row at the end of the list.
        if (index >= 0)
            mapRData.get(selectedMachine).add(index, rData);
        else
            mapRData.get(selectedMachine).add(rData);
        this.fireTableDataChanged();
    }

    // agrega una fila entre las ya existentes
    public void add(int index, int end, IRMDStop superRData) {
        IRMDStop rData = StopModeManager.create(selectedMachine);
        // The new row takes the parent's end date only when it is inserted at the last position.
        if (index == end)
            rData.setFechaTerminoDetencion(superRData
                    .getFechaTerminoDetencion());
        mapRData.get(selectedMachine).add(index, rData);
        this.fireTableDataChanged();
    }

    // METODOS GET Y SET

    public IRMDStop getRow(int row) {
        return mapRData.get(selectedMachine).get(row);
    }

    public String getSelectedMachine() {
        return selectedMachine;
    }

    public void setMachine(IMesNode selectedNode) {
        this.selectedMachine = selectedNode.getNickname();
        // subtree is rebuilt on every selection and holds the selected node and all of its
        // descendants, each wrapped in an RMDSubsystem.
        subtree.clear();
        setPostOrdenMap(selectedNode);
        // Removes any "default" entry so that it is never turned into tuples.
        mapRData.remove("default");
        this.fireTableDataChanged();
    }

    /**
     * Realiza une edicion automatica buscando otros redatos iguales en otras
     * maquinas
     *
     * @param selectedSS  es el subsystem seleccionado en el arbol
     * @param selectedRow corresponde a la fila seleccionada de la tabla
     */
    public void autoEdit(final Subsystem selectedSS, int selectedRow,
                         final Long tolerance) {
        // debe buscar en toda la tabla un RData igual al pasado y si lo
        // encuentra convertir la fila del RData encontrado en una fila
        // DDL del RData seleccionado.
        // primero define si el objeto seleccionado esta bajo una maquina
        // de acero
        if (selectedRow >= 0) {
            final IRMDStop selectedRData = mapRData.get(selectedMachine).get(
                    selectedRow);
            Subsystem parent = selectedSS.getParent();
            // Only acts when the selected subsystem sits directly under a LinearMachine; it then
            // walks the sibling branches.
            if (parent != null && parent instanceof LinearMachine) {
                IMesNodeVisitor visitor = new IMesNodeVisitor() {
                    @Override
                    public void visit(IMesNode node) {
                        IMesNode nodeparent = (IMesNode) node.getParent();
                        if (nodeparent instanceof StockpileMachine) {
                            StockpileMachine stockPile = (StockpileMachine) node
                                    .getParent();
                            IMesNode downSubsystem = stockPile.getDown();
                            // restricted is an instance field, so its value carries over between
                            // visited nodes and between calls. It becomes true only on the down
                            // side of a stockpile.
                            restricted = node.equals(downSubsystem);
                        } else {
                            // When the node's parent is not a stockpile, a sibling stockpile
                            // clears the restriction.
                            for (IMesNode ss : nodeparent.getChilds()) {
                                if (ss instanceof StockpileMachine
                                        && restricted)
                                    restricted = false;
                            }
                        }

                        if (!restricted) {
                            String anotherMachine = node.getNickname();
                            // Assumes every visited node has an entry in the map, which the
                            // constructor guarantees for the chain it walked.
                            if (!mapRData.get(anotherMachine).isEmpty()) {

                                for (IRMDStop anotherRData : mapRData
                                        .get(anotherMachine)) {
                                    // A stop that matches within the tolerance becomes a DDL of
                                    // the selected stop; a stop with an identical string form is
                                    // left alone, so the selected stop never marks itself.
                                    if (selectedRData.equals(anotherRData,
                                            tolerance)
                                            && !selectedRData.toString().equals(
                                            anotherRData.toString())) {
                                        anotherRData.setAsDDL(selectedRData);
                                    }
                                }
                            }
                        }
                    }
                };
                for (Subsystem child : parent.getChilds())
                    if (!child.equals(selectedSS))
                        child.preOrden(visitor);

                this.fireTableDataChanged();
            }
        }
    }

    /************************************************************/
    /********************** UTILS *******************************/
    /************************************************************/
    public List<Tuple> getTuplesFromMapRData() throws RMESMinFieldsException,
            EndDateException, NullPointerException,
            ArrayIndexOutOfBoundsException, RuntimeException,
            NumberFormatException {
        this.tuples = new ArrayList<>();
        // Collects the tuples of every machine in the map, not only the one selected.
        for (Object key : this.mapRData.keySet()) {
            String machine = key.toString();
            List<Tuple> tuplesFromMachine = getTuplesFromMachine(machine);
            tuples.addAll(tuplesFromMachine);
        }
        return tuples;
    }

    public List<IRMDStop> getRMDStops() throws RMESMinFieldsException,
            EndDateException, NullPointerException,
            ArrayIndexOutOfBoundsException, RuntimeException,
            NumberFormatException {
        this.rRDStops = new ArrayList<>();
        for (Object key : this.mapRData.keySet()) {
            String machine = key.toString();
            List<IRMDStop> tuplesFromMachine = getRDStopsFromMachine(machine);
            rRDStops.addAll(tuplesFromMachine);
        }
        return rRDStops;
    }

    public List<Tuple> getTuplesFromMachine(String machine)
            throws RMESMinFieldsException, EndDateException,
            NullPointerException, ArrayIndexOutOfBoundsException,
            NumberFormatException {
        RMDDataManager rDataManager = RMDDataManager.getInstance();
        RMDPersistent preferences = rDataManager.getData();
        // The minimum fields are read again from the preferences here, so changes made after
        // construction are used.
        List<Boolean> minFields = preferences.getMinFields();
        List<Tuple> machineTuples = new ArrayList<>();
        for (IRMDStop rData : mapRData.get(machine)) {
            Tuple tuple = rData.convertToTuple(minFields);
            machineTuples.add(tuple);
        }
        return machineTuples;
    }

    public List<IRMDStop> getRDStopsFromMachine(String machine)
            throws RMESMinFieldsException, EndDateException,
            NullPointerException, ArrayIndexOutOfBoundsException,
            NumberFormatException {
        RMDDataManager rDataManager = RMDDataManager.getInstance();
        RMDPersistent preferences = rDataManager.getData();
        List<Boolean> minFields = preferences.getMinFields();
        List<IRMDStop> machineTuples = new ArrayList<>();
        for (IRMDStop rData : mapRData.get(machine)) {
            // Only the conversion's exceptions matter here; the tuple is discarded and the stop
            // itself is returned.
            rData.convertToTuple(minFields);
            machineTuples.add(rData);
        }
        return machineTuples;
    }

    // inicializa the labels
    private void setLabels() {
        labels = new ArrayList<String>();
        // Only the first NUMBER_OF_FIELDS_VISIBLE keys become columns, so the column indices above
        // must fall within that range to be displayed.
        for (int index = 0; index < StopModeManager.NUMBER_OF_FIELDS_VISIBLE; index++) {
            labels.add(index, StopModeManager.getKeyFromIndex(index));
        }
    }

    public int getRowsOfSelectedMachine() {
        return mapRData.get(selectedMachine).size();
    }

    public Map<String, List<IRMDStop>> getMapRData() {
        return mapRData;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return StopModeManager.getClassFromIndex(columnIndex);
    }

    /**
     * @param node inicial al que se le necesita el árbol completo que cuelga de
     *             el
     */
    private void setPostOrdenMap(IMesNode node) {
        // Every node in the subtree is cast to Subsystem; any other IMesNode type fails this cast.
        RMDSubsystem rss = new RMDSubsystem((Subsystem) node);
        subtree.add(rss);
        for (IMesNode child : node.getChilds())
            setPostOrdenMap(child);
    }

    // siempre es necesario setear la fecha de termino en caso de la edicion en
    // un rango de fechas
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
