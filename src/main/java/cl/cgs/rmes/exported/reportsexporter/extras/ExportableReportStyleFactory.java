/*
 * Picks the report style for the running flavor from MainConfig's active flavor. A new instance is
 * built on every call, so callers never share a style object.
 */
package cl.cgs.rmes.exported.reportsexporter.extras;

import cl.cgs.rmes.exported.reportsexporter.extras.custom.escondida.ExportableReportStyleEscondida;
import cl.cgs.rmes.exported.reportsexporter.extras.custom.siderar.ExportableReportStyleSiderar;
import cl.cgs.rmes.main.core.MainConfig;

public final class ExportableReportStyleFactory {
	public static IExportableReportStyle getStyle(){
        // Only this flavor check selects the escondida style; every other flavor falls through to
        // the siderar style.
        if (MainConfig.getInstance().getActualFlavor().isEscondida()) {
            return new ExportableReportStyleEscondida();
        }
        return new ExportableReportStyleSiderar();
    }
}
