/*
 * Backend service registered as PLANT that loads a properties file, opens the stored plant project
 * it names and prints the subsystem tree with one space of indent per level. serve reads
 * storage.dir and storage.plant and stops through check if either is missing. It then walks the
 * root subsystem in pre-order, computing each node's depth by climbing its parents.
 */
package cl.cgs.rmes.main.backend;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.storage.StorageManager;
import cl.cgs.rmes.storage.StorageManagerUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class RmesBackendServicePlant implements RmesBackendService {

    @Override
    public String getId() {
        return "PLANT";
    }

    @Override
    public void printHelp() {
        System.out.println(getId());
        System.out.println(getInfo());
        System.out.println("Modo de uso: java -jar project-rmes -s PLANT <FICHERO>");
        System.out.println();
        System.out.println("El FICHERO de configuracion debe contener los parametros para el servicio.");
    }

    @Override
    public String getInfo() {
        return "Imprime la estructura de la planta";
    }

    @Override
    public void serve(String filename) {
        try {
            File file = new File(filename);

            Properties p = new Properties();
            // A missing or unreadable file throws here and ends in the catch below, which only
            // prints the stack trace.
            p.load(new FileInputStream(file));

            String storageDir = p.getProperty("storage.dir");
            check("storage.dir", storageDir);

            String plantDir = p.getProperty("storage.plant");
            check("storage.plant", plantDir);

            StorageManager sm = new StorageManager(new File(storageDir));
            Workspace ws = StorageManagerUtils.openProject(sm, plantDir).getWorkspace();

            // Estructura
            Subsystem ssRoot = ws.getChain().getRootSubsystem();
            ssRoot.preOrden(new ISubsystemVisitor() {
                @Override
                public void visit(Subsystem node) {
                    int distance = getRootDistance(node);
                    // A new char array holds only '\0' characters, so replacing them gives that
                    // many spaces; depth 2 gives two spaces.
                    String indent = new String(new char[distance]).replace('\0', ' '); // space with length indent
                    System.out.println(indent + node.getName());
                }
            });
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Throws on a null value, so serve stops before opening storage; an empty string passes.
     */
    private void check(String key, String value) throws Exception {
        if (value == null) {
            throw new Exception("Parametro no encontrado: " + key);
        }
    }

    /**
     * Counts parent steps until isRoot: the root gives 0, its child 1 and a grandchild 2.
     */
    private int getRootDistance(Subsystem ss) {
        int distance = 0;

        Subsystem parent = ss;

        while (!parent.isRoot()) {
            distance++;
            parent = parent.getParent();
        }

        return distance;
    }
}
