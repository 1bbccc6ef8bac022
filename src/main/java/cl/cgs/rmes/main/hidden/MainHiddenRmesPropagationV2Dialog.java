/*
 * Shows a modal debug window that runs a historic propagation over a chain's subsystem tree and
 * lists, for the selected subsystem, the failures that result. The constructor builds the Swing
 * layout in initComponents and then wires the tree, table model and renderer in initValues.
 * "Calcular" asks for an interval, registers a new chunk processor with a RmesPropagation visitor
 * and propagates from the root subsystem. Clicking a tree node looks up that node's
 * RmesPropagationData in the processor's map and refills the table, where each composite failure
 * becomes one "C" row followed by one "U" row per unit. Double-clicking a unit row, or choosing
 * "Ir al origen", selects that unit's source node in the tree.
 */
package cl.cgs.rmes.main.hidden;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesFailureUnit;
import cl.cgs.rmes.historicCore.propagation.RmesPropagation;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessorDefault;
import cl.cgs.rmes.ide.main.TreeSearchAction;
import cl.cgs.rmes.ide.main.TreeSearchActionInterfaceImpl;
import cl.cgs.rmes.ide.main.settings.SettingsDialog;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.StorageManagerException;
import cl.cgs.rmes.storage.StorageManagerUtils;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.components.RmesDialogIntervalChooser;
import cl.cgs.rmes.utilities.components.tree.SubsystemTreeCellRenderer;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.listeners.ExitWindowAdapter;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.table.action.TableExportCsvAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class MainHiddenRmesPropagationV2Dialog extends JDialog {
	/**
	 * Formats at most three decimals with no grouping; initValues switches the separator to a
	 * comma, so 2.5 shows as "2,5" and 1.23456 as "1,235".
	 */
	private DecimalFormat df = new DecimalFormat("0.###");
	private Chain chain;
	/**
	 * May be null when the first constructor is used; initValues replaces null with a default, and
	 * each confirmed calculation overwrites it with the chosen interval.
	 */
	private IInterval interval;
	private JLabel labelPropagation;
	private JLabel labelSubsystemValue;
	private InfoPanel panelInfo;
	private FailsTableModel tableModel;
	/**
	 * Stays null until the first confirmed calculation, and updateForm skips the table while it is
	 * null; each calculation replaces it, dropping earlier results.
	 */
	private RmesPropagationChunkProcessorDefault processor;

	public MainHiddenRmesPropagationV2Dialog(Window parent, Chain chain) {
		this(parent, chain, null);
	}

	public MainHiddenRmesPropagationV2Dialog(Window parent, Chain chain, IInterval interval) {
		// APPLICATION_MODAL makes setVisible in showMe block the caller until the dialog is
		// disposed.
		super(parent, "Propagacion Historica V2 Debug", Dialog.ModalityType.APPLICATION_MODAL);
		this.chain = chain;
		this.interval = interval;
		// initComponents must run first because initValues adds to panelReportInfo and tabInfo and
		// configures tree and table, which are all created there.
		initComponents();
		initI18NResources();
		initValues();
	}

	private void initI18NResources() {
	}

	private void initValues() {
		labelSubsystemValue = new JLabel("--- Seleccione un subsistema ---");
		labelSubsystemValue.setForeground(Color.red);
		labelSubsystemValue.setPreferredSize(new Dimension(300, 19));
		panelReportInfo.add(new JLabel("Subsistema"));
		panelReportInfo.add(new JLabel(": "));
		panelReportInfo.add(labelSubsystemValue);
		labelPropagation = new JLabel("No existe propagacion. Presione 'Calcular'");
		labelPropagation.setForeground(Color.red);
		labelPropagation.setPreferredSize(new Dimension(400, 19));
		panelReportInfo.add(new JLabel("Propagacion"));
		panelReportInfo.add(new JLabel(": "));
		panelReportInfo.add(labelPropagation);
		// getDecimalFormatSymbols devuelve una copia: hay que volver a asignarla
		DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
		symbols.setDecimalSeparator(',');
		df.setDecimalFormatSymbols(symbols);
		// Si no existe periodo activo obtener uno por defecto
		if (interval == null) {
			interval = Utilities.getDataIntervalOrDefault(chain.getRootSubsystem());
		}
		// Modelo del arbol
		tree.setModel(new DefaultTreeModel(chain.getRootSubsystem()));
		tree.setCellRenderer(new SubsystemTreeCellRenderer());
		// Any left click while a node is selected refreshes the form, even if the selection did
		// not change.
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				if (SwingUtilities.isLeftMouseButton(evt)) {
					Object last = tree.getLastSelectedPathComponent();
					if (last != null) {
						// The cast relies on every tree node being a Subsystem, which holds
						// because the model is rooted at chain.getRootSubsystem().
						Subsystem ssSelected = (Subsystem) last;
						updateForm(ssSelected);
					}
				}
			}
		});
		// Buscar elementos en arbol
		JPopupMenu popup = new JPopupMenu();
		popup.add(new TreeSearchAction(this, new TreeSearchActionInterfaceImpl(chain), tree));
		tree.setComponentPopupMenu(popup);
		panelInfo = new InfoPanel();
		tabInfo.add(panelInfo);
		tableModel = new FailsTableModel();
		table.setModel(tableModel);
		// getColumnClass returns Object.class for every column, so this one renderer draws all
		// cells.
		table.setDefaultRenderer(Object.class, new FailTableRenderer());
		// With auto-resize off, the fixed widths below are kept and wide content scrolls
		// horizontally inside scrollTableRate.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowSelectionAllowed(true);
		table.setColumnSelectionAllowed(true);
		// The seven widths line up with the seven column names of FailsTableModel.
		TableUtilities.widths(table, tableModel.getWidths());
		// Evento click
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (Utilities.isLeftMouseButtonDoubleClick(e)) {
					gotoSource();
				}
			}
		});
		JPopupMenu popupTable = new JPopupMenu();
		popupTable.add(new TableExportCsvAction(table));
		popupTable.add(new JSeparator());
		popupTable.add(new SimpleAction("Ir al origen") {
			@Override
			public void actionPerformed(ActionEvent e) {
				gotoSource();
			}
		});
		table.setComponentPopupMenu(popupTable);
	}

	/**
	 * Selects the source node of the chosen row in the tree; "C" rows carry no source, so they do
	 * nothing. The selection is set programmatically, which does not fire the tree's mouseClicked,
	 * so the table keeps showing the current subsystem.
	 */
	private void gotoSource() {
		// Rescatar el nodo fuente de la fila seleccionada
		int vrow = table.getSelectedRow();
		if (vrow >= 0) {
			// Converts the view index to a model index so the right FailureRow is read even if the
			// view order differs from the model.
			int mrow = table.convertRowIndexToModel(vrow);
			// The cast assumes unit nodes are Subsystem instances; any other IMesNode would throw
			// ClassCastException.
			Subsystem source = (Subsystem) tableModel.getRows().get(mrow).getSource();
			if (source != null) {
				// Crear path para seleccionar en arbol
				LinkedList<IMesNode> pathList = new LinkedList<IMesNode>();
				Subsystem parent = source;
				while (parent != null) {
					// addFirst while walking up the parents yields the root-first order TreePath
					// needs: source X under parent P under root R gives [R, P, X].
					pathList.addFirst(parent);
					parent = parent.getParent();
				}
				// Ir a nodo de arbol
				TreePath path = new TreePath(pathList.toArray(new Subsystem[0]));
				tree.expandPath(path);
				tree.scrollPathToVisible(path);
				tree.setSelectionPath(path);
			}
		}
	}

	public void showMe() {
		// Overrides the size chosen by pack() in initComponents; a null reference centers the
		// dialog on the screen.
		setSize(new Dimension(1200, 700));
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * The info panel and subsystem label are always updated, but the table is refilled only once a
	 * propagation exists.
	 */
	private void updateForm(Subsystem ss) {
		panelInfo.setSelectedSubsystem(ss);
		panelInfo.updateForm();
		labelSubsystemValue.setText(ss.getName());
		labelSubsystemValue.setForeground(Color.blue);
		// Actualizar modelo de datos
		if (processor != null) {
			// A subsystem missing from the map gives null, which setData turns into an empty
			// table.
			RmesPropagationData pdata = processor.getMap().get(ss);
			tableModel.setData(pdata);
			// setData replaces the row list without notifying listeners, so this event is what
			// makes the JTable redraw.
			tableModel.fireTableDataChanged();
		}
	}

	private class FailsTableModel extends AbstractTableModel {
		/**
		 * Column order must match the indices used in getValueAt and in FailTableRenderer's
		 * switch.
		 */
		private String[] colNames = { Keys.get("Inicio"), Keys.get("Fin"), "Dur [h]", Keys.get("Impacto"), Keys.get("Tipo"), "Origen", "Modo de Falla" };
		private int[] widths = { 160, 160, 60, 60, 60, 200, 150 };
		/**
		 * Null until setData is first called; getRowCount treats null as zero rows.
		 */
		private List<FailureRow> rows;

		FailsTableModel() {
		}

		public int[] getWidths() {
			return widths;
		}

		/**
		 * Flattens composites into rows: a composite with two units yields three rows, C then U
		 * then U. Unit rows have null dates and duration, and composite rows have null source and
		 * failure mode, so those cells render blank.
		 */
		public void setData(RmesPropagationData data) {
			rows = new ArrayList<>();
			// Capturar las fallas en filas de la tabla
			if (data != null) {
				List<RmesFailureComposite> failures = data.getFailures();
				for (RmesFailureComposite fail : failures) {
					// Fila principal con los datos del compuesto
					Date cfrom = RmesDateManager.toDate(fail.getFrom());
					Date cto = RmesDateManager.toDate(fail.getTo());
					Double cdur = fail.getDurInHours();
					FailureType ctype = fail.getType();
					// Stored as a primitive but boxed to Double by getValueAt, which the
					// renderer's Double cast depends on.
					double cimpact = fail.getImpact();
					rows.add(new FailureRow("C", cfrom, cto, cdur, ctype, cimpact, null, null));
					// Rescatar todas las unidades
					List<RmesFailureUnit> units = fail.getUnits();
					for (RmesFailureUnit unit : units) {
						// Fila con los datos de la unidad
						FailureType utype = unit.getType();
						double uimpact = unit.getImpact();
						IMesNode usource = unit.getNode();
						String ufm = unit.getTuple().getFailureModeId();
						rows.add(new FailureRow("U", null, null, null, utype, uimpact, usource, ufm));
					}
				}
			}
		}

		@Override
		public int getRowCount() {
			return rows != null ? rows.size() : 0;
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
			return Object.class;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			// Obtener la fila
			FailureRow row = rows.get(rowIndex);
			switch (columnIndex) {
			case 0: // From
				return row.getFrom();
			case 1: // To
				return row.getTo();
			case 2: // dur
				return row.getDur();
			case 3: // Impact
				return row.getImpact();
			case 4: // type
				return row.getType();
			case 5: // Origen
				return row.getSource();
			case 6: // Modo de falla
				return row.getFm();
			default:
				// Reached only for column indices outside 0 to 6.
				throw new RuntimeException("Columna no soportada");
			}
		}

		public List<FailureRow> getRows() {
			return rows;
		}
	}

	/**
	 * Immutable row; style is "C" for a composite row and "U" for a unit row, and only the
	 * renderer reads it.
	 */
	private class FailureRow {
		private final String style;
		private final Date from;
		private final Date to;
		private final Double dur;
		private final FailureType type;
		private final double impact;
		private final IMesNode source;
		private final String fm;

		private FailureRow(String style, Date from, Date to, Double dur, FailureType type, double impact, IMesNode source, String fm) {
			this.style = style;
			this.from = from;
			this.to = to;
			this.dur = dur;
			this.type = type;
			this.impact = impact;
			this.source = source;
			this.fm = fm;
		}

		public String getStyle() {
			return style;
		}

		public Date getFrom() {
			return from;
		}

		public Date getTo() {
			return to;
		}

		public Double getDur() {
			return dur;
		}

		public FailureType getType() {
			return type;
		}

		public double getImpact() {
			return impact;
		}

		public IMesNode getSource() {
			return source;
		}

		public String getFm() {
			return fm;
		}
	}

	private class FailTableRenderer extends DefaultTableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table, Object val, boolean sel, boolean foc, int r, int c) {
			// Usar el renderer general para obtener el componente
			JLabel label = (JLabel) super.getTableCellRendererComponent(table, val, sel, foc, r, c);
			// Valor en String, alinear a la derecha si es numero
			String strVal = "";
			int align = JLabel.LEFT;
			// Null cells keep the empty string and left alignment.
			if (val != null) {
				// Conversion a String con funciones de formato segun tipo
				switch (table.convertColumnIndexToModel(c)) {
				case 0: // From
					strVal = DateFormatRmes.getInstance().format((Date) val);
					align = JLabel.CENTER;
					break;
				case 1: // To
					strVal = DateFormatRmes.getInstance().format((Date) val);
					align = JLabel.CENTER;
					break;
				case 2: // Dur
					// Safe only because column 2 holds a Double or null, and null never reaches
					// this switch.
					strVal = df.format((Double) val);
					align = JLabel.RIGHT;
					break;
				case 3: // Impact
					strVal = df.format((Double) val);
					align = JLabel.RIGHT;
					break;
				case 4: // Type
					strVal = ((FailureType) val).name();
					align = JLabel.CENTER;
					break;
				case 5: // Source
					strVal = val.toString();
					break;
				case 6: // FM
					strVal = val.toString();
					break;
				default:
					strVal = "?";
					break;
				}
			}
			// Rescatar el estilo a aplicar
			FailsTableModel model = (FailsTableModel) table.getModel();
			FailureRow row = model.getRows().get(r);
			// Composite rows are drawn bold on light gray and unit rows plain on white. This
			// background replaces the one the default renderer picked, including the selection
			// color.
			Color bgColor = row.getStyle().equals("C") ? Color.LIGHT_GRAY : Color.WHITE;
			// Fuente
			Font font = row.getStyle().equals("C") ? label.getFont().deriveFont(Font.BOLD) : label.getFont().deriveFont(Font.PLAIN);
			// Finalmente determinar estilo
			label.setText(strVal);
			label.setBackground(bgColor);
			label.setFont(font);
			label.setHorizontalAlignment(align);
			return label;
		}
	}

	/**
	 * All Swing fields below are created in initComponents and must exist before initValues uses
	 * them.
	 */
	private JButton buttonCalculate;
	private JButton buttonClose;
	private JButton buttonSettings;
	private JPanel panelButtons;
	private JPanel panelCalendar;
	private JPanel panelCenter;
	private JPanel panelReport;
	private JPanel panelReportInfo;
	private JPanel panelTree;
	private JScrollPane scroll;
	private JScrollPane scrollTableRate;
	private JSplitPane split;
	private JPanel tabInfo;
	private JPanel tabPropagation;
	private JPanel tabRate;
	private JTabbedPane tabbedReport;
	private JTable table;
	private JTree tree;

	/**
	 * Builds the layout: a split pane with the tree on the left and a report panel on the right,
	 * holding the info label strip and a tabbed pane with "Informacion" and "Propagation" tabs.
	 * The Settings, Calcular and Cerrar buttons sit along the bottom.
	 */
	private void initComponents() {
		panelCenter = new JPanel();
		split = new JSplitPane();
		panelTree = new JPanel();
		scroll = new JScrollPane();
		tree = new JTree();
		panelReport = new JPanel();
		panelReportInfo = new JPanel();
		tabbedReport = new JTabbedPane();
		tabInfo = new JPanel();
		tabPropagation = new JPanel();
		tabRate = new JPanel();
		scrollTableRate = new JScrollPane();
		table = new JTable();
		panelCalendar = new JPanel();
		panelButtons = new JPanel();
		buttonSettings = new JButton();
		buttonCalculate = new JButton();
		buttonClose = new JButton();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		panelCenter.setLayout(new BorderLayout());

		split.setDividerLocation(250);
		split.setOneTouchExpandable(true);

		panelTree.setLayout(new BoxLayout(panelTree, BoxLayout.LINE_AXIS));

		scroll.setViewportView(tree);

		panelTree.add(scroll);

		split.setLeftComponent(panelTree);

		panelReport.setLayout(new BorderLayout());

		panelReportInfo.setLayout(new FlowLayout(FlowLayout.LEFT));
		panelReport.add(panelReportInfo, BorderLayout.NORTH);

		tabInfo.setLayout(new BoxLayout(tabInfo, BoxLayout.LINE_AXIS));
		tabbedReport.addTab("Informacion", tabInfo);

		tabPropagation.setLayout(new BoxLayout(tabPropagation, BoxLayout.LINE_AXIS));

		tabRate.setLayout(new BorderLayout());

		// This four-column model is replaced by FailsTableModel in initValues.
		table.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null }, { null, null, null, null } },
				new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		scrollTableRate.setViewportView(table);

		tabRate.add(scrollTableRate, BorderLayout.CENTER);

		tabPropagation.add(tabRate);

		tabbedReport.addTab("Propagation", tabPropagation);

		panelReport.add(tabbedReport, BorderLayout.CENTER);

		split.setRightComponent(panelReport);

		panelCenter.add(split, BorderLayout.CENTER);
		panelCenter.add(panelCalendar, BorderLayout.SOUTH);

		getContentPane().add(panelCenter, BorderLayout.CENTER);

		panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

		buttonSettings.setText("Settings");
		buttonSettings.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonSettingsActionPerformed(evt);
			}
		});
		panelButtons.add(buttonSettings);

		buttonCalculate.setText("Calcular");
		buttonCalculate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonCalculateActionPerformed(evt);
			}
		});
		panelButtons.add(buttonCalculate);

		buttonClose.setText("Cerrar");
		buttonClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonCloseActionPerformed(evt);
			}
		});
		panelButtons.add(buttonClose);

		getContentPane().add(panelButtons, BorderLayout.SOUTH);

		// Sizes the dialog to its preferred layout; showMe later sets a fixed size instead.
		pack();
	}

	private void buttonCloseActionPerformed(ActionEvent evt) {
		// Close the dialog
		dispose();
	}

	/**
	 * The wait cursor covers both the interval dialog and the propagation, and the finally block
	 * restores it after a cancel, a success or an exception. Cancelling leaves interval and
	 * processor unchanged.
	 */
	private void buttonCalculateActionPerformed(ActionEvent evt) {
		setCursor(MainSystem.cursorWait);
		try {
			// Elegir intervalo
			RmesDialogIntervalChooser dialog = new RmesDialogIntervalChooser(this, interval, "dd-MM-yyyy");
			dialog.showMe();
			// Calcular propagacion
			if (dialog.isOk()) {
				interval = dialog.getInterval();
				// Calcular historia con el intervalo
				processor = new RmesPropagationChunkProcessorDefault();
				RmesPropagation propagation = new RmesPropagation();
				// The processor must be added to the visitor before propagate runs; its map is
				// what updateForm later reads for each subsystem.
				propagation.getVisitor().addProcessors(processor);
				// Runs synchronously on the event thread, so the dialog does not respond until
				// propagation finishes or throws.
				propagation.propagate(chain.getRootSubsystem(), interval);
				// Actualizar el nodo seleccionado en la propagacion actual
				Object obj = tree.getLastSelectedPathComponent();
				if (obj != null) {
					Subsystem ssSelected = (Subsystem) obj;
					updateForm(ssSelected);
				}
				// Mostrar texto indicando propagacion ejecutada
				labelPropagation.setText("Si");
				labelPropagation.setForeground(Color.blue);
			}
		} catch (Exception e) {
			// Any exception from the chooser or the propagation is reported in a dialog, and the
			// label keeps saying no propagation exists.
			Utilities.showException(this, e);
		} finally {
			setCursor(MainSystem.cursorDefault);
		}
	}

	private void buttonSettingsActionPerformed(ActionEvent evt) {
		// Mostrar dialogo de configurcion del sistema
		SettingsDialog dialog = new SettingsDialog(this, 3);
		dialog.showMe();
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String[] args) {
		Utilities.loadLookAndFeel();
		// invokeLater makes sure the project is loaded and the Swing components are built on the
		// event thread.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Workspace ws = StorageManagerUtils.openProject("flota_camiones").getWorkspace();
					Chain chain = ws.getChain();
					MainHiddenRmesPropagationV2Dialog dialog = new MainHiddenRmesPropagationV2Dialog(new javax.swing.JFrame(), chain);
					dialog.addWindowListener(new ExitWindowAdapter());
					dialog.showMe();
				} catch (StorageManagerException ex) {
					// Only StorageManagerException is caught here, and its stack trace is printed
					// to standard error.
					ex.printStackTrace();
				}
			}
		});
	}
}
