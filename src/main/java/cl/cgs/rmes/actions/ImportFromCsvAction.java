/*
 * Builds a new project from a semicolon-separated file whose rows hold id, parent id, name,
 * nickname, type, impact and minToWork, the same layout ExportToCsvAction writes. actionPerformed
 * has the user pick a file, and createProject then asks for a project name. Each row is validated,
 * turned into a subsystem by create, and indexed in idToSs and idParentToChilds. recursiveRestore
 * links those subsystems into a tree, and recursiveConfigure then sets display data and standby
 * operation times top-down. The tree is grafted under the new workspace's root, realigned, and
 * announced to property-change listeners. The two maps are fields shared by these methods and are
 * reset at the start of each import.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.LinearMachine;
import cl.cgs.rmes.common.MultipleMachine;
import cl.cgs.rmes.common.ParallelMachine;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.StandbyMachine;
import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.exported.exportFileChooser.CsvFileFilter;
import cl.cgs.rmes.historicCore.util.RedundantCondition;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageCreateDialog;
import cl.cgs.rmes.storage.StorageManager;
import cl.cgs.rmes.storage.StorageManagerException;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

/**
 * The Class ImportFromCsvAction.
 */
public class ImportFromCsvAction extends AbstractAction {

	/** The pattern nick. */
	private static final Pattern PATTERN_NICK = Pattern.compile("[\\w. _-]+"); //$NON-NLS-1$

	/** The parent window. */
	private final Window window;

	/** The storage manager. */
	private final StorageManager storageManager;

	/** The reload. */
	private boolean reload = false;

	/** The df. */
	private DecimalFormat df = new DecimalFormat("0.0000"); //$NON-NLS-1$

	/** The id to subsystem map. */
	private Map<Integer, Subsystem> idToSs = new HashMap<Integer, Subsystem>();

	/**
	 * The id parent to childs map.
	 */
	private Map<Integer, List<Integer>> idParentToChilds = new HashMap<Integer, List<Integer>>();

	/**
	 * Instantiates a new import from csv action.
	 *
	 * @param window
	 *            the window
	 * @param context
	 *            the context
	 */
	public ImportFromCsvAction(Window window, ModuleContext context) {
		// Built from a context, the action always reloads the storage manager before the
		// project-name dialog.
		this(window, context.getStorageManager(), true);
	}

	/**
	 * Instantiates a new import from csv action.
	 *
	 * @param window
	 *            the window
	 * @param storageManager
	 *            the storage manager
	 * @param reload
	 *            the reload
	 */
	public ImportFromCsvAction(Window window, StorageManager storageManager, boolean reload) {
		this.window = window;
		this.storageManager = storageManager;
		this.reload = reload;

		putValue(Action.NAME, Keys.get("Importar_desde_CSV")); //$NON-NLS-1$
		putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/icons/import.png")));
	}

	/**
	 * Instantiates a new import from csv action.
	 */
	public ImportFromCsvAction(Window window, StorageManager storageManager, boolean reload, Boolean suite) {
		// This variant takes its name from Keys and sets no icon; the last argument is not read.
		super(Keys.get("Nuevo"));
		this.window = window;
		this.storageManager = storageManager;
		this.reload = reload;
	}

	/**
	 * @{inheritDoc}.
	 */
	public void actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new CsvFileFilter());
		int option = chooser.showOpenDialog(window);
		if (option == JFileChooser.APPROVE_OPTION) {
			/*
			 * Separar el archivo.
			 */
			try {
				File file = chooser.getSelectedFile();
				RmesProject project = createProject();
				if (project == null) {
					return;
				}
				// The project is created before the file is read, so a cancelled name dialog (a
				// null project) stops before any parsing.
				project.swap();
				// The maps are replaced on every import so ids from an earlier file cannot attach
				// to this tree.
				idToSs = new HashMap<Integer, Subsystem>();
				idParentToChilds = new HashMap<Integer, List<Integer>>();

				BufferedReader br = null;
				try {
					br = new BufferedReader(new FileReader(file));
					String line = ""; //$NON-NLS-1$
					int idRoot = -1;
					Subsystem csvRoot = null;
					while ((line = br.readLine()) != null) {
						String[] split = line.split(";"); //$NON-NLS-1$
						// String.split drops trailing empty fields, so a row ending in an empty
						// value counts fewer than seven fields and is rejected as malformed.
						if (split.length != 7) {
							throw new Exception("Archivo con formato erroneo");
						}
						int id = Integer.parseInt(split[0]);
						int idParent = Integer.parseInt(split[1]);
						String name = split[2];
						String nick = split[3];
						String type = split[4];
						double impact = df.parse(split[5]).doubleValue();
						// minToWork goes through the decimal format and is truncated, so "2.7"
						// becomes 2.
						int minToWork = df.parse(split[6]).intValue();

						// checks
						if (id < 0) {
							throw new ImportFromCsvException("Subsistema con id negativo: [" + id + "]");
						}

						if (name == null || name.isEmpty()) {
							throw new ImportFromCsvException("Subsistema sin nombre: [" + id + "]");
						}

						if (nick == null || nick.isEmpty()) {
							throw new ImportFromCsvException("Subsistema sin nickname: [" + id + "]");
						}

						// matches() requires the whole nickname to consist of word characters,
						// dots, spaces, underscores or hyphens; "pump#1" fails on '#'.
						Matcher matcher = PATTERN_NICK.matcher(nick);
						if (!matcher.matches()) {
							throw new ImportFromCsvException(Keys.get("Nickname_solo_debe_contener_numeros_letras_puntos_guiones_y_espacios"));
						}
						if (impact < 0.0 || impact > 1.0) {
							throw new ImportFromCsvException("Subsistema con impacto fuera de rango [0, 1]: [" + id + ", " + name + ", " + nick + "]");
						}
						if (minToWork < 0) {
							throw new ImportFromCsvException("Subsistema con minToWork negativo: [" + id + ", " + name + ", " + nick + "]");
						}

						Subsystem ss = create(id, name, nick, type);
						ss.setImpact(impact);
						// Only redundant machines keep minToWork; for other types the parsed value
						// is checked and then discarded.
						if (ss instanceof RedundantMachine) {
							RedundantMachine rm = (RedundantMachine) ss;
							rm.setMinToWork(minToWork);
						}
						// The first row with parent -1 becomes the root, whatever its position in
						// the file; any later row with parent -1 aborts the import.
						if (idRoot == -1) {
							if (idParent == -1) {
								idRoot = id;
								csvRoot = ss;
							}
						} else { /* verificar si es la siguiente raiz */
							if (idParent == -1) {
								throw new Exception("Solo puede existir un nodo raiz");
							}
						}
						idToSs.put(id, ss);

						// Children are grouped by parent id in file order, and recursiveRestore
						// attaches them in that order. The root itself is listed under -1, a key
						// the restore never visits.
						List<Integer> childs = idParentToChilds.get(idParent);
						if (childs == null) {
							childs = new ArrayList<Integer>();
							idParentToChilds.put(idParent, childs);
						}
						childs.add(id);
					}
					Workspace ws = project.getWorkspace();
					// The order matters: the tree must be linked before RedundantCondition checks
					// it and before recursiveConfigure walks parents to children.
					recursiveRestore(idRoot, csvRoot);
					RedundantCondition.check(csvRoot);
					recursiveConfigure(csvRoot, ws);

					Subsystem ssRoot = ws.getChain().getRootSubsystem();
					// The new root's first child is removed before the imported children are
					// added, and the root takes the file root's name and nickname. The file root
					// object is not itself attached.
					ws.deleteMachine(ssRoot, ssRoot.getChildAt(0));
					ssRoot.setName(csvRoot.getName());
					ssRoot.setNickname(csvRoot.getNickname());
					List<Subsystem> csvChilds = csvRoot.getChilds();
					for (Subsystem csvChild : csvChilds) {
						ssRoot.addSubsystem(csvChild);
					}
					AlignAction action = new AlignAction(null, true, false);
					// Positions are recomputed for the whole grafted tree, since
					// recursiveConfigure gave every node only default display data.
					action.realocateRecursive(ssRoot);

					// Listeners receive the newly filled project as the new value.
					firePropertyChange("", null, project);
				} catch (Exception ex) {
					// Any malformed row, parse error or validation failure ends up here and is
					// shown to the user; the reader is closed in the finally block either way.
					Utilities.showException(window, ex);
				} finally {
					try {
						if (br != null) {
							br.close();
						}
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			} catch (StorageManagerException ex) {
				Utilities.showWarn(window, ex.getMessage());
			} catch (IOException ex) {
				ex.printStackTrace();
				Utilities.showWarn(window, Keys.Error_de_lectura);
			}
		}
	}

	/**
	 * Creates the project.
	 *
	 * @return the rmes project
	 * @throws StorageManagerException
	 *             the storage manager exception
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public RmesProject createProject() throws StorageManagerException, IOException {
		if (reload) {
			storageManager.reload();
		}
		List<String> pnames = storageManager.getProjectNames();
		StorageCreateDialog dialog = new StorageCreateDialog(window, "Planta_", pnames); //$NON-NLS-1$
		dialog.showMe();
		if (dialog.isOk()) {
			String name = dialog.getInput();
			File file = new File(storageManager.getStorageDir(), name);
			// createNewFile tests whether the name is free in the storage directory and can be
			// written there. The probe file is deleted at once, and storageManager.createProject
			// makes the real project.
			if (file.createNewFile()) {
				file.delete();
				return storageManager.createProject(name);
			} else {
				/*
				 * No se pudo crear el archivo. Lanzar una excepción.
				 */
				throw new StorageManagerException(Keys.get("El_directorio_no_pudo_ser_creado")); //$NON-NLS-1$
			}
		} else {
			/*
			 * Se canceló la operación, así que no se realiza nada.
			 */
			return null;
		}
	}

	/**
	 * Creates the subsystem for the given type.
	 *
	 * @param id
	 *            the id
	 * @param name
	 *            the name
	 * @param nick
	 *            the nick
	 * @param type
	 *            the type
	 * @return the subsystem
	 * @throws Exception
	 *             the exception
	 */
	private Subsystem create(int id, String name, String nick, String type) throws Exception {
		if (type == null || type.isEmpty()) {
			throw new ImportFromCsvException("Subsistema sin tipo: [" + id + ", " + name + ", " + nick + "]");
		}

		// The type string must match one of these names exactly and is case-sensitive; "linear" is
		// rejected as unsupported.
		if (type.equals("EQUIPMENT")) {
			return new Equipment(name, nick);
		} else if (type.equals("FRACTION")) {
			return new FractionMachine(name, nick);
		} else if (type.equals("LINEAR")) {
			return new LinearMachine(name, nick);
		} else if (type.equals("PARALLEL")) {
			return new ParallelMachine(name, nick);
		} else if (type.equals("REDUNDANT")) {
			return new RedundantMachine(name, nick);
		} else if (type.equals("STANDBY")) {
			return new StandbyMachine(name, nick);
		} else if (type.equals("STOCKPILE")) {
			return new StockpileMachine(name, nick);
		} else {
			throw new ImportFromCsvException("Tipo no soportado: " + name);
		}

	}

	/**
	 * Recursive restore.
	 *
	 * @param idParent
	 *            the id parent
	 * @param parent
	 *            the parent
	 * @throws ImportFromCsvException
	 *             the import from csv exception
	 */
	private void recursiveRestore(int idParent, Subsystem parent) throws ImportFromCsvException {
		// Depth-first: each child is attached and fully restored before the next sibling.
		List<Integer> childIds = idParentToChilds.get(idParent);
		if (childIds != null) {
			for (Integer childId : childIds) {
				Subsystem child = idToSs.get(childId);
				parent.addSubsystem(child);
				recursiveRestore(childId, child);
			}

			if (parent instanceof RedundantMachine) {
				RedundantMachine rm = (RedundantMachine) parent;
				int minToWork = rm.getMinToWork();
				// A redundant machine cannot require more working children than it has; minToWork
				// 5 with 3 children becomes 3.
				if (minToWork > rm.getChildCount()) {
					rm.setMinToWork(rm.getChildCount());
				}
			}
		} else {
			// A node with no children in the file is accepted only if it is equipment; an empty
			// configuration aborts the import.
			if (!parent.isEquipment()) {
				throw new ImportFromCsvException("Configuracion sin hijos: [" + idParent + ", " + parent.getName() + ", " + parent.getNickname() + "]");
			}
		}
	}

	/**
	 * Recursive configure.
	 *
	 * @param parent
	 *            the parent
	 * @param ws
	 *            the ws
	 */
	private void recursiveConfigure(Subsystem parent, Workspace ws) {
		double ot = 0.0;
		if (parent instanceof MultipleMachine) {
			MultipleMachine mm = (MultipleMachine) parent;
			// The standby operation time is computed only for multiple machines; every other
			// parent passes 0.0 to its children.
			ot = ws.getOperationTimeForStandby(mm);
		}
		parent.setDisplayData(Utilities.defaultDisplayData(parent));
		List<Subsystem> childs = parent.getChilds();
		for (Subsystem child : childs) {
			ws.updateOperationTimeForStandby(child, ot);
			recursiveConfigure(child, ws);
		}
	}
}
