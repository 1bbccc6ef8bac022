/*
 * Application-modal dialog that runs a task in one SwingWorker while a second worker counts
 * seconds and shows them as hh:mm:ss. Each constructor fixes the task worker and then calls
 * initComponents, initI18NResources and initValues. initValues creates the timer worker, which
 * reads the task worker, and wraps both workers in plain Threads. showMe starts both threads and
 * then shows the dialog. The timer worker's done() disposes the dialog once the task is done, and
 * the wrapped-task worker disposes it as well.
 */
package cl.cgs.rmes.utilities.components.task;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class IndeterminateTaskProgressDialog extends JDialog {

    private static final Logger logger = Logger.getLogger(IndeterminateTaskProgressDialog.class.getSimpleName());

    /**
     * Assigned by either constructor before initValues, whose timer loop polls it with isDone().
     */
    private final SwingWorker taskWorker;
    private SwingWorker timeWorker;

    /**
     * The workers run on these threads rather than through SwingWorker.execute(), which lets
     * buttonCloseActionPerformed check and stop the task thread directly.
     */
    private Thread taskThread;
    private Thread timeThread;

    /**
     * Configured in initValues to print each time field as exactly two digits.
     */
    private DecimalFormat df;

    /**
     * Initial text of labelMsg. It is set before initValues reads it.
     */
    private String msg;


    
    /**
     * Wraps the task's run() in a SwingWorker. This constructor does not call task.setDialog, so
     * the task's progress messages reach this dialog only if the caller links the two.
     */
    public IndeterminateTaskProgressDialog(final Component parentComponent, final IndeterminateMesTask task, final String msg) {
        super(UtilitiesGUI.findWindow(parentComponent), Keys.Realizando_tarea_por_favor_espere, Dialog.ModalityType.APPLICATION_MODAL);
        
        this.msg = msg;
        
        this.taskWorker = new SwingWorker<Object,Object>(){
            @Override
            protected Object doInBackground() throws Exception {
                task.run();
                return null;
            }
            
            @Override
            public void done() {
                try {
                    // Disposing before get() closes the dialog even when get() throws.
                    IndeterminateTaskProgressDialog.this.dispose();
                    // get() is called only to surface the outcome: a task failure arrives wrapped
                    // in ExecutionException, and a cancelled worker throws CancellationException.
                    this.get();
                    
                } catch (InterruptedException ex) {
                    logger.debug("Tarea interrumpida");
                    
                } catch (ExecutionException ex) {
                    logger.debug("Error en la ejecucion");
                    ex.printStackTrace();
                    
                } catch (CancellationException ex) {
                    logger.debug("Tarea cancelada por el usuario");
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        };
        
        
        // initComponents must run first, because the other two methods use the components it
        // creates.
        initComponents();
        initI18NResources();
        initValues();
    }
    
    
    /**
     * The caller's worker keeps its own done(). When it finishes, the dialog is closed by the
     * timer worker's done(), which runs once the timer loop sees the task is done.
     */
    public IndeterminateTaskProgressDialog(final Component parentComponent, final SwingWorker worker, final String msg) {
        super(UtilitiesGUI.findWindow(parentComponent), Keys.Realizando_tarea_por_favor_espere, Dialog.ModalityType.APPLICATION_MODAL);
        
        this.msg = msg;
        
        this.taskWorker = worker;

        initComponents();
        initI18NResources();
        initValues();
    }
    

    private void initI18NResources() {
        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
        labelElapsedTime.setText(Keys.Tiempo_transcurrido);
        buttonClose.setText(Keys.Cerrar);
    }

    private void initValues() {

        String shortMsg = msg;
        
        this.labelMsg.setText(shortMsg);
        // Caps the label at 300x15. The message itself is not shortened.
        this.labelMsg.setMaximumSize(new Dimension(300, 15));
        
        final Icon icon = new ImageIcon(getClass().getResource("/icons/suite-icons/gears.gif"));
        final javax.swing.JLabel label = new javax.swing.JLabel(icon);

        panelProgress.add(label);
        panelProgress.updateUI();

        // The returned NumberFormat is cast to DecimalFormat. With at most and at least two
        // integer digits, 5 prints as "05", and 123 keeps only its low digits and prints "23".
        df = (DecimalFormat)DecimalFormat.getInstance();
        df.setMinimumFractionDigits(0);
        df.setMaximumFractionDigits(0);
        df.setMinimumIntegerDigits(2);
        df.setMaximumIntegerDigits(2);

        final ButtonSuite style = new ButtonSuite();
        style.paintCloseButton(buttonClose);

        labelTime.setText("00:00:00");

        // Fixed size: showMe later sets 400x200, replacing the packed size.
        setResizable(false);

        // Publishes 0, 1, 2 and so on, roughly once per second, until the task worker reports
        // done.
        timeWorker = new SwingWorker<Object, Integer>(){
            @Override
            protected Object doInBackground() throws Exception {
                int i = 0;
                while(!taskWorker.isDone()) {
                    // The value published is the number of full loops completed, so the first
                    // value, 0, appears at once.
                    publish(i++);
                    //Se verifica a mitad de cada segundo si la tarea ha finalizado,
                    //para no esperar otro 0,5s.
                    Thread.sleep(500);
                    if(taskWorker.isDone())break; //si ya termino el anterior, frenamos acá
                    Thread.sleep(500);
                }
                return null;
            }
            
            @Override
            public void process(List<Integer> secs) {
                // Swing may batch several published values into one call, so only the newest is
                // shown. For example, [4, 5] displays 5.
                int lastSec = secs.get( secs.size()-1 );
                labelTime.setText( getTimeString(lastSec));
            }
            
            private String getTimeString(int sec) {
                // Example: 3725 s gives ss = 5, mm = 62 % 60 = 2 and hh = 1, so the label reads
                // "01:02:05".
                int ss = sec % 60;
                int mm = (int)TimeUnit.SECONDS.toMinutes(sec) % 60; 
                int hh = (int)TimeUnit.SECONDS.toHours(sec);
                return df.format(hh) + ":" + df.format(mm) + ":" + df.format(ss);
            }
            
            // Runs on the event thread after the loop exits, so the dialog closes whichever
            // constructor was used.
            public void done() {
                IndeterminateTaskProgressDialog.this.dispose();
            }
        };
        
        // The threads are only created here. showMe starts them.
        this.taskThread = new Thread(taskWorker);
        this.timeThread = new Thread(timeWorker);
    }
    

    
    /**
     * Called through IndeterminateMesTask.setProgressMessage from the task's background thread. It
     * replaces labelMsg's text.
     */
    void setProgressMessage(String userMsg) {
        labelMsg.setText(userMsg);
    }
    
    
    
    /**
     * The threads must start before setVisible, because setVisible on an application-modal dialog
     * blocks the caller until dispose() runs. A null location centres the dialog on the screen.
     */
    public void showMe() {
        taskThread.start();
        timeThread.start();
        
        setSize(400,200);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    




    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        panelCenter = new javax.swing.JPanel();
        panelMsg = new javax.swing.JPanel();
        labelMsg = new javax.swing.JLabel();
        panelProgress = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        labelElapsedTime = new javax.swing.JLabel();
        labelTime = new javax.swing.JLabel();
        buttonClose = new javax.swing.JButton();

        // The window's close button is ignored, so the dialog ends only through dispose() in the
        // workers' done() methods.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        panelCenter.setMinimumSize(new java.awt.Dimension(20, 160));
        panelCenter.setPreferredSize(new java.awt.Dimension(236, 400));
        panelCenter.setLayout(new java.awt.BorderLayout());

        panelMsg.setPreferredSize(new java.awt.Dimension(257, 30));
        panelMsg.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 20, 5));

        labelMsg.setForeground(new java.awt.Color(102, 102, 102));
        labelMsg.setText("...");
        labelMsg.setMaximumSize(new java.awt.Dimension(300, 15));
        labelMsg.setMinimumSize(new java.awt.Dimension(10, 15));
        panelMsg.add(labelMsg);
        labelMsg.getAccessibleContext().setAccessibleName("");

        panelCenter.add(panelMsg, java.awt.BorderLayout.NORTH);

        panelProgress.setMinimumSize(new java.awt.Dimension(20, 100));
        panelProgress.setPreferredSize(new java.awt.Dimension(260, 100));
        panelCenter.add(panelProgress, java.awt.BorderLayout.CENTER);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 10, 5));

        labelElapsedTime.setForeground(new java.awt.Color(102, 102, 102));
        labelElapsedTime.setText("<Tiempo_transcurrido>");
        panelButtons.add(labelElapsedTime);

        labelTime.setForeground(new java.awt.Color(102, 102, 102));
        labelTime.setText("<time>");
        panelButtons.add(labelTime);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });

        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    
    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        // Only the task thread is stopped. The timer loop exits by itself once taskWorker.isDone()
        // is true, and its done() disposes the dialog.
        if(taskThread.isAlive())taskThread.stop();
    }//GEN-LAST:event_buttonCloseActionPerformed



    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonClose;
    private javax.swing.JLabel labelElapsedTime;
    private javax.swing.JLabel labelMsg;
    private javax.swing.JLabel labelTime;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelMsg;
    private javax.swing.JPanel panelProgress;
    // End of variables declaration//GEN-END:variables

}
