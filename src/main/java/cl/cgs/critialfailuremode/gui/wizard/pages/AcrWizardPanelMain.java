/*
 * Hosts the wizard pages in a CardLayout and drives navigation, saving and export. The constructor
 * registers the panel and the shared AcrWizardContext, then builds pages 1 to 7 followed by 0.
 * Each page is keyed by its number, both in the context's page map and in the card panel. Every
 * move goes through showPage, which saves the page being left before preparing the target.
 * findPage skips numbers that have no page or whose showPanel is false. Export routes through page
 * 7, so the template is rebuilt before AcrWizUtils writes it.
 */
package cl.cgs.critialfailuremode.gui.wizard.pages;

import cl.cgs.critialfailuremode.gui.AcrContext.AcrGuiContext;
import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardPanelPageInterface;
import cl.cgs.critialfailuremode.gui.wizard.utils.AcrWizUtils;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Asistente ACR (analisis causa raiz) de un modo de falla: las paginas 0 a 7, una a la vez, con
 * botones para avanzar y retroceder (saltando las paginas que no van en el informe) y para
 * exportar el template a PDF. Al cambiar de pagina lo ingresado se guarda en el contexto del
 * asistente.
 */
public class AcrWizardPanelMain extends JPanel {

    /**
     * This is the upper bound for findPage, saveAll and the page label. A page with a higher
     * number would be added but never reached.
     */
    private static final int LAST_PAGE = AcrWizardPanelPage7.PANEL_NUMBER;
    private final AcrWizardContext contextWizard;
    private final AcrGuiContext context;
    private final CardLayout cardLayout = new CardLayout();
    private final JPanel panelCards = new JPanel(cardLayout);
    private final JButton buttonPrevious = new JButton(Keys.get("Anterior"));
    private final JButton buttonNext = new JButton(Keys.get("Siguiente"));
    private final JButton buttonExport = new JButton(Keys.get("Exportar"));
    private final JLabel labelPage = new JLabel();
    /**
     * Because this starts at 0, the first showPage(0) in the constructor saves page 0 before
     * showing it.
     */
    private int currentPage = 0;

    public AcrWizardPanelMain(AcrWizardContext contextWizard, AcrGuiContext context, Subsystem ss) {
        this.contextWizard = contextWizard;
        this.context = context;
        contextWizard.setMainPanel(this);
        context.getCfmManager().setContextWizard(contextWizard);
        initPages(ss);
        initComponents();
        showPage(0);
    }

    private void initPages(Subsystem ss) {
        // Clearing the map makes lookups by number find only the pages built here.
        contextWizard.getMapPages().clear();
        addPage(new AcrWizardPanelPage1(contextWizard));
        addPage(new AcrWizardPanelPage2(contextWizard));
        addPage(new AcrWizardPanelPage3(contextWizard, ss));
        addPage(new AcrWizardPanelPage4(contextWizard, context));
        addPage(new AcrWizardPanelPage5(contextWizard));
        addPage(new AcrWizardPanelPage6(contextWizard));
        addPage(new AcrWizardPanelPage7(contextWizard, context));
        // La pagina 0 lista las demas paginas, asi que va despues de ellas.
        AcrWizardPanelPage0 page0 = new AcrWizardPanelPage0(contextWizard);
        addPage(page0);
        page0.updatePageSelector();
    }

    private void addPage(AcrWizardPanelPageInterface page) {
        contextWizard.getMapPages().put(page.getPanelNumber(), page);
        // The card name must be the same text as Integer.toString of the number, which showPage
        // passes to cardLayout.show. Otherwise that card never appears.
        panelCards.add((Component) page, page.getPanelNumberAsString());
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        add(panelCards, BorderLayout.CENTER);
        buttonPrevious.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // -1 means no shown page exists in that direction, so the click does nothing.
                int page = findPage(currentPage, -1);
                if (page >= 0) {
                    showPage(page);
                }
            }
        });
        buttonNext.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int page = findPage(currentPage, 1);
                if (page >= 0) {
                    showPage(page);
                }
            }
        });
        buttonExport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportAction();
            }
        });
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelButtons.add(labelPage);
        panelButtons.add(buttonPrevious);
        panelButtons.add(buttonNext);
        panelButtons.add(buttonExport);
        add(panelButtons, BorderLayout.SOUTH);
    }

    /**
     * Siguiente pagina mostrada en la direccion dada, o -1.
     */
    private int findPage(int from, int step) {
        // Steps one page at a time and returns the first listed page whose showPanel is true. For
        // example, from 3 with step 1, if page 4 hides itself and page 5 shows, it returns 5.
        // Leaving 0..LAST_PAGE ends the search.
        for (int page = from + step; page >= 0 && page <= LAST_PAGE; page += step) {
            AcrWizardPanelPageInterface p = contextWizard.getPage(page);
            if (p != null && p.showPanel()) {
                return page;
            }
        }
        return -1;
    }

    /**
     * Guarda la pagina actual y muestra la pedida, preparandola con lo ingresado en las otras.
     */
    public void showPage(int page) {
        // The page being left is saved first, so the preparation below reads current data.
        AcrWizardPanelPageInterface current = contextWizard.getPage(currentPage);
        if (current != null) {
            current.saveData();
        }
        currentPage = page;
        AcrWizardPanelPageInterface target = contextWizard.getPage(page);
        // Only pages 4, 5 and 7 need preparing. Page 4 takes its Ishikawa editor back, page 5
        // rebuilds its rows and page 7 rebuilds the template.
        if (target instanceof AcrWizardPanelPage4) {
            ((AcrWizardPanelPage4) target).refreshIshikawa();
        } else if (target instanceof AcrWizardPanelPage5) {
            ((AcrWizardPanelPage5) target).updateRows();
        } else if (target instanceof AcrWizardPanelPage7) {
            updateTemplate();
        }
        // Cards switch only after preparation, so the target appears already updated.
        cardLayout.show(panelCards, Integer.toString(page));
        setEnableButtons(page);
    }

    private void updateTemplate() {
        ((AcrWizardPanelPage5) contextWizard.getPage(AcrWizardPanelPage5.PANEL_NUMBER)).updateRows();
        saveAll();
        contextWizard.getPanelTemplate().updateTemplate();
    }

    /**
     * Habilita los botones de navegacion segun las paginas mostradas alrededor de la actual.
     */
    public void setEnableButtons(int page) {
        // The page argument is not read; both buttons and the label follow currentPage. That is
        // why showPage sets currentPage before calling this.
        buttonPrevious.setEnabled(findPage(currentPage, -1) >= 0);
        buttonNext.setEnabled(findPage(currentPage, 1) >= 0);
        labelPage.setText(Keys.get("Pagina") + " " + currentPage + " / " + LAST_PAGE);
    }

    /**
     * Guarda en el contexto lo ingresado en todas las paginas.
     */
    public void saveAll() {
        // Numbers with no page in the map are skipped.
        for (int page = 0; page <= LAST_PAGE; page++) {
            AcrWizardPanelPageInterface p = contextWizard.getPage(page);
            if (p != null) {
                p.saveData();
            }
        }
    }

    /**
     * Exporta el template (armado con lo ingresado hasta ahora) a PDF.
     */
    public void exportAction() {
        // Showing page 7 rebuilds the template through showPage. If page 7 is already on screen,
        // no rebuild happens and the template is exported as last built.
        if (!(contextWizard.getPage(currentPage) instanceof AcrWizardPanelPage7)) {
            showPage(AcrWizardPanelPage7.PANEL_NUMBER);
        }
        Window window = SwingUtilities.getWindowAncestor(this);
        // When the panel is not inside a JDialog, for example inside a frame, the context's parent
        // dialog is used as the owner instead.
        JDialog parent = window instanceof JDialog ? (JDialog) window : contextWizard.getParentDialog();
        new AcrWizUtils().exportAction(contextWizard, context, parent);
    }
}
