/*
 * Modal dialog that lets the user build a list of CSV files for an existing repository and hand
 * them to a background update. The constructor builds the widgets, then replaces placeholder texts
 * with localized ones, then binds the repository alias and an empty file model. That order matters
 * because the later steps use components the first step creates. The plus and minus buttons edit
 * the file model, list selection enables removal, and Accept closes the dialog before starting the
 * processing task against the parent window.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.exported.exportFileChooser.FileFilterFactory;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.model.ListModelFile;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.task.RepositoryPreUpdateTask;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.RepositoryUpdateCsvProcessor;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.border.TitledBorder;

public class RepositoryAddCsvDialog extends JDialog {

    /**
     * Owner window, kept so the processing task can be attached to it after this dialog is
     * disposed.
     */
    private Window parent;
    private Chain chain;
    /**
     * Target repository, whose alias is shown and which the CSV processor updates.
     */
    private Repository aedb;
    /**
     * Holds the chosen files in the order they were added; created in initValues, so it is null
     * until the constructor finishes.
     */
    private ListModelFile model;
    private javax.swing.JButton buttonAccept;
    private javax.swing.JButton buttonAdd;
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonRemove;
    private javax.swing.JLabel labelNameLabel;
    private javax.swing.JLabel labelNameValue;
    private javax.swing.JList list;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelList;
    private javax.swing.JPanel panelListButtons;
    private javax.swing.JPanel panelName;
    private javax.swing.JScrollPane scrollList;

    public RepositoryAddCsvDialog(Window parent, Chain chain, Repository repository) {
        // APPLICATION_MODAL blocks input to the application's other windows while the dialog is
        // open.
        super(parent, Keys.Agregar_Csv, Dialog.ModalityType.APPLICATION_MODAL);
        this.parent = parent;
        this.chain = chain;
        this.aedb = repository;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        labelNameLabel.setText(Keys.Nombre + ": ");
        buttonAccept.setText(Keys.Aceptar);
        buttonClose.setText(Keys.Cerrar);
        ((TitledBorder) panelCenter.getBorder()).setTitle(Keys.Repositorio_desde_CSV);
    }

    private void initValues() {
        labelNameValue.setText(aedb.getAlias());
        model = new ListModelFile();
        list.setModel(model);
    }

    /**
     * With application modality, setVisible(true) blocks the caller until the dialog is disposed;
     * passing null to setLocationRelativeTo centers the dialog on screen.
     */
    public void showMe() {
        setSize(500, 400);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void initComponents() {
        panelCenter = new javax.swing.JPanel();
        panelName = new javax.swing.JPanel();
        labelNameLabel = new javax.swing.JLabel();
        labelNameValue = new javax.swing.JLabel();
        panelList = new javax.swing.JPanel();
        panelListButtons = new javax.swing.JPanel();
        buttonAdd = new javax.swing.JButton();
        buttonRemove = new javax.swing.JButton();
        scrollList = new javax.swing.JScrollPane();
        list = new javax.swing.JList<>();
        panelButtons = new javax.swing.JPanel();
        buttonAccept = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Placeholder texts in angle brackets are overwritten by initI18NResources during
        // construction.
        panelCenter.setBorder(javax.swing.BorderFactory.createTitledBorder("<Repositorio_desde_CSV>"));
        panelCenter.setLayout(new java.awt.BorderLayout());

        panelName.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 25));
        panelName.setMaximumSize(new java.awt.Dimension(200, 10000));
        panelName.setLayout(new java.awt.BorderLayout());

        labelNameLabel.setText("<Nombre>");
        labelNameLabel.setMaximumSize(new java.awt.Dimension(90, 25));
        labelNameLabel.setMinimumSize(new java.awt.Dimension(90, 25));
        labelNameLabel.setPreferredSize(new java.awt.Dimension(90, 25));

        panelName.add(labelNameLabel, java.awt.BorderLayout.WEST);
        panelName.add(labelNameValue, java.awt.BorderLayout.CENTER);

        panelCenter.add(panelName, java.awt.BorderLayout.NORTH);

        panelList.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 0, 0, 0));
        panelList.setLayout(new java.awt.BorderLayout());

        panelListButtons.setLayout(new javax.swing.BoxLayout(panelListButtons, javax.swing.BoxLayout.Y_AXIS));

        buttonAdd.setText("+");
        buttonAdd.setMargin(new java.awt.Insets(2, 2, 2, 2));
        buttonAdd.setMaximumSize(new java.awt.Dimension(25, 25));
        buttonAdd.setMinimumSize(new java.awt.Dimension(25, 25));
        buttonAdd.setName("buttonAdd"); // NOI18N
        buttonAdd.setPreferredSize(new java.awt.Dimension(25, 25));
        buttonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAddActionPerformed(evt);
            }
        });
        panelListButtons.add(buttonAdd);

        buttonRemove.setText("-");
        // Starts disabled because the list starts empty with nothing selected; listValueChanged
        // enables it once a row is selected.
        buttonRemove.setEnabled(false);
        buttonRemove.setMargin(new java.awt.Insets(2, 2, 2, 2));
        buttonRemove.setMaximumSize(new java.awt.Dimension(25, 25));
        buttonRemove.setMinimumSize(new java.awt.Dimension(25, 25));
        buttonRemove.setPreferredSize(new java.awt.Dimension(25, 25));
        buttonRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonRemoveActionPerformed(evt);
            }
        });
        panelListButtons.add(buttonRemove);

        panelList.add(panelListButtons, java.awt.BorderLayout.EAST);

        scrollList.setMinimumSize(new java.awt.Dimension(50, 22));
        scrollList.setPreferredSize(new java.awt.Dimension(150, 100));

        list.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                listValueChanged(evt);
            }
        });
        scrollList.setViewportView(list);

        panelList.add(scrollList, java.awt.BorderLayout.CENTER);

        panelCenter.add(panelList, java.awt.BorderLayout.CENTER);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonAccept.setText("<Aceptar>");
        buttonAccept.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAcceptActionPerformed(evt);
            }
        });
        panelButtons.add(buttonAccept);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        // pack sets a preferred size, but showMe later overrides it with 500 by 400.
        pack();
    }

    private void buttonAddActionPerformed(java.awt.event.ActionEvent evt) {
        // Opens at the configured last folder; this method does not update that folder.
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setFileFilter(FileFilterFactory.getCsvFilter());
        fc.setMultiSelectionEnabled(true);
        int showOpenDialog = fc.showOpenDialog(this);
        if (showOpenDialog == JFileChooser.APPROVE_OPTION) {
            File[] files = fc.getSelectedFiles();
            // Every selected file is appended; the code does not check whether it is already in
            // the list.
            if (files != null) {
                for (File file : files) {
                    model.addElement(file);
                }
            }
        }
    }

    private void buttonRemoveActionPerformed(java.awt.event.ActionEvent evt) {
        // getSelectedIndex returns the lowest selected index, so with several rows selected only
        // the first is removed.
        int index = list.getSelectedIndex();
        if (index != -1) {
            model.removeElementAt(index);
        }
    }

    private void listValueChanged(javax.swing.event.ListSelectionEvent evt) {
        boolean selection = list.getSelectedIndex() != -1;
        buttonRemove.setEnabled(selection);
    }

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        // Closing discards the chosen files without processing anything.
        dispose();
    }

    private void buttonAcceptActionPerformed(java.awt.event.ActionEvent evt) {
        // The model's elements are copied into a plain list, in display order, for the processor.
        Enumeration<File> elements = model.elements();
        List<File> files = Collections.list(elements);
        // The dialog is disposed before the task starts, so the task runs against parent rather
        // than this dialog; an empty list is still passed on when no file was added.
        dispose();
        RepositoryUpdateCsvProcessor processor = new RepositoryUpdateCsvProcessor(files, chain, aedb);
        RepositoryPreUpdateTask task = new RepositoryPreUpdateTask(processor);
        // Hands the pre-update task to Utilities.runIndeterminateTask with parent as the owner
        // window.
        Utilities.runIndeterminateTask(parent, task);
    }
}
