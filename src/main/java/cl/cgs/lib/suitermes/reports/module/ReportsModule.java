package cl.cgs.lib.suitermes.reports.module;

import cl.cgs.lib.suitermes.core.SuiteContext;
import cl.cgs.lib.suitermes.reports.core.ReportsContext;
import cl.cgs.lib.suitermes.reports.gui.ReportsFrame;
import cl.cgs.lib.suitermes.util.modules.IModule;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Módulo de la suite que abre la ventana de reportes de un tipo (ver {@link
 * cl.cgs.lib.suitermes.reports.gui.ReportConstants}): los reportes de los plugins de esa categoría
 * sobre el espacio de trabajo activo.
 */
public abstract class ReportsModule implements IModule {

    private final String id;
    private final String reportsType;
    /**
     * This stays null until setSuiteContext runs; ModuleMainController.getAction sets it before it
     * hands out the action.
     */
    private SuiteContext suiteContext;

    protected ReportsModule(String id, String reportsType) {
        this.id = id;
        this.reportsType = reportsType;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setSuiteContext(SuiteContext suiteContext) {
        this.suiteContext = suiteContext;
    }

    @Override
    public AbstractAction getActionModule() {
        // A new action is made on every call.
        return new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The frame is built later on the event dispatch thread, not inside
                // actionPerformed.
                EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // Each run builds a new context and frame. The frame itself is never
                        // shown; only its main panel goes out through the property change on this
                        // action.
                        ReportsContext context = new ReportsContext(suiteContext);
                        context.setActiveWorkspace(suiteContext.getActiveWorkspace());
                        ReportsFrame frame = new ReportsFrame(context, reportsType, suiteContext);
                        // The panel is handed to the suite window through a property change named
                        // after the report type, with no menu bar as old value.
                        firePropertyChange(reportsType, null, frame.getPanelMain());
                    }
                });
            }
        };
    }
}
