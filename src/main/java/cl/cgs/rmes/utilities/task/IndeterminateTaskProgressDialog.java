package cl.cgs.rmes.utilities.task;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

/**
 * Modal dialog that runs an IndeterminateMesTask through a SwingWorker, with an indeterminate bar
 * and an elapsed-time counter.
 */
public class IndeterminateTaskProgressDialog extends JDialog {

    private SwingWorker taskWorker;
    private SwingWorker timeWorker;
    
    private IndeterminateMesTask task;
    private DecimalFormat df;

    //<editor-fold defaultstate="collapsed" desc="Componentes">
    private JButton buttonClose;
    private JLabel jLabel2;
    private JLabel labelElapsedTime;
    private JLabel labelTime;
    private JPanel panelButtons;
    private JPanel panelCenter;
    private JPanel panelProgress;
    private JPanel panelTime;
    private JProgressBar progress;
    //</editor-fold>
        
    public IndeterminateTaskProgressDialog(Window parent, IndeterminateMesTask task) {
        super(parent, Keys.Realizando_tarea_por_favor_espere, Dialog.ModalityType.APPLICATION_MODAL);

        this.task = task;
        
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        buttonClose.setText(Keys.Cancelar);
        labelElapsedTime.setText(Keys.Tiempo_transcurrido);
    }

    private void initValues() {
        progress.setMinimum(0);
        // Min and max are set, but the bar is indeterminate, so no value is shown.
        progress.setMaximum(100);
        progress.setIndeterminate(true);

        //Formato para la visualizacion del tiempo
        df = (DecimalFormat) DecimalFormat.getInstance();
        df.setMinimumFractionDigits(0);
        df.setMaximumFractionDigits(0);
        df.setMinimumIntegerDigits(2);
        df.setMaximumIntegerDigits(2);

        labelTime.setText("00:00:00");
        
        //Inicializo los workers
        newImpl();
        
        setResizable(false);
        
        //Indica si la tarea se puede detener o no
        //si la tarea se puede detener se habilita el boton
        buttonClose.setEnabled(task.isStopable()); 
        
        //Al cerrar la ventana se detiene la tarea si esta se puede detener,
        //en caso contrario se informa al usuario
        this.addWindowListener(new WindowAdapter() { 
            // Closing the window is handled here because the default close operation is
            // DO_NOTHING_ON_CLOSE.
            public void windowClosing(WindowEvent e) { 
                if(task.isStopable())
                    stop(); 
                else
                    Utilities.showInfo(null, "Esta accion no puede ser detenida"); 
            } 
        }); 
    }
    //Transforma una cantidad de segundos en un string
    //en formato HH:mm:ss
    private String getTimeString(int sec) {
        // Example: 61 seconds gives "00:01:01".
        int ss = sec % 60;
        int mm = (int) (sec / 60.0) % 60;
        int hh = (int) (sec / 3600.0);
        return df.format(hh) + ":" + df.format(mm) + ":" + df.format(ss);
    }

    private void newImpl() {
        //<editor-fold defaultstate="collapsed" desc="taskWorker">
        taskWorker = new SwingWorker<Object, Object>() {

            @Override
            protected Object doInBackground() throws Exception {
                // The task runs on this worker thread, so the UI thread stays free and the
                // timer label keeps refreshing until the task ends.
                task.run();
                return null;
            }

            @Override
            public void done() {
                // done runs on the event dispatch thread after the task ends or is cancelled.
                try {
                    //Cancelo la tarea del tiempo
                    timeWorker.cancel(true);
                    //Una vez terminada la tarea, cierro el dialog
                    dispose();

                    //Obtengo el resultado de la tarea
                    get();
                } catch (InterruptedException ex) {
                    System.out.println("Tarea interrumpida");
                } catch (ExecutionException ex) {
                    //La tarea arrojo una excepcion
                    ex.printStackTrace();
                } catch (CancellationException ex) {
                    System.out.println("Tarea cancelada por el usuario");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="timeWorker">
        timeWorker = new SwingWorker<Object, Object>() {

            @Override
            protected Object doInBackground() throws Exception {
                int i = 0;
                //Mientras la tarea no este dada por terminada muestro el tiempo 
                //transcurrido.
                while (!taskWorker.isDone()) {
                    try {
                        final String timeString = getTimeString(i++);
                        // The label is set on the event dispatch thread.
                        EventQueue.invokeLater(new Runnable() {

                            public void run() {
                                labelTime.setText(timeString);
                            }
                        });
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        System.out.println("Tarea interrumpida");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        };
        //</editor-fold>
    }

    /**
     * Both workers run on the SwingWorker pool; execute returns at once.
     */
    private void start() {
        taskWorker.execute();
        timeWorker.execute();
    }

    /**
     * start runs before the modal setVisible, which blocks until dispose.
     */
    public void showMe() {
        start();
        setSize(300, 100);
        setLocationRelativeTo(null);
        setVisible(true);
    }
    
    /**
     * Cancels unfinished workers, then sets the task's stop flag so a task still running can
     * notice and end.
     */
    private void stop() {
        
        //Cancelo los workers que aun se esten ejecutando
        if (!taskWorker.isDone()) {
            taskWorker.cancel(true);
        }
        if (!timeWorker.isDone()) {
            timeWorker.cancel(true);
        }
        //Se configura que cuando el usuario detenga la tarea, esta debe saber
        //que debe detenerse 
        task.doWhenUserCallStop();

        dispose();
    }

    //<editor-fold defaultstate="collapsed" desc="initComponents">    
    private void initComponents() {

        panelCenter = new JPanel();
        panelProgress = new JPanel();
        progress = new JProgressBar();
        panelTime = new JPanel();
        labelElapsedTime = new JLabel();
        jLabel2 = new JLabel();
        labelTime = new JLabel();
        panelButtons = new JPanel();
        buttonClose = new JButton();

        // Window closing is handed to the listener registered in initValues.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        panelCenter.setLayout(new BorderLayout());

        progress.setPreferredSize(new Dimension(250, 14));
        panelProgress.add(progress);

        panelCenter.add(panelProgress, BorderLayout.CENTER);

        labelElapsedTime.setText("<Tiempo_transcurrido>");
        panelTime.add(labelElapsedTime);

        panelTime.add(jLabel2);

        labelTime.setText("<time>");
        panelTime.add(labelTime);

        panelCenter.add(panelTime, BorderLayout.SOUTH);

        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonClose.setText("<Cancelar>");
        buttonClose.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }
    //</editor-fold>
    
    private void buttonCloseActionPerformed(ActionEvent evt) {    
        // Non-stoppable tasks only show a message; the dialog stays open.
        if(task.isStopable())
            stop();
        else 
            Utilities.showInfo(this, "Esta accion no puede ser detenida");        
    }
}
