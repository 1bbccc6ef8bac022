package cl.cgs.rmes.utilities.components.view;

import java.awt.Font;

import javax.swing.border.TitledBorder;

public final class ViewUtils {

	/**
	 * Builds a centered, bold 14pt Dialog title at the top, drawn over a ViewBorder, so every view
	 * panel gets the same framed header.
	 */
	public static TitledBorder createViewBorder(String title) {
		// Generamos borde con nombre de vista
		TitledBorder titledBorder = new TitledBorder(title);

		// Definamos el borde, el tipo de posición y estilo
		titledBorder.setBorder(new ViewBorder());
		titledBorder.setTitlePosition(TitledBorder.TOP);
		titledBorder.setTitleJustification(TitledBorder.CENTER);
		titledBorder.setTitleFont(new Font("Dialog", Font.BOLD, 14));

		return titledBorder;

	}

}
