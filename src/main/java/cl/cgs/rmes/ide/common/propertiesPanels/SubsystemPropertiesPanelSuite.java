/*
 * Shows a subsystem's properties in a scrollable Swing panel and lets the user edit some of them.
 * The name and code are read-only labels, and the impact is shown as a percentage. A min-to-work
 * field appears only for fraction and redundant types, and five cost fields are filled from the
 * subsystem when it is a MultipleMachine. A configuration button opens a dialog chosen by node
 * type. The constructor sets the type flags first, then builds the widgets, then sets the
 * localized texts and title, then loads values and attaches verifiers. Each later step uses fields
 * created by an earlier one, so this order must be kept.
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
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Holds the subsystem being edited and the widgets built for it; updateChanges is empty, so
 * nothing is copied back from the fields when it is called.
 */
public class SubsystemPropertiesPanelSuite extends ComunicablePanel {

    /**
     * Owner window handed to every dialog this panel opens (alias, fraction, stockpile and
     * redundant configurators).
     */
    private Window parent;
    /**
     * Subsystem shown here; it is cast to MultipleMachine, FractionMachine or StockpileMachine
     * depending on its runtime class or the flags below.
     */
    private Subsystem ss;
    /**
     * These flags compare the node type for exact equality, so at most one of them is true. A type
     * that getTitle's broader predicates accept but that equals none of these constants sets no
     * flag and gets no configuration row.
     */
    private boolean isRed;
    private boolean isFrac;
    private boolean isStock;
    private final boolean isStand;
    private final boolean isParallel;
    private JButton buttonAliasEdit;
    private JButton buttonConfiguration;
    /**
     * jLabel1 to jLabel4 are fixed-width empty spacers (6 and 4 pixels) in the name and code rows;
     * jLabel8 is the "%" suffix after the impact value.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel8;
    private JLabel labelAlias;
    private JLabel labelCapacidadProductiva;
    private JLabel labelCapex;
    private JLabel labelConfiguration;
    private JLabel labelImpactName;
    private JLabel labelImpactValue;
    private JLabel labelIndiceEscalamiento;
    private JLabel labelMinToWork;
    private JLabel labelName;
    private JLabel labelNick;
    private JLabel labelOpexFixed;
    private JLabel labelOpexVariable;
    private JLabel labelWarning;
    private JPanel panelAlias;
    private JPanel panelCapacidadProductiva;
    private JPanel panelCapex;
    private JPanel panelConfiguration;
    private JPanel panelImpact;
    private JPanel panelIndiceEscalamiento;
    private JPanel panelMain;
    private JPanel panelMinToWork;
    private JPanel panelName;
    private JPanel panelNickname;
    private JPanel panelOpexFixed;
    private JPanel panelOpexVariable;
    private JScrollPane scroll;
    private JTextField textCapacidadProductiva;
    private JTextField textCapex;
    private JTextField textIndiceEscalamiento;
    private JTextField textMinToWork;
    /**
     * Name and code are JLabels, not text fields, so they cannot be edited from this panel.
     */
    private JLabel textName;
    private JLabel textNick;
    private JTextField textOpexFixed;
    private JTextField textOpexVariable;

    /**
     * The type flags must be set before initValues, which uses them for visibility and verifier
     * setup; initComponents must run before the other two because they dereference the widgets it
     * creates.
     */
    public SubsystemPropertiesPanelSuite(Window parent, Subsystem ss) {
        this.parent = parent;
        this.ss = ss;
        this.isFrac = (ss.getMesNodeType() == MesNodeType.FRACTION);
        this.isRed = (ss.getMesNodeType() == MesNodeType.REDUNDANT);
        this.isStock = (ss.getMesNodeType() == MesNodeType.STOCKPILE);
        this.isStand = (ss.getMesNodeType() == MesNodeType.STANDBY);
        this.isParallel = (ss.getMesNodeType() == MesNodeType.PARALLEL);
        initComponents();
        initI18NResources();
        initValues();
    }

    /**
     * Replaces the design-time placeholder texts with localized strings from Keys. The min-to-work
     * label is the one exception and stays the literal "MinToWork".
     */
    private void initI18NResources() {
        labelName.setText(Keys.Nombre);
        labelNick.setText(Keys.Codigo_Equipo);
        labelAlias.setText(Keys.Alias);
        labelImpactName.setText(Keys.Impacto);
        labelMinToWork.setText("MinToWork");
        labelConfiguration.setText(Keys.Configurar);
        buttonConfiguration.setText(Keys.Configurar);
        buttonAliasEdit.setText(Keys.Editar);
        labelCapex.setText(Keys.Capex);
        labelOpexFixed.setText(Keys.Opex_Fijo);
        labelOpexVariable.setText(Keys.Opex_Variable);
        labelCapacidadProductiva.setText(Keys.Capacidad_Productiva_Nominal);
        labelIndiceEscalamiento.setText(Keys.Indice_Escalamiento);
        // The cast relies on initComponents having given panelMain a TitledBorder; swapping that
        // border for another kind makes this throw ClassCastException.
        TitledBorder border = (TitledBorder) panelMain.getBorder();
        border.setTitle(getTitle());
    }

    /**
     * Checks the node type's predicates in a fixed order and returns the title of the first match,
     * so a type matching several predicates gets the earliest one (linear before parallel, and so
     * on).
     */
    private String getTitle() {
        String title = "";
        MesNodeType type = ss.getMesNodeType();
        if (type.isLinear()) {
            title = Keys.Propiedades_Linea;
        } else if (type.isParallel()) {
            title = Keys.Propiedades_Paralelo;
        } else if (type.isStandby()) {
            title = Keys.Propiedades_Standby;
        } else if (type.isRedundantClass()) {
            title = Keys.Propiedades_Redundancia;
        } else if (type.isFraction()) {
            title = Keys.Propiedades_Fraccionamiento;
        } else if (type.isStockpile()) {
            title = Keys.Propiedades_Stockpile;
        } else {
            // An unrecognized type throws here; because getTitle runs inside the constructor, the
            // panel cannot be built at all for such a subsystem.
            throw new RuntimeException("Tipo de sistema no reconocido: " + type);
        }

        return title;
    }

    /**
     * Copies the subsystem's current values into the widgets, hides the rows that do not apply to
     * this type, and attaches a verifier to every editable field.
     */
    private void initValues() {

        textName.setText(ss.getName());
        textNick.setText(ss.getNickname());
        // Only MultipleMachine subsystems have the user cost values; for any other subsystem these
        // five fields keep the "0" set in initComponents, yet they still get verifiers below.
        if (ss instanceof MultipleMachine) {
            MultipleMachine mm = (MultipleMachine) ss;
            textCapex.setText(RmesNumberFormat.format(2, mm.getUserCapex()));
            textOpexFixed.setText(RmesNumberFormat.format(2, mm.getUserOpexFixed()));
            textOpexVariable.setText(RmesNumberFormat.format(2, mm.getUserOpexVariable()));
            textIndiceEscalamiento.setText(RmesNumberFormat.format(2, mm.getUserIndiceEscalamiento()));
            textCapacidadProductiva.setText(RmesNumberFormat.format(2, mm.getUserCapacidadProductiva()));
        }
        // Impact is stored as a fraction and scaled to a percentage before formatting, so 0.125
        // becomes 12.5 and is shown next to the "%" label.
        labelImpactValue.setText(RmesNumberFormat.format(2, ss.getImpact() * 100.0));

        // Min-to-work applies only to fraction and redundant subsystems. Other types hide the row,
        // and their field keeps its default "0". It is shown with zero decimals because it is a
        // count.
        if (!(isFrac || isRed)) {
            panelMinToWork.setVisible(false);
        } else {
            textMinToWork.setText(RmesNumberFormat.format(0, ss.getMinToWork()));
        }


        // Linear subsystems, and any type without one of these five flags, get no configuration
        // button; buttonConfigurationActionPerformed has a branch only for these types.
        panelConfiguration.setVisible(isFrac || isStock || isParallel || isStand || isRed);


        // Each field gets one verifier object that acts as its focus listener, key listener and
        // input verifier, with the same subsystem. The trailing number is different for each of
        // the five fields.
        DoubleMultipleMachVerifier tvMMCapex = new DoubleMultipleMachVerifier(ss, textCapex, 4);
        textCapex.addFocusListener(tvMMCapex);
        textCapex.addKeyListener(tvMMCapex);
        textCapex.setInputVerifier(tvMMCapex);
        DoubleMultipleMachVerifier tvMMOpexFixed = new DoubleMultipleMachVerifier(ss, textOpexFixed, 5);
        textOpexFixed.addFocusListener(tvMMOpexFixed);
        textOpexFixed.addKeyListener(tvMMOpexFixed);
        textOpexFixed.setInputVerifier(tvMMOpexFixed);
        DoubleMultipleMachVerifier tvMMOpexVariable = new DoubleMultipleMachVerifier(ss, textOpexVariable, 6);
        textOpexVariable.addFocusListener(tvMMOpexVariable);
        textOpexVariable.addKeyListener(tvMMOpexVariable);
        textOpexVariable.setInputVerifier(tvMMOpexVariable);
        DoubleMultipleMachVerifier tvMMIndiceEscalamiento = new DoubleMultipleMachVerifier(ss, textIndiceEscalamiento, 7);
        textIndiceEscalamiento.addFocusListener(tvMMIndiceEscalamiento);
        textIndiceEscalamiento.addKeyListener(tvMMIndiceEscalamiento);
        textIndiceEscalamiento.setInputVerifier(tvMMIndiceEscalamiento);
        DoubleMultipleMachVerifier tvMMCapacidadProductiva = new DoubleMultipleMachVerifier(ss, textCapacidadProductiva, 8);
        textCapacidadProductiva.addFocusListener(tvMMCapacidadProductiva);
        textCapacidadProductiva.addKeyListener(tvMMCapacidadProductiva);
        textCapacidadProductiva.setInputVerifier(tvMMCapacidadProductiva);

        // The min-to-work verifier is attached only when its row is visible, matching the
        // condition used for the row's visibility above.
        if (isFrac || isRed) {
            MinToWorkVerifier rvMinToWork = new MinToWorkVerifier(ss, textMinToWork);
            textMinToWork.addFocusListener(rvMinToWork);
            textMinToWork.addKeyListener(rvMinToWork);
            textMinToWork.setInputVerifier(rvMinToWork);
        }

        // Clears the "<Warning>" placeholder set in initComponents; no other method in this class
        // writes this label.
        labelWarning.setText("");
    }

    @Override
    public void updateChanges() {
    }

    /**
     * Writes the value as a plain integer with no number formatting and does not touch the
     * subsystem itself. It is called after the fraction dialog is confirmed.
     */
    public final void updateMinToWork(int minToWork) {
        textMinToWork.setText(Integer.toString(minToWork));
    }

    /**
     * Builds the widget tree with placeholder texts that initI18NResources and initValues
     * overwrite later. Each property row is its own panel stacked vertically in panelMain. Rows
     * are fixed at 25 pixels high but may stretch up to 3000 wide, and every caption is 160 pixels
     * wide so the value column lines up across rows.
     */
    private void initComponents() {

        scroll = new javax.swing.JScrollPane();
        panelMain = new javax.swing.JPanel();
        panelName = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        labelName = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        textName = new javax.swing.JLabel();
        panelNickname = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        labelNick = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        textNick = new javax.swing.JLabel();
        panelAlias = new javax.swing.JPanel();
        labelAlias = new javax.swing.JLabel();
        buttonAliasEdit = new javax.swing.JButton();
        labelWarning = new javax.swing.JLabel();
        panelImpact = new javax.swing.JPanel();
        labelImpactName = new javax.swing.JLabel();
        labelImpactValue = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        panelMinToWork = new javax.swing.JPanel();
        labelMinToWork = new javax.swing.JLabel();
        textMinToWork = new javax.swing.JTextField();
        panelConfiguration = new javax.swing.JPanel();
        labelConfiguration = new javax.swing.JLabel();
        buttonConfiguration = new javax.swing.JButton();
        panelCapex = new javax.swing.JPanel();
        labelCapex = new javax.swing.JLabel();
        textCapex = new javax.swing.JTextField();
        panelOpexFixed = new javax.swing.JPanel();
        labelOpexFixed = new javax.swing.JLabel();
        textOpexFixed = new javax.swing.JTextField();
        panelOpexVariable = new javax.swing.JPanel();
        labelOpexVariable = new javax.swing.JLabel();
        textOpexVariable = new javax.swing.JTextField();
        panelIndiceEscalamiento = new javax.swing.JPanel();
        labelIndiceEscalamiento = new javax.swing.JLabel();
        textIndiceEscalamiento = new javax.swing.JTextField();
        panelCapacidadProductiva = new javax.swing.JPanel();
        labelCapacidadProductiva = new javax.swing.JLabel();
        textCapacidadProductiva = new javax.swing.JTextField();

        // The outer panel stacks vertically and holds only the scroll pane added at the end.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

        // This titled border is the one initI18NResources casts and retitles, so it must stay a
        // TitledBorder.
        panelMain.setBorder(javax.swing.BorderFactory.createTitledBorder("<Propiedades>"));
        panelMain.setLayout(new javax.swing.BoxLayout(panelMain, javax.swing.BoxLayout.PAGE_AXIS));

        // Equal minimum and maximum height keep BoxLayout from stretching this row vertically when
        // the panel grows.
        panelName.setMaximumSize(new java.awt.Dimension(3000, 25));
        panelName.setMinimumSize(new java.awt.Dimension(25, 25));
        panelName.setPreferredSize(new java.awt.Dimension(400, 25));
        panelName.setLayout(new javax.swing.BoxLayout(panelName, javax.swing.BoxLayout.LINE_AXIS));

        jLabel1.setMaximumSize(new java.awt.Dimension(6, 0));
        jLabel1.setMinimumSize(new java.awt.Dimension(6, 0));
        jLabel1.setPreferredSize(new java.awt.Dimension(6, 0));
        panelName.add(jLabel1);

        labelName.setText("<Nombre>");
        labelName.setMaximumSize(new java.awt.Dimension(160, 20));
        labelName.setMinimumSize(new java.awt.Dimension(160, 20));
        labelName.setPreferredSize(new java.awt.Dimension(160, 20));
        panelName.add(labelName);

        jLabel3.setMaximumSize(new java.awt.Dimension(4, 0));
        jLabel3.setMinimumSize(new java.awt.Dimension(4, 0));
        jLabel3.setPreferredSize(new java.awt.Dimension(4, 0));
        panelName.add(jLabel3);

        // Placeholder text; initValues replaces it with the subsystem name.
        textName.setText("jLabel5");
        panelName.add(textName);

        panelMain.add(panelName);

        panelNickname.setMaximumSize(new java.awt.Dimension(3000, 25));
        panelNickname.setMinimumSize(new java.awt.Dimension(25, 25));
        panelNickname.setPreferredSize(new java.awt.Dimension(400, 25));
        panelNickname.setLayout(new javax.swing.BoxLayout(panelNickname, javax.swing.BoxLayout.LINE_AXIS));

        jLabel2.setMaximumSize(new java.awt.Dimension(6, 0));
        jLabel2.setMinimumSize(new java.awt.Dimension(6, 0));
        jLabel2.setPreferredSize(new java.awt.Dimension(6, 0));
        panelNickname.add(jLabel2);

        labelNick.setText("<Codigo_Equipo>");
        labelNick.setMaximumSize(new java.awt.Dimension(160, 20));
        labelNick.setMinimumSize(new java.awt.Dimension(160, 20));
        labelNick.setPreferredSize(new java.awt.Dimension(160, 20));
        panelNickname.add(labelNick);

        jLabel4.setMaximumSize(new java.awt.Dimension(4, 0));
        jLabel4.setMinimumSize(new java.awt.Dimension(4, 0));
        jLabel4.setPreferredSize(new java.awt.Dimension(4, 0));
        panelNickname.add(jLabel4);

        textNick.setText("jLabel5");
        panelNickname.add(textNick);

        panelMain.add(panelNickname);

        panelAlias.setMaximumSize(new java.awt.Dimension(3000, 25));
        panelAlias.setMinimumSize(new java.awt.Dimension(25, 25));
        panelAlias.setPreferredSize(new java.awt.Dimension(400, 25));
        // The alias row uses a left-aligned FlowLayout instead of BoxLayout, so the caption,
        // button and warning sit side by side at their preferred sizes.
        panelAlias.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelAlias.setText("<Alias>");
        labelAlias.setMaximumSize(new java.awt.Dimension(160, 20));
        labelAlias.setMinimumSize(new java.awt.Dimension(160, 20));
        labelAlias.setPreferredSize(new java.awt.Dimension(160, 20));
        panelAlias.add(labelAlias);

        buttonAliasEdit.setText("<Editar>");
        buttonAliasEdit.setMaximumSize(new java.awt.Dimension(77, 21));
        buttonAliasEdit.setMinimumSize(new java.awt.Dimension(77, 21));
        buttonAliasEdit.setPreferredSize(new java.awt.Dimension(77, 21));
        buttonAliasEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAliasEditActionPerformed(evt);
            }
        });
        panelAlias.add(buttonAliasEdit);

        // The warning label is drawn in red; its placeholder is cleared in initValues.
        labelWarning.setForeground(Color.red);
        labelWarning.setText("<Warning>");
        labelWarning.setToolTipText("");
        panelAlias.add(labelWarning);

        panelMain.add(panelAlias);

        panelImpact.setMaximumSize(new java.awt.Dimension(3000, 25));
        panelImpact.setMinimumSize(new java.awt.Dimension(25, 25));
        panelImpact.setPreferredSize(new java.awt.Dimension(400, 25));
        panelImpact.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelImpactName.setText("<Impacto>");
        labelImpactName.setToolTipText("");
        labelImpactName.setMaximumSize(new java.awt.Dimension(160, 20));
        labelImpactName.setMinimumSize(new java.awt.Dimension(160, 20));
        labelImpactName.setPreferredSize(new java.awt.Dimension(160, 20));
        panelImpact.add(labelImpactName);

        labelImpactValue.setText("<Impacto>");
        labelImpactValue.setToolTipText("");
        // Null sizes make the label fall back to sizes computed from its text, so the formatted
        // impact value is never clipped.
        labelImpactValue.setMaximumSize(null);
        labelImpactValue.setMinimumSize(null);
        labelImpactValue.setPreferredSize(null);
        panelImpact.add(labelImpactValue);

        jLabel8.setText("%");
        panelImpact.add(jLabel8);

        panelMain.add(panelImpact);

        panelMinToWork.setMaximumSize(new java.awt.Dimension(3000, 25));
        panelMinToWork.setMinimumSize(new java.awt.Dimension(25, 25));
        panelMinToWork.setPreferredSize(new java.awt.Dimension(400, 25));
        panelMinToWork.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelMinToWork.setText("<MinToWork>");
        labelMinToWork.setToolTipText("");
        labelMinToWork.setMaximumSize(new java.awt.Dimension(160, 20));
        labelMinToWork.setMinimumSize(new java.awt.Dimension(160, 20));
        labelMinToWork.setPreferredSize(new java.awt.Dimension(160, 20));
        panelMinToWork.add(labelMinToWork);

        // Ten columns set the field's preferred width; the "0" text stays for subsystems whose
        // min-to-work row is hidden.
        textMinToWork.setColumns(10);
        textMinToWork.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textMinToWork.setText("0");
        textMinToWork.setMinimumSize(new java.awt.Dimension(69, 19));
        panelMinToWork.add(textMinToWork);

        panelMain.add(panelMinToWork);

        panelConfiguration.setMaximumSize(new java.awt.Dimension(3000, 25));
        panelConfiguration.setMinimumSize(new java.awt.Dimension(25, 25));
        panelConfiguration.setPreferredSize(new java.awt.Dimension(400, 25));
        panelConfiguration.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelConfiguration.setText("<Configurar>");
        labelConfiguration.setToolTipText("");
        labelConfiguration.setMaximumSize(new java.awt.Dimension(160, 20));
        labelConfiguration.setMinimumSize(new java.awt.Dimension(160, 20));
        labelConfiguration.setPreferredSize(new java.awt.Dimension(160, 20));
        panelConfiguration.add(labelConfiguration);

        buttonConfiguration.setText("<Configurar>");
        // Only a preferred size is set here; FlowLayout sizes components by their preferred size,
        // so this width is what the button gets.
        buttonConfiguration.setPreferredSize(new java.awt.Dimension(99, 21));
        buttonConfiguration.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonConfigurationActionPerformed(evt);
            }
        });
        panelConfiguration.add(buttonConfiguration);

        panelMain.add(panelConfiguration);

        panelCapex.setMaximumSize(new java.awt.Dimension(3000, 25));
        panelCapex.setMinimumSize(new java.awt.Dimension(25, 25));
        panelCapex.setPreferredSize(new java.awt.Dimension(400, 25));
        panelCapex.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelCapex.setText("<Capex>");
        labelCapex.setToolTipText("");
        labelCapex.setMaximumSize(new java.awt.Dimension(160, 20));
        labelCapex.setMinimumSize(new java.awt.Dimension(160, 20));
        labelCapex.setPreferredSize(new java.awt.Dimension(160, 20));
        panelCapex.add(labelCapex);

        textCapex.setColumns(10);
        textCapex.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textCapex.setText("0");
        textCapex.setMinimumSize(new java.awt.Dimension(69, 19));
        panelCapex.add(textCapex);

        panelMain.add(panelCapex);

        panelOpexFixed.setMaximumSize(new java.awt.Dimension(3000, 25));
        panelOpexFixed.setMinimumSize(new java.awt.Dimension(25, 25));
        panelOpexFixed.setPreferredSize(new java.awt.Dimension(400, 25));
        panelOpexFixed.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelOpexFixed.setText("<Opex Fijo>");
        labelOpexFixed.setToolTipText("");
        labelOpexFixed.setMaximumSize(new java.awt.Dimension(160, 20));
        labelOpexFixed.setMinimumSize(new java.awt.Dimension(160, 20));
        labelOpexFixed.setPreferredSize(new java.awt.Dimension(160, 20));
        panelOpexFixed.add(labelOpexFixed);

        textOpexFixed.setColumns(10);
        textOpexFixed.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textOpexFixed.setText("0");
        textOpexFixed.setMinimumSize(new java.awt.Dimension(69, 19));
        panelOpexFixed.add(textOpexFixed);

        panelMain.add(panelOpexFixed);

        panelOpexVariable.setMaximumSize(new java.awt.Dimension(3000, 25));
        panelOpexVariable.setMinimumSize(new java.awt.Dimension(25, 25));
        panelOpexVariable.setPreferredSize(new java.awt.Dimension(400, 25));
        panelOpexVariable.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelOpexVariable.setText("<Opex Variable>");
        labelOpexVariable.setToolTipText("");
        labelOpexVariable.setMaximumSize(new java.awt.Dimension(160, 20));
        labelOpexVariable.setMinimumSize(new java.awt.Dimension(160, 20));
        labelOpexVariable.setPreferredSize(new java.awt.Dimension(160, 20));
        panelOpexVariable.add(labelOpexVariable);

        textOpexVariable.setColumns(10);
        textOpexVariable.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textOpexVariable.setText("0");
        textOpexVariable.setMinimumSize(new java.awt.Dimension(69, 19));
        panelOpexVariable.add(textOpexVariable);

        panelMain.add(panelOpexVariable);

        panelIndiceEscalamiento.setMaximumSize(new java.awt.Dimension(3000, 25));
        panelIndiceEscalamiento.setMinimumSize(new java.awt.Dimension(25, 25));
        panelIndiceEscalamiento.setPreferredSize(new java.awt.Dimension(400, 25));
        panelIndiceEscalamiento.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelIndiceEscalamiento.setText("<Indice Escalamiento>");
        labelIndiceEscalamiento.setToolTipText("");
        labelIndiceEscalamiento.setMaximumSize(new java.awt.Dimension(160, 20));
        labelIndiceEscalamiento.setMinimumSize(new java.awt.Dimension(160, 20));
        labelIndiceEscalamiento.setPreferredSize(new java.awt.Dimension(160, 20));
        panelIndiceEscalamiento.add(labelIndiceEscalamiento);

        textIndiceEscalamiento.setColumns(10);
        textIndiceEscalamiento.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textIndiceEscalamiento.setText("0");
        textIndiceEscalamiento.setMinimumSize(new java.awt.Dimension(69, 19));
        panelIndiceEscalamiento.add(textIndiceEscalamiento);

        panelMain.add(panelIndiceEscalamiento);

        panelCapacidadProductiva.setMaximumSize(new java.awt.Dimension(3000, 25));
        panelCapacidadProductiva.setMinimumSize(new java.awt.Dimension(25, 25));
        panelCapacidadProductiva.setPreferredSize(new java.awt.Dimension(400, 25));
        panelCapacidadProductiva.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelCapacidadProductiva.setText("<Capacidad Productiva>");
        labelCapacidadProductiva.setToolTipText("");
        labelCapacidadProductiva.setMaximumSize(new java.awt.Dimension(160, 20));
        labelCapacidadProductiva.setMinimumSize(new java.awt.Dimension(160, 20));
        labelCapacidadProductiva.setPreferredSize(new java.awt.Dimension(160, 20));
        panelCapacidadProductiva.add(labelCapacidadProductiva);

        textCapacidadProductiva.setColumns(10);
        textCapacidadProductiva.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textCapacidadProductiva.setText("0");
        textCapacidadProductiva.setMinimumSize(new java.awt.Dimension(69, 19));
        panelCapacidadProductiva.add(textCapacidadProductiva);

        panelMain.add(panelCapacidadProductiva);

        // The column of rows is wrapped in a scroll pane so all rows stay reachable when the panel
        // is shorter than their total height.
        scroll.setViewportView(panelMain);

        add(scroll);
    }

    /**
     * Opens the alias editor on the same subsystem; nothing is read back from the dialog here, so
     * any change it makes must happen inside the dialog.
     */
    private void buttonAliasEditActionPerformed(ActionEvent evt) {
        AliasDialog dialog = new AliasDialog(parent, ss);
        dialog.showMe();
    }

    /**
     * Picks the dialog from the type flags set in the constructor; for a type with none of these
     * flags the button does nothing, but its row is hidden in that case anyway.
     */
    private void buttonConfigurationActionPerformed(ActionEvent evt) {
        if (isFrac) {
            // The cast depends on a FRACTION node type always coming with a FractionMachine;
            // otherwise it throws ClassCastException.
            FractionMachine fm = (FractionMachine) ss;
            FractionInput input = new FractionInput(fm);
            FractionConfiguratorDialogRf dialog = new FractionConfiguratorDialogRf(parent, input);
            dialog.showMe();
            // The subsystem is changed only when the dialog was confirmed; on cancel the
            // FractionInput is simply discarded.
            if (dialog.isOk()) {
                FractionConfiguratorUtils.configure(fm, input);
                // The field is shown as 0 when the input is in fraction mode and as the entered
                // count otherwise. For example, a non-fraction input with a min-to-work of 2 puts
                // "2" in the field.
                int minToWork = input.isFractionModel() ? 0 : input.getMinToWork();
                updateMinToWork(minToWork);
            }
        } else if (isStock) {
            // Same kind of cast as the fraction branch, relying on a STOCKPILE node type always
            // coming with a StockpileMachine.
            StockpileMachine sp = (StockpileMachine) ss;
            StockpileConfiguratorDialog dialog = new StockpileConfiguratorDialog(parent, sp);
            dialog.showMe();
            if (dialog.isOk()) {
                // Copies the five confirmed dialog values onto the stockpile one by one; on cancel
                // none of them is applied.
                sp.setUp(dialog.getUp());
                sp.setQ0(dialog.getQ0());
                sp.setQMax(dialog.getQMax());
                sp.setInStream(dialog.getInStream());
                sp.setOutStream(dialog.getOutStream());
            }
        } else if (isParallel || isStand || isRed) {
            RedundantConfiguratorDialog dialog = new RedundantConfiguratorDialog(parent, ss);
            dialog.showMe();
        }
    }
}
