package cl.cgs.rmes.utilities.components;

import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * Aviso de que el reporte todavia no se ha calculado; el panel lo oculta al calcular.
 */
public class RmesLabelNotCalculatedYet extends JLabel {

	public RmesLabelNotCalculatedYet() {
		// The icon is taken from the current look and feel, so it changes with that look and feel.
		super(Keys.get("No_calculado"), UIManager.getIcon("OptionPane.warningIcon"), LEADING);
		setForeground(Color.RED.darker());
		setToolTipText(Keys.get("Presione_calcular_para_ver_los_resultados"));
	}
}
