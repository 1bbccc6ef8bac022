/*
 * The first page of a wizard that gathers a report's general data (title, identifier, priority,
 * opening and closing dates) and lets the user choose which other pages go into the report. The
 * constructor builds the Swing layout and adds the two date choosers to the value column. It then
 * fills the priority combo, creates one check box per selectable page from the shared context's
 * page map, and finally loads any values already saved in the context. saveData copies the form
 * back into the context, which keeps the entries across page reloads. Ticking a box flips that
 * page's showPanel flag and asks the context's main panel to refresh its buttons for page 0.
 */
package cl.cgs.critialfailuremode.gui.wizard.pages;

import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardPanelPageInterface;
import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardPriorityEnum;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.listeners.mouse.ListenerMouseChangeCursorOnHover;

import com.toedter.calendar.JDateChooser;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class AcrWizardPanelPage0 extends javax.swing.JPanel implements AcrWizardPanelPageInterface{

    /**
     * Both choosers are built during field initialisation, before the constructor body runs, so
     * they already exist when initDateChoosers places them.
     */
    private final JDateChooser dateCloseChooser = new JDateChooser();
    private final JDateChooser dateOpenChooser = new JDateChooser();
    private final AcrWizardContext contextWizard;
    /**
     * Starts as true; the page selector never offers a check box for page 0, so nothing in this
     * class sets it to false.
     */
    private transient boolean showPanel = true;
    /**
     * updatePageSelector skips page numbers 0 and 7, so this page never appears among the check
     * boxes it builds.
     */
    public static final int PANEL_NUMBER = 0;
    private final AcrWizardPriorityEnum[] priorityOptions = {AcrWizardPriorityEnum.HIGH,
        AcrWizardPriorityEnum.MEDIUM, AcrWizardPriorityEnum.LOW};
    /**
     * Replaced on every updatePageSelector call by the values view of the context's page map.
     */
    private Collection<AcrWizardPanelPageInterface> pages; //pages listed in the selector
    private javax.swing.JComboBox comboPriority;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel7;

    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JLabel labelTitle;
    private javax.swing.JPanel panelPages;
    private javax.swing.JTextField textIdentif;
    private javax.swing.JTextField textTitle;

    /**
     * Order matters: initComponents must run before initDateChoosers, because the choosers go into
     * jPanel4. contextWizard must be assigned before updatePageSelector, which reads the page map,
     * and initData runs last so that saved context values override the defaults set during layout.
     */
    public AcrWizardPanelPage0(AcrWizardContext contextWizard) {
        this.initComponents();
        this.initDateChoosers();
        this.contextWizard = contextWizard;

        this.initCombobox();

        this.updatePageSelector();
        this.textTitle.setText(this.textTitle.getText() + " " + contextWizard.getFailureMode().getName());
        this.labelTitle.setText(Keys.get("Introduccion"));
        this.textTitle.addMouseListener(
                new ListenerMouseChangeCursorOnHover(this.textTitle,
                        Cursor.HAND_CURSOR,
                        true));
        this.textIdentif.addMouseListener(
                new ListenerMouseChangeCursorOnHover(this.textIdentif,
                        Cursor.HAND_CURSOR,
                        true));
        this.initData();
    }

    /**
     * Configure the opening and closing date choosers and add them to the form.
     */
    private void initDateChoosers() {
        // jPanel4 is a 5-row grid that already holds the title, the identifier and the combo. The
        // open chooser becomes row 4 and the close chooser row 5, matching the "Fecha apertura"
        // and "Fecha cierre" labels in jPanel3, so the two add calls must keep this order.
        this.dateOpenChooser.setFont(new Font("Dialog", Font.PLAIN, 18));
        this.dateOpenChooser.setMaximumSize(new Dimension(32000, 20));
        this.dateOpenChooser.setMinimumSize(new Dimension(100, 20));
        this.dateOpenChooser.setPreferredSize(new Dimension(200, 20));
        jPanel4.add(this.dateOpenChooser);

        this.dateCloseChooser.setFont(new Font("Dialog", Font.PLAIN, 18));
        this.dateCloseChooser.setMaximumSize(new Dimension(32000, 20));
        this.dateCloseChooser.setMinimumSize(new Dimension(100, 20));
        this.dateCloseChooser.setPreferredSize(new Dimension(200, 20));
        jPanel4.add(this.dateCloseChooser);
    }

    /**
     * Initialize the data entered in the form with data from the context
     * wizard. When the page is reloaded, data entered for this page is not lost
     * and saved data is retrieved using this method.
     */
    private void initData() {
        this.textTitle.setText(this.contextWizard.getPage0_title());
        this.textIdentif.setText(this.contextWizard.getPage0_identifier());
        String priority = this.contextWizard.getPage0_priority();
        // With no saved priority, index 0 is chosen, which is the first constant in declaration
        // order because initCombobox adds values() in that order.
        if (priority == null || priority.isEmpty()) {
            this.comboPriority.setSelectedIndex(0);
        } else {
            // valueOf needs the exact constant name, and saveData stores name() to match. Picking
            // HIGH saves "HIGH", and valueOf("HIGH") selects it again here. Any other stored
            // string makes valueOf throw IllegalArgumentException.
            AcrWizardPriorityEnum priorityEnum = AcrWizardPriorityEnum.valueOf(priority);
            this.comboPriority.setSelectedItem(priorityEnum);
        }
        this.dateOpenChooser.setDate(this.contextWizard.getPage0_dateOpen());
        this.dateCloseChooser.setDate(this.contextWizard.getPage0_dateClose());
    }

    /**
     * Save the data entered in the form to the context wizard.
     */
    @Override
    public void saveData() {
        this.contextWizard.setPage0_title(this.textTitle.getText());
        this.contextWizard.setPage0_identifier(this.textIdentif.getText());
        AcrWizardPriorityEnum priority = (AcrWizardPriorityEnum) this.comboPriority.getSelectedItem();
        // name() is stored rather than toString() so that initData can read it back with valueOf.
        // getPriority returns toString(), which equals name() only when the enum does not override
        // it.
        this.contextWizard.setPage0_priority(priority.name());
        this.contextWizard.setPage0_dateOpen(this.dateOpenChooser.getDate());
        this.contextWizard.setPage0_dateClose(this.dateCloseChooser.getDate());
    }

    /**
     * Create and remove the check boxes to show or hide the pages that will be
     * in the report.
     *
     */
    public final void updatePageSelector() {
        // Clearing the panel first lets this method be called again without adding duplicate
        // entries.
        this.panelPages.removeAll(); //remove all the content of the panel
        // Iteration follows the map's own ordering, and that ordering sets the order of the check
        // boxes in the grid.
        this.pages = this.contextWizard.getMapPages().values();
        for (AcrWizardPanelPageInterface page : this.pages) {
            // Page 0 (this page) and page 7 always stay in the report, so neither gets a check
            // box. Their showPanel flags are therefore never changed from here.
            if (page.getPanelNumber() == 0
                    || page.getPanelNumber() == 7) { //page cannot be removed
                continue;
            }
            PageEntry entry = new PageEntry(page);
            this.panelPages.add(entry);
        }
    }

    /**
     * Pane to hold the items to represent a page that can be added or removed
     * from the report.
     */
    private class PageEntry extends JPanel {

        /**
         * PageEntry is an inner class, so it can read the outer page's contextWizard and call its
         * getPanelNumber.
         */
        private JCheckBox check;
        private AcrWizardPanelPageInterface page;

        /**
         * Constructor.
         */
        public PageEntry(AcrWizardPanelPageInterface entryPage) {
            // A left-aligned FlowLayout keeps each check box at the left of its grid cell instead
            // of stretching it.
            super(new FlowLayout(FlowLayout.LEFT));
            this.page = entryPage;
            this.check = new JCheckBox(entryPage.getTitulo());
            this.check.setFont(this.check.getFont().deriveFont(18f));
            // The initial tick comes from the page's current flag, so rebuilding the selector
            // shows the choices already made.
            this.check.setSelected(entryPage.showPanel());
            this.setListener();
            this.add(this.check);
        }

        /**
         * Create the listener for the check box.
         */
        private void setListener() {
            this.check.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    // The page's flag is updated before the main panel is notified, so the button
                    // refresh sees the new state. JPanel has no getPanelNumber, so that call
                    // resolves to the outer page and always passes 0.
                    PageEntry.this.page.setShowPanel(PageEntry.this.check.isSelected());
                    contextWizard.getMainPanel().setEnableButtons(getPanelNumber());
                }
            });
        }

        /**
         * @return the check
         */
        public JCheckBox getCheck() {
            return check;
        }

        /**
         * @return the page that this entry represents.
         */
        public AcrWizardPanelPageInterface getPage() {
            return page;
        }
    }

    @Override
    public String getTitulo() {
        // Reads the live text field, not the context, so the value can differ from the saved title
        // until saveData runs.
        return this.textTitle.getText();
    }

    /**
     * Return the identifier of the report
     *
     * @return
     */
    public String getIdentificador() {
        return this.textIdentif.getText();
    }

    /**
     * Return the priority for the report
     *
     * @return
     */
    public String getPriority() {
        // Returns an empty string when nothing is selected or the item is not a priority constant.
        // Otherwise it returns toString() of the selected constant.
        if (this.comboPriority.getSelectedItem() == null
                || !(this.comboPriority.getSelectedItem() instanceof AcrWizardPriorityEnum)) {
            return "";
        }
        return this.comboPriority.getSelectedItem().toString();
    }

    /**
     * Return the opening date for the report.
     *
     * @return
     */
    public Date getDateOpen() {
        return this.dateOpenChooser.getDate();
    }

    /**
     * Formats whatever date the open chooser currently holds through the shared DateFormatRmes
     * instance. getDateCloseAsString does the same for the close chooser.
     */
    public String getDateOpenAsString() {
        return DateFormatRmes.getInstance().formatOnlyDateFormatB(getDateOpen());
    }

    public String getDateCloseAsString() {
        return DateFormatRmes.getInstance().formatOnlyDateFormatB(getDateClose());
    }

    /**
     * Return the closing date for the report.
     *
     * @return
     */
    public Date getDateClose() {
        return this.dateCloseChooser.getDate();
    }

    /**
     * Parse a date string in the form year-month-day.
     *
     * @return the parsed date, or null if it cannot be parsed
     */
    public Date parseDate(String dateStr) {
        Date datep = null;
        // A new formatter is created on each call, so no parser state is shared between calls.
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over (month 13 moves
        // into the next year) instead of failing.
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // parse only needs the start of the string to match the pattern, so trailing text is
            // ignored. If the start cannot be parsed, the ParseException is logged at SEVERE and
            // null is returned.
            datep = dt.parse(dateStr);
        } catch (ParseException ex) {
            Logger.getLogger(AcrWizardPanelPage0.class.getName()).log(Level.SEVERE, null, ex);
        }
        return datep;
    }

    /**
     * Fill the combobox with the options for the priority.
     */
    private void initCombobox() {
        // Adds every constant in declaration order. The combo is never empty as long as the enum
        // declares at least one constant.
        for (AcrWizardPriorityEnum priority : AcrWizardPriorityEnum.values()) {
            this.comboPriority.addItem(priority);
        }
    }

    /**
     * Create and lay out the components of the form.
     */
    private void initComponents() {

        // All panels are created here before any of them is filled. The later init steps add
        // components to jPanel4 and panelPages, so this method has to run first.
        jPanel9 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        labelTitle = new javax.swing.JLabel();
        jPanel11 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        textTitle = new javax.swing.JTextField();
        textIdentif = new javax.swing.JTextField();
        comboPriority = new javax.swing.JComboBox();
        jPanel2 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jPanel12 = new javax.swing.JPanel();
        this.panelPages = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();

        // The page holds a single child, jPanel9, laid out along the line axis.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        jPanel9.setLayout(new java.awt.BorderLayout());

        // The constructor replaces this text with the Keys lookup for "Introduccion".
        labelTitle.setFont(new java.awt.Font("Lucida Grande", Font.BOLD, 36)); // NOI18N
        labelTitle.setText("TITULO");
        jPanel7.add(labelTitle);

        jPanel9.add(jPanel7, java.awt.BorderLayout.NORTH);

        jPanel11.setLayout(new javax.swing.BoxLayout(jPanel11, javax.swing.BoxLayout.Y_AXIS));

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, Keys.get("Datos_Generales"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", Font.BOLD, 24)));
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        // The label column and the value column (jPanel4) are both 5-by-1 grids. Row i of one
        // lines up with row i of the other, so both must keep five rows in the same order.
        jPanel3.setLayout(new java.awt.GridLayout(5, 1));

        jLabel1.setFont(new java.awt.Font("Dialog", Font.PLAIN, 18)); // NOI18N
        jLabel1.setText("Título del template:");
        jPanel3.add(jLabel1);

        jLabel2.setFont(new java.awt.Font("Dialog", Font.PLAIN, 18)); // NOI18N
        jLabel2.setText("Identificador:");
        jPanel3.add(jLabel2);

        jLabel5.setFont(new java.awt.Font("Dialog", Font.PLAIN, 18)); // NOI18N
        jLabel5.setText("Prioridad:");
        jPanel3.add(jLabel5);

        jLabel3.setFont(new java.awt.Font("Dialog", Font.PLAIN, 18)); // NOI18N
        jLabel3.setText("Fecha apertura:");
        jPanel3.add(jLabel3);

        jLabel4.setFont(new java.awt.Font("Dialog", Font.PLAIN, 18)); // NOI18N
        jLabel4.setText("Fecha cierre:");
        jPanel3.add(jLabel4);

        jPanel1.add(jPanel3);

        jPanel4.setLayout(new java.awt.GridLayout(5, 1));

        textTitle.setFont(new java.awt.Font("Dialog", Font.PLAIN, 18)); // NOI18N
        // initData overwrites this default with the title saved in the context.
        textTitle.setText("Análisis RCA del Modo");
        jPanel4.add(textTitle);

        textIdentif.setFont(new java.awt.Font("Dialog", Font.PLAIN, 18)); // NOI18N
        // initData also overwrites this text with the identifier saved in the context.
        textIdentif.setText(Keys.get("Click_aqui_para_añadir_texto"));
        jPanel4.add(textIdentif);

        comboPriority.setFont(new java.awt.Font("Dialog", Font.PLAIN, 18)); // NOI18N
        jPanel4.add(comboPriority);

        jPanel1.add(jPanel4);

        jPanel11.add(jPanel1);

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, Keys.get("Secciones"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", Font.BOLD, 24)));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel10.setLayout(new javax.swing.BoxLayout(jPanel10, javax.swing.BoxLayout.Y_AXIS));

        jLabel7.setFont(new java.awt.Font("Dialog", Font.PLAIN, 18)); // NOI18N
        jLabel7.setText("Bloques a incorporar en el informe");
        jPanel8.add(jLabel7);

        jPanel10.add(jPanel8);

        jPanel6.add(jPanel10, java.awt.BorderLayout.PAGE_START);

        // The grid has four rows, and when rows is non-zero GridLayout ignores the column count
        // and uses ceil(n / 4) columns. For example, 6 entries give 2 columns, and 9 entries give
        // 3 columns.
        this.panelPages.setLayout(new java.awt.GridLayout(4, 2, 20, 0));
        jPanel12.add(this.panelPages);

        jPanel6.add(jPanel12, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel6, java.awt.BorderLayout.NORTH);

        // jPanel5 has no children. Its gaps give it a preferred size of 735 by 197 that can shrink
        // to 0 or grow without limit, so it fills the CENTER area below the section check boxes.
        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 735, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 197, Short.MAX_VALUE)
        );

        jPanel2.add(jPanel5, java.awt.BorderLayout.CENTER);

        jPanel11.add(jPanel2);

        jPanel9.add(jPanel11, java.awt.BorderLayout.CENTER);

        add(jPanel9);
    }

    /**
     * Reports whether this page is included. The flag is only changed through setShowPanel.
     */
    @Override
    public boolean showPanel() {
        return this.showPanel;
    }

    @Override
    public void setShowPanel(boolean show) {
        this.showPanel = show;
    }

    @Override
    public int getPanelNumber() {
        return PANEL_NUMBER;
    }

    /**
     * For this page this always returns "0".
     */
    @Override
    public String getPanelNumberAsString() {
        return Integer.toString(this.getPanelNumber());
    }
}
