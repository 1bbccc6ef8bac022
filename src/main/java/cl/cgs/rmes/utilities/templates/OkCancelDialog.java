package cl.cgs.rmes.utilities.templates;

import javax.swing.JDialog;

/**
 * Plantilla de dialogo con Aceptar y Cancelar: okAction hace lo de aceptar (o lanza
 * OkCancelException con el motivo) y cancelAction lo de cancelar.
 */
public abstract class OkCancelDialog extends JDialog {

	/**
	 * Failure is reported by throwing, not by a return value.
	 */
	public abstract void okAction() throws OkCancelException;

	public abstract void cancelAction();
}
