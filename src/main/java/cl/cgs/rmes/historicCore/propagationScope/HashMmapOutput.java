package cl.cgs.rmes.historicCore.propagationScope;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Properties;

/**
 * Clase para escribir en disco duro los datos de la propagacion.
 */
public class HashMmapOutput implements Closeable, MmapConstants {

    /**
     * Initial mapped window; writes past it remap a new window starting at the current pointer.
     */
    private static final int SIZE_DATA = 10 * 1024 * 1024; //10MB
    //Ficheros para almacenar los datos

    private File fileData;
    private File filePointers;
    private File fileKeys;
    //Para leer y escribir sistema de archivos

    private MmapOutput mmapData;
    private Properties propPointers;
    private Properties propKeys;

    public HashMmapOutput(File dir, String name) {
        fileData = new File(dir, name + ".dat");
        filePointers = new File(dir, name + ".idx");
        fileKeys = new File(dir, name + ".key");

        mmapData = new MmapOutput(fileData, SIZE_DATA);

        propPointers = new Properties();
        propKeys = new Properties();
    }

    /**
     * Record layout: code hash, failure count, then each failure as built by toByteBuffer. The
     * offset is keyed by the code itself, so a repeated code points only to its latest record.
     */
    public void put(String code, List<IFailure> fails) {
        int from = mmapData.getPointer();
        mmapData.writeInt(code.hashCode());
        mmapData.writeInt(fails.size());

        for (int j = 0; j < fails.size(); j++) {
            IFailure f = fails.get(j);
            mmapData.writeBuffer(toByteBuffer(f));
        }

        propPointers.put(code, Integer.toString(from));
        propKeys.put(code, code);
    }

    public ByteBuffer toByteBuffer(IFailure fail) {
        int n = fail.getElementCount();

        // Header of from, to, count (12 bytes) plus 12 bytes per element; 3 elements give 48
        // bytes.
        int size = 2 * INT_BYTES + INT_BYTES + n * (INT_BYTES + INT_BYTES + INT_BYTES);
        ByteBuffer buffer = ByteBuffer.allocate(size);

        buffer.putInt(fail.getFrom());
        buffer.putInt(fail.getTo());
        buffer.putInt(n);
        for (int i = 0; i < n; i++) {
            IFailure element = fail.getElementAt(i);
            buffer.putInt(element.getOrDate());
            buffer.putInt(element.getImpactInt());
            buffer.putInt(element.getType().ordinal());
        }
        // Flip sets the limit to the bytes written, which writeBuffer uses to advance its pointer.
        buffer.flip();

        return buffer;
    }

    /**
     * The index files are written only here, so data put without close cannot be read back by
     * HashMmapInput. An IOException is printed and otherwise swallowed.
     */
    @Override
    public void close() {
        try {
            mmapData.close();
            propPointers.store(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePointers), "UTF-8")), "");
            propKeys.store(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileKeys), "UTF-8")), "");
        } catch (IOException ex) {
            System.err.println(getClass().getSimpleName() + ": Error inesperado al escribir en indice");
        }
    }
}
