package cl.cgs.rmes.imported.tupleManagment.repository.gui.panels;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Paso SAP del asistente de repositorios: un mensaje y la lista de ficheros SAP disponibles para
 * el sistema, de la que se elige uno.
 */
public class SAPImportPanel extends JPanel {

    private final JLabel jLabel1;
    private final JList jList1;
    private final JScrollPane jScrollPane1;

    /**
     * The label text and the list model are left empty here; callers fill them through the
     * getters.
     */
    public SAPImportPanel() {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jLabel1 = new JLabel();
        add(jLabel1, BorderLayout.NORTH);
        jList1 = new JList();
        // Only one file can be selected at a time.
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1 = new JScrollPane(jList1);
        add(jScrollPane1, BorderLayout.CENTER);
    }

    public JLabel getjLabel1() {
        return jLabel1;
    }

    public JList getjList1() {
        return jList1;
    }

    public JScrollPane getjScrollPane1() {
        return jScrollPane1;
    }
}
