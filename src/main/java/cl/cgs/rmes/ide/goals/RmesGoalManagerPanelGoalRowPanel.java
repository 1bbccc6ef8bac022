package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.ide.common.calendar.DatePanel;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.exception.RmesException;

import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel para editar una fila de meta: fecha de inicio, fecha de termino y valor. Una meta
 * porcentual se escribe en porcentaje (0 a 100) y se guarda como fraccion (0 a 1).
 */
public class RmesGoalManagerPanelGoalRowPanel extends JPanel {

    private DatePanel panelFrom;
    private DatePanel panelTo;
    private JTextField textValue;
    private JLabel labelUnit;

    public RmesGoalManagerPanelGoalRowPanel() {
        initComponents();
    }

    /**
     * Muestra los valores de la fila; con una fila nula propone hoy y un valor vacio.
     */
    public void setGoalRow(GoalRow row, boolean percentual) {
        // The unit label is reset on every call, so a non-percentage goal shows no unit.
        labelUnit.setText(percentual ? "%" : "");
        if (row == null) {
            Date now = new Date();
            panelFrom.setDate(now);
            panelTo.setDate(now);
            textValue.setText("");
        } else {
            panelFrom.setDate(new Date(row.getFechaInicio()));
            panelTo.setDate(new Date(row.getFechaTermino()));
            // A percentage goal stored as 0.5 is shown as 50.0.
            double value = percentual ? row.getMeta() * 100d : row.getMeta();
            textValue.setText(Double.toString(value));
        }
    }

    /**
     * @return una fila nueva con los valores ingresados
     * @throws RmesException si el intervalo o el valor no son validos
     */
    public GoalRow getGoalRow(boolean percentual) throws RmesException {
        Date from = panelFrom.getDate();
        Date to = panelTo.getDate();
        // The start must be strictly before the end, so equal dates are rejected. This includes
        // the two "now" dates proposed for a null row, until one of them is changed.
        if (from == null || to == null || !from.before(to)) {
            throw new RmesException(Keys.get("Intervalo_incorrecto"));
        }
        double value;
        try {
            // A comma is accepted as the decimal separator: " 12,5 " parses as 12.5. Text with
            // more than one separator fails to parse.
            value = Double.parseDouble(textValue.getText().trim().replace(',', '.'));
        } catch (NumberFormatException ex) {
            throw new RmesException(Keys.get("Valor_con_formato_incorrecto"), ex);
        }
        if (value < 0) {
            throw new RmesException(Keys.get("No_se_pueden_ingresar_numeros_menores_que_0"));
        }
        if (percentual) {
            if (value > 100) {
                throw new RmesException(Keys.get("Para_una_meta_porcentaje_debe_ingresar_valores_entre_0_y_100"));
            }
            // An entry of 85 is stored as 0.85, and 100 is stored as 1.
            value = value / 100d;
        }
        return new GoalRow(from.getTime(), to.getTime(), value);
    }

    private void initComponents() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        panelFrom = new DatePanel(new Date(), true, Keys.get("Fecha_inicio"), "dd-MM-yyyy");
        panelTo = new DatePanel(new Date(), true, Keys.get("Fecha_termino"), "dd-MM-yyyy");
        textValue = new JTextField(10);
        labelUnit = new JLabel();
        JPanel panelValue = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelValue.setBorder(BorderFactory.createTitledBorder(Keys.get("Meta")));
        panelValue.add(textValue);
        panelValue.add(labelUnit);
        add(panelFrom);
        add(panelTo);
        add(panelValue);
    }
}
