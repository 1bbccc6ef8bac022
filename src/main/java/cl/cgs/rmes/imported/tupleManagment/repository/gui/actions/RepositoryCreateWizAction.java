/*
 * Action that opens the repository wizard, first warning the user when the chain's SIMOCA manager
 * has no failure modes loaded. The warning panel has a "do not ask again" check box whose state is
 * kept in a static flag, so once it is ticked the warning is skipped for every instance for the
 * rest of the run. Cancelling or closing the warning aborts before the wizard opens; otherwise the
 * wizard runs and the manager dialog is refreshed.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.actions;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryManagerDialog;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryWizardDialog;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Font;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class RepositoryCreateWizAction extends ARepositoryAction
{
	
	/**
	 * Static, so it is shared by all instances. It is only reassigned while it is true, so once
	 * the check box sets it to false it never returns to true.
	 */
	private static boolean SHOW_FAILURE_MESSAGE = true;
	
    public RepositoryCreateWizAction(RepositoryManagerDialog dialog, Chain chain)
    {
        super(dialog, chain);
    }

    @Override
    public String getName()
    {
        return Keys.Crear_desde_Wizard;
    }

    @Override
    public String getToolTipMsg()
    {
        return Keys.Agrega_un_nuevo_repositorio_al_sistema;
    }

    @Override
    public KeyStroke getKeyStroke()
    {
        return RepositoryKeyStrokes.CREATE_WIZARD_REPOSITORY;
    }

    @Override
    public void action()
    {
        SimocaManagerNew simocaManager = chain.getSimocaManager();
        List<ISO> listFailureModes = simocaManager.getListFailureModes();
        
        if ( (listFailureModes == null || listFailureModes.isEmpty() ) && SHOW_FAILURE_MESSAGE) 
        {
        	JPanel panel = createPanel();
        	
			int goAhead = JOptionPane.showConfirmDialog(dialog, panel,
			        Utilities.getString("Configure_Modos_de_Falla"), JOptionPane.OK_CANCEL_OPTION);
			
			// Index 4 is the check box that createPanel adds last, so the order of components in
			// createPanel must stay in step with this cast.
			JCheckBox check = (JCheckBox) panel.getComponent(4);
			// The choice is stored even when the user then cancels, so ticking the box and
			// cancelling still suppresses the warning next time.
			SHOW_FAILURE_MESSAGE = ! check.isSelected();
			
            // Closing the window also aborts the wizard.
            if(goAhead == JOptionPane.CANCEL_OPTION || goAhead == JOptionPane.CLOSED_OPTION)
            {
                return;
            }
        }
        
        RepositoryWizardDialog rwDialog = new RepositoryWizardDialog(dialog, chain);
        rwDialog.showMe();
        
        dialog.update();
    }

    
    

   

	/**
	 * Builds the warning as three bold lines, a blank spacer and the check box, added at the
	 * explicit indexes 0 to 4 that action relies on.
	 */
	private JPanel createPanel() 
	{
		JPanel panel = new JPanel();
		
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		
		 JLabel label1 = new JLabel(Utilities.getString("Debe_ingresar_primero_los_modos_de_falla_si_no") );
		 JLabel label2 = new JLabel(Utilities.getString("los_ingresa_no_se_reconoceran_los_codigos"));
		 JLabel label3 = new JLabel(Utilities.getString("al_importar_las_detenciones_al_repositorio") + "." );
		 JLabel label4 = new JLabel(" ");
		
		 JCheckBox check = new JCheckBox( Utilities.getString("No_preguntar_de_nuevo") );
		
		label1.setFont(label1.getFont().deriveFont(Font.BOLD) );
		label2.setFont(label2.getFont().deriveFont(Font.BOLD) );
		label3.setFont(label3.getFont().deriveFont(Font.BOLD) );
		
		panel.add(label1, 0);
		panel.add(label2, 1);
		panel.add(label3, 2);
		panel.add(label4, 3);
		panel.add(check, 4);
		
		return panel;
	}
}
