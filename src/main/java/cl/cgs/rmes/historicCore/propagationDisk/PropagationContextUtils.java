/*
 * Static helpers that turn MesNodeType values into single byte codes and back, and turn strings
 * into fixed-width byte blocks of STRING_LENGTH bytes and back. The pairs must stay in step:
 * toByte and toType share one code table, and toBytes and toString share one width.
 */
package cl.cgs.rmes.historicCore.propagationDisk;

import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

public final class PropagationContextUtils {

    /**
     * Mutable static counters that start at zero and are shared by every user of this class.
     */
    public static long FAILURE_AUTOID = 0;
    public static long TUPLE_AUTOID = 0;
    public static final int STRING_LENGTH = 35;

    
    /**
     * Codes run from 0 (EQUIPMENT) to 6 (STOCKPILE) and must match toType. Any other type throws a
     * RuntimeException.
     */
    public static byte toByte(MesNodeType type) {
        byte value;
        switch (type) {
            case EQUIPMENT:
                value = 0;
                break;
            case PARALLEL:
                value = 1;
                break;
            case FRACTION:
                value = 2;
                break;
            case REDUNDANT:
                value = 3;
                break;
            case STANDBY:
                value = 4;
                break;
            case LINEAR:
                value = 5;
                break;
            case STOCKPILE:
                value = 6;
                break;
            default:
                throw new RuntimeException("tipo no soportado: " + type);

        }
        return value;
    }

    /**
     * Inverse of toByte. Any byte outside 0 to 6 throws, so a damaged or unknown code fails at
     * once.
     */
    public static MesNodeType toType(byte typeByte) {
        MesNodeType type;
        switch (typeByte) {
            case 0:
                type = MesNodeType.EQUIPMENT;
                break;
            case 1:
                type = MesNodeType.PARALLEL;
                break;
            case 2:
                type = MesNodeType.FRACTION;
                break;
            case 3:
                type = MesNodeType.REDUNDANT;
                break;
            case 4:
                type = MesNodeType.STANDBY;
                break;
            case 5:
                type = MesNodeType.LINEAR;
                break;
            case 6:
                type = MesNodeType.STOCKPILE;
                break;
            default:
                throw new RuntimeException("tipo no soportado: " + typeByte);

        }
        return type;
    }

    /**
     * Convierte el String en un arreglo de bytes, reservando un total de
     * STRING_LENGTH bytes.
     *
     * @param str el String.
     * @return el arreglo de bytes que lo representa.
     * @see #STRING_LENGTH
     */
    public static byte[] toBytes(String str) {
        // The limit counts UTF-8 bytes, not characters: "ñ" takes two. If the encoded string is
        // longer than STRING_LENGTH, arraycopy throws IndexOutOfBoundsException.
        byte[] src = str.getBytes(Charset.forName("UTF-8"));
        byte[] dest = new byte[STRING_LENGTH];
        // Shorter input is padded with zero bytes. For example, "abc" fills 3 bytes and leaves 32
        // zeros.
        System.arraycopy(src, 0, dest, 0, src.length);
        return dest;
    }

    /**
     * Convierte los bytes pasados en un String.
     *
     * @param buffer el buffer donde se leeran los bytes.
     * @return el String leido.
     */
    public static String toString(MappedByteBuffer buffer) {
        byte[] bytes = new byte[STRING_LENGTH];
        // Always consumes exactly STRING_LENGTH bytes and advances the buffer position. It throws
        // BufferUnderflowException if fewer bytes remain.
        buffer.get(bytes);
        // Zero padding is not stripped, so "abc" comes back followed by 32 NUL characters.
        return new String(bytes, Charset.forName("UTF-8"));
    }
}
