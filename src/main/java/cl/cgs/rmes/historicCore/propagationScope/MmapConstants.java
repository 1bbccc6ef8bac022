/*
 * Shared byte sizes for the int and long values the mmap classes read and write.
 */
package cl.cgs.rmes.historicCore.propagationScope;

public interface MmapConstants {

    public static final int INT_BYTES = 4;
    public static final int LONG_BYTES = 8;
}
