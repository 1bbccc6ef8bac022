/*
 * A modal dialog for choosing which types count toward operativity, stored in the context's shared
 * FCOptions. The constructor builds the widgets with placeholder labels, replaces the labels with
 * translated texts, then adds a types panel built from the context's FCOptions and removes the
 * goals tab. Aceptar writes the selected types straight into that FCOptions, and only when at
 * least one type is selected. Cerrar and the window close button just dispose the dialog.
 */
package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.historicCoreImpl.fc.FCOptions;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.critical.CriticalOptionsTypesPanel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class CostsOptionsDialog extends JDialog
{
	private final CostsContext context;

	private CriticalOptionsTypesPanel panelTypes;
	
	public CostsOptionsDialog(Window window, CostsContext context)
	{
		super(window, Keys.get("Opciones"), Dialog.ModalityType.APPLICATION_MODAL);
		this.context = context;
		// The order matters: initI18NResources sets the title of tab 1, and initValues removes
		// that tab afterwards. Calling initValues first would make setTitleAt(1, ...) throw
		// IndexOutOfBoundsException.
		initComponents();
		initI18NResources();
		initValues();
	}


	private void initI18NResources()
	{
		buttonClose.setText(Keys.Cerrar);
		buttonOk.setText(Keys.Aceptar);
		tabbed.setTitleAt(0, Keys.get("Tipos_para_Operatividad"));
		tabbed.setTitleAt(1, Keys.get("Metas_de_Operatividad"));
	}
	
	
	private void initValues()
	{
		// This reads the live FCOptions from the context, not a copy, so the panel and the OK
		// handler act on the options the calculator shares.
		FCOptions fcOptions = context.getOptions().getFcOptions();
		panelTypes = new CriticalOptionsTypesPanel(fcOptions);
		tabTypes.add(panelTypes);
		
		// After this only the types tab is visible; tabGoals is created and titled but never
		// shown.
		tabbed.removeTabAt(1);

	}


	public void showMe()
	{
		// The fixed 600 by 600 size overrides the size that pack() computed. Passing null to
		// setLocationRelativeTo centres the dialog on the screen rather than on its owner.
		setSize(600, 600);
		setLocationRelativeTo(null);
		setVisible(true);
	}

	private void initComponents()
	{
		tabbed = new JTabbedPane();
		tabTypes = new JPanel();
		tabGoals = new JPanel();
		panelButtonsArea = new JPanel();
		buttonOk = new JButton();
		buttonClose = new JButton();

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		// The width limit is Integer.MAX_VALUE, so only the height is capped, at 250.
		tabTypes.setMaximumSize(new Dimension(2147483647, 250));
		tabTypes.setPreferredSize(new Dimension(400, 250));
		tabTypes.setLayout(new BorderLayout());
		// Tab titles and button texts start as placeholders, which initI18NResources replaces with
		// translated texts.
		tabbed.addTab("<Tipos_para_Operatividad>", tabTypes);

		tabGoals.setMaximumSize(new Dimension(2147483647, 500));
		tabGoals.setPreferredSize(new Dimension(400, 350));
		tabGoals.setLayout(new BorderLayout());
		tabbed.addTab("<Metas_de_Operatividad>", tabGoals);

		getContentPane().add(tabbed, BorderLayout.CENTER);

		panelButtonsArea.setLayout(new FlowLayout(FlowLayout.RIGHT));

		buttonOk.setText("<Aceptar>");
		buttonOk.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				buttonOkActionPerformed(evt);
			}
		});
		panelButtonsArea.add(buttonOk);

		buttonClose.setText("<Cerrar>");
		buttonClose.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				buttonCloseActionPerformed(evt);
			}
		});
		panelButtonsArea.add(buttonClose);
		getContentPane().add(panelButtonsArea, BorderLayout.SOUTH);

		pack();
	}


	private void buttonOkActionPerformed(ActionEvent evt)
	{
		Set<String> selectedTypes = panelTypes.getSelectedTypes();
		// With an empty selection the dialog stays open and the options keep their previous types.
		if( selectedTypes.isEmpty() )
		{
			Utilities.showWarn(this, Keys.get("Debe_seleccionar_al_menos_un_tipo"));
			return;
		}
		// The types are written directly into the context's FCOptions, so the change takes effect
		// for later calculations without any separate save step.
		context.getOptions().getFcOptions().setOpertiveTypes(selectedTypes);
		dispose();
	}
	

	private void buttonCloseActionPerformed(ActionEvent evt)
	{
		dispose();
	}

	/**
	 * These fields are assigned only in initComponents and stay null until the constructor has
	 * called it.
	 */
	private JButton buttonClose;
	private JButton buttonOk;
	private JPanel panelButtonsArea;
	private JPanel tabGoals;
	private JPanel tabTypes;
	private JTabbedPane tabbed;

}
