/*
 * Empty Swing panel for the consequence report, adding nothing to JPanel.
 */
package cl.cgs.rmes.calculators.criticalanalysis.views;

import javax.swing.JPanel;

public class CAPViewConsecuenceReport extends JPanel {

}
