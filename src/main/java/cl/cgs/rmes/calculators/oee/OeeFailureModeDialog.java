/*
 * Modal editor for one OeeFailureMode: its fields start from the mode's values, and
 * updateOeeFailureMode validates them and writes them back into that same object. Closing, by the
 * button or by Escape, only disposes the dialog, so the caller must call updateOeeFailureMode
 * itself. getPanelButtons exposes the button bar so callers can add buttons to it.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.calculators.oee.refactor.EffectivenessContextInterface;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.converter.DoubleRmesConverter;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.ParseException;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

public class OeeFailureModeDialog extends JDialog
{
	private OeeFailureMode fm;

    private JTextField textName;
    private JSpinner spinnerCount;
    private JComboBox<OeeFailureModeMetricType> comboMetric;
    private JTextField textDuration;
    
    private JPanel panelButtons;
    
    /**
     * A two-decimal converter both shows the duration and parses it back, so display and input use
     * the same format.
     */
    private DoubleRmesConverter dblConverter =  new DoubleRmesConverter(2); 
        
    public OeeFailureModeDialog(Window window, String fmName, EffectivenessContextInterface context)
    {
    	// Starts from a new mode with the default count, metric and duration.
    	this(window, new OeeFailureMode(fmName), context);
    }
    
	public OeeFailureModeDialog(Window window, OeeFailureMode fm, EffectivenessContextInterface context)
	{
		// Application modality blocks the application's other windows until this dialog is
		// disposed.
		super(window, Keys.get2("Modo de Falla"), Dialog.ModalityType.APPLICATION_MODAL);
		this.fm = fm;
		
        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setLayout (new BorderLayout()); 
        
        JPanel panelCenter = new JPanel();
        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.PAGE_AXIS));        
        
        textName = new JTextField(fm.getName(),20);  
        // The count is limited to 1–100 in steps of 1; a stored count outside that range makes the
        // SpinnerNumberModel constructor throw IllegalArgumentException.
        spinnerCount = new JSpinner(new SpinnerNumberModel(fm.getCount(), 1, 100, 1));
        comboMetric = new JComboBox<OeeFailureModeMetricType>( OeeFailureModeMetricType.values() );
        comboMetric.setSelectedItem( fm.getMetric() );
        textDuration = new JTextField(dblConverter.format(fm.getDurInHours()), 10);
                
        // Requires the context to have a selected report and subsystem; both are shown read-only.
        panelCenter.add(createPanel(Keys.get("Reporte"), new JLabel(context.getSelectedReport().getName())));
        panelCenter.add(createPanel(Keys.get("Subsistema"), new JLabel(context.getSelectedSubsystem().getName())));
        
        panelCenter.add(createPanel(Keys.get("Nombre"), textName));
        panelCenter.add(createPanel(Keys.get("Cantidad"), spinnerCount));
        panelCenter.add(createPanel(Keys.get("Metrica"), comboMetric));
        panelCenter.add(createPanel(Keys.get("Duracion"), textDuration));
        
        contentPane.add(panelCenter, BorderLayout.CENTER);
        
        final SimpleAction closeAction = new SimpleAction(Keys.Cerrar, "close_action", "ESCAPE")
        { 
			@Override
			public void actionPerformed(ActionEvent e)
			{
				OeeFailureModeDialog.this.dispose();				
			}
        };
		
		// The preferred height of 40 pixels sets the button bar's height in the south slot.
		panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT))
		{{
			setMinimumSize(new Dimension(20, 40));
			setMaximumSize(new Dimension(2000,40));
			setPreferredSize(new Dimension(2000, 40));
						
			add(new JButton(closeAction));
		}}; 		
		
        contentPane.add(panelButtons, BorderLayout.SOUTH);
        
        // Binds the close action's Escape key for any focused component inside the dialog.
        UtilitiesGUI.addShortcut ( contentPane, closeAction, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);        
                
        setResizable (false);
        setSize (400, 300); 
        setLocationRelativeTo(null);
        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
	}
	
	/**
	 * Builds one form row from a 100-pixel-wide label followed by the field. The maximum and
	 * preferred height is 33 pixels, so the vertical BoxLayout stacks rows without stretching
	 * them.
	 */
	private JPanel createPanel(final String title, final JComponent c)
	{
		return new JPanel()
		{{
			Dimension min = new Dimension(10, 33);
			Dimension max = new Dimension(2000, 33);
			Dimension labelDim = new Dimension(100, 19);
			
			setLayout(new FlowLayout(FlowLayout.LEFT));					
			getInsets().set(5, 5, 5, 5);
			
			JLabel label = new JLabel(title);
			label.setPreferredSize(labelDim);
			add(label);
			add(c);
			
			setMinimumSize(min);
			setMaximumSize(max);
			setPreferredSize(max);
		}};		
	}
	
	public void updateOeeFailureMode() throws OeeFailureModeException
	{
		String name = textName.getText();
		
		// Only an empty string is rejected; a name made of spaces passes.
		if (name.isEmpty()) 
			throw new OeeFailureModeException( Keys.get("Nombre no valido") );
		
		// The spinner model holds Integers because it was built from int arguments.
		int count = (Integer) spinnerCount.getValue();
		
		OeeFailureModeMetricType metric = (OeeFailureModeMetricType) comboMetric.getSelectedItem();
		
		double durInHours = 0.0;
		String strDbl = textDuration.getText();
		
		try
		{
			// Parsing happens before any setter runs, so a bad name or duration throws
			// OeeFailureModeException and leaves the mode unchanged.
			durInHours = dblConverter.parse(strDbl);			
		}
		catch (ParseException ex)
		{
			throw new OeeFailureModeException( Keys.get("Duracion no valida") );
		}
		
		fm.setName(name);
		fm.setCount(count);
		fm.setMetric(metric);
		fm.setDurInHours(durInHours);		
	}
	
	public OeeFailureMode getOeeFailureMode()
	{		
		return fm;
	}
	
	public JPanel getPanelButtons()
	{
		return panelButtons;
	}
	
	public static class OeeFailureModeException extends Exception
	{
		/**
		 * Private, so only this dialog raises it; the message is already localized through Keys.
		 */
		private OeeFailureModeException(String i18nMsg)
		{
			super(i18nMsg);			
		}
	}
}
