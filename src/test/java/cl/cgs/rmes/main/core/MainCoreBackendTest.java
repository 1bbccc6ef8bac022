package cl.cgs.rmes.main.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.common.ParallelMachine;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The backend start: MainCore with arguments, run as the README starts it (its own JVM, in the
 * working folder). "-s PLANT FILE" reads the storage folder and the plant from the properties
 * FILE and prints the plant's block tree, one level of indent a level.
 */
public class MainCoreBackendTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void plantServicePrintsTheTreeOfAStoredPlant() throws Exception {
        // A plant saved in a storage folder as the IDE saves its projects.
        File storage = tmp.newFolder("storage");
        TinyPlant p = new TinyPlant();
        // Root children in order: CH1, a parallel group P of A1 and A2, and CO1.
        p.eq(p.root, "CH1");
        p.group(new ParallelMachine("P"), p.eq(p.root, "A1"), p.eq(p.root, "A2"));
        p.eq(p.root, "CO1");
        // Stored as storage/Planta, the name that storage.plant points to.
        new StorageManager(storage).saveProject(new RmesProject(new File(storage, "Planta"), p.ws));

        Properties params = new Properties();
        params.setProperty("storage.dir", storage.getAbsolutePath());
        params.setProperty("storage.plant", "Planta");
        File file = tmp.newFile("param.properties");
        try (OutputStream out = new FileOutputStream(file)) {
            params.store(out, null);
        }

        String out = run("-s", "PLANT", file.getAbsolutePath());

        // Splits on \r?\n, so the lines are the same whichever line ending the child JVM writes.
        List<String> lines = new ArrayList<>(Arrays.asList(out.split("\\r?\\n")));
        // Lines printed before the tree are ignored; the tree starts at the line "Planta".
        int start = lines.indexOf("Planta");
        assertTrue("no plant tree in:\n" + out, start >= 0);
        // Seven lines: the plant, five blocks with one space for each level, and the empty line
        // that ends the tree. Math.min keeps subList in range when the output ends early, so the
        // failure shows the lines and not an index error.
        assertEquals(Arrays.asList("Planta", " CH1", " P", "  A1", "  A2", " CO1", ""),
                lines.subList(start, Math.min(start + 7, lines.size())));
        // An exception that is printed but still exits with 0 is caught here.
        assertTrue(out, !out.contains("Exception"));
    }

    /** Runs MainCore with the arguments in a new JVM in the working folder; gives back its output. */
    private static String run(String... args) throws Exception {
        // Same JDK and class path as the test; --add-exports opens com.sun.jndi.ldap to classes on
        // the class path.
        List<String> cmd = new ArrayList<>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-exports", "java.naming/com.sun.jndi.ldap=ALL-UNNAMED",
                "-cp", System.getProperty("java.class.path"), MainCore.class.getName()));
        cmd.addAll(Arrays.asList(args));
        // Output goes to a file, not a pipe, so the child cannot stall on a full pipe buffer while
        // waitFor blocks.
        File log = Files.createTempFile("backend", ".txt").toFile();
        log.deleteOnExit();
        Process process = new ProcessBuilder(cmd).directory(new File(System.getProperty("user.dir")))
                .redirectErrorStream(true).redirectOutput(log).start();
        // After 120 s the child is killed, and whatever it printed is shown.
        if (!process.waitFor(120, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            throw new AssertionError("the backend did not end:\n" + read(log));
        }
        String out = read(log);
        // Exit code 0 is required; the output is the failure message.
        assertEquals(out, 0, process.exitValue());
        return out;
    }

    private static String read(File file) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new java.io.FileInputStream(file)) {
            in.transferTo(out);
        }
        return out.toString("UTF-8");
    }
}
