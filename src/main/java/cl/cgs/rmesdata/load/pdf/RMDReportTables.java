/*
 * Gathers the content shared by the PDF and Excel reports, so both show the same sections in the
 * same order. getHeaderLines, getTexts and getTables all read RMDPdfReportData. isInformeTurno
 * decides whether the shift-only parts are added: the rendimiento and novedades counts, the
 * production notes, the three top tables and the production variables. The returned maps are
 * LinkedHashMaps, so callers iterate them in insertion order. Titles are the keys, so two sections
 * with the same title would merge into one entry. The top tables are narrowed to the template's
 * columns through a view that remaps column indexes.
 */
package cl.cgs.rmesdata.load.pdf;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.load.pdf.report.RMDPdfInformeData;
import cl.cgs.rmesdata.load.pdf.report.RMDPdfReportData;
import cl.cgs.rmesdata.transform.core.data.RMDProduction;
import cl.cgs.rmesdata.transform.preferences.report.RMDReportConfiguration;
import cl.cgs.rmesdata.transform.table.novelty.base.RMDTopNoveltyTableModel;
import cl.cgs.rmesdata.transform.table.performance.base.RMDTopPerformanceTableModel;
import cl.cgs.rmesdata.transform.table.stops.base.RMDTopStopTableModel;
import cl.cgs.rmesdata.utilities.ShiftUtilities;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Contenido comun de los informes de RMESData en PDF y en Excel: las lineas de cabecera y las
 * tablas, cada una con su titulo y en el orden en que se muestran.
 */
class RMDReportTables {

    /**
     * The class has only static helpers and is never instantiated.
     */
    private RMDReportTables() {
    }

    /**
     * @return las lineas de la cabecera: planta, periodo, fuente y conteos
     */
    static List<String> getHeaderLines(RMDPdfReportData reportData) {
        List<String> lines = new ArrayList<>();
        lines.add(Utilities.getString("Planta") + ": " + reportData.getNombrePlanta());
        // The period shows the formatted start and end dates joined by a dash.
        lines.add(Utilities.getString("Periodo") + ": "
                + ShiftUtilities.dateFullFormatter.format(reportData.getSourceStartDate()) + " - "
                + ShiftUtilities.dateFullFormatter.format(reportData.getSourceEndDate()));
        lines.add(Utilities.getString("Fuente") + ": " + reportData.getSourceMode());
        // Each count shows as complete over total; for example, 8 complete out of 10 stops reads
        // "8 / 10".
        lines.add(Keys.Detenciones + ": " + reportData.getDetencionesCompletas() + " / " + reportData.getDetencionesTotales());
        if (reportData.isInformeTurno()) {
            lines.add(Keys.Rendimiento + ": " + reportData.getRendimientoCompletas() + " / " + reportData.getRendimientoTotales());
            lines.add(Keys.get("Novedades") + ": " + reportData.getNovedadesCompletas() + " / " + reportData.getNovedadesTotales());
        }
        return lines;
    }

    /**
     * @return los textos del informe por titulo: seguridad y, en el informe de turno, produccion
     */
    static Map<String, String> getTexts(RMDPdfReportData reportData) {
        // Insertion order keeps the three safety sections ahead of the production notes.
        Map<String, String> texts = new LinkedHashMap<>();
        texts.put(Utilities.getString("Seguridad_General"), reportData.getSGText());
        texts.put(Utilities.getString("Seguridad_Ventilacion"), reportData.getSVText());
        texts.put(Utilities.getString("Seguridad_Incendios"), reportData.getSIText());
        if (reportData.isInformeTurno()) {
            texts.put(Utilities.getString("Notas_de_produccion"), reportData.getProductionVarText());
        }
        return texts;
    }

    /**
     * @return las tablas por titulo: los tops (con las columnas de la plantilla), la produccion y
     * los datos del informe
     */
    static Map<String, TableModel> getTables(final RMDReportConfiguration configuration, RMDPdfReportData reportData,
            RMDPdfInformeData informeData) {
        Map<String, TableModel> tables = new LinkedHashMap<>();
        // In a shift report the top tables and the production table are inserted first, so they
        // print before the three full data tables.
        if (reportData.isInformeTurno()) {
            tables.put("Top " + Keys.Detenciones, columns(new RMDTopStopTableModel(informeData.getTopStops()),
                    configuration::isColumnsTopStopIncluded));
            tables.put("Top " + Keys.Rendimiento, columns(new RMDTopPerformanceTableModel(informeData.getTopPerformances()),
                    configuration::isColumnsTopPerformanceIncluded));
            tables.put("Top " + Keys.get("Novedades"), columns(new RMDTopNoveltyTableModel(informeData.getTopNoveltys()),
                    configuration::isColumnsTopNoveltyIncluded));
            tables.put(Utilities.getString("Variables_de_produccion"), production(informeData.getFproduction()));
        }
        // The full data tables use the same top models without column filtering, so every model
        // column appears.
        tables.put(Keys.Detenciones, new RMDTopStopTableModel(informeData.getFstops()));
        tables.put(Keys.Rendimiento, new RMDTopPerformanceTableModel(informeData.getFperformances()));
        tables.put(Keys.get("Novedades"), new RMDTopNoveltyTableModel(informeData.getFnoveltys()));
        return tables;
    }

    /**
     * The columns of the model whose name the predicate accepts.
     */
    private static AbstractTableModel columns(final TableModel model, Predicate<String> included) {
        // Collects, in model order, the indexes of the columns the predicate accepts. Example:
        // with columns A, B, C and a predicate accepting A and C, shown becomes [0, 2].
        final List<Integer> shown = new ArrayList<>();
        for (int column = 0; column < model.getColumnCount(); column++) {
            if (included.test(model.getColumnName(column))) {
                shown.add(column);
            }
        }
        // The view reads rows from the source model on every call. Its column set is fixed when
        // shown is built.
        return new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return model.getRowCount();
            }

            @Override
            public int getColumnCount() {
                return shown.size();
            }

            @Override
            public String getColumnName(int column) {
                // Each view column index is mapped through shown; with shown [0, 2], view column 1
                // gives the name of source column 2.
                return model.getColumnName(shown.get(column));
            }

            @Override
            public Object getValueAt(int row, int column) {
                // Cell reads use the same mapping: the row passes through unchanged, and the
                // column is translated by shown.
                return model.getValueAt(row, shown.get(column));
            }
        };
    }

    /**
     * A fixed four-column view over the production list: equipment, variable name, date and
     * production value.
     */
    private static AbstractTableModel production(final List<RMDProduction> productions) {
        final String[] names = {Utilities.getString("Equipo"), Utilities.getString("Variable"),
            Utilities.getString("Fecha"), Utilities.getString("Produccion")};
        return new AbstractTableModel() {
            @Override
            public int getRowCount() {
                // The row count is read from the list on each call, so it follows the list's
                // current size.
                return productions.size();
            }

            @Override
            public int getColumnCount() {
                return names.length;
            }

            @Override
            public String getColumnName(int column) {
                return names[column];
            }

            @Override
            public Object getValueAt(int row, int column) {
                RMDProduction production = productions.get(row);
                switch (column) {
                    case 0:
                        return production.getCodigoEquipo();
                    case 1:
                        return production.getNombre();
                    case 2:
                        // A null date shows as an empty string and is not passed to the formatter.
                        return production.getFecha() == null ? "" : ShiftUtilities.dateFullFormatter.format(production.getFecha());
                    // Any column above 2 falls here; getColumnCount reports four columns, so in
                    // practice only column 3 reaches this case.
                    default:
                        return production.getProduccion();
                }
            }
        };
    }
}
