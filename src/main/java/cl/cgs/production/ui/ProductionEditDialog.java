/*
 * Modal dialog for editing a date-to-production map as text, one "date;value" line per entry. The
 * constructor fills the text area from the input map in date order, using the reader's date format
 * and two decimals. Accept parses the text with RealProductionReader and closes; Cancel clears the
 * result. Callers call showMe, which blocks until the dialog is disposed, and then read isOk and
 * getRealProduction.
 */
package cl.cgs.production.ui;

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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class ProductionEditDialog extends JDialog {
  
  private JTextArea textarea;
  
  private RealProductionReader reader;
  
  /**
   * Becomes true only after the text parses without error in okAction.
   */
  private boolean ok = false;
  
  /**
   * Null until a successful Accept, and set back to null by Cancel.
   */
  private Map<Date, Double> productionMap;
  
  public ProductionEditDialog(Window window, Map<Date, Double> inputMap) {
    // Application modality blocks the other windows, and makes setVisible(true) in showMe return
    // only after dispose.
    super(window, Keys.Editar, Dialog.ModalityType.APPLICATION_MODAL);
    Container content = this.getContentPane();
    content.setLayout(new BorderLayout());
    
    
    textarea = new JTextArea();
    JScrollPane scroll = new JScrollPane(textarea);
    scroll.setBorder(new TitledBorder(new EmptyBorder(10, 10, 10, 10), Keys.Metas));
    
    content.add(scroll, BorderLayout.CENTER);
    
    setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
    
    // Anonymous panel whose instance initializer builds the right-aligned row of help, Accept and
    // Cancel buttons.
    content.add(new JPanel() {

      {
        setLayout(new FlowLayout(FlowLayout.RIGHT));

        // Shows a plain message with sample lines of the expected date;value text.
        add(new JButton(new SimpleAction("?") {

          @Override
          public void actionPerformed(ActionEvent e) {
            JPanel panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
            panel.add(new JLabel("Ejemplo Formato de entrada: "));
            panel.add(new JLabel(" "));
            
            panel.add(new JLabel("  01-01-2017;100.300,05"));
            panel.add(new JLabel("  02-01-2017;200.200,32"));
            panel.add(new JLabel("  03-01-2017;300.100,40"));
            panel.add(new JLabel("  ..."));

            JOptionPane.showMessageDialog(null, panel, Keys.get("Ayuda"), JOptionPane.PLAIN_MESSAGE);

          }
        }));
        
        add(new JButton(new SimpleAction(Keys.Aceptar) {

          @Override
          public void actionPerformed(ActionEvent e) {
            okAction();
          }
        }));
        
        add(new JButton(new SimpleAction(Keys.Cancelar) {

          @Override
          public void actionPerformed(ActionEvent e) {
            closeAction();
          }
        }));
        
      }
      
    }, BorderLayout.SOUTH);
    
    // The reader is created before the text area is filled, because the lines are written with its
    // date format.
    reader = new RealProductionReader(this);
    
    // A null map leaves the text area empty; keys are sorted ascending, so the lines appear in
    // chronological order.
    if (inputMap != null) {
      StringBuilder sb = new StringBuilder();
      List<Date> dates = new ArrayList<Date>(inputMap.keySet());
      Collections.sort(dates);
      for (Date date : dates) {
        Double production = inputMap.get(date);
        
        sb.append(reader.getDateFormat().format(date));
        sb.append(";");
        sb.append(RmesNumberFormat.format(2, production));
        sb.append("\n");
      }
      textarea.setText(sb.toString());
    }
  }
  
  /**
   * Fixed 400x600 size, centered on screen; the call returns only after Accept or Cancel disposes
   * the dialog.
   */
  public void showMe() {
    setSize(400, 600);
    setLocationRelativeTo(null);
    setVisible(true);
  }
  
  public boolean isOk() {
    return ok;
  }
  
  public Map<Date, Double> getRealProduction() {
    return productionMap;
  }
  
  
  /**
   * On a ParseException a warning is shown and the dialog stays open with the text kept, leaving
   * ok and productionMap as they were.
   */
  private void okAction() {
    try {
      productionMap = reader.getRealProductionFromText(textarea.getText());
      ok = true;
      dispose();
    } catch (ParseException ex) {
      Utilities.showWarn(this, Keys.get("Datos_con_formato_erroneo"));
    }
  }
  
  /**
   * Clears the result, so a caller checking isOk sees a cancelled edit.
   */
  private void closeAction() {
    productionMap = null;
    ok = false;
    dispose();
  }
  
}
