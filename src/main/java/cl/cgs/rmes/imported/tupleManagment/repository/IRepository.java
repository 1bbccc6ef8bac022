/*
 * Defines a persistable store of tuple lists keyed by nickname, with a record of which nicknames
 * are in use. Nicknames map to tuples and file names, and they can be renamed, removed or listed
 * by index. A separate temporary tuple list can be held. Implementations also copy themselves
 * through duplicate and save to or load from a file.
 */
package cl.cgs.rmes.imported.tupleManagment.repository;

import cl.cgs.rmes.imported.Tuple;
import cl.garvonix.odb.core.ODBPersistent;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface IRepository extends ODBPersistent {
    public boolean isUsed();
    public void removeNickInUse(String nick);
    public void addNickInUse(String nick);

    public List<Tuple> getTuples(String nick);
    public void put(String nick, List<Tuple> tuples);

    public String getAlias();
    public List<String> getNicks();
    public String getFilename(String nick);

    public void remove(String nick);
    public void updateNick(String oldNick, String newNick);

    public Repository duplicate();

    public List<Tuple> getAllTuples();

    public List<Tuple> getTempTuplas();
    public void setTempTuples(List<Tuple> tuples);

    public boolean isEmpty();
    public int size();
    public String getNick(int index);
    public void persistOnFile(File archivo) throws IOException ;
    public void restoreFromFile(File archivo) throws IOException;

    public List<String> getNicksInUse();
}
