/*
 * Base for calculator plugins: a subclass supplies createPanel, the menu and toolbar actions open
 * that panel in a modal dialog, and the report action hands it to listeners through a property
 * change. Both paths first require a selected workspace and build the panel on that workspace's
 * chain. The remaining hooks return constants, null, or values derived from the name and Keys.
 */
package cl.cgs.rmes.calculators;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.reports.actions.DynamicReport;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.plugins.PluginInterfaceExtras;
import cl.cgs.rmes.plugins.SimplePluginAction;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.w3c.dom.Document;

/**
 * Base de los plugins de calculadoras: cada uno abre su panel principal sobre la cadena del
 * espacio de trabajo elegido, en un dialogo (menu y barra de herramientas) o en el marco de
 * reportes, y puede ofrecer servicios por nombre.
 */
public abstract class CalculatorPlugin implements PluginInterface, PluginInterfaceExtras {

    /**
     * Null until init stores the loader; getClassLoader returns whatever was stored.
     */
    private ClassLoader classLoader;

    /**
     * Panel principal de la calculadora para la cadena.
     */
    protected abstract JPanel createPanel(Window window, Chain chain);

    @Override
    public void init(ClassLoader loader) {
        this.classLoader = loader;
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String getDescription() {
        return getName();
    }

    @Override
    public String getAuthor() {
        return Utilities.getString("CGS_Consultores");
    }

    @Override
    public Action getMenuAction(PluginContext ctx) {
        // Menu and toolbar each get a new DialogAction bound to the given context, so both open
        // the same kind of dialog.
        return new DialogAction(ctx);
    }

    @Override
    public String getMenuLocation() {
        return "view";
    }

    @Override
    public Action getToolbarAction(PluginContext ctx) {
        return new DialogAction(ctx);
    }

    @Override
    public Action getReportAction(PluginContext ctx) {
        return new ReportAction(ctx);
    }

    @Override
    public Action getPopupAction(Subsystem targetSubsystem, PluginContext ctx) {
        return null;
    }

    @Override
    public Collection<DynamicReport> getReports(PluginContext ctx) {
        return null;
    }

    @Override
    public Document getToolbarXml() {
        return null;
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    @Override
    public String getI18NString(String key) {
        return Keys.get(key);
    }

    @Override
    public Collection<String> getPluginDependencies() {
        return null;
    }

    @Override
    public IPluginService getPluginService() {
        return null;
    }

    /**
     * Abre el panel de la calculadora en un dialogo.
     */
    private class DialogAction extends SimplePluginAction {

        private final PluginContext context;

        DialogAction(PluginContext context) {
            // Name and description are read once at construction, so the action's label is fixed
            // from that point.
            super(getName(), null, getDescription());
            this.context = context;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Window window = context.getMainForm();
            Workspace ws = context.getSelectedWorkspace();
            // Without a selected workspace there is no chain to build the panel on, so a warning
            // is shown and nothing opens.
            if (ws == null) {
                Utilities.showWarn(window, Keys.Debe_seleccionar_un_espacio_de_trabajo);
                return;
            }
            // The dialog is application-modal, so setVisible below blocks until it closes; the
            // panel receives the dialog as its window.
            JDialog dialog = new JDialog(window, getName(), Dialog.ModalityType.APPLICATION_MODAL);
            dialog.getContentPane().add(createPanel(dialog, ws.getChain()), BorderLayout.CENTER);
            // Each run creates a new dialog and panel, and disposing on close releases them
            // instead of leaving hidden dialogs behind.
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            dialog.setSize(Utilities.getCompatibilitySize());
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);
        }
    }

    /**
     * Entrega el panel de la calculadora al marco de reportes (evento de cambio de propiedad).
     */
    private class ReportAction extends SimplePluginAction {

        private final PluginContext context;

        ReportAction(PluginContext context) {
            super(getName(), null, getDescription());
            this.context = context;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Window window = context.getMainForm();
            Workspace ws = context.getSelectedWorkspace();
            if (ws == null) {
                Utilities.showWarn(window, Keys.Debe_seleccionar_un_espacio_de_trabajo);
                return;
            }
            // The new panel is sent as the new value of the property named by getKey(). A null old
            // value means the change always counts as different, so listeners are notified on
            // every run.
            firePropertyChange(getKey(), null, createPanel(window, ws.getChain()));
        }
    }
}
