/*
 * A RepositoriesLoader whose loadRepositories returns at once, reading nothing from the file and
 * leaving the workspace's repositories untouched.
 */
package cl.cgs.rmes.main.storage;

import cl.cgs.rmes.common.Workspace;
import cl.garvonix.odb.core.ODBException;

import java.io.File;
import java.io.IOException;

public class DatabaseRepositoriesLoader implements RepositoriesLoader {

    @Override
    public void loadRepositories(File file, Workspace ws) throws IOException, ODBException {

    }
}
