/*
 * Test double for FractionMachine that adds subsystems by a plain list append plus parent link.
 */
package cl.cgs.rmes.test.fake;

import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.Subsystem;

public class FakeFractionMachine extends FractionMachine
{
    public FakeFractionMachine()
    {
        super();
    }

    public FakeFractionMachine( String name )
    {
        // Uses the name as the nick.
        this( name, name );
    }

    public FakeFractionMachine( String name, String nick )
    {
        super(name, nick);
    }

    @Override
    public void addSubsystem( Subsystem s )
    {
        // Appends to the inherited subsystems list and sets this machine as the parent, instead of
        // using the superclass addSubsystem.
        subsystems.add( s );
        s.setParent( this );
    }
}
