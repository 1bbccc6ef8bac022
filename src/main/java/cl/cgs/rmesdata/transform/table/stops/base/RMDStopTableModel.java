/*
 * Backs a Swing table that shows and edits the machine stops of one tree node at a time, keeping
 * one stop list per node nickname in maps shared with the caller. selectedMachine picks which list
 * supplies the rows; setMachine changes it, and setEndDate supplies the limit that end-date edits
 * are checked against. Editing a start, end or duration cell derives the companion value, rejects
 * overlaps with neighbouring rows, then re-sorts, recomputes overlap flags and may push the
 * boundary into the adjacent row. Other operations toggle, group, register, validate and filter
 * stops, apply a selected stop to matching stops on related machines, and export registered stops.
 * Temporary re-sorts by start date are undone through lastColumnSorted and sorterReverse.
 */
package cl.cgs.rmesdata.transform.table.stops.base;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.LinearMachine;
import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.RMDSubsystemLevel;
import cl.cgs.rmesdata.transform.core.data.stops.ARMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.RMDStop;
import cl.cgs.rmesdata.transform.core.login.RMDCredentialManager;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.exception.CustomMinFieldsException;
import cl.cgs.rmesdata.transform.exception.EndDateException;
import cl.cgs.rmesdata.transform.exception.OverlapException;
import cl.cgs.rmesdata.transform.exception.RMESMinFieldsException;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.table.stops.sort.RMDStopSorter;
import cl.cgs.rmesdata.transform.table.stops.visitor.AutoCompleteVisitor;
import cl.cgs.rmesdata.utilities.MapUtilities;
import cl.cgs.rmesdata.utilities.RMDStopComparatorFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/** Table model for the stops of the selected machine within a machine tree */
public class RMDStopTableModel extends AbstractTableModel {

    /**
     * Visible stops per machine nickname; the list under selectedMachine is the table's rows. The
     * constructor stores the caller's map itself, so every insert, removal and re-sort here is
     * seen by the caller.
     */
    private Map<String, List<IRMDStop>> mapStops;
    /**
     * Stops kept out of the table. They are merged into the exports, and group deactivates those
     * that start inside a grouped span.
     */
    private Map<String, List<IRMDStop>> mapHidden;
    /**
     * Second hidden map; it is read only by removeHiddenStops, which deactivates its stops the
     * same way as those of mapHidden.
     */
    private Map<String, List<IRMDStop>> mapHiddenDB;
    /**
     * Inactive stops taken out of mapStops while the filter is off; filterIn puts them back. The
     * constructor gives every tree node a key here, because remove and filterOut call get on it
     * without a null check.
     */
    private Map<String, List<IRMDStop>> mapFiltered;
    /**
     * Here this map and mapStopsDB only receive an empty list for each tree node that lacks a key;
     * no other method reads them.
     */
    private Map<String, List<IRMDStop>> mapStopsSources;
    private Map<String, List<IRMDStop>> mapStopsDB;
    
    /**
     * Column headers in index order, built by setLabels; their count is the table's column count.
     */
    private List<String> labels;
    /**
     * Rebuilt from scratch on each getTuplesFromMapRData call; it holds the last result.
     */
    private List<Tuple> tuples;
    /**
     * Rebuilt from scratch by getRMDStops and getRMDStopsFull, so it only holds the last export.
     */
    private List<IRMDStop> rRDStops;
 
    /**
     * Nickname of the machine whose stops are shown. Every row method reads
     * mapStops.get(selectedMachine), so it must be a key of mapStops.
     */
    private String selectedMachine;
    
    /**
     * True while inactive stops are shown. When it is false, remove moves newly inactive stops
     * into mapFiltered.
     */
    private boolean filtered = false;
    /**
     * Set and cleared while autoEdit walks the tree. It is never reset at the start of a call, so
     * its value carries from one visited node to the next and from one call to the next.
     */
    private boolean restricted = false;
    /**
     * Rebuilt by setMachine: each node of the selected subtree, parent before children, wrapped as
     * an RMDSubsystem.
     */
    private final List<IMesNode> subtree = new ArrayList();
    /**
     * Model column indices are resolved once from StopModeManager keys; getValueAt, setValueAt and
     * isCellEditable branch by comparing against these fields.
     */
    private final int columnValidada;
    private final int columnFechaInicio;
    private final int columnFechaTermino;
    private final int columnDuracion;
    private final int columnCodigo;
    private final int columnCosto;
    private final int columnTipo;
    private final int columnDestinoFinal;
    private final int columnSintoma;
    private final int columnModo;
    private final int columnCausa;
    private final int columnOrden;
    private final int columnAviso;
    private final int columnEnviarAviso;
    private final int columnUsuarioUltimaMod;
    private final int columnFechaUltimaMod;
    private final int columnDetSistema;
    private final int columnComentario;
    
    /**
     * Per-field flags read from preferences at construction. Every setStatus call passes them in
     * to recompute a stop's status after a change.
     */
    private List<Boolean> minFields = null;
    /**
     * Upper limit for edited end dates. It is null until setEndDate is called, and an end-date
     * edit compares against it.
     */
    private Date endDate;
    /**
     * Set by autoComplete and raised by setLinearParent to the highest consecutive LinearMachine
     * ancestor.
     */
    private Subsystem linearParent = null;
    /**
     * Every date cell is a string in this shared format; setValueAt parses cell values with it and
     * the derived dates are formatted back with it.
     */
    private final SimpleDateFormat dateFormatter;
    
    /**
     * Key and direction of the user's last sort. setOverlaps and getStopsStatusFromMachine re-sort
     * by start date and then use these to put rows back in the user's order.
     */
    private String lastColumnSorted = "";
    private boolean sorterReverse = false;

    /**
     * The four stop maps are stored by reference, not copied. Preferences are read before
     * checkMapRData because setStatus needs minFields; the tree walk then makes sure every node
     * has a list, and the root becomes the shown machine.
     */
    public RMDStopTableModel(Map<String, List<IRMDStop>> map, Map<String, List<IRMDStop>> mapSources, 
            Map<String, List<IRMDStop>> mapDB,Map<String, List<IRMDStop>> mapHidden, Map<String, List<IRMDStop>> mapHiddenDB, Chain chain){
        
        this.columnValidada = StopModeManager.getIndexFromKey(RMDStop.KEY_VALIDADA);
        this.columnFechaInicio = StopModeManager.getIndexFromKey(RMDStop.KEY_FECHA_INICIO);
        this.columnFechaTermino = StopModeManager.getIndexFromKey(RMDStop.KEY_FECHA_TERMINO);
        this.columnDuracion = StopModeManager.getIndexFromKey(RMDStop.KEY_DURACION);
        this.columnCodigo = StopModeManager.getIndexFromKey(RMDStop.KEY_CODIGO_EQUIPO);
        this.columnCosto = StopModeManager.getIndexFromKey(RMDStop.KEY_COSTO);
        this.columnTipo = StopModeManager.getIndexFromKey(RMDStop.KEY_TIPO);
        this.columnDestinoFinal = StopModeManager.getIndexFromKey(RMDStop.KEY_DESTINO);
        this.columnSintoma = StopModeManager.getIndexFromKey(RMDStop.KEY_SINTOMA);
        this.columnModo = StopModeManager.getIndexFromKey(RMDStop.KEY_MODO);
        this.columnCausa = StopModeManager.getIndexFromKey(RMDStop.KEY_CAUSA);
        this.columnOrden = StopModeManager.getIndexFromKey(RMDStop.KEY_ORDEN);
        this.columnAviso = StopModeManager.getIndexFromKey(RMDStop.KEY_AVISO);
        this.columnEnviarAviso = StopModeManager.getIndexFromKey(RMDStop.KEY_ENVIAR_AVISO);
        this.columnUsuarioUltimaMod = StopModeManager.getIndexFromKey(RMDStop.KEY_USUARIO_ULTIMA_MOD);
        this.columnFechaUltimaMod = StopModeManager.getIndexFromKey(RMDStop.KEY_FECHA_ULTIMA_MOD);
        this.columnDetSistema = StopModeManager.getIndexFromKey(RMDStop.KEY_DET_SISTEMA);
        this.columnComentario = StopModeManager.getIndexFromKey(RMDStop.KEY_COMENTARIO);
        this.dateFormatter = IRMDStop.dateFormatter;
        
        RMDDataManager rDataManager = RMDDataManager.getInstance();
        RMDPersistent preferences = rDataManager.getData();
        this.minFields = preferences.getStopMinFields();
        setLabels();
        
        this.mapStops = map;
        this.mapStopsSources = mapSources;
        this.mapStopsDB = mapDB;
        this.mapHidden = mapHidden;
        this.mapHiddenDB = mapHiddenDB;
        this.mapFiltered = new HashMap<>();
        
        // Recomputes the status of every stop already loaded before the table is first drawn.
        checkMapRData();
        
        IMesNode root = chain.getRootSubsystem();
        // Gives each subsystem nickname a list in mapStops, mapStopsSources, mapStopsDB and
        // mapFiltered when it lacks one, so later get(nickname) calls do not return null for tree
        // nodes. The hidden maps are not filled.
        ISubsystemVisitor visitor = new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem node) {
                String nickname = node.getNickname();
                if(!mapStops.containsKey(nickname)){
                    mapStops.put(nickname, new ArrayList<IRMDStop>());
                }
                
                if(!mapStopsSources.containsKey(nickname)){
                    mapStopsSources.put(nickname, new ArrayList<IRMDStop>());
                }
                
                if(!mapStopsDB.containsKey(nickname)){
                    mapStopsDB.put(nickname, new ArrayList<IRMDStop>());
                }
                
                if(!mapFiltered.containsKey(nickname)){
                    mapFiltered.put(nickname, new ArrayList<IRMDStop>());
                }
            }
        };
        root.preOrden((IMesNodeVisitor) visitor);
        // The root is shown first, so getRowCount works before any setMachine call.
        this.selectedMachine = root.getNickname();
        fireTableDataChanged();
    }
    
    /**
     * Runs setStatus with minFields on every stop of every machine. Each stop is cast to ARMDStop,
     * so a stop of any other IRMDStop type would throw ClassCastException.
     */
    private void checkMapRData(){
        Set<Map.Entry<String, List<IRMDStop>>> entrySet = mapStops.entrySet();
        Iterator<Map.Entry<String, List<IRMDStop>>> iterator = entrySet.iterator();
        while(iterator.hasNext()){
            List<IRMDStop> stops = iterator.next().getValue();
            Iterator it = stops.listIterator();
            while(it.hasNext()){
                ARMDStop stop = (ARMDStop)it.next();
                stop.setStatus(minFields);
            }
        }
    }
    
    /**
     * Throws NullPointerException if selectedMachine has no key in mapStops.
     */
    @Override
    public int getRowCount() {
        return mapStops.get(selectedMachine).size();
    }
    
    @Override
    public int getColumnCount() {
        return labels.size();
    }
    
    /**
     * Durations are stored in milliseconds and shown in hours. A zero becomes a plain double 0;
     * any other value becomes a BigDecimal rounded half-up to 8 places, so one third of an hour
     * shows as 0.33333333. The row index is read before the try, so an invalid row still throws;
     * only an IndexOutOfBoundsException from reading the duration cell gives null.
     */
    @Override
    public Object getValueAt(int row, int column) {
        IRMDStop stop = mapStops.get(selectedMachine).get(row);    
        try{
            if(column == columnDuracion){
                Long longValue = (Long)stop.getColumnValueAt(column);
                double hours = DurationUtil.getMillsToHours(longValue);
                Object returnedValue;
                if(hours == 0){
                    returnedValue = (double)0;
                }
                else{
                    BigDecimal big = new BigDecimal(hours);
                    big = big.setScale(8, RoundingMode.HALF_UP);
                    returnedValue = big;
                }
                return returnedValue;
            }
        }
        catch(IndexOutOfBoundsException e){
            return null;
        }
        return stop.getColumnValueAt(column);
    }
    
    /**
     * Runs after a start, end or duration edit at row. An empty previous end takes the new start,
     * and an empty next start takes the new end; for a duration edit it takes this row's derived
     * end. These writes go through setValueAt, so they are checked the same way.
     */
    private void disJoinCalc(Object value, int row, int column){
        // last ends as the highest index after row whose stop has an end but no start, or row+1
        // when there is none, clamped to the final row.
        int last = row+1;
        for(int i=(row+1) ; i<getRowCount() ; i++){   
            if(getRow(i).getFechaTerminoDetencion()!=null && getRow(i).getFechaInicioDetencion()==null){
                last = i;
            }
        }
        last = Math.min(last, getRowCount()-1);
        if(row>0){
            if(column == columnFechaInicio && getValueAt(row-1, columnFechaTermino)==null){
                setValueAt(value, row-1, columnFechaTermino);
            }
        }
        if(column == columnFechaTermino && row < getRowCount()-1 && getValueAt(row+1, columnFechaInicio)==null){
            setValueAt(value, row+1, columnFechaInicio);
        }
        if(column == columnDuracion && row < getRowCount()-1 && getValueAt(row+1, columnFechaInicio)==null){
            String fecha = dateFormatter.format(getRow(row).getFechaTerminoDetencion());
            setValueAt(fecha, row+1, columnFechaInicio);
        }
        // When last lies at least two rows below, its duration is reduced by this row's duration.
        // For example, with row 2 edited and row 5 the last end-only row, row 5 loses row 2's
        // duration; with last equal to row+1 nothing changes.
        if(row < last-1){
            Long dur = getRow(row).getDuracionDetencion();
            getRow(last).setDuracionDetencion(getRow(last).getDuracionDetencion()-dur);
        }
    }
    
    /**
     * Start, end and duration edits derive the missing companion value and run their checks before
     * anything is written, so a rejected edit leaves the row unchanged. Each failure ends in one
     * of the catch blocks, which shows a dialog; the table is refreshed either way.
     */
    @Override
    public void setValueAt(Object value, int row, int column) {
        try{
            // The value written into the edited column; only the destination branch replaces it.
            Object settedValue = value;
            IRMDStop stop = mapStops.get(selectedMachine).get(row);
            // A new start may not fall before the previous row's end. If the row has an end, the
            // duration is recomputed from the two dates; otherwise, if it has a duration, the end
            // is derived from it.
            if(column == columnFechaInicio){
                Object fechaTerminoObj = getValueAt(row, columnFechaTermino);
                Object duracionObj = getValueAt(row, columnDuracion);
                Date newDate= dateFormatter.parse(value.toString());
                if(row>0){
                    if(getValueAt(row-1, columnFechaTermino)!=null){
                        Date fechaTermino = dateFormatter.parse((String)getValueAt(row-1, columnFechaTermino));
                        if(newDate.before(fechaTermino)){
                            throw new OverlapException("");
                        }
                    }
                }
                if(fechaTerminoObj!=null){
                    Object obj = getAutomaticDuration(value, fechaTerminoObj);
                    // getAutomaticDuration returns the hours as an Object, so the cast to double
                    // unboxes it. A zero or negative result means the start is not before the end.
                    if((double)obj > 0){
                        stop.setColumnValueAt(obj, columnDuracion);
                        fireTableDataChanged();
                    }
                    else{
                        // Thrown on purpose so the catch below shows the inconsistent-dates
                        // message; no index is involved.
                        throw new IndexOutOfBoundsException();
                    }
                }
                else if(duracionObj!=null){
                    Object obj = getAutomaticEndDate(duracionObj, value);
                    Double duracionDouble = null;
                    // A duration cell read through getValueAt is either a BigDecimal or a double
                    // 0, so both forms are converted.
                    if(duracionObj instanceof BigDecimal){
                        duracionDouble = ((BigDecimal)duracionObj).doubleValue();
                    }
                    else{
                        duracionDouble = (double)duracionObj;
                    }
                    if(duracionDouble > 0){
                        stop.setColumnValueAt(obj, columnFechaTermino);
                        fireTableDataChanged();
                    }
                    else{
                        throw new IndexOutOfBoundsException();
                    }
                }
                fireTableDataChanged();
            }
            else if(column == columnFechaTermino){
                Date newEndDate= dateFormatter.parse(value.toString());
                if(row<getRowCount()-1){
                    if(getValueAt(row+1, columnFechaInicio)!=null){
                        Date fechaInicio = dateFormatter.parse((String)getValueAt(row+1, columnFechaInicio));
                        if(newEndDate.after(fechaInicio)){
                            throw new OverlapException("");
                        }
                    }
                }
                // endDate must have been set with setEndDate before this branch runs, since it is
                // compared here.
                if(newEndDate.after(endDate)){
                    throw new EndDateException(dateFormatter.format(endDate));
                }
                Object fechaInicioObj = getValueAt(row, columnFechaInicio);
                Object duracionObj = getValueAt(row, columnDuracion);
                if(fechaInicioObj!=null){
                    Object obj = getAutomaticDuration(fechaInicioObj, value);
                    if((double)obj > 0){
                        stop.setColumnValueAt(obj, columnDuracion);
                        fireTableDataChanged();
                    }
                    else{
                        throw new IndexOutOfBoundsException();
                    }
                }
                else if(duracionObj!=null){
                    // Duration cells hold a BigDecimal, or a double 0 when the duration is zero;
                    // both forms are accepted.
                    if((duracionObj instanceof BigDecimal? ((BigDecimal)duracionObj).doubleValue() : (double)duracionObj) > 0){
                        Object obj = getAutomaticStartDate(duracionObj, value);
                        stop.setColumnValueAt(obj, columnFechaInicio);
                        fireTableDataChanged();
                    }
                    else{
                        throw new IndexOutOfBoundsException();
                    }
                }
            }
            else if(column == columnDuracion){
                Object fechaInicioObj = getValueAt(row, columnFechaInicio);
                Object fechaTerminoObj = getValueAt(row, columnFechaTermino);
                
                Date inicio = fechaInicioObj != null? dateFormatter.parse(fechaInicioObj.toString()) : null;
                Date termino = fechaTerminoObj != null? dateFormatter.parse(fechaTerminoObj.toString()) : null;
                double duracionDouble;
                if(value instanceof BigDecimal){
                    duracionDouble = ((BigDecimal)value).doubleValue();
                }
                else{
                    duracionDouble = (double)value;
                }
                Long millis = DurationUtil.getHoursToMillis(duracionDouble);
                
                if((inicio == null || termino == null || inicio.before(termino)) && millis > 1000){
                    if(fechaInicioObj!=null){
                        // With a start present, the end is derived from it and must not pass the
                        // next row's start.
                        Object obj = getAutomaticEndDate(value, fechaInicioObj);

                        if(row<getRowCount()-1){
                            if(getValueAt(row+1, columnFechaInicio)!=null){
                                Date newEndDate= dateFormatter.parse(obj.toString());
                                Date fechaInicio = dateFormatter.parse((String)getValueAt(row+1, columnFechaInicio));
                                if(newEndDate.after(fechaInicio)){
                                    throw new OverlapException("");
                                }
                            }
                        }
                        stop.setColumnValueAt(obj, columnFechaTermino);
                        fireTableDataChanged();
                    }
                    else if(fechaTerminoObj!=null){
                        // Without a start, the start is derived back from the end and compared
                        // with the previous row's start cell.
                        Object obj = getAutomaticStartDate(value, fechaTerminoObj);

                        if(row>0){
                            if(getValueAt(row-1, columnFechaInicio)!=null){
                                Date newDate= dateFormatter.parse(obj.toString());
                                Date fechaTermino = dateFormatter.parse((String)getValueAt(row-1, columnFechaInicio));
                                if(newDate.before(fechaTermino)){
                                    throw new OverlapException("");
                                }
                            }
                        }
                        stop.setColumnValueAt(obj, columnFechaInicio);
                        fireTableDataChanged();
                    }
                }
                else{
                    throw new IndexOutOfBoundsException();
                }
            }
            else if(column == columnDestinoFinal){
                // A destination picked as an RMDSubsystemLevel is stored as its subsystem
                // nickname; any other value is stored as its string form.
                if(value instanceof RMDSubsystemLevel){
                    RMDSubsystemLevel subsystemLevel = (RMDSubsystemLevel) value;
                    String nickname = subsystemLevel.getSubsystem().getNickname();
                    settedValue = nickname;
                }
                else{
                    settedValue = value.toString();
                }
            }
            // The edited value itself is written last, after any derived companion value. The
            // status is then recomputed and the modification stamp updated.
            stop.setColumnValueAt(settedValue, column);
            stop.setStatus(minFields);
            stop.updateUltimaModificacion(true);
            // Sorting after a start change can move the edited stop to another index, so row may
            // no longer point at it afterwards.
            if(column == columnFechaInicio){
                Collections.sort(mapStops.get(selectedMachine), new RMDStopSorter());
            }
            // Overlap flags depend on every date in the list, so they are recomputed after any
            // date or duration change.
            if(column == columnDuracion || column==columnFechaInicio || column==columnFechaTermino){
                setOverlaps();
            }
            // && binds tighter than ||: a start edit needs a row above, and an end or duration
            // edit needs a row below, before neighbours are adjusted.
            if(row>0 && column==columnFechaInicio
                    || row<getRowCount()-1 && (column==columnFechaTermino || column==columnDuracion)){
                disJoinCalc(value, row, column);
            }
        }
        catch(OverlapException ex){
            JOptionPane.showMessageDialog(null, "La modificaci\u00f3n efectuada produce un traslape de detenciones, por lo "
                    + "que no se podr\u00e1 realizar la operaci\u00f3n"
                    , Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
        }
        catch(ParseException e){
            JOptionPane.showMessageDialog(null, Keys.MSG_ERROR_PARSER, Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
        }
        catch(NumberFormatException e){ 
            JOptionPane.showMessageDialog(null, Keys.MSG_ERROR_PARSER + e.getMessage(), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
        }
        catch(IndexOutOfBoundsException e){
            JOptionPane.showMessageDialog(null, Keys.Las_fechas_seleccionadas_son_inconsistentes, Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
        }
        catch(EndDateException e){
            JOptionPane.showMessageDialog(null, Keys.get("No_es_posible_corregir_el_termino_de_una_detencion_despues_del_rango_de_analisis")+": "+e.getMessage(), Keys.get("Aviso"), JOptionPane.INFORMATION_MESSAGE);
        }
        // Refreshing also after a failed edit makes the editor show the stored value again.
        fireTableDataChanged();
    }
    
    /**
     * Converts a duration in hours, given as a BigDecimal or a double, to milliseconds, adds it to
     * the parsed start through ARMDStop.getRealEndDate and returns the end as a formatted string.
     * The duration comes first in the arguments.
     */
    private Object getAutomaticEndDate(Object duracion, Object fechaInicioObj) throws ParseException{
        double duracionDouble;
        if(duracion instanceof BigDecimal){
            duracionDouble = ((BigDecimal)duracion).doubleValue();
        }
        else{
            duracionDouble = (double)duracion;
        }
        
        Long millis = DurationUtil.getHoursToMillis(duracionDouble);
        SimpleDateFormat dateFormatter = IRMDStop.dateFormatter;
        Date fechaInicio = dateFormatter.parse(fechaInicioObj.toString());
        Date fechaTermino = ARMDStop.getRealEndDate(fechaInicio, millis);
        return dateFormatter.format(fechaTermino);
    }
    
    /**
     * Mirror of getAutomaticEndDate: the start is worked out back from the parsed end and the
     * duration, then returned as a formatted string.
     */
    private Object getAutomaticStartDate(Object duracion, Object fechaTerminoObj) throws ParseException{
        double duracionDouble;
        if(duracion instanceof BigDecimal){
            duracionDouble = ((BigDecimal)duracion).doubleValue();
        }
        else{
            duracionDouble = (double)duracion;
        }

        Long millis = DurationUtil.getHoursToMillis(duracionDouble);
        SimpleDateFormat dateFormatter = IRMDStop.dateFormatter;
        Date fechaTermino = dateFormatter.parse(fechaTerminoObj.toString());
        Date fechaInicio = ARMDStop.getRealStartDate(millis, fechaTermino);
        return dateFormatter.format(fechaInicio);
    }
        
    /**
     * Parses both date strings, gets the milliseconds between them from ARMDStop.getRealDuration
     * and returns that duration in hours, boxed as an Object; callers unbox it with a double cast.
     */
    private Object getAutomaticDuration(Object fechaInicioObj, Object fechaTerminoObj) throws ParseException{
        SimpleDateFormat dateFormatter = IRMDStop.dateFormatter;
        Date fechaInicio = dateFormatter.parse(fechaInicioObj.toString());
        Date fechaTermino= dateFormatter.parse(fechaTerminoObj.toString());
        Long duracion = ARMDStop.getRealDuration(fechaInicio, fechaTermino);
        Object durationObject = DurationUtil.getMillsToHours(duracion);
        return durationObject;
    }
    
    @Override
    public String getColumnName(int column) {
        return labels.get(column);
    }
    
    /**
     * Spectator sessions can edit nothing. Operators cannot touch the validated column or any
     * validated row. Other columns map to fixed indices of the stop-editables preference, which is
     * read on every call: start 1, end 2, duration 3, code 4, destination 5, cost 6, type 7,
     * symptom 8, mode 9, cause 10, order 11, notice 12, send-notice 13, system stop 16, comment
     * 17. Every other column, including the last-modification columns, is read-only.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        if(RMDCredentialManager.runningEspectador()){
            return false;
        }
        RMDDataManager manager = RMDDataManager.getInstance();
        RMDPersistent preferences = manager.getData();
        List<Boolean> editables = preferences.getStopEditables();
        
        IRMDStop stop = mapStops.get(selectedMachine).get(row);
        if(RMDCredentialManager.runningOperator() && (column == columnValidada || stop.isValidada())){
            return false;
        }
        if(column == columnValidada){
            // Validation can be toggled only when index 0 allows it and the stop's status is 4.
            if(editables.get(0)){
                int status = stop.getStatus();
                return status == 4;
            }
            else{
                return false;
            }
        }
        else{
            if(stop.isValidada()){
                return false;
            }
            else if(column == columnFechaInicio){
                return editables.get(1);
            }
            else if(column == columnFechaTermino){
                return editables.get(2);
            }
            else if(column == columnDuracion){
                return editables.get(3);
            }
            
            else if(column == columnCodigo){
                return editables.get(4);
            }
            else if(column == columnCosto){
                return editables.get(6);
            }
            else if(column == columnTipo){
                return editables.get(7);
            }
            else if(column == columnDestinoFinal){
                return editables.get(5);
            }
            else if(column == columnSintoma){
                return editables.get(8);
            }
            else if(column == columnModo){
                return editables.get(9);
            }
            else if(column == columnCausa){
                return editables.get(10);
            }
            else if(column == columnOrden){
                return editables.get(11);
            }
            else if(column == columnAviso){
                // A notice number is editable only while the row's send-notice flag is set.
                if(editables.get(12)){
                    return (boolean)getValueAt(row, columnEnviarAviso);
                }
                else{
                    return false;
                }
            }
            else if(column == columnEnviarAviso){
                // Sending a notice needs a configured type whose TupleType is an mc type and an
                // empty or unconfigured notice; otherwise control falls through to the final
                // false.
                String tipo = (String) getValueAt(row, columnTipo);
                String aviso = (String) getValueAt(row, columnAviso);
                if(!tipo.equals(Keys.NO_CONFIGURADO) && (aviso.equals(Keys.NO_CONFIGURADO) || aviso.equals(""))){
                    if(TupleType.parse(tipo).isMc()){
                    return editables.get(13);
                    }
                }
                
            }
            else if(column == columnDetSistema){
                return editables.get(16);
            }
            else if(column == columnComentario){
                return editables.get(17);
            }
            else{
                return false;
            }
        }
        return false;
    }
    
    /**
     * Toggles the active flag of each selected row, so removing an inactive row reactivates it.
     * While unfiltered, newly inactive stops move from mapStops to mapFiltered under the
     * selected machine. That machine has a key in both maps.
     */
    public void remove(int[] selectedRows) {
        // The stops are taken first: moving one out of mapStops shifts the rows after it.
        List<IRMDStop> selected = new ArrayList<>();
        // The selected rows are collected before any toggling changes the list.
        for(int row : selectedRows){
            selected.add(getRow(row));
        }
        for(IRMDStop stop : selected){
            boolean activa = stop.isActiva();
            stop.setActiva(!activa);

            stop.updateUltimaModificacion(true);
            // When inactive rows are shown, toggled rows stay in place so they can be toggled
            // back.
            if(!filtered && !stop.isActiva()){
                mapFiltered.get(selectedMachine).add(stop);
                mapStops.get(selectedMachine).remove(stop);
            }
        }
        fireTableDataChanged();
        // Inactive stops do not count in the overlap check, so flags can change after a toggle.
        setOverlaps();
    }
    
    /**
     * Walks every stop of the shown machine, not only the selected rows, and validates those that
     * are active, not yet validated and have status 4.
     */
    public void validateAllSelected(){
        List<IRMDStop> stops = mapStops.get(selectedMachine);
        Iterator it = stops.listIterator();
        while(it.hasNext()){
            IRMDStop stop = (IRMDStop) it.next();
            if(stop.getStatus()==4 && stop.isActiva() && !stop.isValidada()){
                stop.setValidada(true);
                stop.updateUltimaModificacion(true);
            }
        }

        fireTableDataChanged();
    }
    
    /**
     * Marks each selected, unvalidated stop as registered and stamps the change; the exports keep
     * only registered stops.
     */
    public void include(int[] selectedRows) {
        if (selectedRows.length >= 0) {
            
            for(int selectedRow : selectedRows){
                IRMDStop stop = mapStops.get(selectedMachine).get(selectedRow);
                if(!stop.isValidada()){
                    stop.setRegistrada(true);
                    stop.updateUltimaModificacion(true);
                }
            }
            fireTableDataChanged();
        }
    }
    
    /**
     * Clears the registered flag of each selected, unvalidated stop and blanks its
     * last-modification user and date instead of stamping them.
     */
    public void exclude(int[] selectedRows) {
        if (selectedRows.length >= 0) {
            for(int selectedRow : selectedRows){
                IRMDStop stop = mapStops.get(selectedMachine).get(selectedRow);
                if(!stop.isValidada()){
                    stop.setRegistrada(false);
                    stop.setUsuarioUltimaMod(null);
                    stop.setFechaUltimaMod(null);
                }
            }
            fireTableDataChanged();
        }
    }
    
    /**
     * Merges the selected rows into one stop spanning the earliest start to the latest end. It
     * returns -1 if any row is validated and throws if a row lacks a date or the rows differ in
     * equipment code; otherwise it returns the smallest selected index. For example, rows 3 to 5
     * running 08:00–08:20, 08:30–08:50 and 09:00–09:40 become one stop from 08:00 to 09:40, placed
     * at index 3.
     */
    public int group(int[] selectedRows) throws Exception{
        if (selectedRows.length >= 0) {
            for(int selectedRow : selectedRows){
                IRMDStop stop = mapStops.get(selectedMachine).get(selectedRow);
                if(stop.isValidada()){
                    return -1;
                }
            }
            IRMDStop stopAbierta = null;
            int abiertaindex = Integer.MAX_VALUE;
            int minIndex = Integer.MAX_VALUE;
            Long min = Long.MAX_VALUE;
            Long max = Long.MIN_VALUE;
            Long start=null, end=null;
            
            for(int selRow : selectedRows){
                IRMDStop stop = mapStops.get(selectedMachine).get(selRow);
                // If several selected stops are open, the last one found in selection order is
                // reused.
                if(stop.isAbierta()){
                    stopAbierta = stop;
                    abiertaindex=selRow;
                }
                
                Date startDate = stop.getFechaInicioDetencion();
                Date endDate = stop.getFechaTerminoDetencion();
                if(startDate==null || endDate==null){
                    throw new Exception(Keys.MSG_ERROR_AGRUPACION_FECHAS_INICIO_TERMINO);
                }
                start = startDate.getTime();
                end = endDate.getTime();
                min = start<min? start:min;
                max = end>max? end:max;
                minIndex = selRow<minIndex? selRow:minIndex;
            }
            Date startStopDate = new Date(min);
            Date endStopDate = new Date(max);
            // Each text column keeps the common value or becomes unconfigured when the rows
            // differ; cost is summed and the system-stop flag merged through checkBooleanColumn.
            String codigo = checkStringColumn(selectedRows, columnCodigo);
            if(codigo.equals(Keys.NO_CONFIGURADO)){
                throw new Exception(Keys.MSG_ERROR_AGRUPACION_CODIGO_EQUIPO);
            }
            Double costo = checkDoubleColumn(selectedRows, columnCosto);
            String tipo = checkStringColumn(selectedRows, columnTipo);
            String destinoFinal = checkStringColumn(selectedRows, columnDestinoFinal);
            String sintoma = checkStringColumn(selectedRows, columnSintoma);
            String modo = checkStringColumn(selectedRows, columnModo);
            String causa = checkStringColumn(selectedRows, columnCausa);
            String orden = checkStringColumn(selectedRows, columnOrden);
            boolean detSistema = checkBooleanColumn(selectedRows, columnDetSistema);
            String comentario = checkStringColumn(selectedRows, columnComentario);
                
            // remove toggles the active flag of every selected row; when inactive rows are hidden
            // it also takes them out of the list, so minIndex then points where the first of them
            // stood.
            remove(selectedRows);

            // A reused open stop gets the earliest start but keeps its own end, and its duration
            // is recomputed from those two. Having been toggled by remove with the others, its
            // active flag is then set from the merged system-stop value.
            if(stopAbierta!=null){
                stopAbierta.setFechaInicioDetencion(startStopDate);
                
                Object fechaIniObject = stopAbierta.getColumnValueAt(columnFechaInicio);
                Object fechaTerObject = stopAbierta.getColumnValueAt(columnFechaTermino);
                Object durationObject = getAutomaticDuration(fechaIniObject, fechaTerObject);
                
                stopAbierta.setColumnValueAt(durationObject, columnDuracion);
                
                stopAbierta.setCodigoEquipo(codigo);
                stopAbierta.setCostoDetencion(costo);
                stopAbierta.setTipoDetencion(tipo);
                stopAbierta.setDestinoFinal(destinoFinal);
                stopAbierta.setSintomaFalla(sintoma);
                stopAbierta.setModoFalla(modo);
                stopAbierta.setCausaFalla(causa);
                stopAbierta.setOrden(orden);
                stopAbierta.setDetieneSistema(detSistema);
                stopAbierta.setComentario(comentario);
                
                stopAbierta.setActiva(detSistema);
                stopAbierta.setStatus(minFields);
                stopAbierta.updateUltimaModificacion(true);
            }
            else{
                // With no open stop, a new stop is inserted at minIndex and gets the full span.
                add(minIndex);
                IRMDStop newStop = mapStops.get(selectedMachine).get(minIndex);
                newStop.setFechaInicioDetencion(startStopDate);
                newStop.setFechaTerminoDetencion(endStopDate);
                
                Object fechaIniObject = getValueAt(minIndex, columnFechaInicio);
                Object fechaTerObject = getValueAt(minIndex, columnFechaTermino);
                Object durationObject = getAutomaticDuration(fechaIniObject, fechaTerObject);
                
                newStop.setColumnValueAt(durationObject, columnDuracion);
                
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
                newStop.updateUltimaModificacion(true);
            }
            
            // Hidden stops that start strictly inside the new span are deactivated, so they are
            // not counted twice.
            removeHiddenStops(startStopDate, endStopDate);
            fireTableDataChanged();
            return minIndex;
        }
        return -1;
    }
    
    /**
     * Returns the first selected row's flag when all rows agree and true as soon as one differs:
     * false,false gives false, and false,true gives true. selectedRows must not be empty.
     */
    private boolean checkBooleanColumn(int[] selectedRows, int column){
        int firstIndex = selectedRows[0];
        boolean columnValue = (boolean) mapStops.get(selectedMachine).get(firstIndex).getColumnValueAt(column);
        for(int selRow : selectedRows){
            IRMDStop stop = mapStops.get(selectedMachine).get(selRow);
            if(columnValue != (boolean)stop.getColumnValueAt(column)){
                return true;
            }
        }
        return columnValue;
    }
    
    /**
     * The first selected row's value is the reference, and later null cells are ignored. For
     * example, A, null, A gives A, while A, B gives the unconfigured marker, or an empty string
     * for the comment column.
     */
    private String checkStringColumn(int[] selectedRows, int column){
        int firstIndex = selectedRows[0];
        String columnValue = (String) mapStops.get(selectedMachine).get(firstIndex).getColumnValueAt(column);
        for(int selRow : selectedRows){
            IRMDStop stop = mapStops.get(selectedMachine).get(selRow);
            Object valueToCompare = stop.getColumnValueAt(column);
            if(valueToCompare!=null){
                if(!columnValue.equals(valueToCompare.toString())){
                    String returnedStr = column==columnComentario? "":Keys.NO_CONFIGURADO;
                    return returnedStr;
                }
            }
        }
        return columnValue;
    }
    
    /**
     * Sums the column over the selected rows, for example costs 100.0 and 250.5 give 350.5; each
     * cell must hold a number.
     */
    private double checkDoubleColumn(int[] selectedRows, int column){
        double costoTotal = 0;
        for(int selRow : selectedRows){
            IRMDStop stop = mapStops.get(selectedMachine).get(selRow);
            costoTotal+= (double) stop.getColumnValueAt(column);
        }
        return costoTotal;
    }
    
    /**
     * A negative index appends the new stop at the end. Unlike the other insert methods, this one
     * does not recompute overlap flags.
     */
    public void add(int index) {
        IRMDStop rData = StopModeManager.create(selectedMachine);
        rData.updateUltimaModificacion(true);
        if(index>=0){
            mapStops.get(selectedMachine).add(index,rData);
        }
        else{
            mapStops.get(selectedMachine).add(rData);
        }
        fireTableDataChanged();
    }
    
    /**
     * Inserts an open-ended stop with the given start, no end and zero duration, then recomputes
     * overlaps.
     */
    public void add(int index, Date fechaInicio) {
        IRMDStop rData = StopModeManager.create(fechaInicio, null, 0l, selectedMachine);
        rData.updateUltimaModificacion(true);
        mapStops.get(selectedMachine).add(index,rData);
        setOverlaps();
        fireTableDataChanged();
    }
    
    /**
     * Inserts an existing stop at the given index with a fresh status and modification stamp.
     */
    public void addStop(int index, IRMDStop stop){
        stop.updateUltimaModificacion(true);
        stop.setStatus(minFields);
        mapStops.get(selectedMachine).add(index,stop);
        setOverlaps();
        fireTableDataChanged();
    }
    
    /**
     * Overlaps are recomputed before the stop is inserted, so its own flag is not set here. Every
     * stop in the list must have a start date.
     */
    public void pasteStop(IRMDStop stop){
        stop.updateUltimaModificacion(true);
        stop.setStatus(minFields);
        setOverlaps();
        List<IRMDStop> stops = mapStops.get(selectedMachine);
        if(stops.isEmpty()){
            stops.add(stop);
        }
        else{
            
            // The stop goes at the end if it starts strictly after the last row; otherwise before
            // the first row that starts later or at the same time. For example, with starts 08:00,
            // 09:00 and 10:00, a stop starting at 08:30 or at 09:00 goes to index 1. Setting i
            // past the size ends the loop after the insert.
            if(stops.get(stops.size()-1).getFechaInicioDetencion().before(stop.getFechaInicioDetencion())){
                stops.add(stop);
            }
            else{
                boolean added = false;
                for(int i=0 ; i<stops.size() ; i++){
                    if((!added && stops.get(i).getFechaInicioDetencion().after(stop.getFechaInicioDetencion()))
                            || stops.get(i).getFechaInicioDetencion().equals(stop.getFechaInicioDetencion())){
                        stops.add(i, stop);
                        added = true;
                        i = stops.size()+1;
                    }
                }
            }
        }
        
        fireTableDataChanged();
    }
    
    private boolean bothActive(IRMDStop stopA, IRMDStop stopB){
        return stopA.isActiva() && stopB.isActiva();
    }
    
    /**
     * Flags each stop that overlaps any other active stop, comparing every pair in start order.
     * With A 08:00–09:00 and B 08:30–10:00 both are flagged; when A ends at 09:00 and B starts at
     * 09:00 neither is, since before and after are strict. Stops missing the date being compared
     * are skipped.
     */
    public void setOverlaps(){
        List<IRMDStop> stops = mapStops.get(selectedMachine);
        Comparator comp = RMDStopComparatorFactory.getComparator(RMDStop.KEY_FECHA_INICIO);
        Collections.sort(stops, comp);
        for(int i=0; i<stops.size(); i++){
            
            boolean anterior=false, proxima=false;
            if(i!=0){
                for(int j=0; j<i; j++){
                    IRMDStop stopI = stops.get(i);
                    IRMDStop stopJ = stops.get(j);
                    if(stopI.getFechaInicioDetencion()!=null && stopJ.getFechaTerminoDetencion()!=null){
                        if(bothActive(stopI, stopJ) && stopI.getFechaInicioDetencion().before(stopJ.getFechaTerminoDetencion())){
                            anterior = true;
                        }
                    }
                }
            }
            if(i!=stops.size()-1){
                for(int j=i+1; j<stops.size(); j++){
                    IRMDStop stopI = stops.get(i);
                    IRMDStop stopJ = stops.get(j);
                    if(stopI.getFechaTerminoDetencion()!=null && stopJ.getFechaInicioDetencion()!=null){
                        
                        if(bothActive(stopI, stopJ) && stopI.getFechaTerminoDetencion().after(stopJ.getFechaInicioDetencion())){
                            proxima = true;
                        }
                    }
                }
            }
            stops.get(i).setOverlap(anterior || proxima);
        }
        // The list is put back in the user's sort order, reversed if that sort was reversed.
        Comparator compRestore = RMDStopComparatorFactory.getComparator(lastColumnSorted);
        Collections.sort(stops, compRestore);
        if(sorterReverse){
            Collections.reverse(stops);
        }
    }

    public IRMDStop getRow(int row){
        return mapStops.get(selectedMachine).get(row);
    }
    
    public String getSelectedMachine(){
        return selectedMachine;                
    }
    
    /**
     * Switches the shown machine, rebuilds subtree from the chosen node and drops any "default"
     * entry from mapStops before refreshing.
     */
    public void setMachine(IMesNode selectedNode){
        this.selectedMachine = selectedNode.getNickname();
        this.subtree.clear();
        setPostOrdenMap(selectedNode);
        mapStops.remove("default");
        fireTableDataChanged();
    }
    
    /**
     * Walks every descendant of selectedSS. Each stop that equals the selected row's stop within
     * the start and end tolerances, but differs in toString, inherits from it, is stamped and gets
     * a fresh status. Every visited nickname must be a key in mapStops.
     */
    public void inheritData(Subsystem selectedSS, int selectedRow, Long toleranceStart, Long toleranceEnd){
        if(selectedRow>=0){
            final IRMDStop selectedRData = mapStops.get(selectedMachine).get(selectedRow);
            IMesNodeVisitor visitor = new IMesNodeVisitor() {
                @Override
                public void visit(IMesNode node) {
                    String anotherMachine = node.getNickname();
                    if(!mapStops.get(anotherMachine).isEmpty()){
                        for(IRMDStop anotherRData : mapStops.get(anotherMachine)){
                            if(selectedRData.equals(anotherRData, toleranceStart, toleranceEnd) && 
                                    !selectedRData.toString().equals(anotherRData.toString())){

                                anotherRData.inheritStop(selectedRData);
                                anotherRData.updateUltimaModificacion(true);
                                anotherRData.setStatus(minFields);
                            }
                        }  
                    }
                }
            };
            for(Subsystem child : selectedSS.getChilds()){
                child.preOrden(visitor);
            }
            fireTableDataChanged();
        }
    }
    
    /**
     * Climbs while each parent is a LinearMachine and keeps the highest one. For a chain ss, P1
     * linear, P2 linear, P3 not linear, linearParent ends as P2; if the direct parent is not
     * linear, linearParent is left as it was.
     */
    private void setLinearParent(Subsystem ss) {
        Subsystem parent = ss.getParent();
        if(parent!=null){
            if(parent instanceof LinearMachine){
                linearParent = parent;
                setLinearParent(parent);
            }
        }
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
            // Works only when the selected subsystem's direct parent is a LinearMachine, and
            // visits the subtrees of the other children of that parent.
            final IRMDStop selectedRData = mapStops.get(selectedMachine).get(
                    selectedRow);
            Subsystem parent = selectedSS.getParent();
            if (parent != null && parent instanceof LinearMachine) {
                IMesNodeVisitor visitor = new IMesNodeVisitor() {
                    @Override
                    public void visit(IMesNode node) {
                        // Under a stockpile, a node is restricted when it is the stockpile's down
                        // side. Elsewhere, a restriction is lifted only when the parent has a
                        // stockpile child. Restricted nodes are skipped.
                        IMesNode nodeparent = (IMesNode) node.getParent();
                        if (nodeparent instanceof StockpileMachine) {
                            StockpileMachine stockPile = (StockpileMachine) node
                                    .getParent();
                            IMesNode downSubsystem = stockPile.getDown();
                            restricted = node.equals(downSubsystem);
                        } else {
                            for (IMesNode ss : nodeparent.getChilds()) {
                                if (ss instanceof StockpileMachine
                                        && restricted)
                                    restricted = false;
                            }
                        }

                        if (!restricted) {
                            String anotherMachine = node.getNickname();
                            if (!mapStops.get(anotherMachine).isEmpty()) {

                                for (IRMDStop anotherRData : mapStops
                                        .get(anotherMachine)) {
                                    // Matches within the tolerance and differing in toString are
                                    // turned into DDL rows of the selected stop; unlike
                                    // inheritData, no status or modification stamp is updated
                                    // here.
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

    /**
     * The visitor first walks the whole subtree of linearParent, which includes selectedSS, and
     * then walks again each child of linearParent other than selectedSS, so those subtrees are
     * visited twice. It returns the visitor's affected count, or 0 when no row is selected.
     */
    public int autoComplete(Subsystem selectedSS, int selectedRow, Long tolerance, TupleType type, 
            String modoFalla, String causa, String sintoma){
        int affected = 0;
        if(selectedRow>=0){
            final IRMDStop selectedRData = mapStops.get(selectedMachine).get(selectedRow);
            linearParent = selectedSS;
            setLinearParent(selectedSS);
            System.out.println("linearParent[" + linearParent + "]");
            if(linearParent != null){
                AutoCompleteVisitor visitor = new AutoCompleteVisitor(mapStops, tolerance, type, modoFalla, causa, sintoma, selectedRData, selectedSS, minFields, linearParent, true, true);
                linearParent.preOrden(visitor);
                for(Subsystem child : linearParent.getChilds()){
                    if(!child.equals(selectedSS)){
                        child.preOrden(visitor);
                    }
                }
                affected = visitor.getAffected();
            }
        }
        return affected;
    }
    
    /**
     * Iterates over the keys of mapStops merged with mapHidden, but each machine's tuples come
     * from getTuplesFromMachine, which reads mapStops only and skips the overlap check.
     */
    public List<Tuple> getTuplesFromMapRData() throws RMESMinFieldsException, CustomMinFieldsException, 
            NullPointerException, ArrayIndexOutOfBoundsException, RuntimeException, NumberFormatException, OverlapException{
        
        this.tuples = new ArrayList<>();
        Map<String, List<IRMDStop>> finalMap = MapUtilities.MergeStopMaps(mapStops, mapHidden);
        for (Object key : finalMap.keySet()) {
            String machine = key.toString();
            List<Tuple> tuplesFromMachine = getTuplesFromMachine(machine, false);
            tuples.addAll(tuplesFromMachine);
        }
        return this.tuples;
    }
    /**
     * Obtiene los datos del tipo RMDStop
     * @return data
     * @throws RMESMinFieldsException
     * @throws CustomMinFieldsException
     * @throws NullPointerException
     * @throws ArrayIndexOutOfBoundsException
     * @throws RuntimeException
     * @throws NumberFormatException
     * @throws OverlapException 
     */
    public List<IRMDStop> getRMDStops() throws RMESMinFieldsException, CustomMinFieldsException, 
            NullPointerException, ArrayIndexOutOfBoundsException, RuntimeException, NumberFormatException, OverlapException{
         
        this.rRDStops = new ArrayList<>();
        // The hidden table is updated before merging. getRDStopsFromMachine then merges the maps
        // again for each machine.
        MapUtilities.updateHiddenTable(mapHidden);
        Map<String, List<IRMDStop>> finalMap = MapUtilities.MergeStopMaps(mapStops, mapHidden);
        for (Object key : finalMap.keySet()) {
            String machine = key.toString();
            List<IRMDStop> tuplesFromMachine = getRDStopsFromMachine(machine);
            rRDStops.addAll(tuplesFromMachine);
        }
        
        return rRDStops;
    }
    
    /**
     * Reads only the flags last set by setOverlaps; it does not compare any dates.
     */
    public boolean hasOverlap(List<IRMDStop> tuples){
        for (int i = 0; i < tuples.size() ; i++) {
            if(tuples.get(i).isOverlap()){
                return true;
            }
        }
        return false;
    }
        
    /**
     * Collects the registered stops of every machine in mapStops, without min-field checks and
     * without hidden stops.
     */
    public List<IRMDStop> getRMDStopsFull(){
        this.rRDStops = new ArrayList<>();
        for (Object key : mapStops.keySet()) {
            String machine = key.toString();
            List<IRMDStop> tuplesFromMachine = getRMDStopsFromMachineFull(machine);
            rRDStops.addAll(tuplesFromMachine);
        }
        return this.rRDStops;
    }
    
    /**
     * Summarises a machine as a code, checked in this order: 0 no active registered stop, 1
     * adjacent active stops overlap, 5 a registered stop fails the min-field check, 2 an active
     * stop is unregistered, 3 some active stop has status 3, else 4. Inactive stops are ignored.
     * For example, complete registered stops plus one active unregistered stop give 2. The list is
     * sorted by start while scanning and then put back in the user's order.
     */
    public int getStopsStatusFromMachine(String machine){
        boolean vacias=true, excluidas=false, traslape=false, ready=false, incompletas=false, completas;
        RMDDataManager rDataManager = RMDDataManager.getInstance();
        RMDPersistent preferences = rDataManager.getData();
        List<Boolean> minFieldsLocal = preferences.getStopMinFields();
        
        List<IRMDStop> stops = mapStops.get(machine);
        Comparator comp = RMDStopComparatorFactory.getComparator(RMDStop.KEY_FECHA_INICIO);
        Collections.sort(stops, comp);
        
        for(int i=0 ; i<stops.size() ; i++){
            IRMDStop stop = stops.get(i);
            if(stop.isActiva()){     
                if(stop.isRegistrada()){
                    vacias=false;
                    try{
                        stop.convertToTuple(minFieldsLocal);
                    } 
                    catch (CustomMinFieldsException | RMESMinFieldsException e) {
                        incompletas = true;
                    }
                }
                else{
                    excluidas=true;
                }
                if(i>0){
                    IRMDStop previous = stops.get(i-1);
                    if(stop.isActiva() && previous.isActiva()){
                        // Only adjacent stops in start order are compared, unlike setOverlaps.
                        // Stops with a missing start or end date are skipped here.
                        if(stop.getFechaInicioDetencion()!=null && previous.getFechaTerminoDetencion()!=null
                                && stop.getFechaInicioDetencion().before(previous.getFechaTerminoDetencion())){
                            traslape=true;
                        }
                    }
                }
                if(stop.getStatus()==3){
                    ready=true;
                }
            }
        }
        completas = !vacias && !excluidas && !incompletas;
        
        Comparator compRestore = RMDStopComparatorFactory.getComparator(lastColumnSorted);
        Collections.sort(stops, compRestore);
        if(sorterReverse){
            Collections.reverse(stops);
        }
        if(vacias){
            return 0;
        }
        else if(traslape){
            return 1;
        }
        else if(incompletas){
            return 5;
        }
        else if(excluidas){
            return 2;
        }
        else if(ready){
            return 3;
        }
        else{
            return 4;
        }
    }
    /**
     * Obtiene las detenciones registradas de una m\u00e1quina como Tupla
     * @param machine
     * @param withOverlapCheck 
     * @return 
     * @throws cl.cgs.rmesdata.transform.exception.RMESMinFieldsException 
     * @throws cl.cgs.rmesdata.transform.exception.CustomMinFieldsException 
     * @throws java.lang.NullPointerException 
     * @throws java.lang.ArrayIndexOutOfBoundsException 
     * @throws java.lang.NumberFormatException 
     * @throws cl.cgs.rmesdata.transform.exception.OverlapException 
     */
    public List<Tuple> getTuplesFromMachine(String machine, boolean withOverlapCheck) throws RMESMinFieldsException, CustomMinFieldsException, 
            NullPointerException, ArrayIndexOutOfBoundsException, NumberFormatException, OverlapException{
        // Works in the list's current order, which is not sorted here. Registered stops whose
        // start is strictly before their end become tuples; stops of zero or negative length are
        // dropped silently, and the active flag is not checked. A min-field failure in any stop
        // aborts the whole call.
        RMDDataManager rDataManager = RMDDataManager.getInstance();
        RMDPersistent preferences = rDataManager.getData();
        List<Boolean> minFieldsLocal = preferences.getStopMinFields();
        List<Tuple> machineTuples = new ArrayList<>();
        List<IRMDStop> stops = mapStops.get(machine);
        
        for(int i=0 ; i<stops.size() ; i++){
            IRMDStop rData = stops.get(i);
            // Each stop must have both dates, since the check reads them without a null test.
            if(withOverlapCheck && i>0){
                IRMDStop previous = stops.get(i-1);
                if(rData.getFechaInicioDetencion().before(previous.getFechaTerminoDetencion())){   
                    throw new OverlapException(Keys.get("No_se_puede_crear_repositorio_debido_a_traslape"));
                }
            }
            if(rData.isRegistrada() && rData.getFechaInicioDetencion().before(rData.getFechaTerminoDetencion())){
                Tuple tuple = rData.convertToTuple(minFieldsLocal);
                machineTuples.add(tuple);
            }
        }
        
        return machineTuples;
    }
    /**
     * convertToTuple is called only so its exceptions stop the export; the tuple is discarded and
     * the stop itself is returned. This local minFields hides the field.
     */
    public List<IRMDStop> getRDStopsFromMachine(String machine) throws RMESMinFieldsException, CustomMinFieldsException, 
            NullPointerException, ArrayIndexOutOfBoundsException, NumberFormatException{
        
        RMDDataManager rDataManager = RMDDataManager.getInstance();
        RMDPersistent preferences = rDataManager.getData();
        List<Boolean> minFields = preferences.getStopMinFields();
        List<IRMDStop> machineTuples = new ArrayList<>();

        Map<String, List<IRMDStop>> finalMap = MapUtilities.MergeStopMaps(mapStops, mapHidden);
        for(IRMDStop rData : finalMap.get(machine)){
            if(rData.isRegistrada()){
                rData.convertToTuple(minFields);
                machineTuples.add(rData);
            }
        }
        
        return machineTuples;
    }
    
    /**
     * Registered stops of mapStops only, with no conversion and no hidden stops.
     */
    public List<IRMDStop> getRMDStopsFromMachineFull(String machine){
        List<IRMDStop> machineTuples = new ArrayList<>();

        for(IRMDStop rData : mapStops.get(machine)){
            if(rData.isRegistrada()){
                machineTuples.add(rData);
            }
        }
        return machineTuples;
    }
    
    /**
     * Builds the headers in index order from StopModeManager keys, so header i names model column
     * i.
     */
    private void setLabels(){
        this.labels = new ArrayList<>();
        for(int index=0 ; index<StopModeManager.NUMBER_OF_FIELDS_VISIBLE ; index++){
            this.labels.add(index, StopModeManager.getKeyFromIndex(index));
        }
    }
    
    public int getRowsOfSelectedMachine() {
        return mapStops.get(selectedMachine).size();
    }
    
    /**
     * Returns the live map, not a copy.
     */
    public Map<String, List<IRMDStop>> getMapRData(){
        return this.mapStops;
    }
    
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return StopModeManager.getClassFromIndex(columnIndex);
    }

    /**
     * Adds the node before its children, so subtree ends in parent-before-child order. Each node
     * is cast to Subsystem.
     */
    private void setPostOrdenMap(IMesNode node) {
        RMDSubsystem rss = new RMDSubsystem((Subsystem)node);
        subtree.add(rss);
        for(IMesNode child : node.getChilds()){
             setPostOrdenMap(child);
        }
    }
    
    /**
     * Must be called before any end date is edited.
     */
    public void setEndDate(Date endDate){
        this.endDate = endDate;
    }
    
    /**
     * Choosing the same key again flips the direction, and a new key starts ascending: start,
     * start gives a reversed start-date order. Every machine's list is sorted, not only the shown
     * one. The key is remembered even when no comparator exists for it.
     */
    public void sortByField(String fieldKey) {
        Comparator comp = RMDStopComparatorFactory.getComparator(fieldKey);

        if(fieldKey.equals(lastColumnSorted)){
            sorterReverse = !sorterReverse;
        }
        else{
            lastColumnSorted = fieldKey;
            sorterReverse = false;
        }
        
        if(comp != null){
            for (String key : mapStops.keySet()) {
                List<IRMDStop> stops = mapStops.get(key);
                Collections.sort(stops, comp);
                if(sorterReverse){
                    Collections.reverse(stops);
                }
            }
        }
    }
    
    /**
     * Sorts every machine ascending by start without touching lastColumnSorted or sorterReverse,
     * so a later setOverlaps puts the user's previous order back.
     */
    public void sortByDefault(){
        Comparator comp = RMDStopComparatorFactory.getComparator(RMDStop.KEY_FECHA_INICIO);
        if(comp != null){
            for (String key : mapStops.keySet()) {
                List<IRMDStop> stops = mapStops.get(key);
                Collections.sort(stops, comp);
            }
        }
    }
    
    /**
     * Returns the stop's typed values for a field key: dates as Date, duration as milliseconds and
     * flags as booleans, rather than the cell forms. An unknown key gives null.
     */
    public Object getValueByColumn(int row, String column){
        IRMDStop stop =  mapStops.get(selectedMachine).get(row);
        if(column.equals(RMDStop.KEY_VALIDADA)){
            return stop.isValidada();
        }
        else if(column.equals(RMDStop.KEY_FECHA_INICIO)){
            return stop.getFechaInicioDetencion();
        }
        else if(column.equals(RMDStop.KEY_FECHA_TERMINO)){
            return stop.getFechaTerminoDetencion();
        }
        else if(column.equals(RMDStop.KEY_DURACION)){
            return stop.getDuracionDetencion();
        }
        else if(column.equals(RMDStop.KEY_CODIGO_EQUIPO)){
            return stop.getCodigoEquipo();
        }
        else if(column.equals(RMDStop.KEY_COSTO)){
            return stop.getCostoDetencion();
        }
        else if(column.equals(RMDStop.KEY_TIPO)){
            return stop.getTipoDetencion();
        }       
        else if(column.equals(RMDStop.KEY_DESTINO)){
            return stop.getDestinoFinal();
        }
        else if(column.equals(RMDStop.KEY_SINTOMA)){
            return stop.getSintomaFalla();
        }
        else if(column.equals(RMDStop.KEY_MODO)){
            return stop.getModoFalla();
        }
        else if(column.equals(RMDStop.KEY_CAUSA)){
            return stop.getCausaFalla();
        }
        else if(column.equals(RMDStop.KEY_ORDEN)){
            return stop.getOrden();
        }
        else if(column.equals(RMDStop.KEY_AVISO)){
            return stop.getAviso();
        }
        else if(column.equals(RMDStop.KEY_ENVIAR_AVISO)){
            return stop.getEnviarAviso();
        }
        else if(column.equals(RMDStop.KEY_DET_SISTEMA)){
            return stop.getDetieneSistema();
        }
        else if(column.equals(RMDStop.KEY_COMENTARIO)){
            return stop.getComentario();
        }
        else if(column.equals(RMDStop.KEY_FECHA_ULTIMA_MOD)){
            return stop.getFechaUltimaMod();
        }
        else if(column.equals(RMDStop.KEY_USUARIO_ULTIMA_MOD)){
            return stop.getUsuarioUltimaMod();
        }
        return null;
    }
    
    public boolean isReversedSort(){
        return this.sorterReverse;
    }
    
    public String getLastColumnSorted(){
        return this.lastColumnSorted;
    }

    /**
     * Deactivates stops in both hidden lists of the shown machine that start strictly between
     * start and End. For a span 08:00–09:40, a hidden stop starting at 08:00 or at 09:40 stays
     * active. Every such stop must have a start date.
     */
    private void removeHiddenStops(Date start, Date End) {
        List<IRMDStop> hiddenList = mapHidden.get(selectedMachine);
        if(hiddenList != null){
            for(IRMDStop stop : mapHidden.get(selectedMachine)){
                if(stop.getFechaInicioDetencion().after(start) && stop.getFechaInicioDetencion().before(End)){
                    stop.setActiva(false);
                }
            }
        }
        List<IRMDStop> hiddenListDB = mapHiddenDB.get(selectedMachine);
        if(hiddenListDB != null){
            for(IRMDStop stop : hiddenListDB){
                if(stop.getFechaInicioDetencion().after(start) && stop.getFechaInicioDetencion().before(End)){
                    stop.setActiva(false);
                }
            }
        }
    }

    /**
     * true shows inactive stops again, and false hides them; filtered records the state for
     * remove.
     */
    public void filter(boolean filterToggle) {
        this.filtered = filterToggle;
        if(!filterToggle)
            filterOut();
        else
            filterIn();
        
    }

    /**
     * Inactive stops are collected first and removed in a second loop, so no list is changed while
     * it is being iterated. Each mapStops key needs a matching mapFiltered key.
     */
    public void filterOut() {
        for(String machine : mapStops.keySet()){
            for(IRMDStop stop : mapStops.get(machine)){
                if(!stop.isActiva()){
                    mapFiltered.get(machine).add(stop);
                }
            }
            for(IRMDStop stop : mapFiltered.get(machine)){
                mapStops.get(machine).remove(stop);
            }
        }
    }

    /**
     * Returned stops are appended at the end of each list, so they stay out of start order until
     * the next sort.
     */
    private void filterIn() {
        for(String machine : mapFiltered.keySet()){
            mapStops.get(machine).addAll(mapFiltered.get(machine));
            mapFiltered.get(machine).clear();
        }
        System.out.println("breakpoint");
    }
}
