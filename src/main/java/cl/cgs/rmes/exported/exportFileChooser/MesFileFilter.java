package cl.cgs.rmes.exported.exportFileChooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro de archivos por extension para los cuadros de dialogo de RMES. Cada subclase fija su
 * extension (sin punto) y su descripcion.
 */
public abstract class MesFileFilter extends FileFilter {

    /** Extension sin punto, por ejemplo "csv" */
    protected String extension;
    /** Descripcion que se muestra en el cuadro de dialogo */
    protected String description;

    protected MesFileFilter() {
    }

    /**
     * Acepta las carpetas (para poder navegar) y los archivos con la extension del filtro, sin
     * distinguir mayusculas.
     */
    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        // Only the text after the last dot is compared, so "data.tar.gz" matches "gz" but not
        // "tar.gz". Names without a dot are rejected, and so is every file when extension is null.
        return dot >= 0 && extension != null && name.substring(dot + 1).equalsIgnoreCase(extension);
    }

    @Override
    public String getDescription() {
        return description;
    }

    public String getExtension() {
        return extension;
    }
}
