/*
 * Shows the details of one selected Subsystem in a vertically split Swing panel. The top table
 * lists property and value pairs, and the bottom table lists the subsystem's tuples under the
 * "Detenciones" title. Callers pass the subsystem to setSelectedSubsystem and then call
 * updateForm, which hands it to both inner table models and fires a data change so the tables
 * redraw. The generated initComponents builds the widgets with placeholder models. initValues then
 * swaps in the real models, a renderer, column widths and CSV-export popups, so it must run after
 * initComponents.
 */
package cl.cgs.rmes.main.hidden;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.action.TableExportCsvAction;

import java.awt.Component;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class InfoPanel extends javax.swing.JPanel {

    /**
     * The pattern prints up to three decimals and drops trailing zeros, so 2.5 prints as "2.5",
     * 3.0 as "3" and 1.23456 as "1.235"; only the renderer's duration column uses it.
     */
    private DecimalFormat df = new DecimalFormat("0.###");

    private InfoTableModel modelInfo;
    private TuplesTableModel modelTuples;

    /**
     * Stays null until setSelectedSubsystem is called; while null, the info table shows empty
     * values and the tuple table shows no rows.
     */
    private Subsystem selectedSubsystem = null;

    /** Creates new form InfoPanel */
    public InfoPanel() {
        initComponents();
        // Must follow initComponents, because it needs the tables that method creates and replaces
        // the placeholder models that method sets on them.
        initValues();
    }

    private void initValues() {

        modelInfo = new InfoTableModel();
        tableInfo.setModel(modelInfo);
        // One width per InfoTableModel column, in order: Propiedad, then Valor.
        TableUtilities.widths(tableInfo, new int[]{250,550});
        JPopupMenu popup1 = TableUtilities.addEmptyPopup(tableInfo);
        popup1.add(new TableExportCsvAction(tableInfo));



        modelTuples = new TuplesTableModel();
        tableDetentions.setModel(modelTuples);
        // TuplesTableModel reports Object.class for every column, so this one renderer formats all
        // five columns, dates and durations included.
        tableDetentions.setDefaultRenderer(Object.class, new TupleTableRenderer());
        // Five widths for the five tuple columns, in the order of TuplesTableModel.colNames.
        TableUtilities.widths(tableDetentions, new int[]{150,150,80,80,150});

        JPopupMenu popup2 = TableUtilities.addEmptyPopup(tableDetentions);
        popup2.add(new TableExportCsvAction(tableDetentions));
        
    }

    /**
     * Only stores the reference; nothing on screen changes until updateForm runs.
     */
    public void setSelectedSubsystem(Subsystem selectedSubsystem) {
        this.selectedSubsystem = selectedSubsystem;
    }

    /**
     * Both tables are refreshed from the current subsystem; a null subsystem gives a null tuple
     * list, which TuplesTableModel shows as zero rows.
     */
    public void updateForm() {
        //datos del sistema
        modelInfo.setSs(selectedSubsystem);
        modelInfo.fireTableDataChanged();
        //detenciones!
        modelTuples.setTupleList(selectedSubsystem != null ? selectedSubsystem.getTuples() : null);
        modelTuples.fireTableDataChanged();
    }


    /**
     * Always has nine rows, one per rowNames entry, and the switch in getValueAt must keep the
     * same order as rowNames.
     */
    private class InfoTableModel extends AbstractTableModel {

        private String[] colNames = new String[] {"Propiedad", "Valor"};
        private String[] rowNames = new String[] {"Nombre", "Nick", "Impacto", "MinToWork", "Contiene Detenciones?",
                                         "Inicio Detenciones Propias", "Fin  Detenciones Propias",
                                         "Inicio Detenciones Descendientes", "Fin Detenciones Descendientes"};

        private Subsystem ss;

        /*package*/ InfoTableModel() {
            
        }

        public void setSs(Subsystem ss) {
            this.ss = ss;
        }

        @Override
        public int getRowCount() {
            return rowNames.length;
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
        public Object getValueAt(int rowIndex, int columnIndex) {

            if(columnIndex == 0) {
                //en este caso, devuelve siempre la propiedad correspondiente al numero de fila
                return rowNames[rowIndex];
            } else {
                //esto es Valor
                if(ss == null) {
                    return "";
                } else {
                    // Runs for every Valor cell, so the imported data, its range and the data
                    // interval are fetched again for each of the nine rows; getImportedData must
                    // not return null here, since it is dereferenced at once.
                    IHistoricData hd = ss.getImportedData();
                    boolean hasTuples = (hd.getTuples() != null && !hd.getTuples().isEmpty());
                    Date[] tuplesRange = hd.getTuplesRange();
                    IInterval dataInterval = Utilities.getDataInterval(ss);

                    switch(rowIndex) {
                        case 0: return ss.getName();
                        case 1: return ss.getNickname();
                        case 2: return ss.getImpact();
                        case 3: return ss.getMinToWork();
                        case 4: return hasTuples ? "Si" : "No";
                        // Index 0 of the range is shown as the start of own detentions and index 1
                        // as their end; a null range prints "-".
                        case 5: return tuplesRange!=null ? DateFormatRmes.getInstance().format(tuplesRange[0]) : "-";
                        case 6: return tuplesRange!=null ? DateFormatRmes.getInstance().format(tuplesRange[1]) : "-";
                        // Rows 7 and 8 take their dates from the interval that Utilities derives
                        // for the subsystem, with "-" when none exists.
                        case 7: return dataInterval!=null ? DateFormatRmes.getInstance().format(dataInterval.getFromAsDate()) : "-";
                        case 8: return dataInterval!=null ? DateFormatRmes.getInstance().format(dataInterval.getToAsDate()) : "-";
                        // Not reached while getRowCount returns the nine entries of rowNames.
                        default: return "?";
                    }
                }
            }
        }

    }

    /**
     * Keeps the list reference it is given and exposes one row per tuple, with five columns.
     */
    private class TuplesTableModel extends AbstractTableModel {

        private String[] colNames = new String[] {"Inicio", "Fin", "Duracion", "Tipo", "Modo de Falla"};
        private List<Tuple> tupleList;

        /*package*/ TuplesTableModel() {
            
        }

        public void setTupleList(List<Tuple> tupleList) {
            this.tupleList = tupleList;
        }

        @Override
        public int getRowCount() {
            // A null list reports zero rows, so the table never calls getValueAt while the list is
            // null.
            return tupleList != null ? tupleList.size() : 0;
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int colum) {
            return colNames[colum];
        }

        @Override
        public Class<?> getColumnClass(int colum) {
            // Reporting Object for every column makes JTable use the renderer registered for
            // Object.class, not its built-in Date or Number renderers.
            return Object.class;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {

            Tuple tuple = tupleList.get(rowIndex);
            switch(columnIndex) {
                case 0: return tuple.getFromAsDate();
                case 1: return tuple.getToAsDate();
                case 2: return tuple.getDurInHours();
                case 3: return tuple.getTupleType();
                case 4: return tuple.getFailureModeId();
                // Only indexes 0 to 4 are ever requested, because getColumnCount returns the five
                // colNames entries.
                default: throw new RuntimeException("columna no soportada: "+columnIndex);
            }
        }

    }

    private class TupleTableRenderer extends DefaultTableCellRenderer {


        @Override
        public Component getTableCellRendererComponent(JTable table,
                                                       Object val,
                                                       boolean sel,
                                                       boolean foc,
                                                       int r,
                                                       int c) {
            // Calling super first keeps the default selection colours, focus border and font; only
            // the text is replaced below.
            JLabel label = (JLabel) super.getTableCellRendererComponent(table, val, sel, foc, r, c);

            //texto segun la columna
            String strVal = "";
            switch(c) {
                case 0: strVal = DateFormatRmes.getInstance().format((Date)val); break;
                case 1: strVal = DateFormatRmes.getInstance().format((Date)val); break;
                // Durations arrive as Double values, so 2.5 hours shows as "2.5".
                case 2: strVal = df.format((Double)val); break;
                // The enum constant name is shown, not any custom toString.
                case 3: strVal = ((TupleType)val).name(); break;
                case 4: strVal = val.toString(); break;
                default: strVal="?";
            }
            // Overrides the text that super set from val.toString().
            label.setText(strVal);
            return label;
        }

    }


    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The placeholder models set in this method are replaced by initValues right after the
        // constructor calls it.
        splitInfo = new javax.swing.JSplitPane();
        panelInfoArea = new javax.swing.JPanel();
        scrollInfo = new javax.swing.JScrollPane();
        tableInfo = new javax.swing.JTable();
        panelDetentionArea = new javax.swing.JPanel();
        scrollDetentions = new javax.swing.JScrollPane();
        tableDetentions = new javax.swing.JTable();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // With a vertical split, the left component is drawn on top and the right one below; the
        // divider starts 240 pixels from the top.
        splitInfo.setDividerLocation(240);
        splitInfo.setDividerSize(5);
        splitInfo.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        splitInfo.setToolTipText("");

        panelInfoArea.setBorder(javax.swing.BorderFactory.createTitledBorder("Detalles"));
        panelInfoArea.setLayout(new javax.swing.BoxLayout(panelInfoArea, javax.swing.BoxLayout.LINE_AXIS));

        // The four-column placeholder is replaced by the two-column InfoTableModel.
        tableInfo.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scrollInfo.setViewportView(tableInfo);

        panelInfoArea.add(scrollInfo);

        splitInfo.setLeftComponent(panelInfoArea);

        panelDetentionArea.setBorder(javax.swing.BorderFactory.createTitledBorder("Detenciones"));
        panelDetentionArea.setLayout(new javax.swing.BoxLayout(panelDetentionArea, javax.swing.BoxLayout.LINE_AXIS));

        // The four-column placeholder is replaced by the five-column TuplesTableModel.
        tableDetentions.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scrollDetentions.setViewportView(tableDetentions);

        panelDetentionArea.add(scrollDetentions);

        splitInfo.setRightComponent(panelDetentionArea);

        // The line-axis BoxLayout lets the split pane fill the whole panel.
        add(splitInfo);
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel panelDetentionArea;
    private javax.swing.JPanel panelInfoArea;
    private javax.swing.JScrollPane scrollDetentions;
    private javax.swing.JScrollPane scrollInfo;
    private javax.swing.JSplitPane splitInfo;
    /**
     * Shows the selected subsystem's tuples through modelTuples and TupleTableRenderer.
     */
    private javax.swing.JTable tableDetentions;
    /**
     * Shows the nine property rows through modelInfo.
     */
    private javax.swing.JTable tableInfo;
    // End of variables declaration//GEN-END:variables

}
