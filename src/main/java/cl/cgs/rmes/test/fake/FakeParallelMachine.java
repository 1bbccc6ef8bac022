package cl.cgs.rmes.test.fake;

import cl.cgs.rmes.common.ParallelMachine;

public class FakeParallelMachine extends ParallelMachine
{
    public FakeParallelMachine()
    {
        super();
    }

    public FakeParallelMachine( String name )
    {
        this(name,name);
    }

    public FakeParallelMachine( String name, String nick )
    {
        super(name,nick);
    }
}
