/*
 * Reads equipment stop records from a semicolon-separated CSV file and turns the rows that overlap
 * a requested time window into IRMDStop objects, keyed by the translated RMES equipment code.
 * extractData parses each row, translates its code through CodeMapping and copies only the fields
 * enabled in the FieldSource. It then sorts the stop by duration thresholds computed in the
 * constructor: short stops go to the hidden map, very short ones are dropped and the rest go to
 * the main map. A stop of the same equipment that follows the last kept stop after a small gap is
 * merged into it. Both maps and previous persist across calls, so repeated extractions add to the
 * same results.
 */
package cl.cgs.rmesdata.datasource.csv.stops;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.csv.CSVSource;
import cl.cgs.rmesdata.extract.stops.IStopBasicExtractor;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.stops.ARMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.RMDStop;
import cl.cgs.rmesdata.transform.core.manager.FilterManager;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.preferences.base.CodeMapping;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSource;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CSVStopBasicExtractor implements IStopBasicExtractor {

	private static final PluginLogger log = PluginServices.getLogger(CSVStopBasicExtractor.class);
	protected final int DATETIME_LENGTH = 19;
	protected CSVSource source;
	protected Map<String, Double> filters; //MAPA de filtros<NombreFiltro, ValorFiltro>
	protected List<RMDSubsystem> subsystems;
	protected FieldSource fieldSource;
	protected StopPropertiesManager properties;
	protected Double minValueFilter = 0.0,
			minValueGrouped = 0.0,
			minValueFilter2 = 0.0;
	protected Date endStartTime;
	protected String tagListString;
	protected Map<String, List<IRMDStop>> rDataMap; // Map<COD_EQUIPO,IRMDStop
	/**
	 * Holds stops caught by the first duration filter but not by the final one; getHiddenData
	 * exposes it.
	 */
	protected Map<String, List<IRMDStop>> hDataMap;
	private IRMDStop previous = null; //Utilizado para detectar duplicidades de detenciones
	private final int INDEX_FECHA_INICIO = 0;
	private final int INDEX_HORA_INICIO = 1;
	private final int INDEX_DURACION = 2;
	private final int INDEX_TIPO = 3;
	private final int INDEX_GPLAN = 4;
	private final int INDEX_COSTO = 5;
	private final int INDEX_CODIGO = 6;
	private final int INDEX_SINTOMA = 7;
	private final int INDEX_MODO = 8;
	private final int INDEX_CAUSA = 9;
	private final int INDEX_IMPACTO = 10;
	private final int INDEX_ORDEN = 11;
	private final int INDEX_DETIENE_SISTEMA = 12;
	private final int TOTAL_FIELDS = 13;


	//<editor-fold defaultstate="collapsed" desc="[ Constructor ]">
	public CSVStopBasicExtractor(ISource dataSource, List<RMDSubsystem> subsystems, Map<String, Double> filters, FieldSource fieldSource) {
		this.source = (CSVSource) dataSource;
		this.fieldSource = fieldSource;
		this.subsystems = subsystems;
		this.filters = filters;
		this.properties = new StopPropertiesManager(getSourceCode());

		this.rDataMap = new HashMap<String, List<IRMDStop>>();
		this.hDataMap = new HashMap<String, List<IRMDStop>>();

		// With no filters all three thresholds stay at 0.0. In that case isFilteredDetention only
		// catches stops of 1 to 999 ms, and isGroupedDetention never merges, because a gap cannot
		// be both >= 0 and < 0.
		if (filters.size() > 0) {
			minValueFilter = FilterManager.getMillsFromDouble(getFilters("IntervalFilterTO"), getFilters("IntervalFilterUNIT"));
			minValueGrouped = FilterManager.getMillsFromDouble(getFilters("IntervalGroup"), getFilters("IntervalGroupUNIT"));
			minValueFilter2 = FilterManager.getMillsFromDouble(getFilters("IntervalStopFilter2TO"), getFilters("IntervalStopFilter2UNIT"));
		}
	}
	//</editor-fold>

	//<editor-fold desc="[ Getters and Setters ]">
	@Override
	public int getSourceCode() {
		return ISource.CODE_CSV;
	}

	@Override
	public void setData(Map<String, List<IRMDStop>> stopMap) {
		this.rDataMap = stopMap;
	}

	protected final Double getFilters(String key) {
		return this.filters.get(key);
	}
	//</editor-fold>

	@Override
	public ISource getSource() {
		return source;
	}

	@Override
	public final void setSource(ISource source) {
		this.source = (CSVSource) source;
	}

	@Override
	public Map<String, List<IRMDStop>> getData() {
		return this.rDataMap;
	}

	@Override
	public void extractData(Date startTimestamp, Date endTimestamp) throws SQLException, NoMappingException, FieldSourceException {

		String csvFile = source.getFileName();
		BufferedReader br = null;
		String line = "";
		String cvsSplitBy = ";";

		try {

			br = new BufferedReader(new FileReader(csvFile));
			while ((line = br.readLine()) != null) {

				String[] fields = line.split(cvsSplitBy);

				// String.split drops trailing empty strings, so a row whose last columns are empty
				// also has fewer than 13 fields and is skipped silently.
				if (fields.length != TOTAL_FIELDS) {
					//TODO Informar del problema al usuario
					continue;
				}

				// The date and time columns are joined as "date, time" for DateFormatRmes. A row
				// that fails to parse throws and ends the whole extraction through the catch
				// below.
				String fechaInicioStr = fields[0] + ", " + fields[1];
				Date fechaInicio = DateFormatRmes.getInstance().parse(fechaInicioStr);
				// The duration is given in hours with a decimal comma, so "1,5" becomes 1.5 before
				// conversion to milliseconds; the end time is the start plus that duration.
				Long duracion = DurationUtil.getHoursToMillis(Double.parseDouble(fields[INDEX_DURACION].replace(",", ".")));
				Date fechaTermino = new Date(fechaInicio.getTime() + duracion.longValue());

				// A stop is kept if it spans startTimestamp or starts strictly inside the window.
				// A stop starting exactly at startTimestamp or at endTimestamp meets neither
				// condition and is skipped.
				if (!((fechaInicio.before(startTimestamp) && fechaTermino.after(startTimestamp))
						|| (fechaInicio.after(startTimestamp) && fechaInicio.before(endTimestamp)))) {
					//La fecha no esta en el intervalo
					continue;
				}
				String codigoEquipo = null;
				Double costo = 0.0;
				String tipoDetencion = Keys.NO_CONFIGURADO;
				String sintoma = Keys.NO_CONFIGURADO;
				String modo = Keys.NO_CONFIGURADO;
				String causa = Keys.NO_CONFIGURADO;
				String orden = Keys.NO_CONFIGURADO;
				Boolean detieneSistema = true;

				String codigo = fields[INDEX_CODIGO];

				// The code is first translated as a CSV code into an RMES code. If no mapping
				// exists, it is tried as an RMES code, and a row matching neither is only reported
				// on the console.
				codigoEquipo = CodeMapping.findAndTranslateStopCode(subsystems, codigo, ISource.CODE_CSV, ISource.CODE_RMES);

				if (codigoEquipo == null) {
					codigoEquipo = CodeMapping.findAndTranslateStopCode(subsystems, codigo, ISource.CODE_RMES, ISource.CODE_RMES);
				}

				if (codigoEquipo != null) {
					//Propiedades del la fuente

					for (int fieldIndex : fieldSource.getFields()) {
						if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Tipo)) {
							String tipo = fields[INDEX_TIPO];
							String gplan = fields[INDEX_GPLAN];
							// The type and plan columns are joined unless the plan is "D". For
							// example, type "M" with plan "P" gives "MP", and with plan "D" gives
							// just "M".
							if (!gplan.equals("D")) {
								tipoDetencion = tipo + gplan;
							} else {
								tipoDetencion = tipo;
							}
						} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Costo)) {
							costo = Double.parseDouble(fields[INDEX_COSTO]);
						} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Sintoma)) {
							sintoma = fields[INDEX_SINTOMA];
						} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Modo)) {
							modo = fields[INDEX_MODO];
						} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Causa)) {
							causa = fields[INDEX_CAUSA];
						} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Orden)) {
							orden = fields[INDEX_ORDEN];
						} else if (fieldIndex == StopModeManager.getIndexFromKey(Keys.Detiene_Sistema)) {
							// The stored flag is the negation of the column: "true" in any letter
							// case gives false, and any other text gives true.
							detieneSistema = !Boolean.parseBoolean(fields[INDEX_DETIENE_SISTEMA]);
						}
					}

					IRMDStop rData = StopModeManager.create(codigoEquipo);
					rData.setFechaInicioDetencion(fechaInicio);
					rData.setDuracionDetencion(duracion);
					rData.setFechaTerminoDetencion(fechaTermino);
					rData.setCodigoEquipo(codigoEquipo);
					rData.setTipoDetencion(tipoDetencion);
					rData.setCostoDetencion(costo);

					// Symptom, mode and cause are left unset when their column holds "-1"; the
					// order is left unset when it holds "1".
					if (!sintoma.equals("-1")) {
						rData.setSintomaFalla(sintoma);
					}
					if (!modo.equals("-1")) {
						rData.setModoFalla(modo);
					}
					if (!causa.equals("-1")) {
						rData.setCausaFalla(causa);
					}
					if (!orden.equals("1")) {
						rData.setOrden(orden);
					}

					rData.setDetieneSistema(detieneSistema);
					rData.generarCodigoDetencion();

					if (previous != null) {
						System.out.println(IRMDStop.dateFormatter.format(previous.getFechaInicioDetencion()) + "\t" + previous.getCodigoEquipo());
					}

					// Stops caught by the first filter go to hDataMap and the others to rDataMap.
					// Both branches first try to merge the stop into previous, and both drop stops
					// caught by the final filter. With minValueFilter 60000 and minValueFilter2
					// 10000, a 30000 ms stop goes to hDataMap and a 5000 ms stop is discarded.
					if (!isFilteredDetention(rData)) {
						boolean grouped = false;
						// A merge moves the end of previous to this stop's end and recomputes its
						// duration with ARMDStop.getRealDuration; the merged stop itself is not
						// stored.
						if (isGroupedDetention(previous, rData)) {
							previous.setFechaTerminoDetencion(rData.getFechaTerminoDetencion());
							Date fechaInicioPrev = previous.getFechaInicioDetencion();
							Date fechaTerminoPrev = previous.getFechaTerminoDetencion();
							Long diff = ARMDStop.getRealDuration(fechaInicioPrev, fechaTerminoPrev);
							previous.setDuracionDetencion(diff);

							grouped = true;
						} else if (!isFinalFilteredDetention(rData)) {
							List<IRMDStop> rDataList = rDataMap.get(codigoEquipo);
							if (rDataList == null) {
								rDataList = new ArrayList<IRMDStop>();
								rDataMap.put(codigoEquipo, rDataList);
							}
							rDataList.add(rData);
						}
						// previous only advances to stops that were stored, so a run of merged
						// stops keeps extending the first stored one.
						if (!grouped && !isFinalFilteredDetention(rData)) {
							previous = rData;
						}
					} else {
						boolean grouped = false;
						if (isGroupedDetention(previous, rData)) {
							previous.setFechaTerminoDetencion(rData.getFechaTerminoDetencion());
							Date fechaInicioPrev = previous.getFechaInicioDetencion();
							Date fechaTerminoPrev = previous.getFechaTerminoDetencion();
							Long diff = ARMDStop.getRealDuration(fechaInicioPrev, fechaTerminoPrev);
							previous.setDuracionDetencion(diff);

							grouped = true;
						} else if (!isFinalFilteredDetention(rData)) {
							List<IRMDStop> hDataList = hDataMap.get(codigoEquipo);
							if (hDataList == null) {
								hDataList = new ArrayList<IRMDStop>();
								hDataMap.put(codigoEquipo, hDataList);
							}
							hDataList.add(rData);
						}
						if (!grouped && !isFinalFilteredDetention(rData)) {
							previous = rData;
						}
					}
				} else {
					System.out.println(codigo + "No Encontrado");
				}
			}
		} catch (Exception e) {
			// Every failure, including parse and IO errors, is logged and rethrown as a
			// FieldSourceException carrying only the message. The reader is closed in finally
			// either way.
			Logger.getLogger(CSVStopBasicExtractor.class.getName()).log(Level.SEVERE, null, e);
			throw new FieldSourceException(e.getMessage());
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void generateCSV() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	protected boolean isFilteredDetention(IRMDStop current) {
		if (current.getFechaTerminoDetencion() == null) {
			return false;
		}

		Long duracion = current.getDuracionDetencion();
		// A zero duration is never filtered, and neither is a stop with no end time. Otherwise, a
		// stop under one second or under minValueFilter milliseconds counts as filtered.
		return (1000L > duracion || duracion.longValue() < this.minValueFilter) && duracion.longValue() != 0;
	}

	protected boolean isFinalFilteredDetention(IRMDStop current) {
		if (current.getFechaTerminoDetencion() == null) {
			return false;
		}
		Long duracion = current.getDuracionDetencion();
		// Applies the same rule as isFilteredDetention but with minValueFilter2; stops caught here
		// are discarded rather than hidden.
		return (1000L > duracion || duracion.longValue() < this.minValueFilter2) && duracion.longValue() != 0;
	}

	protected boolean isGroupedDetention(IRMDStop previous, IRMDStop next) {
		if (previous == null || !previous.getCodigoEquipo().equals(next.getCodigoEquipo())) {
			return false;
		}

		if (previous.getFechaTerminoDetencion() == null) {
			return false;
		}
		Date termino = previous.getFechaTerminoDetencion();
		Date inicio = next.getFechaInicioDetencion();
		// The gap runs from the end of previous to the start of next. A merge needs the same
		// equipment code, a known end for previous and a gap with 0 <= gap < minValueGrouped.
		double duracion = ARMDStop.getRealDuration(termino, inicio);

		return duracion >= 0.0 && duracion < minValueGrouped;
	}

	@Override
	public List<IRMDStop> getDataToExport() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Map<String, List<IRMDStop>> getHiddenData() {
		return hDataMap;
	}
}
