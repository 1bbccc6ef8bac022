package cl.cgs.rmesdata.transform.core.manager.novelty;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.datatype.novelty.INoveltyData;
import cl.cgs.rmesdata.datasource.base.datatype.stops.IStopData;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.RMDProperties;

import java.text.ParseException;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * Clase que implementa el objeto para el manejo de las propiedades para los Datos de Novedad que proveen las distintas fuentes.
 */
public class NoveltyPropertiesManager {

    /**
     * Read only through hasNovelty, which always looks it up under the data warehouse prefix.
     */
    public static final String KEY_HAS_NOVELTY = "HAS_NOVELTY";

    //Generic data keys (cl.cgs.rmesdata.datasource)
    public static final String KEY_SCHEMA_NAME = "NOVELTY_SCHEMA_NAME";
    /**
     * These keys are never used directly as property names: getLabel prepends the source prefix,
     * so each must appear in the properties once per source, for example
     * "mysql.NOVELTY_TABLE_NAME".
     */
    public static final String KEY_TABLE_NAME = "NOVELTY_TABLE_NAME";
    public static final String KEY_FIELD_FECHA_INICIO = "NOVELTY_FIELD_FECHA_INICIO";
    public static final String KEY_FIELD_CODIGO_EQUIPO = "NOVELTY_FIELD_CODIGO_EQUIPO";
    public static final String KEY_FIELD_COSTO = "NOVELTY_FIELD_COSTO";
    public static final String KEY_FIELD_TIPO = "NOVELTY_FIELD_TIPO";
    public static final String KEY_FIELD_SINTOMA = "NOVELTY_FIELD_SINTOMA";
    public static final String KEY_FIELD_MODO = "NOVELTY_FIELD_MODO";
    public static final String KEY_FIELD_CAUSA = "NOVELTY_FIELD_CAUSA";
    public static final String KEY_FIELD_ORDEN = "NOVELTY_FIELD_ORDEN";
    public static final String KEY_FIELD_AVISO = "NOVELTY_FIELD_AVISO";
    public static final String KEY_FIELD_ENVIAR_AVISO = "NOVELTY_FIELD_ENVIAR_AVISO";
    public static final String KEY_FIELD_USUARIO_ULTIMA_MOD = "NOVELTY_FIELD_USUARIO_ULTIMA_MOD";
    public static final String KEY_FIELD_FECHA_ULTIMA_MOD = "NOVELTY_FIELD_FECHA_ULTIMA_MOD";
    public static final String KEY_FIELD_COMENTARIO = "NOVELTY_FIELD_COMENTARIO";
    public static final String KEY_FIELD_ID = "NOVELTY_FIELD_ID";
    public static final String KEY_FIELD_VALIDAR = "NOVELTY_FIELD_VALIDAR";
    public static final String KEY_FIELD_CODIGO_NOVEDAD = "NOVELTY_FIELD_CODIGO_NOVEDAD";
    public static final String KEY_FIELD_ACTIVA = "NOVELTY_FIELD_ACTIVA";

    /**
     * Aliases are plain column labels and are never passed through getLabel or the properties.
     */
    public static final String ALIAS_NAME_VALIDAR = "validar";
    public static final String ALIAS_NAME_FECHA_INICIO = "fecha_inicio";
    public static final String ALIAS_NAME_CODIGO_EQUIPO = "codigo_equipo";
    public static final String ALIAS_NAME_COSTO = "costo";
    public static final String ALIAS_NAME_TIPO = "tipo";
    public static final String ALIAS_NAME_SINTOMA = "sintoma";
    public static final String ALIAS_NAME_MODO = "modo";
    public static final String ALIAS_NAME_CAUSA = "causa";
    public static final String ALIAS_NAME_ORDEN = "orden";
    public static final String ALIAS_NAME_AVISO = "aviso";
    public static final String ALIAS_NAME_ENVIAR_AVISO = "enviar_aviso";
    public static final String ALIAS_NAME_USUARIO_ULTIMA_MOD = "usuario_ultima_mod";
    public static final String ALIAS_NAME_FECHA_ULTIMA_MOD = "fecha_ultima_mod";
    public static final String ALIAS_NAME_COMENTARIO = "comentario";
    public static final String ALIAS_NAME_ID = "id";
    public static final String ALIAS_NAME_CODIGO_NOVEDAD = "codigo_novedad";
    public static final String ALIAS_NAME_ACTIVA = "activa";

    //SAP Data Keys (cl.cgs.rmesdata.datasource)
    public static final String KEY_FIELD_ID_AVISO = "FIELD_ID_AVISO";
    public static final String KEY_FIELD_NUMERO_AVISO = "FIELD_NUMERO_AVISO";
    public static final String KEY_FIELD_CLASE_AVISO = "FIELD_CLASE_AVISO";
    public static final String KEY_FIELD_DESCRIPCION_CORTO = "FIELD_DESCRIPCION_CORTO";
    public static final String KEY_FIELD_DESCRIPCION_LARGO = "FIELD_DESCRIPCION_LARGO";
    public static final String KEY_FIELD_UBICACION_TECNICA = "FIELD_UBICACION_TECNICA";
    public static final String KEY_FIELD_EQUIPO = "FIELD_EQUIPO";
    public static final String KEY_FIELD_CONJUNTO = "FIELD_CONJUNTO";
    public static final String KEY_FIELD_GRUPO_PLANIFICADOR = "FIELD_GRUPO_PLANIFICADOR";
    public static final String KEY_FIELD_CENTRO_PLANIFICADOR = "FIELD_CENTRO_PLANIFICADOR";
    public static final String KEY_FIELD_PUESTO_TRABAJO = "FIELD_PUESTO_TRABAJO";
    public static final String KEY_FIELD_CENTRO_PUESTO_TRABAJO = "FIELD_CENTRO_PUESTO_TRABAJO";
    public static final String KEY_FIELD_RESPONSABLE = "FIELD_RESPONSABLE";
    public static final String KEY_FIELD_AUTOR_AVISO = "FIELD_AUTOR_AVISO";
    public static final String KEY_FIELD_FECHA_AVISO = "FIELD_FECHA_AVISO";
    public static final String KEY_FIELD_HORA_AVISO = "FIELD_HORA_AVISO";
    public static final String KEY_FIELD_FECHA_INICIO_AVERIA = "FIELD_FECHA_INICIO_AVERIA";
    public static final String KEY_FIELD_HORA_INICIO_AVERIA = "FIELD_HORA_INICIO_AVERIA";
    public static final String KEY_FIELD_FECHA_TERMINO_AVERIA = "FIELD_FECHA_TERMINO_AVERIA";
    public static final String KEY_FIELD_HORA_TERMINO_AVERIA = "FIELD_HORA_TERMINO_AVERIA";
    public static final String KEY_FIELD_INDICADOR_PARADA = "FIELD_INDICADOR_PARADA";
    public static final String KEY_FIELD_NUMERO_CLASIFICACION_POSICION = "FIELD_NUMERO_CLASIFICACION_POSICION";
    public static final String KEY_FIELD_GRUPO_CODIGO_PARTE_OBJETO = "FIELD_GRUPO_CODIGO_PARTE_OBJETO";
    public static final String KEY_FIELD_CODIGO_PARTE_OBJETO = "FIELD_CODIGO_PARTE_OBJETO";
    public static final String KEY_FIELD_GRUPO_SINTOMA_AVERIA = "FIELD_GRUPO_SINTOMA_AVERIA";
    public static final String KEY_FIELD_CODIGO_SINTOMA_AVERIA = "FIELD_CODIGO_SINTOMA_AVERIA";
    public static final String KEY_FIELD_TEXTO_SINTOMA = "FIELD_TEXTO_SINTOMA";
    public static final String KEY_FIELD_TEXTO_LARGO_SINTOMA = "FIELD_TEXTO_LARGO_SINTOMA";
    public static final String KEY_FIELD_NUMERO_CLASIFICACION_CAUSA = "FIELD_NUMERO_CLASIFICACION_CAUSA";
    public static final String KEY_FIELD_GRUPO_CAUSA_AVERIA = "FIELD_GRUPO_CAUSA_AVERIA";
    public static final String KEY_FIELD_CODIGO_CAUSA_AVERIA = "FIELD_CODIGO_CAUSA_AVERIA";
    public static final String KEY_FIELD_TEXTO_CAUSA = "FIELD_TEXTO_CAUSA";
    public static final String KEY_FIELD_TEXTO_LARGO_CAUSA = "FIELD_TEXTO_LARGO_CAUSA";
    public static final String KEY_FIELD_COSTO_PLANIFICADO_ORDEN = "FIELD_COSTO_PLANIFICADO_ORDEN";
    public static final String KEY_FIELD_COSTO_REAL_ORDEN = "FIELD_COSTO_REAL_ORDEN";
    public static final String KEY_FIELD_NUMERO_ORDEN = "FIELD_NUMERO_ORDEN";
    public static final String KEY_FIELD_STATUS_ORDEN = "FIELD_STATUS_ORDEN";
    public static final String KEY_FIELD_COMENTARIO_OBSERVACIONES = "FIELD_COMENTARIO_OBSERVACIONES";

    /**
     * Same as above for the SAP aliases: they are used as written, in upper case, unlike the
     * generic aliases.
     */
    public static final String ALIAS_NAME_NUMERO_AVISO = "NUMERO_AVISO";
    public static final String ALIAS_NAME_CLASE_AVISO = "CLASE_AVISO";
    public static final String ALIAS_NAME_DESCRIPCION_CORTO = "DESCRIPCION_CORTO";
    public static final String ALIAS_NAME_DESCRIPCION_LARGO = "DESCRIPCION_LARGO";
    public static final String ALIAS_NAME_UBICACION_TECNICA = "UBICACION_TECNICA";
    public static final String ALIAS_NAME_EQUIPO = "EQUIPO";
    public static final String ALIAS_NAME_CONJUNTO = "CONJUNTO";
    public static final String ALIAS_NAME_GRUPO_PLANIFICADOR = "GRUPO_PLANIFICADOR";
    public static final String ALIAS_NAME_CENTRO_PLANIFICADOR = "CENTRO_PLANIFICADOR";
    public static final String ALIAS_NAME_PUESTO_TRABAJO = "PUESTO_TRABAJO";
    public static final String ALIAS_NAME_CENTRO_PUESTO_TRABAJO = "CENTRO_PUESTO_TRABAJO";
    public static final String ALIAS_NAME_RESPONSABLE = "RESPONSABLE";
    public static final String ALIAS_NAME_AUTOR_AVISO = "AUTOR_AVISO";
    public static final String ALIAS_NAME_FECHA_AVISO = "FECHA_AVISO";
    public static final String ALIAS_NAME_FECHA_INICIO_AVERIA = "FECHA_INICIO_AVERIA";
    public static final String ALIAS_NAME_FECHA_TERMINO_AVERIA = "FECHA_TERMINO_AVERIA";
    public static final String ALIAS_NAME_INDICADOR_PARADA = "INDICADOR_PARADA";
    public static final String ALIAS_NAME_NUMERO_CLASIFICACION_POSICION = "NUMERO_CLASIFICACION_POSICION";
    public static final String ALIAS_NAME_GRUPO_CODIGO_PARTE_OBJETO = "GRUPO_CODIGO_PARTE_OBJETO";
    public static final String ALIAS_NAME_CODIGO_PARTE_OBJETO = "CODIGO_PARTE_OBJETO";
    public static final String ALIAS_NAME_GRUPO_CODIGO_SINTOMA_AVERIA = "GRUPO_CODIGO_SINTOMA_AVERIA";
    public static final String ALIAS_NAME_CODIGO_SINTOMA_AVERIA = "CODIGO_SINTOMA_AVERIA";
    public static final String ALIAS_NAME_TEXTO_SINTOMA = "TEXTO_SINTOMA";
    public static final String ALIAS_NAME_TEXTO_LARGO_SINTOMA = "TEXTO_LARGO_SINTOMA";
    public static final String ALIAS_NAME_NUMERO_CLASIFICACION_CAUSA = "NUMERO_CLASIFICACION_CAUSA";
    public static final String ALIAS_NAME_GRUPO_CAUSA_AVERIA = "GRUPO_CAUSA_AVERIA";
    public static final String ALIAS_NAME_CODIGO_CAUSA_AVERIA = "CODIGO_CAUSA_AVERIA";
    public static final String ALIAS_NAME_TEXTO_CAUSA = "TEXTO_CAUSA";
    public static final String ALIAS_NAME_TEXTO_LARGO_CAUSA = "TEXTO_LARGO_CAUSA";
    public static final String ALIAS_NAME_COSTO_PLANIFICADO_ORDEN = "COSTO_PLANIFICADO_ORDEN";
    public static final String ALIAS_NAME_COSTO_REAL_ORDEN = "COSTO_REAL_ORDEN";
    public static final String ALIAS_NAME_NUMERO_ORDEN = "NUMERO_ORDEN";
    public static final String ALIAS_NAME_STATUS_ORDEN = "STATUS_ORDEN";
    public static final String ALIAS_NAME_COMENTARIO_OBSERVACIONES = "COMENTARIO_OBSERVACIONES";

    /**
     * Only selects the key prefix through getLabel; codes outside 1 to 10 give the prefix "."
     * alone, so every lookup becomes ".KEY" and normally returns null.
     */
    private int sourceCode;

    /**
     * Shared by every instance: each constructor call replaces it with the result of
     * RMDProperties.getProperties(), whatever the sourceCode of that instance.
     */
    private static Properties properties;

    /**
     * Constructor.
     *
     * @param sourceCode {@code int} con el código del origen del
     *                   modelo de datos que se quiere acceder.
     */
    public NoveltyPropertiesManager(int sourceCode) {
        //Inicializa las propiedades.
        NoveltyPropertiesManager.properties = RMDProperties.getProperties();
        //Código de la fuente de datos.
        this.sourceCode = sourceCode;
    }

    /**
     * Obtiene el prefijo de las claves de propiedades
     * correspondiente a la fuente de datos indicada.
     *
     * @param dataSourceCode {@code int} con el código de la fuente de datos.
     * @return {@code String} con el prefijo de la fuente seguido de un punto,
     * o solo el punto si el código no es reconocido.
     */
    private static String getLabel(int dataSourceCode) {
        //Cadena de retorno vacía.
        String label = "";
        //Verifica el tipo de fuente de datos.
        if (dataSourceCode == 1) {
            //OSI.
            label = "pisystem";
        } else if (dataSourceCode == 2) {
            //MySQL.
            label = "mysql";
        } else if (dataSourceCode == 3) {
            //SQLServer.
            label = "sqlserver";
        } else if (dataSourceCode == 4) {
            //Dispatch.
            label = "dispatch";
        } else if (dataSourceCode == 5) {
            //Ellipse.
            label = "ellipse";
        } else if (dataSourceCode == 6) {
            //SAP.
            label = "sap";
        } else if (dataSourceCode == 7) {
            //CSV.
            label = "csv";
        } else if (dataSourceCode == 8) {
            //Simulador OSI.
            label = "simpisystem";
        } else if (dataSourceCode == 9) {
            //Simulador SAP.
            label = "simsap";
        } else if (dataSourceCode == 10) {
            //Data Warehouse.
            label = "warehouse";
        }
        //Devuelve la cadena de texto obtenida.
        return label + ".";
    }

    /**
     * Obtiene el valor asociado a una clave desde los archivos de propiedades,
     * dada la fuente de datos y la clave del recurso.
     *
     * @param sourceCode {@code int} con el código de la fuente de datos.
     * @param key        {@code String} con la clave del recurso.
     * @return {@code String} con el nombre del campo en el archivo de datos original.
     */
    public static String getValue(int sourceCode, String key) {
        //Obtiene el nombre del campo desde su clave.
        String attribute;
        try {
            // getLabel never throws MissingResourceException, so this catch is never reached; the
            // key is always built as "<label>.<key>", for example code 6 with HAS_NOVELTY gives
            // "sap.HAS_NOVELTY".
            attribute = NoveltyPropertiesManager.getLabel(sourceCode) + key;
        } catch (MissingResourceException ex) {
            attribute = "";
        }
        // properties is static and is only assigned by the constructor, so a static call made
        // before any instance exists would otherwise fail on a null field; it is loaded here on
        // first use.
        if (NoveltyPropertiesManager.properties == null) {
            NoveltyPropertiesManager.properties = RMDProperties.getProperties();
        }
        //Obtiene la propiedad.
        return NoveltyPropertiesManager.properties.getProperty(attribute);
    }

    /**
     * Devuelve el valor asociado a una clave desde los archivos de propiedades.
     *
     * @param key {@code String} con la clave del recurso.
     * @return {@code String} con el nombre del campo en el archivo de datos original.
     */
    private String getResourceValue(String key) {
        //Obtiene el nombre del campo desde su clave.
        String attribute = NoveltyPropertiesManager.getLabel(this.sourceCode) + key;
        //Obtiene la propiedad.
        return NoveltyPropertiesManager.properties.getProperty(attribute);
    }

    /**
     * Obtiene el valor de un campo a partir del objeto {@code IRMDNovelty}.
     *
     * @param rData        {@code IRMDNovelty} con una instancia del
     *                     objeto de datos que contiene los datos a ser accedidos.
     * @param columNameKey {@code int} con el índice del campo.
     * @return {@code String} con el valor del campo obtenido.
     */
    public String getValueFromRData(IRMDNovelty rData, int columNameKey) {
        //Cadena para retorno.
        String fieldValue = null;
        //Verifica el ID del campo.
        if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Validar)) {
            //Validada.
            fieldValue = Boolean.toString(rData.isValidada());
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada)) {
            //Fecha Inicio.
            fieldValue = IRMDStop.dateFormatter.format(rData.getFechaInicio());
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES)) {
            //Código Equipo.
            fieldValue = rData.getCodigoEquipo();
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Costo)) {
            //Costo.
            fieldValue = rData.getCosto().toString();
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Tipo)) {
            //Tipo.
            fieldValue = rData.getTipo();
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Sintoma)) {
            //Síntoma.
            fieldValue = rData.getSintoma();
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Modo)) {
            //Modo.
            fieldValue = rData.getModo();
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Causa)) {
            //Causa.
            fieldValue = rData.getCausa();
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Orden)) {
            //Orden.
            fieldValue = rData.getOrden();
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Aviso)) {
            //Aviso.
            fieldValue = rData.getAviso();
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Enviar_Aviso)) {
            //Generar Aviso.
            fieldValue = Boolean.toString(rData.getEnviarAviso());
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Usuario_Ultima_Modificacion)) {
            //Usuario Última Modificación.
            fieldValue = rData.getUsuarioUltimaMod();
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Fecha_Ultima_Modificacion)) {
            //Fecha Última Modificación.
            fieldValue = IRMDNovelty.dateFormatter.format(rData.getFechaUltimaMod());
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Comentario)) {
            //Comentario.
            fieldValue = rData.getComentario();
        }
        //Retorna el valor del campo.
        return fieldValue;
    }

    /**
     * Obtiene el valor de un campo a partir del objeto {@code IStopData}.
     *
     * @param noveltyData  {@code IStopData} con una instancia del
     *                     objeto de datos obtenido de la fuente y
     *                     desde el cual se lee el valor.
     * @param columNameKey {@code int} con el índice del campo.
     * @return {@code String} con el valor del campo obtenido.
     */
    public String getValueFromNoveltyData(IStopData noveltyData, int columNameKey) {
        //Cadena para retorno.
        String fieldValue = null;
        //Verifica el ID del campo.
        if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES)) {
            //Código Equipo.
            fieldValue = noveltyData.getCodigoEquipo();
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Costo)) {
            //Costo.
            fieldValue = noveltyData.getCosto().toString();
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Tipo)) {
            //Tipo.
            fieldValue = noveltyData.getTipo();
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Sintoma)) {
            //Síntoma.
            fieldValue = noveltyData.getSintoma();
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Modo)) {
            //Modo.
            fieldValue = noveltyData.getModo();
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Causa)) {
            //Causa.
            fieldValue = noveltyData.getCausa();
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Orden)) {
            //Orden.
            fieldValue = noveltyData.getOrden();
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Aviso)) {
            //Aviso.
            fieldValue = noveltyData.getAviso();
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Enviar_Aviso)) {
            //Generar Aviso.
            fieldValue = Boolean.toString(noveltyData.getEnviarAviso());
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Usuario_Ultima_Modificacion)) {
            //Usuario Última Modificación.
            fieldValue = noveltyData.getUsuarioUltimaMod();
        } else if (columNameKey == NoveltyModeManager.getIndexFromKey(Keys.Comentario)) {
            //Comentario.
            fieldValue = noveltyData.getComentario();
        }
        //Retorna el valor del campo.
        return fieldValue;
    }

    /**
     * Establece el valor de un campo para el objeto {@code INoveltyData}.
     *
     * @param noveltyData {@code INoveltyData} con una instancia del
     *                    objeto de datos obtenido de la fuente y
     *                    a partir del cual se ingresa el valor.
     * @param fieldName   {@code String} con el nombre del campo al que
     *                    se le agrega el valor.
     * @param value       {@code Object} con el dato que se ingresa en el campo.
     */
    public void setValueToNoveltyData(INoveltyData noveltyData, String fieldName, Object value) throws ParseException {
        //Verifica si el valor es nulo.
        if (value != null) {
            //Verifica el tipo obtiene el campo.
            if (fieldName.equals(this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_FECHA_INICIO))) {
                //Fecha Inicio.
                Date date = (Date) value;
                // The value must already be a java.util.Date; any other type, such as a date held
                // as text, throws ClassCastException here, and no ParseException is raised by this
                // method.
                noveltyData.setFechaInicio(date);
            } else if (fieldName.equals(this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_CODIGO_EQUIPO))) {
                //Código Equipo.
                noveltyData.setCodigoEquipo(value.toString());
            } else if (fieldName.equals(this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_COSTO))) {
                //Costo.
                noveltyData.setCosto(Double.parseDouble(value.toString()));
            } else if (fieldName.equals(this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_TIPO))) {
                //Tipo.
                noveltyData.setTipo(value.toString());
            } else if (fieldName.equals(this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_SINTOMA))) {
                //Síntoma.
                noveltyData.setSintoma(value.toString());
            } else if (fieldName.equals(this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_MODO))) {
                //Modo.
                noveltyData.setModo(value.toString());
            } else if (fieldName.equals(this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_CAUSA))) {
                //Causa.
                noveltyData.setCausa(value.toString());
            } else if (fieldName.equals(this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_ORDEN))) {
                //Orden.
                noveltyData.setOrden(value.toString());
            } else if (fieldName.equals(this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_AVISO))) {
                //Aviso.
                noveltyData.setAviso(value.toString());
            } else if (fieldName.equals(this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_ENVIAR_AVISO))) {
                //Generar Aviso.
                noveltyData.setEnviarAviso(Boolean.parseBoolean(value.toString()));
            } else if (fieldName.equals(this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_USUARIO_ULTIMA_MOD))) {
                //Usuario Última Modificación.
                noveltyData.setUsuarioUltimaMod(value.toString());
            } else if (fieldName.equals(this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_COMENTARIO))) {
                //Comentario.
                noveltyData.setComentario(value.toString());
            }
        }
    }

    /**
     * Obtiene los nombres de los campos de la tabla
     * contenidos en los datos de novedad de las fuentes.
     *
     * @param columnCodeName {@code int} con el ID
     *                       para el nombre del campo.
     * @return {@code String} con los nombres de los campos
     * obtenidos a partir de los archivos de propiedades.
     */
    public String getFieldName(int columnCodeName) {
        //Cadena para retorno.
        String fieldName = null;
        //Verifica el ID del campo.
        if (columnCodeName == NoveltyModeManager.getIndexFromKey(Keys.Id)) {
            //ID.
            fieldName = this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_ID);
        } else if (columnCodeName == NoveltyModeManager.getIndexFromKey(Keys.Validar)) {
            //Validar.
            fieldName = this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_VALIDAR);
        } else if (columnCodeName == NoveltyModeManager.getIndexFromKey(Keys.Codigo_Detencion)) {
            //Código Novedad.
            fieldName = this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_CODIGO_NOVEDAD);
        } else if (columnCodeName == NoveltyModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada)) {
            //Fecha Inicio.
            fieldName = this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_FECHA_INICIO);
        } else if (columnCodeName == NoveltyModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES)) {
            //Código Equipo.
            fieldName = this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_CODIGO_EQUIPO);
        } else if (columnCodeName == NoveltyModeManager.getIndexFromKey(Keys.Costo)) {
            //Costo.
            fieldName = this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_COSTO);
        } else if (columnCodeName == NoveltyModeManager.getIndexFromKey(Keys.Tipo)) {
            //Tipo.
            fieldName = this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_TIPO);
        } else if (columnCodeName == NoveltyModeManager.getIndexFromKey(Keys.Sintoma)) {
            //Síntoma.
            fieldName = this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_SINTOMA);
        } else if (columnCodeName == NoveltyModeManager.getIndexFromKey(Keys.Modo)) {
            //Modo.
            fieldName = this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_MODO);
        } else if (columnCodeName == NoveltyModeManager.getIndexFromKey(Keys.Causa)) {
            //Causa.
            fieldName = this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_CAUSA);
        } else if (columnCodeName == NoveltyModeManager.getIndexFromKey(Keys.Orden)) {
            //Orden.
            fieldName = this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_ORDEN);
        } else if (columnCodeName == NoveltyModeManager.getIndexFromKey(Keys.Aviso)) {
            //Aviso.
            fieldName = this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_AVISO);
        } else if (columnCodeName == NoveltyModeManager.getIndexFromKey(Keys.Enviar_Aviso)) {
            //Generar Aviso.
            fieldName = this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_ENVIAR_AVISO);
        } else if (columnCodeName == NoveltyModeManager.getIndexFromKey(Keys.Usuario_Ultima_Modificacion)) {
            //Usuario Última Modificación.
            fieldName = this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_USUARIO_ULTIMA_MOD);
        } else if (columnCodeName == NoveltyModeManager.getIndexFromKey(Keys.Fecha_Ultima_Modificacion)) {
            //Fecha última Modificación.
            fieldName = this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_FECHA_ULTIMA_MOD);
        } else if (columnCodeName == NoveltyModeManager.getIndexFromKey(Keys.Comentario)) {
            //Comentario.
            fieldName = this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_COMENTARIO);
        } else if (columnCodeName == NoveltyModeManager.getIndexFromKey(Keys.Activa)) {
            //Activa.
            fieldName = this.getResourceValue(NoveltyPropertiesManager.KEY_FIELD_ACTIVA);
        }
        //Retorna el valor del campo.
        return fieldName;
    }

    /**
     * Always reads with source code 10, so the flag comes from "warehouse.HAS_NOVELTY" whatever
     * source an instance uses; a missing or non-"true" value (case ignored) gives false, never
     * null.
     */
    public static Boolean hasNovelty() {
        //Obtiene la cadena de configuración.
        String property = NoveltyPropertiesManager.getValue(10, NoveltyPropertiesManager.KEY_HAS_NOVELTY);
        //Obtiene el booleano.
        boolean hasPerformance = Boolean.parseBoolean(property);
        //Retorna el booleano.
        return hasPerformance;
    }

}
