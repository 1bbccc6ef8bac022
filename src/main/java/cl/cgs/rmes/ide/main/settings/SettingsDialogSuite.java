/*
 * Modal settings editor that works on a copy of the global Configuration. Each of five panels, one
 * per tab, edits its own section of that copy, and nothing reaches the global instance until Apply
 * or OK. The panels and the dialog share an event bus, and description events on it fill the HTML
 * pane under the tabs. The constructor must build the components, then set the texts and the
 * starting tab, then attach the panels and shortcuts, in that order. Apply and OK stop cell
 * editing, verify every panel, copy the buffer into the global configuration and persist it;
 * keyboard-only actions load flavor defaults or an XML file into the buffer, or save it.
 */
package cl.cgs.rmes.ide.main.settings;

import cl.cgs.rmes.ide.main.settings.v2.SettingsDetentionPanelV2;
import cl.cgs.rmes.ide.main.settings.v2.SettingsEffectivenessPanelV2;
import cl.cgs.rmes.ide.main.settings.v2.SettingsGeneralPanelV2;
import cl.cgs.rmes.ide.main.settings.v2.SettingsMetricPanelV2;
import cl.cgs.rmes.ide.main.settings.v2.SettingsPropagationPanelV2;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.conf.ConfigurationLoader;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

/**
 * The TAB_ constants serve both as tab indexes in the tabbed pane and as indexes into the panels
 * array, so the addTab order in initComponents and the array order must both follow them.
 */
@SuppressWarnings("serial")
public class SettingsDialogSuite extends javax.swing.JDialog {

	/**
	 * Panel de configuraciones generales.
	 */
	public static final int TAB_GENERAL = 0;

	/**
	 * Panel de configuraciones de lectura de detenciones
	 */
	public static final int TAB_DETENTION = 1;

	/**
	 * Panel de configuraciones de propagacion de perdidas
	 */
	public static final int TAB_PROPAGATION = 2;

	/**
	 * Panel de configuraciones de metricas.
	 */
	public static final int TAB_METRIC = 3;

	/**
	 * Panel de configuraciones de efectividad (OEE/FPN).
	 */
	public static final int TAB_EFFECTIVENESS = 4;

	/**
	 * Index of the tab shown when the dialog opens, taken from the constructor argument.
	 */
	private int tab = TAB_GENERAL;

	/**
	 * Working copy that every panel edit, file load and defaults reset acts on; if the dialog is
	 * closed without Apply or OK, these changes never reach the global instance.
	 */
	private final Configuration buffer = Configuration.getInstance()
			.duplicate();

	/**
	 * Starting folder for both the Open and Save choosers; after each approved choice it becomes
	 * the chosen file's parent, so both actions remember the last folder while this dialog lives.
	 */
	private File lastHiddenFolder = new File(
			"/home/devuser/rmes/home/conf-custom");

	/**
	 * Creates new form SettingsDialogSuite
	 */
	public SettingsDialogSuite(Window parent, int tab) {
		// Application modality blocks input to the application's other windows while this dialog
		// is shown.
		super(parent, Keys.get("Configuraciones_del_sistema"),
				Dialog.ModalityType.APPLICATION_MODAL);
		this.tab = tab;
		// initI18NResources renames tabs and buttons that initComponents creates, and initValues
		// fills those tabs, so this order cannot change.
		initComponents();
		initI18NResources();
		initValues();
	}

	private void initI18NResources() {
		setIconImage(new ImageIcon(
				getClass().getResource("/icons/16x16/mes.png")).getImage());
		buttonApply.setText(Keys.Aplicar);
		buttonOk.setText(Keys.Aceptar);
		buttonClose.setText(Keys.Cerrar);
		buttonDefault.setText(Keys.get("Defecto_Global"));
		tabbed.setTitleAt(TAB_GENERAL, Keys.General);
		tabbed.setTitleAt(TAB_DETENTION, Keys.get("Lectura_de_detenciones"));
		tabbed.setTitleAt(TAB_PROPAGATION, Keys.get("Propagacion"));
		tabbed.setTitleAt(TAB_METRIC, Keys.get("Metrica"));
		tabbed.setTitleAt(TAB_EFFECTIVENESS, "OEE/FPN");
		// JTabbedPane.setSelectedIndex throws IndexOutOfBoundsException for an index outside -1 to
		// 4 here, so the constructor's tab must be one of the TAB_ constants.
		tabbed.setSelectedIndex(tab);
		Utilities.setTitledBorderText(scrollDesc, Keys.Descripcion);
	}

	/**
	 * Shared channel between the panels and this dialog; the same instance is passed to every
	 * panel below.
	 */
	private EventBus eventBus = new EventBus();

	/**
	 * Field initializers run in textual order before the constructor body, so this array can use
	 * buffer and eventBus only because they are declared above it; each panel gets the buffer
	 * section that matches its index.
	 */
	private SettingsPanelInterface[] panels = new SettingsPanelInterface[] {
			new SettingsGeneralPanelV2(eventBus,
					buffer.getConfigurationGeneral()),
			new SettingsDetentionPanelV2(eventBus,
					buffer.getConfigurationDetention()),
			new SettingsPropagationPanelV2(eventBus,
					buffer.getConfigurationPropagation()),
			new SettingsMetricPanelV2(eventBus, buffer.getConfigurationMetric()),
			new SettingsEffectivenessPanelV2(eventBus,
					buffer.getConfigurationEffectiveness()) };

	private void initValues() {
		textpaneDesc.setEditable(false);
		// Descriptions arrive as HTML text and replace the whole pane content on each event.
		textpaneDesc.setContentType("text/html");
		eventBus.register(SettingsUpdateDescriptionEvent.class,
				new EventHandler<SettingsUpdateDescriptionEvent>() {
					@Override
					public void handle(SettingsUpdateDescriptionEvent event) {
						getTextpaneDesc().setText(event.getDescription());
					}
				});
		// Each panel's component goes into the empty tab container with the same index, which
		// initComponents laid out along a single line axis.
		tabGeneral.add(panels[TAB_GENERAL].toComponent());
		tabDetention.add(panels[TAB_DETENTION].toComponent());
		tabPropagation.add(panels[TAB_PROPAGATION].toComponent());
		tabMetric.add(panels[TAB_METRIC].toComponent());
		tabEffectiveness.add(panels[TAB_EFFECTIVENESS].toComponent());
		JPanel panelContainer = (JPanel) getContentPane();
		// The three actions have no button; they are reached only through the key strokes that
		// their getValue overrides report.
		UtilitiesGUI.addShortcut(panelContainer, new HiddenSettings());
		UtilitiesGUI.addShortcut(panelContainer, new OpenSettings());
		UtilitiesGUI.addShortcut(panelContainer, new SaveSettings());
	}

	private class HiddenSettings extends AbstractAction {

		@Override
		public void actionPerformed(ActionEvent e) {
			Flavor[] values = Flavor.values();
			// Sized for all flavors minus the two excluded below, so j fills every slot exactly
			// once.
			Flavor[] toSelect = new Flavor[values.length - 2];
			for (int i = 0, j = 0; i < values.length; i++) {
				Flavor f = values[i];
				if (f != Flavor.Coloso && f != Flavor.Xstrata)
					toSelect[j++] = f;
			}
			@SuppressWarnings({ "unchecked", "rawtypes" })
			JList list = new JList(toSelect);
			int response = JOptionPane.showConfirmDialog(
					SettingsDialogSuite.this, new JScrollPane(list),
					"Seleccionar Metrica", JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.UNDEFINED_CONDITION);
			// Cancel, closing the dialog or confirming with nothing selected gives
			// null and leaves the buffer unchanged.
			Flavor flavor = response == JOptionPane.OK_OPTION ? (Flavor) list.getSelectedValue()
					: null;
			if (flavor != null) {
				Configuration flavorDefaults = ConfigurationLoader
						.load(flavor);
				System.out.println(flavorDefaults);
				// The chosen flavor's defaults are merged into the buffer only; updateForm then
				// makes each panel show the new values.
				buffer.update(flavorDefaults);
				updateForm();
			}
		}

		@Override
		public Object getValue(String key) {
			// Returning fixed values here, instead of calling putValue, means the name, command
			// and accelerator cannot be changed later; every other key falls back to
			// AbstractAction.
			if (key.equals(Action.NAME)) {
				return Keys.get("Configuraciones segun Flavor");
			}

			if (key.equals(Action.ACTION_COMMAND_KEY)) {
				return "hidden_flavor";
			}

			if (key.equals(Action.ACCELERATOR_KEY)) {
				return KeyStroke.getKeyStroke("control shift alt M");
			}
			return super.getValue(key);
		}

	}

	private class OpenSettings extends AbstractAction {

		@Override
		public void actionPerformed(ActionEvent e) {
			JFileChooser fc = new JFileChooser(lastHiddenFolder);
			fc.setFileFilter(new FileFilter() {

				@Override
				public boolean accept(File f) {
					// Directories are always accepted so the user can browse. A file passes only
					// with exactly one dot and the lowercase suffix xml: "plant.xml" splits into 2
					// parts and passes, while "plant.v2.xml" (3 parts) and "plant.XML" fail.
					if (f.isFile()) {
						String name = f.getName();
						String[] split = name.split("\\.");
						if (split.length == 2) {
							String ext = split[1];
							return ext.equals("xml");
						}
						return false;
					}
					return true;
				}

				@Override
				public String getDescription() {
					return "Archivo de configuracion RMES (.xml)";
				}
			});
			int response = fc.showOpenDialog(SettingsDialogSuite.this);
			if (response == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				// Saved before loading, so the next Open or Save starts in this folder even if
				// loading fails.
				lastHiddenFolder = file.getParentFile();
				// The file's contents go into the buffer only; updateForm then refreshes every
				// panel from it.
				buffer.load(file);
				updateForm();
			}
		}

		@Override
		public Object getValue(String key) {
			if (key.equals(Action.NAME)) {
				return Keys.get("Abrir");
			}

			if (key.equals(Action.ACTION_COMMAND_KEY)) {
				return "hidden_open";
			}

			if (key.equals(Action.ACCELERATOR_KEY)) {
				return KeyStroke.getKeyStroke("control shift alt O");
			}
			return super.getValue(key);
		}

	}

	private class SaveSettings extends AbstractAction {

		@Override
		public void actionPerformed(ActionEvent e) {
			JFileChooser fc = new JFileChooser(lastHiddenFolder);
			fc.setFileFilter(new FileFilter() {

				@Override
				public boolean accept(File f) {
					if (f.isFile()) {
						String name = f.getName();
						String[] split = name.split("\\.");
						if (split.length == 2) {
							String ext = split[1];
							return ext.equals("xml");
						}
						return false;
					}
					return true;
				}

				@Override
				public String getDescription() {
					return "Archivo de configuracion RMES (.xml)";
				}
			});
			int response = fc.showSaveDialog(SettingsDialogSuite.this);
			if (response == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				lastHiddenFolder = file.getParentFile();
				// Writes the buffer, including unapplied edits, not the global configuration.
				buffer.store(file);
			}
		}

		@Override
		public Object getValue(String key) {
			if (key.equals(Action.NAME)) {
				return Keys.get("Guardar");
			}

			if (key.equals(Action.ACTION_COMMAND_KEY)) {
				return "hidden_save";
			}

			if (key.equals(Action.ACCELERATOR_KEY)) {
				return KeyStroke.getKeyStroke("control shift alt S");
			}
			return super.getValue(key);
		}

	}

	/**
	 * The fixed 900 by 650 size replaces the packed size; a null location target centers the
	 * dialog on the screen, and because the dialog is modal, setVisible returns only after
	 * dispose.
	 */
	public void showMe() {
		setSize(900, 650);
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * Detiene la edicion de las celdas de las distintas grillas de todos los
	 * tab panes.
	 */
	private void stopEditing() {
		// Runs before verify and before the defaults reset so that values still in an open table
		// cell editor reach the buffer first.
		for (SettingsPanelInterface pane : panels) {
			pane.stopEditing();
		}
	}

	/**
	 * Verificar formularios antes de aplicar o aceptar cambios
	 */
	private void verify() throws SettingsException {
		// The first panel that throws stops the loop, so later panels are not checked and only
		// that panel's message is shown.
		for (SettingsPanelInterface pane : panels) {
			pane.verify();
		}
	}

	/**
	 * Actualiza los componentes de los formularios con los datos actuales de la
	 * configuracion
	 */
	private void updateForm() {
		// Each panel reloads its widgets from its own buffer section; needed after any change made
		// to the buffer from outside the panels.
		for (SettingsPanelInterface pane : panels) {
			pane.updateForm();
		}
	}

	public JTextPane getTextpaneDesc() {
		return textpaneDesc;
	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		// Standalone launch with no parent window, creating the dialog on the Swing event thread.
		java.awt.EventQueue.invokeLater(new Runnable() {

			@Override
			public void run() {
				SettingsDialogSuite dialog = new SettingsDialogSuite(null,
						TAB_GENERAL);
				dialog.showMe();
			}
		});
	}

	// Variables declaration - do not modify
	private javax.swing.JButton buttonApply;
	private javax.swing.JButton buttonClose;
	private javax.swing.JButton buttonDefault;
	private javax.swing.JButton buttonOk;
	private javax.swing.JPanel panelButtonsArea;
	private javax.swing.JPanel panelCenter;
	private javax.swing.JPanel panelEast;
	private javax.swing.JPanel panelWest;
	private javax.swing.JScrollPane scrollDesc;
	private javax.swing.JSplitPane splitArea;
	private javax.swing.JPanel splitRight;
	private javax.swing.JPanel tabDetention;
	private javax.swing.JPanel tabEffectiveness;
	private javax.swing.JPanel tabGeneral;
	private javax.swing.JPanel tabMetric;
	private javax.swing.JPanel tabPropagation;
	private javax.swing.JTabbedPane tabbed;
	private javax.swing.JTextPane textpaneDesc;

	// End of variables declaration

	private void initComponents() {

		panelCenter = new javax.swing.JPanel();
		splitArea = new javax.swing.JSplitPane();
		tabbed = new javax.swing.JTabbedPane();
		tabGeneral = new javax.swing.JPanel();
		tabDetention = new javax.swing.JPanel();
		tabPropagation = new javax.swing.JPanel();
		tabMetric = new javax.swing.JPanel();
		tabEffectiveness = new javax.swing.JPanel();
		splitRight = new javax.swing.JPanel();
		scrollDesc = new javax.swing.JScrollPane();
		textpaneDesc = new javax.swing.JTextPane();
		panelButtonsArea = new javax.swing.JPanel();
		panelWest = new javax.swing.JPanel();
		buttonDefault = new javax.swing.JButton();
		panelEast = new javax.swing.JPanel();
		buttonApply = new javax.swing.JButton();
		buttonOk = new javax.swing.JButton();
		buttonClose = new javax.swing.JButton();

		// Closing the window only disposes it, with the same effect as the Close button: unapplied
		// buffer changes are dropped.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		panelCenter.setLayout(new java.awt.BorderLayout());

		splitArea.setDividerLocation(400);
		// In a vertical split the "left" component is shown on top and the "right" one below, so
		// the tabs sit above the description pane, 400 pixels down.
		splitArea.setOrientation(JSplitPane.VERTICAL_SPLIT);

		tabGeneral
				.setLayout(new BoxLayout(tabGeneral, BoxLayout.LINE_AXIS));
		// The bracketed titles are placeholders that initI18NResources replaces with translated
		// text.
		tabbed.addTab("<General>", tabGeneral);

		tabDetention
				.setLayout(new BoxLayout(tabDetention, BoxLayout.LINE_AXIS));
		tabbed.addTab("<Lectura de Detenciones>", tabDetention);

		tabPropagation
				.setLayout(new BoxLayout(tabPropagation, BoxLayout.LINE_AXIS));
		tabbed.addTab("<Propagacion>", tabPropagation);

		tabMetric.setLayout(new BoxLayout(tabMetric, BoxLayout.LINE_AXIS));
		tabbed.addTab("<Metrica>", tabMetric);

		tabEffectiveness
				.setLayout(new BoxLayout(tabEffectiveness, BoxLayout.LINE_AXIS));
		tabbed.addTab("OEE/FPN", tabEffectiveness);

		splitArea.setLeftComponent(tabbed);

		splitRight
				.setLayout(new BoxLayout(splitRight, BoxLayout.LINE_AXIS));

		scrollDesc.setBorder(javax.swing.BorderFactory.createTitledBorder("<Descripcion>"));
		scrollDesc.setViewportView(textpaneDesc);

		splitRight.add(scrollDesc);

		splitArea.setRightComponent(splitRight);

		panelCenter.add(splitArea, java.awt.BorderLayout.CENTER);

		getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

		panelButtonsArea.setLayout(new java.awt.BorderLayout());

		buttonDefault.setText("<Defecto_Global>");
		buttonDefault.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonDefaultActionPerformed(evt);
			}

		});
		panelWest.add(buttonDefault);

		panelButtonsArea.add(panelWest, java.awt.BorderLayout.WEST);

		buttonApply.setText("<Aplicar>");
		buttonApply.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonApplyActionPerformed(evt);
			}

		});
		panelEast.add(buttonApply);

		buttonOk.setText("<Aceptar>");
		buttonOk.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonOkActionPerformed(evt);
			}

		});
		panelEast.add(buttonOk);

		buttonClose.setText("<Cerrar>");
		buttonClose.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonCloseActionPerformed(evt);
			}

		});
		panelEast.add(buttonClose);

		panelButtonsArea.add(panelEast, java.awt.BorderLayout.EAST);

		getContentPane().add(panelButtonsArea, java.awt.BorderLayout.SOUTH);

		// pack gives a preferred size, but showMe sets a fixed size before showing.
		pack();
	}

	private void buttonApplyActionPerformed(java.awt.event.ActionEvent evt) {
		try {
			stopEditing();
			verify();
			// Reached only when every panel verifies; the buffer is copied into the global
			// instance and then written out, and the dialog stays open for more edits.
			Configuration.getInstance().update(buffer);
			Configuration.getInstance().storeProperties();
		} catch (SettingsException e) {
			// Only SettingsException is caught; the global configuration has not been touched when
			// it is thrown.
			Utilities.showWarn(this, e.getUserMsg());
		}
	}

	/**
	 * Same steps as Apply, but dispose runs only after a successful store, so a failed
	 * verification leaves the dialog open with the warning.
	 */
	private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {
		try {
			stopEditing();
			verify();
			Configuration.getInstance().update(buffer);
			Configuration.getInstance().storeProperties();
			dispose();
		} catch (SettingsException e) {
			Utilities.showWarn(this, e.getUserMsg());
		}
	}

	/**
	 * Discards the buffer without any confirmation; changes applied earlier with Apply remain in
	 * effect.
	 */
	private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
		dispose();
	}

	private void buttonDefaultActionPerformed(java.awt.event.ActionEvent evt) {
		// Called before asking, so any open cell edit is ended even if the user answers no.
		stopEditing();
		int option = Utilities
				.showYesNoQuestion(
						this,
						Keys.get("Se_perderan_los_cambios_realizados_en_todas_las_secciones")
								+ "\n" + Keys.get("Desea_continuar?"));
		if (option == JOptionPane.YES_OPTION) {
			// Global defaults are loaded first, and the current flavor's defaults, when one is
			// set, overwrite them.
			buffer.reloadDefaults();
			Flavor flavor = MainConfig.getInstance().getActualFlavor();
			// With no current flavor only the global defaults are used; the form is refreshed in
			// both cases.
			if (flavor != null) {
				Configuration flavorDefaults = ConfigurationLoader
						.load(flavor);
				buffer.update(flavorDefaults);
			}
			updateForm();
		}
	}

}
