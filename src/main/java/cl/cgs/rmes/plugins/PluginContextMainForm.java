/*
 * Plugin context backed by a MainForm. Every workspace query resolves the active workspace through
 * the form's context at call time, so answers follow whichever workspace is active when a plugin
 * asks. The constructor also registers an RmesPluginListener for the same form. The selected chain
 * and machine need an active workspace and throw PluginContextException without one. The
 * selected-workspace and modified-flag methods accept its absence.
 */
package cl.cgs.rmes.plugins;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.ide.main.RmesPluginListener;
import cl.cgs.rmes.properties.Configuration;

import java.awt.Frame;

/**
 * Contexto para trabajar con el plugin.IDE
 *
 * Codigo heredado
 * No usar para nuevas implementaciones
 * @deprecated 
 * @see PluginContext
 * @see PluginCentral
 */
@Deprecated
public class PluginContextMainForm extends PluginContext {

    private final MainForm mainForm;
    public PluginContextMainForm(MainForm mainForm){
        this.mainForm = mainForm;
        // The listener is added at construction, so it is in place before any plugin uses this
        // context.
        this.addListener(new RmesPluginListener(mainForm));
    }

    @Override
    public String getActiveLanguage() {
        // The language comes from the global Configuration, not from the form.
        return Configuration.getInstance().getLanguage().toString();
    }

    @Override
    public Subsystem getSelectedMachine() throws PluginContextException{
        Workspace ssSelectedFromTree = getWorkspace();
        if(ssSelectedFromTree==null){
            throw new PluginContextException("No workspace");
        }
        // The machine is the subsystem selected in the tree of the workspace's own form.
        return ssSelectedFromTree.getForm().getSelectedSubsystemOnTree();
    }

    @Override
    public Frame getMainForm() {
        return mainForm;
    }

    @Override
    public void raiseModifiedFlag() {
        // With no active workspace the call is silently ignored.
        Workspace selectedWorkSpace = getWorkspace();
        if (selectedWorkSpace != null) {
            selectedWorkSpace.raiseModifiedFlag();
        }
    }

    @Override
    public Workspace getSelectedWorkspace() {
        // This may return null, whereas getSelectedChain throws in that case.
        return getWorkspace();
    }

    @Override
    public Chain getSelectedChain() throws PluginContextException{
        Workspace ws = getWorkspace();
        if(ws==null)
             throw new PluginContextException("No workspace");
        return ws.getChain();
    }
    
    /**
     * Nothing is cached, so each caller sees the workspace that is active at that moment.
     */
    private Workspace getWorkspace(){
        return mainForm.getContext().getActiveWorkspace();
    }


}
