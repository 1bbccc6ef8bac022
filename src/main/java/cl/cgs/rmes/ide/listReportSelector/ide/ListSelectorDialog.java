/*
 * Lets the user pick one of a chain's lists of subsystems in an application-modal dialog with a
 * case-insensitive name filter. The constructor copies the chain's lists into a private list, so
 * later changes to the chain's collection are not shown. Each settled, non-null selection goes to
 * the observer's onSelection. Accept or a double click runs accept, which calls onAccept and
 * disposes; the Close button or the window's close box disposes without onAccept.
 */
package cl.cgs.rmes.ide.listReportSelector.ide;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.ide.listReportSelector.models.ListSelectorObserver;
import cl.cgs.rmes.ide.listReportSelector.models.MesListCellRenderer;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseActionListener;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Chooses one of the chain's lists of subsystems. Each selection is passed to the observer with
 * onSelection, and Accept (or a double click) with onAccept before the dialog closes.
 */
public class ListSelectorDialog extends JDialog {

    private final ListSelectorObserver observer;
    /**
     * Snapshot of the chain's lists, taken once in the constructor and filtered by updateList.
     */
    private final List<ListOfSubsystems> lists = new ArrayList<ListOfSubsystems>();
    private final DefaultListModel<ListOfSubsystems> listModel = new DefaultListModel<ListOfSubsystems>();
    private JList<ListOfSubsystems> listLists;
    private JTextField textSearch;

    public ListSelectorDialog(Window window, ListSelectorObserver observer, Chain chain) {
        // Being application-modal, setVisible in showMe blocks until the dialog is disposed.
        super(window, Utilities.getString("Selector_de_Listas"), Dialog.ModalityType.APPLICATION_MODAL);
        this.observer = observer;
        if (chain.getListOfSubsystems() != null) {
            lists.addAll(chain.getListOfSubsystems());
        }
        initComponents();
        // An empty filter fills the model with every list.
        updateList("");
        UtilitiesGUI.registerCloseKey(this, new ListenerDialogCloseActionListener(this));
    }

    public void showMe() {
        setSize(400, 450);
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    /**
     * Shows the lists whose name contains the text, ignoring case.
     */
    private void updateList(String text) {
        listModel.clear();
        String filter = text.toLowerCase();
        for (ListOfSubsystems list : lists) {
            // A list with no name is treated as blank and passes only an empty filter.
            String name = list.getNameOfList() == null ? "" : list.getNameOfList();
            if (name.toLowerCase().contains(filter)) {
                listModel.addElement(list);
            }
        }
    }

    private void accept() {
        ListOfSubsystems selected = listLists.getSelectedValue();
        // With nothing selected, a warning is shown and the dialog stays open.
        if (selected == null) {
            Utilities.showWarn(this, Keys.get("Seleccione_una_lista"));
            return;
        }
        // onAccept runs before dispose, while the dialog is still showing.
        observer.onAccept(selected);
        dispose();
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        textSearch = new JTextField();
        textSearch.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                updateList(textSearch.getText());
            }
        });
        JPanel panelSearch = new JPanel(new BorderLayout(5, 0));
        panelSearch.add(new JLabel(Keys.Buscar + ": "), BorderLayout.WEST);
        panelSearch.add(textSearch, BorderLayout.CENTER);

        listLists = new JList<ListOfSubsystems>(listModel);
        // Single selection: exactly one list at most can be accepted.
        listLists.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listLists.setCellRenderer(new MesListCellRenderer());
        listLists.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // A null selection, such as when refiltering empties the model, is not reported,
                // so the observer only ever receives a list.
                ListOfSubsystems selected = listLists.getSelectedValue();
                if (!e.getValueIsAdjusting() && selected != null) {
                    observer.onSelection(selected);
                }
            }
        });
        listLists.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The first click of a double click has already selected the item under the mouse,
                // so accept finds a selection.
                if (e.getClickCount() == 2) {
                    accept();
                }
            }
        });

        JPanel panelCenter = new JPanel(new BorderLayout(0, 5));
        panelCenter.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Listas_Disponibles")));
        panelCenter.add(panelSearch, BorderLayout.NORTH);
        panelCenter.add(new JScrollPane(listLists), BorderLayout.CENTER);

        JButton buttonOk = new JButton(Keys.Aceptar);
        buttonOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                accept();
            }
        });
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Closes without onAccept; the observer may already have received onSelection
                // calls.
                dispose();
            }
        });
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelButtons.add(buttonOk);
        panelButtons.add(buttonClose);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panelCenter, BorderLayout.CENTER);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
    }
}
