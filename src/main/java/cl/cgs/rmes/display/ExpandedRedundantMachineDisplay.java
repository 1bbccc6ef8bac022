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
 * Panel de maquinas redundantes (parcialmente), hereda de la
 * clase base ExpandedMachineDisplay
 */
public class ExpandedRedundantMachineDisplay extends ExpandedMachineDisplay {
    

    /** Label que indica cuantas se necesitan para que funcione el conjunto */
    JLabel minToLabel;

    /** Label que indica de cuantas maquinas se compone el conjunto */
    JLabel descLabel;

    /**
     *
     * <pre>
     * PRE:
     *   instancia de subsistema de OMS, representado en panel
     *   subsistema no puede ser nulo.
     *
     * POS:
     *   Crea el panel asociado a la instancia de ss
     * </pre>
     *
     * @param ss,subsistema a representar graficamente
     */
   public ExpandedRedundantMachineDisplay(DisplayPanel displayPanel, Subsystem ss, DisplayInterfaceModel model) {
         super(displayPanel,ss,model);
    
        iconPanel.removeAll();
        iconPanel.setLayout(new GridLayout(1, 0, 5, 5));
        setSelected(false);
    }

    /**
     * Proporciona indicaciones de layout al panel
     *
     * @param rows,cantidad de filas de acuerdo a cantidad de maquinas incluidas
     * @param columns,cantidad de columnas de acuderdo a cantidad de maquinas incluidas
     */
    public void configureLayout(int rows, int columns) {
        // Nothing is changed when rows is 0, which is the case of an empty display or a horizontal
        // request.
        if (rows != 0) {
            // solo si hay mas de nua xq columns 0 funcione como vertical
            this.iconPanel.setBorder(new LineBorder(Color.white, 5));
            this.iconPanel.setLayout(new GridLayout(rows, 0, 5, 5));
            // The height formula matches the parallel display: 2 rows give 160 + 15 + 40 = 215.
            this.setSize(82, rows * 80 + 5 * (rows + 1) + 40);

            // actualiza label con la cantidad de subsistemas contenidos actualmente
            this.descLabel.setText("" + this.ss.getChildCount());
        }
    }

    /**
     * Construye componentes graficos basicos (etiqueta "tipo" y descripcion
     * de cantidad de maquinas requeridas para operar sobre el cantidad de
     * maquinas incluidas)
     */
    public void initComponents() {


        super.initComponents();

        String fontDialog = "Dialog";

        // configuracion standard de cabecera
        JLabel typeLabel = new JLabel(Utilities.getString("Red._Parcial"));
        typeLabel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        typeLabel.setFont(new java.awt.Font(fontDialog, java.awt.Font.PLAIN, 10));
        typeLabel.setHorizontalAlignment(SwingConstants.CENTER);

        //tempPanel logicad de descripcion (cantidad)
        JPanel tempPanel = new JPanel();
        tempPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        // cantidad de equipos contenidos
      int numberOf = this.ss.getChildCount();

        // Shown first so the subtitle reads as "minTo de numberOf" units required out of those
        // contained.
        int minTo = this.ss.getMinToWork();

        // cantidad de equipos que necesita
        this.minToLabel = new JLabel("" + minTo);
        this.minToLabel.setFont(new java.awt.Font(fontDialog, java.awt.Font.PLAIN, 10));
        this.minToLabel.setHorizontalAlignment(SwingConstants.CENTER);


        JLabel ofLabel = new JLabel("de");
        ofLabel.setFont(new java.awt.Font(fontDialog, java.awt.Font.PLAIN, 10));
        ofLabel.setHorizontalAlignment(SwingConstants.CENTER);


        // cantidad de equipos contenidos
        this.descLabel = new JLabel("" + numberOf);
        this.descLabel.setFont(new java.awt.Font(fontDialog, java.awt.Font.PLAIN, 10));
        this.descLabel.setHorizontalAlignment(SwingConstants.CENTER);

        // debe tener el mismo formato de la otra label xq sino se "corren" ambas
        JLabel unitLabel = new JLabel(Utilities.getString("_equipos"));
        unitLabel.setFont(new java.awt.Font(fontDialog, java.awt.Font.PLAIN, 10));
        unitLabel.setHorizontalAlignment(SwingConstants.CENTER);


        tempPanel.add(this.minToLabel);
        tempPanel.add(ofLabel);
        tempPanel.add(this.descLabel);
        tempPanel.add(unitLabel);

        // Coloreado y logica de alineación
        this.minToLabel.setForeground(FONT_COLOR);
        ofLabel.setForeground(FONT_COLOR);
        typeLabel.setForeground(FONT_COLOR);
        this.descLabel.setForeground(FONT_COLOR);
        unitLabel.setForeground(FONT_COLOR);

        // formatea de acuerdo al tipo
        this.subTitlePanel.setLayout(new GridLayout(0, 1, 0, 0));
        this.subTitlePanel.add(typeLabel);
        this.subTitlePanel.add(tempPanel);
    }

    /**
     * Indica como se presentan los hijos, horizontal o vertical
     */
    public int getDirection() {
        return VERTICAL;
    }

    /**
     *
     * <pre>
     * POS:
     *   Actualiza la representacion de la maquina del panel, con su nombre y
     *   las cantidades de maquinas requeridas y contenidas
     *
     * </pre>
     */
    public void configure() {

        super.configure();


        // Both counts are refreshed on every configure(), because either one can change after
        // construction.
        this.minToLabel.setText(Integer.toString(this.ss.getMinToWork()));
        this.descLabel.setText(Integer.toString(this.ss.getChildCount()));


    }
}
