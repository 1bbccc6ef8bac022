/*
 * Supplies the Chain whose root subsystem TreeSearchAction offers for searching.
 */
package cl.cgs.rmes.ide.main;

import cl.cgs.rmes.common.Chain;

public interface TreeSearchActionInterface {
    
    public Chain getChain();

}
