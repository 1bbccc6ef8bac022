/*
 * Builds a modal dialog that summarizes the formulas of a ConfigurationMetric in two tabs: one for
 * performance times and KPIs, one for mean-time indicators. The constructor first creates the
 * widgets, then replaces the placeholder texts with localized ones, then fills one styled document
 * per tab. Each formula is rendered from LaTeX into an icon and embedded in the text pane as a
 * JLabel component. While a tab is filled, the same titles, icons and line breaks are appended in
 * order to pdfObjects, and the Export button replays that list into an iText PDF.
 */
package cl.cgs.rmes.ide.main.settings;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;
import cl.cgs.rmes.historicCore.metricRf.MetricSupportType;
import cl.cgs.rmes.ide.main.settings.metric.TypesWizardBasicTimesConstants;
import cl.cgs.rmes.ide.main.settings.metric.TypesWizardUtils;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.properties.ConfigurationConstants;
import cl.cgs.rmes.properties.ConfigurationMetric;
import cl.cgs.rmes.properties.ConfigurationMetricOperation;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.latex.LatexIconCreator;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * Dialog to show information about the selected current metric resume.
 * 
 */
public class SettingsMetricResumeDialog extends JDialog
    implements ConfigurationConstants, TypesWizardBasicTimesConstants
{


    /**
     * The three kpiPerformance arrays are parallel and indexed together by the second loop of
     * initValuesKpiPerformance, so a new KPI needs an entry in all three at the same index.
     */
    private String[] kpiPerformanceShortNames = new String[]{"A", "U", "UE", "UNA", "UNW",};
    private String[] kpiPerformanceFullNames = new String[]{
      Keys.Disponibilidad, Keys.Utilizacion, Keys.Utilizacion_Efectiva, Keys.get("Uso_sin_imprevistos"), Keys.get("Uso_sin_trabajos"),};
    /**
     * Backslashes are doubled for Java, so LatexIconCreator receives single-backslash LaTeX such
     * as \frac{T_{A}}{T_{P}}.
     */
    private String[] kpiPerformanceFormulas = new String[]{
      "A = \\frac{T_{A}}{T_{P}}",
      "U = \\frac{T_{U}}{T_{P}}",
      "UE = \\frac{T_{U}}{T_{A}}",
      "UNA = \\frac{T_{UNA}}{T_{P}}",
      "UNW = \\frac{T_{UNW}}{T_{P}}"};

    /**
     * Read during construction only, for the selected types and the operation settings. It must be
     * non-null because the init methods dereference it.
     */
    private ConfigurationMetric buffer;

    /**
     * Ordered mix of Strings and Icons shared by both fill steps: performance entries come first,
     * then time entries. exportPdf writes Strings as paragraphs and Icons as images, and skips
     * anything else.
     */
    private List<Object> pdfObjects = new LinkedList<>();
    
    /**
     * This simple attribute set is shared for each section. 
     */
    private SimpleAttributeSet sasSection;

    /**
     * This simple attribute set is shared for each subsection. 
     */
    private SimpleAttributeSet sasSubsection;
    
    /**
     * This simple attribute set is shared for each item. 
     */
    private SimpleAttributeSet sasTitle;

    /**
     * The button used to close this dialog. 
     */
    private JButton buttonClose;

    /**
     * The button used to export the current displayed metric
     * resume to a desired PDF file. 
     */
    private JButton buttonExport;
    
    /**
     * The panel that contains all the buttons ({@link #buttonClose},
     * {@link #buttonExport}).
     */
    private JPanel panelButtons;

    private JPanel panelCenter;
    private JScrollPane scrollKpisOperation;
    private JScrollPane scrollKpisPerformance;
    /**
     * Tab 0 holds the performance pane and tab 1 the times pane; initI18NResources sets titles by
     * these indices, so the order of addTab calls in initComponents must stay in step.
     */
    private JTabbedPane tabbed;
    private JTextPane textpaneKpisOperation;
    /**
     * Despite its name, this pane is shown in the performance tab, while textpaneKpisOperation is
     * shown in the times tab.
     */
    private JTextPane textpaneKpisProduction;


    /**
     * The order of the three calls matters: initI18NResources and initValues both touch components
     * that only exist after initComponents.
     */
    public SettingsMetricResumeDialog(Window owner, ConfigurationMetric buffer) {
        super(owner, Keys.Resumen, Dialog.ModalityType.APPLICATION_MODAL);
        this.buffer = buffer;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
        buttonClose.setText(Keys.Cerrar);
        buttonExport.setText(Keys.Exportar);
        // Replaces the angle-bracket placeholder titles set in initComponents.
        tabbed.setTitleAt(0, Keys.get("Indicadores_de_Performance"));
        tabbed.setTitleAt(1, Keys.get("Indicadores_de_Tiempo"));
    }

    private void initValues() {
        
        // Set simple attribute set.
        
        sasSection = new SimpleAttributeSet();
        // Sections are bold at 14 points, subsections bold at 13 points, and titles bold at the
        // default size.
        StyleConstants.setBold(sasSection, true);
        StyleConstants.setFontSize(sasSection, 14);

        sasSubsection = new SimpleAttributeSet();
        StyleConstants.setBold(sasSubsection, true);
        StyleConstants.setFontSize(sasSubsection, 13);

        sasTitle = new SimpleAttributeSet();
        StyleConstants.setBold(sasTitle, true);
        
        // Runs after the attribute sets exist because both fill steps pass them to insertString.
        // Performance runs first so its entries lead the PDF.
        initValuesKpiPerformance();
        initValuesKpiTimes();
    }

    
    private void initValuesKpiPerformance() {
        // A fresh StyleContext per document; its default style s is reused as the carrier for each
        // formula component.
        StyleContext sc = new StyleContext();
        StyledDocument style = new DefaultStyledDocument(sc);
        Style s = sc.getStyle(StyleContext.DEFAULT_STYLE);
        
        try {
            style.insertString(style.getLength(), Keys.get("Indicadores_de_Performance"), sasSection);
            style.insertString(style.getLength(), "\n\n", null);
            
            pdfObjects.add(Keys.get("Indicadores_de_Performance"));
            pdfObjects.add("\n\n");
            
            // Insert all Performances Times Information
            for (int i=0; i<timesFullNames.length; i++) {
                // Loop index i picks both the set of selected types and the short name, so
                // timesShortNames must have at least as many entries as timesFullNames.
                Set<String> selectedPtTypes = TypesWizardUtils.getTypesForFormula(buffer.getConfigurationMetricTypes(), i);
                String formula = TypesWizardUtils.getPerformanceTimeFormula(timesShortNames[i], selectedPtTypes);
                Icon iFormula = LatexIconCreator.create(formula, 16f);
                // A new JLabel is made each time because a Swing component can have only one
                // parent.
                StyleConstants.setComponent(s, new JLabel(iFormula));
                
                String title = timesFullNames[i] + " (" + timesShortNames[i] + ")";
                style.insertString(style.getLength(), title, sasTitle);
                style.insertString(style.getLength(), "\n", null);
                // The word Ignored only carries the component attribute of s; the JTextPane draws
                // the JLabel in place of this text.
                style.insertString(style.getLength(), "Ignored", s);
                style.insertString(style.getLength(), "\n\n", null);
                
                // On screen the order is title, line break, formula; the PDF gets title, formula
                // icon and one line break.
                pdfObjects.add(title);
                pdfObjects.add(iFormula);
                pdfObjects.add("\n");
            }
            
            // Insert the final Performances KPIs.
            for (int i=0; i<kpiPerformanceFullNames.length; i++) {
                Icon iFormula = LatexIconCreator.create(kpiPerformanceFormulas[i], 16f);
                StyleConstants.setComponent(s, new JLabel(iFormula));
                
                String title = kpiPerformanceFullNames[i]  + " (" + kpiPerformanceShortNames[i] + ")";
                style.insertString(style.getLength(), title, sasTitle);
                style.insertString(style.getLength(), "\n", null);
                style.insertString(style.getLength(), "Ignored", s);
                style.insertString(style.getLength(), "\n\n", null);
                
                pdfObjects.add(title);
                pdfObjects.add(iFormula);
                pdfObjects.add("\n");
            }
            // Adds a blank paragraph between the performance section and the times section in the
            // PDF.
            pdfObjects.add("\n");
            
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
        
        textpaneKpisProduction.setDocument(style);
        
    }
    
    
    private void initValuesKpiTimes() {
        ConfigurationMetricOperation cmo = buffer.getConfigurationMetricOperation();
        MetricSupportType st = cmo.getMetricType();
        
        // Only DEFAULT takes the formula path. Every other value, including null, falls to
        // fillFullStop.
        if (st==MetricSupportType.DEFAULT) {
            fillDefault();
        } else {
            fillFullStop();
        }
    }
    
    private void fillDefault() {
        // Walks all categories in declaration order. Each category adds two indicators, one from
        // getMttFormula and one from getMtbFormula.
        MeanTimesCategory[] mtts  = MeanTimesCategory.values();
        // One optional-type set is shared by every category's formulas.
        Set<String> selectedOptTypes = buffer.getConfigurationMetricTypes().getOptionalMt().getValues();
        StyleContext sc = new StyleContext();
        StyledDocument style = new DefaultStyledDocument(sc);
        Style s = sc.getStyle(StyleContext.DEFAULT_STYLE);
        
        try {
            style.insertString(style.getLength(), Keys.get("Indicadores_de_Tiempo"), sasSection);
            style.insertString(style.getLength(), "\n", null);
            style.insertString(style.getLength(), Keys.get("Metrica_Defecto"), sasSubsection);
            style.insertString(style.getLength(), "\n\n", null);
            
            pdfObjects.add(Keys.get("Indicadores_de_Tiempo"));
            pdfObjects.add("\n");
            pdfObjects.add(Keys.get("Metrica_Defecto"));
            pdfObjects.add("\n\n");
            
            for (int i=0; i<mtts.length; i++) {
                MeanTimesCategory mttCategory = mtts[i];
                String formula = TypesWizardUtils.getMttFormula(mttCategory, selectedOptTypes);
                Icon iFormula = LatexIconCreator.create(formula, 16f);
                StyleConstants.setComponent(s, new JLabel(iFormula));
                
                String title = mttCategory.getMttName() + " (" + mttCategory.getMttSymbol() + ")";
                style.insertString(style.getLength(), title, sasTitle);
                style.insertString(style.getLength(), "\n", null);
                style.insertString(style.getLength(), "Ignored", s);
                style.insertString(style.getLength(), "\n\n", null);
                
                pdfObjects.add(title);
                pdfObjects.add("\n");
                pdfObjects.add(iFormula);
                pdfObjects.add("\n\n");
                
                // Unlike the first formula, this one also receives the operation configuration.
                formula = TypesWizardUtils.getMtbFormula(mttCategory, selectedOptTypes, buffer.getConfigurationMetricOperation());
                iFormula = LatexIconCreator.create(formula, 16f);
                StyleConstants.setComponent(s, new JLabel(iFormula));
                
                title = mttCategory.getMtbName() + " (" + mttCategory.getMtbSymbol() + ")";
                style.insertString(style.getLength(), title, sasTitle);
                style.insertString(style.getLength(), "\n", null);
                style.insertString(style.getLength(), "Ignored", s);
                // Four line breaks separate one category from the next, both here and in the PDF.
                style.insertString(style.getLength(), "\n\n\n\n", null);
                
                pdfObjects.add(title);
                pdfObjects.add("\n");
                pdfObjects.add(iFormula);
                pdfObjects.add("\n\n\n\n");
                
            }
            
            // This call sits inside the try, so if an exception occurs the times pane keeps its
            // initial empty document.
            textpaneKpisOperation.setDocument(style);
            
            
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Writes fixed text only and adds nothing to pdfObjects, so for this metric type the exported
     * PDF holds only the performance section.
     */
    private void fillFullStop() {
        MeanTimesCategory[] mtts  = MeanTimesCategory.values();
        StyleContext sc = new StyleContext();
        StyledDocument style = new DefaultStyledDocument(sc);
        
        try {
            style.insertString(style.getLength(), Keys.get("Indicadores_de_Tiempo"), sasSection);
            style.insertString(style.getLength(), "\n", null);
            style.insertString(style.getLength(), "Metrica por Paradas Completas", sasSection);
            style.insertString(style.getLength(), "\n\n", null);
            
            style.insertString(style.getLength(), "En construccion ... ", null);
            
            textpaneKpisOperation.setDocument(style);
            
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
        
    }


    /**
     * The fixed 800x600 size overrides the size computed by pack(). Because the dialog is
     * application modal, setVisible blocks until the dialog is closed.
     */
    public void showMe() {
        setSize(800, 600);
        setLocationRelativeTo(null);
        setVisible(true);
    }


    /**
     * Replays pdfObjects in order into a new document. A String such as "\n" becomes its own
     * paragraph, and each Icon becomes an image scaled to 70 percent. Any exception is printed and
     * rethrown as a RuntimeException, whose message buttonExportActionPerformed shows.
     */
    private void exportPdf(File file) {
        try {
            Document document = new Document();
            FileOutputStream fos = new FileOutputStream(file); 
            PdfWriter.getInstance(document, fos);
            document.open();
            
            for (Object object : pdfObjects) {
                if (object instanceof String) {
                    document.add(new Paragraph((String) object));
                    
                } else if (object instanceof Icon) {
                    Image pdfImage = Image.getInstance(toBufferedImage((Icon)object), null);
                    pdfImage.scalePercent(70f);
                    document.add(pdfImage);
                    
                }
                
            }
            // The document is closed first so the writer finishes its output before the stream is
            // flushed and closed.
            document.close();
            
            fos.flush();
            fos.close();
            
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    private BufferedImage toBufferedImage(Icon icon) {
        // An ARGB image sized exactly to the icon, with the icon painted at the origin, so
        // unpainted pixels stay transparent. An icon with zero width or height makes the
        // BufferedImage constructor throw, which exportPdf then wraps.
        BufferedImage bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics g = bi.createGraphics();
        icon.paintIcon(null, g, 0, 0);
        g.setColor(Color.WHITE);
        g.dispose();
        
        return bi;
    }

    /**
     * Lists directories so the user can navigate. A file is listed only if its name splits on dots
     * into exactly two parts and the second is lower-case pdf: report.pdf passes, while
     * report.v2.pdf (three parts), REPORT.PDF and report (one part) do not.
     */
    private class PdfFileFilter extends FileFilter {
        @Override
        public boolean accept(File f) {
            if (f.isDirectory()) {
                return true;
            }
            String name = f.getName();
            String[] split = name.split("\\.");

            if (split.length == 2) {
                return split[1].equals("pdf");
            } else {
                return false;
            }
        }

        @Override
        public String getDescription() {
            return "Documento PDF (.pdf)";
        }

    }


    /**
     * Button texts and tab titles set here in angle brackets are placeholders that
     * initI18NResources overwrites. DISPOSE_ON_CLOSE makes the window close button behave like
     * buttonClose.
     */
    private void initComponents() {
        panelCenter = new JPanel();
        tabbed = new JTabbedPane();
        scrollKpisPerformance = new JScrollPane();
        textpaneKpisProduction = new JTextPane();
        scrollKpisOperation = new JScrollPane();
        textpaneKpisOperation = new JTextPane();
        panelButtons = new JPanel();
        buttonExport = new JButton();
        buttonClose = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // A line-axis BoxLayout lets the tabbed pane take the whole center area.
        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.LINE_AXIS));

        scrollKpisPerformance.setViewportView(textpaneKpisProduction);

        tabbed.addTab("<Indicadores_de_Performance>", scrollKpisPerformance);

        scrollKpisOperation.setViewportView(textpaneKpisOperation);

        tabbed.addTab("<Indicadores_de_Operacion>", scrollKpisOperation);

        panelCenter.add(tabbed);

        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonExport.setText("<Exportar>");
        buttonExport.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }

        });
        panelButtons.add(buttonExport);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }

    private void buttonCloseActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void buttonExportActionPerformed(ActionEvent evt) {
        // Starts in the last folder stored in the shared Configuration.
        JFileChooser chooser = new JFileChooser(Configuration.getInstance().getLastFolder());
        chooser.setFileFilter(new PdfFileFilter());
        int response = chooser.showSaveDialog(this);
        if (response == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            // The filter affects only what is listed, so a typed name may have any extension. The
            // file actually written is the one returned by getExportableFile for the chosen file
            // and pdf.
            File expFile = Utilities.getExportableFile(file, "pdf");
            boolean export = true;
            if (expFile.exists()) {
                response = Utilities.showYesNoQuestion(this, Keys.El_fichero_ya_existe + "\n"
                    + "¿" + Keys.Desea_reemplazarlo + "?");
                // Export goes ahead only on an explicit Yes; any other answer, including closing
                // the prompt, cancels it.
                export = response == JOptionPane.YES_OPTION;
            }

            if (export) {
                try {
                    exportPdf(expFile);
                    Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
                } catch (RuntimeException e) {
                    // For a RuntimeException built from a cause, the message is the cause's
                    // toString, so the dialog shows the original exception class and text.
                    JOptionPane.showMessageDialog(this, e.getMessage(), null, JOptionPane.ERROR_MESSAGE);
                }
            }

        }
    }


}
