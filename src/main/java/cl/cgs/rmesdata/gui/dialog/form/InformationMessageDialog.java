/*
 * Message window with an icon-and-text header above a read-only, wrapped, scrollable detail area
 * and a single OK button. The constructor builds the widgets, and setLabel, setMessageDetails and
 * setWeight fill or size them afterwards. showMe packs only at that point, so those calls must
 * come before showMe for the layout to take them into account. OK hides and disposes the dialog
 * and returns no result.
 */
package cl.cgs.rmesdata.gui.dialog.form;

import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Dialogo de mensaje con un texto principal y, debajo, el detalle en un area de texto que se
 * puede desplazar y copiar.
 */
public class InformationMessageDialog extends javax.swing.JDialog {

    private JLabel label;
    /**
     * Kept read-only so the text can be selected and copied but not changed.
     */
    private JTextArea textAreaDetails;
    private JScrollPane scrollDetails;

    /**
     * @param title titulo de la ventana
     * @param messageType tipo de mensaje de JOptionPane, que decide el icono
     */
    public InformationMessageDialog(java.awt.Frame parent, boolean modal, String title, int messageType) {
        super(parent, modal);
        setTitle(title);
        initComponents(messageType);
    }

    private void initComponents(int messageType) {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        JPanel center = new JPanel(new BorderLayout(10, 10));
        center.setBorder(new EmptyBorder(10, 10, 10, 10));
        label = new JLabel();
        Icon icon = null;
        // The JOptionPane message type picks the look-and-feel icon; PLAIN_MESSAGE or any other
        // value leaves the label with no icon.
        switch (messageType) {
            case JOptionPane.ERROR_MESSAGE: icon = UIManager.getIcon("OptionPane.errorIcon"); break;
            case JOptionPane.INFORMATION_MESSAGE: icon = UIManager.getIcon("OptionPane.informationIcon"); break;
            case JOptionPane.WARNING_MESSAGE: icon = UIManager.getIcon("OptionPane.warningIcon"); break;
            case JOptionPane.QUESTION_MESSAGE: icon = UIManager.getIcon("OptionPane.questionIcon"); break;
            default: break;
        }
        label.setIcon(icon);
        center.add(label, BorderLayout.NORTH);
        textAreaDetails = new JTextArea(10, 40);
        textAreaDetails.setEditable(false);
        textAreaDetails.setLineWrap(true);
        textAreaDetails.setWrapStyleWord(true);
        scrollDetails = new JScrollPane(textAreaDetails);
        center.add(scrollDetails, BorderLayout.CENTER);
        getContentPane().add(center, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton okButton = new JButton(Keys.Aceptar);
        okButton.addActionListener(evt -> {
            setVisible(false);
            dispose();
        });
        buttons.add(okButton);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * Texto principal; los saltos de linea se respetan.
     */
    public void setLabel(String text) {
        // HTML wrapping is what lets a JLabel show several lines. Ampersands are escaped before
        // angle brackets so the "&lt;" produced is not escaped again. Example: "a<b\nc" becomes
        // "<html>a&lt;b<br>c</html>", and null clears the label.
        label.setText(text == null ? "" : "<html>" + text.replace("&", "&amp;").replace("<", "&lt;")
                .replace("\n", "<br>") + "</html>");
    }

    public void setMessageDetails(String details) {
        textAreaDetails.setText(details == null ? "" : details);
        // Moves the caret to the start so the scroll pane shows the top of long details instead of
        // their end.
        textAreaDetails.setCaretPosition(0);
    }

    /**
     * Ancho del dialogo en pixeles.
     */
    public void setWeight(int width) {
        // Only the width of the detail scroll pane changes and its preferred height is kept; the
        // window width follows from it when showMe packs.
        scrollDetails.setPreferredSize(new Dimension(width, scrollDetails.getPreferredSize().height));
    }

    public void showMe() {
        // Packing here rather than in the constructor lets the size reflect the label, details and
        // width set beforehand.
        pack();
        setLocationRelativeTo(getParent());
        setVisible(true);
    }
}
