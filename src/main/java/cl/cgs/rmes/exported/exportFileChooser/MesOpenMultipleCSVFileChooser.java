/*
 * Multi-selection open chooser preset with the CSV filter from FileFilterFactory and exposed
 * publicly outside the package.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import java.awt.Component;

public class MesOpenMultipleCSVFileChooser extends MesOpenMultipleFileChooser {

  public MesOpenMultipleCSVFileChooser(final Component parent) {
    super(parent);
    addFileFilter(FileFilterFactory.getCsvFilter());
  }

}
