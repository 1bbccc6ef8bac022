/*
 * Returns a new TupleTypeDecoratorCodelco on each call when Utilities.runningCodelco() is true,
 * otherwise a new default decorator.
 */
package cl.cgs.rmes.imported.tupleManagment.decorators.tupletype;

import cl.cgs.rmes.resources.Utilities;

public class TupleTypeDecoratorFactory {
    public static ITupleTypeDecorator getDecorator() {
        if (Utilities.runningCodelco()) {
            return new TupleTypeDecoratorCodelco();
        }
        return new TupleTypeDecoratorDefault();
    }
}
