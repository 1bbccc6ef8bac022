/*
 * Reacts to a project being opened by giving its workspace form a checkbox entry in the main
 * frame's menu. The event's new value must be an RmesProject, and the form for its workspace comes
 * from the workspace form manager. The menu item, its click handler and two listeners on the form
 * keep menu and window linked. Clicking the item activates and selects the form, selecting the
 * form checks the item, and closing the form removes the item.
 */
package cl.cgs.rmes.ide.main;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.storage.RmesProject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Controlador para las acciones referentes a las opciones que abren distintos
 * contenidos.
 */
public class MainFrameOpenActionHelper implements PropertyChangeListener {

    private final MainFrame frame;
    private final MainSystem context;
    
    public MainFrameOpenActionHelper(MainFrame frame, MainSystem context) {
        this.frame = frame;
        this.context = context;
    }
       
     /**
     * Funcion de escucha de evento para cualquier accion de apertura de
     * proyecto.
     *
     * @param evt
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {

            final RmesProject project = (RmesProject)evt.getNewValue();
            Workspace ws = project.getWorkspace();

            final WorkspaceForm wsf = context.getWorkspaceFormManager().getForm(ws);

            final JCheckBoxMenuItem menuitemWsf = new JCheckBoxMenuItem();
            menuitemWsf.setText(project.getName());
            menuitemWsf.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    context.getWorkspaceFormManager().setActiveWorkspaceForm(wsf);
                    // A veto of setSelected is swallowed, so the form can end up visible but not
                    // selected.
                    try {
                        wsf.setVisible(true);
                        wsf.setSelected(true);
                    } catch (PropertyVetoException ex) {
                    }
                }
            });


            // The form passed here is the same one later handed to remoWorkspaceFormMenuItem when
            // the window closes, which pairs the add with the removal.
            frame.addWorkspaceFormMenuItem(wsf, menuitemWsf);
            
            // Seleccionar el item recien agragado
            menuitemWsf.setSelected(true);

            // Seleccionar el item al seleccionarse la ventana del workspace
            // correspondiente
            wsf.addPropertyChangeListener(JInternalFrame.IS_SELECTED_PROPERTY, new PropertyChangeListener() {

                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    // IS_SELECTED_PROPERTY also changes on deselection, and this handler checks
                    // the item on either change.
                    menuitemWsf.setSelected(true);
                }
            });

            // Remover el item cuando se cierre la ventana
            wsf.addInternalFrameListener(new InternalFrameAdapter() {

                @Override
                public void internalFrameClosing(InternalFrameEvent e) {
                    // The form is taken from the event; this local shadows the outer wsf but names
                    // the frame that is closing.
                    WorkspaceForm wsf = (WorkspaceForm) e.getInternalFrame();
                    frame.remoWorkspaceFormMenuItem(wsf);
                }
            });
            
    }   
}
