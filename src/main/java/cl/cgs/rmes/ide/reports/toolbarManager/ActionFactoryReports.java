/*
 * Creates report actions by loading a class by name through the given class loader and calling its
 * no-argument constructor. When loading or instantiation fails, it logs the failure and returns
 * null.
 */
package cl.cgs.rmes.ide.reports.toolbarManager;

import cl.cgs.rmes.ide.reports.actions.ReportAction;

import java.util.logging.Level;

import javax.swing.Action;

import org.apache.log4j.Logger;

public class ActionFactoryReports implements IActionFactory
{
    private static transient Logger logger = Logger.getLogger(ActionFactoryReports.class.getName());
    private ClassLoader classLoader;

    public ActionFactoryReports(ClassLoader classLoader)
    {
        this.classLoader = classLoader;
    }

    public Action getAction(String stringAction)
    {
        ReportAction raction = null;
        try
        {
            Class clazz = classLoader.loadClass(stringAction);

            // The instance is cast to ReportAction before being returned as an Action.
            raction = (ReportAction) clazz.newInstance();
        } catch (InstantiationException ex)
        {
            logger.error("Error de Instanciación");
            // Written fully qualified because the imported Logger name belongs to log4j; each
            // failure is therefore logged twice, the second time under ToolbarButtonsLoader's
            // name.
            java.util.logging.Logger.getLogger(ToolbarButtonsLoader.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex)
        {
            logger.error("Error de acceso ilegal");
            java.util.logging.Logger.getLogger(ToolbarButtonsLoader.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex)
        {
            logger.error("Error de clase no encontrada");
            java.util.logging.Logger.getLogger(ToolbarButtonsLoader.class.getName()).log(Level.SEVERE, null, ex);
        }

        return (Action) raction;

    }
}
