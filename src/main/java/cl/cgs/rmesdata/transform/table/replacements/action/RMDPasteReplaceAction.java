/*
 * Pastes tab-separated text from the system clipboard into the replacement table. It inserts one
 * new model row per line, starting just below the current selection, and fills that row's cells
 * column by column.
 */
package cl.cgs.rmesdata.transform.table.replacements.action;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmesdata.transform.table.replacements.base.RMDReplaceTable;
import cl.cgs.rmesdata.transform.table.replacements.base.RMDReplaceTableModel;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

public class RMDPasteReplaceAction extends AbstractAction {

    private final RMDReplaceTable table;

    @Override
    public void actionPerformed(ActionEvent e) {
        Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            String ln = Utilities.getLineSeparator();
            String data = (String) cb.getData(DataFlavor.stringFlavor);
            // Lines are split on any of the common line endings, whatever the platform separator.
            String[] parse = data.split("\r\n|\r|\n|" + java.util.regex.Pattern.quote(ln));
            // Line i goes to row selectedRow + i + 1: with row 2 selected, three lines create rows
            // 3, 4 and 5; with no selection (-1) the first line lands at row 0.
            int numReplaces = parse.length;
            int row = table.getSelectedRow();
            for (int i = 0; i < numReplaces; i++) {
                String[] replace = parse[i].split("\t");
                ((RMDReplaceTableModel) table.getModel()).add(row + i + 1);
                for (int j = 0; j < replace.length; j++) {
                    // A cell holding a single dash is skipped, so the new row keeps its default
                    // value there; a value the table rejects is ignored, and the remaining cells
                    // are still filled.
                    if (!replace[j].equals("-")) {
                        try {
                            table.setValueAt(replace[j], row + i + 1, j);
                        } catch (Exception exc) {
                        }
                    }
                }

            }
        } catch (UnsupportedFlavorException | IOException ex) {
            // If the clipboard holds no text or cannot be read, the failure is logged before any
            // row is inserted.
            Logger.getLogger(RMDPasteReplaceAction.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public RMDPasteReplaceAction(String name, RMDReplaceTable table) {
        super(name);
        this.table = table;
    }
}
