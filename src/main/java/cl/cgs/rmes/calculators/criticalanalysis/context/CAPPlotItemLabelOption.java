/*
 * Label choices for plot items: name or nick, with or without value, or none.
 */
package cl.cgs.rmes.calculators.criticalanalysis.context;

public enum CAPPlotItemLabelOption {
    NAME,
    NICK,
    NAME_VALUE,
    NICK_VALUE,
    EMPTY
}
