package cl.garvonix.odb.core;

import cl.garvonix.odb.serial.ODBSerializable;

public interface ODBPersistent extends ODBSerializable {

    /**
     * References to other objects go through the context so each is stored once.
     */
    ODBElement persist(ODBContext context) throws ODBException;

    //Obtiene el nombre del descriptor para el objeto. Este identifica al objeto en el archivo ODB.
    String getDescriptorName();

    void restore(ODBElement element, ODBContext context) throws ODBException;
}
