/*
 * Task that deletes either a plant or a report through PlantExporterUtilities, depending on
 * idProcess. It then reports success or failure in a dialog owned by prevWindow. The mensaje text
 * names the deleted item inside both messages.
 */
package cl.cgs.rmes.storage.utils;

import cl.cgs.rmes.server.PlantExporterUtilities;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 *
 * Clase encargada de la eliminacion de una planta o un reporte
 *
 */
public class PlantRemoveReport extends IndeterminateMesTask
{
    private PlantExporterUtilities util;
    private final Component prevWindow;
    private boolean removeStatus = false;
    private final int idElement;
    /**
     * Selects the action: 1 removes a plant, 2 removes a report.
     */
    private final int idProcess;
    /**
     * Text inserted into the dialog messages to name what was deleted.
     */
    private final String mensaje;

    public PlantRemoveReport(PlantExporterUtilities util, Component prevWindow, int idElement, int idProcess, String mensaje)
    {
        this.idElement = idElement;
        this.prevWindow = prevWindow;
        this.util = util;
        this.idProcess = idProcess;
        this.mensaje = mensaje;
    }

    @Override
    public void run()
    {
        switch (idProcess)
        {
            case 1:
                removeStatus = util.removePlant(idElement);
                break;

            case 2:
                removeStatus = util.removeReport(idElement);
                break;

            // Any other idProcess calls nothing, so removeStatus stays false and the error dialog
            // is shown.
            default:
                break;
        }

        if (removeStatus)
            JOptionPane.showMessageDialog(prevWindow, "Se ha eliminado " + mensaje + " con éxito");
        else
            JOptionPane.showMessageDialog(prevWindow, "Error eliminando  " + mensaje);
    }
}
