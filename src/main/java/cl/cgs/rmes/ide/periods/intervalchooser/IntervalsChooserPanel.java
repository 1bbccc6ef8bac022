/*
 * Swing panel that keeps a list of intervals, shows it in a three-column table (name, start, end)
 * above a two-tab area, and lets the user build or pick that list. The table model reads the
 * panel's intervals field on every call, so any code that replaces or changes the list must call
 * fireTableDataChanged afterwards. The historic tab replaces the list and the full user interval
 * through its "generate" event and empties them through "clear". The periods tab replaces them,
 * plus the group name, through "select", and a button added to that tab saves the current list as
 * a named group in the chain's periods manager. Callers read the result through getIntervals,
 * getFullUserInterval and getFullDefaultInterval.
 */
package cl.cgs.rmes.ide.periods.intervalchooser;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.ide.periods.models.PeriodsManagerException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.table.EditableTableCellEditor;
import cl.cgs.rmes.utilities.table.EditableTableModel;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.TableEditorFactory;
import cl.cgs.rmes.utilities.table.TableRendererFactory;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.TextCellEditor;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

/**
 * Panel que los usuarios emplean para indicar los intervalos para cierta consulta.
 * El usuario puede generar manualmente los intervalos usando la fábrica que tiene a su lado o
 * seleccionando un grupo desde las agrupaciones de intervalos preestablecidas.
 * 
 */
public class IntervalsChooserPanel extends javax.swing.JPanel {

    /**
     * Owner window for the two tab panels and for every warning shown here.
     */
    private final Window window;
    private final Chain chain;
    private IntervalsTableModel model;
    private IntervalsChooserHistoricPanel panelHistoric;
    private IntervalsChooserPeriodsPanel panelPeriods;
    /**
     * List backing the table. A list received from a tab event is assigned as is, so popup
     * removals act on that same list object.
     */
    private List<IInterval> intervals;
    /**
     * Set only from the "generate" and "select" payloads; null after clear.
     */
    private IInterval fullUserInterval;
    /**
     * Empty when the list comes from the historic tab or from clear; holds the selected group's
     * name after a "select" event.
     */
    private String groupName;

    /**
     * @param parentComponent Componente que es parte de una jerarquía de componentes. Si no existe ninguno, usar otra
     * constructor.
     * @param chain Cadena.
     */
    public IntervalsChooserPanel( Component parentComponent, Chain chain ) {
	// Resolves the window that owns parentComponent and delegates to the Window constructor.
	this(UtilitiesGUI.findWindow(parentComponent), chain);
    }

    public IntervalsChooserPanel( Window window, Chain chain ) {
	this.window = window;
	this.chain = chain;
	// initComponents must run first, because the next two steps use the labels, table and tabs it
	// creates.
	initComponents();
	initI18NResources();
	initValues();
    }

    private void initI18NResources() {
	labelGroupKey.setText(Keys.get("Grupo"));
	// Tab indexes 0 and 1 follow the order of the addTab calls in initComponents.
	tabbed.setTitleAt(0, Keys.get("Metrica"));
	tabbed.setTitleAt(1, Keys.get("Periodos"));
    }

    private void initValues() {
	intervals = new ArrayList<IInterval>();
	// The list is created before the model so getRowCount never reads a null field.
	model = new IntervalsTableModel();

	table.setModel(model);
	table.setDefaultRenderer(Object.class, new TableRenderer());
	table.setDefaultEditor(Object.class, new TableEditor());
	// Single-interval selection keeps the selected rows contiguous, which the end-only removal
	// check below depends on.
	table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
	// name, from, to
	TableUtilities.configure(table, new int[] { 250, 170, 170 });
	table.setComponentPopupMenu(new JPopupMenu() {

	    {
		add(new SimpleAction(Keys.get("Quitar")) {

		    @Override
		    public void actionPerformed( ActionEvent e ) {
			int[] vrows = table.getSelectedRows();
			if( vrows.length > 0 ) {
			    // Removal is refused unless the selection touches the first or last row. With 5
			    // intervals, rows 1–2 are refused, while rows 0–2 or 3–4 are accepted.
			    if( vrows[0] != 0 && vrows[vrows.length - 1] != intervals.size() - 1 ) {
				Utilities.showWarn(IntervalsChooserPanel.this, Keys
					.get("Solo_puede_eliminar_intervalos_desde_los_extremos"));
			    } else {
				// Intervals are collected first and removed afterwards, so removing them does not
				// shift the indexes still being read.
				List<IInterval> toDelete = new ArrayList<IInterval>();
				for( int i = 0; i < vrows.length; i++ ) {
				    int vindex = vrows[i];
				    // Converts the view row to a model row so the right interval is found even if
				    // the view order differs from the model order.
				    int mindex = table.convertRowIndexToModel(vindex);
				    toDelete.add(intervals.get(mindex));
				}
				intervals.removeAll(toDelete);
				model.fireTableDataChanged();
			    }
			}
		    }
		});
	    }
	});
	// Replaces the "<group>" placeholder set in initComponents.
	labelGroupValue.setText("");
	// tab1				 
	panelHistoric = new IntervalsChooserHistoricPanel(window, chain);
	tabHistoric.add(panelHistoric);
	panelHistoric.addPropertyChangeListener("generate", new PropertyChangeListener() {

	    @Override
	    public void propertyChange( PropertyChangeEvent evt ) {
		// The payload is an Object array: [0] is the interval list and [1] the full user interval;
		// the "select" event below also carries the group name in [2].
		Object[] data = (Object[]) evt.getNewValue();
		intervals = (List<IInterval>) data[0];
		fullUserInterval = (IInterval) data[1];
		// Generated intervals belong to no saved group, so any name from an earlier selection is
		// dropped.
		groupName = "";
		labelGroupValue.setText(groupName);
		model.fireTableDataChanged();
	    }
	});
	panelHistoric.addPropertyChangeListener("clear", new PropertyChangeListener() {

	    @Override
	    public void propertyChange( PropertyChangeEvent evt ) {
		clear();
	    }
	});
	// tab 2
	panelPeriods = new IntervalsChooserPeriodsPanel(window, chain);
	tabPeriods.add(panelPeriods);
	// A name field and an add button are placed into the periods panel's left button area so the
	// current list can be saved as a group.
	final JTextField textGroupName = new JTextField(10);
	JPanel panel = panelPeriods.getPanelButtonsAreaLeft();
	panel.add(new JLabel("Nombre"));
	panel.add(textGroupName);
	panel.add(new JButton(new AbstractAction() {

	    {
		putValue(NAME, Keys.get("Agregar"));
	    }

	    @Override
	    public void actionPerformed( ActionEvent e ) {
		try {
		    // Checks run in order: first a non-empty list, then a non-empty name; each failure
		    // shows a warning and stops.
		    if( intervals == null || intervals.isEmpty() ) {
			Utilities.showWarn(window, Keys.get("Sin_intervalos"));
		    } else {
			String gname = textGroupName.getText();
			if( gname == null || gname.isEmpty() ) {
			    Utilities.showWarn(window, Keys.get("Nombre_nulo_o_vacio"));
			} else {
			    // Stores the current list under gname, then asks the periods panel to select the
			    // new group. A PeriodsManagerException skips the selection and shows its localized
			    // message.
			    chain.getPeriodsManager().addGroup(gname, intervals);
			    panelPeriods.select(gname);
			}
		    }
		} catch( PeriodsManagerException ex ) {
		    Utilities.showWarn(window, ex.getI18NMessage());
		}
	    }
	}));
	panelPeriods.addPropertyChangeListener("select", new PropertyChangeListener() {

	    @Override
	    public void propertyChange( PropertyChangeEvent evt ) {
		Object[] data = (Object[]) evt.getNewValue();
		intervals = (List<IInterval>) data[0];
		fullUserInterval = (IInterval) data[1];
		groupName = (String) data[2];
		labelGroupValue.setText(groupName);
		model.fireTableDataChanged();
	    }
	});
    }

    /**
     * Assigns a fresh empty list instead of emptying the existing one, so a list already held
     * elsewhere is left as it was.
     */
    public void clear() {
	intervals = new ArrayList<IInterval>();
	fullUserInterval = null;
	groupName = "";
	labelGroupValue.setText(groupName);
	model.fireTableDataChanged();
    }

    /**
     * Restores a saved selection through the historic tab, which fires "generate" and so fills
     * the table and the full user interval.
     */
    public void loadIntervals( List<IInterval> loadedIntervals, IInterval fullInterval ) {
	panelHistoric.loadIntervals(loadedIntervals, fullInterval);
    }

    /**
     * Returns the live list, not a copy; later edits in this panel show through it.
     */
    public List<IInterval> getIntervals() {
	return intervals;
    }

    public IInterval getFullUserInterval() {
	return fullUserInterval;
    }

    public JSplitPane getSplitPane() {
	return split;
    }

    public IntervalsChooserHistoricPanel getPanelHistoric() {
	return panelHistoric;
    }

    /**
     * Builds the span from the smallest start to the largest end. For example, intervals 10–20 and
     * 5–15 give 5–20. With an empty list, min and max are never set and stay null.
     */
    public IInterval getFullDefaultInterval() {
	Integer min = null, max = null;
	for( IInterval intv : intervals ) {
	    min = min == null ? intv.getFrom() : Math.min(min, intv.getFrom());
	    max = max == null ? intv.getTo() : Math.max(max, intv.getTo());
	}
	return IntervalFactory.create(min, max);
    }

    /**
     * Reads the enclosing panel's intervals field on each call, so swapping the field and firing a
     * data change is enough to refresh the table.
     */
    private class IntervalsTableModel extends EditableTableModel {

	private String[] colNames = new String[] { Keys.get("Nombre"), Keys.get("Inicio"), Keys.get("Fin") };

	public int getRowCount() {
	    return intervals.size();
	}

	public int getColumnCount() {
	    return colNames.length;
	}

	public String getColumnName( int column ) {
	    return colNames[column];
	}

	public boolean isCellEditable( int row, int column ) {
	    // Only the name column can be edited; start and end are fixed by how the interval was
	    // built.
	    return column == 0;
	}

	public Object getValueAt( int rowIndex, int columnIndex ) {
	    // Rows must hold Interval instances, since the name and date accessors used here come from
	    // that class.
	    Interval interval = (Interval) (intervals.get(rowIndex));
	    switch( columnIndex ) {
	    case 0:
		return interval.getName();
	    case 1:
		return interval.getFromAsDate();
	    case 2:
		return interval.getToAsDate();
	    }
	    // Reached only for a column index outside 0–2.
	    throw new RuntimeException("");
	}

	@Override
	public void setValueAt( Object value, int row, int column ) {
	    switch( column ) {
	    case 0:
		// Renames the interval in place; edits to other columns are ignored.
		Interval interval = (Interval) (intervals.get(row));
		interval.setName((String) value);
		break;
	    }
	}
    }

    /**
     * Shows names as plain text and formats both date columns with the shared DateFormatRmes
     * instance.
     */
    private class TableRenderer implements TableCellRenderer {

	private final TableRendererFactory factory = new TableRendererFactory();

	public Component getTableCellRendererComponent( JTable table,
		Object value, boolean isSelected, boolean hasFocus, int row,
		int column ) {
	    LabelCellRenderer lcr = factory.getLabel();
	    switch( column ) {
	    case 0:
		return lcr.getComponent((String) value, isSelected);
	    case 1:
		return lcr.getComponent(DateFormatRmes.getInstance().format((Date) value), isSelected);
	    case 2:
		return lcr.getComponent(DateFormatRmes.getInstance().format((Date) value), isSelected);
	    }
	    throw new RuntimeException("");
	}
    }

    /**
     * Only column 0 gets a text editor; other columns return null, and isCellEditable never lets
     * them reach an editor.
     */
    private class TableEditor extends EditableTableCellEditor {

	private final TableEditorFactory factory = new TableEditorFactory();

	@Override
	public Component getComponent( JTable table,
		Object value, boolean isSelected,
		int row, int column ) {
	    if( column == 0 ) {
		TextCellEditor tce = factory.getText();
		return tce.getTableCellEditorComponent(table, value, isSelected, row, column);
	    }
	    return null;
	}

	@Override
	public Object getValue( Component component, int row, int column ) {
	    if( column == 0 ) {
		// Reads the text from the factory's text editor rather than from the component argument.
		TextCellEditor tce = factory.getText();
		return tce.getText();
	    }
	    return null;
	}
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        split = new javax.swing.JSplitPane();
        panelTable = new javax.swing.JPanel();
        panelNorth = new javax.swing.JPanel();
        labelGroupKey = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        labelGroupValue = new javax.swing.JLabel();
        scroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        panelFactoryArea = new javax.swing.JPanel();
        tabbed = new javax.swing.JTabbedPane();
        tabHistoric = new javax.swing.JPanel();
        tabPeriods = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        // Gives the table 320 pixels above the divider; the one-touch arrows can collapse either
        // side.
        split.setDividerLocation(320);
        split.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        split.setOneTouchExpandable(true);

        panelTable.setPreferredSize(new java.awt.Dimension(700, 200));
        panelTable.setLayout(new java.awt.BorderLayout());

        panelNorth.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Placeholder text, replaced by initI18NResources.
        labelGroupKey.setText("<Grupo>");
        panelNorth.add(labelGroupKey);

        jLabel2.setText(":");
        panelNorth.add(jLabel2);

        labelGroupValue.setText("<group>");
        panelNorth.add(labelGroupValue);

        panelTable.add(panelNorth, java.awt.BorderLayout.NORTH);

        // Placeholder model, replaced by IntervalsTableModel in initValues.
        table.setModel(new javax.swing.table.DefaultTableModel(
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
        scroll.setViewportView(table);

        panelTable.add(scroll, java.awt.BorderLayout.CENTER);

        split.setTopComponent(panelTable);

        panelFactoryArea.setPreferredSize(new java.awt.Dimension(700, 250));
        panelFactoryArea.setLayout(new javax.swing.BoxLayout(panelFactoryArea, javax.swing.BoxLayout.LINE_AXIS));

        tabbed.setPreferredSize(new java.awt.Dimension(212, 300));

        tabHistoric.setLayout(new javax.swing.BoxLayout(tabHistoric, javax.swing.BoxLayout.LINE_AXIS));
        // Tab titles here are placeholders, overwritten by index in initI18NResources.
        tabbed.addTab("<Metrica>", tabHistoric);

        tabPeriods.setLayout(new javax.swing.BoxLayout(tabPeriods, javax.swing.BoxLayout.LINE_AXIS));
        tabbed.addTab("<Periodos_>", tabPeriods);

        panelFactoryArea.add(tabbed);

        split.setBottomComponent(panelFactoryArea);

        add(split, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel labelGroupKey;
  private javax.swing.JLabel labelGroupValue;
  private javax.swing.JPanel panelFactoryArea;
  private javax.swing.JPanel panelNorth;
  private javax.swing.JPanel panelTable;
  private javax.swing.JScrollPane scroll;
  private javax.swing.JSplitPane split;
  private javax.swing.JPanel tabHistoric;
  private javax.swing.JPanel tabPeriods;
  private javax.swing.JTabbedPane tabbed;
  private javax.swing.JTable table;
  // End of variables declaration//GEN-END:variables
}
