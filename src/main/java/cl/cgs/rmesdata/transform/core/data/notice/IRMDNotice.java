/*
 * Declares the contract for one notice record: a fixed 35-field layout addressed by index
 * constants, a getter and setter for each field, and generators that derive the short and long
 * descriptions, the notice class and the PuestoTrabajo field from a TupleType. A notice can also
 * expose one linked stop and one linked novelty. Shared constants cover notice classes,
 * separators, map keys and a date formatter, and notices are ordered through Comparable.
 */
package cl.cgs.rmesdata.transform.core.data.notice;

import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Clase de abstracción para la estructura de los aviso del sistema de OT
 */
public interface IRMDNotice extends Comparable<IRMDNotice> {

    /**
     * Date-time pattern with a literal T and no zone or milliseconds, so output has the form
     * year-month-dayThour:minute:second in local time.
     */
    String OUTPUT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Interface fields are implicitly public static final, so this single SimpleDateFormat is
     * shared by every user. SimpleDateFormat keeps mutable state while formatting and parsing, so
     * concurrent callers must synchronize or use their own instance.
     */
    public static final SimpleDateFormat dateFormatter = new SimpleDateFormat(OUTPUT_DATE_FORMAT);
    
    /**
     * Both separators are the same hyphen but are kept as separate constants for SIMOCA and UT
     * values.
     */
    public static final String SEPARATOR_SIMOCA = "-";
    public static final String SEPARATOR_UT = "-";
    /**
     * Notice class code constants, the kind of value held by getClaseAviso and setClaseAviso.
     */
    public static final String CLASE_M1 = "M1";
    public static final String CLASE_M2 = "M2";
    public static final String CLASE_M3 = "M3";
    public static final String CLASE_P1 = "P1";
    public static final String UT0 = "PMSC";
    
    /**
     * String keys whose values equal the constant names, for the puesto trabajo code, puesto
     * trabajo and grupo planificador entries.
     */
    public static final String KEY_CODIGO_PUESTO_TRABAJO = "CODIGO_PUESTO_TRABAJO";
    public static final String KEY_PUESTO_TRABAJO = "PUESTO_TRABAJO";
    public static final String KEY_GRUPO_PLANIFICADOR = "GRUPO_PLANIFICADOR";
    
    /**
     * Equals the count of index constants, which run 0 to 34 with no gap, so an array sized by it
     * has a slot for every field.
     */
    public static final int NUMBER_OF_FIELDS = 35;
    /**
     * Positions follow the order of the getter and setter pairs below, from id through comentario;
     * INDEX_COMENTARIO_OBSERVACIONES corresponds to getComentario.
     */
    public static final int INDEX_ID_AVISO = 0;
    public static final int INDEX_NUMERO_AVISO = 1;
    public static final int INDEX_CLASE_AVISO = 2;
    public static final int INDEX_DESCRIPCION_CORTO = 3;
    public static final int INDEX_DESCRIPCION_LARGO = 4;
    public static final int INDEX_UBICACION_TECNICA = 5;
    public static final int INDEX_EQUIPO = 6;
    public static final int INDEX_CONJUNTO = 7;
    public static final int INDEX_GRUPO_PLANIFICADOR = 8;
    public static final int INDEX_CENTRO_PLANIFICADOR = 9;
    public static final int INDEX_PUESTO_TRABAJO = 10;
    public static final int INDEX_CENTRO_PUESTO_TRABAJO = 11;
    public static final int INDEX_RESPONSABLE = 12;
    public static final int INDEX_AUTOR_AVISO = 13;
    public static final int INDEX_FECHA_AVISO = 14;
    public static final int INDEX_FECHA_INICIO_AVERIA = 15;
    public static final int INDEX_FECHA_TERMINO_AVERIA = 16;
    public static final int INDEX_INDICADOR_PARADA = 17;
    public static final int INDEX_NUMERO_CLASIFICACION_POSICION = 18;
    public static final int INDEX_GRUPO_CODIGO_PARTE_OBJETO = 19;
    public static final int INDEX_CODIGO_PARTE_OBJETO = 20;
    public static final int INDEX_GRUPO_SINTOMA_AVERIA = 21;
    public static final int INDEX_CODIGO_SINTOMA_AVERIA = 22;
    public static final int INDEX_TEXTO_SINTOMA = 23;
    public static final int INDEX_TEXTO_LARGO_SINTOMA = 24;
    public static final int INDEX_NUMERO_CLASIFICACION_CAUSA = 25;
    public static final int INDEX_GRUPO_CAUSA_AVERIA = 26;
    public static final int INDEX_CODIGO_CAUSA_AVERIA = 27;
    public static final int INDEX_TEXTO_CAUSA = 28;
    public static final int INDEX_TEXTO_LARGO_CAUSA = 29;
    public static final int INDEX_COSTO_PLANIFICADO_ORDEN = 30;
    public static final int INDEX_COSTO_REAL_ORDEN = 31;
    public static final int INDEX_NUMERO_ORDEN = 32;
    public static final int INDEX_STATUS_ORDEN = 33;
    public static final int INDEX_COMENTARIO_OBSERVACIONES = 34;
    
    /**
     * Index 0, a name for the first position in a list or array.
     */
    public static final int FIRST_ELEMENT = 0;
    
    /**
     * The id is an Integer object, so an implementation can return null for a notice without one.
     */
    public Integer getId();
    public void setId(Integer id);

    public String getNumeroAviso();
    public void setNumeroAviso(String numeroAviso);
    /**
     * These take the source tuple plus extra strings as inputs; only generateClaseAviso returns
     * its result, the others return void.
     */
    public void generateDescripcionCorto(TupleType tuple, String descripcion);
    public void generateDescripcionLargo(TupleType tuple, String puestoTrabajo,
                                         String conjunto);
    public String generateClaseAviso(TupleType tuple);
    public String getClaseAviso();
    public void setClaseAviso(String claseAviso);
    public String getDescripcionCorto();
    public void setDescripcionCorto(String descripcionCorto);
    public String getDescripcionLargo();
    public void setDescripcionLargo(String descripcionLargo);
    public String getUbicacionTecnica();
    public void setUbicacionTecnica(String ubicacionTecnica);
    public String getEquipo();
    public void setEquipo(String equipo);
    public String getConjunto();
    public void setConjunto(String conjunto);
    public String getGrupoPlanificador();
    public void setGrupoPlanificador(String grupoPlanificador);
    public String getCentroPlanificador();
    public void setCentroPlanificador(String centroPlanificador);
    public String getPuestoTrabajo();
    public void setPuestoTrabajo(String puestoTrabajo);
    public String getCentroPuestoTrabajo();
    public void setCentroPuestoTrabajo(String centroPuestoTrabajo);
    public String getResponsable();
    public void setResponsable(String responsable);
    public String getAutorAviso();
    public void setAutorAviso(String autorAviso);
    public Date getFechaAviso();
    public void setFechaAviso(Date fechaAviso);
    public Date getFechaInicioAveria();
    public void setFechaInicioAveria(Date fechaInicioAveria);
    public Date getFechaTerminoAveria();
    public void setFechaTerminoAveria(Date fechaTerminoAveria);
    public String getIndicadorParada();
    public void setIndicadorParada(String indicadorParada);
    public String getNumeroClasificacionPosicion();
    public void setNumeroClasificacionPosicion(String numeroClasificacionPosicion);
    public String getGrupoCodigoParteObj();
    public void setGrupoCodigoParteObj(String grupoCodigoParteObj);
    public String getCodigoParteObj();
    public void setCodigoParteObj(String codigoParteObj);
    public String getGrupoSintomaAveria();
    public void setGrupoSintomaAveria(String grupoSintomaAveria);
    public String getCodigoSintomaAveria();
    public void setCodigoSintomaAveria(String codigoSintomaAveria);
    public String getTextoSintoma();
    public void setTextoSintoma(String textoSintoma);
    public String getTextoLargoSintoma();
    public void setTextoLargoSintoma(String textoLargoSintoma);
    public String getNumeroClasificacionCausa();
    public void setNumeroClasificacionCausa(String numeroClasificacionCausa);
    public String getGrupoCausaAveria();
    public void setGrupoCausaAveria(String grupoCausaAveria);
    public String getCodigoCausaAveria();
    public void setCodigoCausaAveria(String codigoCausaAveria);
    public String getTextoCausa();
    public void setTextoCausa(String textoCausa);
    public String getTextoLargoCausa();
    public void setTextoLargoCausa(String textoLargoCausa);
    /**
     * Costs are Double objects rather than double, so null can be told apart from zero.
     */
    public Double getCostoPlanificadoOrden();
    public void setCostoPlanificadoOrden(Double costoPlanificadoOrden);
    public Double getCostoRealOrden();
    public void setCostoRealOrden(Double costoRealOrden);
    public String getNumeroOrden();
    public void setNumeroOrden(String numeroOrden);
    public String getStatusOrden();
    public void setStatusOrden(String statusOrden);
    public String getComentario();
    public void setComentario(String comentario);
    /**
     * getStop and getNovelty return the linked stop and novelty objects; hasStop and hasNovelty
     * give a boolean check for each link.
     */
    public IRMDStop getStop();
    public IRMDNovelty getNovelty();
    
    /**
     * Takes a tuple like the other generators and returns void, like the description generators.
     */
    public void generatePuestoTrabajo(TupleType tuple);
    public boolean hasStop();
    public boolean hasNovelty();

}
