package cl.cgs.rmes.historicCore.propagationScope;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Writes sequentially into a file through a fixed-size mapped window; when the window fills, a new
 * one is mapped starting at the current pointer.
 */
public class MmapOutput implements Closeable, MmapConstants {

    private final int size;
    private RandomAccessFile raf = null; //para leer y escribir el archivo
    private MappedByteBuffer mmap = null; //sirve para instanciar un area de memoria con acceso de lectura y escritura sobre el archivo.
    /**
     * Absolute file offset of the next write, which is also the start of each new window.
     */
    private int pointer = 0; //Permite almacenar el numero de bytes escritos

    /**
     * Crea un mapeo en memoria del archivo con el tamano indicado.
     *
     * @param file de escritura en disk
     * @param size de memoria principal para lectura y escritura de disk
     */
    public MmapOutput(File file, int size) {
        try {
            this.size = size;
            raf = new RandomAccessFile(file, "rw");
            // Mapping READ_WRITE past the end grows the file to size bytes, so the file is at
            // least this large even when little is written.
            mmap = raf.getChannel().map(FileChannel.MapMode.READ_WRITE, 0, size);
        } catch (IOException ex) {
            throw new RuntimeException("Excepcion inesperada", ex);
        }
    }

    /**
     * Escribe un numero entero en el archivo, sumando 4 bytes al puntero **Note
     * utilizar con cuidado
     *
     * @param value numero a escribir en disco
     */
    protected void writeInt(int value) {
        try {
            mmap.putInt(value);
            pointer += INT_BYTES;
        } catch (BufferOverflowException ex) {
            try {
                // The failed put left nothing written, so the value is written again at the start
                // of the new window, which begins at the absolute pointer.
                mmap = raf.getChannel().map(FileChannel.MapMode.READ_WRITE, pointer, size);
                mmap.putInt(value);
                pointer += INT_BYTES;
            } catch (IOException e) {
                throw new RuntimeException("Excepcion inesperada", ex);
            }
        }
    }

    /**
     * Escribe un numero entero en el archivo, sumando 8 bytes al puntero **Note
     * utilizar con cuidado
     *
     * @param value a escribir en disco
     */
    protected void writeLong(long value) throws IOException {
        try {
            mmap.putLong(value);
            pointer += LONG_BYTES;
        } catch (BufferOverflowException ex) {
            try {
                mmap = raf.getChannel().map(FileChannel.MapMode.READ_WRITE, pointer, size);
                mmap.putLong(value);
                pointer += LONG_BYTES;
            } catch (IOException e) {
                throw new RuntimeException("Excepcion inesperada", ex);
            }
        }
    }

    /**
     * Escribe un ByteBuffer completo en disco, sumando a la posicion del
     * puntero el tamano de este.
     *
     * @param buffer objeto a escribir en el disco
     */
    protected void writeBuffer(ByteBuffer buffer) {
        try {
            mmap.put(buffer);
            // The buffer was flipped before writing, so its limit equals the bytes just written.
            pointer += buffer.limit();
        } catch (BufferOverflowException ex) {
            try {
                // Se le agrega un limite por el cual se debe expandir el buffer, si no se toman en cuenta varios factores, entonces se supera la lectura de bytes.
                long resize = size > buffer.limit() ? size : buffer.limit();
                mmap = raf.getChannel().map(FileChannel.MapMode.READ_WRITE, pointer, resize);
                mmap.put(buffer);
                pointer += buffer.limit();
            } catch (IOException e) {
                throw new RuntimeException("Excepcion inesperada", ex);
            }
        }
    }

    /**
     * Retorna el puntero interno indicador de la posicion en que se encuentra.
     *
     * @return retorna el valor del puntero
     */
    public int getPointer() {
        return pointer;
    }

    @Override
    public void close() {
        try {
            if (raf != null) {
                raf.close();
            }
        } catch (IOException ex) {
            throw new RuntimeException("Excepcion inesperada", ex);
        }
    }

    public RandomAccessFile getRaf() {
        return raf;
    }

    public MappedByteBuffer getMmap() {
        return mmap;
    }

}
