/*
 * An empty class with no fields or methods.
 */
package cl.cgs.rmes.calculators.histcosts;

public class CostsOptionsContext
{
}
