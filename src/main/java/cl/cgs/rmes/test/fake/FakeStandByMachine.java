/*
 * Test double for StandbyMachine whose constructors forward a name and nick to the superclass.
 */
package cl.cgs.rmes.test.fake;

import cl.cgs.rmes.common.StandbyMachine;

public class FakeStandByMachine extends StandbyMachine
{
    public FakeStandByMachine()
    {
        super();
    }

    public FakeStandByMachine( String name )
    {
        // Uses the name as the nick.
        this(name,name);
    }

    public FakeStandByMachine( String name, String nick )
    {
        super(name,nick);
    }
}
