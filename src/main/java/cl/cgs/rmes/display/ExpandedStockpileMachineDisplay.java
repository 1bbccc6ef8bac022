package cl.cgs.rmes.display;

import cl.cgs.rmes.common.Subsystem;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Panel de maquinas multiples en stockpile
 */
public class ExpandedStockpileMachineDisplay extends ExpandedMachineDisplay {
    

    /** Etiqueta de stockpile, para dar indicacion de cantidad de subsistemas contenidos */
    JLabel descLabel;

    /**
     *
     * <pre>
     * PRE:
     *   instancia de subsistema de OMS, representado en panel
     *   subsistema no puede ser nulo.
     *
     * DEF:
     *   Crea el panel asociado a la instancia de ss
     * </pre>
     *
     * @param ss,subsistema a representar graficamente
     */
    public ExpandedStockpileMachineDisplay(DisplayPanel displayPanel, Subsystem ss, DisplayInterfaceModel model) {
        super(displayPanel,ss,model);

        this.iconPanel.removeAll();
        this.iconPanel.setLayout(new GridLayout(0, 1, 5, 5));
        setSelected(false);
    }

    /**
     * Proporciona indicaciones de layout al panel
     *
     * @param rows,cantidad de filas de acuerdo a cantidad de maquinas incluidas
     * @param columns,cantidad de columnas de acuderdo a cantidad de maquinas incluidas
     */
    public void configureLayout(int rows, int columns) {
        // A columns value of 0 is the vertical request or the case of no children, and leaves this
        // display unchanged.
        if (columns != 0) {
            // solo si el parametro es diferente xq si no, es vertical
            this.iconPanel.setBorder(new LineBorder(Color.white, 5));
            this.iconPanel.setLayout(new GridLayout(0, columns, 5, 5));
            // Each column is 75 pixels wide, plus a 5-pixel gap around every column and 20 pixels
            // of margin, at a fixed height of 120. Example: 4 columns give 300 + 25 + 20 = 345.
            this.setSize(columns * 75 + ((columns + 1) * 5) + 20, 120);

            // actualiza label con la cantidad de subsistemas contenidos actualmente
            this.descLabel.setText("" + this.ss.getChildCount());
        }
    }

    /**
     * Construye componentes graficos basicos (etiqueta "tipo" y descripcion
     * de cantidad de equipos que contiene)
     */
    protected void initComponents() {

        super.initComponents();

        // configuracion standard de cabecera
        JLabel typeLabel = new JLabel(getModel().i18n("Stockpile"));
        // default UI font
        typeLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        typeLabel.setHorizontalAlignment(SwingConstants.CENTER);

        //tempPanel logicad de descripcion (cantidad)
        JPanel tempPanel = new JPanel();
        tempPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        // cantidad de equipos contenidos
        this.descLabel = new JLabel("1");

        this.descLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        this.descLabel.setHorizontalAlignment(SwingConstants.CENTER);

        // debe tener el mismo formato de la otra label xq sino se "corren" ambas
        JLabel unitLabel = new JLabel(getModel().i18n("_equipo(s)"));
        unitLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        unitLabel.setHorizontalAlignment(SwingConstants.CENTER);

        tempPanel.add(this.descLabel);
        tempPanel.add(unitLabel);

        // Coloreado y logica de alineación
        typeLabel.setForeground(FONT_COLOR);
        this.descLabel.setForeground(FONT_COLOR);
        unitLabel.setForeground(FONT_COLOR);
        // formatea de acuerdo al tipo
        this.subTitlePanel.setLayout(new GridLayout(1, 0, 0, 0));
        this.subTitlePanel.add(typeLabel);
        this.subTitlePanel.add(tempPanel);
    }

    public int getDirection() {
        return HORIZONTAL;
    }
}
