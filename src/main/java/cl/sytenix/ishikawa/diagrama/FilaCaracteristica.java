/*
 * Builds one editable row of an Ishikawa characteristics table and keeps it in step with a
 * Caracteristicas object. The constructor reads the selected subsystem and failure mode from the
 * CFM manager. It then builds an ambit combo, a direct-cause combo filled from managerSimoca
 * causes plus the manager's virtual causes, a read-only root-cause field and a selection checkbox,
 * and loads the stored values last. Each widget's listener writes a changed value back to the
 * Caracteristicas and repaints the diagram's parent. Clicking the root-cause field opens a table
 * on wizard page 4 for the current direct cause.
 */
package cl.sytenix.ishikawa.diagrama;

import cl.cgs.critialfailuremode.gui.AcrContext.AcrGuiContext;
import cl.cgs.critialfailuremode.gui.wizard.models.AcrWizModelPage4;
import cl.cgs.critialfailuremode.gui.wizard.pages.AcrWizardPanelPage4;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureManager;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CauseRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.listeners.mouse.ListenerMouseChangeCursorOnHover;
import cl.sytenix.ishikawa.to.Caracteristicas;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class FilaCaracteristica extends JPanel {

    private static final long serialVersionUID = 564329765948314940L;
    /**
     * Category chooser; index 0 is the placeholder "-- Seleccione --", which is stored as an empty
     * string.
     */
    private JComboBox comboAmbito;
    private JComboBox comboCausaDirecta;
    /**
     * A read-only text field that is also passed to the page-4 table view; its focus and
     * property-change listeners copy changed text into caracteristica.
     */
    private JTextField comboCausaRaiz;
    private JCheckBox seleccionFila;
    /**
     * Maximum root-cause length; longer text is cut to this many characters.
     */
    private static final int LENGTH_LIMIT = 60;
    private static final int LENGTH_LIMIT_ACCION = 100;
    private DiagramaIshikawa diagramaIshikawa;
    /**
     * Backing data object; the listeners write committed values here and compare against it to
     * skip unchanged ones.
     */
    private Caracteristicas caracteristica;
    private CriticalFailureManager managerCfm;
    private Chain chain;
    private SimocaManagerNew managerSimoca;
    private Subsystem ss;
    private CriticalFailureMode cfm;
    /**
     * Model for the page-4 table; setearValores takes it from caracteristica, and the first click
     * creates one if that was null.
     */
    private AcrWizModelPage4 tableModel;
    private final AcrGuiContext acrGuiContext;

    /**
     * Creates a row of the Ishikawa characteristics table.
     */
    public FilaCaracteristica(int ancho, Caracteristicas c, DiagramaIshikawa diagrama, AcrGuiContext acrGuiContext) {
        // The manager must be set before initValues, which reads the selected subsystem from it.
        this.acrGuiContext = acrGuiContext;
        managerCfm = this.acrGuiContext.getCfmManager();
        initValues();
        diagramaIshikawa = diagrama;
        // Must be assigned before the generar* calls, since generarCausaDirecta reads its stored
        // direct-cause code.
        caracteristica = c;
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        JPanel cabeceraAmbito = new JPanel();
        cabeceraAmbito.setLayout(new BorderLayout(0, 0));
        // Each of the three cause columns gets 23% of ancho and the checkbox 9%; for ancho 1000
        // that is 230, 230, 230 and 90 pixels, each 20 high.
        cabeceraAmbito.setPreferredSize(new Dimension((int) (ancho * 0.23), 20));
        // Only the first cell draws a left edge; the others draw right and bottom, so neighbouring
        // cells share one line.
        cabeceraAmbito.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, Color.DARK_GRAY));
        JPanel cabeceraCausaDirecta = new JPanel();
        cabeceraCausaDirecta.setLayout(new BorderLayout(0, 0));
        cabeceraCausaDirecta.setPreferredSize(new Dimension((int) (ancho * 0.23), 20));
        cabeceraCausaDirecta.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, Color.DARK_GRAY));
        JPanel cabeceraCausaRaiz = new JPanel();
        cabeceraCausaRaiz.setLayout(new BorderLayout(0, 0));
        cabeceraCausaRaiz.setPreferredSize(new Dimension((int) (ancho * 0.23), 20));
        cabeceraCausaRaiz.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, Color.DARK_GRAY));
        JPanel cabeceraCheck = new JPanel();
        cabeceraCheck.setLayout(new BorderLayout(0, 0));
        cabeceraCheck.setPreferredSize(new Dimension((int) (ancho * 0.09), 20));
        cabeceraCheck.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, Color.DARK_GRAY));

        // Each generar* call creates its widget, so it must run before the add that follows.
        generarAmbito();
        cabeceraAmbito.add(comboAmbito);
        generarCausaDirecta();
        cabeceraCausaDirecta.add(comboCausaDirecta);
        generarCausaRaiz();
        cabeceraCausaRaiz.add(comboCausaRaiz);

        setSeleccionFila(new JCheckBox());
        getSeleccionFila().setHorizontalAlignment(SwingConstants.CENTER);
        cabeceraCheck.add(getSeleccionFila());
        // columnas is incremented after each use, placing the four cells at grid columns 0 to 3 of
        // row 0.
        int columnas = 0;
        constraints.gridx = columnas++;
        constraints.gridy = 0;
        add(cabeceraAmbito, constraints);
        constraints.gridx = columnas++;
        add(cabeceraCausaDirecta, constraints);

        constraints.gridx = columnas++;
        add(cabeceraCausaRaiz, constraints);

        constraints.gridx = columnas++;
        add(cabeceraCheck, constraints);

        JPanel cabeceraNewCausa = new JPanel();
        cabeceraNewCausa.setLayout(new BorderLayout(0, 0));
        cabeceraNewCausa.setPreferredSize(new Dimension((int) (ancho * 0.09), 20));
        cabeceraNewCausa.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, Color.DARK_GRAY));

        JButton buttonNewCause = new JButton();
        buttonNewCause.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The dialog is centred on the wizard's direct parent; OK with empty text returns
                // "" and still creates a cause.
                String cause = JOptionPane.showInputDialog(acrGuiContext.getDirectParent(),
                        "Nombre de la causa temporal");
                // Dialog cancelled
                if (cause == null) {
                    return;
                }
                // The typed text serves as both constructor arguments. The cause goes into this
                // row's combo and into the manager's shared virtual list, so rows built later
                // offer it through generarCausaDirecta, while other existing rows see it only
                // after updateCausaDirecta.
                CauseRf causeNew = new CauseRf(cause, cause);
                comboCausaDirecta.addItem(causeNew);
                managerCfm.getListCausesVirtual().add(causeNew);
            }
        });
        buttonNewCause.setText("+");
        cabeceraNewCausa.add(buttonNewCause);

        // Runs last, after every widget and listener exists, so the stored values are shown in
        // fully built controls.
        setearValores();
    }

    private void initValues() {
        // A selected subsystem is required; without one the row cannot be built and construction
        // fails.
        ss = managerCfm.selectedSubsystem;
        if (ss == null) {
            throw new RuntimeException("Euipo nulo!");
        }
        // cfm stays null without a wizard context, and generarCausaDirecta then offers only the
        // virtual causes.
        if (managerCfm.getContextWizard() != null) {
            cfm = managerCfm.getContextWizard().getFailureMode();
        }
        chain = Utilities.findChain(ss);
        managerSimoca = chain.getSimocaManager();
    }

    private void generarCausaRaiz() {
        comboCausaRaiz = new JTextField();
        // Commits the text when the field loses focus.
        comboCausaRaiz.addFocusListener(causa3FocusListener);
        comboCausaRaiz.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                // A new listener is added on each press and none are removed; each applies the
                // same cut-and-commit steps as causa3FocusListener.
                comboCausaRaiz.addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        // Text at or past the limit is cut, e.g. 75 characters keep the first 60.
                        if (comboCausaRaiz.getText().length() >= LENGTH_LIMIT) {
                            comboCausaRaiz.setText(comboCausaRaiz.getText().substring(0, LENGTH_LIMIT));
                        }

                        // Only a real change is committed; whitespace-only text is stored as
                        // empty, so "   " becomes "".
                        if (!caracteristica.getCausaRaiz().equals(comboCausaRaiz.getText())) {
                            if (comboCausaRaiz.getText().trim().isEmpty()) {
                                comboCausaRaiz.setText("");
                            }
                            caracteristica.setCausaRaiz(comboCausaRaiz.getText());
                            diagramaIshikawa.getParent().repaint();
                        }
                    }

                });
                // Unlike initValues, this needs the wizard context, and page 4 must be an
                // AcrWizardPanelPage4.
                AcrWizardPanelPage4 page4 = (AcrWizardPanelPage4) managerCfm.getContextWizard().getPage(4);
                if (tableModel == null) {
                    tableModel = new AcrWizModelPage4(true);
                }
                // The direct cause is read again on each click, so the table follows the current
                // combo choice, or "-" when nothing is selected.
                tableModel.setDirectCause(getDirectCause());
                page4.showTableForCause3(tableModel, comboCausaRaiz);
            }
        });
        // Shows a hand cursor on hover to mark the field as clickable.
        comboCausaRaiz.addMouseListener(new ListenerMouseChangeCursorOnHover(comboCausaRaiz, Cursor.HAND_CURSOR));
        // Read-only, so the value is reached through the table opened on click rather than by
        // typing.
        comboCausaRaiz.setEditable(false);
    }

    public AcrWizModelPage4 getTableModel5PorQues() {
        return tableModel;
    }

    private void generarAmbito() {
        comboAmbito = new JComboBox();
        // Placeholder at index 0, then the five categories; these strings are what caracteristica
        // stores as the ambit.
        comboAmbito.addItem("-- Seleccione --");
        comboAmbito.addItem("Máquina");
        comboAmbito.addItem("Método");
        comboAmbito.addItem("Mano de Obra");
        comboAmbito.addItem("Materia Prima");
        comboAmbito.addItem("Medio Ambiente");
        comboAmbito.addActionListener(causa1Listener);
    }

    private void setearValores() {
        // Matched by equals; a stored "" matches no item, and the non-editable combo ignores it,
        // so the placeholder stays selected.
        getComboAmbito().setSelectedItem(caracteristica.getAmbito());
        // Holds a cause code String while the combo holds cause objects; generarCausaDirecta has
        // already picked the item whose code equals it.
        getComboCausaDirecta().setSelectedItem(caracteristica.getCausaDirecta());
        getTextCausaRaiz().setText(caracteristica.getCausaRaiz());
        // Replaces any model with the one in caracteristica, which may be null until the first
        // click creates one.
        tableModel = caracteristica.getTableLosPorQue();
    }
    //Action Listeners
    private transient ActionListener causa1Listener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Compares the shown text with the stored ambit, so picking the same value again does
            // nothing; choosing the placeholder after "Método" stores "".
            if (!caracteristica.getAmbito().equals(comboAmbito.getSelectedItem().toString())) {
                if ("-- Seleccione --".equals(comboAmbito.getSelectedItem().toString())) {
                    caracteristica.setAmbito("");
                } else {
                    caracteristica.setAmbito(comboAmbito.getSelectedItem().toString());
                }
                diagramaIshikawa.getParent().repaint();
            }

        }
    };
    private transient final ActionListener listenerCausaDirecta = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            // A null selection occurs when the combo is empty or being cleared and is ignored; the
            // stored value is a cause's code.
            if (comboCausaDirecta.getSelectedItem() != null
                    && !caracteristica.getCausaDirecta().equals(comboCausaDirecta.getSelectedItem().toString())) {
                if ("-- Seleccione --".equals(comboCausaDirecta.getSelectedItem().toString())) {
                    caracteristica.setCausaDirecta("");
                } else {
                    // Items must be CauseRf at runtime even though the source list is typed ISO.
                    CauseRf cause = (CauseRf) comboCausaDirecta.getSelectedItem();
                    caracteristica.setCausaDirecta(cause.getCode());
                }
                diagramaIshikawa.getParent().repaint();
            }

        }
    };

    private void generarCausaDirecta() {
        comboCausaDirecta = new JComboBox();
        // The listener is attached before the model is set, so the selection calls below run it;
        // when the stored code is not found, falling back to index 0 can write the first cause's
        // code into caracteristica.
        comboCausaDirecta.addActionListener(listenerCausaDirecta);
        List<ISO> listCauses = new ArrayList<>();
        // Without a failure mode only the manager's virtual causes are offered.
        if (cfm != null) {
            listCauses = managerSimoca.getCauses(ss.getNickname(), cfm.getId());
        }
        // Source causes come first, then virtual ones; 3 causes from managerSimoca and 1 virtual
        // give 4 items, with the virtual one at index 3.
        List<ISO> listCausesToCombobox = new ArrayList<>(listCauses);
        listCausesToCombobox.addAll(managerCfm.getListCausesVirtual());
        comboCausaDirecta.setModel(new DefaultComboBoxModel(listCausesToCombobox.toArray()));
        // An empty list leaves no selection, and getDirectCause then returns "-".
        if (!listCausesToCombobox.isEmpty()) {
            String directCauseCode = caracteristica.getCausaDirecta();
            ISO selected = null;
            // The scan keeps the last match, so with repeated codes a later virtual entry wins
            // over a source cause.
            for (ISO iso : listCausesToCombobox) {
                if (iso.getCode().equals(directCauseCode)) {
                    selected = iso;
                }
            }
            if (selected != null) {
                comboCausaDirecta.setSelectedItem(selected);
            } else {
                comboCausaDirecta.setSelectedIndex(0);
            }
        }
    }

    private transient FocusListener causa3FocusListener = new FocusListener() {
        @Override
        public void focusGained(FocusEvent e) {
        }

        @Override
        public void focusLost(FocusEvent e) {
            // Same commit steps as the property listener: cut to LENGTH_LIMIT, skip unchanged
            // text, store whitespace-only text as empty.
            if (comboCausaRaiz.getText().length() >= LENGTH_LIMIT) {
                comboCausaRaiz.setText(comboCausaRaiz.getText().substring(0, LENGTH_LIMIT));
            }

            if (!caracteristica.getCausaRaiz().equals(comboCausaRaiz.getText())) {
                if (comboCausaRaiz.getText().trim().isEmpty()) {
                    comboCausaRaiz.setText("");
                }
                caracteristica.setCausaRaiz(comboCausaRaiz.getText());
                diagramaIshikawa.getParent().repaint();
            }
        }
    };

    private transient KeyListener causa3KeyListener = new KeyListener() {
        @Override
        public void keyTyped(KeyEvent e) {
            // Consumes a typed key once the text is exactly at the limit.
            if (comboCausaRaiz.getText().length() == LENGTH_LIMIT) {
                e.consume();
            }
        }

        @Override
        public void keyReleased(KeyEvent e) {
        }

        @Override
        public void keyPressed(KeyEvent e) {
        }
    };

    public JComboBox getComboAmbito() {
        return comboAmbito;
    }

    public void setComboAmbito(JComboBox causa1) {
        this.comboAmbito = causa1;
    }

    public JComboBox getComboCausaDirecta() {
        return comboCausaDirecta;
    }

    public JTextField getTextCausaRaiz() {
        return comboCausaRaiz;
    }

    /**
     * Returns the field text, which may differ from caracteristica until a listener commits it.
     */
    public String getCausaRaiz() {
        return getTextCausaRaiz().getText();
    }

    public String getDirectCause() {
        // "-" stands for no selection; otherwise the selected item must be a CauseRf, and its code
        // is returned.
        if (getComboCausaDirecta().getSelectedItem() == null) {
            return "-";
        }
        return ((CauseRf) getComboCausaDirecta().getSelectedItem()).getCode();

    }

    public String getAmbito() {
        // Returns the shown text, including the placeholder, whereas caracteristica stores "" for
        // it.
        return (String) getComboAmbito().getSelectedItem();
    }

    public final JCheckBox getSeleccionFila() {
        return seleccionFila;
    }

    public final void setSeleccionFila(JCheckBox seleccionFila) {
        this.seleccionFila = seleccionFila;
    }

    public DiagramaIshikawa getDiagramaIshikawa() {
        return diagramaIshikawa;
    }

    public void setDiagramaIshikawa(DiagramaIshikawa diagramaIshikawa) {
        this.diagramaIshikawa = diagramaIshikawa;
    }

    public Caracteristicas getCaracteristica() {
        return caracteristica;
    }

    public void setCaracteristica(Caracteristicas caracteristica) {
        this.caracteristica = caracteristica;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public void updateCausaDirecta(List<CauseRf> listCausesVirtual) {
        // Sorts the caller's list in place, so the caller sees the new order too.
        Collections.sort(listCausesVirtual);
        // Needs cfm to be set; unlike generarCausaDirecta this path has no null check.
        List<ISO> listCauses = managerSimoca.getCauses(ss.getNickname(), cfm.getId());
        // Saved before clearing; adding to an empty combo selects the first item, so
        // listenerCausaDirecta can run during the rebuild before the saved item is restored.
        Object selectedItem = comboCausaDirecta.getSelectedItem();
        comboCausaDirecta.removeAllItems();
        for (ISO cause : listCauses) {
            comboCausaDirecta.addItem(cause);
        }
        for (CauseRf cause : listCausesVirtual) {
            comboCausaDirecta.addItem(cause);
        }
        // Restored by equals; if the saved item is no longer listed, the non-editable combo
        // ignores it and keeps the first item.
        comboCausaDirecta.setSelectedItem(selectedItem);
    }

}
