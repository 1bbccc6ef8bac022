/*
 * Holds a centred label, whose text can be replaced later through setText, and a Close button that
 * disposes the report dialog passed in rather than this panel.
 */
package cl.cgs.rmesdata.gui.dialog.InformeTurno;

import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Tarjeta final del informe: el resultado de la exportacion y un boton para cerrar el dialogo.
 */
public class RMDInformeEndPanel extends JPanel {

    private final JLabel labelText = new JLabel();

    public RMDInformeEndPanel(final RMDInformeTurnoMainDialog dialog, String text) {
        super(new BorderLayout());
        labelText.setHorizontalAlignment(SwingConstants.CENTER);
        setText(text);
        add(labelText, BorderLayout.CENTER);
        JButton buttonClose = new JButton(Keys.get("Cerrar"));
        // Disposing the owning dialog ends the whole report flow from this card.
        buttonClose.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(buttonClose);
        add(buttons, BorderLayout.SOUTH);
    }

    /**
     * Lets the card show a later result without being rebuilt.
     */
    public void setText(String text) {
        labelText.setText(text);
    }
}
