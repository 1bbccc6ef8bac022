/*
 * Test double for RedundantMachine that sets the minimum working count and adds subsystems by
 * plain append.
 */
package cl.cgs.rmes.test.fake;

import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.Subsystem;

public class FakeRedundantMachine extends RedundantMachine
{
    public FakeRedundantMachine()
    {
        super();
    }

    public FakeRedundantMachine( String name )
    {
        // Name doubles as nick, and minToWork defaults to 0.
        this(name,name, 0);
    }

    public FakeRedundantMachine( String name, String nick )
    {
        this( name, nick, 0);
    }

    public FakeRedundantMachine( String name, String nick, int minToWork )
    {
        super(name, nick);
        // Applied after the superclass constructor has run.
        this.setMinToWork( minToWork );
    }

    @Override
    public void addSubsystem( Subsystem s )
    {
        // Bypasses the superclass addSubsystem: append to the inherited list, then link the
        // parent.
        subsystems.add(s);
        s.setParent( this );
    }
}
