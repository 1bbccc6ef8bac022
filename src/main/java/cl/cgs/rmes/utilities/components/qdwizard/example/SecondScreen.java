/*
 * Last wizard step: shows the value stored under "name" in the wizard data as a label, and marks
 * the wizard as able to finish.
 */
package cl.cgs.rmes.utilities.components.qdwizard.example;

import cl.cgs.rmes.utilities.components.qdwizard.Screen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SecondScreen extends Screen{

    public String getName() {
        return "SecondScreen";
    }

    public String getDescription() {
        return "La segunda pantalla";
    }

    public void initUI() {
        this.setLayout(new BorderLayout());

        this.add(new JLabel("Secundo"));

        JPanel center = new JPanel(new FlowLayout(FlowLayout.LEFT));
        center.add(new JLabel("Nombre Ingresado: "));


        // The value is read only once, when the UI is built; if the key is absent, the label gets
        // null text.
        String name = (String) getData().get("name");
        center.add(new JLabel(name));

        this.add(center, BorderLayout.CENTER);

        this.setCanFinish(true);
    }

}
