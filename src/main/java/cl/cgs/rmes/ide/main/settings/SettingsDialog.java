/*
 * Builds a modal dialog that edits a working Configuration, obtained from the global singleton's
 * duplicate(), and writes it back only through Apply or OK. Five settings panels, each bound to
 * one section of that buffer and sharing one EventBus, fill the five tabs, and the description
 * events they post are shown as HTML in the lower pane. Apply and OK run stopEditing, then verify,
 * then update the singleton and store its properties; a SettingsException from any panel shows its
 * user message and leaves the global configuration unchanged. Three keyboard-only actions load
 * flavor defaults or an XML file into the buffer, or save the buffer, and then refresh the panels
 * with updateForm.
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

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

/**
 * Ventana con opciones de configuraciones generales
 *
 */
public class SettingsDialog extends JDialog {
	/**
	 * The TAB_ constants index both the tabbed pane and the panels array, so their order must
	 * match the addTab order in initComponents and the order of the panels initializer.
	 */
	public static final int TAB_GENERAL = 0;
	public static final int TAB_DETENTION = 1;
	public static final int TAB_PROPAGATION = 2;
	public static final int TAB_METRIC = 3;
	public static final int TAB_EFFECTIVENESS = 4;
	/**
	 * Tab selected when the dialog opens; it should be one of the TAB_ constants because
	 * initI18NResources passes it to setSelectedIndex.
	 */
	private int tab = TAB_GENERAL;
	/**
	 * Every panel, the hidden actions and the default reset write into this buffer; the global
	 * Configuration only receives its values when Apply or OK passes verification.
	 */
	private final Configuration buffer = Configuration.getInstance().duplicate();
	/**
	 * Relative path, so it resolves against the working directory; after each approved open or
	 * save it becomes the parent folder of the chosen file.
	 */
	private File lastHiddenFolder = new File("home/conf-custom");
	/**
	 * One bus shared by all panels and the dialog, which lets any panel's description event reach
	 * the single description pane.
	 */
	private EventBus eventBus = new EventBus();
	/**
	 * Field initializers run in textual order, so buffer and eventBus must stay declared above
	 * this array or the panels would receive null.
	 */
	private SettingsPanelInterface[] panels = {
		new SettingsGeneralPanelV2(eventBus, buffer.getConfigurationGeneral()),
		new SettingsDetentionPanelV2(eventBus, buffer.getConfigurationDetention()),
		new SettingsPropagationPanelV2(eventBus, buffer.getConfigurationPropagation()),
		new SettingsMetricPanelV2(eventBus, buffer.getConfigurationMetric()),
		new SettingsEffectivenessPanelV2(eventBus, buffer.getConfigurationEffectiveness())
	};

	/**
	 * initComponents must run first because the other two init methods configure widgets it
	 * creates.
	 */
	public SettingsDialog(Window window, int tab) {
		super(window, Keys.get("Configuraciones_del_sistema"), Dialog.ModalityType.APPLICATION_MODAL);
		this.tab = tab;
		initComponents();
		initI18NResources();
		initValues();
	}

	/**
	 * Replaces the placeholder texts set in initComponents with localized ones and applies the
	 * requested starting tab.
	 */
	private void initI18NResources() {
		setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
		buttonApply.setText(Keys.Aplicar);
		buttonOk.setText(Keys.Aceptar);
		buttonClose.setText(Keys.Cerrar);
		buttonDefault.setText(Keys.get("Defecto_Global"));
		tabbed.setTitleAt(TAB_GENERAL, Keys.General);
		tabbed.setTitleAt(TAB_DETENTION, Keys.get("Lectura_de_detenciones"));
		tabbed.setTitleAt(TAB_PROPAGATION, Keys.get("Propagacion"));
		tabbed.setTitleAt(TAB_METRIC, Keys.get("Metrica"));
		tabbed.setTitleAt(TAB_EFFECTIVENESS, "OEE/FPN");
		tabbed.setSelectedIndex(tab);
		Utilities.setTitledBorderText(scrollDesc, Keys.Descripcion);
	}

	private void initValues() {
		textpaneDesc.setEditable(false);
		textpaneDesc.setContentType("text/html");

		// Each SettingsUpdateDescriptionEvent replaces the whole pane text, which is rendered as
		// HTML per the content type set above.
		eventBus.register(SettingsUpdateDescriptionEvent.class, new EventHandler<SettingsUpdateDescriptionEvent>() {
			@Override
			public void handle(SettingsUpdateDescriptionEvent event) {
				getTextpaneDesc().setText(event.getDescription());
			}
		});

		tabGeneral.add(panels[TAB_GENERAL].toComponent());
		tabDetention.add(panels[TAB_DETENTION].toComponent());
		tabPropagation.add(panels[TAB_PROPAGATION].toComponent());
		tabMetric.add(panels[TAB_METRIC].toComponent());
		tabEffectiveness.add(panels[TAB_EFFECTIVENESS].toComponent());

		// The cast relies on JDialog's default content pane being a JPanel; each action supplies
		// its own accelerator through its getValue override.
		JPanel panelContainer = (JPanel) getContentPane();
		UtilitiesGUI.addShortcut(panelContainer, new HiddenSettings());
		UtilitiesGUI.addShortcut(panelContainer, new OpenSettings());
		UtilitiesGUI.addShortcut(panelContainer, new SaveSettings());
	}

	/**
	 * Lets the user pick a flavor and merges that flavor's default configuration into the buffer.
	 */
	private class HiddenSettings extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent e) {
			Flavor[] values = Flavor.values();

			/* Se excluyen dos flavors de la seleccion */
			Flavor[] toSelect = new Flavor[values.length - 2];

			for (int i = 0, j = 0; i < values.length; i++) {
				Flavor f = values[i];

				if (f != Flavor.Coloso && f != Flavor.Xstrata)
					toSelect[j++] = f;
			}

			JList list = new JList(toSelect);

			int response = JOptionPane.showConfirmDialog(
				SettingsDialog.this, new JScrollPane(list),
				"Seleccionar Metrica",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE
			);

			// Null when the user cancels or presses OK without selecting anything, in which case
			// the buffer is left as is.
			Flavor flavor = response == JOptionPane.OK_OPTION ? (Flavor) list.getSelectedValue() : null;

			if (flavor != null) {
				Configuration flavorDefaults = ConfigurationLoader.load(flavor);
				System.out.println(flavorDefaults);
				// The flavor defaults are merged into the buffer only, and updateForm then pushes
				// the merged values back into every panel.
				buffer.update(flavorDefaults);
				updateForm();
			}
		}

		/**
		 * The name, command and accelerator are computed on each lookup instead of stored with
		 * putValue; any other key falls back to the stored values.
		 */
		@Override
		public Object getValue(String key) {
			if (key.equals("Name"))
				return Keys.get("Configuraciones segun Flavor");

			if (key.equals("ActionCommandKey"))
				return "hidden_flavor";

			if (key.equals("AcceleratorKey"))
				return KeyStroke.getKeyStroke("control shift alt M");

			return super.getValue(key);
		}
	}

	private class OpenSettings extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent e) {
			JFileChooser fc = new JFileChooser(lastHiddenFolder);
			// Directories are always accepted so the user can navigate; a file passes only if its
			// name splits on dots into exactly two parts ending in lowercase xml, so plant.xml
			// passes while plant.v2.xml and plant.XML do not.
			fc.setFileFilter(new FileFilter() {
				@Override
				public boolean accept(File f) {
					if (f.isFile()) {
						String[] split = f.getName().split("\\.");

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

			int response = fc.showOpenDialog(SettingsDialog.this);

			if (response == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				lastHiddenFolder = file.getParentFile();
				// Loading replaces buffer values only; the global configuration changes only if
				// the user then applies or accepts.
				buffer.load(file);
				updateForm();
			}
		}

		@Override
		public Object getValue(String key) {
			if (key.equals("Name"))
				return Keys.get("Abrir");

			if (key.equals("ActionCommandKey"))
				return "hidden_open";

			if (key.equals("AcceleratorKey"))
				return KeyStroke.getKeyStroke("control shift alt O");

			return super.getValue(key);
		}
	}

	private class SaveSettings extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent e) {
			JFileChooser fc = new JFileChooser(lastHiddenFolder);
			// Same filter rule as in OpenSettings; no extension is added, so the file is written
			// under exactly the name chosen.
			fc.setFileFilter(new FileFilter() {
				@Override
				public boolean accept(File f) {
					if (f.isFile()) {
						String[] split = f.getName().split("\\.");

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

			int response = fc.showSaveDialog(SettingsDialog.this);

			if (response == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				lastHiddenFolder = file.getParentFile();
				// Writes the buffer as currently held, including any unapplied and unverified
				// edits.
				buffer.store(file);
			}
		}

		@Override
		public Object getValue(String key) {
			if (key.equals("Name"))
				return Keys.get("Guardar");

			if (key.equals("ActionCommandKey"))
				return "hidden_save";

			if (key.equals("AcceleratorKey"))
				return KeyStroke.getKeyStroke("control shift alt S");

			return super.getValue(key);
		}
	}

	/**
	 * The fixed size overrides the size computed by pack in initComponents, and a null reference
	 * centers the dialog on the screen.
	 */
	public void showMe() {
		setSize(900, 650);
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * Commits values still being edited in each panel into the buffer, which verify and the
	 * default reset depend on.
	 */
	private void stopEditing() {
		for (SettingsPanelInterface panel : panels)
			panel.stopEditing();
	}

	/**
	 * Panels are checked in array order and the first SettingsException stops the loop, so the
	 * user sees one message at a time.
	 */
	private void verify() throws SettingsException {
		for (SettingsPanelInterface panel : panels)
			panel.verify();
	}

	/**
	 * Reloads every panel from the buffer after it was changed outside the panels.
	 */
	private void updateForm() {
		for (SettingsPanelInterface panel : panels)
			panel.updateForm();
	}

	public JTextPane getTextpaneDesc() {
		return textpaneDesc;
	}

	/**
	 * Standalone launch on the event dispatch thread with no owner window.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				SettingsDialog dialog = new SettingsDialog(null, TAB_GENERAL);
				dialog.showMe();
			}
		});
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		panelCenter = new JPanel();
		splitArea = new JSplitPane();
		tabbed = new JTabbedPane();
		tabGeneral = new JPanel();
		tabDetention = new JPanel();
		tabPropagation = new JPanel();
		tabMetric = new JPanel();
		tabEffectiveness = new JPanel();
		splitRight = new JPanel();
		scrollDesc = new JScrollPane();
		textpaneDesc = new JTextPane();
		panelButtonsArea = new JPanel();
		panelWest = new JPanel();
		buttonDefault = new JButton();
		panelEast = new JPanel();
		buttonApply = new JButton();
		buttonOk = new JButton();
		buttonClose = new JButton();

		// Closing the window discards buffer changes just like the Close button.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		panelCenter.setLayout(new BorderLayout());

		splitArea.setDividerLocation(400);
		splitArea.setOrientation(JSplitPane.VERTICAL_SPLIT);

		tabGeneral.setLayout(new BoxLayout(tabGeneral, BoxLayout.LINE_AXIS));
		// Bracketed titles are placeholders that initI18NResources overwrites by index.
		tabbed.addTab("<General>", tabGeneral);

		tabDetention.setLayout(new BoxLayout(tabDetention, BoxLayout.LINE_AXIS));
		tabbed.addTab("<Lectura de Detenciones>", tabDetention);

		tabPropagation.setLayout(new BoxLayout(tabPropagation, BoxLayout.LINE_AXIS));
		tabbed.addTab("<Propagacion>", tabPropagation);

		tabMetric.setLayout(new BoxLayout(tabMetric, BoxLayout.LINE_AXIS));
		tabbed.addTab("<Metrica>", tabMetric);

		// Unlike the other tabs, this one stacks its content vertically.
		tabEffectiveness.setLayout(new BoxLayout(tabEffectiveness, BoxLayout.PAGE_AXIS));
		tabbed.addTab("OEE/FPN", tabEffectiveness);

		splitArea.setLeftComponent(tabbed);

		splitRight.setLayout(new BoxLayout(splitRight, BoxLayout.LINE_AXIS));

		scrollDesc.setBorder(BorderFactory.createTitledBorder("<Descripcion>"));
		scrollDesc.setViewportView(textpaneDesc);

		splitRight.add(scrollDesc);

		splitArea.setRightComponent(splitRight);

		panelCenter.add(splitArea, BorderLayout.CENTER);

		getContentPane().add(panelCenter, BorderLayout.CENTER);

		panelButtonsArea.setLayout(new BorderLayout());

		buttonDefault.setText("<Defecto_Global>");
		buttonDefault.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				buttonDefaultActionPerformed(evt);
			}
		});
		panelWest.add(buttonDefault);

		panelButtonsArea.add(panelWest, BorderLayout.WEST);

		buttonApply.setText("<Aplicar>");
		buttonApply.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				buttonApplyActionPerformed(evt);
			}
		});
		panelEast.add(buttonApply);

		buttonOk.setText("<Aceptar>");
		buttonOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				buttonOkActionPerformed(evt);
			}
		});
		panelEast.add(buttonOk);

		buttonClose.setText("<Cerrar>");
		buttonClose.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				buttonCloseActionPerformed(evt);
			}
		});
		panelEast.add(buttonClose);

		panelButtonsArea.add(panelEast, BorderLayout.EAST);

		getContentPane().add(panelButtonsArea, BorderLayout.SOUTH);

		// The packed size is replaced by the fixed size in showMe.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Edits are committed before verification so that values still in an editor are checked, and
	 * verification precedes the update so invalid values never reach the global configuration; the
	 * dialog stays open.
	 */
	private void buttonApplyActionPerformed(ActionEvent evt) {// GEN-FIRST:event_buttonApplyActionPerformed
		try {
			// Se inicializa el ciclo presente de aceptacion de configuraciones
			stopEditing();
			// Se verifican integridad de valores
			verify();
			// Se actualiza la configuracion con el frame actual
			Configuration.getInstance().update(buffer);
			// Salvamos la configuracion en archivo
			Configuration.getInstance().storeProperties();
		} catch (SettingsException e) {
			// Only SettingsException is caught here, so any other exception from update or
			// storeProperties propagates.
			Utilities.showWarn(this, e.getUserMsg());
		}
	}// GEN-LAST:event_buttonApplyActionPerformed

	/**
	 * Same sequence as Apply, but dispose is reached only when every step succeeds, so a failed
	 * check keeps the dialog open with the edits intact.
	 */
	private void buttonOkActionPerformed(ActionEvent evt) {// GEN-FIRST:event_buttonOkActionPerformed
		try {
			// Se inicializa el ciclo presente de aceptacion de configuraciones
			stopEditing();
			// Se verifican integridad de valores
			verify();
			// Se actualiza la configuracion con el frame actual
			Configuration.getInstance().update(buffer);
			// Salvamos la configuracion en archivo
			Configuration.getInstance().storeProperties();
			// Y cerramos el frame
			dispose();
		} catch (SettingsException e) {
			Utilities.showWarn(this, e.getUserMsg());
		}
	}// GEN-LAST:event_buttonOkActionPerformed

	/**
	 * Discards the buffer without touching the global configuration.
	 */
	private void buttonCloseActionPerformed(ActionEvent evt) {// GEN-FIRST:
																																				// event_buttonCloseActionPerformed
		dispose();
	}// GEN-LAST:event_buttonCloseActionPerformed

	/**
	 * Pending edits are committed before asking, then on Yes the buffer gets the base defaults
	 * with the current flavor's defaults layered on top; nothing is applied until Apply or OK.
	 */
	private void buttonDefaultActionPerformed(ActionEvent evt) {// GEN-FIRST:
																																// event_buttonDefaultActionPerformed
		stopEditing();

		// Consultando por salida de configuraciones
		int option = Utilities.showYesNoQuestion(this,
				Keys.get("Se_perderan_los_cambios_realizados_en_todas_las_secciones") + "\n"
						+ Keys.get("Desea_continuar?"));

		if (option == JOptionPane.YES_OPTION) {
			/* Se asignan los valores por defecto */
			buffer.reloadDefaults();
			// With no current flavor only the base defaults from reloadDefaults remain.
			Flavor flavor = MainConfig.getInstance().getActualFlavor();

			if (flavor != null) {
				Configuration flavorDefaults = ConfigurationLoader.load(flavor);
				buffer.update(flavorDefaults);
			}
			updateForm();
		}
	}// GEN-LAST:event_buttonDefaultActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton buttonApply;
	private JButton buttonClose;
	private JButton buttonDefault;
	private JButton buttonOk;
	private JPanel panelButtonsArea;
	private JPanel panelCenter;
	private JPanel panelEast;
	private JPanel panelWest;
	private JScrollPane scrollDesc;
	private JSplitPane splitArea;
	private JPanel splitRight;
	/**
	 * These tab containers only host the components that initValues takes from the panels array.
	 */
	private JPanel tabDetention;
	private JPanel tabEffectiveness;
	private JPanel tabGeneral;
	private JPanel tabMetric;
	private JPanel tabPropagation;
	private JTabbedPane tabbed;
	private JTextPane textpaneDesc;
	// End of variables declaration//GEN-END:variables

}
