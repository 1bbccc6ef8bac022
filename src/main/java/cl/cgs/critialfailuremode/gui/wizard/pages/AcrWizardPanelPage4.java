/*
 * Page 4 wraps an Ishikawa diagram editor for the wizard's failure mode. The diagram starts from
 * the failure mode's own node unless the manager's mapCfmToDataContainer already holds one for it.
 * saveData writes the editor's current node into that map, creating the container on the first
 * save. showPage calls refreshIshikawa each time this page is shown. showTableForCause3 opens a
 * modal five-whys table and copies its result into a text field given by the caller.
 */
package cl.cgs.critialfailuremode.gui.wizard.pages;

import cl.cgs.critialfailuremode.gui.AcrContext.AcrGuiContext;
import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.critialfailuremode.gui.wizard.models.AcrWizModelPage4;
import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardPanelPageAbstract;
import cl.cgs.critialfailuremode.main.manager.CfmDataContainer;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.sytenix.ishikawa.diagrama.JPanelIshikawa;
import cl.sytenix.ishikawa.to.IshikawaNodo;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Pagina 4 del asistente ACR: identificacion de causas con el diagrama de Ishikawa del modo de
 * falla. Cada causa raiz se busca con el analisis de los 5 por que de su fila.
 */
public class AcrWizardPanelPage4 extends AcrWizardPanelPageAbstract {

    public static final int PANEL_NUMBER = 4;
    private final AcrWizardContext contextWizard;
    private final CriticalFailureManager manager;
    private final JPanelIshikawa ishikawaPanel;

    public AcrWizardPanelPage4(AcrWizardContext contextWizard, AcrGuiContext context) {
        this.contextWizard = contextWizard;
        this.manager = context.getCfmManager();
        CriticalFailureMode cfm = contextWizard.getFailureMode();
        IshikawaNodo nodo = cfm.getIshikawa();
        CfmDataContainer container = manager.mapCfmToDataContainer.get(cfm);
        // A node kept in the container takes precedence over the failure mode's own, so a rebuilt
        // page resumes edits stored by an earlier saveData.
        if (container != null && container.getIshikawaNodo() != null) {
            nodo = container.getIshikawaNodo();
        }
        this.ishikawaPanel = new JPanelIshikawa(cfm.getName(), nodo, context);
        addTitle();
        refreshIshikawa();
    }

    /**
     * Vuelve a poner el editor de Ishikawa en la pagina (la vista del template se lleva el
     * diagrama para mostrarlo).
     */
    public final void refreshIshikawa() {
        // A Swing component has a single parent, so adding it here takes the editor back from any
        // container that borrowed it. It is placed at CENTER again.
        add(ishikawaPanel, BorderLayout.CENTER);
        ishikawaPanel.restoreDiagram();
        revalidate();
        repaint();
    }

    public JPanelIshikawa getIshikawaPanel() {
        return ishikawaPanel;
    }

    /**
     * Muestra el analisis de los 5 por que de una causa; al cerrarlo, el campo de la causa raiz
     * recibe la ultima respuesta.
     */
    public void showTableForCause3(final AcrWizModelPage4 model, final JTextField textCausaRaiz) {
        // The dialog is modal over the page's window, so setVisible below blocks until the dialog
        // is disposed or closed.
        Window window = SwingUtilities.getWindowAncestor(this);
        final JDialog dialog = new JDialog(window, Keys.get("Analisis_de_los_5_Porques"), Dialog.ModalityType.APPLICATION_MODAL);
        final JTable table = new JTable(model);
        table.setRowHeight(25);
        JButton buttonAdd = new JButton(Keys.get("Agregar"));
        buttonAdd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                model.addRow();
            }
        });
        JButton buttonRemove = new JButton(Keys.get("Eliminar"));
        buttonRemove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int row = table.getSelectedRow();
                // La primera fila es la causa directa.
                if (row > 0) {
                    // The edit is cancelled before removing so the editor cannot write into a row
                    // whose index has shifted.
                    if (table.isEditing()) {
                        table.getCellEditor().cancelCellEditing();
                    }
                    model.removeRow(row);
                }
            }
        });
        JButton buttonAccept = new JButton(Keys.Aceptar);
        buttonAccept.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Committing the cell being typed lets validateData see it.
                if (table.isEditing()) {
                    table.getCellEditor().stopCellEditing();
                }
                // Incomplete data keeps the dialog open with a warning. Closing it with the window
                // button instead leaves textCausaRaiz unchanged.
                if (!model.validateData()) {
                    Utilities.showWarn(dialog, Keys.get("Debe_completar_todos_los_por_que"));
                    return;
                }
                textCausaRaiz.setText(model.getCausaRaiz());
                dialog.dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(buttonAdd);
        buttons.add(buttonRemove);
        buttons.add(buttonAccept);
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.setSize(700, 300);
        dialog.setLocationRelativeTo(window);
        dialog.setVisible(true);
        // This runs only once the modal dialog has closed, and gives focus back to the cause
        // field.
        textCausaRaiz.requestFocusInWindow();
    }

    /**
     * Deja el diagrama editado como pendiente del modo de falla (se guarda con el plan de accion).
     */
    @Override
    public void saveData() {
        CriticalFailureMode cfm = contextWizard.getFailureMode();
        // This uses the same failure mode key the constructor reads, so the next construction
        // picks up this node.
        CfmDataContainer container = manager.mapCfmToDataContainer.get(cfm);
        if (container == null) {
            // The first save for a failure mode creates and registers its container.
            container = new CfmDataContainer();
            manager.mapCfmToDataContainer.put(cfm, container);
        }
        container.setIshikawaNodo(ishikawaPanel.getIshikawaNodo());
    }

    @Override
    public String getTitulo() {
        return Keys.get("Identificacion_de_causas");
    }

    @Override
    public int getPanelNumber() {
        return PANEL_NUMBER;
    }
}
