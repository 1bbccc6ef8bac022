/*
 * Holds named property values for an object and moves them through Java serialization, either as a
 * byte array (toBytes/fromBytes) or through an ObjectOutputStream/ObjectInputStream the caller
 * owns (write/read). Only the inner map is written, never the ODBPlainObject itself, so data from
 * toBytes or write can only be read back with fromBytes or read.
 */
package cl.garvonix.odb.core;

import cl.garvonix.odb.ODBPlainChecker;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Contenedor de propiedades planas de un objeto.
 */
public class ODBPlainObject implements Serializable{
    static final long serialVersionUID = 1L;

    private Map<String,Object> propertyToValue;

    public ODBPlainObject() {
        this.propertyToValue = new HashMap<String, Object>();
    }

    /**
     * value.getClass() is called first, so a null value throws NullPointerException before
     * anything is stored; otherwise ODBPlainChecker.check runs on the value's class.
     */
    public void put(String name, Object value) {
        ODBPlainChecker.check(value.getClass());
        this.propertyToValue.put(name, value);
    }

    public Object get(String name) {
        return this.propertyToValue.get(name);
    }

    public byte[] toBytes(){
        ByteArrayOutputStream baos;
        byte[] bytes;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(this.propertyToValue);
            // Flushing before toByteArray makes sure buffered serialized data is in the returned
            // array.
            oos.flush();
            bytes = baos.toByteArray();
        } catch (IOException ex) {
            throw new ODBRuntimeException("Error al crear flujo", ex);
        } finally {
            try {
                if (oos != null){
                    oos.close();
                }
            } catch (IOException ex) {}
        }

        return bytes;

    }

    /**
     * Neither flushes nor closes the stream; the caller owns it and must read values back in the
     * same order.
     */
    public void write(ObjectOutputStream oos){
        try {
            oos.writeObject(this.propertyToValue);
        } catch (IOException ex) {
            throw new ODBRuntimeException("Error al crear flujo", ex);
        }
    }

    public void fromBytes(byte[] bytes){
        ByteArrayInputStream bais;

        ObjectInputStream oos = null;
        try {
            bais = new ByteArrayInputStream(bytes);
            oos = new ObjectInputStream(bais);
            // Replaces the whole map, dropping any properties put before.
            this.propertyToValue = (Map<String, Object>)oos.readObject();
        } catch (IOException ex) {
            throw new ODBRuntimeException("Error al crear flujo", ex);
        } catch (ClassNotFoundException ex){
            throw new ODBRuntimeException("Clase no encontrada", ex);
        }finally {
            try {
                if (oos != null){
                    oos.close();
                }
            } catch (IOException ex){}
        }
    }

    public void read(ObjectInputStream ois){
        try {
            this.propertyToValue = (Map<String, Object>)ois.readObject();
        } catch (IOException ex) {
            throw new ODBRuntimeException("Error al crear flujo", ex);
        } catch (ClassNotFoundException ex) {
            throw new ODBRuntimeException("Clase no encontrada", ex);
        }
    }

}
