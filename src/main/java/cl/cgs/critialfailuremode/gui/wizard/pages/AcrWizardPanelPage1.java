/*
 * Page 1 keeps a table model of problem details and a list of attached image names. Both start
 * from what the wizard context holds, and a new model is made only when the context has none.
 * saveData writes both back, the list as a copy. Images are copied into the
 * AcrWizardContext.PATH_TO_IMG_ACR folder and kept by file name only. Thumbnails and getListImages
 * reread that folder each time, so a name whose file is missing or unreadable is skipped rather
 * than removed.
 */
package cl.cgs.critialfailuremode.gui.wizard.pages;

import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.critialfailuremode.gui.wizard.models.AcrWizModelPage1;
import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardPanelPageAbstract;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Pagina 1 del asistente ACR: definicion del problema. Una tabla con el detalle del fenomeno
 * (que, cuando, donde, quien, cual, como) y las imagenes de antecedentes adjuntas, que se copian a
 * la carpeta de imagenes del ACR.
 */
public class AcrWizardPanelPage1 extends AcrWizardPanelPageAbstract {

    private static final PluginLogger LOG = PluginServices.getLogger(AcrWizardPanelPage1.class);
    public static final int PANEL_NUMBER = 1;
    private final AcrWizardContext contextWizard;
    private final AcrWizModelPage1 tableModel;
    private final List<String> listImagesNames;
    private final JPanel panelImages = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private JTable table;

    public AcrWizardPanelPage1(AcrWizardContext contextWizard) {
        this.contextWizard = contextWizard;
        // Reusing the context's model keeps data typed earlier when the page is built again.
        this.tableModel = contextWizard.getPage1_tableModel() != null
                ? contextWizard.getPage1_tableModel() : new AcrWizModelPage1(true);
        // This is a copy, so add and remove here do not reach the context until saveData.
        this.listImagesNames = new ArrayList<>(contextWizard.getPage1_listImagesFiles());
        initComponents();
        updateImages();
    }

    private void initComponents() {
        addTitle();

        table = new JTable(tableModel);
        table.setRowHeight(40);
        JScrollPane scrollTable = new JScrollPane(table);
        scrollTable.setBorder(BorderFactory.createTitledBorder(Keys.get("Descripcion_del_problema")));

        JButton buttonAdd = new JButton(Keys.get("Agregar_imagen"));
        buttonAdd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addImage();
            }
        });
        JButton buttonRemove = new JButton(Keys.get("Quitar_imagenes"));
        buttonRemove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // This only forgets the names; the copied files stay in the image folder.
                listImagesNames.clear();
                updateImages();
            }
        });
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelButtons.add(buttonAdd);
        panelButtons.add(buttonRemove);
        JPanel panelAttached = new JPanel(new BorderLayout());
        panelAttached.setBorder(BorderFactory.createTitledBorder(Keys.get("Antecedentes_adjuntos")));
        panelAttached.add(new JScrollPane(panelImages), BorderLayout.CENTER);
        panelAttached.add(panelButtons, BorderLayout.SOUTH);

        // The table and the attachments share the height equally in a two-row grid.
        JPanel center = new JPanel(new java.awt.GridLayout(2, 1));
        center.add(scrollTable);
        center.add(panelAttached);
        add(center, BorderLayout.CENTER);
    }

    /**
     * Copia la imagen elegida a la carpeta de imagenes del ACR y la agrega a los antecedentes.
     */
    private void addImage() {
        JFileChooser fc = new JFileChooser();
        fc.setFileFilter(new FileNameExtensionFilter(Keys.get("Imagenes"), "png", "jpg", "jpeg", "gif", "bmp"));
        if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File source = fc.getSelectedFile();
        File folder = new File(AcrWizardContext.PATH_TO_IMG_ACR);
        try {
            // A failed mkdirs becomes an IOException whose message is the folder path, which the
            // catch shows to the user.
            if (!folder.exists() && !folder.mkdirs()) {
                throw new IOException(folder.getPath());
            }
            File target = new File(folder, source.getName());
            // Comparing canonical files skips the copy when the chosen file already is the one in
            // the image folder.
            if (!target.getCanonicalFile().equals(source.getCanonicalFile())) {
                // REPLACE_EXISTING overwrites a different file with the same name. Since entries
                // are names only, an earlier attachment with that name then shows the new image.
                Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // Names stay unique, so attaching the same name twice gives a single thumbnail.
            if (!listImagesNames.contains(source.getName())) {
                listImagesNames.add(source.getName());
            }
            updateImages();
        } catch (IOException ex) {
            LOG.error(ex);
            Utilities.showError(this, ex.getMessage());
        }
    }

    private void updateImages() {
        // Thumbnails are rebuilt from disk on every call. revalidate and repaint are needed
        // because children of a shown panel changed.
        panelImages.removeAll();
        for (BufferedImage image : getListImages()) {
            // Every thumbnail is forced to 100x100 pixels, ignoring its aspect ratio.
            Image thumb = image.getScaledInstance(100, 100, Image.SCALE_SMOOTH);
            panelImages.add(new JLabel(new ImageIcon(thumb)));
        }
        panelImages.revalidate();
        panelImages.repaint();
    }

    /**
     * Las imagenes adjuntas que se pueden leer.
     */
    public List<BufferedImage> getListImages() {
        List<BufferedImage> images = new ArrayList<>();
        for (String name : listImagesNames) {
            File file = new File(AcrWizardContext.PATH_TO_IMG_ACR, name);
            try {
                // ImageIO.read returns null for a format it cannot decode, so such files are
                // skipped like missing ones.
                BufferedImage image = file.exists() ? ImageIO.read(file) : null;
                if (image != null) {
                    images.add(image);
                }
            } catch (IOException ex) {
                // The error is only logged, so one bad file does not stop the rest.
                LOG.error(ex);
            }
        }
        return images;
    }

    public String getResumenFenomeno() {
        return tableModel.getResume();
    }

    public AcrWizModelPage1 getTableModel() {
        return tableModel;
    }

    @Override
    public void saveData() {
        // Ending an active edit pushes the value being typed into the model before it is stored.
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        // The same model instance is stored, not a copy.
        contextWizard.setPage1_tableModel(tableModel);
        contextWizard.setPage1_listImagesFiles(new ArrayList<>(listImagesNames));
    }

    @Override
    public String getTitulo() {
        return Keys.get("Definicion_del_problema");
    }

    @Override
    public int getPanelNumber() {
        return PANEL_NUMBER;
    }
}
