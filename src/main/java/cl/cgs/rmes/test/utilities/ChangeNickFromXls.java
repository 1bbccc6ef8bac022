/*
 * Renames subsystem nicknames in a stored workspace using an old-to-new table read from the first
 * sheet of an Excel workbook. process sets up plugins, a main form and a workspace, loads the
 * file, and builds the table with processXsl. It then walks the subsystem tree with a visitor that
 * changes only nicknames found as keys, and saves back to the same file. Names and nicknames
 * absent from the table are not touched.
 */
package cl.cgs.rmes.test.utilities;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.propagationRf.IMesNodeVisitor;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.main.storage.StorageOdb;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginsProperties;
import cl.cgs.rmes.resources.Utilities;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

public class ChangeNickFromXls {

    /**
     * The workspace is loaded before the workbook is read. A failure in either step prints the
     * exception and skips the save, so the workspace file is only rewritten after the whole table
     * was read and the tree walked.
     */
    public void process(File rmesFile, File xslFile) {
        MainSystem ms = MainSystem.getInstance();
        MainForm mf = null;
        try {
            initPlugins();
            mf = new MainForm();
            ms.setMainForm(mf);
            ms.createWorkspace();

            StorageOdb storage = StorageOdb.getInstance();
            Workspace realWs = storage.createWorkspace(rmesFile);
            Subsystem realRoot = realWs.getChain().getRootSubsystem();

            Map<String, String> oldToNew = processXsl(xslFile);
            realRoot.preOrden(new ChangeNickFromXslVisitor(oldToNew));
            storage.save(rmesFile, realWs);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mf.dispose();
        }
    }

    private void initPlugins() throws PluginException {
        PluginsProperties props = new PluginsProperties();
        props.setJarsPath(Utilities.getString("Plugins"));
        props.setMainInterface("cl.cgeconsultores.mes.main.plugins.PluginInterface");
        PluginCentral.init(props);
    }

    /**
     * Reads every row of sheet 0, taking column index 1 as the old nickname and column index 2 as
     * the new one. Column 0 is ignored, and a header row, if present, is read like any other.
     * Example: a row ("7", "M1", "MB-01") maps "M1" to "MB-01". When an old nickname repeats, put
     * keeps the later row's value.
     */
    private Map<String, String> processXsl(File xslFile) throws IOException, BiffException {
        Map<String, String> oldToNew = new HashMap<String, String>();

        Workbook workbook = Workbook.getWorkbook(xslFile);
        Sheet excelSheet = workbook.getSheet(0);
        int rows = excelSheet.getRows();
        excelSheet.getColumns();
        // Rows are counted from index 0, so the first sheet row is included.
        for (int i=0; i<rows; i++) {
            String oldNick = excelSheet.getCell(1, i).getContents();
            String newNick = excelSheet.getCell(2, i).getContents();
            oldToNew.put(oldNick, newNick);
        }
        return oldToNew;
    }

    /**
     * Typed on Subsystem, so visit receives subsystems directly and needs no instanceof check.
     */
    private class ChangeNickFromXslVisitor implements IMesNodeVisitor<Subsystem> {

        private Map<String, String> oldToNew;

        ChangeNickFromXslVisitor(Map<String, String> oldToNew) {
            this.oldToNew = oldToNew;
        }

        @Override
        public void visit(Subsystem ss) {
            String oldNick = ss.getNickname();
            // get returns null for a nickname not in the table, and that subsystem keeps its
            // current nickname.
            String newNick = oldToNew.get(oldNick);
            if (newNick != null) {
                ss.setNickname(newNick);
            }
        }

    }

    public static void main(String[] args) {
        ChangeNickFromXls changeNick = new ChangeNickFromXls();
        File rmesFile = new File("C:\\Users\\user\\Desktop\\Diagramacion Ejemplo.rmes");
        File xslFile = new File("C:\\Users\\user\\Desktop\\Lista MB.xls");
        changeNick.process(rmesFile, xslFile);
    }
}
