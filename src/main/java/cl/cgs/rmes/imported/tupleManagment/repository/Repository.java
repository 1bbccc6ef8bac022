package cl.cgs.rmes.imported.tupleManagment.repository;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.RmesCsvTypeManager;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.exception.RmesRuntimeException;
import cl.garvonix.odb.binary.ODBBinaryElement;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

/**
 * Almacenador de datos de tuplas
 */
public class Repository implements IRepository {

    static final long serialVersionUID = 1L;
    static final Logger LOG = Logger.getLogger(Repository.class);

    /**
     * Nombre por defecto
     */
    public static final String DEFAULT_NAME = Utilities.getString("Repositorio") + "_";
    /**
     * Alias o nombre de usuario para reconocer el repositorio.
     */
    protected String alias;
    /**
     * Lista de Alias que lo estan utilizando
     */
    protected List<String> nicksInUse;
    /**
     * Lista de nicks
     */
    protected ArrayList<String> nicks;
    /**
     * La bd compuesta por un vector con cada equipo en una posición y otro vector con las tuplas asociadas al equipo.
     *
     *     <table border="1">
     *      <tr><td>Equipo_0</td><td>Tupla_0</td><td>Tupla_1</td><td>Tupla_2</td><td>Tupla_3</td></tr>
     *      <tr><td>Equipo_1</td><td>Tupla_0</td><td>Tupla_1</td><td>Tupla_2</td></tr>
     *      <tr><td>Equipo_1</td><td>Tupla_0</td><td>Tupla_1</td><td>Tupla_2</td></tr>
     *    </table>
     *
     */
    protected ArrayList<List<Tuple>> dataBase;

    private ArrayList<String> filenames;

    private List<Tuple> tempTuplas;

    /**
     * Constructor usado para recrear un objeto de RepositorioAEDB
     */
    public Repository() {
        // Every list stays null until restore or restoreFromFile fills it, so other methods fail
        // before that.
        super();
    }

    /**
     * Constructor usado para crear un objeto de RepositorioAEDB <p>
     *
     * @param alias El alias o nombre de usuario de la base de datos entregado por el usuario, obligatorio.
     */
    public Repository(String alias) {
        this.alias = alias;
        this.nicksInUse = new ArrayList<String>();
        this.nicks = new ArrayList<String>();
        this.dataBase = new ArrayList<List<Tuple>>();
    }

    /**
     * Retorna el alias
     *
     * @return Alias
     */
    @Override
    public String getAlias() {
        return alias;
    }

    /**
     * Setea el alias
     *
     * @param alias
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Agrega un arreglo de Iits relacionadas con nick
     *
     * @param nick
     * @param tuples
     *
     */
    public void setTuples(String nick, List<Tuple> tuples) {
        this.put(nick, tuples);
    }

     /**
     * Agrega un arreglo de Iits relacionadas con nick
     *
     * @param nick
     * @param tuples
     *
     */
    @Override
    public void put(String nick, List<Tuple> tuples) {
        // nicks, dataBase and filenames are parallel lists kept sorted by nick, which binarySearch
        // depends on. For nicks [A, C], putting B returns -2, so indice 1 and all lists insert at
        // position 1.
        int indice = Collections.binarySearch(nicks, nick);
        if (indice >= 0) {
            // An existing nick keeps its position and filename; only its tuple list is replaced.
            dataBase.set(indice, tuples);
        } else {
            indice = (-indice) - 1;
            nicks.add(indice, nick);
            dataBase.add(indice, tuples);
            // filenames exists only after restoreDatabase; a nick added later has no serial group,
            // so its filename is null.
            if (filenames != null) {
                filenames.add(indice, null);
            }
        }
    }

    /**
     * Obtiene un arreglo de las tuplas desde la bd con un nick especificado.
     *
     * @param nick
     * @param filterCharacters
     * @return un arreglo de tuplas del equipo <code>nick</code>
     */
    public List<Tuple> getTuples(String nick, boolean filterCharacters) {
        // Null or empty nicks are rejected before the search. Other lookups pass the nick straight
        // to binarySearch.
        if (nick == null || nick.isEmpty()) {
            throw new RuntimeException("Nickname nulo");
        }
        int indice = Collections.binarySearch(nicks, nick);
        if (indice >= 0) {
            // Returns the stored list itself, so changes to it change the repository. An unknown
            // nick gets a fresh empty list that is not stored.
            return dataBase.get(indice);
        }
        return new ArrayList<Tuple>(0);
    }

    /**
     * Obtiene un arreglo de las tuplas desde la bd con un nick especificado.
     *
     * @param nick
     * @return un arreglo de tuplas del equipo <code>nick</code>
     */
    @Override
    public List<Tuple> getTuples(String nick) {
        if (nick == null || nick.isEmpty()) {
            throw new RuntimeException("Nickname nulo");
        }
        int indice = Collections.binarySearch(nicks, nick);
        if (indice >= 0) {
            // Returns the stored list itself, not a copy. An unknown nick gets a new, unstored
            // empty list.
            return dataBase.get(indice);
        }
        return new ArrayList<Tuple>(0);
    }

    /**
     * Obtiene una lista con todas las tuplas desde la bd, concatenando los arreglos de cada equipo.
     *
     * @return Una lista con todas las tuplas desde la bd
     */
    @Override
    public List<Tuple> getAllTuples() {
        List<Tuple> iitVector = new ArrayList<Tuple>();
        Iterator<List<Tuple>> it = dataBase.iterator();
        while (it.hasNext()) {
            // Tuples come out grouped by nick in sorted nick order.
            iitVector.addAll(it.next());
        }
        return iitVector;
    }

    /**
     * Agrega un nick a la lista de nicks en uso
     *
     * @param nick Nick que lo usa
     */
    @Override
    public void addNickInUse(String nick) {
        // Each nick is listed at most once, so a single remove releases it.
        if (!nicksInUse.contains(nick)) {
            nicksInUse.add(nick);
        }
    }

    /**
     * Remueve un nick de la lista nicksEnUso
     *
     * @param nick
     */
    @Override
    public void removeNickInUse(String nick) {
        nicksInUse.remove(nick);
    }

    /**
     * Indica si alguien esta usando el repositorio
     *
     * @return
     */
    @Override
    public boolean isUsed() {
        return !nicksInUse.isEmpty();
    }

    /**
     * Obtiene los nicks que lo tienen en uso
     *
     * @return
     */
    @Override
    public List<String> getNicksInUse() {
        // This is the live list, so callers' changes affect isUsed.
        return nicksInUse;
    }

    /**
     * Obtiene un contador de equipos en la DB
     *
     * @return Tamaño de la bd, equivalente al total de equipos
     */
    public int getTotalSubsystemCount() {
        return dataBase.size();
    }

    /**
     * Genera un contador de los equipos con tuplas en su arreglo en la bd
     *
     * @return Total de equipos con tuplas
     */
    public int getSubsystemWithDataCount() {
        int cont = 0;

        Iterator<List<Tuple>> it = dataBase.iterator();
        while (it.hasNext()) {
            List<Tuple> tuples = it.next();
            // Nicks whose tuple list is empty are not counted.
            if (!tuples.isEmpty()) {
                cont++;

            }
        }
        return cont;
    }

    /**
     * Obtiene un contador de tuplas guardadas en la bd
     *
     * @return total de tuplas en la bd, la suma de los tamaños de cada arreglo.
     */
    public int getDetentionCount() {
        int count = 0;
        Iterator<List<Tuple>> it = dataBase.iterator();
        while (it.hasNext()) {
            count += it.next().size();
        }
        return count;
    }

    /**
     * Genera un duplicado de la instancia . Utilizado para copiar los datos desde un arreglo a otro sin modificar el
     * anterior
     *
     * @return
     */
    @Override
    public Repository duplicate() {
        // Each tuple is duplicated, so changes to the copy do not reach this repository.
        // Filenames, nicks in use and temporary tuples are not carried over.
        Repository dupRep = new Repository(alias);
        for (int i = 0, n = nicks.size(); i < n; i++) {
            String nick = nicks.get(i);
            List<Tuple> tuples = dataBase.get(i);
            List<Tuple> dupTuples = new ArrayList<Tuple>();
            for (Tuple iit : tuples) {
                dupTuples.add(iit.duplicate());
            }
            dupRep.put(nick, dupTuples);
        }
        return dupRep;
    }

    /**
     * Obtiene el alias
     *
     * @return El alias
     */
    @Override
    public String toString() {
        return alias;
    }

    /**
     * Persiste el objeto
     *
     * @param ctx
     * @return
     * @throws ODBException
     */
    public ODBElement persist(ODBContext ctx) throws ODBException {
        ODBElement e = ctx.createElement(getDescriptorName());
        e.setAttribute("alias", alias);

        e.addGroup("nicksInUse", "nick", nicksInUse, ctx, String.class);

        // A binary element stores only the nick names. The tuples go to the zip written by
        // persistOnFile and are read back by restoreFromFile.
        if (e instanceof ODBBinaryElement) {
            ODBBinaryElement element = (ODBBinaryElement) e;
            element.addGroup("nicks", "nick", nicks, ctx, String.class);
        } else {
            // Other element types store each nick's tuples as a serial reference group, together
            // with the list of nicks.
            persistDatabase(e, ctx);
        }
        return e;
    }

    /**
     * Persiste el repositorio en un archivo zip y genera un respaldo csv junto a él
     *
     * @param fileRepo
     * @throws IOException
     */
    @Override
    public void persistOnFile(File fileRepo) throws IOException {
        /*
         * Formato ZIP
         */
        try (ZipOutputStream stream = new ZipOutputStream(new FileOutputStream(fileRepo))) {
            for (int i = 0, n = nicks.size(); i < n; i++) {
                String nick = nicks.get(i);
                // Each nick becomes one entry holding its serialized tuple list, in nicks order.
                stream.putNextEntry(new ZipEntry(nick));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                try (ObjectOutputStream oos = new ObjectOutputStream(baos)) {
                    oos.writeObject(dataBase.get(i));
                }
                stream.write(baos.toByteArray());
                stream.closeEntry();
            }
        }
        /*
         * Formato CSV
         */
        RmesCsvTypeManager manager = new RmesCsvTypeManager();
        // The backup sits next to fileRepo and is named after the alias. If fileRepo has no
        // parent, it goes to the working directory.
        File fileRepoBackup = new File(fileRepo.getParentFile(), alias + ".zip");
        try (ZipOutputStream stream = new ZipOutputStream(new FileOutputStream(fileRepoBackup))) {
            stream.putNextEntry(new ZipEntry(alias + ".csv"));
            for (int i = 0, n = nicks.size(); i < n; i++) {
                String nick = nicks.get(i);
                List<Tuple> tuples = dataBase.get(i);
                for (Tuple tuple : tuples) {
                    // Each tuple is written with its own nick set on it, so every CSV line shows
                    // its owner. This changes the stored tuples.
                    tuple.setNickTuple(nick);
                    // One tuple per line, encoded with the platform default charset.
                    stream.write(manager.format(tuple).getBytes());
                    stream.write("\n".getBytes());
                }
            }
            stream.closeEntry();
        }
    }

    /**
     * Obtiene el descriptor
     *
     * @return
     */
    @Override
    public String getDescriptorName() {
        return "Repository";
    }

    /**
     * Restaura el objeto
     *
     * @param e
     * @param ctx
     * @throws ODBException
     */
    @Override
    public void restore(ODBElement e, ODBContext ctx) throws ODBException {
        // A missing alias becomes "?".
        alias = e.getAttribute("alias", "?");

        nicksInUse = new ArrayList<String>();
        e.getGroup("nicksInUse", nicksInUse, String.class);

        if (e instanceof ODBBinaryElement) {
            ODBBinaryElement element = (ODBBinaryElement) e;
            nicks = new ArrayList<String>();
            element.getGroup("nicks", nicks, String.class);
        } else {
            restoreDatabase(e, ctx);
        }
    }

    /**
     * Restaura el repositorio desde un archivo zip
     *
     * @param fileRepo
     * @throws java.io.IOException
     */
    @Override
    public void restoreFromFile(File fileRepo) throws IOException {
        System.out.println("file: " + fileRepo);
        dataBase = new ArrayList<List<Tuple>>();
        if (fileRepo.exists()) {
            try (ZipInputStream stream = new ZipInputStream(new FileInputStream(fileRepo));) {
                // Entries are read by position, not by name, so nicks must already hold the same
                // sorted order that persistOnFile wrote. This is why restore must run before this
                // method.
                for (int i = 0, n = nicks.size(); i < n; i++) {
                    stream.getNextEntry();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte buffer[] = new byte[1024];
                    int len = 0;
                    // ZipInputStream returns -1 at the end of the current entry, so this loop
                    // reads exactly one entry.
                    while ((len = stream.read(buffer)) >= 0) {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                    ObjectInputStream objectStream = new ObjectInputStream(new ByteArrayInputStream(out.toByteArray()));
                    try {
                        List<Tuple> tuples = (List<Tuple>) objectStream.readObject();
                        dataBase.add(tuples);
                    } catch (ClassNotFoundException ex) {
                        ex.printStackTrace();
                    }
                    stream.closeEntry();
                }
            }
        } else {
            System.err.println("Archivo de repositorio no encontrado:");
            System.err.println(" -> " + fileRepo);
            System.err.println("Generando repositorio vacio");
            // One empty list per nick keeps dataBase the same length as nicks when the file is
            // missing.
            for (int i = 0, n = nicks.size(); i < n; i++) {
                dataBase.add(new ArrayList<Tuple>(0));
            }
        }
    }

    private void persistDatabase(ODBElement e, ODBContext ctx) throws ODBException {
        // With no dataBase nothing is written, not even the list of groups, so restoreDatabase
        // then finds no nicks.
        if (dataBase != null) {
            List<String> dataGroups = new LinkedList<String>();
            for (int i = 0, n = nicks.size(); i < n; i++) {
                String nick = nicks.get(i);
                List<Tuple> tuples = dataBase.get(i);

                String groupName = createGroupName(nick);
                e.addSerialReferencesGroup(groupName, "stuple", tuples, ctx);

                dataGroups.add(nick);
            }
            e.addGroup("stuples_groups", "stuples_group", dataGroups, ctx);
        }
    }

    private String createGroupName(String nick) {
        // Spaces become underscores: nick "Eq 1" gives group "stuples___Eq 1" and then
        // "stuples___Eq_1". Persist and restore both build names here, so they must stay in step.
        String groupName = "stuples___" + nick;
        groupName = groupName.replace(' ', '_');
        return groupName;
    }

    private void restoreDatabase(ODBElement e, ODBContext ctx) throws ODBException {
        List<String> dataGroups = new LinkedList<String>();
        e.getGroup("stuples_groups", dataGroups, String.class);

        // Only nicks and filenames are rebuilt; every nick gets an empty list, and its tuples are
        // loaded later.
        nicks = new ArrayList<String>();
        dataBase = new ArrayList<List<Tuple>>();
        filenames = new ArrayList<String>();

        for (String nick : dataGroups) {
            String groupName = createGroupName(nick);
            String filename = e.getFilenameOfSerialGroup(groupName);
            
            // The stored group order is not relied on; each nick is inserted in sorted position. A
            // repeated nick aborts the restore.
            int indice = Collections.binarySearch(nicks, nick);
            if (indice < 0) {
                indice = (-indice) - 1;
                nicks.add(indice, nick);
                dataBase.add(indice, new ArrayList<Tuple>(0));
                filenames.add(indice, filename);
            } else {
                throw new RuntimeException("Los nicks deben ser unicos");
            }
        }
    }

    /**
     * Obtiene el nick con un index dado
     *
     * @param index
     * @return
     */
    @Override
    public String getNick(int index) {
        // The index is the nick's position in sorted order and matches getTuples(int).
        return nicks.get(index);
    }

    /**
     * Obtiene las tuplas en un indice dado
     *
     * @param i
     * @return
     */
    public List<Tuple> getTuples(int i) {
        return dataBase.get(i);
    }

    /**
     * Obtiene los nicks
     *
     * @return
     */
    @Override
    public List<String> getNicks() {
        return nicks;
    }

    /**
     * Obtiene los filenames
     *
     * @return
     */
    public ArrayList<String> getFilenames() {
        return filenames;
    }

    /**
     * Obtiene el filename de un nick
     *
     * @param nick
     * @return
     */
    @Override
    public String getFilename(String nick) {
        int indice = Collections.binarySearch(nicks, nick);
        // Returns null for an unknown nick. A known nick requires filenames, which is set only by
        // restoreDatabase.
        return (indice >= 0 ? filenames.get(indice) : null);
    }

    /**
     * Remueve un nick
     *
     * @param nick
     */
    @Override
    public void remove(String nick) {
        int indice = Collections.binarySearch(nicks, nick);
        if (indice >= 0) {
            // All three lists are removed at the same index to keep them parallel. An unknown nick
            // is ignored.
            nicks.remove(indice);
            dataBase.remove(indice);
            if (filenames != null) {
                filenames.remove(indice);
            }
        }
    }

    /**
     * Indica si la lista está vacia
     *
     * @return
     */
    @Override
    public boolean isEmpty() {
        return nicks.isEmpty();
    }

    /**
     * Obtiene el size
     *
     * @return
     */
    @Override
    public int size() {
        return nicks.size();
    }

    /**
     * Indica si contiene el nick
     *
     * @param nick
     * @return
     */
    public boolean containsNick(String nick) {
        return Collections.binarySearch(nicks, nick) >= 0;
    }

    /**
     * Cambia el nick de un equipo
     *
     * @param oldNick
     * @param newNick
     */
    @Override
    public void updateNick(String oldNick, String newNick) {
        int indice = Collections.binarySearch(nicks, oldNick);
        if (indice >= 0) {
            // All three lists are removed first so that a lookup of newNick cannot match oldNick
            // itself. Renaming a nick to itself reinserts it at the same place.
            nicks.remove(indice);
            List<Tuple> tuples = dataBase.remove(indice);
            String filename = (filenames != null ? filenames.remove(indice) : null);
            indice = Collections.binarySearch(nicks, newNick);
            if (indice < 0) {
                indice = (-indice) - 1;
                nicks.add(indice, newNick);
                dataBase.add(indice, tuples);
                if (filenames != null) {
                    filenames.add(indice, filename);
                }
            } else {
                // oldNick is absent again, so the search returns its insertion point. This
                // restores all three lists as they were before the exception is thrown.
                int oldIndice = -Collections.binarySearch(nicks, oldNick) - 1;
                nicks.add(oldIndice, oldNick);
                dataBase.add(oldIndice, tuples);
                if (filenames != null) {
                    filenames.add(oldIndice, filename);
                }
                throw new RmesRuntimeException("El nick ya existe: " + newNick);
            }
        } else {
            throw new RmesRuntimeException("El nick no existe: " + oldNick);
        }
    }

    /**
     * Asigna las tuplas temporales
     *
     * @param tuplas
     */
    @Override
    public void setTempTuples(List<Tuple> tuplas) {
        this.tempTuplas = tuplas;
    }

    /**
     * Obtiene las tuplas temporales
     *
     * @return
     */
    @Override
    public List<Tuple> getTempTuplas() {
        return tempTuplas;
    }
}
