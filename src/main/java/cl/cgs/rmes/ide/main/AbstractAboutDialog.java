/*
 * Base type for about dialogs: a JDialog whose constructor just forwards the owner frame and
 * modality.
 */
package cl.cgs.rmes.ide.main;

import java.awt.Frame;

import javax.swing.JDialog;

public abstract class AbstractAboutDialog extends JDialog {

    public AbstractAboutDialog(Frame parent, boolean modal) {
        super(parent, modal);
    }
}
