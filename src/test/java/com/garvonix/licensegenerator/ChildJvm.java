package com.garvonix.licensegenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Test helper. The license classes read their key files ("private.key", "public.key") from the
 * working folder, so the license jobs run in a JVM started in the test's temporary folder.
 */
public final class ChildJvm {

    private ChildJvm() {
    }

    /**
     * Writes a new RSA key pair into the folder, as the license classes expect it.
     */
    public static void createKeys(File dir) throws Exception {
        // "BC" below names this provider. Adding it again does nothing, because a provider that is
        // already installed is not added twice.
        Security.addProvider(new BouncyCastleProvider());
        NeoCrypter crypter = new NeoCrypter();
        crypter.initCipher("RSA", "BC");
        crypter.createKeys("RSA", "BC", 1024, new File(dir, "private.key").getPath(), new File(dir, "public.key").getPath());
    }

    /**
     * Runs main of the class in a new JVM whose working folder is dir.
     * @return what the program printed
     */
    public static String run(File dir, Class<?> main, String... args) throws Exception {
        List<String> cmd = new ArrayList<String>();
        cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        cmd.add("-cp");
        // The child JVM gets this class path, so main and the license classes are found there too.
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(main.getName());
        cmd.addAll(Arrays.asList(args));
        // Error output goes into the same stream, so a failure message shows both outputs.
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = p.getInputStream();
        byte[] buffer = new byte[4096];
        int n;
        // The output is read to the end before waitFor, so the child never blocks on a full pipe.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // exitValue is only called once waitFor has returned true, that is, after the process has
        // ended.
        if (!p.waitFor(120, TimeUnit.SECONDS) || p.exitValue() != 0) {
            throw new AssertionError(main.getName() + " failed:\n" + out);
        }
        return out.toString();
    }
}
