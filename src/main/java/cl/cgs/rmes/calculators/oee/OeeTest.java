/*
 * Declares an empty public class with no fields or methods.
 */
package cl.cgs.rmes.calculators.oee;

public class OeeTest {

}
