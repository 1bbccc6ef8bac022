/*
 * Adapts one fixed frame and workspace to the PluginContext calls that plugins make. Selection
 * queries are answered from that workspace, its chain and the subsystem tree of its form. A
 * RmesPluginListener bound to the frame is registered when the object is built.
 */
package cl.cgs.rmes.main.action;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.RmesPluginListener;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.properties.Configuration;

import java.awt.Frame;

import javax.swing.JFrame;

public class MainReportsContextImpl extends PluginContext {

    final private JFrame mf;
    final private Workspace ws;

    public MainReportsContextImpl(JFrame mainForm, Workspace ws) {
        mf = mainForm;
        this.ws = ws;

        // The listener is registered before any plugin can receive this context.
        addListener(new RmesPluginListener(mf));
    }

    @Override
    public String getActiveLanguage() {
        return Configuration.getInstance().getLanguage().toString();
    }

    @Override
    public Subsystem getSelectedMachine() throws PluginContextException {

        Workspace ws = getWorkspace();
        // A null workspace is reported as PluginContextException rather than failing later on the
        // form lookup; getSelectedChain applies the same guard.
        if (ws == null) {
            throw new PluginContextException("No workspace");
        }

        return ws.getForm().getSelectedSubsystemOnTree();
    }

    @Override
    public Frame getMainForm() {
        return mf;
    }

    @Override
    public void raiseModifiedFlag() {
        Workspace ws = getWorkspace();
        ws.raiseModifiedFlag();
    }

    @Override
    public Workspace getSelectedWorkspace() {
        // Returns the construction-time workspace as is, which may be null, without throwing.
        return getWorkspace();
    }

    @Override
    public Chain getSelectedChain() throws PluginContextException {
        Workspace ws = getWorkspace();
        if (ws == null) {
            throw new PluginContextException("No workspace");
        }
        return ws.getChain();
    }

    /**
     * Every workspace-based method reads through here; the field is final, so all of them see the
     * same workspace for the life of the object.
     */
    private Workspace getWorkspace() {
        return ws;
    }
}
