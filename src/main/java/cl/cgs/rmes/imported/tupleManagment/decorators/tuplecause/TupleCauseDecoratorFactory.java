/*
 * Returns a new decorator on each call: TupleCauseDecoratorSiderar when Utilities.runningSiderar()
 * is true, the default class otherwise.
 */
package cl.cgs.rmes.imported.tupleManagment.decorators.tuplecause;

import cl.cgs.rmes.resources.Utilities;

public class TupleCauseDecoratorFactory {
    public static ITupleCauseDecorator getDecorator() {
        if (Utilities.runningSiderar()) {
            return new TupleCauseDecoratorSiderar();
        }
        return new TupleCauseDecoratorDefault();
    }
}
