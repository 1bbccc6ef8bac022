package cl.cgs.rmes.historicCore.propagationScope;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Read-only mapping of a whole file; the internal pointer counts only bytes read through readInt
 * and readLong.
 */
public class MmapInput implements MmapConstants {

    private File file;
    private RandomAccessFile raf = null;
    private MappedByteBuffer mmap = null;
    private int pointer = 0;

    public MmapInput(File file) throws IOException {
        this.file = file;
        raf = new RandomAccessFile(file, "r");
        long length = file.length();

        // A MappedByteBuffer is indexed by int, so files over Integer.MAX_VALUE bytes cannot be
        // mapped in one piece.
        if (length > Integer.MAX_VALUE) {
            throw new IOException("Tamanho de archivo supera 2Gb");
        }

        mmap = raf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, length);

    }

    /**
     * Metodo para leer un entero desde el mmap, luego sube el puntero interno
     */
    public int readInt() {
        int value = mmap.getInt();
        pointer += INT_BYTES;
        return value;
    }

    /**
     * Metodo para leer un long desde el mmap, luego sube el puntero interno
     */
    public long readLong() {
        long value = mmap.getLong();
        pointer += LONG_BYTES;
        return value;
    }

    /**
     * Retorna el puntero interno indicador de la posicion en que se encuentra.
     *
     * @return retorna el valor del puntero
     */
    public int getPointer() {
        // Moving the position through getMmap, or reading directly from it, does not update this
        // value.
        return pointer;
    }

    /**
     * Closing the file does not release the mapping itself.
     */
    public void close() {
        try {
            if (raf != null) {
                raf.close();
            }
        } catch (IOException ex) {
            System.err.println(getClass().getSimpleName() + ": Error al cerrar ficheros");
        }

    }

    public MappedByteBuffer getMmap() {
        return mmap;
    }
}
