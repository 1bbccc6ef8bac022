package cl.cgs.rmes.ide.main.settings.metric;

import cl.cgs.rmes.ide.main.settings.SettingsException;
import cl.cgs.rmes.properties.ConfigurationMetricTypes;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

/**
 * Wizard for the failure types used by the indicators: step 1 picks the optional types in use and
 * step 2 the ones the time indicators consider. Edits go to a copy of the configuration, which is
 * copied back only when the wizard finishes.
 */
public class TypesWizardDialog extends JDialog
{
	/**
	 * Configuration owned by the caller; only the Finish handler changes it.
	 */
	private final ConfigurationMetricTypes buffer;
	/**
	 * Working copy that the step panels edit. Cancel or closing the window drops it.
	 */
	private final ConfigurationMetricTypes bufferBuffer;
	private final JTextPane textHelp = new JTextPane();
	private final JPanel panelStep = new JPanel(new BorderLayout());
	private final JButton buttonBack = new JButton();
	private final JButton buttonNext = new JButton();
	private final JButton buttonFinish = new JButton();
	private final JButton buttonCancel = new JButton();
	/**
	 * 0 is the optional-types step and 1 is the mean-times step; no other step exists.
	 */
	private int step = 0;
	private TypesWizardNotifier current;

	public TypesWizardDialog(Window window, ConfigurationMetricTypes buffer)
	{
		super(window, Keys.get("Tipos_de_falla"), Dialog.ModalityType.APPLICATION_MODAL);
		this.buffer = buffer;
		this.bufferBuffer = (ConfigurationMetricTypes) buffer.duplicate();
		initComponents();
		// Must follow initComponents, since showStep fills panelStep and sets the button states.
		showStep(0);
	}

	/**
	 * Help text shown beside the steps; each step writes its own.
	 */
	public StyledDocument getDocument()
	{
		return textHelp.getStyledDocument();
	}

	public void showMe()
	{
		setSize(800, 450);
		setLocationRelativeTo(null);
		// The dialog is application modal, so this call blocks until Finish, Cancel or close, and
		// the caller sees the updated buffer once it returns.
		setVisible(true);
	}

	private void initComponents()
	{
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		textHelp.setEditable(false);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, panelStep, new JScrollPane(textHelp));
		split.setResizeWeight(0.7);
		getContentPane().add(split, BorderLayout.CENTER);

		buttonBack.setText(Keys.get("Anterior"));
		buttonNext.setText(Keys.get("Siguiente"));
		buttonFinish.setText(Keys.Aceptar);
		buttonCancel.setText(Keys.Cancelar);
		buttonBack.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Back also goes through leaveStep, so a step that fails its check cannot be left
				// in either direction.
				move(step - 1);
			}
		});
		buttonNext.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				move(step + 1);
			}
		});
		buttonFinish.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Only the current step is checked here; any step already left passed its check
				// when it was left.
				if (leaveStep())
				{
					buffer.update(bufferBuffer);
					dispose();
				}
			}
		});
		buttonCancel.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panelButtons.add(buttonBack);
		panelButtons.add(buttonNext);
		panelButtons.add(buttonFinish);
		panelButtons.add(buttonCancel);
		getContentPane().add(panelButtons, BorderLayout.SOUTH);
		panelStep.setPreferredSize(new Dimension(520, 380));
	}

	private void move(int newStep)
	{
		if (leaveStep())
		{
			showStep(newStep);
		}
	}

	/**
	 * Saves and checks the current step; a failed check keeps the wizard on it.
	 */
	private boolean leaveStep()
	{
		// Saving comes before check so that the check sees what the user just entered.
		current.stopAndSave();
		try
		{
			current.check();
			return true;
		}
		catch (SettingsException ex)
		{
			Utilities.showWarn(this, ex.getUserMsg());
			return false;
		}
	}

	/**
	 * Each step is built again when shown, so it reads the choices of the previous steps.
	 */
	private void showStep(int newStep)
	{
		step = newStep;
		// Any step other than 0 gets the mean-times panel.
		current = step == 0
			? new TypesWizardOptionalTypesPanel(this, bufferBuffer)
			: new TypesWizardOptionalMeanTimesTypesPanel(this, bufferBuffer);
		panelStep.removeAll();
		panelStep.add((JComponent) current, BorderLayout.CENTER);
		panelStep.revalidate();
		panelStep.repaint();
		buttonBack.setEnabled(step > 0);
		// Step 1 is the last step, so Next works only on step 0. Finish stays enabled on both
		// steps.
		buttonNext.setEnabled(step < 1);
	}
}
