/*
 * Builds the property form for a subsystem whose rows depend on the MesNodeType read once in the
 * constructor. Name and code are always editable. The MinToWork field appears only for fraction
 * and redundant types, the configure button only for fraction, stockpile, parallel, standby and
 * redundant types, and cost rows only for a MultipleMachine. Text fields save through their
 * verifiers. configure opens the dialog for the type, and for fraction and stockpile it copies
 * accepted values back and raises the workspace's modified flag.
 */
package cl.cgs.rmes.ide.common.propertiesPanels;

import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.MultipleMachine;
import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.ide.common.alias.AliasDialog;
import cl.cgs.rmes.ide.common.dialog.FractionConfiguratorDialogRf;
import cl.cgs.rmes.ide.common.dialog.FractionConfiguratorUtils;
import cl.cgs.rmes.ide.common.dialog.FractionInput;
import cl.cgs.rmes.ide.common.dialog.RedundantConfiguratorDialog;
import cl.cgs.rmes.ide.common.dialog.StockpileConfiguratorDialog;
import cl.cgs.rmes.ide.common.pattern.ComunicablePanel;
import cl.cgs.rmes.ide.common.verifier.DoubleMultipleMachVerifier;
import cl.cgs.rmes.ide.common.verifier.MinToWorkVerifier;
import cl.cgs.rmes.ide.common.verifier.NameVerifier;
import cl.cgs.rmes.ide.common.verifier.NickVerifier;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Propiedades de un subsistema (no equipo, no raiz) en el espacio de trabajo: nombre y codigo
 * editables, alias, impacto, minimo para funcionar (fraccionamiento y redundancia), configuracion
 * segun el tipo y costos de una maquina multiple. Cada campo se guarda en el subsistema al salir
 * de el o con Enter.
 */
public class SubsystemPropertiesPanel extends ComunicablePanel {

    private final Window parent;
    private final WorkspaceFormInterface wsf;
    private final Subsystem ss;
    /**
     * Cached at construction and never reassigned, so the title, the chosen rows and the configure
     * branch all use the same type.
     */
    private final MesNodeType type;
    private JTextField textName;
    private JTextField textNick;
    /**
     * Null unless the type is fraction or redundant; each update method checks for null before
     * using it.
     */
    private JTextField textMinToWork;
    private JLabel labelImpactValue;

    public SubsystemPropertiesPanel(Window parent, WorkspaceFormInterface wsf, Subsystem ss) {
        this.parent = parent;
        this.wsf = wsf;
        this.ss = ss;
        this.type = ss.getMesNodeType();
        initComponents();
    }

    private boolean isFraction() {
        return type == MesNodeType.FRACTION;
    }

    private boolean isRedundant() {
        return type == MesNodeType.REDUNDANT;
    }

    /**
     * The categories are checked in this order and the first match wins. A type that matches none
     * makes the constructor fail with the exception below, because initComponents calls this
     * method first.
     */
    private String getTitle() {
        if (type.isLinear()) {
            return Keys.Propiedades_Linea;
        } else if (type.isParallel()) {
            return Keys.Propiedades_Paralelo;
        } else if (type.isStandby()) {
            return Keys.Propiedades_Standby;
        } else if (type.isRedundantClass()) {
            return Keys.Propiedades_Redundancia;
        } else if (type.isFraction()) {
            return Keys.Propiedades_Fraccionamiento;
        } else if (type.isStockpile()) {
            return Keys.Propiedades_Stockpile;
        }
        throw new RuntimeException("Tipo de sistema no reconocido: " + type);
    }

    /**
     * Refresca los valores que otros paneles pueden haber cambiado.
     */
    @Override
    public void updateChanges() {
        textName.setText(ss.getName());
        textNick.setText(ss.getNickname());
        // Impact is multiplied by 100 for display beside a "%" label; for example, 0.25 is shown
        // as 25.
        labelImpactValue.setText(RmesNumberFormat.format(2, ss.getImpact() * 100.0));
        if (textMinToWork != null) {
            textMinToWork.setText(RmesNumberFormat.format(0, ss.getMinToWork()));
        }
    }

    /**
     * Muestra el minimo para funcionar (cambiado desde el arbol) sin pasar por su verificador.
     */
    public final void updateMinToWork(int minToWork) {
        if (textMinToWork != null) {
            // Writes the given value as a plain integer and skips the format used elsewhere.
            textMinToWork.setText(Integer.toString(minToWork));
        }
    }

    private void initComponents() {
        JPanel panelMain = new JPanel();
        panelMain.setLayout(new BoxLayout(panelMain, BoxLayout.PAGE_AXIS));
        panelMain.setBorder(BorderFactory.createTitledBorder(getTitle()));

        // Unlike the equipment panel, there is no read-only branch here; wsf is passed straight to
        // the name and code verifiers.
        textName = PropertiesRows.createField(ss.getName(), 20, false);
        PropertiesRows.attach(textName, new NameVerifier(wsf, this, ss, textName));
        PropertiesRows.addRow(panelMain, Keys.Nombre, textName);

        textNick = PropertiesRows.createField(ss.getNickname(), 20, false);
        JLabel labelWarning = new JLabel("");
        labelWarning.setForeground(Color.RED);
        PropertiesRows.attach(textNick, new NickVerifier(wsf, ss, textNick, labelWarning));
        PropertiesRows.addRow(panelMain, Keys.Codigo_Equipo, textNick, labelWarning);

        JButton buttonAliasEdit = new JButton(Keys.Editar);
        buttonAliasEdit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new AliasDialog(parent, ss).showMe();
            }
        });
        PropertiesRows.addRow(panelMain, Keys.Alias, buttonAliasEdit);

        labelImpactValue = new JLabel(RmesNumberFormat.format(2, ss.getImpact() * 100.0));
        PropertiesRows.addRow(panelMain, Keys.Impacto, labelImpactValue, new JLabel("%"));

        // Only these two types get the MinToWork row, and configure's fraction branch relies on
        // that row existing.
        if (isFraction() || isRedundant()) {
            textMinToWork = PropertiesRows.createField(RmesNumberFormat.format(0, ss.getMinToWork()), 10, true);
            PropertiesRows.attach(textMinToWork, new MinToWorkVerifier(ss, textMinToWork));
            PropertiesRows.addRow(panelMain, "MinToWork", textMinToWork);
        }

        // Types not listed here, such as linear, get no configure button, so configure is never
        // reached for them.
        if (isFraction() || type == MesNodeType.STOCKPILE || type == MesNodeType.PARALLEL
                || type == MesNodeType.STANDBY || isRedundant()) {
            JButton buttonConfiguration = new JButton(Keys.Configurar);
            buttonConfiguration.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    configure();
                }
            });
            PropertiesRows.addRow(panelMain, Keys.Configurar, buttonConfiguration);
        }

        // Cost fields are added only when the concrete subsystem is a MultipleMachine, and their
        // verifiers receive the subsystem itself.
        if (ss instanceof MultipleMachine) {
            MultipleMachine mm = (MultipleMachine) ss;
            addCostRow(panelMain, Keys.Capex, mm.getUserCapex(), DoubleMultipleMachVerifier.CAPEX);
            addCostRow(panelMain, Keys.Opex_Fijo, mm.getUserOpexFixed(), DoubleMultipleMachVerifier.OPEX_FIXED);
            addCostRow(panelMain, Keys.Opex_Variable, mm.getUserOpexVariable(), DoubleMultipleMachVerifier.OPEX_VARIABLE);
            addCostRow(panelMain, Keys.Indice_Escalamiento, mm.getUserIndiceEscalamiento(),
                    DoubleMultipleMachVerifier.INDICE_ESCALAMIENTO);
            addCostRow(panelMain, Keys.Capacidad_Productiva_Nominal, mm.getUserCapacidadProductiva(),
                    DoubleMultipleMachVerifier.CAPAC_PRODUCTIVA);
        }

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(new JScrollPane(panelMain));
    }

    /**
     * Same as the equipment helper, but the verifier type picks one MultipleMachine cost value.
     */
    private void addCostRow(JPanel panel, String label, double value, int verifierType) {
        JTextField text = PropertiesRows.createField(RmesNumberFormat.format(2, value), 10, true);
        PropertiesRows.attach(text, new DoubleMultipleMachVerifier(ss, text, verifierType));
        PropertiesRows.addRow(panel, label, text);
    }

    /**
     * Abre la configuracion que corresponde al tipo del subsistema.
     */
    private void configure() {
        if (isFraction()) {
            FractionMachine fm = (FractionMachine) ss;
            // The dialog edits the FractionInput and not the machine; the machine changes only
            // through FractionConfiguratorUtils.configure after OK.
            FractionInput input = new FractionInput(fm);
            FractionConfiguratorDialogRf dialog = new FractionConfiguratorDialogRf(parent, input);
            dialog.showMe();
            if (dialog.isOk()) {
                FractionConfiguratorUtils.configure(fm, input);
                // A fraction model shows 0 in MinToWork; otherwise it shows the input's value,
                // e.g. 3 shows "3".
                int minToWork = input.isFractionModel() ? 0 : input.getMinToWork();
                textMinToWork.setText(Integer.toString(minToWork));
                // Requires a non-null wsf; the modified flag is raised only after an accepted
                // dialog.
                wsf.getWorkspace().raiseModifiedFlag();
            }
        } else if (type == MesNodeType.STOCKPILE) {
            StockpileMachine sp = (StockpileMachine) ss;
            StockpileConfiguratorDialog dialog = new StockpileConfiguratorDialog(parent, sp);
            dialog.showMe();
            if (dialog.isOk()) {
                // All five stockpile values are copied from the dialog only after OK; cancelling
                // leaves the stockpile unchanged.
                sp.setUp(dialog.getUp());
                sp.setQ0(dialog.getQ0());
                sp.setQMax(dialog.getQMax());
                sp.setInStream(dialog.getInStream());
                sp.setOutStream(dialog.getOutStream());
                wsf.getWorkspace().raiseModifiedFlag();
            }
        } else {
            // Handles parallel, standby and redundant types. The dialog gets the subsystem itself,
            // and this branch neither checks OK nor raises the modified flag.
            RedundantConfiguratorDialog dialog = new RedundantConfiguratorDialog(parent, ss);
            dialog.showMe();
        }
    }
}
