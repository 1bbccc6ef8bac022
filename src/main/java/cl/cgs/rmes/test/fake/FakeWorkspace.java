/*
 * Workspace test double that lets a test inject its chain.
 */
package cl.cgs.rmes.test.fake;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Workspace;

public class FakeWorkspace extends Workspace
{

    public void setFakeChain( Chain fchain )
    {
        // Writes the inherited chain field directly.
        this.chain = fchain;
    }
}
