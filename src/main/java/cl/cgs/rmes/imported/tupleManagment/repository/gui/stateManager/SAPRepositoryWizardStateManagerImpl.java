/*
 * Extends the base wizard with a fourth source, SAP. The constructor inserts a SAP radio option
 * into the source selection panel and the dialog's button group, and adds a SAP import panel to
 * the main panel. Choosing SAP on Next fetches the available entries from CreateSapRepository and
 * lists them. The following Next downloads the selected entry over FTP into a temporary file,
 * feeds it through the inherited CSV import under a "Historial SAP" name, then disposes the
 * dialog. The CSV and DB paths behave as in the base class.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.stateManager;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.actions.CreateSapRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryWizardDialog;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.ftp.FTPConnection;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.model.RepositoryWizardState;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.model.sapFileEntry.SapFileEntry;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.panels.SAPImportPanel;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.panels.SapImportRadioOptionPanel;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import org.apache.log4j.Logger;

public class SAPRepositoryWizardStateManagerImpl extends RepositoryWizardStateManagerImpl {

    private static transient Logger log = Logger.getLogger(SAPRepositoryWizardStateManagerImpl.class);
    protected static RepositoryWizardState SAP = new RepositoryWizardState("SAP");
    private final SapImportRadioOptionPanel sapImportRadioOptinoPanel;
    private final SAPImportPanel sapImportPanel;
    private CreateSapRepository action;

    public SAPRepositoryWizardStateManagerImpl(RepositoryWizardDialog dialog, Chain chain) {
        super(dialog, chain);
        // Requires the source panel to hold at least four children. After the SAP option is
        // inserted at index 3, the saved component sits at index 4, and re-adding it moves it to
        // the end.
        Component component = dialog.getPanelMainSelectSource().getComponent(3);
        sapImportRadioOptinoPanel = new SapImportRadioOptionPanel();
        dialog.getPanelMainSelectSource().add(sapImportRadioOptinoPanel, 3);
        dialog.getPanelMainSelectSource().add(component);
        // Joining the shared button group makes the SAP radio button mutually exclusive with the
        // CSV and DB options.
        dialog.getButtonGroupSource().add(sapImportRadioOptinoPanel.getRadioSourceSAP());
        sapImportPanel = new SAPImportPanel();
        dialog.getPanelMain().add(sapImportPanel, "sapImportPanel");
        action = new CreateSapRepository();
        this.chain = chain;
    }

    /**
     * In SAP state the dialog is disposed even when no entry was selected, because
     * nextWhenSAPFileSelection returns silently when the selected index is -1.
     */
    @Override
    public void nextButton() {
        if (state == START) {
            nextWhenStart();
        } else if (state == CSV) {
            nextWhenCSV();
        } else if (state == DB) {
            nextWhenDB();
        } else if (state == SAP) {
            nextWhenSAPFileSelection();
            dialog.dispose();
        }
    }

    @Override
    protected void nextWhenStart() {
        dialog.hideMainSource();
        // Applies when this is called while already in SAP state; nextButton itself routes SAP to
        // nextWhenSAPFileSelection directly.
        if (state == SAP) {
            nextWhenSAPFileSelection();
            return;
        }
        if (dialog.getRadioSourceCSVFile().isSelected()) {
            dialog.showMainCSVSource();
            state = CSV;
        } else if (dialog.getRadioSourceDB().isSelected()) {
            dialog.showMainDBSource();
            state = DB;
        } else if (sapImportRadioOptinoPanel.getRadioSourceSAP().isSelected()) {
            showSapDialog();
            searchAvailableFiles();
            state = SAP;
        }
    }

    private void showSapDialog() {
        sapImportPanel.setVisible(true);
        // Renames the Next button so that the following press is read as the create action for the
        // selected SAP file.
        dialog.getButtonNext().setText(Utilities.getString("Crear"));
    }

    /**
     * Unlike the base class, Back in START state does nothing here, including not reconfiguring
     * the start screen.
     */
    @Override
    public void backButton() {
        if (state == CSV) {
            dialog.hideMainCVSSource();
            state = START;
            dialog.configureStartState();
        } else if (state == DB) {
            dialog.hidePanelMainDBSource();
            state = START;
            dialog.configureStartState();
        } else if (state == SAP) {
            sapImportPanel.setVisible(false);
            state = START;
            dialog.configureStartState();
        }

    }

    private void searchAvailableFiles() {
        List<SapFileEntry> names = action.getListAvailableFiles();
        // A null or empty result shows a message and hides the list's scroll pane; the existing
        // list model is left untouched.
        if (names == null || names.isEmpty()) {
            sapImportPanel.getjLabel1().setText(Utilities.getString("No_hay_archivos_disponibles_para_el_sistema_en_que_esta_trabajando_y_asdf_asdf"));
            sapImportPanel.getjScrollPane1().setVisible(false);
        } else {
            sapImportPanel.getjScrollPane1().setVisible(true);
            sapImportPanel.getjLabel1().setVisible(true);
            JList list = sapImportPanel.getjList1();
            // A fresh model is built on each visit, so returning to this step replaces the listed
            // entries rather than appending to them.
            DefaultListModel listModel = new DefaultListModel();
            for (SapFileEntry name : names) {
                listModel.addElement(name);
            }
            list.setModel(listModel);
        }

    }

    private void nextWhenSAPFileSelection() {
        JList list;
        try {
            list = sapImportPanel.getjList1();
            int index = list.getSelectedIndex();
            if (index == -1) {
                return;
            }
            SapFileEntry fileEntry = (SapFileEntry) list.getModel().getElementAt(index);
            FTPConnection connection = new FTPConnection();

            // The file is removed only when the JVM exits, not after the import finishes.
            File temp = File.createTempFile("mes", "null");
            temp.deleteOnExit();
            connection.download(fileEntry.getFileName(), temp.getAbsolutePath());
            log.debug(fileEntry.getFileName());
            log.debug(temp.getAbsolutePath());
            List<File> files = new ArrayList<File>();
            files.add(temp);
            // Wraps the single temporary file in an Enumeration to match the inherited readCVSFile
            // signature.
            Enumeration e = Collections.enumeration(files);
            try {
                log.info(">>>>" + fileEntry.toString());
                // The repository name is "Historial SAP " followed by the entry's toString. Import
                // errors are only logged, so the caller still disposes the dialog afterwards.
                readCVSFile(e, temp.getPath(), chain, "Historial SAP " + fileEntry.toString());
            } catch (Exception ex) {
                log.error("Error", ex);
            }

        } catch (IOException ex) {
            // IOException from creating the temporary file is logged, and no import runs.
            log.error("Error", ex);
        }
    }
}
