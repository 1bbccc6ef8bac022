package cl.cgs.rmes.display;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Panel de maquinas multiples en stand by
 */
public class ExpandedStandbyMachineDisplay extends ExpandedMachineDisplay {
    

    JLabel descLabel ;

    public ExpandedStandbyMachineDisplay(DisplayPanel displayPanel, Subsystem ss, DisplayInterfaceModel wsf) {
        super(displayPanel,ss,wsf);

        this.iconPanel.removeAll();
        // Children are placed one per row until configureLayout() is called. The base
        // constructor's setSize is overridden here to 100x190.
        this.iconPanel.setLayout(new GridLayout(0, 1, 5, 5));
        this.setSize(100, 190);
        setSelected(false);
    }

    /**
     * Proporciona indicaciones de layout al panel
     *
     * @param rows,cantidad de filas de acuerdo a cantidad de maquinas incluidas
     * @param columns,cantidad de columnas de acuderdo a cantidad de maquinas incluidas
     */
    public void configureLayout(int rows, int columns) {


        // With rows = 0 the height becomes 5 + 40 = 45, and the GridLayout uses a single
        // column instead of 0 rows and 0 columns.
        this.iconPanel.setBorder(new LineBorder(Color.white, 5));
        this.iconPanel.setLayout(new GridLayout(rows, rows == 0 ? 1 : 0, 5, 5));
        this.setSize(82, rows * 80 + 5 * (rows + 1) + 40);

        // actualiza label con la cantidad de subsistemas contenidos actualmente
        this.descLabel.setText("" + this.ss.getChildCount());
    }

    /**
     * Construye componentes graficos basicos (etiqueta "tipo" y descripcion
     * de cantidad de maquinas que contiene)
     */
    public void initComponents() {


        super.initComponents();

        // configuracion standard de cabecera
        JLabel typeLabel = new JLabel(Utilities.getString("Stand_By"));
        // default UI font
        typeLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        typeLabel.setHorizontalAlignment(SwingConstants.CENTER);

        //tempPanel logica de descripcion (cantidad)
        JPanel tempPanel = new JPanel();
        tempPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
        tempPanel.setBackground(Color.white);


        // cantidad de equipos contenidos
        this.descLabel = new JLabel("2");
        this.descLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        this.descLabel.setHorizontalAlignment(SwingConstants.CENTER);

        // debe tener el mismo formato de la otra label xq sino se "corren" ambas
        JLabel unitLabel = new JLabel(Utilities.getString("_equipos"));
        unitLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        unitLabel.setHorizontalAlignment(SwingConstants.CENTER);

        tempPanel.add(this.descLabel);
        tempPanel.add(unitLabel);


        // Coloreado y logica de alineación
        typeLabel.setForeground(FONT_COLOR);
        this.descLabel.setForeground(FONT_COLOR);
        unitLabel.setForeground(FONT_COLOR);
        // formatea de acuerdo al tipo
        this.subTitlePanel.setLayout(new GridLayout(0, 1, 0, 0));
        this.subTitlePanel.add(typeLabel);
        this.subTitlePanel.add(tempPanel);

        // updateUI reapplies the look-and-feel to this panel after the subtitle components have
        // been added.
        updateUI();

    }

    /**
     * Indica como se presentan los hijos, horizontal o vertical
     */
    public int getDirection() {
        return VERTICAL;
    }
}
