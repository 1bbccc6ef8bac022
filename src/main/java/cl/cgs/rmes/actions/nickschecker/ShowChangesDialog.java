/*
 * Modal summary of a mass nick rename. The constructor builds the widgets, localises their texts,
 * fills a read-only table from the map, packs the dialog, centers it on the screen and shows it,
 * so it blocks until closed. Each map entry pairs a subsystem with the nick it had before, and its
 * table row shows the subsystem's name, that old nick and its current nick.
 */
package cl.cgs.rmes.actions.nickschecker;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.resources.Utilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;
import org.jfree.ui.RefineryUtilities;

@SuppressWarnings("serial")
public class ShowChangesDialog extends JDialog {

	private static transient Logger logger = Logger.getLogger(ShowChangesDialog.class.getName());

    /**
     * Maps each subsystem to its previous nick; table rows follow this map's key iteration order.
     */
    private Map<Subsystem, String> map;

	public ShowChangesDialog(JDialog parent, Map<Subsystem, String> map) {
    	super(parent, true);
    	this.map = map;
		initComponents();
		initStuff();
		// initTable replaces the placeholder table built by initComponents, and pack runs after it
		// so the preferred sizes include the real columns.
		initTable();
    	pack();
    	RefineryUtilities.centerFrameOnScreen(this);
    	setVisible(true);
	}

    /**
     * Overwrites the literal texts set in initComponents with localised strings.
     */
    private void initStuff() {
    	label1.setText(Utilities.getString("Codigos_corregidos_exitosamente"));
    	scroll.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Lista_de_equipos_corregidos")));
	}

    private void initTable() {
        Vector<String> columnNames = new Vector<String>();
        columnNames.add(Utilities.getString("Equipo"));
        columnNames.add(Utilities.getString("Codigo_en_conflicto"));
        columnNames.add(Utilities.getString("Nuevo_codigo"));
        // JTable's Vector constructor takes each row as a vector of cells, one cell per column
        // name.
        Vector<Vector> model = new Vector<Vector>();
        for (Subsystem ss : this.map.keySet()) {
			Vector<String> row = new Vector<String>();
			row.add(ss.getName());
			row.add(map.get(ss));
			// The new nick is read from the subsystem when the table is built, so it shows the
			// name the rename assigned.
			row.add(ss.getNickname());
			model.add(row);
		}
		// Overriding isCellEditable makes every cell read-only, since the table only reports
		// changes.
		this.table = new JTable(model, columnNames) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
        // The preferred widths give the subsystem name column more room than the two nick columns.
        this.table.getColumnModel().getColumn(0).setPreferredWidth(400);
        this.table.getColumnModel().getColumn(1).setPreferredWidth(180);
        this.table.getColumnModel().getColumn(2).setPreferredWidth(180);
        this.scroll.setViewportView(table);
    }

    /**
     * Builds the layout with an empty placeholder table and fixed-text labels; initTable and
     * initStuff replace both.
     */
    private void initComponents() {

        panelTop = new JPanel();
        label1 = new JLabel();
        panelList = new JPanel();
        scroll = new JScrollPane();
        table = new JTable();
        panelButtons = new JPanel();
        buttonClose = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Utilities.getString("Codigos_cambiados"));

        panelTop.setPreferredSize(new Dimension(700, 25));

        label1.setText("\u00a1C\u00f3digos corregidos exitosamente!");
        panelTop.add(label1);

        getContentPane().add(panelTop, BorderLayout.PAGE_START);

        panelList.setPreferredSize(new Dimension(700, 435));

        scroll.setBorder(BorderFactory.createTitledBorder("Lista de equipos corregidos"));
        scroll.setPreferredSize(new Dimension(650, 425));

        table.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        scroll.setViewportView(table);

        panelList.add(scroll);

        getContentPane().add(panelList, BorderLayout.CENTER);

        panelButtons.setPreferredSize(new Dimension(700, 35));
        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonClose.setText("Cerrar");
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }

    private void buttonCloseActionPerformed(ActionEvent evt) {
        dispose();
    }

    private JButton buttonClose;
    private JLabel label1;
    private JPanel panelButtons;
    private JPanel panelList;
    private JPanel panelTop;
    private JScrollPane scroll;
    private JTable table;
}
