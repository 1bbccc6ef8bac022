/*
 * Modal editor for a date-to-value map, shown as one "dd-MM-yyyy;value" line per date in a text
 * area. The caller builds it with the current map, calls showMe, which blocks until the dialog is
 * disposed, and then reads isOk and getRealProduction. "Aceptar" parses the text through
 * ProductionCsvReader and keeps the dialog open with a warning if parsing fails. "Cerrar" discards
 * any result.
 */
package cl.cgs.production.model.manager;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class ProductionCsvDialogEditor
    extends JDialog
{
    private JTextArea textarea;

    private ProductionCsvReader reader;

    private boolean ok = false;

    /**
     * Set only by a successful parse. It is null after the dialog is closed without accepting.
     */
    private Map<Date, Double> productionMap;

    public ProductionCsvDialogEditor(final Window window, final Map<Date, Double> inputMap)
    {
        // APPLICATION_MODAL makes setVisible in showMe block the caller until okAction or
        // closeAction disposes the dialog.
        super(window, "Editar", Dialog.ModalityType.APPLICATION_MODAL);
        Container content = getContentPane();
        content.setLayout(new BorderLayout());

        textarea = new JTextArea();
        JScrollPane scroll = new JScrollPane(textarea);
        scroll.setBorder(new TitledBorder(new EmptyBorder(10, 10, 10, 10), "Metas"));
        content.add(scroll, BorderLayout.CENTER);

        // The anonymous panel's instance initializer builds the right-aligned button row: a help
        // button showing a sample input, accept, and close.
        content.add(new JPanel() {
            {
                setLayout(new FlowLayout(FlowLayout.RIGHT));
                
                add(new JButton(new SimpleAction("?") {

                    @Override
                    public void actionPerformed(ActionEvent ae)
                    {
                        JPanel panel = new JPanel();
                        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
                        panel.add(new JLabel("Ejemplo Formato de entrada: "));
                        panel.add(new JLabel(" "));
                        panel.add(new JLabel("  01-01-2000;100.11"));
                        panel.add(new JLabel("  02-01-2000;200.22"));
                        panel.add(new JLabel("  03-01-2000;300.33"));
                        panel.add(new JLabel("  ..."));
                        JOptionPane.showMessageDialog(null, panel, "Ayuda", JOptionPane.PLAIN_MESSAGE);
                    }
                }));
                
                add(new JButton(new SimpleAction("Aceptar") {

                    @Override
                    public void actionPerformed(ActionEvent ae)
                    {
                        okAction();
                    }
                }));

                add(new JButton(new SimpleAction("Cerrar") {

                    @Override
                    public void actionPerformed(ActionEvent ae)
                    {
                        closeAction();
                    }
                }));
            }
        }, BorderLayout.SOUTH);

        // The reader is created before the text is filled in because its date format is used to
        // write the keys. That way the text uses the same pattern the reader parses back.
        reader = new ProductionCsvReader(this);

        if (inputMap != null) {
            StringBuilder sb = new StringBuilder();
            List<Date> dates = new ArrayList<Date>(inputMap.keySet());
            // Sorting makes the lines appear in date order, since the map's own key order is not
            // used.
            Collections.sort(dates);
            for (Date date : dates) {
                Double production = inputMap.get(date);
                sb.append(reader.getDateFormat().format(date));
                sb.append(";");
                // Written with two decimals through RmesNumberFormat, matching the parse(2, ...)
                // call the reader uses when accepting.
                sb.append(RmesNumberFormat.format(2, production));
                sb.append("\n");
            }
            textarea.setText(sb.toString());
        }
        // Moves the caret to the start so the view opens on the first line rather than the end of
        // the inserted text.
        textarea.setCaretPosition(0);
    }

    public void showMe()
    {
        setSize(400, 600);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public boolean isOk()
    {
        return ok;
    }

    public Map<Date, Double> getRealProduction()
    {
        return productionMap;
    }

    private void okAction()
    {
        try {
            // ok is set only after the whole text parses. A ParseException skips both the flag and
            // dispose.
            productionMap = reader.getRealProductionFromText(textarea.getText());
            ok = true;
            dispose();
        }
        catch (ParseException ex) {
            Utilities.showWarn(this, Keys.get("Datos_con_formato_erroneo"));
        }
    }

    private void closeAction()
    {
        productionMap = null;
        ok = false;
        dispose();
    }
}
