/*
 * A RepositoriesLoader that does nothing when asked to load, leaving the workspace's repositories
 * as they are.
 */
package cl.cgs.rmes.main.storage;

import cl.cgs.rmes.common.Workspace;
import cl.garvonix.odb.core.ODBException;

import java.io.File;
import java.io.IOException;

public class OdbRepositoriesLoader implements RepositoriesLoader {

    @Override
    public void loadRepositories(File projectDir, Workspace ws) throws IOException, ODBException {
    }
}
