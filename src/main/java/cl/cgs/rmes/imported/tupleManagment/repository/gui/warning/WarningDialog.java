/*
 * Built from the warning map of a BasicRepositoryData: the map's keys become the file list, in
 * their iteration order at construction, and each gets a WarningPanel made from the tuples mapped
 * to it plus one shared InvalidCharactersData. Selecting a list entry swaps the matching panel
 * into the right side, and toggling the filter checkbox rebuilds every panel with the new flag.
 * The Create and Close buttons set createRepository and dispose the dialog. Because the dialog is
 * application modal, showMe blocks until then, and the caller reads isCreateRepository and
 * isFilterCharacters afterwards. Closing through the window frame leaves createRepository false.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.warning;

import cl.cgs.rmes.imported.tupleIO.ITupleProcessor;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicRepositoryData;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicTuple;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.InvalidCharactersData;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Di&aacute;logo modal con el detalle de las alarmas de los ficheros procesados: a la izquierda
 * los ficheros con alarmas y a la derecha el panel de alarmas del fichero elegido. Permite pedir
 * que se limpien los caracteres inv&aacute;lidos y crear el repositorio de todas formas.
 */
public class WarningDialog extends JDialog {

    private final BasicRepositoryData brData;
    private final List<ITupleProcessor> processors;
    private List<WarningPanel> warningPanels;
    private boolean createRepository = false;

    private JSplitPane split;
    private JList list;
    private JPanel panelReport;
    private JCheckBox checkFilter;

    public WarningDialog(Window parent, BasicRepositoryData brData) {
        super(parent, Keys.Advertencia, Dialog.ModalityType.APPLICATION_MODAL);
        this.brData = brData;
        // The keys are copied to a list once, so that a list position and a warningPanels position
        // refer to the same file for the dialog's lifetime.
        this.processors = new ArrayList<ITupleProcessor>(brData.getWarningMap().keySet());
        // initComponents must run first, because initPanels reads checkFilter and list, which it
        // creates.
        initComponents();
        initPanels();
    }

    /**
     * Arma un panel por fichero, en el orden de la lista; se rehace al cambiar el filtro de
     * caracteres para que las tablas muestren los c&oacute;digos como quedar&aacute;n.
     */
    private void initPanels() {
        boolean filter = checkFilter.isSelected();
        // One InvalidCharactersData is built per rebuild with the current filter flag and is
        // shared by all panels.
        InvalidCharactersData icd = new InvalidCharactersData(brData, filter);
        Map<ITupleProcessor, List<BasicTuple>> warningMap = brData.getWarningMap();
        warningPanels = new ArrayList<WarningPanel>(processors.size());
        for (ITupleProcessor btr : processors) {
            warningPanels.add(new WarningPanel(btr, warningMap.get(btr), brData, icd, filter));
        }
        // The index is read before setListData, which clears the selection. On the first build
        // nothing is selected (-1), so the first file is chosen.
        int selected = list.getSelectedIndex();
        list.setListData(processors.toArray());
        // Setting the index fires valueChanged, which runs showSelected and puts the matching
        // panel on the right.
        list.setSelectedIndex(selected >= 0 ? selected : 0);
    }

    private void initComponents() {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        split = new JSplitPane();
        list = new JList();
        JScrollPane scrollList = new JScrollPane(list);
        scrollList.setBorder(BorderFactory.createTitledBorder(Keys.Ficheros));
        // The listener also fires when setListData clears the selection, with index -1;
        // showSelected ignores that case.
        list.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent evt) {
                showSelected();
            }
        });
        split.setLeftComponent(scrollList);

        panelReport = new JPanel();
        panelReport.setLayout(new BoxLayout(panelReport, BoxLayout.Y_AXIS));
        split.setRightComponent(panelReport);
        getContentPane().add(split, BorderLayout.CENTER);

        JPanel panelSouth = new JPanel(new BorderLayout());
        checkFilter = new JCheckBox(Keys.get("Filtro") + ": " + Keys.Caracteres_invalidos);
        checkFilter.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                initPanels();
            }
        });
        JPanel panelCheck = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelCheck.add(checkFilter);
        panelSouth.add(panelCheck, BorderLayout.WEST);

        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonCreate = new JButton(Keys.Crear);
        buttonCreate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The choice is recorded before dispose, so isCreateRepository is already true
                // when the blocked showMe returns.
                createRepository = true;
                dispose();
            }
        });
        panelButtons.add(buttonCreate);
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                createRepository = false;
                dispose();
            }
        });
        panelButtons.add(buttonClose);
        panelSouth.add(panelButtons, BorderLayout.EAST);
        getContentPane().add(panelSouth, BorderLayout.SOUTH);

        pack();
    }

    private void showSelected() {
        int index = list.getSelectedIndex();
        // The index is -1 while the selection is cleared during a rebuild, and the size check
        // keeps it within the panel list.
        if (index != -1 && index < warningPanels.size()) {
            panelReport.removeAll();
            panelReport.add(warningPanels.get(index));
            // Refreshes the report panel so that the newly added child is laid out and painted.
            panelReport.updateUI();
        }
    }

    /**
     * Usa el 80% de la pantalla; el di&aacute;logo es modal, as&iacute; que vuelve al cerrarse.
     */
    public void showMe() {
        Dimension size = Utilities.getRelativeSizeFromScreen(0.8, 0.8);
        setSize(size);
        // The file list gets 20% of the dialog's width; e.g. a 1000-pixel-wide dialog puts the
        // divider at 200.
        split.setDividerLocation((int) (size.getWidth() * 0.2));
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * True si el usuario eligi&oacute; crear el repositorio.
     */
    public boolean isCreateRepository() {
        return createRepository;
    }

    /**
     * True si el usuario pidi&oacute; limpiar los caracteres inv&aacute;lidos.
     */
    public boolean isFilterCharacters() {
        // Read live from the checkbox, so it gives the state the box had when the dialog closed.
        return checkFilter.isSelected();
    }
}
