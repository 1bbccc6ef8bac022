/*
 * Supplies the help tree root, output and html folders, and the indexer jar.
 */
package cl.cgs.rmes.help;

import java.io.File;

public interface IHelpStructure {

    public IHelpNode getRootNode();

    public File getRootFolder();

    public File getHtmlFolder();

    public File getJhindexerJar();
}
