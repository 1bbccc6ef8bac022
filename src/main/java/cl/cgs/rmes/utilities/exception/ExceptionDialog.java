/*
 * Shows a Throwable in a modal dialog with two views on a card layout: a message-only card, and a
 * split card whose top repeats the numbered message chain and whose bottom lists every throwable
 * in the cause chain with its stack trace. Each constructor builds the widgets, then sets
 * localized button texts, then fills in text and icons, in that order because the later steps use
 * components made by the first. Buttons flip between the cards, grow the dialog to about 90% of
 * the screen and back, or dispose it; showMe sizes, centers and displays it.
 */
package cl.cgs.rmes.utilities.exception;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;

/**
 * Dialogo para mostrar excepciones
 */
public class ExceptionDialog extends JDialog {

    /**
     * True while the stack-trace card is showing; it is flipped together with each CardLayout.next
     * call, so the details button label matches the visible card.
     */
    private boolean showStack = false;
    private boolean maximized = false;
    /**
     * Size and location saved when maximizing and restored on the next click; the first click
     * always maximizes since maximized starts false, so these are set before any restore.
     */
    private Dimension prevSize = null;
    private Point prevLoc = null;

    /**
     * Head of the cause chain shown; getMessage and getAllStackTrace both walk it via getCause.
     */
    private Throwable ex;

    public ExceptionDialog(final Window owner, final Throwable ex) {
        super(owner, Keys.Excepcion, Dialog.ModalityType.APPLICATION_MODAL);
        this.ex = ex;
        initComponents();
        initI18NResources();
        initValues();
    }

    /**
     * Same as the other constructor, but adds the given title after the Excepcion key in the
     * window title.
     */
    public ExceptionDialog(final Window owner, Exception ex, String title) {
        super(owner, Keys.Excepcion + ": " + title, Dialog.ModalityType.APPLICATION_MODAL);
        this.ex = ex;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        buttonDetails.setText(Utilities.getString("Mostrar_Detalles"));
        buttonMaxMin.setText(Utilities.getString("Maximizar"));
        buttonClose.setText(Utilities.getString("Cerrar"));
    }

    private void initValues() {
        String message = getMessage();
        Icon icon = UIManager.getIcon("OptionPane.errorIcon");

        textpaneOnlyMessage.setEditable(false);
        // Giving the read-only message panes the dialog's background makes them read as labels;
        // the stack pane keeps its default background.
        textpaneOnlyMessage.setBackground(this.getBackground());
        textpaneOnlyMessage.setText(message);
        labelIcon.setIcon(icon);
        // Clears the "<icon>" placeholder text set in initComponents so only the error icon shows.
        labelIcon.setText("");

        textpaneExMessage.setEditable(false);
        textpaneExMessage.setBackground(this.getBackground());
        textpaneExMessage.setText(message);
        labelExIcon.setIcon(icon);
        labelExIcon.setText("");

        String stack = getAllStackTrace();
        textpaneExStack.setEditable(false);
        textpaneExStack.setText(stack);

        // poner popup
        JPopupMenu popup = new JPopupMenu();
        // Right-click menu on the stack pane with select-all and copy, so the whole trace can be
        // selected and then copied.
        popup.add(new ExceptionSelectAllAction(textpaneExStack));
        popup.add(new ExceptionCopyAction(textpaneExStack));
        textpaneExStack.setComponentPopupMenu(popup);
    }

    /**
     * Numbers each message down the cause chain, one per line; e.g. an exception with message "a"
     * caused by one with "b" gives "(1) a\n(2) b\n". A null message appears as "null" through
     * string concatenation.
     */
    private String getMessage() {
        String message = "";
        Throwable cause = ex;
        int i = 1;
        // A do-while, so the top throwable is always included even when it has no cause.
        do {
            message += "(" + (i++) + ") ";
            message += cause.getMessage();
            message += "\n";
            cause = cause.getCause();
        } while(cause != null);
        return message;
    }

    /**
     * Appends one block per throwable in the chain: the first has no prefix, and each later one
     * starts with "Caused by:" immediately followed by the class name, without a space.
     */
    private String getAllStackTrace() {
        StringBuilder sb = new StringBuilder();
        String preMessage = "";
        Throwable cause = ex;
        do {
            updateStackTrace(preMessage, sb, cause);
            cause = cause.getCause();
            preMessage = "Caused by:";
        } while(cause != null);
        return sb.toString();
    }

    /**
     * Writes a header line "ClassName: message", then each stack frame on its own tab-indented
     * line, then a blank line separating blocks.
     */
    private void updateStackTrace(String preMessage, StringBuilder sb, Throwable cause) {
        sb.append(preMessage);
        sb.append(cause.getClass().getName());
        sb.append(": ");
        sb.append(cause.getMessage());
        StackTraceElement stackTrace[] = cause.getStackTrace();
        sb.append("\n");
        for (StackTraceElement ste : stackTrace) {
            sb.append("\t");
            sb.append(ste.toString());
            sb.append("\n");
        }
        sb.append("\n");
    }

    /**
     * The label reads the hide text while the trace is shown and the show text otherwise; both
     * strings are looked up on every call.
     */
    private void setDetailsText() {
        String hide = Utilities.getString("Ocultar_Detalles");
        String show = Utilities.getString("Mostrar_Detalles");
        String buttonText = showStack ? hide : show;
        buttonDetails.setText(buttonText);
    }

    /**
     * The label offers minimizing while maximized and maximizing otherwise.
     */
    private void setMinMaxText() {
        String min = Utilities.getString("Minimizar");
        String max = Utilities.getString("Maximizar");
        String buttonText = maximized ? min : max;
        buttonMaxMin.setText(buttonText);
    }

    /**
     * The 500 by 300 size replaces the one from pack; a null argument centers the dialog on
     * screen, and since the dialog is application-modal, setVisible blocks until it is closed.
     */
    public void showMe() {
        setSize(500, 300);
        setLocationRelativeTo(null);
        setVisible(true);
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelCenter = new JPanel();
        panelOnlyMessage = new JPanel();
        panelIcon = new JPanel();
        labelIcon = new JLabel();
        scrollOnlyMessage = new JScrollPane();
        textpaneOnlyMessage = new JTextPane();
        splitEx = new JSplitPane();
        panelExMessage = new JPanel();
        panelExIcon = new JPanel();
        labelExIcon = new JLabel();
        scrollExMessage = new JScrollPane();
        textpaneExMessage = new JTextPane();
        scrollExStack = new JScrollPane();
        textpaneExStack = new JTextPane();
        panelButtons = new JPanel();
        buttonMaxMin = new JButton();
        buttonDetails = new JButton();
        buttonClose = new JButton();

        //======== this ========
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconImage(null);

        //======== panelCenter ========
        {
            panelCenter.setPreferredSize(new Dimension(400, 400));
            // The first card added, the message-only panel, is the one shown initially; later the
            // details button steps between the two cards.
            panelCenter.setLayout(new CardLayout());

            //======== panelOnlyMessage ========
            {
                panelOnlyMessage.setLayout(new BorderLayout());

                //---- labelIcon ----
                labelIcon.setText("<icon>");
                panelIcon.add(labelIcon);
                panelOnlyMessage.add(panelIcon, BorderLayout.WEST);
                scrollOnlyMessage.setViewportView(textpaneOnlyMessage);
                panelOnlyMessage.add(scrollOnlyMessage, BorderLayout.CENTER);
            }
            panelCenter.add(panelOnlyMessage, "card4");

            //======== splitEx ========
            {
                // In a vertical split the right component is the bottom one, so the message sits
                // above the stack trace, with the divider 100 pixels down.
                splitEx.setDividerLocation(100);
                splitEx.setOrientation(JSplitPane.VERTICAL_SPLIT);

                //======== panelExMessage ========
                {
                    panelExMessage.setLayout(new BorderLayout());

                    //---- labelExIcon ----
                    labelExIcon.setText("<icon>");
                    panelExIcon.add(labelExIcon);
                    panelExMessage.add(panelExIcon, BorderLayout.WEST);
                    scrollExMessage.setViewportView(textpaneExMessage);
                    panelExMessage.add(scrollExMessage, BorderLayout.CENTER);
                }
                splitEx.setTopComponent(panelExMessage);
                scrollExStack.setViewportView(textpaneExStack);
                splitEx.setRightComponent(scrollExStack);
            }
            panelCenter.add(splitEx, "card4");
        }
        getContentPane().add(panelCenter, BorderLayout.CENTER);

        //======== panelButtons ========
        {
            panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

            //---- buttonMaxMin ----
            buttonMaxMin.setText("<Max/Min>");
            buttonMaxMin.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    buttonMaxMinActionPerformed(evt);
                }
            });
            panelButtons.add(buttonMaxMin);

            //---- buttonDetails ----
            buttonDetails.setText("<Detalles>");
            buttonDetails.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    buttonDetailsActionPerformed(evt);
                }
            });
            panelButtons.add(buttonDetails);

            //---- buttonClose ----
            buttonClose.setText("<Cerrar>");
            buttonClose.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    buttonCloseActionPerformed(evt);
                }
            });
            panelButtons.add(buttonClose);
        }
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        // pack sizes the dialog from the preferred sizes, including the 400 by 400 center panel,
        // until showMe sets its own size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    /**
     * With only two cards, next alternates between them, so toggling showStack in step keeps the
     * flag and the visible card aligned.
     */
    private void buttonDetailsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonDetailsActionPerformed
        showStack = !showStack;
        setDetailsText();
        CardLayout cardLayout = (CardLayout)panelCenter.getLayout();
        cardLayout.next(panelCenter);
    }//GEN-LAST:event_buttonDetailsActionPerformed

    /**
     * Flipping the flag first decides the branch: on maximize the current bounds are saved and the
     * dialog is resized to 90% of the screen and centered; on restore the saved bounds come back.
     */
    private void buttonMaxMinActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonMaxMinActionPerformed
        maximized = !maximized;
        setMinMaxText();
        if (maximized) {
            prevSize = getSize();
            prevLoc = getLocation();
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            // Scales both sides by 0.9; e.g. a 1000 by 800 screen gives 900 by 720.
            screen.setSize(screen.getWidth() * 0.9, screen.getHeight() * 0.9);
            setSize(screen);
            setLocationRelativeTo(null);
        } else {
            setSize(prevSize);
            setLocation(prevLoc);
        }
    }//GEN-LAST:event_buttonMaxMinActionPerformed


    // Variables declaration//GEN-BEGIN:variables
    private JButton buttonClose;
    private JButton buttonDetails;
    private JButton buttonMaxMin;
    private JLabel labelExIcon;
    private JLabel labelIcon;
    private JPanel panelButtons;
    private JPanel panelCenter;
    private JPanel panelExIcon;
    private JPanel panelExMessage;
    private JPanel panelIcon;
    private JPanel panelOnlyMessage;
    private JScrollPane scrollExMessage;
    private JScrollPane scrollExStack;
    private JScrollPane scrollOnlyMessage;
    private JSplitPane splitEx;
    private JTextPane textpaneExMessage;
    private JTextPane textpaneExStack;
    private JTextPane textpaneOnlyMessage;
    // End of variables declaration//GEN-END:variables

}
