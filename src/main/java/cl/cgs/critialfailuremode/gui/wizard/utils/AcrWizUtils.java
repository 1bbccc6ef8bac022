/*
 * Exports the wizard's contents to a PDF file the user picks in a save dialog that opens in the
 * last folder stored in Configuration. After a file is approved, two modal dialogs collect layout
 * and footer options, and cancelling either one ends the method with no file and no message. The
 * title from the first wizard page and the selected interval from the GUI context go into the
 * header given to AcrWizPdfExporter. Export failures are shown as warnings and not rethrown.
 */
package cl.cgs.critialfailuremode.gui.wizard.utils;

import cl.cgs.critialfailuremode.gui.AcrContext.AcrGuiContext;
import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.critialfailuremode.gui.wizard.export.AcrWizExporterHeaderInfo;
import cl.cgs.critialfailuremode.gui.wizard.export.AcrWizPdfExporter;
import cl.cgs.critialfailuremode.gui.wizard.pages.AcrWizardPanelPage0;
import cl.cgs.rmes.exported.config.ExportConfigDialog;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.pdf.PdfExporterFooterConfig;
import cl.cgs.rmes.exported.pdf.PdfExporterInfoFooter;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.io.File;
import java.io.FileNotFoundException;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

public class AcrWizUtils {
	
	public void exportAction(AcrWizardContext contextWizard, AcrGuiContext context, JDialog parent){
        PdfFileFilter pdfFilter = new PdfFileFilter();
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        
        fc.setFileFilter(pdfFilter);
        File file;
        Window parentDialog = contextWizard.getParentDialog(); 
        // Any result other than approval, such as cancel or a chooser error, ends the method
        // silently.
        int option = fc.showSaveDialog(parent);
        
        if (option == JFileChooser.APPROVE_OPTION) {
            // Any filter that is not a MesFileFilter, such as the accept-all filter, falls back
            // to the PDF filter installed here.
            MesFileFilter fileFilter = fc.getFileFilter() instanceof MesFileFilter ? (MesFileFilter) fc.getFileFilter() : pdfFilter;
            file = Utilities.getExportableFile(fc.getSelectedFile(), fileFilter.getExtension());
    
            try {
                // This branch runs for the PDF filter, whether the user picked it or it was used
                // as the fallback above.
                if (fileFilter.equals(pdfFilter)) {
                    ExportConfigDialog exConfDialog = new ExportConfigDialog(parentDialog, true, true, MainConfig.getInstance().getActualFlavor().isAndina());
                    exConfDialog.showMe();
                    if (!exConfDialog.isOk()) {
                        return;
                    }
                	PdfExporterFooterConfig footerConfig = new PdfExporterFooterConfig(parentDialog);
                	footerConfig.showMe();
                	if (!footerConfig.isOk()) {
	                    return;
	                }                	
                	String title = "Template";
                	// The cast needs page 0 to be an AcrWizardPanelPage0; when the context returns
                	// no page there, the title stays "Template".
                	AcrWizardPanelPage0 page0 = (AcrWizardPanelPage0) contextWizard.getPage(0);
                	if (page0 != null){
                		title = page0.getTitulo();
                	}
                	AcrWizExporterHeaderInfo inputExportData = new AcrWizExporterHeaderInfo(title, context.getCfmManager().selectedInterval);
                    // The wizard's parent window is cast to JDialog, so it must be one;
                    // orientation, logo and vertical-image flags come from the config dialog.
                    AcrWizPdfExporter exporter = new AcrWizPdfExporter((JDialog)parentDialog, inputExportData,contextWizard, exConfDialog.isVertical(),exConfDialog.hasLogo(), exConfDialog.hasVertImg());
                    exporter.export(file, PdfExporterInfoFooter.nameFooter, PdfExporterInfoFooter.dateFooter);
                }
                
                // Reached only when no ExporterException was thrown.
                Utilities.showInfo(parent, Keys.Archivo_exportado_correctamente);
            }
            catch (ExporterException ex) {
                Throwable exception = ex.getException();
                // The wrapped cause picks the text: a FileNotFoundException, as from an invalid
                // file name, gets a fixed rename message, and any other cause shows the
                // exception's own user message.
                if (exception instanceof FileNotFoundException) {
                    Utilities.showWarn(parent, Keys.get("El_nombre_del_archivo_no_es_valido_Por_favor_cambie_el_nombre_del_archivo_e_intentelo_nuevamente"));
                } else {
                    Utilities.showWarn(parent, ex.getUserMsg());
                }
            }
		}
	}

}
