/*
 * Builds a scrollable Swing form for one equipment and writes each edit straight back to that
 * Equipment object. Text fields are wired through PropertiesRows.attach to a verifier object,
 * while the combos and distribution buttons update the equipment from their own action listeners.
 * When no workspace form is given, name and code are shown as plain labels instead of fields, so
 * only one of the two widget pairs exists, and updateChanges picks which pair to refresh.
 * updateChanges re-reads name, code, MTBF and both distributions so the panel can show changes
 * made from other panels.
 */
package cl.cgs.rmes.ide.common.propertiesPanels;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.EquipmentDataSourceType;
import cl.cgs.rmes.common.EquipmentMeanTimesType;
import cl.cgs.rmes.ide.common.alias.AliasDialog;
import cl.cgs.rmes.ide.common.pattern.ComunicablePanel;
import cl.cgs.rmes.ide.common.verifier.DoubleEquipVerifier;
import cl.cgs.rmes.ide.common.verifier.EquipFunctionVerifier;
import cl.cgs.rmes.ide.common.verifier.MtbfEquipVerifier;
import cl.cgs.rmes.ide.common.verifier.NameVerifier;
import cl.cgs.rmes.ide.common.verifier.NickVerifier;
import cl.cgs.rmes.ide.common.verifier.TopologyCodeVerifier;
import cl.cgs.rmes.ide.common.verifier.TopologyDescVerifier;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.table.DefaultTableCellEditor;
import cl.cgs.rmes.utilities.table.DefaultTableCellRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Propiedades de un equipo en el espacio de trabajo: identificacion (nombre y codigo editables,
 * alias, funcion y tipologia), origen de los datos, tiempos medios, distribuciones de tiempos
 * entre fallas y de reparacion, costos y datos avanzados. Cada campo se guarda en el equipo al
 * salir de el o con Enter.
 */
public class EquipmentPropertiesPanel extends ComunicablePanel {

    /**
     * Owner window for the alias dialog and the distribution dialog.
     */
    protected final Window parent;
    /**
     * Null when built by the suite subclass; it decides whether name and code are editable, and it
     * is handed to the name and code verifiers.
     */
    protected final WorkspaceFormInterface wsf;
    protected final Equipment eq;
    /**
     * textName and textNick are created only when wsf is non-null, and labelName and labelNick
     * only when it is null, so each pair is either both set or both null.
     */
    private JTextField textName;
    private JTextField textNick;
    private JLabel labelName;
    private JLabel labelNick;
    /**
     * Kept as a field, unlike the other numeric fields, because updateChanges rewrites it.
     */
    private JTextField textMtbf;
    /**
     * Show the current distributions; they are updated after an accepted dialog and by
     * updateChanges.
     */
    private JLabel labelTbfDist;
    private JLabel labelTtrDist;

    public EquipmentPropertiesPanel(Window parent, WorkspaceFormInterface wsf, Equipment eq) {
        this.parent = parent;
        this.wsf = wsf;
        this.eq = eq;
        initComponents();
    }

    /**
     * Refresca los valores que otros paneles pueden haber cambiado.
     */
    @Override
    public void updateChanges() {
        // Testing textName alone is enough to choose the mode, because textNick is always created
        // alongside it.
        if (textName != null) {
            textName.setText(eq.getName());
            textNick.setText(eq.getNickname());
        } else {
            labelName.setText(eq.getName());
            labelNick.setText(eq.getNickname());
        }
        // Uses the same format call as construction, so refreshed text matches the initial text.
        textMtbf.setText(RmesNumberFormat.format(2, eq.getUserMtbf()));
        labelTbfDist.setText(distName(eq.getUserTbfDist()));
        labelTtrDist.setText(distName(eq.getUserTtrDist()));
    }

    /**
     * Shows "-" for a missing distribution instead of letting a null reach the label; otherwise it
     * uses the distribution's own toString.
     */
    private static String distName(ARmesDistribution dist) {
        return dist == null ? "-" : dist.toString();
    }

    private void initComponents() {
        JPanel panelMain = new JPanel();
        panelMain.setLayout(new BoxLayout(panelMain, BoxLayout.PAGE_AXIS));
        panelMain.setBorder(BorderFactory.createTitledBorder(Keys.get("Propiedades_Equipo")));

        // sin espacio de trabajo (suite) el nombre y el codigo solo se muestran
        if (wsf != null) {
            // The name verifier also receives this panel, which the code verifier does not.
            textName = PropertiesRows.createField(eq.getName(), 20, false);
            PropertiesRows.attach(textName, new NameVerifier(wsf, this, eq, textName));
            PropertiesRows.addRow(panelMain, Keys.Nombre, textName);
            textNick = PropertiesRows.createField(eq.getNickname(), 20, false);
            // Red warning label placed right after the code field, empty at start; only
            // NickVerifier gets a reference to it.
            JLabel labelWarning = new JLabel("");
            labelWarning.setForeground(Color.RED);
            PropertiesRows.attach(textNick, new NickVerifier(wsf, eq, textNick, labelWarning));
            PropertiesRows.addRow(panelMain, Keys.Codigo_Equipo, textNick, labelWarning);
        } else {
            // Suite mode: plain labels, with no verifiers attached, so name and code cannot be
            // edited here.
            labelName = new JLabel(eq.getName());
            PropertiesRows.addRow(panelMain, Keys.Nombre, labelName);
            labelNick = new JLabel(eq.getNickname());
            PropertiesRows.addRow(panelMain, Keys.Codigo_Equipo, labelNick);
        }

        JButton buttonAliasEdit = new JButton(Keys.Editar);
        buttonAliasEdit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The alias dialog works on the equipment directly; this panel does not refresh
                // anything afterwards.
                new AliasDialog(parent, eq).showMe();
            }
        });
        PropertiesRows.addRow(panelMain, Keys.Alias, buttonAliasEdit);

        // Function and typology fields pass this panel to their verifiers, like the name field.
        JTextField textFunction = PropertiesRows.createField(eq.getEquipFunction(), 20, false);
        PropertiesRows.attach(textFunction, new EquipFunctionVerifier(this, eq, textFunction));
        PropertiesRows.addRow(panelMain, Keys.get("Funcion"), textFunction);
        JTextField textTypologyCode = PropertiesRows.createField(eq.getTypologyCode(), 20, false);
        PropertiesRows.attach(textTypologyCode, new TopologyCodeVerifier(this, eq, textTypologyCode));
        PropertiesRows.addRow(panelMain, Keys.get("Codigo_Tipologia"), textTypologyCode);
        JTextField textTypologyDesc = PropertiesRows.createField(eq.getTypologyDesc(), 20, false);
        PropertiesRows.attach(textTypologyDesc, new TopologyDescVerifier(this, eq, textTypologyDesc));
        PropertiesRows.addRow(panelMain, Keys.get("Descripcion_Tipologia"), textTypologyDesc);

        final JComboBox<EquipmentDataSourceType> comboSource = new JComboBox<EquipmentDataSourceType>(
                EquipmentDataSourceType.values());
        // The selection is set before the listener is added, so loading the current value neither
        // writes it back nor calls notifyChanges.
        comboSource.setSelectedItem(eq.getDataSourceType());
        comboSource.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                eq.setDataSourceType((EquipmentDataSourceType) comboSource.getSelectedItem());
                // Only a data source change calls notifyChanges; the mean-times combo below only
                // stores its value.
                notifyChanges();
            }
        });
        PropertiesRows.addRow(panelMain, Keys.get("Origen_de_datos"), comboSource);

        final JComboBox<EquipmentMeanTimesType> comboMeanTimes = new JComboBox<EquipmentMeanTimesType>(
                EquipmentMeanTimesType.values());
        // Same ordering as the source combo: select first, then listen, so construction fires no
        // update.
        comboMeanTimes.setSelectedItem(eq.getUserMeanTimesType());
        comboMeanTimes.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                eq.setUserMeanTimesType((EquipmentMeanTimesType) comboMeanTimes.getSelectedItem());
            }
        });
        PropertiesRows.addRow(panelMain, Keys.get("Tiempos_medios"), comboMeanTimes);

        // Numeric fields are right-aligned with 10 columns, while the text fields above use 20
        // left-aligned columns.
        textMtbf = PropertiesRows.createField(RmesNumberFormat.format(2, eq.getUserMtbf()), 10, true);
        PropertiesRows.attach(textMtbf, new MtbfEquipVerifier(eq, textMtbf));
        PropertiesRows.addRow(panelMain, Keys.get("MTBF") + " [h]", textMtbf);
        // Each remaining number gets its own DoubleEquipVerifier, and the constant passed in
        // selects which equipment value that verifier handles.
        addDoubleRow(panelMain, Keys.get("MTTR") + " [h]", eq.getUserMttr(), DoubleEquipVerifier.MTTR);
        addDoubleRow(panelMain, Keys.get("MTTI") + " [h]", eq.getUserMtti(), DoubleEquipVerifier.MTTI);
        addDoubleRow(panelMain, Keys.get("Tiempo_de_operacion"), eq.getUserOperationTime(), DoubleEquipVerifier.OT);
        addDoubleRow(panelMain, Keys.get("Costo_de_mantencion"), eq.getUserMaintenanceCost(), DoubleEquipVerifier.CR);

        labelTbfDist = new JLabel(distName(eq.getUserTbfDist()));
        JButton buttonTbf = new JButton(Keys.Configurar);
        buttonTbf.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A null result means the dialog was cancelled; the equipment and the label then
                // stay unchanged.
                ARmesDistribution dist = chooseDistribution(eq.getUserTbfDist());
                if (dist != null) {
                    eq.setUserTbfDist(dist);
                    labelTbfDist.setText(distName(dist));
                }
            }
        });
        PropertiesRows.addRow(panelMain, Keys.get("Distribucion_TBF"), buttonTbf, labelTbfDist);
        labelTtrDist = new JLabel(distName(eq.getUserTtrDist()));
        JButton buttonTtr = new JButton(Keys.Configurar);
        buttonTtr.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same flow as TBF, but for the repair-time distribution.
                ARmesDistribution dist = chooseDistribution(eq.getUserTtrDist());
                if (dist != null) {
                    eq.setUserTtrDist(dist);
                    labelTtrDist.setText(distName(dist));
                }
            }
        });
        PropertiesRows.addRow(panelMain, Keys.get("Distribucion_TTR"), buttonTtr, labelTtrDist);

        addDoubleRow(panelMain, Keys.Capex, eq.getUserCapex(), DoubleEquipVerifier.CAPEX);
        addDoubleRow(panelMain, Keys.Opex_Fijo, eq.getUserOpexFixed(), DoubleEquipVerifier.OPEX_FIXED);
        addDoubleRow(panelMain, Keys.Opex_Variable, eq.getUserOpexVariable(), DoubleEquipVerifier.OPEX_VARIABLE);
        addDoubleRow(panelMain, Keys.Indice_Escalamiento, eq.getUserIndiceEscalamiento(),
                DoubleEquipVerifier.INDICE_ESCALAMIENTO);
        addDoubleRow(panelMain, Keys.Capacidad_Productiva_Nominal, eq.getUserCapacidadProductiva(),
                DoubleEquipVerifier.CAPAC_PRODUCTIVA);

        // datos avanzados
        AdvancedTableModel advancedModel = new AdvancedTableModel(eq.getAdvancedData());
        // The renderer and the editor are both built from the same model and registered for
        // Object.class. They therefore apply to every column class that has no more specific
        // default.
        JTable tableAdvanced = new JTable(advancedModel);
        tableAdvanced.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(advancedModel));
        tableAdvanced.setDefaultEditor(Object.class, new DefaultTableCellEditor(advancedModel));
        tableAdvanced.setRowHeight(20);
        JScrollPane scrollAdvanced = new JScrollPane(tableAdvanced);
        // Height allows for 16 rows of 20 px plus 24 px: 16 * 20 + 24 = 344 px.
        scrollAdvanced.setPreferredSize(new Dimension(400, 16 * 20 + 24));
        scrollAdvanced.setBorder(BorderFactory.createTitledBorder(Keys.get("Datos_avanzados")));

        JPanel panelContent = new JPanel();
        panelContent.setLayout(new BoxLayout(panelContent, BoxLayout.PAGE_AXIS));
        panelContent.add(panelMain);
        panelContent.add(scrollAdvanced);
        // The main rows and the advanced table scroll together inside one outer scroll pane.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(new JScrollPane(panelContent));
    }

    /**
     * Shared helper: one right-aligned field with the value, verifier attached, added as a
     * labelled row.
     */
    private void addDoubleRow(JPanel panel, String label, double value, int verifierType) {
        JTextField text = PropertiesRows.createField(RmesNumberFormat.format(2, value), 10, true);
        PropertiesRows.attach(text, new DoubleEquipVerifier(eq, text, verifierType));
        PropertiesRows.addRow(panel, label, text);
    }

    /**
     * @return la distribucion configurada, o null si se cancelo
     */
    private ARmesDistribution chooseDistribution(ARmesDistribution current) {
        // The result is read only after showMe returns, and getSelectedDistribution is used only
        // when isOk is true.
        EquipmentDistributionSetterDialog dialog = new EquipmentDistributionSetterDialog(parent, current);
        dialog.showMe();
        return dialog.isOk() ? dialog.getSelectedDistribution() : null;
    }
}
