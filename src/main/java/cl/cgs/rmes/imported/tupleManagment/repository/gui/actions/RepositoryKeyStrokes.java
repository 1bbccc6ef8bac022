/*
 * Shared keyboard shortcuts for the repository actions. Each one is parsed once from a text
 * description such as "ctrl N" by KeyStroke.getKeyStroke into a static constant, and the actions
 * hand these constants back from getKeyStroke.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.actions;

import javax.swing.KeyStroke;

public class RepositoryKeyStrokes {

	public static final KeyStroke CREATE_EMPTY_REPOSITORY = KeyStroke
			.getKeyStroke("ctrl N");

	public static final KeyStroke CREATE_CSV_REPOSITORY = KeyStroke
			.getKeyStroke("ctrl M");

	/**
	 * Unlike the other creation shortcuts, the wizard uses the bare Insert key with no modifier.
	 */
	public static final KeyStroke CREATE_WIZARD_REPOSITORY = KeyStroke
			.getKeyStroke("INSERT");

	public static final KeyStroke CREATE_XML_REPOSITORY = KeyStroke
			.getKeyStroke("ctrl L");

	public static final KeyStroke SEE_REPOSITORY = KeyStroke
			.getKeyStroke("ctrl O");

	public static final KeyStroke EDIT_REPOSITORY = KeyStroke
			.getKeyStroke("ctrl E");

	public static final KeyStroke RENAME_REPOSITORY = KeyStroke
			.getKeyStroke("ctrl R");

	public static final KeyStroke DELETE_REPOSITORY = KeyStroke
			.getKeyStroke("DELETE");

	public static final KeyStroke ADD_CSV_TO_REPOSITORY = KeyStroke
			.getKeyStroke("ctrl U");

	public static final KeyStroke IMPORT_TO_PLANT = KeyStroke
			.getKeyStroke("ctrl I");

	public static final KeyStroke VIEW_SUBSYSTEMS = KeyStroke
			.getKeyStroke("ctrl D");

	/**
	 * Escape has no modifier, like DELETE above, so both fire on a single key press.
	 */
	public static final KeyStroke CLOSE = KeyStroke.getKeyStroke("ESCAPE");
	
}
