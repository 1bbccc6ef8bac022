package cl.cgs.rmes.utilities;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Documento de texto que no acepta mas de una cantidad de caracteres: lo que se escribe o pega
 * de mas se descarta.
 */
@SuppressWarnings("serial")
public class LimitedCharacterRow extends PlainDocument {

	private final int limit;

	public LimitedCharacterRow(int limit) {
		this.limit = limit;
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str == null) {
			return;
		}
		// The free room is measured on the whole document, and extra text is cut from the end of
		// the inserted string whatever the offset. A limit of zero or less rejects every insert.
		int room = limit - getLength();
		if (room <= 0) {
			return;
		}
		super.insertString(offs, str.length() > room ? str.substring(0, room) : str, a);
	}
}
