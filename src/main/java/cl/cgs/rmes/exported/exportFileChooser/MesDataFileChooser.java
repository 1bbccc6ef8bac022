package cl.cgs.rmes.exported.exportFileChooser;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Guarda la informacion relativa al fichero
 * 
 */
public class MesDataFileChooser {

    private File file;
    private MesFileFilter filter;
    private static final Logger log = Logger.getLogger(MesDataFileChooser.class);

    MesDataFileChooser(File file, MesFileFilter filter) {
        this.file = file;
        this.filter = filter;
    }

    /**
     * @return the file
     */
    public File getFile() {
        return file;
    }

    /**
     * @return the filter
     */
    public MesFileFilter getFilter() {
        return filter;
    }

    /**
     *
     * @return el nombre del fichero a exportar
     */
    public String getExportableFileName() {
        // Returns the absolute path, so a relative selection still names a single location.
        return file.getAbsolutePath();
    }
}
