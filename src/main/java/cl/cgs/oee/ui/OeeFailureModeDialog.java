/*
 * Modal editor for one OeeFailureMode. It pre-fills name, count, metric and duration from the mode
 * and shows the context's selected report and subsystem as read-only labels. Edits reach the mode
 * only through updateOeeFailureMode, which validates the inputs and either writes all four values
 * or throws OeeFailureModeException with a localized message, leaving the mode unchanged. The
 * dialog itself offers only a Close button and the Escape key, both of which dispose it; callers
 * can add buttons through getPanelButtons.
 */
package cl.cgs.oee.ui;

import cl.cgs.rmes.calculators.oee.OeeFailureMode;
import cl.cgs.rmes.calculators.oee.OeeFailureModeMetricType;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessContext;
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

public class OeeFailureModeDialog extends JDialog {

	/**
	 * The constructor is private, so only this dialog creates the exception, and its message is
	 * already localized.
	 */
	public static class OeeFailureModeException extends Exception {
		private OeeFailureModeException(String i18nMsg){
			super(i18nMsg);
		}
	}

	private EffectivenessContext context;
	private OeeFailureMode fm;

	private JTextField textName;
	private JSpinner spinnerCount;
	private JComboBox<OeeFailureModeMetricType> comboMetric;
	private JTextField textDuration;
  private JPanel panelButtons;
	private DoubleRmesConverter dblConverter = new DoubleRmesConverter(2);

	public OeeFailureModeDialog(Window window, String fmName, EffectivenessContext context){
		// Wraps a new failure mode with the given name; its other fields come from
		// OeeFailureMode's own defaults.
		this(window, new OeeFailureMode(fmName), context);
	}

	public OeeFailureModeDialog(Window window, OeeFailureMode fm, EffectivenessContext context){
		super(window, Keys.get2("Modo de Falla"), Dialog.ModalityType.APPLICATION_MODAL);		
		this.fm = fm;			

		JPanel contentPane = (JPanel)getContentPane();
		contentPane.setLayout(new BorderLayout());

		//fill panel center
		JPanel panelCenter = new JPanel();
		panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.PAGE_AXIS));
		textName = new JTextField(fm.getName(), 20);      
		// Count is limited to 1–100 in steps of 1; SpinnerNumberModel throws
		// IllegalArgumentException if the mode's current count lies outside that range.
		spinnerCount = new JSpinner(new SpinnerNumberModel(fm.getCount(), 1, 100, 1)); 
		comboMetric = new JComboBox<>(OeeFailureModeMetricType.values());                
		comboMetric.setSelectedItem(fm.getMetric());                	
		// The duration is formatted and later parsed with the same two-decimal converter, so the
		// displayed text parses back.
		textDuration = new JTextField(dblConverter.format(fm.getDurInHours()), 10);
		// The context must already have a selected report and subsystem, because their names are
		// read here.
		panelCenter.add(createPanel(Keys.get("Reporte"), new JLabel(context.getSelectedReport().getName())));
		panelCenter.add(createPanel(Keys.get("Subsistema"), new JLabel(context.getSelectedSubsystem().getName())));
		panelCenter.add(createPanel(Keys.get("Nombre"), textName));
		panelCenter.add(createPanel(Keys.get("Cantidad"), spinnerCount));
		panelCenter.add(createPanel(Keys.get("Metrica"), comboMetric));
		panelCenter.add(createPanel(Keys.get("Duracion"), textDuration));
		contentPane.add(panelCenter, BorderLayout.CENTER);

		// Bound to the Escape key through the shortcut registered below, and also used by the
		// Close button.
		SimpleAction closeAction = new SimpleAction(Keys.Cerrar, "close_action", "ESCAPE"){
			@Override
			public void actionPerformed(ActionEvent e) {	
        dispose();
			}			
		};		

    // create panel buttons
		panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT)){
			{
				// Fixes the button strip at 40 px high while letting it stretch in width.
				setMinimumSize(new Dimension(20, 40));
				setMaximumSize(new Dimension(2000, 40));
				setPreferredSize(new Dimension(2000, 40));      
				add(new JButton(closeAction));        
      }
    };                          
    contentPane.add(panelButtons, BorderLayout.SOUTH);

    // The Escape shortcut works whenever focus is anywhere inside the content pane.
    UtilitiesGUI.addShortcut(contentPane, closeAction, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    
    setResizable(false);
    setSize(400, 300);
    setLocationRelativeTo(null);
		setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());

	}	

	private JPanel createPanel(String title, JComponent c){
		return new JPanel(){
      {
        // Each row is fixed at 33 px high, and labels are 100 px wide so the input fields line up.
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
      }
		};
	}
	
	public void updateOeeFailureMode() throws OeeFailureModeException{
		String name = textName.getText();
		// Only an empty name is rejected, so a name of just spaces passes.
		if(name.isEmpty()){
			throw new OeeFailureModeException(Keys.get("Nombre no valido"));
		}

		// The spinner model keeps this value within 1–100.
		int count = (Integer)spinnerCount.getValue();
		OeeFailureModeMetricType metric = (OeeFailureModeMetricType)comboMetric.getSelectedItem();

		double durInHours = 0.0;
		String strDbl = textDuration.getText();
		try{
			durInHours = dblConverter.parse(strDbl);
		}
		catch(ParseException ex){
			throw new OeeFailureModeException(Keys.get("Duracion no valida"));
		}

		// All four fields are written together, only after name and duration have passed.
		fm.setName(name);
		fm.setCount(count);
		fm.setMetric(metric);
		fm.setDurInHours(durInHours);
	}
	
	public OeeFailureMode getOeeFailureMode(){
		return fm;
	}

  public JPanel getPanelButtons(){
    return panelButtons;
  }

}
