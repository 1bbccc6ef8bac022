package cl.cgs.rmes.actions;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.exported.exportFileChooser.CsvFileFilter;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * The Class ExportToCsvAction.
 *
 */
public class ExportToCsvAction extends AbstractAction {

	/** The parent window. */
	private final Window window;

	/** The context. */
	private final ModuleContext context;

	/** The chain. */
	private Chain chain;

	/** The ss to id. */
	private HashMap<Subsystem, Integer> ssToId;

	/** The id. */
	private int id = 0;

	/** The df. */
	private DecimalFormat df = new DecimalFormat("0.0000"); //$NON-NLS-1$

	/**
	 * Instantiates a new export to csv action.
	 *
	 * @param window
	 *            the window
	 * @param context
	 *            the context
	 */
	public ExportToCsvAction(Window window, ModuleContext context) {
		// This form has no chain yet; it is taken from the active workspace on each
		// invocation.
		this.window = window;
		this.context = context;
		this.chain = null;

		putValue(Action.NAME, Keys.get("Exportar_a_CSV")); //$NON-NLS-1$
		putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/icons/export.png")));
	}

	/**
	 * Instantiates a new export to csv action.
	 *
	 * @param window
	 *            the window
	 * @param chain
	 *            the chain
	 */
	public ExportToCsvAction(Window window, Chain chain) {
		this.window = window;
		this.context = null;
		this.chain = chain;

		putValue(Action.NAME, Keys.get("Exportar_a_CSV")); //$NON-NLS-1$
		putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/icons/export.png")));
	}

	/**
	 * @{inheritDoc}.
	 */
	public void actionPerformed(ActionEvent e) {
		if (context != null) {
			WorkspaceFormInterface wsf = context.getActiveWorkspace().getForm();
			// The chain is read again from the active workspace on every export, so a change
			// of active workspace is picked up.
			chain = wsf != null ? wsf.getWorkspace().getChain() : null;
			if (chain == null) {
				Utilities.showWarn(null, Keys.Sin_espacio_de_trabajo);
				return;
			}
		}

		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new CsvFileFilter());
		chooser.setSelectedFile(new File(chain.getRootSubsystem().getName() + ".csv"));
		int option = chooser.showSaveDialog(window);
		if (option == JFileChooser.APPROVE_OPTION) {
			/*
			 * Almacenar el archivo
			 */
			File file = chooser.getSelectedFile();
			String ext = Utilities.getExtension(file);
			// Any other extension gets ".csv" appended. For example, "plant.txt" becomes
			// "plant.txt.csv".
			if (!ext.equals("csv".intern())) { //$NON-NLS-1$
				file = new File(file.getParentFile(), file.getName() + ".csv");
			}
			if (file.exists()) {
				int overwrite = JOptionPane.showConfirmDialog(window,
						"El archivo ya existe. Desea sobreescribirlo?", //$NON-NLS-1$
						"Exportar", //$NON-NLS-1$
						JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE);
				if (overwrite != JOptionPane.YES_OPTION) {
					return;
				}
			}

			FileWriter fw = null;

			try {
				fw = new FileWriter(file);
				// The id counter and map are reset before each export, so ids start at 0 with the
				// root.
				id = 0;
				ssToId = new HashMap<Subsystem, Integer>();
				recursiveExport(fw, chain.getRootSubsystem());
				JOptionPane.showMessageDialog(window, "Archivo exportado correctamente", "Aviso", JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(window, ex.getMessage(), "Error", JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
			} finally {
				try {
					if (fw != null) {
						fw.close();
					}
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Recursive export.
	 *
	 * @param fw
	 *            the fw
	 * @param ss
	 *            the ss
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	private void recursiveExport(FileWriter fw, Subsystem ss) throws IOException {
		// Ids are assigned in depth-first pre-order. A parent is therefore always mapped before
		// its children, which is what ssToId.get(parent) relies on.
		int ssId = id++;
		ssToId.put(ss, ssId);
		// The row format is id;parentId;name;nickname;type;impact;minToWork. The root is always
		// written with id 0 and parent -1, the markers that ImportFromCsvAction looks for.
		if (ss.getParent() == null) {
			fw.append("0").append(";"); //$NON-NLS-1$ //$NON-NLS-2$
			fw.append("-1").append(";"); //$NON-NLS-1$ //$NON-NLS-2$
			fw.append(ss.getName()).append(";"); //$NON-NLS-1$
			fw.append(ss.getNickname()).append(";"); //$NON-NLS-1$
			fw.append(ss.getMesNodeType().name()).append(";"); //$NON-NLS-1$
			// Impact is written with four decimals in the default locale, which is the same
			// DecimalFormat pattern the importer parses with.
			fw.append(df.format(ss.getImpact())).append(";"); //$NON-NLS-1$
			fw.append(Integer.toString(ss.getMinToWork()));
			fw.append("\n"); //$NON-NLS-1$
		} else {
			int parentId = ssToId.get(ss.getParent());
			fw.append(Integer.toString(ssId)).append(";"); //$NON-NLS-1$
			fw.append(Integer.toString(parentId)).append(";"); //$NON-NLS-1$
			fw.append(ss.getName()).append(";"); //$NON-NLS-1$
			fw.append(ss.getNickname()).append(";"); //$NON-NLS-1$
			fw.append(ss.getMesNodeType().name()).append(";"); //$NON-NLS-1$
			fw.append(df.format(ss.getImpact())).append(";"); //$NON-NLS-1$
			fw.append(Integer.toString(ss.getMinToWork()));
			fw.append("\n"); //$NON-NLS-1$
		}

		int n = ss.getChildCount();
		for (int i = 0; i < n; i++) {
			Subsystem child = ss.getSubsystem(i);
			recursiveExport(fw, child);
		}
	}
}
