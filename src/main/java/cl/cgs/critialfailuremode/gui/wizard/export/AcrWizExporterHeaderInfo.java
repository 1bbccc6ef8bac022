/*
 * Holds a report title and a data interval, both set through the two-argument constructor; the
 * no-argument constructor leaves both null, and each getter returns the stored value.
 */
package cl.cgs.critialfailuremode.gui.wizard.export;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

public class AcrWizExporterHeaderInfo
{

    private String title;
    private IInterval interval;

    public AcrWizExporterHeaderInfo() {
    }

    public AcrWizExporterHeaderInfo(String titulo, IInterval dataInterval)
    {
        this.title = titulo;
        this.interval = dataInterval;
    }

    public String getTitle()
    {
        return title;
    }

    public IInterval getInterval()
    {
        return interval;
    }

}
