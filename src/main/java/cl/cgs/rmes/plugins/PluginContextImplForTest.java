/*
 * Gives plugins a PluginContext for tests. Both constructors point PluginCentral at the "Plugins"
 * jar folder and initialize it. The no-argument constructor also builds a main form and a
 * workspace through MainSystem, while the other constructor takes a workspace as given. The
 * selected machine is kept in this object and is either set directly or found by name in the
 * subsystem tree of the workspace's chain.
 */
package cl.cgs.rmes.plugins;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.ISearchCriteria;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.properties.Configuration;

import java.awt.Frame;

public class PluginContextImplForTest extends PluginContext {

    private Workspace ws;
    private Subsystem selectedMachine;

    public PluginContextImplForTest() throws PluginException {
        PluginsProperties props = new PluginsProperties();
        
        props.setJarsPath("Plugins");
        props.setMainInterface("cl.cgeconsultores.mes.main.plugins.PluginInterface");
        PluginCentral.init(props);

        MainForm mf = new MainForm();
        MainSystem ms = MainSystem.getInstance();
        ms.setMainForm(mf);
        ms.createWorkspace();
        // The workspace is read from MainSystem only after createWorkspace has run, so the active
        // workspace is the one just made.
        ws = ms.getActiveWorkspace();
    }

    public PluginContextImplForTest(Workspace fws) throws PluginException
    {
        // The given workspace is stored as is and no main form or workspace is created, so
        // getSelectedChain and setSelectedMachineByName work on this argument.
        ws = fws;
        PluginsProperties props = new PluginsProperties();
        
        props.setJarsPath("Plugins");
        props.setMainInterface("cl.cgeconsultores.mes.main.plugins.PluginInterface");
        PluginCentral.init(props);
    }

    @Override
    public String getActiveLanguage() {
        // Reports the configured language in its toString form.
        return Configuration.getInstance().getLanguage().toString();
    }

    public void setSelectedMachine(Subsystem selectedMachine) {
        this.selectedMachine = selectedMachine;
    }

    @Override
    public Subsystem getSelectedMachine() throws PluginContextException {
        return selectedMachine;
    }

    @Override
    public Frame getMainForm() {
        return null;
    }

    @Override
    public void setTip(String tip) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void raiseModifiedFlag() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Workspace getSelectedWorkspace() {
        return ws;
    }

    @Override
    public Chain getSelectedChain() throws PluginContextException {
        return ws.getChain();
    }

    @Override
    public IPluginService getPluginService(String name) {
        return null;
    }

    /**
     * Searches from the chain's root subsystem with an exact, case-sensitive name match, and
     * whatever search returns replaces the previous selection.
     */
    public void setSelectedMachineByName(String name) throws PluginContextException {
        Chain chain = getSelectedChain();
        Subsystem ssRoot = chain.getRootSubsystem();
        
        selectedMachine = ssRoot.search(new Search(name));
    }
    
    /**
     * compareTo returns 0 only for equal strings, so "Pump" matches "Pump" but not "pump" or "Pump
     * ".
     */
    private class Search implements ISearchCriteria
    {
        String name;
        
        Search(String name)
        {
            this.name = name;
        }
        
        @Override
        public boolean isFound(Subsystem ss) {
            return ss.getName().compareTo(name) == 0;
        }
    }
}
