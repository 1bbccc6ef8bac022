/*
 * Builds a modal window where the user names a new repository and lists XML tuple files, then
 * reads each file, builds the repository data and applies it. addFiles and the remove button edit
 * the file list, and accept checks the name and the list before reading anything. Parsing happens
 * inside accept, so a file that fails to read stops the import and its exception is shown. Data
 * with warnings goes through a confirmation dialog; other data goes straight to the update task.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.exported.exportFileChooser.FileFilterFactory;
import cl.cgs.rmes.imported.tupleIO.ITupleProcessor;
import cl.cgs.rmes.imported.tupleIO.TupleReaderException;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicRepositoryData;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicTupleXmlReader;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.model.ListModelFile;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.task.RepositoryUpdateTask;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.RepositoryUtilities;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Di&aacute;logo modal que crea un repositorio nuevo a partir de uno o m&aacute;s ficheros XML de
 * tuplas. El nombre propuesto no choca con los repositorios existentes. Si las tuplas tienen
 * alarmas, el usuario decide si crear el repositorio.
 */
public class RepositoryCreateFromXmlDialog extends JDialog {

    /**
     * Owner for the warning dialog, the update task and the messages, all of which appear after
     * accept has disposed this dialog.
     */
    private final Window parent;
    private final Chain chain;
    /**
     * Files to read; accept reads them in list order.
     */
    private ListModelFile model;
    private JList list;
    private JTextField textName;
    /**
     * Kept as a field so the selection listener can enable it only while a row is selected.
     */
    private JButton buttonRemove;

    public RepositoryCreateFromXmlDialog(Window parent, Chain chain) {
        super(parent, Keys.get("Crear_desde_XML"), Dialog.ModalityType.APPLICATION_MODAL);
        this.parent = parent;
        this.chain = chain;
        initComponents();
    }

    /**
     * Replaces the packed size with 500 by 400 and centers the window on screen; setVisible blocks
     * until dispose because the dialog is application-modal.
     */
    public void showMe() {
        setSize(500, 400);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void initComponents() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        JPanel panelCenter = new JPanel(new BorderLayout(5, 5));
        panelCenter.setBorder(BorderFactory.createTitledBorder(Keys.get("Repositorio_desde_XML")));

        JPanel panelName = new JPanel(new BorderLayout());
        panelName.add(new JLabel(Keys.Nombre + ": "), BorderLayout.WEST);
        // The default name comes from RepositoryUtilities for this chain and is checked again on
        // accept.
        textName = new JTextField(RepositoryUtilities.getDefaultRepName(chain));
        panelName.add(textName, BorderLayout.CENTER);
        panelCenter.add(panelName, BorderLayout.NORTH);

        model = new ListModelFile();
        list = new JList(model);
        list.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            @Override
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                buttonRemove.setEnabled(list.getSelectedIndex() != -1);
            }
        });
        panelCenter.add(new JScrollPane(list), BorderLayout.CENTER);

        JPanel panelListButtons = new JPanel();
        panelListButtons.setLayout(new BoxLayout(panelListButtons, BoxLayout.Y_AXIS));
        JButton buttonAdd = new JButton("+");
        buttonAdd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addFiles();
            }
        });
        panelListButtons.add(buttonAdd);
        buttonRemove = new JButton("-");
        buttonRemove.setEnabled(false);
        buttonRemove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                int index = list.getSelectedIndex();
                // -1 means no row is selected, so nothing is removed.
                if (index != -1) {
                    model.removeElementAt(index);
                }
            }
        });
        panelListButtons.add(buttonRemove);
        panelCenter.add(panelListButtons, BorderLayout.EAST);
        getContentPane().add(panelCenter, BorderLayout.CENTER);

        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonAccept = new JButton(Keys.Aceptar);
        buttonAccept.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                accept();
            }
        });
        panelButtons.add(buttonAccept);
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        panelButtons.add(buttonClose);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }

    private void addFiles() {
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setFileFilter(FileFilterFactory.getXmlFilter());
        fc.setMultiSelectionEnabled(true);
        // Cancel leaves the list as it was; approved files are appended in chooser order.
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            File[] files = fc.getSelectedFiles();
            if (files != null) {
                for (File file : files) {
                    model.addElement(file);
                }
            }
        }
    }

    /**
     * Un nombre vac&iacute;o o repetido, o la falta de ficheros, s&oacute;lo se avisan; si no, se
     * procesan los ficheros y se informa el resultado.
     */
    private void accept() {
        // The trimmed name is used for both checks and for process, so " Rep1 " becomes "Rep1".
        String name = textName.getText().trim();
        if (name.isEmpty()) {
            Utilities.showInfo(this, Keys.Nombre_del_repositorio);
            return;
        }
        // Exact, case-sensitive match against every existing alias: "Rep1" clashes with "Rep1" but
        // not with "REP1".
        for (IRepository repo : chain.getRepositoryManager().getRepositories()) {
            if (repo.getAlias().equals(name)) {
                Utilities.showInfo(this, Utilities.getString("El_Nombre_del_repositorio_ya_existe,_ingrese_uno_distinto"));
                return;
            }
        }
        List<File> files = Collections.list(model.elements());
        if (files.isEmpty()) {
            Utilities.showInfo(this, Keys.Seleccione_un_archivo);
            return;
        }
        // Disposed before reading, so errors and results are shown over parent, and the input can
        // no longer be edited here to retry.
        dispose();
        // Stays null when reading or process throws, which selects the not-done message at the
        // end.
        BasicRepositoryData brData = null;
        try {
            List<ITupleProcessor> readers = new ArrayList<ITupleProcessor>();
            // Every file is read before any processing; the first TupleReaderException skips the
            // remaining files and all of the processing.
            for (File file : files) {
                BasicTupleXmlReader reader = new BasicTupleXmlReader(file);
                reader.read();
                readers.add(reader);
            }
            // All the readers go to a single BasicRepository, whose process(name) yields the
            // repository data.
            brData = new BasicRepository(readers, chain).process(name);
            // With warnings, brData is replaced by what showWarningDialog returns, so a null
            // answer there is reported as not done.
            if (brData.hasWarnings()) {
                brData = RepositoryUtilities.showWarningDialog(parent, chain, brData);
            } else {
                // Without warnings the update task runs directly, and brData keeps the data from
                // process.
                Utilities.runIndeterminateTask(parent, new RepositoryUpdateTask(chain, brData, false));
            }
        } catch (TupleReaderException ex) {
            // The exception is shown over parent before the result message below.
            Utilities.showException(parent, ex);
        }
        // The message depends only on whether brData is null at this point.
        Utilities.showInfo(parent, brData != null ? Keys.Tuplas_importadas_correctamente
                : Keys.Creacion_de_repositorio_no_realizada);
    }
}
