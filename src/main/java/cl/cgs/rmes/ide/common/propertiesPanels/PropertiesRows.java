package cl.cgs.rmes.ide.common.propertiesPanels;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Filas de los paneles de propiedades: una etiqueta de ancho fijo seguida de sus componentes, con
 * la misma apariencia que las filas de {@link SubsystemPropertiesPanelSuite}.
 */
final class PropertiesRows {

    private PropertiesRows() {
    }

    /**
     * Agrega al panel una fila con la etiqueta y los componentes.
     *
     * @return la fila, para poder ocultarla
     */
    static JPanel addRow(JPanel panel, String label, JComponent... components) {
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // A fixed height of 25 keeps a vertical BoxLayout from stretching rows into spare space,
        // while the width may still grow up to 3000.
        row.setMaximumSize(new Dimension(3000, 25));
        row.setMinimumSize(new Dimension(25, 25));
        row.setPreferredSize(new Dimension(400, 25));
        JLabel labelName = new JLabel(label);
        // Every label is exactly 160 wide, so the components of all rows start at the same column.
        labelName.setMaximumSize(new Dimension(160, 20));
        labelName.setMinimumSize(new Dimension(160, 20));
        labelName.setPreferredSize(new Dimension(160, 20));
        row.add(labelName);
        // Components are placed left to right in argument order.
        for (JComponent component : components) {
            row.add(component);
        }
        panel.add(row);
        return row;
    }

    /**
     * @return un campo de texto con el valor
     */
    static JTextField createField(String value, int columns,
            boolean alignRight) {
        JTextField text = new JTextField(columns);
        // A null value shows as an empty field.
        text.setText(value == null ? "" : value);
        if (alignRight) {
            text.setHorizontalAlignment(JTextField.RIGHT);
        }
        return text;
    }

    /**
     * Conecta el verificador al campo: verifica al salir del campo y guarda con foco perdido o
     * Enter.
     */
    static <V extends InputVerifier & FocusListener & KeyListener> void attach(JTextField text, V verifier) {
        // One object plays all three roles: it verifies, and its focus and key callbacks store the
        // value. The bound on V makes the compiler require all three.
        text.addFocusListener(verifier);
        text.addKeyListener(verifier);
        text.setInputVerifier(verifier);
    }
}
