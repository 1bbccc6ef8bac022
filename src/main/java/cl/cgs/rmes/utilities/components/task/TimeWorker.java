/*
 * Runs as an elapsed-time clock beside another SwingWorker. While that worker is unfinished it
 * publishes a tick count, and on the event thread each batch of ticks updates the glass pane's
 * time label as hh:mm:ss. When the loop ends, done hides the glass pane. If the flag is set, done
 * also applies the stored close operation to the root pane and re-enables it. All setters must be
 * called before execute, because worker and glassPane are used without null checks.
 */
package cl.cgs.rmes.utilities.components.task;

import java.text.DecimalFormat;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.RootPaneContainer;
import javax.swing.SwingWorker;

public class TimeWorker extends SwingWorker<Object, Integer> {

    /**
     * Formats each time part with exactly two integer digits and no fraction, so 5 becomes "05";
     * the settings are applied in the initializer block below.
     */
    private DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
    private SwingWorker worker;
    private IndeterminateGlassPane glassPane;
    private RootPaneContainer rootPane;
    private boolean windowDefaultCloseOperationOnFinish;
    private int windowDefaultCloseOperation;

        {
            df.setMinimumFractionDigits(0);
            df.setMaximumFractionDigits(0);
            df.setMinimumIntegerDigits(2);
            df.setMaximumIntegerDigits(2);
        }

        public void setWorker(SwingWorker worker) {
            this.worker = worker;
        }

        public void setGlassPane(IndeterminateGlassPane glassPane) {
            this.glassPane = glassPane;
        }

        public void setRootPane(RootPaneContainer rootPane) {
            this.rootPane = rootPane;
        }

        public void setWindowDefaultCloseOperationOnFinish(boolean windowDefaultCloseOperationOnFinish) {
            this.windowDefaultCloseOperationOnFinish = windowDefaultCloseOperationOnFinish;
        }

        public void setWindowDefaultCloseOperation(int windowDefaultCloseOperation) {
            this.windowDefaultCloseOperation = windowDefaultCloseOperation;
        }

        @Override
        protected Object doInBackground() throws Exception {
            int i = 0;
            // Each loop publishes one tick, then sleeps 500 ms twice with a done check between the
            // sleeps. So a tick is about one second, and the loop notices that the watched worker
            // has finished within roughly half a second.
            while (!worker.isDone()) {
                publish(i++);
                Thread.sleep(500);
                if (worker.isDone()) {
                    break;
                } else {
                    Thread.sleep(500);
                }
            }
            return null;
        }

        @Override
        public void process(List<Integer> secs) {
            // The glass pane is shown lazily on the first tick rather than when the task starts.
            if (!glassPane.isVisible()) {
                glassPane.setVisible(true);
            }
            // publish can coalesce several ticks into one call, and only the newest one matters
            // for the label.
            int lastSec = secs.get(secs.size() - 1);
            glassPane.updateLabelTimeValue(getTimeString(lastSec));
        }

        private String getTimeString(int sec) {
            // Example: sec = 75 gives ss = 15, mm = 1 and hh = 0, shown as "00:01:15".
            int ss = sec % 60;
            int mm = (int) (sec / 60d);
            int hh = (int) (sec / 3600d);
            return df.format(hh) + ":" + df.format(mm) + ":" + df.format(ss);
        }

        @Override
        public void done() {
            glassPane.setVisible(false);
            // The close operation and enabled state are changed only when this flag is set;
            // otherwise the window is left as it is after the glass pane is hidden.
            if (windowDefaultCloseOperationOnFinish) {
                if (rootPane instanceof JDialog) {
                    JDialog dialog = (JDialog) rootPane;
                    dialog.setDefaultCloseOperation(windowDefaultCloseOperation);
                    dialog.setEnabled(true);
                } else if (rootPane instanceof JFrame) {
                    JFrame frame = (JFrame) rootPane;
                    frame.setDefaultCloseOperation(windowDefaultCloseOperation);
                    frame.setEnabled(true);
                } else {
                    // Reached only when the flag is set and the root pane is neither a JDialog nor
                    // a JFrame; the exception is thrown from done on the event thread.
                    throw new IllegalArgumentException("'window' debe ser JDialog o JFrame");
                }
            }
        }
    }
