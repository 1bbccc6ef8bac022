/*
 * Swing action that keeps the parent window and the shared production context it was constructed
 * with.
 */
package cl.cgs.production.ui;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ProductionCalculateAction extends AbstractAction {

  private Window window;
  private ProductionContext context;

  public ProductionCalculateAction(Window window, ProductionContext context) {
    super();
    this.window = window;
    this.context = context;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    throw new UnsupportedOperationException("Not supported yet.");
  }
  
}
