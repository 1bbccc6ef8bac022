/*
 * Stacks three equally tall, titled, word-wrapped text areas for general, ventilation and fire
 * security notes; the report reads each area's current text through its own getter.
 */
package cl.cgs.rmesdata.gui.dialog.InformeTurno;

import cl.cgs.rmes.resources.Utilities;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * Tarjeta de seguridad del informe: las notas de seguridad general, de ventilacion y de
 * incendios del turno.
 */
public class RMDInformeSecurityPanel extends JPanel {

    private final JTextArea textGeneral = new JTextArea(5, 40);
    private final JTextArea textVentilacion = new JTextArea(5, 40);
    private final JTextArea textIncendios = new JTextArea(5, 40);

    public RMDInformeSecurityPanel() {
        // Three rows by one column gives each area the same height, with 10-pixel gaps.
        super(new GridLayout(3, 1, 10, 10));
        add(area(textGeneral, Utilities.getString("Seguridad_General")));
        add(area(textVentilacion, Utilities.getString("Seguridad_Ventilacion")));
        add(area(textIncendios, Utilities.getString("Seguridad_Incendios")));
    }

    /**
     * Shared setup for the three areas: wrap at word boundaries and frame the scroll pane with the
     * given title.
     */
    private static JScrollPane area(JTextArea text, String title) {
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        JScrollPane scroll = new JScrollPane(text);
        scroll.setBorder(new TitledBorder(title));
        return scroll;
    }

    /**
     * Each getter returns the text as it stands at the moment of the call.
     */
    public String getSGText() {
        return textGeneral.getText();
    }

    public String getSVText() {
        return textVentilacion.getText();
    }

    public String getSIText() {
        return textIncendios.getText();
    }
}
