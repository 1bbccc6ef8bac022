/*
 * Shows the problem-definition page of the wizard: the summary text beside clickable image
 * thumbnails in a split pane, plus a second card holding the page-1 data table. All data is read
 * from page 1 of the shared AcrWizardContext. This panel reuses page 1's table model and calls
 * setIsEditable on it as the cards change. The constructor builds the components before setData
 * fills them, and initCard then renames the cards. The summary and the reduced images are
 * registered as exportable items, in that order. The Incluir checkbox passes its state to
 * setExport.
 */
package cl.cgs.critialfailuremode.gui.wizard.pages;

import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.critialfailuremode.gui.wizard.models.AcrWizModelPage1;
import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardTemplatePanelAbstract;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.WrapLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/*
 * Panel de plantilla con la descripción del problema y sus antecedentes adjuntos.
 * */
public class AcrWizardTemplatePanel1 extends AcrWizardTemplatePanelAbstract {

    /**
     * Source of the page-1 data and of the parent window for the image dialogs.
     */
    private AcrWizardContext context;
    /**
     * Card names used by initCard and showCard; the names given in the generated code are
     * discarded.
     */
    private final String CARD_MAIN = "CARD_MAIN";
    private final String CARD_DETAILS = "CARD_DETAILS";
    private boolean showHelp = false;
    private AcrWizHelpPage1 helpPanel;
    /**
     * Stays null when page 1 has no images, which the constructor checks; otherwise it holds the
     * 100x100 copies used as exportable items.
     */
    private List<BufferedImage> listImages;
    /**
     * Summary text kept so that setExportables can register it.
     */
    private String resume;

    /**
     * Creates new form AcrWizardTemplatePanel1
     */
    public AcrWizardTemplatePanel1(AcrWizardContext context) {
        super(1);
        this.context = context;
        initComponents();
        initMyComponents();
        // Queued for later because the split pane has no width yet during construction.
        setDividerLocation();
        setData(context);
        // Runs after setData, so the image panel already holds its thumbnails when its layout is
        // switched.
        updateSize();
        // Must follow initComponents, because it replaces the generated card entries with the
        // named ones that showCard expects.
        initCard();
        // setData has already called setExportables through createListImages when there are
        // images, so it is called here only when there are none.
        if (listImages == null) {
            setExportables();
        }
    }

    /**
     * Inicializa los componentes propios.
     */
    private void initMyComponents() {
        AcrWizardRotatedPanel rotatedTitle = new AcrWizardRotatedPanel(1, "Definición del problema");
        westPanel.add(rotatedTitle);

        panelDestitle.setBackground(Color.black);
        panelEstanTitle.setBackground(Color.black);
        labelTitle.setText("<html><b>" + Keys.get("Descripcion_del_problema") + "</b></html>");
        labelstand.setText("<html><b>" + Keys.get("Antecedentes_adjuntos") + "</b></html>");
        // Starts checked; setExport is called only when the box is clicked.
        checkInclude.setSelected(true);
        labelTitle.setForeground(Color.white);
        labelstand.setForeground(Color.white);
        txtAreaMain.setFont(new Font("Tahoma", Font.PLAIN, 11));
        txtAreaMain.setBorder(BorderFactory.createLineBorder(Color.white));
        txtAreaMain.setBackground(new Color(240, 240, 240));

        txtAreaMain.setEditable(false);
        // A one-pixel divider, with extra space shared equally between the description and the
        // images.
        contSplitPane.setDividerSize(1);
        contSplitPane.setResizeWeight(0.5);
        buttonBack.setText(Keys.get("Volver"));
    }

    private void updateSize() {
        int txtHei = txtAreaMain.getHeight();
        int imgHei = panelEstanImages.getHeight();
        // Takes the taller of the text area and the image panel (heights 120 and 200 give 200) and
        // sets the split pane to 1960 wide by that height.
        int maxHei = txtHei > imgHei ? txtHei : imgHei;
        this.contSplitPane.setSize(1960, maxHei);
        // Replaces the FlowLayout from initComponents with WrapLayout after the thumbnails are
        // added.
        panelEstanImages.setLayout(new WrapLayout());

    }

    private void checkWid() {
        if (this.getWidth() > 1280) {
            this.setSize(1280, this.getHeight());
        }

    }

    private void setExportables() {
        // The summary is added first, then one entry for each reduced image.
        addExportableItem(resume);
        if (listImages != null) {
            for (BufferedImage image : listImages) {
                this.addExportableItem(image);
            }
        }
    }

    /**
     * Crea el objeto que maneja las imagenes.
     *
     * @param images
     */
    private void createListImages(List<BufferedImage> images) {
        // No images leaves listImages null, so the constructor calls setExportables itself.
        if (images == null || images.isEmpty()) {
            return;
        }
        listImages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            // One modal full-size viewer for each image, created up front and reused by every
            // click on its thumbnail.
            AcrWizardTemplate1Image panelImage = new AcrWizardTemplate1Image(context.getParentDialog(), images.get(i));
            // Exported copy: a 100x100 bilinear resize that ignores the aspect ratio.
            listImages.add(resizeImg(images.get(i), 100, 100));

            // On-screen thumbnail, scaled separately with the default algorithm to the same
            // 100x100 box; a 400x200 image is squashed to a square.
            Image image = images.get(i).getScaledInstance(100, 100, Image.SCALE_DEFAULT);
            JLabel lab = new JLabel(new ImageIcon(image));
            this.panelEstanImages.add(lab);
            lab.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    // Blocks until the modal viewer is closed; after dispose, the same dialog can
                    // be shown again.
                    panelImage.setVisible(true);
                }
            });
        }
        // Lays out the image panel again so the newly added labels appear.
        panelEstanImages.revalidate();
        // Registers the summary and the images as exportable items; when images exist, this is the
        // only call.
        setExportables();

    }

    //metodo para reescalar las imagenes.
    public static BufferedImage resizeImg(BufferedImage img, int newW, int newH) {
        BufferedImage dimg = null;

        // img must be non-null; its full size is used as the source rectangle.
        int w = img.getWidth();
        int h = img.getHeight();
        // Uses the source image type; images of TYPE_CUSTOM (0) are drawn into TYPE_INT_ARGB instead.
        dimg = new BufferedImage(newW, newH, img.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : img.getType());
        Graphics2D g = dimg.createGraphics();

        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // Draws the whole source rectangle into the whole target and scales each axis
        // independently: 640x480 into 100x100 shrinks the width by 6.4 and the height by 4.8.
        g.drawImage(img, 0, 0, newW, newH, 0, 0, w, h, null);

        // Frees the graphics context; the result is a new image with its own pixels.
        g.dispose();

        //returns modified image.
        return dimg;
    }

    private void initCard() {

        // Clears the generated card2 and card3 entries and re-adds the same panels under
        // CARD_DETAILS and CARD_MAIN, so CardLayout can find them by name.
        panelCards.removeAll();
        panelCards.add(panelTable, CARD_DETAILS);
        panelCards.add(panelMain, CARD_MAIN);
        // Also calls setIsEditable(true) on page 1's table model.
        showCard(CARD_MAIN);
    }

    /**
     * Llena las tablas de datos.
     *
     * @param context
     */
    public final void setData(AcrWizardContext context) {

        // Page 1 must be an AcrWizardPanelPage1; otherwise the cast throws ClassCastException.
        AcrWizardPanelPage1 page1 = (AcrWizardPanelPage1) context.getPage(1);
        setData(page1.getTitulo(), page1.getResumenFenomeno(), page1.getListImages());
        AcrWizModelPage1 tableModel = page1.getTableModel();
        // The table uses page 1's model object itself, so it shows the same rows and the flag that
        // showCard sets.
        table.setModel(tableModel);
        table.getTableHeader().setOpaque(false);
        table.getTableHeader().setBackground(Color.BLACK);
        table.getTableHeader().setForeground(Color.WHITE);
        table.getTableHeader().setFont(new Font("Tahoma", Font.BOLD, 11));
        // The viewport takes the table's full preferred size, so the scroll pane asks for room to
        // show every row.
        table.setPreferredScrollableViewportSize(table.getPreferredSize());

    }

    /**
     * Inicializa el texto del resumen y las imagenes.
     *
     * @param title
     * @param resume
     * @param images
     */
    public void setData(String title, String resume, List<BufferedImage> images) {
        // Appends rather than replaces, so a second call shows both texts one after the other and
        // adds a second set of thumbnails.
        txtAreaMain.append(resume);
        txtAreaMain.setLineWrap(true);
        this.resume = resume;
        // Null or empty images only store the text.
        createListImages(images);
    }

    /**
     * Metodo para cambiar entre tarjetas.
     *
     * @param name
     */
    public void showCard(String name) {
        // Fetches page 1's model on each call, so the flag is set on the same model the table
        // shows.
        CardLayout layout = (CardLayout) panelCards.getLayout();
        AcrWizardPanelPage1 page1 = (AcrWizardPanelPage1) context.getPage(1);
        AcrWizModelPage1 tableModel = page1.getTableModel();
        switch (name) {

            // The main card passes true to setIsEditable and the details card passes false;
            // unknown names change nothing.
            case CARD_MAIN:
                tableModel.setIsEditable(true);
                layout.show(this.panelCards, CARD_MAIN);
                break;
            case CARD_DETAILS:
                tableModel.setIsEditable(false);
                layout.show(this.panelCards, CARD_DETAILS);
                break;
            default:
        }
    }

    private void setDividerLocation() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {

                // Centers the divider once layout has given the pane a width: 1000 pixels puts it
                // at 500.
                contSplitPane.setDividerLocation(contSplitPane.getSize().width / 2);
            }
        });
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        westPanel = new JPanel();
        panelCards = new JPanel();
        panelMain = new JPanel();
        panelInclude = new JPanel();
        checkInclude = new JCheckBox();
        contSplitPane = new JSplitPane();
        panelDescripcion = new JPanel();
        panelDestitle = new JPanel();
        labelTitle = new JLabel();
        panelDesProblema = new JPanel();
        jScrollPane2 = new JScrollPane();
        txtAreaMain = new JTextArea();
        panelEstandares = new JPanel();
        panelEstanTitle = new JPanel();
        labelstand = new JLabel();
        panelEstanImages = new JPanel();
        panelBottom = new JPanel();
        buttonDetalle = new JButton();
        panelTable = new JPanel();
        jScrollPane3 = new JScrollPane();
        table = new JTable();
        jPanel1 = new JPanel();
        buttonBack = new JButton();

        setLayout(new BorderLayout());

        westPanel.setLayout(new BoxLayout(westPanel, BoxLayout.X_AXIS));
        add(westPanel, BorderLayout.WEST);

        // The card names added here are replaced in initCard.
        panelCards.setLayout(new CardLayout());

        panelMain.setLayout(new BorderLayout());

        panelInclude.setLayout(new FlowLayout(FlowLayout.RIGHT));

        checkInclude.setText("Incluir");
        checkInclude.setToolTipText(Keys.get("Incluir_esta_vista_en_el_template_final"));
        checkInclude.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                checkIncludeActionPerformed(evt);
            }
        });
        panelInclude.add(checkInclude);

        panelMain.add(panelInclude, BorderLayout.NORTH);

        panelDescripcion.setLayout(new BorderLayout());

        panelDestitle.setLayout(new BoxLayout(panelDestitle, BoxLayout.LINE_AXIS));

        labelTitle.setText("jLabel1");
        panelDestitle.add(labelTitle);

        panelDescripcion.add(panelDestitle, BorderLayout.NORTH);

        panelDesProblema.setLayout(new BoxLayout(panelDesProblema, BoxLayout.LINE_AXIS));

        txtAreaMain.setColumns(20);
        txtAreaMain.setRows(5);
        jScrollPane2.setViewportView(txtAreaMain);

        panelDesProblema.add(jScrollPane2);

        panelDescripcion.add(panelDesProblema, BorderLayout.CENTER);

        contSplitPane.setLeftComponent(panelDescripcion);

        panelEstandares.setLayout(new BorderLayout());

        panelEstanTitle.setLayout(new BoxLayout(panelEstanTitle, BoxLayout.LINE_AXIS));

        labelstand.setText("jLabel1");
        panelEstanTitle.add(labelstand);

        panelEstandares.add(panelEstanTitle, BorderLayout.NORTH);

        panelEstanImages.setLayout(new FlowLayout(FlowLayout.TRAILING));
        panelEstandares.add(panelEstanImages, BorderLayout.CENTER);

        contSplitPane.setRightComponent(panelEstandares);

        panelMain.add(contSplitPane, BorderLayout.CENTER);

        FlowLayout flowLayout1 = new FlowLayout(FlowLayout.RIGHT);
        flowLayout1.setAlignOnBaseline(true);
        panelBottom.setLayout(flowLayout1);

        buttonDetalle.setText("Detalle");
        buttonDetalle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonDetalleActionPerformed(evt);
            }
        });
        panelBottom.add(buttonDetalle);

        panelMain.add(panelBottom, BorderLayout.SOUTH);

        panelCards.add(panelMain, "card2");

        panelTable.setLayout(new BorderLayout());

        // Placeholder 4x4 model, replaced by page 1's model in setData.
        table.setModel(new DefaultTableModel(new Object[][]{
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
        },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        jScrollPane3.setViewportView(table);

        panelTable.add(jScrollPane3, BorderLayout.CENTER);

        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonBack.setText("<Volver>");
        buttonBack.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonBackActionPerformed(evt);
            }
        });
        jPanel1.add(buttonBack);

        panelTable.add(jPanel1, BorderLayout.SOUTH);

        panelCards.add(panelTable, "card3");

        add(panelCards, BorderLayout.CENTER);

    }// </editor-fold>                        

    private void buttonDetalleActionPerformed(ActionEvent evt) {
        // Switches to the table card, which passes false to setIsEditable.
        showCard(CARD_DETAILS);
    }

    private void checkIncludeActionPerformed(ActionEvent evt) {
        // Passes the checkbox state to setExport on each click.
        setExport(checkInclude.isSelected());
    }

    private void buttonBackActionPerformed(ActionEvent evt) {
        // Returns to the main card and passes true to setIsEditable again.
        showCard(CARD_MAIN);
    }
    // Variables declaration - do not modify                     
    private javax.swing.JButton buttonBack;
    private javax.swing.JButton buttonDetalle;
    private javax.swing.JCheckBox checkInclude;
    private javax.swing.JSplitPane contSplitPane;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JLabel labelTitle;
    private javax.swing.JLabel labelstand;
    private javax.swing.JPanel panelBottom;
    private javax.swing.JPanel panelCards;
    private javax.swing.JPanel panelDesProblema;
    private javax.swing.JPanel panelDescripcion;
    private javax.swing.JPanel panelDestitle;
    private javax.swing.JPanel panelEstanImages;
    private javax.swing.JPanel panelEstanTitle;
    private javax.swing.JPanel panelEstandares;
    private javax.swing.JPanel panelInclude;
    private javax.swing.JPanel panelMain;
    private javax.swing.JPanel panelTable;
    private javax.swing.JTable table;
    private javax.swing.JTextArea txtAreaMain;
    private javax.swing.JPanel westPanel;
    private javax.swing.JScrollPane jScrollPane1;
    // End of variables declaration                   

}
