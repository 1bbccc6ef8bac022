/*
 * Runs a SwingWorker while a window is covered by an IndeterminateGlassPane that shows elapsed
 * time. runWin checks the window type, blocks its close button, disables it, and then delegates to
 * run. run builds the glass pane, hands the pane, container, worker, finish flag and close
 * operation to a TimeWorker, and starts the task and the timer on two new threads. The finish flag
 * and close operation are not applied here; they are only passed on to TimeWorker.
 */
package cl.cgs.rmes.utilities.components.task;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.RootPaneContainer;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

public class ProgressUtils {


    /**
     * Defaults: the finish flag is true and the close operation to pass on is DISPOSE_ON_CLOSE.
     */
    public static void runWin(final Window window, final SwingWorker worker) {
        runWin(window, worker, true, JFrame.DISPOSE_ON_CLOSE);
    }
    
    
    public static void runWin(final Window window,
                              final SwingWorker worker,
                              final boolean windowDefaultCloseOperationOnFinish,
                              final int windowDefaultCloseOperation) {
        
        // Null is rejected first, because null fails both instanceof tests and would otherwise get
        // the type-mismatch message.
        if(window == null) throw new IllegalArgumentException("'window' no debe ser nulo");
        
        // setDefaultCloseOperation is declared separately on JDialog and JFrame, so each type
        // needs its own cast and branch.
        if(window instanceof JDialog) {
            final JDialog dialog = (JDialog)window;
            dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            dialog.setEnabled(false);
            
            run(dialog, worker, windowDefaultCloseOperationOnFinish, windowDefaultCloseOperation);
            
        } else if(window instanceof JFrame) {
            final JFrame frame = (JFrame)window;
            frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            frame.setEnabled(false);
            
            run(frame, worker, windowDefaultCloseOperationOnFinish, windowDefaultCloseOperation);
            
        } else {
            throw new IllegalArgumentException("'window' debe ser JDialog o JFrame");
        }
        
    }
    
    
    /**
     * Does not disable the container or change its close operation. runWin does that before
     * calling it.
     */
    public static void run(final RootPaneContainer container,
                           final SwingWorker worker,
                           final boolean windowDefaultCloseOperationOnFinish,
                           final int windowDefaultCloseOperation) {

        final TimeWorker timeWorker = new TimeWorker();
        // The worker runs directly on a new Thread so that the glass pane's stop button has a
        // thread to stop.
        final Thread workerThread = new Thread(worker);
        final Thread timeThread = new Thread(timeWorker);

        final IndeterminateGlassPane glassPane = new IndeterminateGlassPane(workerThread, timeThread);
        
        container.setGlassPane(glassPane);
        
        timeWorker.setGlassPane(glassPane);
        timeWorker.setRootPane(container);
        timeWorker.setWindowDefaultCloseOperationOnFinish(windowDefaultCloseOperationOnFinish);
        timeWorker.setWindowDefaultCloseOperation(windowDefaultCloseOperation);
        timeWorker.setWorker(worker);

        // The TimeWorker is fully configured before either thread starts.
        workerThread.start();
        timeThread.start();
    }
    
    
    
    
}
