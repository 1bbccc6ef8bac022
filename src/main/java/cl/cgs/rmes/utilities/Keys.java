/*
 * Holds the application's user-visible texts as String constants, and the class initializer fills
 * each one by calling get with a key equal to the constant's own name. All three public lookups go
 * through lookup. It calls Utilities.getString and treats a null result, a result equal to the
 * key, or a MissingResourceException as no text. The public methods differ only in what they
 * return when there is no text: get gives the key with '_' turned into spaces, get2 gives its
 * phrase unchanged, and getForce gives the key untouched.
 */
package cl.cgs.rmes.utilities;

import cl.cgs.rmes.resources.Utilities;

import java.util.MissingResourceException;

/**
 * Textos de la aplicacion, leidos del paquete de textos del idioma configurado a traves de
 * {@link Utilities#getString(String)}.
 * <p>
 * Las constantes se leen una sola vez, al cargar la clase; un cambio de idioma se hace efectivo
 * al reiniciar la aplicacion. Cada constante se lee con la llave de su mismo nombre.
 */
public final class Keys {

	/**
	 * Private because the class has only static members and no instance state.
	 */
	private Keys() {
	}

	/**
	 * Busca el texto de una llave en el paquete de textos.
	 *
	 * @param key
	 *            la llave
	 * @return el texto, o null si la llave no esta en el paquete
	 */
	private static String lookup(final String key) {
		// A null key never reaches the bundle. Every public method then returns null for a null
		// argument: get and getForce return the null key itself, and get2 returns its null text.
		if (key == null) {
			return null;
		}
		// Only MissingResourceException is turned into null here, so an absent entry looks the
		// same to callers as a key with no text.
		try {
			// No other exception is caught. If one escapes while a constant below is being
			// initialized, the class fails to initialize and no constant can be read.
			String value = Utilities.getString(key);
			// A text identical to its key counts as missing, so the caller's fallback still
			// applies. For example, if the bundle maps Archivo_Guardado to itself, get still
			// returns Archivo Guardado.
			return (value == null || value.equals(key)) ? null : value;
		} catch (MissingResourceException ex) {
			return null;
		}
	}

	/**
	 * Devuelve el texto de una llave (palabras separadas por '_'). Si la llave no tiene texto se
	 * devuelve la llave con los '_' como espacios.
	 *
	 * @param key
	 *            la llave
	 * @return el texto
	 */
	public static String get(final String key) {
		// A null key, a missing entry, a text equal to the key and the caught exception all arrive
		// here as null and take the same fallback.
		String value = lookup(key);
		if (value != null) {
			return value;
		}
		// Only underscores change. Archivo_no_encontrado with no text becomes Archivo no
		// encontrado, keeping the key's case and its lack of accents and punctuation.
		return key == null ? null : key.replace('_', ' ');
	}

	/**
	 * Devuelve el texto de una frase escrita con espacios: se busca la llave con los espacios
	 * como '_'. Si no tiene texto se devuelve la frase tal cual.
	 *
	 * @param text
	 *            la frase
	 * @return el texto
	 */
	public static String get2(final String text) {
		// The phrase is trimmed before spaces become underscores, so " Archivo Guardado " looks up
		// Archivo_Guardado. Each inner space maps to its own underscore, so two spaces in a row
		// look up a key with a double underscore.
		String value = text == null ? null : lookup(text.trim().replace(' ', '_'));
		// The fallback is the original argument, not the trimmed one, so leading and trailing
		// spaces survive when no text is found.
		return value != null ? value : text;
	}

	/**
	 * Devuelve el texto de una llave, o la llave misma, sin cambios, si no tiene texto (para
	 * abreviaturas como "Disp." que pueden no estar en el paquete).
	 *
	 * @param key
	 *            la llave
	 * @return el texto
	 */
	public static String getForce(final String key) {
		// Unlike get, this keeps underscores and every other character when there is no text.
		// getForce("Disp.") returns Disp. and getForce("A_B") returns A_B.
		String value = lookup(key);
		return value != null ? value : key;
	}

	/**
	 * Static fields are set in declaration order during class initialization. get reads no static
	 * field of this class, so moving these declarations does not change their values. The first
	 * use of any member of Keys runs every lookup below.
	 */
	public static final String Abierto = get("Abierto");
	/**
	 * A key with no '_' falls back to itself, so for Abrir a missing text and a text equal to the
	 * key give the same string.
	 */
	public static final String Abrir = get("Abrir");
	public static final String Aceptar = get("Aceptar");
	public static final String Activa = get("Activa");
	public static final String Activado = get("Activado");
	public static final String Actualizar = get("Actualizar");
	public static final String Acumulado = get("Acumulado");
	public static final String Advertencia = get("Advertencia");
	/**
	 * Message keys hold the whole sentence with '_' for spaces, so a missing text still reads as a
	 * sentence. Here it would be Advertencia el nick ingresado ya existe, without accents or
	 * punctuation.
	 */
	public static final String Advertencia_el_nick_ingresado_ya_existe = get("Advertencia_el_nick_ingresado_ya_existe");
	public static final String Agrega_un_nuevo_repositorio_al_sistema = get("Agrega_un_nuevo_repositorio_al_sistema");
	public static final String Agregar = get("Agregar");
	public static final String Agregar_CSV_al_repositorio_seleccionado = get("Agregar_CSV_al_repositorio_seleccionado");
	/**
	 * Lookups are case-sensitive, so Agregar_Csv and Agregar_CSV on the line above are separate
	 * keys and can hold different texts.
	 */
	public static final String Agregar_Csv = get("Agregar_Csv");
	public static final String Alias = get("Alias");
	public static final String Almacen_RMESdata = get("Almacen_RMESdata");
	public static final String Anexo = get("Anexo");
	public static final String Aplicar = get("Aplicar");
	public static final String Arbol = get("Arbol");
	public static final String Archivo = get("Archivo");
	public static final String Archivo_Guardado = get("Archivo_Guardado");
	public static final String Archivo_de_licencia = get("Archivo_de_licencia");
	public static final String Archivo_exportado_correctamente = get("Archivo_exportado_correctamente");
	public static final String Archivo_importado_correctamente = get("Archivo_importado_correctamente");
	public static final String Archivo_no_encontrado = get("Archivo_no_encontrado");
	public static final String Archivos_CSV = get("Archivos_CSV");
	public static final String Archivos_HTML = get("Archivos_HTML");
	public static final String Asociar = get("Asociar");
	public static final String Automatico = get("Automatico");
	public static final String Aviso = get("Aviso");
	public static final String Buscar = get("Buscar");
	public static final String Calculando = get("Calculando");
	public static final String Calcular = get("Calcular");
	public static final String Cambiar_el_nombre_del_proyecto = get("Cambiar_el_nombre_del_proyecto");
	public static final String Cambie_el_costo_a_un_numero_positivo_mayor_a_cero = get("Cambie_el_costo_a_un_numero_positivo_mayor_a_cero");
	public static final String Cambie_el_formato_de_fechas_de_su_fichero_a_uno_aceptado_por_RMES = get("Cambie_el_formato_de_fechas_de_su_fichero_a_uno_aceptado_por_RMES");
	/**
	 * Numbers in a key survive the fallback only as separate words. With no text, this key becomes
	 * ...mayor a un segundo 0 00028 h, with a space where a decimal point would be.
	 */
	public static final String Cambie_la_duracion_a_un_numero_positivo_mayor_a_un_segundo_0_00028_h = get("Cambie_la_duracion_a_un_numero_positivo_mayor_a_un_segundo_0_00028_h");
	public static final String Campo = get("Campo");
	public static final String Campo_Join = get("Campo_Join");
	public static final String Campos = get("Campos");
	public static final String Cancelar = get("Cancelar");
	public static final String Cantidad = get("Cantidad");
	/**
	 * Cantidad_de_campos_no_valida and its neighbours share a prefix but are unrelated lookups,
	 * and each falls back on its own.
	 */
	public static final String Cantidad_de_campos_no_valida = get("Cantidad_de_campos_no_valida");
	public static final String Cantidad_de_lineas_con_conflictos = get("Cantidad_de_lineas_con_conflictos");
	public static final String Cantidad_de_lineas_totales = get("Cantidad_de_lineas_totales");
	public static final String Capacidad_Productiva_Nominal = get("Capacidad_Productiva_Nominal");
	public static final String Capex = get("Capex");
	public static final String Caracteres_invalidos = get("Caracteres_invalidos");
	public static final String Cargar_los_datos_del_repositorio_a_la_planta = get("Cargar_los_datos_del_repositorio_a_la_planta");
	public static final String Cargar_proyecto = get("Cargar_proyecto");
	public static final String Catalogo = get("Catalogo");
	public static final String Catalogo_de_Fallas = get("Catalogo_de_Fallas");
	public static final String Causa = get("Causa");
	public static final String Causa_nula_o_vacia = get("Causa_nula_o_vacia");
	public static final String Causas = get("Causas");
	public static final String Causas_no_encontradas = get("Causas_no_encontradas");
	public static final String Cerrado = get("Cerrado");
	public static final String Cerrar = get("Cerrar");
	public static final String Chequear_todos_los_hijos = get("Chequear_todos_los_hijos");
	public static final String Codigo = get("Codigo");
	public static final String Codigo_Detencion = get("Codigo_Detencion");
	public static final String Codigo_Equipo = get("Codigo_Equipo");
	public static final String Codigo_Equipo_RMES = get("Codigo_Equipo_RMES");
	public static final String Codigo_Rendimiento = get("Codigo_Rendimiento");
	public static final String Comentario = get("Comentario");
	public static final String Completo = get("Completo");
	public static final String Confiabilidad = get("Confiabilidad");
	public static final String Configuracion = get("Configuracion");
	public static final String Configuracion_Base = get("Configuracion_Base");
	/**
	 * Long keys are passed to getString at full length, and a long key with no text falls back to
	 * a full sentence of the same length.
	 */
	public static final String Configuracion_de_conflictos_para_lectura_de_campos_en_ficheros_CSV = get("Configuracion_de_conflictos_para_lectura_de_campos_en_ficheros_CSV");
	public static final String Configuracion_de_programas_por_defecto = get("Configuracion_de_programas_por_defecto");
	public static final String Configuracion_de_reserva = get("Configuracion_de_reserva");
	public static final String Configuraciones_generales_del_sistema = get("Configuraciones_generales_del_sistema");
	public static final String Configuraciones_para_calculos_probabilisticos_e_historicos = get("Configuraciones_para_calculos_probabilisticos_e_historicos");
	public static final String Configurar = get("Configurar");
	public static final String Conflicto = get("Conflicto");
	public static final String Conflictos = get("Conflictos");
	public static final String Consecuencia = get("Consecuencia");
	public static final String Correccion_hacia_la_izquierda = get("Correccion_hacia_la_izquierda");
	public static final String Costo = get("Costo");
	public static final String Costo_Subcomponente = get("Costo_Subcomponente");
	public static final String Costo_con_formato_invalido = get("Costo_con_formato_invalido");
	public static final String Costo_invalido = get("Costo_invalido");
	public static final String Costos = get("Costos");
	public static final String Creacion_de_repositorio_no_realizada = get("Creacion_de_repositorio_no_realizada");
	public static final String Crear = get("Crear");
	public static final String Crear_Stockpile = get("Crear_Stockpile");
	public static final String Crear_desde_CSV = get("Crear_desde_CSV");
	public static final String Crear_desde_Wizard = get("Crear_desde_Wizard");
	public static final String Crear_nuevo_proyecto = get("Crear_nuevo_proyecto");
	public static final String Crear_vacio = get("Crear_vacio");
	public static final String Cuadrante = get("Cuadrante");
	/**
	 * A one-letter key such as D is looked up like any other. With no text, the fallback is the
	 * same letter, since there is no '_' to replace.
	 */
	public static final String D = get("D");
	/**
	 * Declarations are ordered by the character codes of their keys, with uppercase before
	 * lowercase, which is why DCE and DDL come before Datos.
	 */
	public static final String DCE = get("DCE");
	public static final String DDL = get("DDL");
	public static final String Datos = get("Datos");
	public static final String Debe_asignar_un_repositorio_al_subsistema = get("Debe_asignar_un_repositorio_al_subsistema");
	public static final String Debe_seleccionar_solo_un_grupo = get("Debe_seleccionar_solo_un_grupo");
	public static final String Debe_seleccionar_un_espacio_de_trabajo = get("Debe_seleccionar_un_espacio_de_trabajo");
	public static final String Defecto = get("Defecto");
	public static final String Desactivado = get("Desactivado");
	public static final String Deschequear_todos_los_hijos = get("Deschequear_todos_los_hijos");
	public static final String Descripcion = get("Descripcion");
	public static final String Desde = get("Desde");
	public static final String Desea_actualizar_el_repositorio = get("Desea_actualizar_el_repositorio");
	/**
	 * A key cannot hold a question mark, so a question such as Desea_continuar falls back to Desea
	 * continuar with no punctuation.
	 */
	public static final String Desea_continuar = get("Desea_continuar");
	public static final String Desea_crear_el_repositorio = get("Desea_crear_el_repositorio");
	public static final String Desea_reemplazarlo = get("Desea_reemplazarlo");
	public static final String Desea_ver_los_ficheros_con_conflictos = get("Desea_ver_los_ficheros_con_conflictos");
	public static final String Destino_Final_Evento = get("Destino_Final_Evento");
	public static final String Det_Sistema = get("Det_Sistema");
	public static final String Detalles = get("Detalles");
	public static final String Detencion = get("Detencion");
	public static final String Detencion_Causa_Exogena = get("Detencion_Causa_Exogena");
	public static final String Detencion_Operacional = get("Detencion_Operacional");
	public static final String Detencion_Operacional_No_Programada = get("Detencion_Operacional_No_Programada");
	public static final String Detencion_del_sistema_con_formato_invalido = get("Detencion_del_sistema_con_formato_invalido");
	public static final String Detencion_por_Detencion_de_Linea = get("Detencion_por_Detencion_de_Linea");
	public static final String Detenciones = get("Detenciones");
	public static final String Detiene_Sistema = get("Detiene_Sistema");
	public static final String Disponibilidad = get("Disponibilidad");
	public static final String Disponibilidad_Nominal = get("Disponibilidad_Nominal");
	public static final String Duplica_el_proyecto_seleccionado = get("Duplica_el_proyecto_seleccionado");
	public static final String Duracion = get("Duracion");
	public static final String Duracion_con_formato_invalido = get("Duracion_con_formato_invalido");
	public static final String Duracion_invalida = get("Duracion_invalida");
	public static final String Editar = get("Editar");
	public static final String Efectividad_PM = get("Efectividad_PM");
	public static final String El_Nickname_ya_existe = get("El_Nickname_ya_existe");
	public static final String El_campo_no_debe_estar_vacio_ni_ser_nulo = get("El_campo_no_debe_estar_vacio_ni_ser_nulo");
	public static final String El_fichero_ya_existe = get("El_fichero_ya_existe");
	public static final String El_impacto_debe_ser_un_numero_decimal_entre_cero_y_uno = get("El_impacto_debe_ser_un_numero_decimal_entre_cero_y_uno");
	/**
	 * Single letters inside a key stay as separate words. With no text this becomes ...Cambie el
	 * subtipo D a un subtipo valido E I M.
	 */
	public static final String El_tipo_MCD_no_es_aceptado_Cambie_el_subtipo_D_a_un_subtipo_valido_E_I_M = get("El_tipo_MCD_no_es_aceptado_Cambie_el_subtipo_D_a_un_subtipo_valido_E_I_M");
	public static final String Elemento_nulo_o_vacio = get("Elemento_nulo_o_vacio");
	public static final String Elementos = get("Elementos");
	public static final String Eliminar = get("Eliminar");
	public static final String Eliminar_proyectos_seleccionados = get("Eliminar_proyectos_seleccionados");
	public static final String Enviar_Aviso = get("Enviar_Aviso");
	public static final String Equipo = get("Equipo");
	public static final String Equipos = get("Equipos");
	public static final String Error = get("Error");
	public static final String Error_al_cargar_libreria_xml = get("Error_al_cargar_libreria_xml");
	public static final String Error_al_cerrar_el_fichero = get("Error_al_cerrar_el_fichero");
	public static final String Error_al_exportar_archivo = get("Error_al_exportar_archivo");
	public static final String Error_al_persistir_libreria_xml = get("Error_al_persistir_libreria_xml");
	public static final String Error_de_lectura = get("Error_de_lectura");
	public static final String Error_de_parseo = get("Error_de_parseo");
	/**
	 * The longest key in the class. With no text, the whole warning shows as one line of
	 * space-separated words ending in Esta seguro, with no question mark.
	 */
	public static final String Esta_accion_cambiara_todos_los_codigos_de_los_equipos_que_se_encuentran_en_conflicto_de_codigos_No_es_posible_revertir_esta_accion_Esta_seguro = get("Esta_accion_cambiara_todos_los_codigos_de_los_equipos_que_se_encuentran_en_conflicto_de_codigos_No_es_posible_revertir_esta_accion_Esta_seguro");
	public static final String Esta_configuracion_no_puede_contener_Fraccionamientos_o_Equipos_Plantas = get("Esta_configuracion_no_puede_contener_Fraccionamientos_o_Equipos_Plantas");
	/**
	 * Digits stay in the fallback as words: Este campo solo acepta 1 o 0.
	 */
	public static final String Este_campo_solo_acepta_1_o_0 = get("Este_campo_solo_acepta_1_o_0");
	public static final String Estimacion = get("Estimacion");
	public static final String Excepcion = get("Excepcion");
	public static final String Expandir = get("Expandir");
	public static final String Exportacion = get("Exportacion");
	public static final String Exportar = get("Exportar");
	public static final String Exportar_Todo = get("Exportar_Todo");
	public static final String Exportar_proyecto = get("Exportar_proyecto");
	public static final String Facturacion_Anual = get("Facturacion_Anual");
	/**
	 * Falso and Verdadero are plain texts like the rest, and this class gives them no link to
	 * boolean values.
	 */
	public static final String Falso = get("Falso");
	public static final String Fecha = get("Fecha");
	public static final String Fecha_Inicio_Parada = get("Fecha_Inicio_Parada");
	public static final String Fecha_Termino_Parada = get("Fecha_Termino_Parada");
	public static final String Fecha_Ultima_Modificacion = get("Fecha_Ultima_Modificacion");
	public static final String Fecha_con_formato_desconocido = get("Fecha_con_formato_desconocido");
	public static final String Fecha_de_Desmontaje = get("Fecha_de_Desmontaje");
	public static final String Fecha_de_instalacion = get("Fecha_de_instalacion");
	public static final String Fichero = get("Fichero");
	public static final String Fichero_de_marcas_de_tiempo_invalido_o_no_encontrado = get("Fichero_de_marcas_de_tiempo_invalido_o_no_encontrado");
	public static final String Ficheros = get("Ficheros");
	public static final String Fin = get("Fin");
	public static final String Formato = get("Formato");
	public static final String Formato_Numerico = get("Formato_Numerico");
	public static final String Frecuencia_Absoluta = get("Frecuencia_Absoluta");
	public static final String Frecuencia_Relativa = get("Frecuencia_Relativa");
	public static final String Fuente_de_Datos = get("Fuente_de_Datos");
	public static final String General = get("General");
	public static final String Graficar = get("Graficar");
	public static final String Grafico = get("Grafico");
	/**
	 * Grafico_Jack_Knife falls back to Grafico Jack Knife, while Jack_Knife further down is looked
	 * up separately and falls back to Jack Knife.
	 */
	public static final String Grafico_Jack_Knife = get("Grafico_Jack_Knife");
	public static final String Grafico_no_disponible_para_configuraciones = get("Grafico_no_disponible_para_configuraciones");
	public static final String Grupo_de_Periodos = get("Grupo_de_Periodos");
	public static final String Grupo_de_Periodos_seleccionado = get("Grupo_de_Periodos_seleccionado");
	public static final String Guardar = get("Guardar");
	public static final String Hasta = get("Hasta");
	public static final String Herramientas = get("Herramientas");
	public static final String Historico = get("Historico");
	public static final String Hora_Inicio_Fin_Diaria = get("Hora_Inicio_Fin_Diaria");
	public static final String Horas = get("Horas");
	public static final String Horas_Operacion_Anual = get("Horas_Operacion_Anual");
	public static final String Horizontal = get("Horizontal");
	public static final String Horometro_de_desmontaje = get("Horometro_de_desmontaje");
	public static final String Horometro_de_instalacion = get("Horometro_de_instalacion");
	/**
	 * Two-letter keys such as Id, No and Si have no '_', so with no text they come back exactly as
	 * written.
	 */
	public static final String Id = get("Id");
	public static final String Idioma = get("Idioma");
	public static final String Impacto = get("Impacto");
	public static final String Impacto_invalido = get("Impacto_invalido");
	public static final String Importacion_exitosa = get("Importacion_exitosa");
	public static final String Importar = get("Importar");
	public static final String Importar_a_planta = get("Importar_a_planta");
	public static final String Importar_proyecto_existente = get("Importar_proyecto_existente");
	public static final String Indexado = get("Indexado");
	public static final String Indexado_por_Nickname = get("Indexado_por_Nickname");
	public static final String Indexado_por_Nombre = get("Indexado_por_Nombre");
	public static final String Indicador = get("Indicador");
	public static final String Indice_Escalamiento = get("Indice_Escalamiento");
	public static final String Indisponibilidad = get("Indisponibilidad");
	public static final String Informacion = get("Informacion");
	public static final String Informe_de_turno = get("Informe_de_turno");
	public static final String Ingrese_nombre_del_repositorio = get("Ingrese_nombre_del_repositorio");
	public static final String Inicio = get("Inicio");
	public static final String Intervalo = get("Intervalo");
	public static final String Intervalo_incorrecto = get("Intervalo_incorrecto");
	public static final String Jack_Knife = get("Jack_Knife");
	public static final String La_detencion_no_se_ingresara_al_sistema = get("La_detencion_no_se_ingresara_al_sistema");
	public static final String Las_fechas_seleccionadas_son_inconsistentes = get("Las_fechas_seleccionadas_son_inconsistentes");
	public static final String Leer_linea_aunque_el_Elemento_sea_nulo_o_vacio = get("Leer_linea_aunque_el_Elemento_sea_nulo_o_vacio");
	public static final String Leer_linea_aunque_el_Modo_de_Falla_sea_nulo_o_vacio = get("Leer_linea_aunque_el_Modo_de_Falla_sea_nulo_o_vacio");
	public static final String Leer_linea_aunque_la_Causa_sea_nula_o_vacia = get("Leer_linea_aunque_la_Causa_sea_nula_o_vacia");
	public static final String Leer_linea_aunque_la_Orden_sea_nula_o_vacia = get("Leer_linea_aunque_la_Orden_sea_nula_o_vacia");
	public static final String Licencia_invalida_Por_favor_seleccione_una_licencia_valida = get("Licencia_invalida_Por_favor_seleccione_una_licencia_valida");
	public static final String Limpiar = get("Limpiar");
	public static final String Linea = get("Linea");
	public static final String Linea_en_CSV = get("Linea_en_CSV");
	/**
	 * This message is itself a constant set during class initialization, so it shows in the
	 * language in use when Keys was first touched.
	 */
	public static final String Los_cambios_se_haran_efectivos_al_reiniciar_la_aplicacion = get("Los_cambios_se_haran_efectivos_al_reiniciar_la_aplicacion");
	public static final String Los_datos_seran_completamente_borrados_del_sistema_Desea_Continuar = get("Los_datos_seran_completamente_borrados_del_sistema_Desea_Continuar");
	public static final String Los_nuevos_valores_no_se_reflejaran_inmediatamente = get("Los_nuevos_valores_no_se_reflejaran_inmediatamente");
	/**
	 * Acronym keys like MC, MP and MPO sort before MSG_ERROR_* because the second letter decides:
	 * C and P precede S in character-code order.
	 */
	public static final String MC = get("MC");
	public static final String MP = get("MP");
	public static final String MPO = get("MPO");
	/**
	 * The MSG_ERROR_ keys are all uppercase, so their fallbacks are uppercase words, for example
	 * MSG ERROR AGRUPACION CODIGO EQUIPO.
	 */
	public static final String MSG_ERROR_AGRUPACION_CODIGO_EQUIPO = get("MSG_ERROR_AGRUPACION_CODIGO_EQUIPO");
	public static final String MSG_ERROR_AGRUPACION_FECHAS_INICIO_TERMINO = get("MSG_ERROR_AGRUPACION_FECHAS_INICIO_TERMINO");
	public static final String MSG_ERROR_CAUSA = get("MSG_ERROR_CAUSA");
	public static final String MSG_ERROR_CODIGO_EQUIPO = get("MSG_ERROR_CODIGO_EQUIPO");
	public static final String MSG_ERROR_COMENTARIO = get("MSG_ERROR_COMENTARIO");
	public static final String MSG_ERROR_COSTO = get("MSG_ERROR_COSTO");
	public static final String MSG_ERROR_DURACION = get("MSG_ERROR_DURACION");
	public static final String MSG_ERROR_FECHA_INICIO = get("MSG_ERROR_FECHA_INICIO");
	public static final String MSG_ERROR_FECHA_TERMINO = get("MSG_ERROR_FECHA_TERMINO");
	public static final String MSG_ERROR_MODO = get("MSG_ERROR_MODO");
	public static final String MSG_ERROR_ORDEN = get("MSG_ERROR_ORDEN");
	public static final String MSG_ERROR_PARSER = get("MSG_ERROR_PARSER");
	public static final String MSG_ERROR_SINTOMA = get("MSG_ERROR_SINTOMA");
	public static final String MSG_ERROR_TIPO = get("MSG_ERROR_TIPO");
	/**
	 * Metric acronyms without '_' fall back unchanged, while MTBF_Nominal and MTBF_TUM fall back
	 * to MTBF Nominal and MTBF TUM.
	 */
	public static final String MTBF = get("MTBF");
	public static final String MTBF_Nominal = get("MTBF_Nominal");
	public static final String MTBF_TUM = get("MTBF_TUM");
	public static final String MTBME = get("MTBME");
	public static final String MTBOE = get("MTBOE");
	public static final String MTBS = get("MTBS");
	public static final String MTBS_Nominal = get("MTBS_Nominal");
	public static final String MTTI = get("MTTI");
	public static final String MTTR = get("MTTR");
	public static final String MTTS = get("MTTS");
	public static final String Mantencion_Correctiva_Electrica = get("Mantencion_Correctiva_Electrica");
	public static final String Mantencion_Correctiva_Instrumentacion = get("Mantencion_Correctiva_Instrumentacion");
	public static final String Mantencion_Correctiva_Mecanica = get("Mantencion_Correctiva_Mecanica");
	public static final String Mantencion_Programada = get("Mantencion_Programada");
	public static final String Mantenimiento_Preventivo_Oportunista = get("Mantenimiento_Preventivo_Oportunista");
	public static final String Manual = get("Manual");
	public static final String Mensaje = get("Mensaje");
	public static final String Metas = get("Metas");
	public static final String Modifique_el_formato_numerico_a_uno_acorde_al_seleccionado_en_las_configuraciones_del_sistema = get("Modifique_el_formato_numerico_a_uno_acorde_al_seleccionado_en_las_configuraciones_del_sistema");
	public static final String Modifique_los_campos_asociados_al_tipo_a_uno_aceptado_por_RMES_o_configure_el_nuevo_tipo_en_el_modulo_Avisos = get("Modifique_los_campos_asociados_al_tipo_a_uno_aceptado_por_RMES_o_configure_el_nuevo_tipo_en_el_modulo_Avisos");
	public static final String Modo = get("Modo");
	/**
	 * Modo_de_Falla and Modos_de_Falla differ only by one letter and are separate keys, each with
	 * its own text or fallback.
	 */
	public static final String Modo_de_Falla = get("Modo_de_Falla");
	public static final String Modo_de_Falla_nulo_o_vacio = get("Modo_de_Falla_nulo_o_vacio");
	public static final String Modo_de_lectura_de_archivos_rmes = get("Modo_de_lectura_de_archivos_rmes");
	public static final String Modos_de_Falla = get("Modos_de_Falla");
	public static final String Modos_de_Falla_no_encontrados = get("Modos_de_Falla_no_encontrados");
	/**
	 * Modos_de_falla differs from Modos_de_Falla above only in the case of one letter. Because
	 * lookups are case-sensitive, both exist and sort apart, with uppercase F first.
	 */
	public static final String Modos_de_falla = get("Modos_de_falla");
	public static final String Modos_de_falla_detencion = get("Modos_de_falla_detencion");
	public static final String Mostrar = get("Mostrar");
	public static final String Mostrar_resultados = get("Mostrar_resultados");
	public static final String Mostrar_resultados_despues_de_exportar = get("Mostrar_resultados_despues_de_exportar");
	public static final String Motivo = get("Motivo");
	public static final String MySQL = get("MySQL");
	/**
	 * N and NO_CONFIGURADO sort before Nick because uppercase O precedes lowercase i.
	 * NO_CONFIGURADO falls back to NO CONFIGURADO.
	 */
	public static final String N = get("N");
	public static final String NO_CONFIGURADO = get("NO_CONFIGURADO");
	public static final String Nick = get("Nick");
	public static final String Nick_no_encontrado = get("Nick_no_encontrado");
	public static final String Nick_nulo_o_vacio = get("Nick_nulo_o_vacio");
	public static final String Nickname = get("Nickname");
	public static final String Nickname_invalido = get("Nickname_invalido");
	public static final String Ninguna = get("Ninguna");
	public static final String Ninguno = get("Ninguno");
	public static final String No = get("No");
	public static final String No_Configurar = get("No_Configurar");
	public static final String No_Programada = get("No_Programada");
	public static final String No_existen_datos = get("No_existen_datos");
	/**
	 * The fallback keeps the unit letter as a word: No leer lineas con duracion menor a 1 s.
	 */
	public static final String No_leer_lineas_con_duracion_menor_a_1_s = get("No_leer_lineas_con_duracion_menor_a_1_s");
	public static final String No_se_encontraron_datos_para_el_sistema = get("No_se_encontraron_datos_para_el_sistema");
	public static final String Nodo = get("Nodo");
	public static final String Nombre = get("Nombre");
	public static final String Nombre_del_repositorio = get("Nombre_del_repositorio");
	public static final String Nombre_no_valido = get("Nombre_no_valido");
	public static final String Nro = get("Nro");
	public static final String Nro_Serie_Componente = get("Nro_Serie_Componente");
	public static final String Observaciones = get("Observaciones");
	public static final String Opcion_valida_solo_para_configuraciones = get("Opcion_valida_solo_para_configuraciones");
	public static final String Opciones = get("Opciones");
	public static final String Opex_Fijo = get("Opex_Fijo");
	public static final String Opex_Variable = get("Opex_Variable");
	public static final String Orden = get("Orden");
	public static final String Orden_nulo_o_vacio = get("Orden_nulo_o_vacio");
	public static final String Orientacion = get("Orientacion");
	/**
	 * The PLOT_SYMBOL_ keys are read through get like every other, so with no text they show as
	 * uppercase words such as PLOT SYMBOL MTBF.
	 */
	public static final String PLOT_SYMBOL_AVAIL = get("PLOT_SYMBOL_AVAIL");
	public static final String PLOT_SYMBOL_EFFECTIVE_USAGE = get("PLOT_SYMBOL_EFFECTIVE_USAGE");
	public static final String PLOT_SYMBOL_MTBF = get("PLOT_SYMBOL_MTBF");
	public static final String PLOT_SYMBOL_MTTR = get("PLOT_SYMBOL_MTTR");
	public static final String Paginas = get("Paginas");
	public static final String Parada_Planificada_de_Produccion = get("Parada_Planificada_de_Produccion");
	public static final String Parcial = get("Parcial");
	public static final String Pareto = get("Pareto");
	public static final String Pareto_Modos_de_Falla_Detencion = get("Pareto_Modos_de_Falla_Detencion");
	public static final String Perdida = get("Perdida");
	public static final String Perdida_por_Rendimiento = get("Perdida_por_Rendimiento");
	public static final String Periodo = get("Periodo");
	public static final String Periodos = get("Periodos");
	public static final String Por_favor_seleccione_por_lo_menos_un_equipo = get("Por_favor_seleccione_por_lo_menos_un_equipo");
	public static final String Produccion = get("Produccion");
	public static final String Programada = get("Programada");
	public static final String Propiedad = get("Propiedad");
	public static final String Propiedad_con_formato_erroneo = get("Propiedad_con_formato_erroneo");
	public static final String Propiedad_mal_configurada = get("Propiedad_mal_configurada");
	public static final String Propiedades = get("Propiedades");
	public static final String Propiedades_Fraccionamiento = get("Propiedades_Fraccionamiento");
	public static final String Propiedades_Linea = get("Propiedades_Linea");
	public static final String Propiedades_Paralelo = get("Propiedades_Paralelo");
	public static final String Propiedades_Por_Defecto = get("Propiedades_Por_Defecto");
	public static final String Propiedades_Redundancia = get("Propiedades_Redundancia");
	public static final String Propiedades_Standby = get("Propiedades_Standby");
	public static final String Propiedades_Stockpile = get("Propiedades_Stockpile");
	public static final String Propiedades_por_defecto_asignadas = get("Propiedades_por_defecto_asignadas");
	public static final String Quitar = get("Quitar");
	/**
	 * REPORTE_AUUE_EFF_USAGE falls back to REPORTE AUUE EFF USAGE, keeping the uppercase words of
	 * the key.
	 */
	public static final String REPORTE_AUUE_EFF_USAGE = get("REPORTE_AUUE_EFF_USAGE");
	public static final String REPORTE_MTBF_MTTR = get("REPORTE_MTBF_MTTR");
	public static final String Realizando_tarea_por_favor_espere = get("Realizando_tarea_por_favor_espere");
	public static final String Reemplazos = get("Reemplazos");
	public static final String Remover_repositorio_del_sistema = get("Remover_repositorio_del_sistema");
	public static final String Rendimiento = get("Rendimiento");
	public static final String Renombrar = get("Renombrar");
	public static final String Renombrar_repositorio = get("Renombrar_repositorio");
	public static final String Reporte = get("Reporte");
	public static final String Reporte_Flota = get("Reporte_Flota");
	public static final String Reportes = get("Reportes");
	public static final String Repositorio = get("Repositorio");
	public static final String Repositorio_Actual = get("Repositorio_Actual");
	public static final String Repositorio_desde_CSV = get("Repositorio_desde_CSV");
	public static final String Repositorio_sin_subsistemas_asociados = get("Repositorio_sin_subsistemas_asociados");
	public static final String Repositorios = get("Repositorios");
	public static final String Reserva_Activa = get("Reserva_Activa");
	public static final String Resumen = get("Resumen");
	public static final String Revertir = get("Revertir");
	public static final String Riesgo = get("Riesgo");
	/**
	 * SIN_COMENTARIO is also uppercase and falls back to SIN COMENTARIO.
	 */
	public static final String SIN_COMENTARIO = get("SIN_COMENTARIO");
	public static final String SQLServer = get("SQLServer");
	public static final String Se_perderan_los_cambios_realizados = get("Se_perderan_los_cambios_realizados");
	public static final String Se_perderan_todas_las_configuraciones_personalizadas_Desea_continuar = get("Se_perderan_todas_las_configuraciones_personalizadas_Desea_continuar");
	public static final String Se_pueden_generar_inconsistencias_en_costos_modos_de_fallas_y_otras_propiedades = get("Se_pueden_generar_inconsistencias_en_costos_modos_de_fallas_y_otras_propiedades");
	public static final String Se_pueden_generar_inconsistencias_en_los_modos_de_falla_causas_y_Sintomas = get("Se_pueden_generar_inconsistencias_en_los_modos_de_falla_causas_y_Sintomas");
	public static final String Se_pueden_generar_inconsistencias_reportes_que_involucren_causas = get("Se_pueden_generar_inconsistencias_reportes_que_involucren_causas");
	public static final String Se_pueden_generar_inconsistencias_reportes_que_involucren_modos_de_falla = get("Se_pueden_generar_inconsistencias_reportes_que_involucren_modos_de_falla");
	public static final String Se_pueden_generar_inconsistencias_reportes_que_involucren_sintomas = get("Se_pueden_generar_inconsistencias_reportes_que_involucren_sintomas");
	public static final String Segundos = get("Segundos");
	public static final String Seleccionar = get("Seleccionar");
	public static final String Seleccione_Catalogo_de_Causas = get("Seleccione_Catalogo_de_Causas");
	public static final String Seleccione_Catalogo_de_Modos_de_Falla = get("Seleccione_Catalogo_de_Modos_de_Falla");
	public static final String Seleccione_Catalogo_de_Sintomas = get("Seleccione_Catalogo_de_Sintomas");
	public static final String Seleccione_al_menos_un_subsistema = get("Seleccione_al_menos_un_subsistema");
	public static final String Seleccione_solo_una_configuracion = get("Seleccione_solo_una_configuracion");
	public static final String Seleccione_un_archivo = get("Seleccione_un_archivo");
	public static final String Seleccione_un_archivo_de_licencia = get("Seleccione_un_archivo_de_licencia");
	public static final String Seleccione_un_elemento_de_la_tabla = get("Seleccione_un_elemento_de_la_tabla");
	public static final String Seleccione_un_repositorio = get("Seleccione_un_repositorio");
	public static final String Server = get("Server");
	/**
	 * Si and No are looked up independently, and neither depends on the other being present in the
	 * bundle.
	 */
	public static final String Si = get("Si");
	public static final String Sin_Indexado = get("Sin_Indexado");
	public static final String Sin_datos = get("Sin_datos");
	public static final String Sin_espacio_de_trabajo = get("Sin_espacio_de_trabajo");
	public static final String Sintoma = get("Sintoma");
	public static final String Sintomas = get("Sintomas");
	public static final String Sintomas_no_encontrados = get("Sintomas_no_encontrados");
	public static final String StandAlone = get("StandAlone");
	public static final String Stockpile = get("Stockpile");
	public static final String Su_fichero_presenta_conflictos_y_no_podra_ser_cargado_como_repositorio = get("Su_fichero_presenta_conflictos_y_no_podra_ser_cargado_como_repositorio");
	/**
	 * The sentence is kept whole in one key, so its text can be translated as a single unit, and
	 * the fallback shows it without commas.
	 */
	public static final String Su_fichero_presenta_detalles_que_no_impiden_la_creacion_de_un_repositorio_sin_embargo_se_recomienda_corregirlos = get("Su_fichero_presenta_detalles_que_no_impiden_la_creacion_de_un_repositorio_sin_embargo_se_recomienda_corregirlos");
	public static final String Subcomponente_reemplazado = get("Subcomponente_reemplazado");
	public static final String Subsistema = get("Subsistema");
	public static final String Subsistemas = get("Subsistemas");
	public static final String Subsistemas_con_datos = get("Subsistemas_con_datos");
	public static final String Sugerencia = get("Sugerencia");
	public static final String Tarea_detenida_por_el_usuario = get("Tarea_detenida_por_el_usuario");
	public static final String Tasa_Costo_Capital = get("Tasa_Costo_Capital");
	public static final String Tiempo_Administrativo = get("Tiempo_Administrativo");
	public static final String Tiempo_Apoyo_Logistico = get("Tiempo_Apoyo_Logistico");
	public static final String Tiempo_Calendario = get("Tiempo_Calendario");
	public static final String Tiempo_Calendario_Efectivo = get("Tiempo_Calendario_Efectivo");
	public static final String Tiempo_Disponible = get("Tiempo_Disponible");
	public static final String Tiempo_Efectivo_de_Produccion = get("Tiempo_Efectivo_de_Produccion");
	public static final String Tiempo_Ejecucion = get("Tiempo_Ejecucion");
	public static final String Tiempo_Equivalente_de_Produccion = get("Tiempo_Equivalente_de_Produccion");
	public static final String Tiempo_Medio_de_Intervencion = get("Tiempo_Medio_de_Intervencion");
	public static final String Tiempo_Medio_de_Reparacion = get("Tiempo_Medio_de_Reparacion");
	public static final String Tiempo_Medio_entre_Fallas = get("Tiempo_Medio_entre_Fallas");
	public static final String Tiempo_Posible = get("Tiempo_Posible");
	public static final String Tiempo_de_Operacion = get("Tiempo_de_Operacion");
	public static final String Tiempo_transcurrido = get("Tiempo_transcurrido");
	public static final String Tiempos_Medios = get("Tiempos_Medios");
	public static final String Tipo = get("Tipo");
	/**
	 * This key's text ends at presente and names no character itself, whether it comes from the
	 * bundle's entry or from the fallback.
	 */
	public static final String Tipo_con_formato_invalido_Verifique_que_el_siguiente_caracter_no_este_presente = get("Tipo_con_formato_invalido_Verifique_que_el_siguiente_caracter_no_este_presente");
	public static final String Tipo_de_Propagacion = get("Tipo_de_Propagacion");
	public static final String Tipo_desconocido = get("Tipo_desconocido");
	public static final String Tipo_invalido = get("Tipo_invalido");
	public static final String Todos = get("Todos");
	public static final String Tolerancia_para_duracion = get("Tolerancia_para_duracion");
	public static final String Tolerancia_para_traslape = get("Tolerancia_para_traslape");
	/**
	 * Top_5 falls back to Top 5, and the digit is part of the text, not a setting.
	 */
	public static final String Top_5 = get("Top_5");
	public static final String Total = get("Total");
	public static final String Traslape = get("Traslape");
	public static final String Traslape_detectado = get("Traslape_detectado");
	public static final String Tuplas_con_caracteres_invalidos = get("Tuplas_con_caracteres_invalidos");
	public static final String Tuplas_importadas_correctamente = get("Tuplas_importadas_correctamente");
	public static final String Tuplas_importadas_correctamente_al_repositorio_RMES = get("Tuplas_importadas_correctamente_al_repositorio_RMES");
	/**
	 * These two long keys differ in wording, and each falls back to its own sentence without
	 * punctuation.
	 */
	public static final String Uno_o_mas_ficheros_poseen_advertencias_pero_el_repositorio_puede_ser_creado = get("Uno_o_mas_ficheros_poseen_advertencias_pero_el_repositorio_puede_ser_creado");
	public static final String Uno_o_mas_ficheros_poseen_confictos_El_repositorio_no_sera_creado = get("Uno_o_mas_ficheros_poseen_confictos_El_repositorio_no_sera_creado");
	public static final String Usar = get("Usar");
	public static final String Usuario_Ultima_Modificacion = get("Usuario_Ultima_Modificacion");
	public static final String Utilizacion = get("Utilizacion");
	public static final String Utilizacion_Efectiva = get("Utilizacion_Efectiva");
	public static final String Utilizacion_Efectiva_Nominal = get("Utilizacion_Efectiva_Nominal");
	public static final String Utilizacion_Nominal = get("Utilizacion_Nominal");
	public static final String Validar = get("Validar");
	public static final String Valor = get("Valor");
	public static final String Valor_no_valido = get("Valor_no_valido");
	public static final String Valores_Actuales = get("Valores_Actuales");
	public static final String Valores_Configurables = get("Valores_Configurables");
	public static final String Valores_por_defecto_para_equipos_sin_datos = get("Valores_por_defecto_para_equipos_sin_datos");
	public static final String Valores_por_defecto_para_la_planta = get("Valores_por_defecto_para_la_planta");
	public static final String Ver = get("Ver");
	public static final String Ver_Detalles = get("Ver_Detalles");
	public static final String Ver_Editar = get("Ver_Editar");
	public static final String Ver_Subsistemas = get("Ver_Subsistemas");
	public static final String Ver_los_datos_importados_del_repositorio = get("Ver_los_datos_importados_del_repositorio");
	public static final String Ver_por_Subsistema = get("Ver_por_Subsistema");
	public static final String Ver_subsistemas_asociados_al_repositorio = get("Ver_subsistemas_asociados_al_repositorio");
	/**
	 * Verdadero sorts after Ver_* keys because 'd' follows '_' in character-code order.
	 */
	public static final String Verdadero = get("Verdadero");
	public static final String Vertical = get("Vertical");
	public static final String Volver = get("Volver");
	/**
	 * Keys starting with a lowercase letter sort after every capitalized key, which puts de after
	 * Volver. A two-letter key like this falls back to itself unchanged.
	 */
	public static final String de = get("de");
	/**
	 * Its fallback stays lowercase: lineas por pagina.
	 */
	public static final String lineas_por_pagina = get("lineas_por_pagina");
	public static final String por_hora = get("por_hora");
	/**
	 * The last constant initialized. Its fallback is por numero, following the same rule as
	 * por_hora above it.
	 */
	public static final String por_numero = get("por_numero");
}
