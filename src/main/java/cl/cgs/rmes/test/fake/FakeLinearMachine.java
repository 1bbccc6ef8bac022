/*
 * Test double for LinearMachine whose constructors forward to the superclass.
 */
package cl.cgs.rmes.test.fake;

import cl.cgs.rmes.common.LinearMachine;

public class FakeLinearMachine extends LinearMachine
{
    public FakeLinearMachine()
    {
        super();
    }

    public FakeLinearMachine( String name )
    {
        // Name doubles as nick, and the machine is not marked as root.
        this( name, name, false );
    }

    public FakeLinearMachine( String name, String nick )
    {
        this(name,nick,false);
    }

    public FakeLinearMachine( String name, String nick, boolean isRoot )
    {
        super(name, nick, isRoot);
    }
}
