package cl.cgs.mrbd.sheetloader.ide.dialog;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.schemas.sheetloader.jxb.Propiedad;
import cl.cgs.rmes.resources.schemas.sheetloader.jxb.Propiedades;
import cl.cgs.rmes.resources.schemas.sheetloader.jxb.Sheetloader;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseActionListener;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.log4j.Logger;

/**
 * Importación y exportación de los datos de usuario de los equipos de la planta (tiempos medios,
 * costos y capacidad productiva) en un archivo XML sheetloader; un equipo se reconoce por su
 * nickname.
 */
public class SheetLoaderDialog extends JDialog {

    private static final Logger LOG = Logger.getLogger(SheetLoaderDialog.class);

    private final Workspace ws;
    /**
     * A single chooser instance keeps the last folder between imports and exports, and its XML
     * filter is set once in the constructor.
     */
    private final JFileChooser chooser = new JFileChooser();

    public SheetLoaderDialog(Window parent, Workspace ws) {
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);
        this.ws = ws;
        chooser.setFileFilter(new FileNameExtensionFilter("XML", "xml"));
        initComponents();
        UtilitiesGUI.registerCloseKey(this, new ListenerDialogCloseActionListener(this));
    }

    public void showMe() {
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void initComponents() {
        setTitle(Keys.get2("Importación y Exportación de Datos"));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        JLabel label = new JLabel(Keys.get2("Datos de usuario de los equipos (archivo XML)"));
        label.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
        getContentPane().add(label, BorderLayout.CENTER);

        // Import and export start only from these buttons; Close disposes the dialog through the
        // same listener as the close key.
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonImport = new JButton(Keys.get2("Importar"));
        JButton buttonExport = new JButton(Keys.get2("Exportar"));
        JButton buttonClose = new JButton(Keys.get2("Cerrar"));
        ButtonSuite.paintConfirmButton(buttonImport);
        ButtonSuite.paintConfirmButton(buttonExport);
        buttonImport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                importFile();
            }
        });
        buttonExport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportFile();
            }
        });
        buttonClose.addActionListener(new ListenerDialogCloseActionListener(this));
        panelButtons.add(buttonImport);
        panelButtons.add(buttonExport);
        panelButtons.add(buttonClose);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
    }

    private Map<String, Equipment> getEquipments() {
        // The map is keyed by nickname, so when two equipments share one, the later one seen
        // replaces the earlier and only it can be imported into or exported.
        Map<String, Equipment> equipments = new HashMap<>();
        for (Subsystem ss : ws.getChain().getRootSubsystem().getChildrenAll()) {
            if (ss instanceof Equipment) {
                equipments.put(ss.getNickname(), (Equipment) ss);
            }
        }
        return equipments;
    }

    private void importFile() {
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        try {
            // The whole file is unmarshalled before any equipment is touched, so malformed XML
            // changes nothing.
            Sheetloader sheet = (Sheetloader) JAXBContext.newInstance(Sheetloader.class).createUnmarshaller()
                    .unmarshal(file);
            Map<String, Equipment> equipments = getEquipments();
            int updated = 0;
            int unknown = 0;
            // Entries are applied one by one. If a value fails to parse, equipment updated by
            // earlier entries keeps its new values, and the catch only reports the failure.
            for (Propiedad p : sheet.getPropiedades().getPropiedad()) {
                Equipment eq = equipments.get(p.getNickname());
                // An entry whose nickname matches no equipment is counted as not found and
                // skipped.
                if (eq == null) {
                    unknown++;
                    continue;
                }
                // All ten user fields are overwritten, so an empty or missing field in the file
                // sets that value to 0.
                eq.setUserMtbf(toDouble(p.getMtbf()));
                eq.setUserMttr(toDouble(p.getMttr()));
                eq.setUserMtti(toDouble(p.getMtti()));
                eq.setUserOperationTime(toDouble(p.getTo()));
                eq.setUserMaintencaneCost(toDouble(p.getCip()));
                eq.setUserCapex(toDouble(p.getCapex()));
                eq.setUserOpexFixed(toDouble(p.getOpexFijo()));
                eq.setUserOpexVariable(toDouble(p.getOpexVariable()));
                eq.setUserIndiceEscalamiento(toDouble(p.getIndiceEscalamiento()));
                eq.setUserCapacidadProductiva(toDouble(p.getCapacidadProductiva()));
                updated++;
            }
            // With 3 matched entries and 1 unknown, this shows the updated count of 3, then a
            // second line with 1 not found. The second line appears only when unknown is above
            // zero.
            ModalSuite.showInfo(this, Keys.get2("Equipos actualizados") + ": " + updated
                    + (unknown > 0 ? "\n" + Keys.get2("Equipos no encontrados") + ": " + unknown : ""));
        } catch (JAXBException | NumberFormatException ex) {
            // Both XML and parse errors end here: the full exception is logged and the user sees
            // only the file name.
            LOG.error("Error al importar " + file, ex);
            ModalSuite.showWarn(this, Keys.get2("No se pudo leer el archivo") + ": " + file.getName());
        }
    }

    private void exportFile() {
        if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // The chosen file goes through Utilities.getExportableFile with the xml extension before
        // the existence check, and an existing file is replaced only when showReplaceFile returns
        // true.
        File file = Utilities.getExportableFile(chooser.getSelectedFile(), "xml");
        if (file.exists() && !Utilities.showReplaceFile(this, file)) {
            return;
        }
        Sheetloader sheet = new Sheetloader();
        Propiedades propiedades = new Propiedades();
        // Entries follow HashMap iteration order, so the order of entries in the file is not
        // defined by the chain.
        for (Equipment eq : getEquipments().values()) {
            Propiedad p = new Propiedad();
            p.setNombre(eq.getName());
            p.setNickname(eq.getNickname());
            p.setMtbf(String.valueOf(eq.getUserMtbf()));
            p.setMttr(String.valueOf(eq.getUserMttr()));
            p.setMtti(String.valueOf(eq.getUserMtti()));
            p.setTo(String.valueOf(eq.getUserOperationTime()));
            p.setCip(String.valueOf(eq.getUserMaintenanceCost()));
            p.setCapex(String.valueOf(eq.getUserCapex()));
            p.setOpexFijo(String.valueOf(eq.getUserOpexFixed()));
            p.setOpexVariable(String.valueOf(eq.getUserOpexVariable()));
            p.setIndiceEscalamiento(String.valueOf(eq.getUserIndiceEscalamiento()));
            p.setCapacidadProductiva(String.valueOf(eq.getUserCapacidadProductiva()));
            propiedades.getPropiedad().add(p);
        }
        sheet.setPropiedades(propiedades);
        // XML is written only after every entry is built; a JAXB failure is logged and reported
        // instead of being thrown.
        try {
            Marshaller marshaller = JAXBContext.newInstance(Sheetloader.class).createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            marshaller.marshal(sheet, file);
            ModalSuite.showInfo(this, Keys.get2("Archivo exportado") + ": " + file.getName());
        } catch (JAXBException ex) {
            LOG.error("Error al exportar " + file, ex);
            ModalSuite.showWarn(this, Keys.get2("No se pudo escribir el archivo") + ": " + file.getName());
        }
    }

    /**
     * Acepta coma o punto decimal; un valor vacío es 0.
     */
    private static double toDouble(String value) {
        // A null value is treated as empty, and a comma becomes a point, so " 1,5 " is trimmed and
        // parsed as 1.5. Text with both separators, such as "1.234,5", becomes "1.234.5" and
        // throws NumberFormatException.
        String v = value == null ? "" : value.trim().replace(',', '.');
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }
}
