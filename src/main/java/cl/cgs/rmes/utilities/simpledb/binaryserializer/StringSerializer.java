/*
 * Converts one string to and from a standalone byte array in modified UTF-8 with a two-byte length
 * prefix, using in-memory streams that are closed in finally blocks through SerializerUtils.close.
 * It does not implement BinarySerializer and works on whole arrays rather than shared streams.
 */
package cl.cgs.rmes.utilities.simpledb.binaryserializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class StringSerializer {

    public byte[] serialize(final String str) throws IOException {
        ByteArrayOutputStream underlyng = new ByteArrayOutputStream();
        DataOutputStream stream = null;
        try {
            stream = new DataOutputStream(underlyng);
            // writeUTF throws UTFDataFormatException when the encoded form is longer than 65535
            // bytes.
            stream.writeUTF(str);
        } finally {
            SerializerUtils.close(stream);
        }
        // Reading the bytes after close works because closing a ByteArrayOutputStream leaves its
        // buffer intact.
        return underlyng.toByteArray();
    }

    public String deserialize(final byte[] bytes) throws IOException {
        String str = null;
        ByteArrayInputStream underlyng = new ByteArrayInputStream(bytes);
        DataInputStream stream = null;
        try {
            stream = new DataInputStream(underlyng);
            str = stream.readUTF();
        } finally {
            SerializerUtils.close(stream);
        }
        return str;
    }
}
