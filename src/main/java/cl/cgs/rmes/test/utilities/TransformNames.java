/*
 * Rewrites every subsystem name in a stored workspace into title case and saves the result as a
 * new file. main opens a .rmes file under the testing directory through StorageOdb and walks the
 * root subsystem in pre-order with this visitor. It then saves to the same base name with "V2"
 * appended, so the input file is left as it was. Any open, visit or save failure is logged rather
 * than rethrown.
 */
package cl.cgs.rmes.test.utilities;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.main.storage.RMESOpenFileException;
import cl.cgs.rmes.main.storage.RMESSaveFileException;
import cl.cgs.rmes.main.storage.StorageOdb;

import java.io.File;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

class TransformNames implements IMesNodeSafeVisitor<IMesNode>{
    
    private static Logger log = Logger.getLogger(TransformNames.class);
    
    /**
     * Splits on single spaces, so runs of spaces collapse to one while tabs stay inside words.
     * Each word gets its first character upper-cased and the rest lower-cased, e.g. "BELT feeder
     * TWO" becomes "Belt Feeder Two".
     */
    private String transformName(String name){
        String returnName = "";
        String newName = "";
        String firstLetter="";
        String lastLetters="";
        
        StringTokenizer stk = new StringTokenizer(name," ");
        while(stk.hasMoreTokens()){
            newName = stk.nextToken();
            firstLetter = newName.substring(0, 1);
            lastLetters = newName.substring(1);
            
            returnName+=(firstLetter.toUpperCase()+lastLetters.toLowerCase())+" ";
        }
        return returnName.trim();
    }

    @Override
    public void visit(IMesNode node) throws VisitException {
        // Every node visited is assumed to be a Subsystem; any other node type would fail this
        // cast.
        Subsystem ss = (Subsystem) node;
        
        String newName = transformName(ss.getName());
        if (ss instanceof Equipment) {
            Equipment equipment = (Equipment) ss;
            equipment.setName(newName);
        } else {
            ss.setName(newName);
        }
    }
    
    public static void main(String[] args) {
        File file;
        File newFile;
        try {
            String filePath = TestUtilities.pathToTesting()+"mejillones/";
            String nombreArchivo = "";
            
            file = new File(filePath + nombreArchivo+".rmes");
            newFile = new File(filePath + nombreArchivo+"V2.rmes");
            
            Workspace ws = StorageOdb.getInstance().createWorkspace(file);
            ws.getChain().getRootSubsystem().preOrdenSafe(new TransformNames());
            StorageOdb.getInstance().save(newFile, ws);
        } catch (VisitException ex) {
            log.error(ex);
        } catch (RMESSaveFileException ex) {
            log.error(ex);
        } catch (RMESOpenFileException ex) {
            log.error(ex);
        }
    }

}
