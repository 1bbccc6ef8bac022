/*
 * Compares two values of one type, returning normally on a match and throwing CheckException
 * otherwise.
 */
package cl.cgs.rmes.utilities.checkers;

public interface IChecker<A> {

    void check(A o1, A o2) throws CheckException;
}
