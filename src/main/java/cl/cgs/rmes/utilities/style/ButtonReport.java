package cl.cgs.rmes.utilities.style;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Boton de un reporte en el menu de reportes: icono a la izquierda, nombre en negrita y un
 * subtitulo debajo. La accion se asigna con setAction (sin nombre ni icono, que ya muestra el
 * boton).
 */
public class ButtonReport extends JButton {

    private final String category;

    public ButtonReport(String name, String subtitle, Icon icon, String category) {
        this.category = category;
        // BorderLayout lets the button hold child components: the icon goes at WEST and the text
        // panel in CENTER, with an 8-pixel gap.
        setLayout(new BorderLayout(8, 0));
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(210, 210, 210)),
                BorderFactory.createEmptyBorder(6, 8, 6, 8)));
        setBackground(new Color(250, 250, 250));

        JLabel labelIcon = new JLabel(icon);
        add(labelIcon, BorderLayout.WEST);

        JPanel panelText = new JPanel();
        // Not opaque, so the button's background shows behind the text.
        panelText.setOpaque(false);
        panelText.setLayout(new BoxLayout(panelText, BoxLayout.PAGE_AXIS));
        JLabel labelName = new JLabel(name);
        labelName.setFont(labelName.getFont().deriveFont(Font.BOLD, 13f));
        // A null subtitle becomes an empty label, so the name keeps its place at the top.
        JLabel labelSubtitle = new JLabel(subtitle != null ? subtitle : "");
        labelSubtitle.setForeground(Color.GRAY);
        panelText.add(labelName);
        panelText.add(labelSubtitle);
        add(panelText, BorderLayout.CENTER);

        // Equal preferred, minimum and maximum sizes keep every report button at 320 by 64 in
        // layouts that honor them.
        Dimension d = new Dimension(320, 64);
        setPreferredSize(d);
        setMinimumSize(d);
        setMaximumSize(d);
    }

    public String getCategory() {
        return category;
    }
}
