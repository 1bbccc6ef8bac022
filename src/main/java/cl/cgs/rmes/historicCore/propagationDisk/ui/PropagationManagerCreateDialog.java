/*
 * Modal Swing dialog for entering a new propagation's name and its start and end dates. It only
 * builds and exposes the widgets, leaving their behaviour to whoever configures them. Inputs sit
 * at fixed pixel positions in a raw container, with OK and close buttons in a row below.
 */
package cl.cgs.rmes.historicCore.propagationDisk.ui;

import cl.cgs.rmes.actions.dialog.DialogDisposeAction;
import cl.cgs.rmes.ide.common.calendar.DatePanel;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.form.RmesRawContainer;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PropagationManagerCreateDialog extends JDialog {

    private JTextField textName;
    private DatePanel panelFrom;
    private DatePanel panelTo;
    private JButton buttonOk;
    private JButton buttonClose;

    public PropagationManagerCreateDialog(Window window) {
        // APPLICATION_MODAL blocks input to the application's other windows until the dialog
        // closes, so showMe returns only then.
        super(window, Keys.get2("Agregar Propagacion"), Dialog.ModalityType.APPLICATION_MODAL);
        initValues();
    }

    private void initValues() {
        setLayout(new BorderLayout());

        textName = new JTextField();
        
        // Both date panels start at the current time; the configurator overwrites them with a
        // suggested interval.
        panelFrom = new DatePanel(new Date());
        panelFrom.setLayout(new FlowLayout(FlowLayout.LEFT));
        panelTo = new DatePanel(new Date());
        panelTo.setLayout(new FlowLayout(FlowLayout.LEFT));

        // Positions are x, y, width and height in pixels; labels sit in rows 35 pixels apart, each
        // with its input to the right on the same row.
        RmesRawContainer container = new RmesRawContainer() {
            {
                add(new JLabel("Nombre"), 10, 0, 100, 35);
                add(new JLabel("Inicio"), 10, 35, 100, 35);
                add(new JLabel("Fin"), 10, 70, 100, 35);
                add(textName, 110, 10, 200, 19, "textName");
                add(panelFrom, 100, 35, 400, 35, "panelFrom");
                add(panelTo, 100, 70, 400, 35, "panelTo");
                setContentSize(new Dimension(510, 150));
            }
        };
        add(container, BorderLayout.CENTER);

        // The OK button gets no action here; the configurator installs one.
        buttonOk = new JButton(Keys.get2("Aceptar"));
        buttonClose = new JButton(Keys.get2("Cerrar"));

        // Closing disposes the dialog; a later setAction on this button replaces this action.
        buttonClose.setAction(new DialogDisposeAction(this));
        JPanel panelDialogButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT)) {
            {
                add(buttonOk);
                add(buttonClose);
            }
        };

        add(panelDialogButtons, BorderLayout.SOUTH);
    }

    public void showMe() {
        // The size is fixed, and passing null centers the dialog on the screen.
        setSize(600, 250);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public JTextField getTextName() {
        return textName;
    }

    public DatePanel getPanelFrom() {
        return panelFrom;
    }

    public DatePanel getPanelTo() {
        return panelTo;
    }

    public JButton getButtonOk() {
        return buttonOk;
    }

    public JButton getButtonClose() {
        return buttonClose;
    }

    public static void main(String[] args) {
        // Standalone preview: the modal showMe blocks on the event thread until the dialog closes,
        // and then the JVM exits.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                PropagationManagerCreateDialog dialog = new PropagationManagerCreateDialog(null);
                dialog.showMe();
                System.exit(0);
            }
        });
    }
}
