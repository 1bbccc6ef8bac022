/*
 * Generates the JavaHelp files for a help structure in its root folder: map.jhm, toc.xml,
 * index.xml, a run_jhindexer.bat script and the help.hs helpset. create runs the checker first, so
 * nothing is written if validation fails. Each step then walks the node tree from the root: the
 * map and the index list every node, the table of contents nests them, and the helpset ties the
 * other files together by name. I/O errors are rethrown unchecked.
 */
package cl.cgs.rmes.help;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HelpCreator {

    private IHelpStructure structure;

    public HelpCreator(IHelpStructure structure) {
        this.structure = structure;
    }

    /**
     * Checking must come first; the writers are independent of each other, but help.hs refers to
     * map.jhm, toc.xml and index.xml by name, so a failure midway leaves a partial set of files.
     */
    public void create() {
        HelpChecker.check(structure);
        createMap();
        createToc();
        createIndex();
        createJhindexerRunner();
        createHelp();
    }

    /**
     * Writes map.jhm in the platform default charset, overwriting any existing file, with one
     * mapID per node that links its target to its url.
     */
    private void createMap() {
        FileWriter writer = null;
        try {
            File parent = structure.getRootFolder();
            File file = new File(parent, "map.jhm");
            writer = new FileWriter(file);

            writer.append("<!DOCTYPE map PUBLIC \"-//Sun Microsystems Inc.//DTD JavaHelp Map Version 2.0//EN\" \"http://java.sun.com/products/javahelp/map_2_0.dtd\">\n");
            writer.append("<map version=\"1.0\">\n");

            IHelpNode node = structure.getRootNode();
            createEntryMap(node, writer);

            writer.append("</map>\n");

        } catch (IOException ex) {
            throw new RuntimeException(ex);
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * Pre-order walk: a node's entry is written before its children's, and inner nodes get entries
     * too, so every target in the tree is mapped.
     */
    private void createEntryMap(IHelpNode node, FileWriter writer) throws IOException {
        writer.append("\t<mapID target=\"" + node.getTarget() + "\" url=\"" + node.getUrl() + "\" />\n");

        if (!node.isLeaf()) {
            List<IHelpNode> childs = node.getChilds();
            for (IHelpNode child : childs) {
                createEntryMap(child, writer);
            }
        }
    }

    /**
     * Writes toc.xml in ISO-8859-1, matching its XML declaration, with the root node as the single
     * top-level item.
     */
    private void createToc() {
        FileWriter writer = null;
        try {
            File parent = structure.getRootFolder();
            File file = new File(parent, "toc.xml");
            writer = new FileWriter(file, StandardCharsets.ISO_8859_1);

            writer.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
            writer.append("<toc version=\"1.0\">\n");

            IHelpNode node = structure.getRootNode();
            createTocTree(node, writer, "\t");

            writer.append("</toc>\n");

        } catch (IOException ex) {
            throw new RuntimeException(ex);
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * Leaves become self-closing tocitem elements, while inner nodes open an element, recurse with
     * one more tab and then close it. Example: a root with two leaf children gives a one-tab
     * opening tag, two leaf lines at two tabs, and a one-tab closing tag.
     */
    private void createTocTree(IHelpNode node, FileWriter writer, String tabLevel) throws IOException {
        if (node.isLeaf()) {
            writer.append(tabLevel + "<tocitem text=\"" + node.getTitle() + "\" target=\"" + node.getTarget() + "\" />\n");

        } else {
            writer.append(tabLevel + "<tocitem text=\"" + node.getTitle() + "\" target=\"" + node.getTarget() + "\">\n");

            List<IHelpNode> childs = node.getChilds();
            for (IHelpNode child : childs) {
                createTocTree(child, writer, tabLevel + "\t");
            }

            writer.append(tabLevel + "</tocitem>\n");
        }
    }

    /**
     * Writes index.xml as a flat list of every node, root included, sorted by title. The list is
     * built before the file is opened, so a null title throwing in the comparator leaves no
     * partial index file.
     */
    private void createIndex() {

        IHelpNode node = structure.getRootNode();

        List<IHelpNode> ordererList = new ArrayList<IHelpNode>();
        TitleComparator comparator = TitleComparator.getInstance();
        createOrdererIndex(node, ordererList, comparator);

        FileWriter writer = null;
        try {
            File parent = structure.getRootFolder();
            File file = new File(parent, "index.xml");
            writer = new FileWriter(file, StandardCharsets.ISO_8859_1);

            writer.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>\n");
            writer.append("<!DOCTYPE index PUBLIC \"-//Sun Microsystems Inc.//DTD JavaHelp Index Version 1.0//EN\" \"http://java.sun.com/products/javahelp/index_1_0.dtd\">\n");
            writer.append("<index version=\"1.0\">\n");

            for (IHelpNode helpNode : ordererList) {
                writer.append("\t<indexitem target=\"" + helpNode.getTarget() + "\" text=\"" + helpNode.getTitle() + "\"  />\n");
            }

            writer.append("</index>\n");

        } catch (IOException ex) {
            throw new RuntimeException(ex);
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * Insertion sort over a pre-order walk: each node goes where binarySearch points, so the list
     * stays sorted by title after every insert, which binarySearch requires. Nodes with equal
     * titles end up next to each other, in no fixed order among themselves.
     */
    private void createOrdererIndex(IHelpNode node, List<IHelpNode> ordererList, TitleComparator comparator) {

        int index = Collections.binarySearch(ordererList, node, comparator);
        if (index < 0) {
            // Devuelve (- [indice_insercion] - 1)
            // Entonces al index habria que darle vuelta
            index = -index - 1;
        }
        // Example: with titles [A, C] and a node titled B, binarySearch returns -2, giving index 1
        // and the list [A, B, C]; when a matching title is found, the node is inserted just before
        // that match.
        ordererList.add(index, node);

        if (!node.isLeaf()) {
            List<IHelpNode> childs = node.getChilds();
            for (IHelpNode child : childs) {
                createOrdererIndex(child, ordererList, comparator);
            }
        }
    }

    /**
     * Writes a batch script that runs the indexer jar by its absolute path, quoted so that spaces
     * survive, on the folder html. That argument is relative to the script's working directory,
     * and the checker only guarantees the html folder's name, not where it sits.
     */
    private void createJhindexerRunner() {
        FileWriter writer = null;
        try {
            File parent = structure.getRootFolder();
            File file = new File(parent, "run_jhindexer.bat");
            writer = new FileWriter(file);
            String jhindexerPath = structure.getJhindexerJar().getAbsolutePath();
            writer.append("java -jar \"" + jhindexerPath + "\" html\n");
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }

    }

    /**
     * Writes help.hs, which names the map, toc and index files written above, sets the home page
     * to the root node's target, and adds a search view.
     */
    private void createHelp() {
        FileWriter writer = null;
        try {
            File parent = structure.getRootFolder();
            File file = new File(parent, "help.hs");
            writer = new FileWriter(file);

            writer.append("<?xml version=\"1.0\" encoding='ISO-8859-1' ?>\n");
            writer.append("<!DOCTYPE helpset PUBLIC \"-//Sun Microsystems Inc.//DTD JavaHelp HelpSet Version 1.0//EN\" \"http://java.sun.com/products/javahelp/helpset_1_0.dtd\">\n");
            writer.append("<helpset version=\"1.0\">\n");
            writer.append("\t<title>Ayuda</title>\n");
            writer.append("\n");
            writer.append("\t<maps>\n");
            writer.append("\t\t<homeID>" + structure.getRootNode().getTarget() + "</homeID>\n");
            writer.append("\t\t<mapref location=\"map.jhm\"/>\n");
            writer.append("\t</maps>\n");
            writer.append("\n");
            writer.append("\t<view>\n");
            writer.append("\t\t<name>Tabla Contenidos</name>\n");
            writer.append("\t\t<label>Tabla de contenidos</label>\n");
            writer.append("\t\t<type>javax.help.TOCView</type>\n");
            writer.append("\t\t<data>toc.xml</data>\n");
            writer.append("\t</view>\n");
            writer.append("\n");
            writer.append("\t<view>\n");
            writer.append("\t\t<name>Indice</name>\n");
            writer.append("\t\t<label>Indice</label>\n");
            writer.append("\t\t<type>javax.help.IndexView</type>\n");
            writer.append("\t\t<data>index.xml</data>\n");
            writer.append("\t</view>\n");
            writer.append("\n");
            writer.append("\t<view>\n");
            writer.append("\t\t<name>Buscar</name>\n");
            writer.append("\t\t<label>Buscar</label>\n");
            writer.append("\t\t<type>javax.help.SearchView</type>\n");
            // JavaHelpSearch is the folder the JavaHelp indexer writes its search database to by
            // default, so the search view reads what the runner script produces.
            writer.append("\t\t<data engine=\"com.sun.java.help.search.DefaultSearchEngine\">\n");
            writer.append("\t\t\tJavaHelpSearch\n");
            writer.append("\t\t</data>\n");
            writer.append("\t</view>\n");
            writer.append("\n");
            writer.append("</helpset>\n");
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }
    }
}
