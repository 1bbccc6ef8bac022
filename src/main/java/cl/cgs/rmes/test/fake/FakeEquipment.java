/*
 * Equipment test double whose constructors only forward a name and nick to Equipment.
 */
package cl.cgs.rmes.test.fake;

import cl.cgs.rmes.common.Equipment;

public class FakeEquipment extends Equipment
{
    public FakeEquipment( String name )
    {
        // Uses the name as the nick as well.
        super( name, name );
    }

    public FakeEquipment(String name, String nick)
    {
        super(name, nick);
    }
}
