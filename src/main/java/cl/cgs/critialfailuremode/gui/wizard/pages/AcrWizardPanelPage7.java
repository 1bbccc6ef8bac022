/*
 * Shows the wizard's final template page: a vertical, scrollable stack of section panels built
 * from the data in the wizard context. The constructor stores this page in the context.
 * `updateTemplate` clears the context's shared map of sections and the stack, creates a section
 * for each wizard page that is still shown, and then stacks the sections in key order. Wizard page
 * 4 produces two sections, 4 (Ishikawa) and 5 (five whys), so pages 5 and 6 fill keys 6 and 7.
 */
package cl.cgs.critialfailuremode.gui.wizard.pages;

import cl.cgs.critialfailuremode.gui.AcrContext.AcrGuiContext;
import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardPanelPageAbstract;
import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardPanelPageInterface;
import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardTemplatePanelAbstract;
import cl.cgs.rmes.utilities.Keys;
import cl.sytenix.ishikawa.diagrama.FilaCaracteristica;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Pagina 7 del asistente ACR: el template final, una vista por cada pagina incluida en el informe
 * (definicion del problema, cronografia, objetivo, Ishikawa, 5 por que, plan de accion y
 * estandares). Es lo que se exporta a PDF.
 */
public class AcrWizardPanelPage7 extends AcrWizardPanelPageAbstract {

    public static final int PANEL_NUMBER = 7;
    private final AcrWizardContext contextWizard;
    private final AcrGuiContext context;
    private final JPanel panelTemplates = new JPanel();

    public AcrWizardPanelPage7(AcrWizardContext contextWizard, AcrGuiContext context) {
        this.contextWizard = contextWizard;
        this.context = context;
        addTitle();
        panelTemplates.setLayout(new BoxLayout(panelTemplates, BoxLayout.Y_AXIS));
        JScrollPane scroll = new JScrollPane(panelTemplates);
        // Each scroll step moves 16 pixels instead of the default, which is much smaller.
        scroll.getVerticalScrollBar().setUnitIncrement(16);
        add(scroll, BorderLayout.CENTER);
        contextWizard.setPanelTemplate(this);
    }

    /**
     * A page that the context does not return counts as hidden.
     */
    private boolean isShown(int page) {
        AcrWizardPanelPageInterface p = contextWizard.getPage(page);
        return p != null && p.showPanel();
    }

    /**
     * Rehace las vistas del template con lo ingresado en las paginas mostradas.
     */
    public void updateTemplate() {
        Map<Integer, AcrWizardTemplatePanelAbstract> map = contextWizard.getMapPanelsTemplate();
        // The map lives in the context and is shared, so it is cleared here to keep sections from
        // hidden pages from staying in it.
        map.clear();
        panelTemplates.removeAll();
        if (isShown(1)) {
            map.put(1, new AcrWizardTemplatePanel1(contextWizard));
        }
        if (isShown(2)) {
            map.put(2, new AcrWizardTemplatePanel2(contextWizard));
        }
        if (isShown(3)) {
            map.put(3, new AcrWizardTemplatePanel3(contextWizard));
        }
        if (isShown(4)) {
            map.put(4, new AcrWizardTemplatePanel4(contextWizard, context));
            // The five-whys section gets one subpanel per Ishikawa row that has a five-whys table;
            // it is still added when no row has one, and then it is empty.
            AcrWizardTemplatePanel5Rf panel5 = new AcrWizardTemplatePanel5Rf();
            for (FilaCaracteristica fila : contextWizard.getIshikawaRows()) {
                if (fila.getTableModel5PorQues() != null) {
                    panel5.addTemplatePanel(new AcrWizardTemplateSubPanel5(fila));
                }
            }
            map.put(5, panel5);
        }
        if (isShown(5)) {
            map.put(6, new AcrWizardTemplatePanel6(contextWizard));
        }
        if (isShown(6)) {
            map.put(7, new AcrWizardTemplatePanel7(contextWizard));
        }
        // Adding the sections in key order 1 to 7 keeps the stack in report order, whatever order
        // the map iterates in.
        for (int i = 1; i <= 7; i++) {
            if (map.get(i) != null) {
                panelTemplates.add(map.get(i));
            }
        }
        // Needed after `removeAll` and `add` on a container that may already be showing, so it
        // lays out again and redraws.
        panelTemplates.revalidate();
        panelTemplates.repaint();
    }

    @Override
    public void saveData() {
    }

    @Override
    public String getTitulo() {
        return Keys.get("Template");
    }

    @Override
    public int getPanelNumber() {
        return PANEL_NUMBER;
    }
}
