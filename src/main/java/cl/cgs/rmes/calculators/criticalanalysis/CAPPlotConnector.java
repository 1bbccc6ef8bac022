/*
 * Lists everything CAPPlotPanel reads from its data source. That covers which subsystems to draw,
 * three numeric values per subsystem, and a converter and a title for each axis. It also covers
 * number formats for X and Y only, colors, the plot title, and which item label to show.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.RmesColorManager;
import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.NumberFormat;
import java.util.List;

/**
 *
 * Interface con los datos que CAPPlotPanel necesita para funcionar
 */
public interface CAPPlotConnector {

    /**
     * Chooses the text drawn next to each plotted item. It can be the name or nick, either one
     * with its value, or EMPTY.
     */
    public static enum ItemLabelOption{
        NAME, NICK, NAME_VALUE, NICK_VALUE, EMPTY;
    }

    public ItemLabelOption getItemLabelOption();

    public void setItemLabelOption(ItemLabelOption opt);


    public List<Subsystem> getSelectedSubsystems();

    public RmesColorManager getColorManager();

    public boolean isDataLoaded();

    /**
     * Each selected subsystem supplies one value per axis, and the matching converter and title
     * describe that axis.
     */
    public double getX(Subsystem ss);
    public double getY(Subsystem ss);
    public double getZ(Subsystem ss);


    public IConverter getXConverter();
    public IConverter getYConverter();
    public IConverter getZConverter();

    public String getXTitle();
    public String getYTitle();
    public String getZTitle();
    public String getPlotTitle();

    public NumberFormat getXDecimalFormat();
    public NumberFormat getYDecimalFormat();
}
