package cl.cgs.rmesdata.transform.table.stops.renderer;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.FilterManager;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTableModel;
import cl.cgs.rmesdata.transform.table.stops.editor.IRMDComboboxCellEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Renderer para las celdas (que no sean del checkbox). Los otros componentes de 
 * la tabla, usan el renderer por defecto (del JTable). 
 * Usa un patron decorator para lograr sus objetivos.
 */
public class RMDStopCellRenderer implements TableCellRenderer   {

    private TableCellRenderer delegate; // Renderer por defecto. Es sobrecargado con el RMDStopCellRenderer
    private TableColumnModel tableColumnModel;
    private Subsystem selectedSS;
    
    // Limites de los intervalos para colorear las paradas.
    private Double INTV_YELLOW_FROM;
    private Double INTV_YELLOW_TO;
    private Double INTV_RED_FROM;
    private Double INTV_RED_TO;

    /**
     * Model column indexes derived from the keys; indexVisible maps them to their current view
     * positions.
     */
    private int INDEX_FECHAINICIO = StopModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada);
    private int INDEX_FECHATERMINO = StopModeManager.getIndexFromKey(Keys.Fecha_Termino_Parada);
    
    private int INDEX_DURACION = StopModeManager.getIndexFromKey(Keys.Duracion);
    private int INDEX_TIPO = StopModeManager.getIndexFromKey(Keys.Tipo);
    private int INDEX_DESTINO = StopModeManager.getIndexFromKey(Keys.Destino_Final_Evento);
    private int INDEX_SINTOMA = StopModeManager.getIndexFromKey(Keys.Sintoma);
    private int INDEX_MODO = StopModeManager.getIndexFromKey(Keys.Modo);
    private int INDEX_CAUSA = StopModeManager.getIndexFromKey(Keys.Causa);
        
    // bicolor alerta de paradas.
    public static final Color COLOR_YELLOW =  new Color(250, 250, 150);
    public static final Color COLOR_RED    =  new Color(250, 100, 100);
    
    private final String alertImageRecourse = "/cl/cgs/rmesdata/gui/icons/alert.png";
    private final String validImageRecourse   = "/cl/cgs/rmesdata/gui/icons/valid.png";
    private final String invalidImageRecourse   = "/cl/cgs/rmesdata/gui/icons/invalid.png";

    ImageIcon alertIcon = new javax.swing.ImageIcon (RMDStopCellRenderer.class.getResource(alertImageRecourse));
    ImageIcon validIcon   = new javax.swing.ImageIcon (RMDStopCellRenderer.class.getResource(validImageRecourse));
    ImageIcon invalidIcon   = new javax.swing.ImageIcon (RMDStopCellRenderer.class.getResource(invalidImageRecourse));
    
    private Map<Integer, Integer> indexVisible;

    private final DecimalFormat decimalFormat = new DecimalFormat("00");
    
    
    /** Constructor */
    public RMDStopCellRenderer (
            TableColumnModel tableColumnModel,
            Map<String, Double> filters,
            IMesNode selectedNode
            ) {
        
        // The cast throws if the selected node is not a Subsystem.
        this.selectedSS = (Subsystem)selectedNode;
        this.delegate = new DefaultTableCellRenderer();
        this.tableColumnModel = tableColumnModel;
        
        // Read the filters for the intervals
        INTV_YELLOW_FROM    = FilterManager.getHoursFromDouble(filters.get("IntervalYellow_FROM"), filters.get("IntervalYellow_UNIT"));
        INTV_YELLOW_TO      = FilterManager.getHoursFromDouble(filters.get("IntervalYellow_TO"), filters.get("IntervalYellow_UNIT"));
        INTV_RED_FROM       = FilterManager.getHoursFromDouble(filters.get("IntervalRed_FROM"), filters.get("IntervalRed_UNIT"));
        INTV_RED_TO         = FilterManager.getHoursFromDouble(filters.get("IntervalRed_TO"), filters.get("IntervalRed_UNIT"));

        // preferencias de usuario
        RMDDataManager manager = RMDDataManager.getInstance();
        RMDPersistent preferences = manager.getData();
        indexVisible = preferences.getIndexVisible();       
    }
    
    /** Renderer for cells other than the checkbox.
     *  This method is sent to the renderer by the jtable.
     */
    @Override
    public Component getTableCellRendererComponent
                    (   JTable table,    
                        Object value,       
                        boolean isSelected,    // true if the cell is to be rendered with the selection highlighted; otherwise false    
                        boolean hasFocus,      // if true, render cell appropriately.    
                        int row,    
                        int column     
                    ) {
        
        // Almost all is done by the default renderer, so get the standard component
        JLabel label = (JLabel)delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        /* para determinar el número de columna que se muestra dado que las columnas 
         * pueden estar movidas. para saber el asociado, vea el indexVisible */
        for(int col=0; col<tableColumnModel.getColumnCount(); col++) {
            // Recomputed on every render because columns may have been moved since the last call.
            indexVisible.put(StopModeManager.getIndexFromKey(table.getColumnName(col)), col);
        }
        
        // texto gris si el subsistema tiene un padre en stand-by
        if(RMDSubsystem.hasStandByParent(selectedSS)) {
            label.setForeground(Color.GRAY);
        }
        else {
            label.setForeground(Color.BLACK);
        }
        
        // define la fuente y el color del texto de la celda
        RMDStopTableModel model = (RMDStopTableModel)table.getModel(); // get the model to get Rows and get the status
        IRMDStop stop = model.getRow(row);
        // A complete stop (status 4) makes the row bold; other rows keep whatever font the
        // delegate gives back.
        if(stop.getStatus()==4) {
            label.setFont(new Font("Tahoma", Font.BOLD, 11));
        }
        String fechaInicio = (String)table.getValueAt(row, indexVisible.get(INDEX_FECHAINICIO));
        String fechaTermino = (String)table.getValueAt(row, indexVisible.get(INDEX_FECHATERMINO));
        // A stop with a start date but no end date is drawn in red, overriding the gray used for
        // stand-by parents.
        if((fechaInicio!=null)&&(fechaTermino==null)) {
            label.setForeground(Color.RED);
        }
        
        
        // crea el color del fondo de la celda
        Color colorBackground = table.getBackground();
        if (isSelected) {
            colorBackground = table.getSelectionBackground();
        }
        else {
            // Get data to base coloring 
            Object duracionObject = table.getValueAt(row, indexVisible.get(INDEX_DURACION));
            // Throws if the duration cell is null or not numeric.
            Double duracion = Double.parseDouble(duracionObject.toString());

            // Todo depende de la duracion
            if          (duracion <  INTV_YELLOW_FROM)      {   colorBackground = Color.WHITE;     }
            else if     (INTV_YELLOW_FROM <= duracion      && duracion <  INTV_YELLOW_TO)  {   colorBackground = COLOR_YELLOW; }
            else if     (INTV_RED_FROM    <= duracion      && duracion <  INTV_RED_TO   )  {   colorBackground = COLOR_RED;    }
        }
        label.setBackground(colorBackground);
        
        
        /* determina la etiqueta de la celda (valor). En el caso de columnas 
         * editables, si ellas tienen valores que no incluye el mapa del editor, 
         * se les coloca el valor no configurado. */
        if(value==null) {
            // Null values keep the delegate's empty text but still get the colors and font set
            // above.
            return label;
        }
        String mappedValue = value.toString();
        
        // formatea el valor segun la columna
        if(column == indexVisible.get(INDEX_DURACION)) {
            Double valueDouble = null;
            if(value instanceof BigDecimal) {
                BigDecimal big = (BigDecimal)value;
                valueDouble = big.doubleValue();
            }
            else
            if(value instanceof Double) {
                valueDouble = (Double)value;
            }
            // Duration is in hours, rounded to whole seconds; e.g. 1.5125 h gives 5445 s, shown as
            // 01:30:45.
            Long secondsCount = new Double(Math.round(valueDouble * 3600)).longValue(); // count in seconds
            int secs = (int)(secondsCount % 60); // only the seconds to print
            secondsCount -= secs;
            long minutesCount = secondsCount / 60L; // count in minutes
            long mins = minutesCount % 60;
            minutesCount -= mins;
            long hours = minutesCount / 60L; // count in hours
            // Hours are not capped at 24, and "00" pads to at least two digits, so 125 hours
            // prints as 125.
            mappedValue = decimalFormat.format(hours) + ":" + decimalFormat.format(mins) + ":" + decimalFormat.format(secs);
        }
        else
            if(value instanceof Date) {
                SimpleDateFormat dateFormatter = IRMDStop.dateFormatter;
                mappedValue = dateFormatter.format((Date)value);
            }
        else
            if((column == indexVisible.get(INDEX_TIPO))    || 
                (column == indexVisible.get(INDEX_SINTOMA)) ||
                (column == indexVisible.get(INDEX_DESTINO)) ||
                (column == indexVisible.get(INDEX_MODO))    || 
                (column == indexVisible.get(INDEX_CAUSA ))    
                    ) {

            // busca el valor del tipo recuperando un mapa especificado por el cellEditor. 
            String tipoStr = (String)table.getValueAt(row, indexVisible.get(INDEX_TIPO));
            
            // Recupera el mapa para la columna a partir del editor de celdas.
            IRMDComboboxCellEditor comboboxCellEditor = (IRMDComboboxCellEditor)(tableColumnModel.getColumn(column).getCellEditor());
            // The combobox editor supplies the code-to-text map; tipoStr is passed along because
            // the map can depend on the row's type.
            Map<String, String> map = comboboxCellEditor.getMap(table, value, isSelected, row, column, tipoStr);
            
            // busca el significado del codigo en el mapa y toma el valor o el no configurado, si no es especificado.
            String mappedcode = map.get(value.toString());           
            // An unknown or empty code is replaced by NO_CONFIGURADO both on screen and in the
            // model.
            if(mappedcode==null || mappedcode.equals("")) {
                mappedValue = Keys.NO_CONFIGURADO;
                               
                // guarda el valor no configurado en la columna del modelo asociada a la columna visible
                int invisibleColumn = -1;
                Set<Map.Entry<Integer, Integer>> set = indexVisible.entrySet();
                // Reverse lookup from view position to model column; if none matches, -1 is passed
                // to setValueAt.
                for(Map.Entry<Integer,Integer> entry : set) {
                    if(column == entry.getValue()) {
                        invisibleColumn = entry.getKey(); // la verdadera columna
                    }
                }
                // Writing to the model from inside a render changes the data as a side effect of
                // painting.
                model.setValueAt(mappedValue, row, invisibleColumn);            
            }
            else {
                mappedValue = mappedcode;
            }
        }
                        
        // imprime el texto
        label.setText(mappedValue);
        return label;
    }

    /**
     * The subsystem shown in the table; the cast throws if the node is not a Subsystem.
     */
    public void setSelectedSS(IMesNode selectedNode) {
        this.selectedSS = (Subsystem) selectedNode;
    }

    public void setTableColumnModel(TableColumnModel tableColumnModel) {
        this.tableColumnModel = tableColumnModel;
    }

    /**
     * Re-reads the column positions from the stored preferences, for when they hold another map.
     */
    public void updateIndexVisible() {
        RMDDataManager manager = RMDDataManager.getInstance();
        RMDPersistent preferences = manager.getData();
        indexVisible = preferences.getIndexVisible();
    }
}
