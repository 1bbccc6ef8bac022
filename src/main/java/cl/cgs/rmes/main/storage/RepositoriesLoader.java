/*
 * Strategy that fills a restored workspace's repositories from a given file or directory.
 */
package cl.cgs.rmes.main.storage;

import cl.cgs.rmes.common.Workspace;
import cl.garvonix.odb.core.ODBException;

import java.io.File;
import java.io.IOException;

public interface RepositoriesLoader {
    
    public void loadRepositories(File file, Workspace ws) throws IOException, ODBException;
}
