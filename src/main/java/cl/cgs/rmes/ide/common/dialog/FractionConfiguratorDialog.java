/*
 * A modal Swing dialog for editing how much each subsystem contributes, as a percentage, to a
 * fractioned group. It works in one of two models: simple fractioning, where the user types each
 * impact, or fractioning with redundancy, where every impact is 100 divided by the number of units
 * in operation. Each typed value goes into a backup map, and the column total and the per-row
 * condition are recomputed. Accept checks the rules and copies the field values into the map.
 * After showMe returns, callers read isOk, getImpactConfiguration and getInOperationComponents.
 */
package cl.cgs.rmes.ide.common.dialog;

import cl.cgs.math.tools.MathUtilities;
import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.listeners.textfield.ListenerTextFieldDoubleOnly;
import cl.cgs.rmes.utilities.listeners.textfield.ListenerTextFieldPositiveIntegerOnly;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class FractionConfiguratorDialog extends javax.swing.JDialog {

	private transient Logger logger = Logger.getLogger(FractionConfiguratorDialog.class.getName());
	/**
	 * Localised title used for every warning box this dialog shows.
	 */
	private final String Mensaje = Utilities.getString("Mensaje");
	private static double TOLERANCE = 1.0;
	private static int DEC_PRECISION = 3;
	/**
	 * Last accepted impact per subsystem, in percent (0 to 100), until getImpactConfiguration
	 * rescales it to fractions; out-of-range or unparsable input falls back to these values.
	 */
	private Map<Subsystem, Double> ssToImpactBackup;
	/**
	 * Per-subsystem label showing the total minus that subsystem's own impact; these labels are
	 * parsed back in checkCondition.
	 */
	private Map<Subsystem, JLabel> ssToLabelCondition;
	/**
	 * Per-subsystem impact text field; updateForFracRedModel and fillImpacts read and write the
	 * displayed values through it.
	 */
	private Map<Subsystem, JTextField> ssToTextImpact;
	private JLabel labelSumImpact;
	/**
	 * Foreground colour of the header label, captured in addImpactHeader and used by
	 * setColorToLabel to undo the red highlight.
	 */
	private Color defaultLabelColor;
	private ImpactFocusListener focusListener;
	private ImpactKeyListener keyListener;
	private int size;
	private List<Subsystem> ssList;
	/**
	 * Number of units in operation read from the FractionMachine at start, or 0 when there is
	 * none; zero selects the simple model, which enables the impact fields and the total and
	 * condition columns.
	 */
	private int minToWork;
	private FractionMachine fraction;
	private FlowLayout leftFlowLayout;
	private FlowLayout centerFlowLayout;
	private ButtonGroup fractionGroup;
	/**
	 * Result flag read by isOk: set true on a valid Accept, false on Cancel/Close or on closing
	 * the window.
	 */
	private boolean ok = true;
	private javax.swing.JButton buttonCancel;
	private javax.swing.JButton buttonDefault;
	private javax.swing.JButton buttonOk;
	private javax.swing.JButton buttonOkInOp;
	private javax.swing.JLabel labelInOp;
	private javax.swing.JPanel panelButtons;
	private javax.swing.JPanel panelCenter;
	private javax.swing.JPanel panelFrac;
	private javax.swing.JPanel panelFracRed;
	private javax.swing.JPanel panelFracRedContainer;
	private javax.swing.JPanel panelInOp;
	private javax.swing.JPanel panelNorth;
	private javax.swing.JRadioButton radioFracRed;
	private javax.swing.JRadioButton radioSimpleFrac;
	private javax.swing.JScrollPane scrollCenter;
	private javax.swing.JTextField textInOp;

	/**
	 * Constructor sin máquina de fraccionamiento asociada
	 */
	public FractionConfiguratorDialog(List<Subsystem> multipleSelectedMachines) {
		// No owner window, so the dialog is placed independently; the subsystems are supplied
		// directly and no minToWork is available.
		super(null, Utilities.getString("Configuracion_de_Impactos"), Dialog.ModalityType.APPLICATION_MODAL);
		initDialog(null, multipleSelectedMachines);
	}

	/**
	 * Subsystems come from the machine's children, and their stored impacts (fractions) seed the
	 * fields as percentages.
	 */
	public FractionConfiguratorDialog(Window parent, FractionMachine fraction) {
		super(parent, Dialog.ModalityType.APPLICATION_MODAL);
		initDialog(fraction, fraction.getChilds());
	}

	/**
	 * The order matters: initComponents creates the widgets, initI18NResources relabels them and
	 * initValues fills panelCenter and the radio state, both of which need the widgets to exist.
	 */
	private void initDialog(FractionMachine fraction, List<Subsystem> ssList) {
		this.fraction = fraction;
		this.ssList = ssList;
		this.size = ssList.size();
		initComponents();
		initI18NResources();
		initValues();
	}

	private void initI18NResources() {
		buttonOk.setText(Keys.Aceptar);
		// With no machine the second button reads Cancel, otherwise Close; both run
		// buttonCancelActionPerformed.
		if (fraction == null) {
			buttonCancel.setText(Keys.Cancelar);
		} else {
			buttonCancel.setText(Keys.Cerrar);
		}
		((javax.swing.border.TitledBorder) scrollCenter.getBorder()).setTitle(Utilities.getString("Impactos"));
		((javax.swing.border.TitledBorder) panelNorth.getBorder()).setTitle(Utilities.getString("Modelo"));
		radioSimpleFrac.setText(Utilities.getString("Fraccionamiento"));
		radioFracRed.setText(Utilities.getString("Fraccionamiento_Redundancia"));
		labelInOp.setText(Utilities.getString("Equipos_en_Operacion"));
		buttonOkInOp.setText("Ok");
		buttonDefault.setText(Utilities.getString("Default"));
	}

	/**
	 * The dialog is application-modal, so setVisible(true) blocks until dispose() is called;
	 * callers read the results after this returns. Passing null to setLocationRelativeTo centres
	 * it on the screen.
	 */
	public void showMe() {
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * Starting percentage for one row, kept to DEC_PRECISION decimals. Simple model without a
	 * machine splits 100 evenly, e.g. size 3 gives 33.333 each; with a machine it takes the
	 * subsystem's impact times 100, e.g. 0.25 becomes 25.0. In the redundancy model every row gets
	 * 100/minToWork, e.g. 2 gives 50.0.
	 */
	private double getInitialImpact(Subsystem ss) {
		double impact = 100;
		if (minToWork == 0) {
			if (fraction == null) {
				impact = MathUtilities.format(DEC_PRECISION, 1.0 / size * 100);
			} else {
				impact = MathUtilities.format(DEC_PRECISION, ss.getImpact() * 100);
			}
		} else {
			impact = MathUtilities.format(DEC_PRECISION, 1.0 / minToWork * 100);
		}
		return impact;
	}

	/**
	 * Returns 0 when there is no machine, which makes the dialog start in the simple model.
	 */
	private int getInitialMinToWork() {
		int minToWorkAux = 0;
		if (fraction != null) {
			minToWorkAux = fraction.getMinToWork();
		}
		return minToWorkAux;
	}

	/**
	 * Builds all per-dialog state; runs once, after initComponents.
	 */
	private void initValues() {
		minToWork = getInitialMinToWork();
		ssToImpactBackup = new HashMap<Subsystem, Double>();
		ssToLabelCondition = new HashMap<Subsystem, JLabel>();
		ssToTextImpact = new HashMap<Subsystem, JTextField>();
		focusListener = new ImpactFocusListener(this);
		keyListener = new ImpactKeyListener(this);
		labelSumImpact = new JLabel();
		leftFlowLayout = new FlowLayout(FlowLayout.LEFT);
		centerFlowLayout = new FlowLayout(FlowLayout.CENTER);
		// Replaces the GroupLayout set by initComponents: one header row, one row per subsystem
		// and one footer row, with three cells each (name, impact, condition).
		panelCenter.setLayout(new GridLayout(size + 2, 3));
		fractionGroup = new ButtonGroup();
		fractionGroup.add(radioSimpleFrac);
		fractionGroup.add(radioFracRed);
		if (minToWork == 0) {
			radioSimpleFrac.setSelected(true);
			radioFracRed.setSelected(false);
			textInOp.setEnabled(false);
			buttonOkInOp.setEnabled(false);
			textInOp.setText("1");
		} else {
			radioSimpleFrac.setSelected(false);
			radioFracRed.setSelected(true);
			textInOp.setEnabled(true);
			buttonOkInOp.setEnabled(true);
			textInOp.setText(RmesNumberFormat.formatInteger(minToWork));
		}

		// Overrides the DISPOSE_ON_CLOSE set in initComponents so that closing the window marks
		// the result as not accepted before disposing.
		setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				ok = false;
				dispose();
			}
		});

		textInOp.addKeyListener(new ListenerTextFieldPositiveIntegerOnly());

		// The total is computed before any row is added because each row's condition label shows
		// this total minus its own impact.
		double sum = 0;
		for (Subsystem ss : ssList) {
			double impact = getInitialImpact(ss);
			ssToImpactBackup.put(ss, impact);
			sum = sum + impact;
		}

		// The header goes first because it captures defaultLabelColor, which setCondition and
		// addFooter use when choosing label colours.
		addImpactHeader();
		for (Subsystem ss : ssList) {
			addImpactSubsystem(ss, sum);
		}
		addFooter(sum);
	}

	/**
	 * Meaningful only after the modal dialog has closed.
	 */
	public boolean isOk() {
		return ok;
	}

	/**
	 * Adds the three column titles as the first grid row and records the default label colour for
	 * later highlight resets.
	 */
	private void addImpactHeader() {
		JPanel panelSubsistema = new JPanel(leftFlowLayout);
		JLabel labelSubsistema = new JLabel(Utilities.getString("Subsistema"));
		labelSubsistema.setHorizontalAlignment(SwingConstants.CENTER);
		panelSubsistema.add(labelSubsistema);
		panelCenter.add(panelSubsistema);

		JPanel panelImpact = new JPanel(centerFlowLayout);
		JLabel labelImpact = new JLabel(Utilities.getString("Impacto"));
		labelImpact.setHorizontalAlignment(SwingConstants.CENTER);
		panelImpact.add(labelImpact);
		panelCenter.add(panelImpact);

		JPanel panelCondition = new JPanel(centerFlowLayout);
		JLabel labelCondition = new JLabel(Utilities.getString("Condicion"));
		labelCondition.setHorizontalAlignment(SwingConstants.CENTER);
		panelCondition.add(labelCondition);
		panelCenter.add(panelCondition);
		defaultLabelColor = labelCondition.getForeground();
	}

	/**
	 * Adds one grid row (name, impact field with "%", condition label with "%") and registers the
	 * field and label in the lookup maps. The field remembers its subsystem so the focus and key
	 * listeners know which map entry to update.
	 */
	private void addImpactSubsystem(Subsystem ss, double sum) {
		JPanel panelLabel = new JPanel();
		panelLabel.setLayout(leftFlowLayout);
		panelLabel.add(new JLabel(ss.getName()));

		JImpactTextField text = new JImpactTextField();
		text.setHorizontalAlignment(SwingConstants.RIGHT);
		text.setColumns(10);
		text.addFocusListener(focusListener);
		text.addKeyListener(keyListener);
		text.setSubsystem(ss);
		// Impact fields are editable only in the simple model; in the redundancy model the values
		// are derived.
		setEnabled(text);
		double impact = ssToImpactBackup.get(ss);
		text.setText(RmesNumberFormat.format(DEC_PRECISION, impact));
		ssToTextImpact.put(ss, text);

		JPanel panelText = new JPanel();
		panelText.setLayout(centerFlowLayout);
		panelText.add(text);
		panelText.add(new JLabel("%"));
		text.addKeyListener(new ListenerTextFieldDoubleOnly());

		JLabel label = new JLabel();
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		// The label receives the initial total, which is not yet rounded; update reformats it on
		// the first edit.
		setCondition(label, impact, sum);
		ssToLabelCondition.put(ss, label);

		JPanel panelCheck = new JPanel();
		panelCheck.setLayout(centerFlowLayout);
		panelCheck.add(label);
		panelCheck.add(new JLabel("%"));

		panelCenter.add(panelLabel);
		panelCenter.add(panelText);
		panelCenter.add(panelCheck);
	}

	private void setEnabled(JTextField text) {
		if (minToWork == 0) {
			text.setEnabled(true);
		} else {
			text.setEnabled(false);
		}
	}

	/**
	 * In the simple model the label shows total minus this impact and turns red above 100; e.g.
	 * impacts 60, 50 and 40 give a total of 150 and the 40 row shows 110 in red. The redundancy
	 * model shows "-".
	 */
	private void setCondition(JLabel label, double impact, double sum) {
		String condition = "";
		if (minToWork == 0) {
			double checkImpact = MathUtilities.format(DEC_PRECISION, sum - impact);
			condition = RmesNumberFormat.format(DEC_PRECISION, checkImpact);
			setColorToLabel(label, checkImpact > 100.0);
			label.setText(condition);
		} else {
			condition = "-";
			label.setText(condition);
		}
	}

	/**
	 * Footer row: empty cell, the bold total with "%", empty cell, to fill the three grid columns.
	 */
	private void addFooter(double sum) {
		panelCenter.add(new JPanel(leftFlowLayout));

		JPanel panelSumImpact = new JPanel(centerFlowLayout);
		labelSumImpact.setHorizontalAlignment(SwingConstants.RIGHT);
		labelSumImpact.setFont(labelSumImpact.getFont().deriveFont(Font.BOLD));
		setTextSumatory(sum);
		panelSumImpact.add(labelSumImpact);

		JLabel labelPer = new JLabel();
		labelPer.setHorizontalAlignment(SwingConstants.RIGHT);
		labelPer.setFont(labelPer.getFont().deriveFont(Font.BOLD));
		labelPer.setText("%");
		panelSumImpact.add(labelPer);

		panelCenter.add(panelSumImpact);

		panelCenter.add(new JPanel(leftFlowLayout));
	}

	/**
	 * The total turns red below 100 in the simple model, e.g. 99.999 from three equal default
	 * shares; the redundancy model shows "-".
	 */
	private void setTextSumatory(double sum) {
		String sumatory = "";
		if (minToWork == 0) {
			setColorToLabel(labelSumImpact, sum < 100.0);
			sumatory = RmesNumberFormat.format(DEC_PRECISION, sum);
		} else {
			sumatory = "-";
		}
		labelSumImpact.setText(sumatory);
	}

	/**
	 * Divides each stored percentage by 100 in place and returns the same map, so afterwards the
	 * map holds fractions such as 0.25 for 25%.
	 */
	public Map<Subsystem, Double> getImpactConfiguration() {
		for (Subsystem ss : ssList) {
			double impact = ssToImpactBackup.get(ss);
			impact = impact / 100.0;
			ssToImpactBackup.put(ss, impact);
		}
		return ssToImpactBackup;
	}

	/**
	 * 0 means the simple model, and an unparsable count also yields 0; otherwise this is the
	 * integer typed in the in-operation field.
	 */
	public int getInOperationComponents() {
		try {
			if (radioFracRed.isSelected() == false) {
				return 0;
			}
			return RmesNumberFormat.parseInteger(textInOp.getText());
		} catch (ParseException ex) {
			ex.printStackTrace();
			return 0;
		}
	}

	/**
	 * Simple model rules, read from the displayed labels: the total must be at least 100 and every
	 * condition (total minus own impact) at most 100. E.g. 60 and 50 pass (total 110, conditions
	 * 50 and 60), while 30 and 50 fail on the total of 80. Any label that does not parse fails the
	 * check.
	 */
	private boolean checkCondition() {
		try {
			double sum = RmesNumberFormat.parse(DEC_PRECISION, labelSumImpact.getText());
			if (sum < 100.0) {
				return false;
			}
		} catch (ParseException ex) {
			ex.printStackTrace();
			return false;
		}

		// Each condition is rounded again before comparing so that display rounding does not tip a
		// value just over 100.
		for (Subsystem ss : ssList) {
			try {
				JLabel label = ssToLabelCondition.get(ss);
				double value = RmesNumberFormat.parse(DEC_PRECISION, label.getText());
				value = MathUtilities.format(DEC_PRECISION, value);
				if (value > 100.0) {
					return false;
				}
			} catch (ParseException ex) {
				ex.printStackTrace();
				return false;
			}
		}

		return true;
	}

	/**
	 * Applies a field's value when it loses focus; it is registered only on JImpactTextField
	 * instances, which makes the cast safe.
	 */
	private class ImpactFocusListener implements FocusListener {

		private JDialog parent;

		public ImpactFocusListener(JDialog parent) {
			this.parent = parent;
		}

		@Override
		public void focusGained(FocusEvent e) {
		}

		@Override
		public void focusLost(FocusEvent e) {
			JImpactTextField field = (JImpactTextField) e.getSource();
			update(parent, field);
		}
	}

	/**
	 * Applies a field's value when Enter is released, so the total updates without leaving the
	 * field.
	 */
	private class ImpactKeyListener extends KeyAdapter {

		private JDialog parent;

		public ImpactKeyListener(JDialog parent) {
			this.parent = parent;
		}

		@Override
		public void keyReleased(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				JImpactTextField field = (JImpactTextField) e.getSource();
				update(parent, field);
			}
		}
	}

	/**
	 * Parses the edited field and, if the value is in [0, 100], stores it, recomputes the rounded
	 * total and refreshes the total and every condition label with their red highlights. An
	 * out-of-range value shows a warning and restores the stored value; an unparsable one restores
	 * it without a message.
	 */
	private void update(JDialog parent, JImpactTextField field) {
		Subsystem ssInField = field.getSubsystem();
		try {
			double value = RmesNumberFormat.parse(DEC_PRECISION, field.getText());
			value = MathUtilities.format(DEC_PRECISION, value);
			// Both bounds are inclusive, so 0 and 100 are accepted.
			if (value >= 0 && value <= 100) {
				ssToImpactBackup.put(ssInField, value);
				double sum = 0;
				for (Subsystem ss : ssList) {
					sum = sum + ssToImpactBackup.get(ss);
				}
				// The total is rounded before both the red check and display, so three shares of
				// 33.333 show 99.999 and are flagged.
				sum = MathUtilities.format(DEC_PRECISION, sum);

				setColorToLabel(labelSumImpact, sum < 100.0);
				labelSumImpact.setText(RmesNumberFormat.format(DEC_PRECISION, sum));

				// Every row is refreshed, not only the edited one, because each condition depends
				// on the shared total.
				for (Subsystem ss : ssList) {
					double impact = ssToImpactBackup.get(ss);
					JLabel labelValue = ssToLabelCondition.get(ss);
					double doubleValueLabel = MathUtilities.format(DEC_PRECISION, sum - impact);

					setColorToLabel(labelValue, doubleValueLabel > 100.0);
					labelValue.setText(RmesNumberFormat.format(DEC_PRECISION, doubleValueLabel));
				}
			} else {
				// The rejected text is replaced by the stored value, so the map never holds an
				// out-of-range impact.
				JOptionPane.showMessageDialog(parent, Utilities.getString("Impacto_debe_estar_entre_rango_0_100"),
						Mensaje, JOptionPane.WARNING_MESSAGE);
				double backupValue = ssToImpactBackup.get(ssInField);
				field.setText(RmesNumberFormat.format(DEC_PRECISION, backupValue));
			}
		} catch (ParseException ex) {
			// A value that does not parse is silently replaced by the last accepted one.
			double backupValue = ssToImpactBackup.get(ssInField);
			field.setText(RmesNumberFormat.format(DEC_PRECISION, backupValue));
		}
	}

	/**
	 * Red when the condition holds, otherwise back to the colour captured from the header label.
	 */
	private void setColorToLabel(JLabel label, boolean condition) {
		if (condition) {
			label.setForeground(Color.RED);
		} else {
			label.setForeground(defaultLabelColor);
		}
	}

	/**
	 * Redundancy model display: every field is disabled and shows 100/inOp, e.g. inOp 4 gives
	 * 25.000; the total and condition labels show "-". Only the fields change here; fillImpacts
	 * later copies them into the map. The callers check inOp against [1, size] first.
	 */
	private void updateForFracRedModel(int inOp) {
		for (Subsystem ss : ssList) {
			JTextField field = ssToTextImpact.get(ss);
			field.setEnabled(false);
			double impact = 1.0 / inOp * 100.0;
			impact = MathUtilities.format(DEC_PRECISION, impact);
			field.setText(RmesNumberFormat.format(DEC_PRECISION, impact));
		}
		labelSumImpact.setText("-");
		for (Subsystem ss : ssList) {
			JLabel labelValue = ssToLabelCondition.get(ss);
			labelValue.setText("-");
		}
	}

	/**
	 * Text field that carries the subsystem it edits, letting the shared listeners map an event
	 * back to the map entry.
	 */
	private class JImpactTextField extends JTextField {
		private Subsystem ss;

		public JImpactTextField() {
		}

		public void setSubsystem(Subsystem ss) {
			this.ss = ss;
		}

		public Subsystem getSubsystem() {
			return ss;
		}
	}

	private class RadioActionListener implements ActionListener {

		private JImpactTextField text;
		private JRadioButton radio;

		private RadioActionListener(JRadioButton radio, JImpactTextField text) {
			this.radio = radio;
			this.text = text;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			boolean enabled = radio.isSelected();
			text.setEnabled(!enabled);
		}
	}

	/**
	 * Copies the displayed field values into the impact map, rounded to DEC_PRECISION. A parse
	 * error shows a warning and leaves the rows from that point on unchanged.
	 */
	private void fillImpacts() {
		try {
			for (Subsystem ss : ssList) {
				JTextField field = ssToTextImpact.get(ss);
				double impact = RmesNumberFormat.parse(DEC_PRECISION, field.getText());
				impact = MathUtilities.format(DEC_PRECISION, impact);
				ssToImpactBackup.put(ss, impact);
			}
		} catch (ParseException e) {
			JOptionPane.showMessageDialog(this, Utilities.getString("Mal_formato_decimal_del_impacto"), Mensaje,
					JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Accept handler. In the simple model the rules in checkCondition must hold before the fields
	 * are stored and the dialog is disposed with ok true; otherwise a warning is shown and the
	 * dialog stays open.
	 */
	private void closing() {
		// Caso de fraccionamiento simple
		if (radioSimpleFrac.isSelected()) {
			if (checkCondition()) {
				fillImpacts();
				ok = true;
				dispose();
			} else {
				JOptionPane.showMessageDialog(this, Utilities.getString("Condiciones_de_fraccionamiento_violadas"),
						Mensaje, JOptionPane.WARNING_MESSAGE);
			}
		} else {

			// Caso de fraccionamiento redundancia
			try {
				int inOp = RmesNumberFormat.parseInteger(textInOp.getText());
				// In the redundancy model the count must be between 1 and the number of
				// subsystems; the impact fields are recomputed from it before being copied into
				// the map.
				if (inOp >= 1 && inOp <= size) {
					updateForFracRedModel(inOp);
					fillImpacts();
					ok = true;
					dispose();
				} else {
					JOptionPane.showMessageDialog(this,
							Utilities.getString("Debe_ingresar_un_numero_entre") + " [1," + size + "]", Mensaje,
							JOptionPane.WARNING_MESSAGE);
				}
				updateForFracRedModel(inOp);
			} catch (ParseException ex) {
				// Non-integer text in the in-operation field keeps the dialog open.
				JOptionPane.showMessageDialog(this, Utilities.getString("Debe_ingresar_un_numero_entero"), Mensaje,
						JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	/**
	 * Builds the fixed layout: the model radios and the in-operation input at the top, the
	 * scrollable impact grid in the centre and the Default/Accept/Cancel buttons at the bottom.
	 * Texts in angle brackets are replaced by initI18NResources.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		panelNorth = new javax.swing.JPanel();
		panelFrac = new javax.swing.JPanel();
		radioSimpleFrac = new javax.swing.JRadioButton();
		panelFracRedContainer = new javax.swing.JPanel();
		panelFracRed = new javax.swing.JPanel();
		radioFracRed = new javax.swing.JRadioButton();
		panelInOp = new javax.swing.JPanel();
		labelInOp = new javax.swing.JLabel();
		textInOp = new javax.swing.JTextField();
		buttonOkInOp = new javax.swing.JButton();
		scrollCenter = new javax.swing.JScrollPane();
		panelCenter = new javax.swing.JPanel();
		panelButtons = new javax.swing.JPanel();
		buttonDefault = new javax.swing.JButton();
		buttonOk = new javax.swing.JButton();
		buttonCancel = new javax.swing.JButton();

		// initValues later replaces this with DO_NOTHING_ON_CLOSE plus a window listener.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		panelNorth.setBorder(javax.swing.BorderFactory.createTitledBorder("<Modelo>"));
		panelNorth.setLayout(new javax.swing.BoxLayout(panelNorth, javax.swing.BoxLayout.Y_AXIS));

		panelFrac.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

		radioSimpleFrac.setText("<Fraccionamiento>");
		radioSimpleFrac.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				radioSimpleFracActionPerformed(evt);
			}
		});
		panelFrac.add(radioSimpleFrac);

		panelNorth.add(panelFrac);

		panelFracRedContainer.setLayout(new java.awt.GridLayout(1, 0));

		panelFracRed.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

		radioFracRed.setText("<Fraccionamiento/Redundancia>");
		radioFracRed.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				radioFracRedActionPerformed(evt);
			}
		});
		panelFracRed.add(radioFracRed);

		panelFracRedContainer.add(panelFracRed);

		labelInOp.setText("<Equipos_en_operacion>");
		panelInOp.add(labelInOp);

		textInOp.setPreferredSize(new java.awt.Dimension(50, 20));
		panelInOp.add(textInOp);

		buttonOkInOp.setText("<Ok>");
		buttonOkInOp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonOkInOpActionPerformed(evt);
			}
		});
		panelInOp.add(buttonOkInOp);

		panelFracRedContainer.add(panelInOp);

		panelNorth.add(panelFracRedContainer);

		getContentPane().add(panelNorth, java.awt.BorderLayout.NORTH);

		scrollCenter.setBorder(javax.swing.BorderFactory.createTitledBorder("<Impactos>"));
		scrollCenter.setPreferredSize(new java.awt.Dimension(500, 259));

		// This layout is only a placeholder; initValues sets a GridLayout on panelCenter.
		javax.swing.GroupLayout panelCenterLayout = new javax.swing.GroupLayout(panelCenter);
		panelCenter.setLayout(panelCenterLayout);
		panelCenterLayout.setHorizontalGroup(panelCenterLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 627, Short.MAX_VALUE));
		panelCenterLayout.setVerticalGroup(panelCenterLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 257, Short.MAX_VALUE));

		scrollCenter.setViewportView(panelCenter);

		getContentPane().add(scrollCenter, java.awt.BorderLayout.CENTER);

		panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

		buttonDefault.setText("<Default>");
		buttonDefault.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonDefaultActionPerformed(evt);
			}
		});
		panelButtons.add(buttonDefault);

		buttonOk.setText("<Aceptar>");
		buttonOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonOkActionPerformed(evt);
			}
		});
		panelButtons.add(buttonOk);

		buttonCancel.setText("<Cerrar>");
		buttonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonCancelActionPerformed(evt);
			}
		});
		panelButtons.add(buttonCancel);

		getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Accept goes through closing(), which decides whether the dialog may close.
	 */
	private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_buttonOkActionPerformed
		closing();
	}// GEN-LAST:event_buttonOkActionPerformed

	/**
	 * Switching to redundancy enables the count input, disables Default and shows the impacts
	 * derived from the current count, warning if it is not a valid integer in [1, size].
	 */
	private void radioFracRedActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_radioFracRedActionPerformed
		textInOp.setEnabled(true);
		buttonOkInOp.setEnabled(true);
		buttonDefault.setEnabled(false);
		try {
			int inOp = RmesNumberFormat.parseInteger(textInOp.getText());
			if (inOp >= 1 && inOp <= size) {
				updateForFracRedModel(inOp);
			} else {
				JOptionPane.showMessageDialog(this,
						Utilities.getString("Debe_ingresar_un_numero_entre") + " [1," + size + "]", Mensaje,
						JOptionPane.WARNING_MESSAGE);
			}
			updateForFracRedModel(inOp);
		} catch (ParseException ex) {
			JOptionPane.showMessageDialog(this, Utilities.getString("Debe_ingresar_un_numero_entero"), Mensaje,
					JOptionPane.WARNING_MESSAGE);
		}
	}// GEN-LAST:event_radioFracRedActionPerformed

	/**
	 * Switching back to simple re-enables the fields and shows the impacts stored in the map,
	 * which updateForFracRedModel never overwrites, so the earlier manual values come back.
	 */
	private void radioSimpleFracActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_radioSimpleFracActionPerformed
		textInOp.setEnabled(false);
		buttonOkInOp.setEnabled(false);
		buttonDefault.setEnabled(true);

		// The total and conditions are recomputed from the map because the redundancy model had
		// replaced them with "-".
		double sum = 0;
		for (Subsystem ss : ssList) {
			JTextField field = ssToTextImpact.get(ss);
			field.setEnabled(true);
			double impact = ssToImpactBackup.get(ss);
			field.setText(RmesNumberFormat.format(DEC_PRECISION, impact));
			sum = sum + impact;
		}
		labelSumImpact.setText(RmesNumberFormat.format(DEC_PRECISION, sum));

		for (Subsystem ss : ssList) {
			double impact = ssToImpactBackup.get(ss);
			JLabel labelValue = ssToLabelCondition.get(ss);
			double doubleValueLabel = sum - impact;
			doubleValueLabel = MathUtilities.format(DEC_PRECISION, doubleValueLabel);

			setColorToLabel(labelValue, doubleValueLabel > 100.0);
			labelValue.setText(RmesNumberFormat.format(DEC_PRECISION, doubleValueLabel));
		}
	}// GEN-LAST:event_radioSimpleFracActionPerformed

	/**
	 * Applies a new in-operation count without closing the dialog; the same range and integer
	 * checks as the radio handler apply.
	 */
	private void buttonOkInOpActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_buttonOkInOpActionPerformed
		try {
			int inOp = RmesNumberFormat.parseInteger(textInOp.getText());
			if (inOp >= 1 && inOp <= size) {
				updateForFracRedModel(inOp);
			} else {
				JOptionPane.showMessageDialog(this,
						Utilities.getString("Debe_ingresar_un_numero_entre") + " [1," + size + "]", Mensaje,
						JOptionPane.WARNING_MESSAGE);
			}
			updateForFracRedModel(inOp);
		} catch (ParseException ex) {
			JOptionPane.showMessageDialog(this, Utilities.getString("Debe_ingresar_un_numero_entero"), Mensaje,
					JOptionPane.WARNING_MESSAGE);
		}
	}// GEN-LAST:event_buttonOkInOpActionPerformed

	/**
	 * Simple model only: resets every impact to an even split and pushes the rounding remainder
	 * onto the first subsystem so that the shares add up to exactly 100. Needs at least one
	 * subsystem, since ssList.get(0) throws on an empty list.
	 */
	private void buttonDefaultActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_buttonDefaultActionPerformed
		if (radioSimpleFrac.isSelected()) {
			double sum = 0;
			for (Subsystem ss : ssList) {
				JTextField field = ssToTextImpact.get(ss);
				// E.g. size 3 gives 33.333 for each row and a total of 99.999.
				double impact = 1.0 / size * 100.0;
				impact = MathUtilities.format(DEC_PRECISION, impact);
				field.setText(RmesNumberFormat.format(DEC_PRECISION, impact));
				ssToImpactBackup.put(ss, impact);
				sum = sum + impact;
			}
			// Continuing the example, diff is 0.001 and the first row becomes 33.334; the
			// conditions are then 66.666 for the first row and 66.667 for the others.
			double diff = 100.0 - sum;
			Subsystem firstSs = ssList.get(0);
			JTextField field = ssToTextImpact.get(firstSs);
			double firstImpact = ssToImpactBackup.get(firstSs) + diff;
			firstImpact = MathUtilities.format(DEC_PRECISION, firstImpact);
			field.setText(RmesNumberFormat.format(DEC_PRECISION, firstImpact));
			ssToImpactBackup.put(firstSs, firstImpact);
			sum = 100.0;
			setColorToLabel(labelSumImpact, false);
			// The total is set to 100 instead of being summed again and is shown with two
			// decimals.
			labelSumImpact.setText(RmesNumberFormat.format(2, sum));

			for (Subsystem ss : ssList) {
				double impact = ssToImpactBackup.get(ss);
				JLabel labelValue = ssToLabelCondition.get(ss);
				double doubleValueLabel = sum - impact;
				doubleValueLabel = MathUtilities.format(DEC_PRECISION, doubleValueLabel);

				setColorToLabel(labelValue, doubleValueLabel > 100.0);
				labelValue.setText(RmesNumberFormat.format(DEC_PRECISION, doubleValueLabel));
			}
		}
	}// GEN-LAST:event_buttonDefaultActionPerformed

	/**
	 * Cancel or Close discards any edits from the caller's point of view by reporting ok false.
	 */
	private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_buttonCancelActionPerformed
		ok = false;
		dispose();
	}// GEN-LAST:event_buttonCancelActionPerformed
}
