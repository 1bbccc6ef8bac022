/*
 * Application-modal dialog that hosts an OeePanel for one effectiveness context, with File and
 * Tools menus and a close button in the panel. The constructor order matters: initComponents
 * creates the menus that initValues and initMenubar then fill. Closing the dialog disposes it, and
 * the windowClosed listener calls context.save().
 */
package cl.cgs.oee.ui;

import cl.cgs.rmes.actions.dialog.DialogDimensionAction;
import cl.cgs.rmes.actions.dialog.DialogDisposeAction;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessContext;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JSeparator;

public class OeeDialog extends JDialog {
	
	private EffectivenessContext context;
	private OeePanel panelOee;

	public OeeDialog(Window window, EffectivenessContext context){
		// APPLICATION_MODAL blocks input to all other windows of the application while the dialog
		// is open.
		super(window, Keys.get("Reporte_de_Eficiencia"), Dialog.ModalityType.APPLICATION_MODAL);
		this.context = context;
		initComponents();
		initValues();
		initMenubar();
	}

	private void initValues(){	
		// Must run after initComponents, because configureMenuTools adds items to menuTools.
		panelOee = new OeePanel(this, context);
		add(panelOee);
		panelOee.getPanelButtons().add(new JButton(new DialogDisposeAction(this)));
		panelOee.configureMenuTools(this.menuTools);
		panelOee.updateComboReports();
		// windowClosed fires after dispose, so both the close button and the window's own close
		// button end up saving the context.
		addWindowListener(new WindowAdapter(){
			
			@Override
			public void windowClosed(WindowEvent e) {
				//guarda el estado actual						
				context.save();				
			}
		});
	}
	
	private void initMenubar(){
		// Replaces the placeholder menu texts set in initComponents.
		menuFile.setText(Keys.Archivo);		
		menuTools.setText(Keys.Herramientas);
		
		//menu file		
		menuFile.add(new DialogDimensionAction(this));	
		
		menuFile.add(new JSeparator());
		menuFile.add(new DialogDisposeAction(this));
	}	
	
	public void showMe(){
		// Runs after pack, so this size overrides the packed size.
		setSize(Utilities.getCompatibilitySize());
		setLocationRelativeTo(null);
		setVisible(true);
		
	}

	private JMenuBar menubar;
	private JMenu menuFile;
	private JMenu menuTools;
	
	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		menubar = new JMenuBar();
		menuFile = new JMenu();
		menuTools = new JMenu();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		menuFile.setText("<Archivo>");
		menubar.add(menuFile);

		menuTools.setText("<Herramientas>");
		menubar.add(menuTools);

		setJMenuBar(menubar);

		pack();
	}
}
