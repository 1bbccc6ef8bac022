/*
 * Writes a folder's contents recursively into a zip archive. zipFolder opens the output and hands
 * each top-level child to addFileToZip. addFileToZip stores a file's bytes under a slash-joined
 * entry name, or passes a folder to addFolderToZip, which recurses with the folder name added to
 * the path. An optional regex skips any file or folder whose plain name matches in full.
 */
package cl.cgs.rmes.utilities.zip;

import cl.cgs.rmes.utilities.Keys;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Zip {

    public static void zipFolder(File srcFolder, File destZipFile) throws RmesZipException {
        Zip.zipFolder(srcFolder, destZipFile, "");
    }

    public static void zipFolder(File srcFolder, File destZipFile, String skipPattern) throws RmesZipException {

        ZipOutputStream zip = null;

        try {

            FileOutputStream fileWriter = null;

            fileWriter = new FileOutputStream(destZipFile);

            zip = new ZipOutputStream(fileWriter);

            // A null or empty skipPattern turns skipping off; otherwise the regex must match the
            // whole name, e.g. ".*\\.tmp" skips "x.tmp" but not "x.tmp.bak".
            Pattern pattern = (skipPattern == null || skipPattern.isEmpty()) ? null : Pattern.compile(skipPattern);

            File[] listFiles = srcFolder.listFiles();

            // The source folder itself gets no entry of its own; only its children are added,
            // starting from an empty path.
            for (File file : listFiles) {
                addFileToZip("", file, zip, pattern);
            }

            zip.flush();

        } catch (IOException e) {

            // Any IOException, including a file that cannot be opened, aborts the whole archive;
            // the finally block still closes the stream.
            throw new RmesZipException(Keys.get("Error_al_comprimir_directorio") + ": " + srcFolder.getName(), e);

        } finally {

            // zip stays null if the output file could not be opened, so there is nothing to close.
            if (zip != null) {

                try {
                    // Closing writes the end of the archive; a failure here is only printed and is
                    // not rethrown.
                    zip.close();

                } catch (IOException ex) {
                    System.err.println("Error al cerrar flujo del zip");
                }
            }
        }
    }

    private static void addFileToZip(String path, File src, ZipOutputStream zip, Pattern pattern) throws IOException {

        // A matching folder name skips its whole subtree.
        if (pattern != null && pattern.matcher(src.getName()).matches()) {
            return;
        }

        if (src.isDirectory()) {
            addFolderToZip(path, src, zip, pattern);

        } else {

            // Copies the file in 1 KB chunks.
            byte[] buf = new byte[1024];
            int len;

            // Opened before the try, so if putNextEntry or a write fails, the finally block still
            // closes the input.
            FileInputStream in = new FileInputStream(src);

            try {
                // A top-level file gets a leading slash, e.g. "/a.txt", while b.txt inside folder
                // d becomes "d/b.txt", and c.txt in d/e becomes "d/e/c.txt".
                zip.putNextEntry(new ZipEntry(path + "/" + src.getName()));

                while ((len = in.read(buf)) > 0) {
                    zip.write(buf, 0, len);
                }
            } finally {
                in.close();
            }
        }
    }

    private static void addFolderToZip(String path, File srcFolder, ZipOutputStream zip, Pattern pattern) throws IOException {

        // list() returns bare names, so each is resolved against srcFolder.
        for (String fileName : srcFolder.list()) {

            // A top-level folder starts the path with its own name; deeper folders append theirs
            // after a slash.
            if (path.equals("")) {
                addFileToZip(srcFolder.getName(), new File(srcFolder, fileName), zip, pattern);
            } else {
                addFileToZip(path + "/" + srcFolder.getName(), new File(srcFolder, fileName), zip, pattern);
            }
        }
    }
}
