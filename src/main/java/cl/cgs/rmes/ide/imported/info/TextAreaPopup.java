package cl.cgs.rmes.ide.imported.info;

import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

/**
 * Menu popup para el area de texto.
 * 
 */
public class TextAreaPopup extends JPopupMenu {

    /**
     * The only entry copies the area's selected text.
     */
    public TextAreaPopup(JTextArea textArea) {
        add(new TextAreaCopyAction(textArea));
    }
}
