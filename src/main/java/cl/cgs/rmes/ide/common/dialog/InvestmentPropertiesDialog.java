/*
 * Edits the chain's investment data (cost, interest rate and years) through three spinners and
 * shows the resulting annual quote as the values change. The constructor takes the chain's own
 * Investment, builds the components and then loads the stored values into them. Every spinner
 * change builds a scratch Investment from the spinners to compute the quote, so the stored object
 * stays untouched while the user experiments. Only accept copies the three values into the stored
 * object and raises the workspace's modified flag; Close or the window close just dispose.
 */
package cl.cgs.rmes.ide.common.dialog;

import cl.cgs.rmes.common.Investment;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseActionListener;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Ventana de los datos de inversion de la cadena del espacio de trabajo: costo, tasa de interes
 * (en porcentaje) y años; muestra la cuota anual que resulta. Al aceptar los datos quedan en la
 * cadena y el espacio de trabajo queda marcado como modificado.
 */
public class InvestmentPropertiesDialog extends JDialog {

    private final Workspace ws;
    /**
     * The chain's own Investment object; only accept writes to it, and previews use copies built
     * by createInvestment.
     */
    private final Investment investment;
    private JSpinner spinnerCost;
    private JSpinner spinnerInterest;
    private JSpinner spinnerYears;
    private JLabel labelQuoteValue;

    public InvestmentPropertiesDialog(Window parent, Workspace ws) {
        super(parent, Utilities.getString("Inversion"), Dialog.ModalityType.APPLICATION_MODAL);
        this.ws = ws;
        this.investment = ws.getChain().getInvestmentData();
        // initComponents must run before initValues, because initValues sets the spinners it
        // creates and updateQuote writes into the quote label.
        initComponents();
        initValues();
        UtilitiesGUI.registerCloseKey(this, new ListenerDialogCloseActionListener(this));
    }

    private void initValues() {
        spinnerCost.setValue(investment.getCost());
        // The interest is stored as a fraction and edited as a percentage, so a stored 0.08 shows
        // as 8.0 in the spinner.
        spinnerInterest.setValue(investment.getInterest() * 100d);
        spinnerYears.setValue(investment.getYears());
        // Called directly because setting a spinner to the value it already holds (for example 0,
        // the initial value) fires no change event, which would leave the quote label empty.
        updateQuote();
    }

    /**
     * @return una inversion con los valores ingresados
     */
    private Investment createInvestment() {
        // Builds a fresh object from the spinners without touching the stored one; values are read
        // as Number because the cost and interest models hold doubles and the years model holds
        // integers.
        Investment inv = new Investment();
        inv.setCost(((Number) spinnerCost.getValue()).doubleValue());
        // Undoes the percentage shown in the spinner: 8.0 becomes 0.08.
        inv.setInterest(((Number) spinnerInterest.getValue()).doubleValue() / 100d);
        inv.setYears(((Number) spinnerYears.getValue()).intValue());
        return inv;
    }

    private void updateQuote() {
        // Groups thousands and keeps two decimals, so a quote of 12345.678 shows as 12,345.68,
        // with separators from the default locale.
        labelQuoteValue.setText(new DecimalFormat("#,##0.00").format(createInvestment().getQuote()));
    }

    public void showMe() {
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    private void accept() {
        Investment inv = createInvestment();
        // The values are copied into the existing object rather than replacing it, so anything
        // already holding the chain's Investment sees the new data.
        investment.setCost(inv.getCost());
        investment.setInterest(inv.getInterest());
        investment.setYears(inv.getYears());
        ws.raiseModifiedFlag();
        dispose();
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // The ranges keep every value non-negative: cost steps by 1000, interest goes from 0 to
        // 1000 percent in steps of 0.5, and years run from 0 to 1000.
        spinnerCost = new JSpinner(new SpinnerNumberModel(0d, 0d, Double.MAX_VALUE, 1000d));
        spinnerInterest = new JSpinner(new SpinnerNumberModel(0d, 0d, 1000d, 0.5d));
        spinnerYears = new JSpinner(new SpinnerNumberModel(0, 0, 1000, 1));
        labelQuoteValue = new JLabel();
        // One listener is shared by the three spinners, so a change in any of them recomputes the
        // quote.
        ChangeListener listener = new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                updateQuote();
            }
        };
        spinnerCost.addChangeListener(listener);
        spinnerInterest.addChangeListener(listener);
        spinnerYears.addChangeListener(listener);

        // Four rows of label and editor, the last row holding the computed quote.
        JPanel panelCenter = new JPanel(new GridLayout(4, 2, 5, 5));
        panelCenter.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Inversion")));
        panelCenter.add(new JLabel(Keys.get("Costo")));
        panelCenter.add(spinnerCost);
        panelCenter.add(new JLabel(Keys.get("Interes") + " [%]"));
        panelCenter.add(spinnerInterest);
        panelCenter.add(new JLabel(Keys.get("Anhos")));
        panelCenter.add(spinnerYears);
        panelCenter.add(new JLabel(Keys.get("Cuota")));
        panelCenter.add(labelQuoteValue);

        JButton buttonOk = new JButton(Keys.Aceptar);
        buttonOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                accept();
            }
        });
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Closes without copying anything, so the chain keeps its previous investment
                // data.
                dispose();
            }
        });
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelButtons.add(buttonOk);
        panelButtons.add(buttonClose);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panelCenter, BorderLayout.CENTER);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
    }
}
