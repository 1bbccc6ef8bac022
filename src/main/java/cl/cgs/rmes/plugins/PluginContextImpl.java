/*
 * Answers plugin context queries from the main form, fetching the active workspace from its
 * context on every call so the results follow the current workspace.
 */
package cl.cgs.rmes.plugins;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.ide.main.RmesPluginListener;
import cl.cgs.rmes.properties.Configuration;

import java.awt.Frame;

public class PluginContextImpl extends PluginContext {
    private final MainForm mf;

    public PluginContextImpl(MainForm mf) {
        this.mf = mf;
        
        // Every context built here registers a listener for the main form, so events fired through
        // this context reach that form.
        addListener(new RmesPluginListener(mf));
    }

    @Override
    public String getActiveLanguage() {
        return Configuration.getInstance().getLanguage().toString();
    }

    @Override
    public Subsystem getSelectedMachine() throws PluginContextException {
        Workspace ws = getWorkspace ();
        // With no active workspace, the selection queries fail with PluginContextException instead
        // of returning null.
        if (ws == null)
            throw new PluginContextException("No workspace");
        return ws.getForm().getSelectedSubsystemOnTree();
    }

    @Override
    public Frame getMainForm() {
        return mf;
    }

    @Override
    public void raiseModifiedFlag() {
        Workspace ws = getWorkspace ();
        ws.raiseModifiedFlag();
    }

    @Override
    public Workspace getSelectedWorkspace() {
        return getWorkspace ();
    }

    @Override
    public Chain getSelectedChain() throws PluginContextException {
        Workspace ws = getWorkspace ();
        if (ws == null)
            throw new PluginContextException("No workspace");
        return ws.getChain();
    }

    private Workspace getWorkspace() {
        return mf.getContext().getActiveWorkspace();
    }

}
