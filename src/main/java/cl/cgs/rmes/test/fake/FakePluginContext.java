package cl.cgs.rmes.test.fake;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.ISearchCriteria;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextException;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginInitializer;
import cl.cgs.rmes.properties.Configuration;

import java.awt.Frame;

/**
 * Plugin context for tests that runs plugin initialisation on construction and serves a fixed
 * workspace. Its chain is the selected chain. The selected machine is whatever was last set
 * directly or found by name under that chain's root.
 */
public class FakePluginContext extends PluginContext
{

    private Workspace fws;
    private Subsystem selectedMachine;

    public FakePluginContext( Workspace fws ) throws PluginException
    {
        this.fws = fws;
        // Initialises plugins as soon as the context exists, so a failure surfaces as
        // PluginException from the constructor.
        PluginInitializer.initPlugins();
    }

    @Override
    public String getActiveLanguage()
    {
        // Reads the language from the Configuration singleton instead of holding one of its own.
        return Configuration.getInstance().getLanguage().toString();
    }

    public void setSelectedMachine( Subsystem selectedMachine )
    {
        this.selectedMachine = selectedMachine;
    }

    @Override
    public Subsystem getSelectedMachine( ) throws PluginContextException
    {
        return selectedMachine;
    }

    @Override
    public Frame getMainForm()
    {
        return null;
    }

    @Override
    public void raiseModifiedFlag()
    {
        throw new UnsupportedOperationException( "Not supported yet." );
    }

    @Override
    public Workspace getSelectedWorkspace()
    {
        return fws;
    }

    @Override
    public Chain getSelectedChain() throws PluginContextException
    {
        return fws.getChain();
    }

    /**
     * Searches the whole tree under the selected chain's root and stores whatever search returns.
     */
    public void setSelectedMachineByName(String name) throws PluginContextException
    {
        Chain chain = getSelectedChain();
        Subsystem ssRoot = chain.getRootSubsystem();
        selectedMachine = ssRoot.search( new Search( name ) );
    }

    private class Search implements ISearchCriteria
    {
        String name;

        Search( String name )
        {
            this.name = name;
        }

        @Override
        public boolean isFound( Subsystem ss)
        {
            // Case-sensitive exact match: compareTo returns zero only when both strings are equal.
            return ss.getName().compareTo( name ) == 0;
        }

    }

}
