package cl.cgs.rmes.utilities.components.qdwizard.example;

import cl.cgs.rmes.utilities.components.qdwizard.SimpleWizard;
import cl.cgs.rmes.utilities.components.qdwizard.SimpleWizardController;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Frame that launches the wizard and shows the name it produced.
 */
public class WizardExample extends JFrame{

    //Un wizard para la ocasion
    private SimpleWizardController swc;

    /**
     * Placeholder shown until the wizard has run once.
     */
    private String name = "<ninguno>";

    private JLabel labelConfiguredName;

    public WizardExample() {
        super("WizardExample");
        initValues();
    }

    private void initValues() {
        //Una pantalla simple
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        //Me ponen layout orientado por border
        Container contentPane = this.getContentPane();
        contentPane.setLayout(new BorderLayout());

        //Mi wizard, que configure las pantallas al wizard
        swc = new SimpleWizardController();

        //Orden explicito, a gusto
        swc.addScreen(FirstScreen.class);
        // Screens are shown in the order they are added, so FirstScreen must come before
        // SecondScreen, which reads its data.
        swc.addScreen(SecondScreen.class);

        //Un Dialog para lanzar el wizard
        final SimpleWizard sw = new SimpleWizard(this, "Calcular", swc);


        //Un boton del cual me asiera del wizard
        JButton buttonWizard = new JButton("Terrible de Wizard");
        buttonWizard.addActionListener(new ActionListener() {

            // updateForm runs right after show returns, so it reads the data the wizard has just
            // filled in.
            public void actionPerformed(ActionEvent e) {
                //Al presionar uso el wizard, este toma el invocante
                sw.show();
                //Al retornar, tengo mi wizard con algunos datos y cosas
                //De ahi tomo esos cosos
                updateForm();
            }
        });

        //Un panel para contener ese boton
        JPanel panelNorth = new JPanel(new FlowLayout(FlowLayout.CENTER));
        panelNorth.add(buttonWizard);

        //Ahora al norte del mundo
        contentPane.add(panelNorth, BorderLayout.NORTH);

        //Y lo que cambiara el resultado
        JPanel panelCenter = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelCenter.add(new JLabel("Nombre Configurado: "));

        labelConfiguredName = new JLabel(name);
        panelCenter.add(labelConfiguredName);

        //Y ubicado al centro del mundo
        contentPane.add(panelCenter, BorderLayout.CENTER);
    }    

    /**
     * Copies the wizard's "name" entry into the label; a missing entry shows as an empty string,
     * not the initial placeholder.
     */
    private void updateForm()
    {
        /*
         * Tomo algun campo de informacion de mi wizard.
         * Si no hay informacion, queda vacio
         */
        Object obj = swc.getData().get("name");

        if (obj==null)
            name = "";
        else
            name = (String) swc.getData().get("name");

        labelConfiguredName.setText(name);
    }

    public static void main(String args[])
    {
        // Builds and shows the frame on the event dispatch thread, as Swing requires.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                WizardExample we = new WizardExample();
                we.setSize(800, 600);
                we.setLocationRelativeTo(null);
                we.setVisible(true);
            }
        });
    }

}
