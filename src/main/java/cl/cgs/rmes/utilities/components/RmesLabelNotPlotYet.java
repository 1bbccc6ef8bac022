package cl.cgs.rmes.utilities.components;

import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * Aviso de que el grafico todavia no se ha generado; el panel lo oculta al graficar.
 */
public class RmesLabelNotPlotYet extends JLabel {

	public RmesLabelNotPlotYet() {
		// This uses the information icon in blue, unlike the red warning of the not-calculated
		// notice.
		super(Keys.get("No_graficado"), UIManager.getIcon("OptionPane.informationIcon"), LEADING);
		setForeground(Color.BLUE.darker());
		setToolTipText(Keys.get("Presione_graficar_para_ver_el_grafico"));
	}
}
