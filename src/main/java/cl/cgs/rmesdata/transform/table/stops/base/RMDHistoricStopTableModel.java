/*
 * Exposes a list of historic stop records to a JTable as a read-only grid, with one row per record
 * and columns identified by the COLUMN_INDEX constants. getValueAt turns each column into a
 * display value and formats dates as text with the shared IRMDHistoricStop formatter.
 * getColumnName reuses the RMDStop field keys as headers, and getColumnClass tells Swing which
 * columns hold booleans. The list is read on every call, so row count and contents follow whatever
 * it holds at paint time, and isRowActiva lets callers ask whether a record is active.
 */
package cl.cgs.rmesdata.transform.table.stops.base;

import cl.cgs.rmesdata.transform.core.data.stops.RMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.historic.IRMDHistoricStop;
import cl.cgs.rmesdata.transform.core.manager.stop.historic.HistoricStopModeManager;
import cl.cgs.rmesdata.transform.table.IHistoricTableModel;

import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class RMDHistoricStopTableModel extends AbstractTableModel implements IHistoricTableModel{
    
    /**
     * Kept exactly as passed in; the model never adds, removes or copies entries.
     */
    private List<IRMDHistoricStop> stopList;
    /**
     * The visible column count comes from HistoricStopModeManager, and JTable only requests
     * indices from 0 up to this count minus one.
     */
    public static final int TABLE_COLUMNS = HistoricStopModeManager.NUMBER_OF_FIELDS_VISIBLE;
    /**
     * Each value must stay unique, because the switches in getValueAt and getColumnName and the
     * checks in getColumnClass all branch on these numbers.
     */
    public static final int COLUMN_INDEX_FECHA_ULTIMA_MOD   = 0;
    public static final int COLUMN_INDEX_USUARIO_ULTIMA_MOD = 1;
    public static final int COLUMN_INDEX_VALIDADA           = 2;
    public static final int COLUMN_INDEX_FECHA_INICIO       = 3;
    public static final int COLUMN_INDEX_FECHA_TERMINO      = 4;
    public static final int COLUMN_INDEX_DURACION           = 5;
    public static final int COLUMN_INDEX_TIPO               = 6;
    public static final int COLUMN_INDEX_MODO               = 7;
    public static final int COLUMN_INDEX_CAUSA              = 8;
    public static final int COLUMN_INDEX_SINTOMA            = 9;
    public static final int COLUMN_INDEX_COSTO              = 10;
    public static final int COLUMN_INDEX_CODIGO_EQUIPO      = 11;
    public static final int COLUMN_INDEX_DESTINO            = 12;
    public static final int COLUMN_INDEX_ORDEN              = 13;
    public static final int COLUMN_INDEX_AVISO              = 14;
    public static final int COLUMN_INDEX_ENVIAR_AVISO       = 15;
    public static final int COLUMN_INDEX_DET_SISTEMA        = 16;
    public static final int COLUMN_INDEX_COMENTARIO         = 17;
    /**
     * Has no case in getValueAt or getColumnName, so both return null for this index, while
     * getColumnClass still lists it among the Boolean columns.
     */
    public static final int COLUMN_INDEX_ACTIVA             = 18;
    
    public RMDHistoricStopTableModel(List<IRMDHistoricStop> stopList){
        this.stopList = stopList;
    }

    @Override
    public int getRowCount() {
        return stopList.size();
    }

    @Override
    public int getColumnCount() {
        return TABLE_COLUMNS;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object returnObject = null;
        switch(columnIndex){
            case COLUMN_INDEX_FECHA_ULTIMA_MOD: {
                // A missing last-modification date becomes an empty string rather than null, so
                // the cell renders blank.
                if(stopList.get(rowIndex).getFechaUltimaMod() != null) returnObject = IRMDHistoricStop.dateFormatter.format(stopList.get(rowIndex).getFechaUltimaMod());
                else returnObject = "";
                break;
            }
            case COLUMN_INDEX_USUARIO_ULTIMA_MOD: {
                returnObject = stopList.get(rowIndex).getUsuarioUltimaMod();
                break;
            }
            case COLUMN_INDEX_VALIDADA: {
                // Boxed into a Boolean, which matches getColumnClass, so Swing draws a check box
                // here.
                returnObject = stopList.get(rowIndex).isValidada();
                break;
            }
            case COLUMN_INDEX_FECHA_INICIO: {
                returnObject = IRMDHistoricStop.dateFormatter.format(stopList.get(rowIndex).getFechaInicio());
                break;
            }
            case COLUMN_INDEX_FECHA_TERMINO: {
                // The same empty-string fallback applies to a stop with no end date.
                Date ft = stopList.get(rowIndex).getFechaTermino();
                if(ft != null) returnObject = IRMDHistoricStop.dateFormatter.format(stopList.get(rowIndex).getFechaTermino());
                else returnObject = "";
                break;
            }
            case COLUMN_INDEX_DURACION: {
                // Returned as is, not formatted; how it looks is left to the renderer.
                returnObject = stopList.get(rowIndex).getDuracion();
                break;
            }
            case COLUMN_INDEX_TIPO: {
                returnObject = stopList.get(rowIndex).getTipo();
                break;
            }
            case COLUMN_INDEX_MODO: {
                returnObject = stopList.get(rowIndex).getModo();
                break;
            }
            case COLUMN_INDEX_CAUSA: {
                returnObject = stopList.get(rowIndex).getCausa();
                break;
            }
            case COLUMN_INDEX_SINTOMA: {
                returnObject = stopList.get(rowIndex).getSintoma();
                break;
            }
            case COLUMN_INDEX_COSTO: {
                returnObject = stopList.get(rowIndex).getCosto();
                break;
            }
            case COLUMN_INDEX_CODIGO_EQUIPO: {
                returnObject = stopList.get(rowIndex).getCodigoEquipo();
                break;
            }
            case COLUMN_INDEX_DESTINO: {
                returnObject = stopList.get(rowIndex).getDestinoFinal();
                break;
            }
            case COLUMN_INDEX_ORDEN: {
                returnObject = stopList.get(rowIndex).getOrden();
                break;
            }
            case COLUMN_INDEX_AVISO: {
                returnObject = stopList.get(rowIndex).getAviso();
                break;
            }
            case COLUMN_INDEX_ENVIAR_AVISO: {
                returnObject = stopList.get(rowIndex).getEnviarAviso();
                break;
            }
            case COLUMN_INDEX_DET_SISTEMA: {
                returnObject = stopList.get(rowIndex).getDetieneSistema();
                break;
            }
            case COLUMN_INDEX_COMENTARIO: {
                returnObject = stopList.get(rowIndex).getComentario();
                break;
            }
            // An index with no case leaves the value null.
            default: {
                break;
            }
        }
        return returnObject;
    }
    
    @Override
    public String getColumnName(int columnIndex) {
        // Headers are the RMDStop key strings themselves rather than separate labels; an index
        // with no case gets a null name.
        String colName = null;
        switch(columnIndex){
            case COLUMN_INDEX_FECHA_ULTIMA_MOD: {
                colName = RMDStop.KEY_FECHA_ULTIMA_MOD;
                break;
            }
            case COLUMN_INDEX_USUARIO_ULTIMA_MOD: {
                colName = RMDStop.KEY_USUARIO_ULTIMA_MOD;
                break;
            }
            case COLUMN_INDEX_VALIDADA: {
                colName = RMDStop.KEY_VALIDADA;
                break;
            }
            case COLUMN_INDEX_FECHA_INICIO: {
                colName = RMDStop.KEY_FECHA_INICIO;
                break;
            }
            case COLUMN_INDEX_FECHA_TERMINO: {
                colName = RMDStop.KEY_FECHA_TERMINO;
                break;
            }
            case COLUMN_INDEX_DURACION: {
                colName = RMDStop.KEY_DURACION;
                break;
            }
            case COLUMN_INDEX_TIPO: {
                colName = RMDStop.KEY_TIPO;
                break;
            }
            case COLUMN_INDEX_MODO: {
                colName = RMDStop.KEY_MODO;
                break;
            }
            case COLUMN_INDEX_CAUSA: {
                colName = RMDStop.KEY_CAUSA;
                break;
            }
            case COLUMN_INDEX_SINTOMA: {
                colName = RMDStop.KEY_SINTOMA;
                break;
            }
            case COLUMN_INDEX_COSTO: {
                colName = RMDStop.KEY_COSTO;
                break;
            }
            case COLUMN_INDEX_CODIGO_EQUIPO: {
                colName = RMDStop.KEY_CODIGO_EQUIPO;
                break;
            }
            case COLUMN_INDEX_DESTINO: {
                colName = RMDStop.KEY_DESTINO;
                break;
            }
            case COLUMN_INDEX_ORDEN: {
                colName = RMDStop.KEY_ORDEN;
                break;
            }
            case COLUMN_INDEX_AVISO: {
                colName = RMDStop.KEY_AVISO;
                break;
            }
            case COLUMN_INDEX_ENVIAR_AVISO: {
                colName = RMDStop.KEY_ENVIAR_AVISO;
                break;
            }
            case COLUMN_INDEX_DET_SISTEMA: {
                colName = RMDStop.KEY_DET_SISTEMA;
                break;
            }
            case COLUMN_INDEX_COMENTARIO: {
                colName = RMDStop.KEY_COMENTARIO;
                break;
            }
            default: {
                break;
            }
        }
        return colName;
    }
    
    
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Only these four flag columns report Boolean, which makes JTable's default renderer draw
        // check boxes; every other column, dates included, reports String, since getValueAt turns
        // dates into text.
        if(            
            columnIndex == COLUMN_INDEX_VALIDADA 
            || columnIndex == COLUMN_INDEX_ENVIAR_AVISO
            || columnIndex == COLUMN_INDEX_DET_SISTEMA
            || columnIndex == COLUMN_INDEX_ACTIVA
        ){
            return Boolean.class;
        }
        else return String.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Every cell is read-only, whatever the row or column.
        return false;
    }

    @Override
    public boolean isRowActiva(int row) {
        // Indexes the list directly, so row is a model index, and callers working in sorted view
        // order must convert it first.
        return stopList.get(row).isActiva();
    }
}
