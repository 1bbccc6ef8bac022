/*
 * Validates a help structure before any files are generated. The root folder, an html folder named
 * exactly html, and the indexer jar must all exist. The node tree is then walked depth-first,
 * checking that each target is unique and that each url resolves to an existing file. Any failure
 * throws a RuntimeException that names the problem.
 */
package cl.cgs.rmes.help;

import java.io.File;
import java.util.List;
import java.util.TreeSet;

public class HelpChecker {

    /**
     * Targets seen so far, shared across the recursive walk and cleared at the start of each
     * check, so duplicates are only detected within one tree.
     */
    private static TreeSet<String> targets = new TreeSet<String>();

    public static void check(IHelpStructure structure) {

        targets.clear();

        File rootFolder = structure.getRootFolder();
        if (!rootFolder.exists()) {
            throw new RuntimeException("Recurso no encontrado: " + rootFolder.getAbsolutePath());
        }

        // Verifica el directorio html
        File htmlFolder = structure.getHtmlFolder();
        if (!htmlFolder.exists()) {
            throw new RuntimeException("Recurso no encontrado: " + htmlFolder.getAbsolutePath());
        }
        // This is a case-sensitive exact match, so names such as Html or html2 are rejected.
        if (htmlFolder.getName().compareTo("html") != 0) {
            throw new RuntimeException("El directorio HTML debe llamarse 'html'");
        }

        // Verifica el jar de jhindexer
        File jhindexerJar = structure.getJhindexerJar();
        if (!jhindexerJar.exists()) {
            throw new RuntimeException("Recurso no encontrado: " + jhindexerJar.getAbsolutePath());
        }

        // Verifica el arbol de ayuda
        IHelpNode node = structure.getRootNode();
        checkTree(node, structure.getRootFolder());
    }

    private static void checkTree(IHelpNode node, File rootFolder) {

        // verifica que el target sea unico
        String target = node.getTarget();
        if (targets.contains(target)) {
            throw new RuntimeException("Target duplicado: " + target);
        }
        targets.add(target);

        // verifica que el html exista
        String url = node.getUrl();
        // The url is resolved against the root folder, not the html folder, so pages kept under
        // html need that prefix in their url.
        File file = new File(rootFolder, url);
        if(!file.exists()) {
            throw new RuntimeException("Recurso no encontrado: " + file.getAbsolutePath());
        }

        // verifica los nodos descendientes si tiene
        if (!node.isLeaf()) {
            List<IHelpNode> childs = node.getChilds();
            for (IHelpNode child : childs) {
                checkTree(child, rootFolder);
            }
        }
    }
}
