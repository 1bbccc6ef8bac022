/*
 * Builds a Swing frame for one report category, named by reportsType, that shows a grid of report
 * buttons and switches to a report panel when a button's action publishes one. The constructor
 * lays out the components, fills the header from ReportConstants, and then adds buttons: in
 * "settings" mode a fixed set of configuration actions comes first, followed by each registered
 * plugin that has an action class. Each button's Action gets a property change listener; when the
 * action fires a change carrying a JPanel, that panel goes into panelPluginsCard and the
 * panelSliding CardLayout flips from "panelButtons" to "panelReports". numberReports counts the
 * buttons added and is shown in the footer by fillInfo, so fillInfo must run after the buttons are
 * built. The frame also registers itself as the context's plugin context factory.
 */
package cl.cgs.lib.suitermes.reports.gui;

import cl.cgs.lib.suitermes.core.SuiteContext;
import cl.cgs.lib.suitermes.reports.core.ReportsContext;
import cl.cgs.lib.suitermes.reports.gui.components.ModelReportSelection;
import cl.cgs.lib.suitermes.util.SuiteUtils;
import cl.cgs.engine.log.ILogger;
import cl.cgs.lib.suitermes.util.log.UtilServiceLog;
import cl.cgs.rmes.actions.ActionConfigurationLicenseManager;
import cl.cgs.rmes.actions.configuration.ActionConfigurationCatalogsSuite;
import cl.cgs.rmes.actions.configuration.ActionConfigurationGeneralSuite;
import cl.cgs.rmes.actions.configuration.ActionConfigurationGoalsSuite;
import cl.cgs.rmes.actions.configuration.ActionConfigurationListSelectorSuite;
import cl.cgs.rmes.actions.configuration.ActionConfigurationLoginSuite;
import cl.cgs.rmes.actions.configuration.ActionConfigurationPeriodsSuite;
import cl.cgs.rmes.actions.configuration.ActionConfigurationPropertiesSuite;
import cl.cgs.rmes.actions.configuration.ActionConfigurationRepositoriesSuite;
import cl.cgs.rmes.actions.configuration.ActionConfigurationServerSuite;
import cl.cgs.rmes.actions.configuration.ActionSettingsAdminAccounts;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.context.ModulePluginContext;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextEvent;
import cl.cgs.rmes.plugins.PluginContextFactory;
import cl.cgs.rmes.plugins.PluginContextListener;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.style.ButtonReport;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ReportsFrame extends MainForm implements PluginContextListener,
		PluginContextFactory {

	/**
	 * Shared by every instance; used to report plugin loading failures and plugin categories that
	 * do not match reportsType.
	 */
	private static final ILogger log = UtilServiceLog.getLogger(ReportsFrame.class);
	private final ReportsContext context;
	/**
	 * Count of buttons actually placed in panelPlugins: settings buttons plus plugins whose
	 * category equals reportsType. Buttons built for other categories are not counted.
	 */
	private int numberReports;
	/**
	 * Property names checked by the listener in addMovingPanels; a name in this list keeps the
	 * current card content instead of replacing it.
	 */
	private List<String> addedPlugins = new ArrayList<String>();

	/**
	 * Key passed to ReportConstants for the title, icon, category label and grid height, and
	 * compared with each plugin's category.
	 */
	private final String reportsType;
	/**
	 * Supplies the creation and last modification dates shown in the footer.
	 */
	private SuiteContext ctx;
	private PanelSuiteHeader panelHeaderContent;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JLabel labelSuiteCategory;
	private JPanel panelButtons;
	private JPanel panelHeader;
	private JPanel panelInfo;
	private JPanel panelLeft;
	private JPanel panelMain;
	private JPanel panelNorth;
	private JPanel panelPlugins;
	private JPanel panelPluginsCard;
	private JPanel panelReports;
	private JPanel panelRight;
	private JPanel panelSliding;
	private JPanel panelSouth;
	private JLabel plantInfo;
	private JLabel plantTitle;
	private JLabel reportsInfo;

	/**
	 * Creates new form ReportsFrame
	 * 
	 * @param repotReportsContext
	 */
	public ReportsFrame(ReportsContext repotReportsContext, String reportsType,
			SuiteContext ctx) {
		this.reportsType = reportsType;
		this.context = repotReportsContext;
		// Registered before any component is built, so plugin contexts requested from now on are
		// produced by createContext on this frame.
		context.setPluginContextFactory(this);
		this.ctx = ctx;
		// The order matters: initComponents creates panelHeader, panelSliding and panelPlugins,
		// which initI18NResources and initActions fill in. initActions counts the buttons before
		// it calls fillInfo.
		initComponents();
		initI18NResources();
		initValues();
		initActions();
		setIconImage();
	}

	private void setIconImage() {
		setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
	}

	private void initI18NResources() {
		// The header is built here rather than in initComponents because its title depends on
		// reportsType. It is handed panelSliding, the panel whose cards the button listeners
		// switch.
		panelHeaderContent = new PanelSuiteHeader(
				ReportConstants.getTitle(reportsType), ctx);
		panelHeaderContent.setPanelSliding(panelSliding);
		panelHeader.add(panelHeaderContent);
		labelSuiteCategory
				.setIcon(new ImageIcon(getClass().getResource(
						ReportConstants.getIcon(reportsType))));
		labelSuiteCategory.setText(ReportConstants
				.getSuiteCategory(reportsType));
		// Replaces the fixed title set in initComponents with the category subtitle.
		setTitle(ReportConstants.getSubtTitle(reportsType));
	}

	private void initValues() {
	}

	/**
	 * Fills the footer labels. A missing creation or modification date is shown as "-", and the
	 * report count reflects every button added up to this call.
	 */
	private void fillInfo() {
		// Dereferences the active workspace without a check; initActions only calls this method
		// when getActiveWorkspace() is non-null.
		plantTitle.setText(context.getActiveWorkspace().getChain()
				.getRootSubsystem().getName());

		Date date = ctx.getLastModificationDate();
		Date dateCreation = ctx.getCreateDate();

		String dateCreationString = "-";
		String dateString = "-";

		if (dateCreation != null)
			dateCreationString = DateFormatRmes.getInstance().formatB(dateCreation);
		if (date != null)
			dateString = DateFormatRmes.getInstance().formatB(date);

		plantInfo.setText("Fecha de Creación : " + dateCreationString
				+ ", Utima fecha de actualización: " + dateString);
		reportsInfo.setText("Cantidad de Reportes Disponibles: "
				+ numberReports);
	}

	public ModuleContext getContext() {
		return context;
	}

	private void initActions() {
		// Width is fixed at 950 and height comes from the category. Setting minimum, preferred and
		// maximum to the same value overrides the 200x180 sizing from initComponents.
		int width = 950;
		int heigth = ReportConstants.getDimension(reportsType);

		panelPlugins.setMaximumSize(new Dimension(width, heigth));
		panelPlugins.setPreferredSize(new Dimension(width, heigth));
		panelPlugins.setMinimumSize(new Dimension(width, heigth));

		// Settings buttons are added first so they fill the first rows of the four-column grid.
		// With eleven settings buttons that is 4 + 4 + 3, and plugin buttons continue after them.
		if ("settings".equals(reportsType)) {
			initSettings();
			initPanelsAndPlugins();
		} else {
			initPanelsAndPlugins();
		}

		// Without an active workspace the footer labels stay empty, because fillInfo would
		// otherwise fail on the null workspace.
		if (context.getActiveWorkspace() != null)
			fillInfo();
	}

	public void showme() {
		// The second setSize overrides the first, so the frame ends at
		// SuiteUtils.getDefaultFrameSize(). The null argument then centers it on the screen.
		setSize(SuiteUtils.getStandardFrameDimension());
		setSize(SuiteUtils.getDefaultFrameSize());
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		// Component tree: panelMain (vertical) holds panelHeader, fixed at 30 px high, and
		// panelSliding (CardLayout). panelSliding holds two cards, "panelButtons" and
		// "panelReports". The first card is the gradient panel, with the category label and plugin
		// grid on top and the info footer below. The second holds panelPluginsCard, where a
		// selected report's panel is placed.
		panelMain = new javax.swing.JPanel();
		panelHeader = new javax.swing.JPanel();
		panelSliding = new javax.swing.JPanel();
		panelButtons = new MyNewPanel();
		panelNorth = new javax.swing.JPanel();
		panelLeft = new javax.swing.JPanel();
		labelSuiteCategory = new javax.swing.JLabel();
		panelRight = new javax.swing.JPanel();
		panelPlugins = new javax.swing.JPanel();
		panelSouth = new javax.swing.JPanel();
		panelInfo = new javax.swing.JPanel();
		jPanel2 = new javax.swing.JPanel();
		jPanel1 = new javax.swing.JPanel();
		plantTitle = new javax.swing.JLabel();
		plantInfo = new javax.swing.JLabel();
		reportsInfo = new javax.swing.JLabel();
		panelReports = new javax.swing.JPanel();
		panelPluginsCard = new javax.swing.JPanel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// Temporary title; initI18NResources replaces it with the category subtitle.
		setTitle("TOTALASSETS: KPI de Desempeño de Activos y Producción");
		getContentPane().setLayout(
				new javax.swing.BoxLayout(getContentPane(),
						javax.swing.BoxLayout.Y_AXIS));

		panelMain.setLayout(new javax.swing.BoxLayout(panelMain,
				javax.swing.BoxLayout.Y_AXIS));

		panelHeader.setMaximumSize(new java.awt.Dimension(32767, 30));
		panelHeader.setMinimumSize(new java.awt.Dimension(0, 30));
		panelHeader.setPreferredSize(new java.awt.Dimension(550, 30));
		panelHeader.setLayout(new javax.swing.BoxLayout(panelHeader,
				javax.swing.BoxLayout.LINE_AXIS));
		panelMain.add(panelHeader);

		panelSliding.setLayout(new java.awt.CardLayout());

		panelButtons.setLayout(new javax.swing.BoxLayout(panelButtons,
				javax.swing.BoxLayout.Y_AXIS));

		panelNorth.setBackground(new java.awt.Color(204, 0, 102));
		panelNorth.setOpaque(false);
		panelNorth.setLayout(new javax.swing.BoxLayout(panelNorth,
				javax.swing.BoxLayout.X_AXIS));

		panelLeft.setBackground(new java.awt.Color(153, 51, 255));
		panelLeft.setMaximumSize(new java.awt.Dimension(270, 32767));
		panelLeft.setMinimumSize(new java.awt.Dimension(270, 213));
		panelLeft.setOpaque(false);
		panelLeft.setPreferredSize(new java.awt.Dimension(270, 213));
		panelLeft.setLayout(new java.awt.FlowLayout(
				java.awt.FlowLayout.LEFT, 70, 30));

		labelSuiteCategory.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
		labelSuiteCategory.setForeground(new java.awt.Color(120, 120, 120));
		labelSuiteCategory
				.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		// Placeholder icon and text; initI18NResources overwrites both from ReportConstants.
		labelSuiteCategory.setIcon(new javax.swing.ImageIcon(getClass()
				.getResource("/enterprise-networks.png"))); // NOI18N
		labelSuiteCategory.setText("RMES Basics");
		panelLeft.add(labelSuiteCategory);

		panelNorth.add(panelLeft);

		panelRight.setBackground(new java.awt.Color(254, 254, 254));
		panelRight.setOpaque(false);
		panelRight.setLayout(new java.awt.FlowLayout(
				java.awt.FlowLayout.LEFT, 40, 30));

		panelPlugins.setMaximumSize(new java.awt.Dimension(200, 180));
		panelPlugins.setMinimumSize(new java.awt.Dimension(200, 180));
		panelPlugins.setOpaque(false);
		panelPlugins.setPreferredSize(new java.awt.Dimension(0, 180));
		// Zero rows with four columns means rows grow as buttons are added, with 20 px gaps in
		// both directions.
		panelPlugins.setLayout(new java.awt.GridLayout(0, 4, 20, 20));
		panelRight.add(panelPlugins);

		panelNorth.add(panelRight);

		panelButtons.add(panelNorth);

		panelSouth.setBackground(new java.awt.Color(255, 255, 255));
		panelSouth.setMaximumSize(new java.awt.Dimension(99999, 120));
		panelSouth.setMinimumSize(new java.awt.Dimension(0, 120));
		panelSouth.setOpaque(false);
		panelSouth.setPreferredSize(new java.awt.Dimension(66, 120));
		panelSouth.setLayout(new javax.swing.BoxLayout(panelSouth,
				javax.swing.BoxLayout.X_AXIS));

		panelInfo.setBackground(new java.awt.Color(92, 92, 97));
		panelInfo.setBorder(javax.swing.BorderFactory.createEmptyBorder(20, 1,
				1, 1));
		panelInfo.setMaximumSize(new java.awt.Dimension(32767, 80));
		panelInfo.setMinimumSize(new java.awt.Dimension(0, 80));
		panelInfo.setLayout(new javax.swing.BoxLayout(panelInfo,
				javax.swing.BoxLayout.X_AXIS));

		jPanel2.setMaximumSize(new java.awt.Dimension(40, 0));
		jPanel2.setMinimumSize(new java.awt.Dimension(40, 0));
		jPanel2.setPreferredSize(new java.awt.Dimension(40, 40));
		jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2,
				javax.swing.BoxLayout.LINE_AXIS));
		panelInfo.add(jPanel2);

		jPanel1.setMaximumSize(new java.awt.Dimension(99999, 80));
		jPanel1.setMinimumSize(new java.awt.Dimension(0, 80));
		jPanel1.setOpaque(false);
		jPanel1.setPreferredSize(new java.awt.Dimension(548, 80));
		jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1,
				javax.swing.BoxLayout.Y_AXIS));

		plantTitle.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
		plantTitle.setForeground(new java.awt.Color(255, 255, 255));
		jPanel1.add(plantTitle);

		plantInfo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
		plantInfo.setForeground(new java.awt.Color(204, 204, 204));
		jPanel1.add(plantInfo);

		reportsInfo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
		reportsInfo.setForeground(new java.awt.Color(204, 204, 204));
		jPanel1.add(reportsInfo);

		panelInfo.add(jPanel1);

		panelSouth.add(panelInfo);

		panelButtons.add(panelSouth);

		// The card names "panelButtons" and "panelReports" must match the name used in
		// addMovingPanels' layout.show. As the first card added, panelButtons is the one shown
		// initially.
		panelSliding.add(panelButtons, "panelButtons");

		panelReports.setLayout(new javax.swing.BoxLayout(panelReports,
				javax.swing.BoxLayout.LINE_AXIS));

		panelPluginsCard.setBorder(javax.swing.BorderFactory
				.createEmptyBorder(1, 1, 1, 20));
		panelPluginsCard.setLayout(new javax.swing.BoxLayout(panelPluginsCard,
				javax.swing.BoxLayout.LINE_AXIS));
		panelReports.add(panelPluginsCard);

		panelSliding.add(panelReports, "panelReports");

		panelMain.add(panelSliding);

		getContentPane().add(panelMain);

		pack();
	}

	/**
	 * Events from plugin contexts created by createContext arrive here and are ignored.
	 */
	@Override
	public void listen(PluginContextEvent pluginContextEvent) {
	}

	/**
	 * Always returns null; this frame shows reports inside panelSliding and offers no desktop
	 * pane.
	 */
	public JDesktopPane getDesktopPane() {
		return null;
	}

	/**
	 * Each registered plugin that declares an action class becomes a ModelReportSelection; plugins
	 * without one are skipped. Plugin buttons of the matching category add to the count, after the
	 * settings buttons that addSettings counted in settings mode.
	 */
	private void initPanelsAndPlugins() {
		// A PluginException from the registry or from model creation is logged and ends loading.
		// Buttons already added stay in place, and the rest of the registry is skipped.
		try {
			List<Plugin> plugins = PluginCentral.getInstance()
					.getRegisteredPlugins();

			for (Plugin plugin : plugins) {
				if (plugin.getActionClassName() == null)
					continue;
				ModelReportSelection modelReportSelection = new ModelReportSelection(
						plugin, context);
				context.addModelReports(modelReportSelection);
				addDynamicReport(modelReportSelection);
			}
			// Attaches the card-switching listener to every model report the context holds, not
			// only the ones added in this loop. This happens after addDynamicReport has cleared
			// the action values, so those clears fire no events into the listener.
			List<ModelReportSelection> reports = context.getModelReports();

			for (ModelReportSelection r : reports) {
				Action action = r.getAction();
				addMovingPanels(action);
			}
		} catch (PluginException ex) {
			log.error("actionName ", ex);
		}
	}

	/**
	 * Builds a button for one plugin action, then adds and counts it only if its category equals
	 * reportsType; category must be non-null.
	 */
	private void addDynamicReport(ModelReportSelection modelReportSelection) {
		Action action = modelReportSelection.getAction();
		String category = modelReportSelection.getCategory();

		Icon icon = (Icon) action.getValue(Action.SMALL_ICON);
		String name = (String) action.getValue(Action.NAME);
		String subtitle = (String) action.getValue(Action.SHORT_DESCRIPTION);

		// The name, icon and short description are read, then removed from the shared Action, so
		// ButtonReport receives them only through its constructor. Afterwards the action itself
		// carries none of the three.
		action.putValue(Action.SMALL_ICON, null);
		action.putValue(Action.NAME, null);
		action.putValue(Action.SHORT_DESCRIPTION, null);

		ButtonReport panel = new ButtonReport(name, subtitle, icon, category);
		panel.setAction(action);

		if (category.equals(reportsType)) {
			panelPlugins.add(panel);
			numberReports++;
		} else {
			log.warn("Categoría no reconocida:" + category);
		}
	}

	/**
	 * Same transfer of name, icon and short description as addDynamicReport, but for a
	 * configuration action with the fixed category "settings" and no category check.
	 */
	private ButtonReport getButton(Action action) {
		String category = "settings";

		Icon icon = (Icon) action.getValue(Action.SMALL_ICON);
		String name = (String) action.getValue(Action.NAME);
		String subtitle = (String) action.getValue(Action.SHORT_DESCRIPTION);

		action.putValue(Action.SMALL_ICON, null);
		action.putValue(Action.NAME, null);
		action.putValue(Action.SHORT_DESCRIPTION, null);

		ButtonReport panel = new ButtonReport(name, subtitle, icon, category);
		// The listener is attached after the three putValue calls, so the clearing events are not
		// delivered to it. Delivered, they would carry values that are not JPanels.
		addMovingPanels(action);

		panel.setAction(action);

		return panel;
	}

	/**
	 * Every property change fired by the action is treated as a report selection. The event's
	 * property name identifies the plugin for ReportConstants.getNamePlugin, and its new value
	 * must be a JPanel.
	 */
	private void addMovingPanels(Action action) {
		action.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (!isAdded(evt.getPropertyName(), addedPlugins)) {
					JPanel panelPlugin = (JPanel) evt.getNewValue();
					// Only one report panel is held at a time: the previous one is removed before
					// the new panel is added and the card is refreshed.
					panelPluginsCard.removeAll();
					panelPluginsCard.add(panelPlugin);
					panelPluginsCard.updateUI();
				}

				panelHeaderContent.setPluginTitle(":  "
						+ ReportConstants.getNamePlugin(evt.getPropertyName()));
				panelHeaderContent.setReportsOn(true);

				// Switching cards after the panel swap means the reports card is never shown with
				// a stale panel.
				CardLayout layout = ((CardLayout) panelSliding.getLayout());
				layout.show(panelSliding, "panelReports");
			}

			// Linear search by equals; an empty list gives false, which leads the caller to
			// replace the card content.
			private boolean isAdded(String plugin, List<String> plugins) {
				boolean exist = false;

				if (plugins.size() > 0) {
					for (String p : plugins) {
						if (p.equals(plugin)) {
							exist = true;
							break;
						}
					}
				}

				return exist;
			}
		});
	}

	public JPanel getPanelMain() {
		return panelMain;
	}

	/**
	 * Adds eleven configuration buttons in a fixed order, each counted once. Actions that need
	 * data receive the active workspace and the storage manager as they are when this runs.
	 */
	private void addSettings() {
		Action actionConfigurationGeneral = new ActionConfigurationGeneralSuite();
		panelPlugins.add(getButton(actionConfigurationGeneral));
		numberReports++;
		Action actionConfigurationLogin = new ActionConfigurationLoginSuite();
		panelPlugins.add(getButton(actionConfigurationLogin));
		numberReports++;
		Action actionConfigurationListSelectorSuite = new ActionConfigurationListSelectorSuite(
				panelMain, context.getActiveWorkspace(),
				context.getStorageManager());
		panelPlugins.add(getButton(actionConfigurationListSelectorSuite));
		numberReports++;
		Action actionConfigurationPeriodsSuite = new ActionConfigurationPeriodsSuite(
				context.getActiveWorkspace(), context.getStorageManager());
		panelPlugins.add(getButton(actionConfigurationPeriodsSuite));
		numberReports++;
		Action actionConfigurationGoalsSuite = new ActionConfigurationGoalsSuite(
				context.getActiveWorkspace(), context.getStorageManager());
		panelPlugins.add(getButton(actionConfigurationGoalsSuite));
		numberReports++;
		Action actionConfigurationCatalogsSuite = new ActionConfigurationCatalogsSuite(
				context.getActiveWorkspace());
		panelPlugins.add(getButton(actionConfigurationCatalogsSuite));
		numberReports++;

		Action actionConfigurationServerSuite = new ActionConfigurationServerSuite();

		panelPlugins.add(getButton(actionConfigurationServerSuite));
		numberReports++;
		Action actionConfigurationPropertiesSuite = new ActionConfigurationPropertiesSuite(
				context.getActiveWorkspace(), context.getStorageManager());
		panelPlugins.add(getButton(actionConfigurationPropertiesSuite));
		numberReports++;
		Action actionConfigurationRepositoriesSuite = new ActionConfigurationRepositoriesSuite(
				context.getActiveWorkspace());
		panelPlugins.add(getButton(actionConfigurationRepositoriesSuite));
		numberReports++;
		Action actionSettingsAdminAccounts = new ActionSettingsAdminAccounts();
		panelPlugins.add(getButton(actionSettingsAdminAccounts));
		numberReports++;
		Action actionConfigurationLicenseManager = new ActionConfigurationLicenseManager();
		panelPlugins.add(getButton(actionConfigurationLicenseManager));
		numberReports++;
	}

	/**
	 * Each call returns a new ModulePluginContext tied to this frame and the shared reports
	 * context, with this frame registered as its listener.
	 */
	@Override
	public PluginContext createContext() {
		ModulePluginContext sc = new ModulePluginContext(this, context);
		sc.addListener(this);
		return sc;
	}

	private void initSettings() {
		addSettings();
	}

	@SuppressWarnings("serial")
	public class MyNewPanel extends JPanel {
		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			Graphics2D g2d = (Graphics2D) g;
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
					RenderingHints.VALUE_RENDER_QUALITY);
			int w = getWidth();
			int h = getHeight();
			Color color1 = new Color(240, 240, 240);
			Color color2 = new Color(211, 211, 211);
			// w / 2 and h / 2 are integer divisions done before the conversion to float. For w =
			// 950 and h = 500, the center is (475, 250) and the radius is 950. The corners are
			// about 537 px away, so they sit at 0.57 of the gradient, about gray 224.
			Point2D center = new Point2D.Float(w / 2, h / 2);
			float radius = w;
			float[] dist = { 0.0f, 1.0f };
			Color[] colors = { color1, color2 };

			RadialGradientPaint p = new RadialGradientPaint(center, radius,
					dist, colors);
			g2d.setPaint(p);
			g2d.fillRect(0, 0, w, h);
		}
	}

	@Override
	public void triggerSuite() {
		// Any call fails, since this frame provides no suite trigger.
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
