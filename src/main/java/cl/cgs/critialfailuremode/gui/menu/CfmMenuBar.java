/*
 * Builds a two-menu bar whose items forward clicks to a CfmMainPanel. The constructor runs init,
 * which creates each menu and item and labels it with Keys.get of a fixed key. init then places
 * four items under the actions menu and three under the reports menu, and wires each item to one
 * action method on the panel. The panel is the only state the listeners share, and they read it
 * only when an item is clicked.
 */
package cl.cgs.critialfailuremode.gui.menu;

import cl.cgs.critialfailuremode.gui.CfmMainPanel;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class CfmMenuBar extends JMenuBar {
	private JMenuItem itemCritical;
	private JMenuItem itemExportImport;
	private JMenuItem itemMainReport;
	private JMenuItem itemPerformance;
	private JMenuItem itemPlan;
	private JMenuItem itemPlanAll;
	private JMenuItem itemVulnerability;
	private JPopupMenu.Separator jSeparator1;
	private JMenu menuActions;
	private JMenu menuReports;
	/**
	 * Target of every item's listener; each listener reads this field when its item is clicked,
	 * not when the listener is wired.
	 */
	private final CfmMainPanel mainPanel;

	public CfmMenuBar(final CfmMainPanel mainPanel) {
		// init runs before the field is set, which works because no listener can fire until a
		// click, and by then the constructor has finished.
		init();
		this.mainPanel = mainPanel;
	}

	private void init() {
		menuActions = new JMenu();
		itemPlan = new JMenuItem();
		itemPlanAll = new JMenuItem();
		itemPerformance = new JMenuItem();
		itemExportImport = new JMenuItem();
		jSeparator1 = new javax.swing.JPopupMenu.Separator();
		menuReports = new JMenu();
		itemVulnerability = new JMenuItem();
		itemCritical = new JMenuItem();
		itemMainReport = new JMenuItem();

		menuActions.setText(Keys.get("Acciones"));

		itemPlan.setText(Keys.get("Plan_de_Accion"));

		itemPlanAll.setText(Keys.get("Todos_los_Planes"));

		itemPerformance.setText(Keys.get("Rendimiento"));

		itemExportImport.setText(Keys.get("Exportar/Importar"));

		menuReports.setText(Keys.get("Reportes"));

		itemVulnerability.setText(Keys.get("Vulnerabilidad"));

		itemCritical.setText(Keys.get("Criticidad"));

		itemMainReport.setText(Keys.get("Reporte_Principal"));

		// Items show in the order they are added: plan, all plans, performance, then
		// export/import.
		menuActions.add(itemPlan);
		menuActions.add(itemPlanAll);
		menuActions.add(itemPerformance);
		menuActions.add(itemExportImport);

		this.add(menuActions);

		menuReports.add(itemVulnerability);
		menuReports.add(itemCritical);
		menuReports.add(itemMainReport);

		this.add(menuReports);

		// Each listener below calls exactly one panel method; the report items are wired first,
		// then the action items.
		itemVulnerability.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				mainPanel.actionVulneratility();
			}
		});

		itemCritical.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				mainPanel.actionCritical();
			}
		});

		itemMainReport.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				mainPanel.actionMainReport();
			}
		});

		itemPlan.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				mainPanel.actionPlan();
			}
		});

		itemPlanAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				mainPanel.actionPlanAllPlans();
			}
		});

		itemPerformance.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				mainPanel.actionPerformance();
			}
		});

		itemExportImport.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				mainPanel.actionExportImport();
			}
		});
	}
}
