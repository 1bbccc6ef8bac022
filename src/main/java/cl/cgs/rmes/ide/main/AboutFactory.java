/*
 * Creates the about dialog with the given parent and modality, handing back a WorldAboutDialog
 * typed only as AbstractAboutDialog.
 */
package cl.cgs.rmes.ide.main;

import cl.cgs.rmes.ide.about.WorldAboutDialog;

import java.awt.Frame;

public abstract class AboutFactory {

    public static AbstractAboutDialog createAbout(Frame parent, boolean modal) {
        return new WorldAboutDialog(parent, modal);
    }
}
