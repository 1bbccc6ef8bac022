/*
 * Stand-alone OEE window used by the suite. Its content is a vertical stack with the suite header,
 * titled with the root subsystem, above an OeePanel. The OeePanel is bound to a new
 * EffectivenessContext built from the workspace chain. getMainPanel exposes that stack, and the
 * module context passed in is returned by getContext and used for createContext. The desktop pane
 * is null and triggerSuite throws.
 */
package cl.cgs.oee.ui;

import cl.cgs.lib.suitermes.core.SuiteContext;
import cl.cgs.lib.suitermes.reports.gui.PanelSuiteHeader;
import cl.cgs.oee.module.OEESuiteContext;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessContext;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.context.ModulePluginContext;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.plugins.PluginContext;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;

/**
 * Ventana del módulo OEE de la suite: la cabecera de la suite sobre el panel OEE del espacio de
 * trabajo. La suite muestra su panel principal dentro de su propia ventana.
 */
public class OeeSuiteFrame extends MainForm {

	private final OEESuiteContext context;
	private final EffectivenessContext effContext;
	private final JPanel panelMain;
	private final OeePanel panelOee;

	public OeeSuiteFrame(OEESuiteContext context, Workspace ws, SuiteContext ctx) {
		this.context = context;
		// The frame gets its own EffectivenessContext, separate from any one built by OeeAction.
		this.effContext = new EffectivenessContext(ws.getChain());
		setTitle("OEE");
		// The icon is loaded as a classpath resource, so the image must be packaged at that path.
		setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());

		panelMain = new JPanel();
		panelMain.setLayout(new BoxLayout(panelMain, BoxLayout.Y_AXIS));
		PanelSuiteHeader header = new PanelSuiteHeader("   OEE", ctx);
		// A maximum height of 30 keeps the BoxLayout from stretching the header vertically, while
		// 32767 lets it fill the width.
		header.setMaximumSize(new Dimension(32767, 30));
		header.setPluginTitle(":   " + ws.getChain().getRootSubsystem().getName());
		panelMain.add(header);

		panelOee = new OeePanel(this, effContext);
		// The panel is switched to suite mode before its report combo is filled.
		panelOee.setSuite();
		panelOee.updateComboReports();
		panelMain.add(panelOee);
		getContentPane().add(panelMain);
		pack();
	}

	/**
	 * Panel que la suite pone en su ventana.
	 */
	public JPanel getMainPanel() {
		return panelMain;
	}

	@Override
	public ModuleContext getContext() {
		return context;
	}

	@Override
	public JDesktopPane getDesktopPane() {
		// The frame has no desktop pane and returns null.
		return null;
	}

	@Override
	public void triggerSuite() {
		// Any call to triggerSuite throws UnsupportedOperationException.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public PluginContext createContext() {
		// Plugin contexts created here wrap this frame together with the OEE module context.
		return new ModulePluginContext(this, context);
	}
}
