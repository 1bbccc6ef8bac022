/*
 * Build helper that installs a flavor's custom images, CSS and configuration files into the
 * developer tree's working img and conf folders. The public entry points store the developer
 * directory and flavor in static fields, which the private steps then read, so both must be set
 * before any copy runs. Each destination is first cleared of plain files and then refilled from
 * the matching img-custom or conf-custom folder. The configuration step also removes three
 * subfolders and copies a version-named license file when it exists.
 */
package cl.cgs.rmes.main.core;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFileFilter;
import org.apache.commons.io.filefilter.NotFileFilter;
import org.apache.commons.io.filefilter.SuffixFileFilter;

public class CopyFiles {

// Parametros
    private static String DEV_DIR;
    /**
     * Set by each public entry point and read by every private step; the values from the latest
     * call are the ones used.
     */
    private static Flavor FLAVOR;

    /**
     * Copia las imagenes, css y archivos de configuracion del Flavor.
     * DEV_DIR: El directorio de desarrollador. FLAVOR: el Flavor.
     *
     * @param devDir
     * @param flavor
     */
    public static void copyFiles(String devDir, Flavor flavor) {
        // Paths are built by plain concatenation, so devDir needs a trailing separator: "dev/"
        // gives dev/src-extras/..., while "dev" gives devsrc-extras/....
        DEV_DIR = devDir;
        FLAVOR = flavor;

        try {
            // Images run before configuration; an unchecked exception in the first step, such as
            // one from a null FLAVOR, skips the second.
            copiar_imagenes_y_css();
            copiar_archivos_configuracion();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copia las imagenes de reportes y css de acuerdo al flavor
     */
    private static void copiar_imagenes_y_css() {
        System.out.println("-Copiando Imagenes de Reportes y CSS para " + FLAVOR.getShortName() + ":");

        // The flavor folder's own files are copied first, then its report and css subfolders into
        // matching subfolders. copyDir copies only plain files, so each subfolder needs its own
        // pass.
        String source = DEV_DIR + "src-extras/core-mes/img-custom/" + FLAVOR.getCustomDir();
        String dest = DEV_DIR + "src-extras/core-mes/img/";
        // deleteFiles appends file names directly to this string, so dest has to end with "/";
        // source may lack one because copyDir joins names with new File(parent, child).
        deleteFiles(dest);
        copyDir(source, dest);

        source = DEV_DIR + "src-extras/core-mes/img-custom/" + FLAVOR.getCustomDir() + "/report";
        dest = DEV_DIR + "src-extras/core-mes/img/report/";
        deleteFiles(dest);
        copyDir(source, dest);

        source = DEV_DIR + "src-extras/core-mes/img-custom/" + FLAVOR.getCustomDir() + "/css";
        dest = DEV_DIR + "src-extras/core-mes/img/css/";
        deleteFiles(dest);
        copyDir(source, dest);

    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
    }

    /**
     * @param devDir
     * @param flavor
     */
    public static void copiar_archivos_configuracion(String devDir, Flavor flavor) {
        DEV_DIR = devDir;
        FLAVOR = flavor;
        copiar_archivos_configuracion();
    }

    /**
     * Copia los archivos de configuracion según el respectivo flavor.
     */
    private static void copiar_archivos_configuracion() {
        System.out.println("- Copiando Archivos de Configuracion para " + FLAVOR.getShortName() + ":");

        // copyConfFiles appends file names directly to source, so the files land inside the flavor
        // folder only if getCustomDir ends in a separator.
        String source = DEV_DIR + "src-extras/core-mes/conf-custom/" + FLAVOR.getCustomDir();
        String dest = DEV_DIR + "src-extras/core-mes/conf/";

        try {

            // These subfolders are removed whole because deleteFiles removes only plain files in
            // dest.
            File dir = new File(dest + "adminKeys");
            if (dir.exists()) {
                FileUtils.deleteDirectory(dir);
            }
            dir = new File(dest + "repositorio");
            if (dir.exists()) {
                FileUtils.deleteDirectory(dir);
            }
            dir = new File(dest + "securityKeys");
            if (dir.exists()) {
                FileUtils.deleteDirectory(dir);
            }

            deleteFiles(dest);
            copyConfFiles(source, dest);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copyConfFiles(String source_dir, String dest_dir) {
        try {
            System.out.println("    Copiando:");
            System.out.println("        Origen: " + source_dir);
            System.out.println("        Destino: " + dest_dir);

            File origin;
            File target;

            origin = new File(source_dir + "conf.properties");
            target = new File(dest_dir + "conf.properties");
            System.out.println("            " + origin.getName());
            // Each of the three fixed files is required: a missing one throws, and the catch below
            // then skips every later copy, including the license.
            FileUtils.copyFile(origin, target);

            origin = new File(source_dir + "environment.properties");
            target = new File(dest_dir + "environment.properties");
            System.out.println("            " + origin.getName());
            FileUtils.copyFile(origin, target);

            origin = new File(source_dir + "typeconf.xml");
            target = new File(dest_dir + "typeconf.xml");
            System.out.println("            " + origin.getName());
            FileUtils.copyFile(origin, target);

            MainConfig mc = MainConfig.getInstance();
            String uv = mc.getAppUpperVersion();
            String lv = mc.getAppLowerVersion();

            String appName = BasicsFeatures.getAppName();

            // For example, app name RMES, versions 6 and 5 and flavor short name X give
            // RMES-6.5-X.lic.
            String licName = appName + "-" + uv + "." + lv + "-" + FLAVOR.getShortName() + ".lic";

            origin = new File(source_dir + licName);
            if (origin.exists()) {
                target = new File(dest_dir + licName);
                System.out.println("            " + origin.getName());
                FileUtils.copyFile(origin, target);
            } else {
                System.out.println("            " + "LICENCIA NO ENCONTRADA: " + origin.getName());
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private static void copyDir(String source_dir, String dest_dir) {
        System.out.println("    Copiando:");
        System.out.println("        Origen: " + source_dir);
        System.out.println("        Destino: " + dest_dir);
        File dir = new File(source_dir);

        String[] filter = {".db", ".svn"};

        // Skips names ending in ".db" or ".svn". list() returns null if the source directory does
        // not exist, and nothing is copied then.
        String[] files = dir.list(new NotFileFilter(new SuffixFileFilter(filter)));
        if (files == null) {
            return;
        }

        for (int i = 0; i < files.length; i++) {
            try {
                String file = files[i];
                System.out.println("            " + file);
                File origen = new File(source_dir, file);
                // Subdirectories are listed but skipped here, so nested folders are not copied.
                if (origen.isFile()) {
                    File destino = new File(dest_dir, file);
                    FileUtils.copyFile(origen, destino);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    private static void deleteFiles(String path) {

        File dir = new File(path);
        System.out.println("- Eliminando los archivos de " + path + ":");
        // Only plain files are removed and folders in path stay; a missing path makes list return
        // null and nothing happens.
        String[] files = dir.list(FileFileFilter.FILE);
        if (files != null) {
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    String filename = path + files[i];
                    File file = new File(filename);
                    try {
                        FileUtils.forceDelete(file);
                        System.out.println("        " + files[i]);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
