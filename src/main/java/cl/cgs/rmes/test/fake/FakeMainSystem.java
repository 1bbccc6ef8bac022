/*
 * Test fixture that builds a workspace with one chain, registers it as the active workspace of a
 * new MainSystem, and lets tests attach subsystems to that chain. Every addSubsystem overload ends
 * in one of two full forms. The omitted arguments default to impact 1.0, no tuples, and the
 * chain's root subsystem as parent.
 */
package cl.cgs.rmes.test.fake;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.test.utilities.TestUtilities;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.io.File;
import java.util.List;

public class FakeMainSystem
{
    private FakeWorkspace fw;
    private Chain fchain;

    private Subsystem selectedMachine;

    public FakeMainSystem()
    {
        // Switches date handling to GMT before any data is built, so times created in tests do not
        // depend on the machine's time zone.
        DateUtilities.setGMT();
        fw = new FakeWorkspace();
        // The single chain every default parent is taken from.
        fchain = new Chain("Subsistema_1");
        fw.setFakeChain( fchain );
        MainSystem mainSystem = new MainSystem();
        mainSystem.getWorkspaces().add( fw );
        mainSystem.setActiveWorkspace( fw );
    }

    public void addSubsystem( Subsystem ss )
    {
        // The cast picks the tuple-list overload, since a bare null would be ambiguous with the
        // File overload.
        this.addSubsystem( ss, 1.0, (List<Tuple>)null, fchain.getRootSubsystem() );
    }

    public void addSubsystem( Subsystem ss, double impact )
    {
        this.addSubsystem( ss, impact, (List<Tuple>)null, fchain.getRootSubsystem() );
    }

    public void addSubsystem( Subsystem ss, double impact, List<Tuple> tuples )
    {
        this.addSubsystem( ss, impact, tuples, fchain.getRootSubsystem() );
    }

    public void addSubsystem( Subsystem ss, List<Tuple> tuples )
    {
        this.addSubsystem( ss, 1.0, tuples, fchain.getRootSubsystem() );
    }

    public void addSubsystem( Subsystem ss, Subsystem parent )
    {
        this.addSubsystem( ss, 1.0, (List<Tuple>)null,  parent );
    }

    public void addSubsystem( Subsystem ss, double impact, Subsystem parent )
    {
        this.addSubsystem( ss, impact, (List<Tuple>)null,  parent );
    }

    public void addSubsystem( Subsystem ss, List<Tuple> tuples, Subsystem parent )
    {
        this.addSubsystem( ss, 1.0, tuples,  parent );
    }

    public void addSubsystem( Subsystem ss, double impact, List<Tuple> tuples, Subsystem parent )
    {
        // Impact and parent are set on ss before it is added to the parent. The tuples are applied
        // afterwards, with the chain passed along.
        ss.setImpact( impact );
        ss.setParent( parent );
        parent.addSubsystem( ss );
        TestUtilities.setTuples( ss, tuples, fchain);
    }

    public void addSubsystem( Subsystem ss, File file )
    {
        this.addSubsystem( ss, 1.0, file,  fchain.getRootSubsystem() );
    }

    /**
     * Attaches ss like the tuple form but applies no tuples. When a file is given, it builds a
     * repository from that file for this fixture instead.
     */
    public void addSubsystem( Subsystem ss, double impact, File file, Subsystem parent )
    {
        ss.setImpact( impact );
        ss.setParent( parent );
        parent.addSubsystem( ss );
        if (file != null)
        {
            try
            {
                TestUtilities.createRepository( file, this );
            }
            catch (Exception e)
            {
                // Wraps any checked exception so the method needs no throws clause and a failed
                // load stops the test.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * @return the selectedMachine
     */
    public Subsystem getSelectedMachine()
    {
        return selectedMachine;
    }

    /**
     * @param selectedMachine the selectedMachine to set
     */
    public void setSelectedMachine(Subsystem selectedMachine)
    {
        this.selectedMachine = selectedMachine;
    }

    /**
     * @return the fchain
     */
    public Chain getChain()
    {
        return fchain;
    }

    /**
     * @return the fw
     */
    public FakeWorkspace getFakeWorkspace()
    {
        return fw;
    }
}
