/*
 * PrintStream whose print overloads for Object and String do nothing and whose underlying stream
 * drops every byte, so anything written through it vanishes; the name argument is ignored and the
 * priority is only stored.
 */
package cl.cgs.rmes.main;

import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.PrintStream;

import org.apache.log4j.Priority;

/**
 * A {@link PrintStream} that discards all output, including printed
 * <code>Object</code>s and <code>String</code>s.
 */
public class Log4jPrintStream extends PrintStream {

    private Priority priority;

    public Log4jPrintStream(String name, Priority p)
            throws FileNotFoundException {
        // The sink also silences the inherited write, println and format paths, not only the two
        // overridden print calls.
        super(new DevNullOutputStream());
        priority = p;
    }

    @Override
    public void print(Object obj) {
    }

    @Override
    public void print(String str) {
    }

    /**
     * OutputStream whose single-byte write ignores its argument; the inherited array writes loop
     * into it.
     */
    private static class DevNullOutputStream extends OutputStream {

        @Override
        public void write(int i) { /* do nothing */ }
    }
}
