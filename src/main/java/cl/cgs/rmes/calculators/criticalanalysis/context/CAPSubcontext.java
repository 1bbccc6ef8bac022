/*
 * Common contract a critical-analysis plot works against: each subsystem yields X, Y and Z values
 * with matching converters, axis titles and number formats, alongside a label option, a color
 * manager and selection state. isDataLoaded tells whether those values have been computed;
 * CAPContextRisk returns zero for them before then. Chain, configuration, options and converters
 * lead back to the parent CAPContext that getParent returns.
 */
package cl.cgs.rmes.calculators.criticalanalysis.context;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.RmesColorManager;
import cl.cgs.rmes.utilities.converter.DoubleRmesConverter;
import cl.cgs.rmes.utilities.converter.IConverter;

import java.text.NumberFormat;
import java.util.List;

public interface CAPSubcontext {
    public CAPPlotItemLabelOption getItemLabelOption();
    public void setItemLabelOption(CAPPlotItemLabelOption option);
    
    public RmesColorManager getColorManager();
    public boolean isDataLoaded();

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
    public CAPOptions getOptions();

    public Chain getChain();

    public Configuration getConfiguration();

    public CAPContext getParent();

    public DoubleRmesConverter getPerConverter();
    public DoubleRmesConverter getDblConverter();

    public Subsystem getSelectedSubsystem();
    public void setSelectedSubsystem(Subsystem selectedSubsystem);

    public List<Subsystem> getSelectedSubsystems();
    public void setSelectedSubsystems(List<Subsystem> selectedSubsystems);
}
