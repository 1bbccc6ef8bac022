/*
 * Label generator that returns an empty string for every row, column and item, so bars show no
 * label text even while item labels stay switched on.
 */
package cl.cgs.rmes.calculators.oee;

import org.jfree.chart.labels.CategoryItemLabelGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * Generador de etiquetas que no muestra texto (graficos de vista previa).
 */
public class OeeCategoryItemLabelGeneratorEmpty implements CategoryItemLabelGenerator {

    @Override
    public String generateRowLabel(CategoryDataset dataset, int row) {
        return "";
    }

    @Override
    public String generateColumnLabel(CategoryDataset dataset, int column) {
        return "";
    }

    @Override
    public String generateLabel(CategoryDataset dataset, int row, int column) {
        return "";
    }
}
