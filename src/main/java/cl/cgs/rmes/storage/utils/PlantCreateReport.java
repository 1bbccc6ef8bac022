/*
 * Task whose run method asks PlantExporterUtilities to build a report for one node between two
 * bounds given as strings. It then shows a dialog, owned by prevWindow, saying whether the report
 * was created.
 */
package cl.cgs.rmes.storage.utils;

import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.rmes.server.PlantExporterUtilities;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 *
 * Clase encargada de la creacion de un reporte
 *
 */
public class PlantCreateReport extends IndeterminateMesTask
{
    private PlantExporterUtilities util;
    private final Component prevWindow;
    /**
     * Holds the result of the last run; it stays false until run completes.
     */
    private boolean createStatus = false;
    private final EngineNode idElement;
    private final String strFrom;
    private final String strTo;

    public PlantCreateReport(PlantExporterUtilities util, Component prevWindow, EngineNode idElement, String strFrom, String strTo)
    {
        this.idElement = idElement;
        this.prevWindow = prevWindow;
        this.util = util;
        this.strFrom = strFrom;
        this.strTo = strTo;
    }

    @Override
    public void run()
    {
        // The bounds are passed on unchanged, so their format is whatever createReport accepts.
        createStatus = util.createReport(idElement, strFrom, strTo);
        if (createStatus)
            JOptionPane.showMessageDialog(prevWindow, "Se ha creado el reporte con éxito");
        else
            JOptionPane.showMessageDialog(prevWindow, "Error creando el reporte");
    }
}
