/*
 * Fixed provider that holds the Chain given at construction and returns that same instance on
 * every call.
 */
package cl.cgs.rmes.ide.main;

import cl.cgs.rmes.common.Chain;

public class TreeSearchActionInterfaceImpl implements TreeSearchActionInterface {

    private Chain chain;

    public TreeSearchActionInterfaceImpl(Chain chain) {
        this.chain = chain;
    }

    @Override
    public Chain getChain() {
        return this.chain;
    }
}
