/*
 * First wizard step: shows a name field, keeps a problem message set on the screen while the field
 * is empty, and stores the typed text in the wizard data under "name" when the user moves on.
 */
package cl.cgs.rmes.utilities.components.qdwizard.example;

import cl.cgs.rmes.utilities.components.qdwizard.Screen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FirstScreen extends Screen {

    private JTextField text;

    public String getName() {
        return "Ingrese Nombre";
    }

    public String getDescription() {
        return "La primera pantalla";
    }

    public void initUI() {

        this.setLayout(new BorderLayout());

        this.add(new JLabel("Pimedo"), BorderLayout.NORTH);

        JPanel center = new JPanel(new FlowLayout(FlowLayout.LEFT));

        text = new JTextField(15);
        text.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent e) {

                final String textValue = text.getText();

                // This runs on every key release, so the problem clears as soon as one character
                // is typed and comes back if the field is emptied again.
                if (textValue == null || textValue.isEmpty()) {
                    setProblem("Nombre nulo o vacio");
                } else {
                    setProblem(null);
                }
            }
        });

        center.add(new JLabel("Nombre"));
        center.add(text);

        this.add(center, BorderLayout.CENTER);

        // This is set while the UI is built, so the screen starts with a problem before any key is
        // pressed.
        setProblem("Ingrese nombre");

    }

    @Override
    public boolean onNext() {
        /*
         * Algun chequeo sobre los datos o alguna accion posterior al termino de la pantalla (validacion por ejemplo)
         */
        final String textValue = text.getText();
        // SecondScreen reads this "name" key back when it builds its UI.
        getData().put("name", textValue);
        //Ok, le digo que puede avanzar
        return true;
    }

}
