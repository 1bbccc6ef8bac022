/*
 * A modal dialog hosts an AUUEPanelPlotSeriesSelectionPanel and hands its selection back to the
 * caller. The constructor creates the buttons, replaces their placeholder texts, and adds the
 * selection panel. The caller invokes showMe, which blocks until the dialog is disposed, then
 * reads isOk and getSeries. Accepting rejects an empty selection and asks for confirmation above
 * 60 series. Closing by button or window leaves ok false and series null.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Plot series selection dialog.
 */
public class AUUEPanelPlotSeriesSelectionDialog extends JDialog {
	
	/**
	 * The confirmation appears only when the selection is larger than this, so 61 series prompt
	 * and 60 do not.
	 */
	private static final int THRESHOLD_SERIES = 60;

	/** Parent. */
	private final Window window;
    /** context. */
	private final AUUEContext context; 
	
    /** Panel with data. */
    private AUUEPanelPlotSeriesSelectionPanel panel;

    /** Ok Flag */
    private boolean ok = false;

    /** Selected series for plotting */
    private List<AUUEPlotSerie> series = null;

    /*
     * UI Controls
     */
    private JButton buttonClose;
    private JButton buttonOk;
    private JPanel panelButtons;
    private JPanel panelCenter;

    /**
     * Constructor
     * @param window Parent.
     * @param context context.
     */
    public AUUEPanelPlotSeriesSelectionDialog(Window window, AUUEContext context) {
        // Application modality makes setVisible in showMe block until dispose is called.
        super(window, Keys.get("Graficar"), Dialog.ModalityType.APPLICATION_MODAL);
        this.window = window;
        this.context = context;
        // Buttons must exist before initI18NResources sets their texts, and the panel is added
        // last into panelCenter.
        initComponents();
        initI18NResources();
        initValues();
    }

    /**
     * Initializes internationalization resources.
     */
    private void initI18NResources() {
        buttonOk.setText(Keys.Aceptar);
        buttonClose.setText(Keys.Cerrar);
    }

    /**
     * Initializes values.
     */
    private void initValues() {
        panel = new AUUEPanelPlotSeriesSelectionPanel(this, context);
        panelCenter.add(panel);
    }

    /**
     * Shows me.
     */
    public void showMe() {
        // The fixed 900x600 size overrides the size from pack, and a null relative component
        // centres the dialog on screen.
        setSize(900, 600);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Returns ok flag.
     * @return ok
     */
    public boolean isOk() {
        // True only after OK accepted a non-empty selection, including the confirmation when one
        // is asked.
        return ok;
    }

    /**
     * Returns selected series.
     * @return series
     */
    public List<AUUEPlotSerie> getSeries() {
        // Null unless OK accepted a selection.
        return series;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        panelCenter = new JPanel();
        panelButtons = new JPanel();
        buttonOk = new JButton();
        buttonClose = new JButton();

        // Closing from the window frame leaves ok false and series null.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.LINE_AXIS));
        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonOk.setText("<Aceptar>");  // NOI18N
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });

        panelButtons.add(buttonOk);

        buttonClose.setText("<Cerrar>"); // NOI18N
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });

        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        // Cancels explicitly, so callers see the same result as closing the window.
        ok = false;
        series = null;
        dispose();
    }

    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {
        List<AUUEPlotSerie> selected = panel.getSeries();
        // An empty selection shows a warning and keeps the dialog open.
        if(selected.isEmpty()) {
            Utilities.showWarn(window, Keys.get("Sin_series_a_graficar"));
            return;
        }

        // Check if series are too many
        boolean go = true;
        // With 61 or more series the user must confirm; answering No returns with the dialog still
        // open and the state unchanged.
        if (selected.size() > THRESHOLD_SERIES) {
        	String msg = new StringBuilder()
        	.append(Keys.get("Cantidad_de_series_a_graficar"))
        	.append(": ")
        	.append(selected.size())
        	.append(".\n")
        	.append(Keys.get("Se_recomienda_no_superar"))
        	.append(": ")
        	.append(THRESHOLD_SERIES)
        	.append(".\n\n")
        	.append(Keys.get("El_proceso_puede_volverse_lento_y_el_grafico_podria_ser_dificil_de_interpretar"))
        	.append(".\n")
        	.append(Keys.get("Desea_continuar?"))
        	.toString();
        	go = Utilities.showYesNoQuestion(UtilitiesGUI.findWindow(this), msg)
        	== JOptionPane.YES_OPTION;
        }

        // Only a confirmed or small enough selection is stored and closes the dialog, which
        // releases the blocked showMe caller.
        if(go) {
        ok = true;
        series = selected;
        dispose();
        }
    }

}
