/*
 * Runs a modal dialog that shows one screen at a time; the controller builds the screens and the
 * subclass orders them through getPreviousScreen and getNextScreen. display creates and installs a
 * screen, and updateButtons then enables Previous, Next and Finish from the screen's problem and
 * finish flag. Screens call back into updateButtons whenever either of these changes. cancelled
 * stays true unless Finish completes, so after show returns, wasCancelled tells the caller whether
 * finish ran.
 */
package cl.cgs.rmes.utilities.components.qdwizard;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialogo modal que muestra una a una las pantallas de un asistente: Anterior, Siguiente,
 * Terminar y Cancelar. Las pantallas las crea el controlador; el orden lo dan getPreviousScreen y
 * getNextScreen.
 */
public abstract class Wizard {

    private final WizardController controller;
    private final JDialog dialog;
    private final JLabel labelName = new JLabel();
    private final JLabel labelDescription = new JLabel();
    private final JLabel labelProblem = new JLabel(" ");
    private final JPanel panelScreen = new JPanel(new BorderLayout());
    private final JButton buttonPrevious = new JButton("< " + Keys.get("Anterior"));
    private final JButton buttonNext = new JButton(Keys.get("Siguiente") + " >");
    private final JButton buttonFinish = new JButton(Keys.get("Terminar"));
    private final JButton buttonCancel = new JButton(Keys.Cancelar);
    private Screen current;
    /**
     * Starts true, so closing the window, pressing the close key or pressing Cancel all leave the
     * wizard cancelled.
     */
    private boolean cancelled = true;

    public Wizard(String title, WizardController controller, Window parent) {
        this.controller = controller;
        this.dialog = new JDialog(parent, title, Dialog.ModalityType.APPLICATION_MODAL);
        initComponents();
    }

    /**
     * La pantalla anterior a la dada, o null si es la primera
     */
    public abstract Class<? extends Screen> getPreviousScreen(Class<? extends Screen> screen);

    /**
     * La pantalla siguiente a la dada, o null si es la ultima
     */
    public abstract Class<? extends Screen> getNextScreen(Class<? extends Screen> screen);

    /**
     * Llamado al terminar el asistente
     */
    public abstract void finish();

    public WizardController getController() {
        return controller;
    }

    public JDialog getDialog() {
        return dialog;
    }

    /**
     * true si el dialogo se cerro sin terminar
     */
    public boolean wasCancelled() {
        return cancelled;
    }

    /**
     * Muestra la pantalla inicial y espera hasta que se termina o se cancela
     */
    public void show() {
        // The first screen is installed before the modal setVisible call, which blocks until the
        // dialog is disposed.
        display(controller.getInitial());
        dialog.setVisible(true);
    }

    private void initComponents() {
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.setLayout(new BorderLayout());

        JPanel panelHeader = new JPanel();
        panelHeader.setLayout(new BoxLayout(panelHeader, BoxLayout.PAGE_AXIS));
        panelHeader.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        labelName.setFont(labelName.getFont().deriveFont(Font.BOLD, 14f));
        panelHeader.add(labelName);
        panelHeader.add(labelDescription);
        dialog.add(panelHeader, BorderLayout.NORTH);

        panelScreen.setBorder(BorderFactory.createEtchedBorder());
        dialog.add(panelScreen, BorderLayout.CENTER);

        labelProblem.setForeground(Color.RED);
        JPanel panelSouth = new JPanel(new BorderLayout());
        JPanel panelProblem = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelProblem.add(labelProblem);
        panelSouth.add(panelProblem, BorderLayout.CENTER);
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelButtons.add(buttonPrevious);
        panelButtons.add(buttonNext);
        panelButtons.add(buttonFinish);
        panelButtons.add(buttonCancel);
        panelSouth.add(panelButtons, BorderLayout.SOUTH);
        dialog.add(panelSouth, BorderLayout.SOUTH);

        buttonPrevious.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Going back does not call onNext, so a screen with a problem can still be left
                // backwards.
                Class<? extends Screen> previous = getPreviousScreen(current.getClass());
                if (previous != null) {
                    display(previous);
                }
            }
        });
        buttonNext.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Class<? extends Screen> next = getNextScreen(current.getClass());
                // onNext is called only when a next screen exists; if it returns false, the
                // current screen stays.
                if (next != null && current.onNext()) {
                    display(next);
                }
            }
        });
        buttonFinish.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // finish runs before cancelled is cleared, so if it throws, the wizard still reads
                // as cancelled and the dialog stays open.
                if (current.onNext()) {
                    finish();
                    cancelled = false;
                    dialog.dispose();
                }
            }
        });
        ActionListener cancel = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancelled = true;
                dialog.dispose();
            }
        };
        buttonCancel.addActionListener(cancel);
        // The close key shares the Cancel listener.
        UtilitiesGUI.registerCloseKey(dialog, cancel);
    }

    private void display(Class<? extends Screen> screenClass) {
        Screen screen;
        try {
            screen = controller.createScreen(screenClass);
        } catch (InstantiationException | IllegalAccessException ex) {
            // Failures to create the screen reflectively surface as unchecked exceptions.
            throw new RuntimeException("No se pudo crear la pantalla: " + screenClass, ex);
        }
        // Linked before initUI so that setProblem and setCanFinish calls made during initUI reach
        // this wizard. Their updateButtons calls still see the old screen, or none, because
        // current is set afterwards; the final updateButtons call covers this.
        screen.setWizard(this);
        // Clears the components first so that a screen instance returned again is not built twice
        // over.
        screen.removeAll();
        screen.initUI();
        current = screen;
        labelName.setText(screen.getName());
        labelDescription.setText(screen.getDescription());
        panelScreen.removeAll();
        panelScreen.add(screen, BorderLayout.CENTER);
        // Needed because the panel's children change while the dialog may already be visible.
        panelScreen.revalidate();
        panelScreen.repaint();
        updateButtons();
    }

    /**
     * Habilita los botones segun la pantalla actual y su problema
     */
    void updateButtons() {
        // During the first screen's initUI no screen is current yet.
        if (current == null) {
            return;
        }
        String problem = current.getProblem();
        boolean ok = problem == null;
        // A blank rather than empty text keeps the label's height.
        labelProblem.setText(ok ? " " : problem);
        buttonPrevious.setEnabled(getPreviousScreen(current.getClass()) != null);
        // For example, a middle screen that reports a problem gets Previous enabled and Next and
        // Finish disabled.
        buttonNext.setEnabled(ok && getNextScreen(current.getClass()) != null);
        buttonFinish.setEnabled(ok && current.isCanFinish());
    }
}
