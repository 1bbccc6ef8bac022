/*
 * Labels chart items from a separate list of values indexed by category, ignoring the dataset
 * value and the series, so every series in a category shows the same label. Values are formatted
 * either as a percentage or as a plain number, with one decimal under one specific configured
 * flavor and two otherwise. Categories listed in colsToFilter get an empty label.
 */
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.util.List;

import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.data.category.CategoryDataset;

public class OeeCustomCategoryItemLabelGenerator extends StandardCategoryItemLabelGenerator {

    private final boolean percent;
    private final List<Double> inputList;
    private List<Integer> colsToFilter;
    private int decimals = 2;

    public OeeCustomCategoryItemLabelGenerator(List<Double> inputList) {
        this(inputList, false, null);
    }

    public OeeCustomCategoryItemLabelGenerator(List<Double> inputList, boolean percent) {
        this(inputList, percent, null);
    }
    
    public OeeCustomCategoryItemLabelGenerator(List<Double> inputList, boolean percent, List<Integer> colsToFilter) {
        super();
        this.inputList = inputList;
        this.percent = percent;
        this.colsToFilter = colsToFilter;
        decimals = MainConfig.getInstance().getActualFlavor() == Flavor.Antamina ? 1 : 2;
    }

    @Override
    public String generateLabel(CategoryDataset dataset, int series, int category) {
        // inputList must hold an entry for every category that gets a label; for example, category
        // 2 reads inputList.get(2).
        String labelValue = percent ?
            RmesNumberFormat.porcentualFormat(decimals, inputList.get(category)) :
            RmesNumberFormat.format(decimals, inputList.get(category));
        if (colsToFilter != null && colsToFilter.contains(category)) return "";
        return labelValue;
    }
}
