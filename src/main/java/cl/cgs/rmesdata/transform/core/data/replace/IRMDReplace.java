package cl.cgs.rmesdata.transform.core.data.replace;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * I represent a common RMDReplace interface, a parent for a full replace or a partial replace (create a new class from this ones).
 */
public interface IRMDReplace{

    /**
     * Text form of every date column, both when shown and when parsed back; for example 5 March
     * 2021 14:07:09 reads "05-03-2021 14:07:09".
     */
    public String OUTPUT_DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";
    /**
     * A single SimpleDateFormat shared by all implementations; SimpleDateFormat keeps mutable
     * state, so concurrent format or parse calls on it are not isolated from each other.
     */
    public SimpleDateFormat dateFormatter = new SimpleDateFormat(IRMDReplace.OUTPUT_DATE_FORMAT);

    /**
     * @return the codigoEquipo
     */
    String getCodigoEquipo();

    /**
     * @param codigoEquipo the codigoEquipo to set
     */
    void setCodigoEquipo(String codigoEquipo);

    /**
     * @return the subcomponente
     */
    String getSubcomponente();

    /**
     * @param subcomponente the subcomponente to set
     */
    void setSubcomponente(String subcomponente);

    /**
     * @return the fechaInstalacion
     */
    Date getFechaInstalacion();

    /**
     * @param fechaInstalacion the fechaInstalacion to set
     */
    void setFechaInstalacion(Date fechaInstalacion);

    /**
     * @return the fechaDesmontaje
     */
    Date getFechaDesmontaje();

    /**
     * @param fechaDesmontaje the fechaDesmontaje to set
     */
    void setFechaDesmontaje(Date fechaDesmontaje);

    /**
     * @return the horometroInstalacion
     */
    Date getHorometroInstalacion();

    /**
     * @param horometroInstalacion the horometroInstalacion to set
     */
    void setHorometroInstalacion(Date horometroInstalacion);

    /**
     * @return the horometroDesmontaje
     */
    Date getHorometroDesmontaje();

    /**
     * @param horometroDesmontaje the horometroDesmontaje to set
     */
    void setHorometroDesmontaje(Date horometroDesmontaje);
    
    /**
     * Returns the value shown in a table column, with dates already turned into text.
     */
    Object getColumnValueAt(int index);

    /**
     * Parses text back into the field for that column; bad dates throw ParseException and bad
     * numbers NumberFormatException.
     */
    void setColumnValueAt(Object aValue, int j) throws ParseException, NumberFormatException;

    /**
     * @return the nroSerieComponente
     */
    public String getNroSerieComponente();

    /**
     * @param nroSerieComponente the nroSerieComponente to set
     */
    public void setNroSerieComponente(String nroSerieComponente);

    /**
     * @return the costoSubcomponente
     */
    public Double getCostoSubcomponente();

    /**
     * @param costoSubcomponente the costoSubcomponente to set
     */
    public void setCostoSubcomponente(Double costoSubcomponente);
    
  
}
