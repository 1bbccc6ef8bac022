package cl.cgs.rmes.display;

import cl.cgs.rmes.common.MultipleMachine;
import cl.cgs.rmes.common.Subsystem;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Panel de maquinas multiples en paralelo
 */
public class ExpandedParallelMachineDisplay extends ExpandedMachineDisplay {
    

    /** Label para mostrar informacion del titulo */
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
    public ExpandedParallelMachineDisplay(DisplayPanel displayPanel, Subsystem ss, DisplayInterfaceModel model) {
          super(displayPanel,ss,model);
    
        // This runs after the base constructor has already called configure() and
        // setSelected(false), so the layout set here replaces the base layout, and setSelected is
        // called again.
        this.iconPanel.removeAll();
        this.iconPanel.setLayout(new GridLayout(1, 0, 5, 5));
        setSelected(false);
    }



    /**
     * Proporciona indicaciones de layout al panel
     *
     * @param rows,cantidad de filas de acuerdo a cantidad de maquinas incluidas
     * @param columns,cantidad de columnas de acuderdo a cantidad de maquinas incluidas
     */
    public void configureLayout(int rows, int columns) {
        // A rows value of 0 leaves this display unchanged; that is the horizontal request, or the
        // case of no children.
        if (rows != 0) {
            // solo si hay mas de nua xq columns 0 funcione como vertical
            this.iconPanel.setBorder(new LineBorder(Color.white, 5));
            this.iconPanel.setLayout(new GridLayout(rows, 0, 5, 5));
            // Each row is 80 pixels high, plus a 5-pixel gap around every row and 40 pixels for
            // the title. Example: 3 rows give 240 + 20 + 40 = 300.
            this.setSize(82, rows * 80 + 5 * (rows + 1) + 40);

            // When ss is not a MultipleMachine, the count label keeps its previous value.
            if(ss instanceof MultipleMachine){
              MultipleMachine mm = (MultipleMachine)ss;

            // actualiza label con la cantidad de subsistemas contenidos actualmente
            this.descLabel.setText("" + mm.getSubsystemsCount());
            }
        }
    }

    /**
     * Construye componentes graficos basicos (etiqueta "tipo" y descripcion
     * de cantidad de maquinas que contiene)
     */
    protected void initComponents() {

        super.initComponents();

        // configuracion standard de cabecera
        JLabel typeLabel = new JLabel(getModel().i18n("Paralelo"));
        typeLabel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        typeLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        typeLabel.setHorizontalAlignment(SwingConstants.CENTER);

        //tempPanel logica de descripcion (cantidad)
        JPanel tempPanel = new JPanel();
        tempPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        // cantidad de equipos contenidos
        int numberOf = 0;

        // This runs from the super constructor, before any field initializers of this class;
        // descLabel has none, so the value set here is kept.
        if (ss instanceof MultipleMachine) {
            MultipleMachine mm = (MultipleMachine) ss;
            numberOf = mm.getSubsystemsCount();
        }
        this.descLabel = new JLabel("" + numberOf);
        this.descLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        this.descLabel.setHorizontalAlignment(SwingConstants.CENTER);

        // debe tener el mismo formato de la otra label xq sino se "corren" ambas
        JLabel unitLabel = new JLabel(getModel().i18n("_equipos"));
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
    }

    /**
     * Indica como se presentan los hijos, horizontal o vertical
     */
    public int getDirection() {
        return VERTICAL;
    }
}
