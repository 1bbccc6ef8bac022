/*
 * Shows and edits the system-level properties of a chain, reading name and code from its root
 * subsystem and the numeric values from the chain. With a workspace form, name and code are text
 * fields guarded by verifiers and an export button is added; without one, name and code are
 * read-only labels. Every editable field gets a verifier attached through PropertiesRows, holding
 * the chain and the field. updateChanges reloads name and code into whichever pair of components
 * was built.
 */
package cl.cgs.rmes.ide.common.propertiesPanels;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.CsvFilter;
import cl.cgs.rmes.ide.common.alias.AliasDialog;
import cl.cgs.rmes.ide.common.pattern.ComunicablePanel;
import cl.cgs.rmes.ide.common.verifier.DoubleChainVerifier;
import cl.cgs.rmes.ide.common.verifier.NameChainVerifier;
import cl.cgs.rmes.ide.common.verifier.NickChainVerifier;
import cl.cgs.rmes.ide.common.verifier.ProdUnitChainVerifier;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Propiedades del sistema (la cadena, a traves de su subsistema raiz) en el espacio de trabajo:
 * nombre y codigo editables, alias, indice de costo variable, facturacion anual, costo de hora
 * hombre, productividad y su unidad; permite exportar las detenciones de todos los equipos. Cada
 * campo se guarda en la cadena al salir de el o con Enter.
 */
public class ChainPropertiesPanel extends ComunicablePanel {

    /**
     * The extension without its dot; it is appended to export file names that lack it.
     */
    private static final String CSV = "csv";

    protected final Window parent;
    protected final WorkspaceFormInterface wsf;
    protected final Chain chain;
    private JTextField textName;
    private JTextField textNick;
    private JLabel labelName;
    private JLabel labelNick;

    public ChainPropertiesPanel(Window parent, WorkspaceFormInterface wsf) {
        // This constructor reads the chain from wsf, so it needs a workspace form; the read-only
        // form with a null wsf is reachable only through the protected constructor.
        this(parent, wsf, wsf.getWorkspace().getChain());
    }

    protected ChainPropertiesPanel(Window parent, WorkspaceFormInterface wsf, Chain chain) {
        this.parent = parent;
        this.wsf = wsf;
        this.chain = chain;
        initComponents();
    }

    /**
     * Refresca el nombre y el codigo, que otros paneles pueden haber cambiado.
     */
    @Override
    public void updateChanges() {
        Subsystem root = chain.getRootSubsystem();
        // Exactly one pair exists: the text fields when built with a workspace form, the labels
        // otherwise.
        if (textName != null) {
            textName.setText(root.getName());
            textNick.setText(root.getNickname());
        } else {
            labelName.setText(root.getName());
            labelNick.setText(root.getNickname());
        }
    }

    private void initComponents() {
        final Subsystem root = chain.getRootSubsystem();
        JPanel panelMain = new JPanel();
        panelMain.setLayout(new BoxLayout(panelMain, BoxLayout.PAGE_AXIS));
        panelMain.setBorder(BorderFactory.createTitledBorder(Keys.get("Propiedades_Sistema")));

        // sin espacio de trabajo (suite) el nombre y el codigo solo se muestran
        if (wsf != null) {
            textName = PropertiesRows.createField(root.getName(), 20, false);
            PropertiesRows.attach(textName, new NameChainVerifier(wsf, this, chain, textName));
            PropertiesRows.addRow(panelMain, Keys.Nombre, textName);
            textNick = PropertiesRows.createField(root.getNickname(), 20, false);
            JLabel labelWarning = new JLabel("");
            labelWarning.setForeground(Color.RED);
            // The code verifier also gets the red label, where it can show its message beside the
            // field.
            PropertiesRows.attach(textNick, new NickChainVerifier(wsf, chain, textNick, labelWarning));
            PropertiesRows.addRow(panelMain, Keys.Codigo_Equipo, textNick, labelWarning);
        } else {
            labelName = new JLabel(root.getName());
            PropertiesRows.addRow(panelMain, Keys.Nombre, labelName);
            labelNick = new JLabel(root.getNickname());
            PropertiesRows.addRow(panelMain, Keys.Codigo_Equipo, labelNick);
        }

        JButton buttonAliasEdit = new JButton(Keys.Editar);
        buttonAliasEdit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Opens the alias editor for the root subsystem, captured as final for this
                // listener.
                new AliasDialog(parent, root).showMe();
            }
        });
        PropertiesRows.addRow(panelMain, Keys.Alias, buttonAliasEdit);

        // el indice se guarda como fraccion y se muestra en porcentaje
        addDoubleRow(panelMain, Keys.get("ICV") + " [%]", chain.getICV() * 100d, DoubleChainVerifier.ICV);
        addDoubleRow(panelMain, Keys.get("Facturacion_anual"), chain.getAnnualBilling(), DoubleChainVerifier.AB);
        addDoubleRow(panelMain, Keys.get("Costo_HH"), chain.getMhCost(), DoubleChainVerifier.HH_COST);
        addDoubleRow(panelMain, Keys.get("Productividad"), chain.getProductivity(), DoubleChainVerifier.PROD);
        JTextField textProdUnit = PropertiesRows.createField(chain.getProductivityUnit(), 10, false);
        PropertiesRows.attach(textProdUnit, new ProdUnitChainVerifier(chain, textProdUnit));
        PropertiesRows.addRow(panelMain, Keys.get("Unidad_de_productividad"), textProdUnit);

        // Exporting needs a workspace form, so the button appears only in the editable form.
        if (wsf != null) {
            JButton buttonExport = new JButton(Keys.Exportar);
            buttonExport.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    exportDetentions();
                }
            });
            PropertiesRows.addRow(panelMain, Keys.get("Detenciones_de_equipos"), buttonExport);
        }

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(new JScrollPane(panelMain));
    }

    private void addDoubleRow(JPanel panel, String label, double value, int verifierType) {
        // Every numeric field shows two decimals; verifierType is passed on to the
        // DoubleChainVerifier, one of the constants used by the callers above.
        JTextField text = PropertiesRows.createField(RmesNumberFormat.format(2, value), 10, true);
        PropertiesRows.attach(text, new DoubleChainVerifier(chain, text, verifierType));
        PropertiesRows.addRow(panel, label, text);
    }

    /**
     * Exporta a un archivo CSV las detenciones importadas de cada equipo de la cadena: codigo y
     * nombre del equipo, inicio, fin, tipo, impacto y comentario.
     */
    private void exportDetentions() {
        JFileChooser fc = new JFileChooser();
        fc.addChoosableFileFilter(new CsvFilter());
        // Cancelling the save dialog writes nothing.
        if (fc.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = fc.getSelectedFile();
        // The check ignores case: data.CSV is kept as it is, data becomes data.csv, and data.txt
        // becomes data.txt.csv.
        if (!file.getName().toLowerCase().endsWith("." + CSV)) {
            file = new File(file.getParentFile(), file.getName() + "." + CSV);
        }
        // The visitor gets this map during the pre-order walk, and the LinkedHashMap keeps entries
        // in the order they were put in, which is the order of the rows.
        Map<Subsystem, List<Tuple>> detentions = new LinkedHashMap<Subsystem, List<Tuple>>();
        chain.getRootSubsystem().preOrden(new ExportEquipmentDetentionsVisitor(detentions));
        DateFormatRmes sdf = DateFormatRmes.getInstance();
        // try-with-resources closes the file on every path; the file is written as UTF-8 and
        // failing to create it lands in the catch below.
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            // Seven semicolon-separated columns, matching each data row below.
            out.println(Keys.Codigo_Equipo + ";" + Keys.Nombre + ";" + Keys.get("Inicio") + ";" + Keys.get("Fin") + ";"
                    + Keys.get("Tipo") + ";" + Keys.Impacto + ";" + Keys.get("Comentario"));
            for (Map.Entry<Subsystem, List<Tuple>> entry : detentions.entrySet()) {
                Subsystem eq = entry.getKey();
                // Equipment whose entry holds a null list adds no rows.
                if (entry.getValue() == null) {
                    continue;
                }
                for (Tuple tuple : entry.getValue()) {
                    // Semicolons in a comment become commas so the comment stays one column; a
                    // missing comment is written as empty text.
                    String comment = tuple.getComment() == null ? "" : tuple.getComment().replace(';', ',');
                    out.println(eq.getNickname() + ";" + eq.getName() + ";" + sdf.format(tuple.getFromAsDate()) + ";"
                            + sdf.format(tuple.getToAsDate()) + ";" + tuple.getTupleType() + ";" + tuple.getImpact()
                            + ";" + comment);
                }
            }
            // The success message appears only after every row has been written and while the file
            // is still open.
            Utilities.showInfo(parent, Keys.Archivo_exportado_correctamente);
        } catch (IOException ex) {
            // Any IOException, such as a file that cannot be created, is shown to the user instead
            // of being thrown on.
            Utilities.showException(parent, ex);
        }
    }
}
