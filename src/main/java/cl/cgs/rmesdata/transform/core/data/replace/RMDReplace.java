/*
 * Concrete replacement record that exposes its eight fields as numbered columns 0 to 7.
 * getColumnValueAt and setColumnValueAt translate between field values and column values. The four
 * date fields are rendered and parsed as text through the shared dateFormatter, and the cost is
 * handled as a Double. Static helpers map a column index to its key in Keys and to its column
 * class, and a key back to its index. The INDEX_ constants tie all of these together, so adding a
 * column means extending every switch and the key chain with the same index.
 */
package cl.cgs.rmesdata.transform.core.data.replace;

import cl.cgs.rmes.utilities.Keys;

import java.text.ParseException;
import java.util.Date;

public class RMDReplace extends ARMDReplace{
    
    /**
     * Column count, one more than the last index, INDEX_COSTO_SUBCOMPONENTE.
     */
    public static int NUMBER_OF_FIELDS = 8;

    public static final int INDEX_CODIGO_EQUIPO = 0;
    public static final int INDEX_SUBCOMPONENTE = 1;
    public static final int INDEX_FECHA_INSTALACION = 2;
    public static final int INDEX_FECHA_DESMONTAJE = 3;
    public static final int INDEX_HOROMETRO_INSTALACION = 4;
    public static final int INDEX_HOROMETRO_DESMONTAJE = 5;
    public static final int INDEX_NRO_SERIE_COMPONENTE = 6;
    public static final int INDEX_COSTO_SUBCOMPONENTE = 7;

    public RMDReplace() {
    }

    public RMDReplace(String codigoEquipo) {
        super(codigoEquipo);
    }

    public RMDReplace(
            String codigoEquipo, String subcomponente,
            Date fechaInstalacion, Date fechaDesmontaje,
            Date horometroInstalacion, Date horometroDesmontaje,
            String nroSerieComponente, Double costoSubcomponente) {
        super(
            codigoEquipo, subcomponente,
            fechaInstalacion, fechaDesmontaje,
            horometroInstalacion, horometroDesmontaje,
            nroSerieComponente, costoSubcomponente);
    }

    @Override
    public Object getColumnValueAt(int j) {
        // An index outside 0 to 7 matches no case and yields null, the same as an unset field.
        Object retorno = null;
        switch(j){
            case INDEX_CODIGO_EQUIPO: retorno = getCodigoEquipo();
                break;
            case INDEX_SUBCOMPONENTE: retorno = getSubcomponente();
                break;
            // The four date columns come back as text in the dd-MM-yyyy HH:mm:ss pattern rather
            // than as Date. A null date stays null instead of being formatted.
            case INDEX_FECHA_INSTALACION:
                if(getFechaInstalacion() != null)
                    retorno = dateFormatter.format(getFechaInstalacion());
                break;
            case INDEX_FECHA_DESMONTAJE:
                if(getFechaDesmontaje() != null)
                    retorno = dateFormatter.format(getFechaDesmontaje());
                break;
            case INDEX_HOROMETRO_INSTALACION:
                if(getHorometroInstalacion() != null)
                    retorno = dateFormatter.format(getHorometroInstalacion());
                break;
            case INDEX_HOROMETRO_DESMONTAJE:
                if(getHorometroDesmontaje() != null)
                    retorno = dateFormatter.format(getHorometroDesmontaje());
                break;
            case INDEX_NRO_SERIE_COMPONENTE:
                    retorno = getNroSerieComponente();
                break;
            case INDEX_COSTO_SUBCOMPONENTE:
                    retorno = getCostoSubcomponente();
                break;
        }
        return retorno;
    }

    @Override
    public void setColumnValueAt(Object value, int j) throws ParseException, NumberFormatException{
        // toString runs before the switch, so a null value throws NullPointerException for any
        // index, even one the switch ignores.
        String valueString = value.toString();
        // An index outside 0 to 7 matches no case and leaves the record unchanged.
        switch(j){
            case INDEX_CODIGO_EQUIPO:
                setCodigoEquipo(valueString);
                break;
            case INDEX_SUBCOMPONENTE:
                setSubcomponente(valueString);
                break;
            case INDEX_FECHA_INSTALACION:
                    // The text must follow the dd-MM-yyyy HH:mm:ss pattern. If parse throws
                    // ParseException, the setter is never reached and the old date is kept.
                    setFechaInstalacion(dateFormatter.parse(valueString));
                break;
            case INDEX_FECHA_DESMONTAJE:
                    setFechaDesmontaje(dateFormatter.parse(valueString));
                break;
            case INDEX_HOROMETRO_INSTALACION:
                    setHorometroInstalacion(dateFormatter.parse(valueString));
                break;
            case INDEX_HOROMETRO_DESMONTAJE:
                    setHorometroDesmontaje(dateFormatter.parse(valueString));
                break;
            case INDEX_NRO_SERIE_COMPONENTE:
                setNroSerieComponente(valueString);
                break;
            case INDEX_COSTO_SUBCOMPONENTE:
                    // Needs a dot as the decimal separator: "1500.5" becomes 1500.5, while
                    // "1500,5" throws NumberFormatException and leaves the old cost in place.
                    setCostoSubcomponente(Double.parseDouble(valueString));
                break;
        }
    }

    /**
     * Gives the Keys constant naming each column, or null for an index outside 0 to 7;
     * getIndexFromKey is its inverse.
     */
    public static String getKeyFromIndex(int index){
        String retorno = null;
        switch(index){
            case INDEX_CODIGO_EQUIPO:
                retorno = Keys.Codigo_Equipo_RMES;
                break;
            case INDEX_SUBCOMPONENTE:
                retorno = Keys.Subcomponente_reemplazado;
                break;
            case INDEX_FECHA_INSTALACION:
                retorno = Keys.Fecha_de_instalacion;
                break;
            case INDEX_FECHA_DESMONTAJE:
                retorno = Keys.Fecha_de_Desmontaje;
                break;
            case INDEX_HOROMETRO_INSTALACION:
                retorno = Keys.Horometro_de_instalacion;
                break;
            case INDEX_HOROMETRO_DESMONTAJE:
                retorno = Keys.Horometro_de_desmontaje;
                break;
            case INDEX_NRO_SERIE_COMPONENTE:
                retorno = Keys.Nro_Serie_Componente;
                break;
            case INDEX_COSTO_SUBCOMPONENTE:
                retorno = Keys.Costo_Subcomponente;
                break;
        }
        return retorno;
    }

    /**
     * Reports Date for the four date columns, although getColumnValueAt returns them as formatted
     * String. It reports Double for the cost, String for the rest, and null out of range.
     */
    public static Class<?> getClassFromIndex(int index){
        Class<?> returnedClass = null;
        switch(index){
            case INDEX_CODIGO_EQUIPO:
                returnedClass = String.class;
                break;
            case INDEX_SUBCOMPONENTE:
                returnedClass = String.class;
                break;
            case INDEX_FECHA_INSTALACION:
                returnedClass = Date.class;
                break;
            case INDEX_FECHA_DESMONTAJE:
                returnedClass = Date.class;
                break;
            case INDEX_HOROMETRO_INSTALACION:
                returnedClass = Date.class;
                break;
            case INDEX_HOROMETRO_DESMONTAJE:
                returnedClass = Date.class;
                break;
            case INDEX_NRO_SERIE_COMPONENTE:
                returnedClass = String.class;
                break;
            case INDEX_COSTO_SUBCOMPONENTE:
                returnedClass = Double.class;
                break;
        }
        return returnedClass;
    }

    /**
     * Tries the eight Keys constants in column order and returns -1 when none matches. key.equals
     * is called on the argument, so a null key throws NullPointerException. For each index from 0
     * to 7, passing getKeyFromIndex's result back here returns the same index, as long as the
     * eight keys differ.
     */
    public static int getIndexFromKey(String key) {
        int returnedIndex = -1;
        if (key.equals(Keys.Codigo_Equipo_RMES)) {
            returnedIndex = INDEX_CODIGO_EQUIPO;
        } else if (key.equals(Keys.Subcomponente_reemplazado)) {
            returnedIndex = INDEX_SUBCOMPONENTE;
        } else if (key.equals(Keys.Fecha_de_instalacion)) {
            returnedIndex = INDEX_FECHA_INSTALACION;
        } else if (key.equals(Keys.Fecha_de_Desmontaje)) {
            returnedIndex = INDEX_FECHA_DESMONTAJE;
        } else if (key.equals(Keys.Horometro_de_instalacion)) {
            returnedIndex = INDEX_HOROMETRO_INSTALACION;
        } else if (key.equals(Keys.Horometro_de_desmontaje)) {
            returnedIndex = INDEX_HOROMETRO_DESMONTAJE;
        } else if (key.equals(Keys.Nro_Serie_Componente)) {
            returnedIndex = INDEX_NRO_SERIE_COMPONENTE;
        } else if (key.equals(Keys.Costo_Subcomponente)) {
            returnedIndex = INDEX_COSTO_SUBCOMPONENTE;
        }
        return returnedIndex;
}
    
}
