package cl.cgs.rmes.utilities.task;

import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Modal dialog that runs a DeterminateMesTask on a separate thread, shows step progress and
 * elapsed time, and closes when the task thread ends.
 */
public class DeterminateTaskProgressDialog extends JDialog{    
    private Thread taskThread;
    private Thread stopThread;
    private Thread timeThread;
    
    private DeterminateMesTask task;
    private DecimalFormat df;
    
    private int i = 0; 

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
    
    public DeterminateTaskProgressDialog(Window parent, DeterminateMesTask task) {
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
        //La tarea es determinada por tanto tiene un paso inicial y un paso final
        progress.setMinimum(0);
        // The bar fills when update has been called getMaximum()+1 times, because the first call
        // sets the value to 0.
        progress.setMaximum(task.getMaximum());
        progress.setIndeterminate(false);
        progress.setValue(0);

        //Formato para la visualizacion del tiempo
        df = (DecimalFormat) DecimalFormat.getInstance();
        df.setMinimumFractionDigits(0);
        df.setMaximumFractionDigits(0);
        // Two integer digits, minimum and maximum, make each time field exactly two digits, e.g. 5
        // becomes "05"; hours above 99 lose their leading digits.
        df.setMinimumIntegerDigits(2);
        df.setMaximumIntegerDigits(2);
        
        labelTime.setText("00:00:00");
        
        //Se crea el hilo que ejecutara la tarea principal tarea.
        taskThread = new Thread(task);
        
        //Hilo que se ejecuta cuando termina la tarea principal, y finaliza 
        //el dialog
        stopThread = new Thread(new Runnable() {
            // Busy-waits on the task thread, keeping a CPU core busy until the task ends.
            public void run() {
                //Espero que termine la tarea
                while(taskThread.isAlive()); 
                //cierro el dialogo
                dispose();
            }
        });
        //Hilo para contar el tiempo transcurrido
        timeThread = new Thread(new Runnable(){
            public void run() {                
                int i = 0;
                // The counter advances once per second of sleep, so the shown time tracks loop
                // iterations rather than wall clock.
                while(taskThread.isAlive()){                    
                    try {
                        String timeString = getTimeString(i++);
                        // The label is updated from this worker thread, not the event dispatch
                        // thread.
                        labelTime.setText(timeString);
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }               
            }
            
            //Transforma una cantidad de segundos en un string
            //en formato HH:mm:ss
            private String getTimeString(int sec) {
                // Example: 3725 seconds gives hh=1, mm=2, ss=5, shown as "01:02:05".
                int ss = sec % 60;
                int mm = (int)(sec / 60.0) % 60;
                int hh = (int)(sec / 3600.0);
                return df.format(hh) + ":" + df.format(mm) + ":" + df.format(ss);
            }
        });
        
        setResizable(false);      
    }

     /**
      * Called from the task's thread; the counter starts at 0, so the first call leaves the bar at
      * 0.
      */
     public void update() {      
        progress.setValue(i++);        
    }

    /**
     * The task thread must start first; the watcher and timer loops test isAlive and would end at
     * once otherwise.
     */
    private void start(){        
        taskThread.start();
        stopThread.start(); 
        timeThread.start();
    }
    
    public void showMe() {
        // Threads start before setVisible because the modal setVisible blocks until the dialog is
        // disposed.
        start();
        setSize(300, 100); 
        //Centro el dialog en la pantalla
        setLocationRelativeTo(null);
        setVisible(true);      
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

        // Closing by the window frame just disposes the dialog and does not run the cancel path,
        // so the task thread keeps running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new BorderLayout());

        progress.setPreferredSize(new Dimension(250, 14));
        panelProgress.add(progress);

        panelCenter.add(panelProgress, BorderLayout.CENTER);

        labelElapsedTime.setText("<Tiempo_transcurrido>");
        panelTime.add(labelElapsedTime);

        jLabel2.setText(":");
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
        //Si la tarea se esta ejecutando la termina forzosamente
        if(taskThread.isAlive())
            taskThread.stop();

        //Si el thread de parada se esta ejecutando lo obligo a terminar
        if(stopThread.isAlive())
            stopThread.stop();

        //Ejecuto la accion que la tarea define para cuando el usuario
        //la detiene.
        task.actionWhenCallStop();

        //Cierro el dialogo
        dispose();
    }
}
