/*
 * Supplies a new SwingWorker each time createTask is called.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import javax.swing.SwingWorker;

public interface CAPSwingWorkerCreator {
    public SwingWorker createTask();
}
