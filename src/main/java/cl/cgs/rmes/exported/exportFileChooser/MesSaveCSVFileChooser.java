/*
 * Save dialog whose only filter is a csv one; unlike its sibling dialogs, it adds the filter
 * without selecting it explicitly.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import java.awt.Component;

import org.apache.log4j.Logger;

public class MesSaveCSVFileChooser extends MesSaveFileChooser {

    private Logger logger = Logger.getLogger(MesSaveCSVFileChooser.class.getSimpleName());
    public static int CSV = 1;

    public MesSaveCSVFileChooser(Component parent) {
        super(parent);
        this.addFileFilter(FileFilterFactory.getCsvFilter());
    }
}
