package cl.cgs.rmes.utilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * Utilidades de interfaz grafica: atajos de teclado, ventana de un componente y habilitacion en
 * arbol.
 */
public final class UtilitiesGUI {

	/**
	 * Holds only static helpers, so the private constructor prevents instances.
	 */
	private UtilitiesGUI() {
	}

	/**
	 * Registra el atajo de la accion (ACCELERATOR_KEY) en el componente, mientras la ventana del
	 * componente tenga el foco. Una accion sin atajo no se registra.
	 *
	 * @param container
	 *            un JComponent, o una ventana (se usa su root pane)
	 * @param action
	 *            la accion
	 */
	public static void addShortcut(Container container, Action action) {
		addShortcut(container, action, JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * Registra el atajo de la accion (ACCELERATOR_KEY) en el componente con la condicion dada
	 * ({@link JComponent#WHEN_FOCUSED}, {@link JComponent#WHEN_ANCESTOR_OF_FOCUSED_COMPONENT} o
	 * {@link JComponent#WHEN_IN_FOCUSED_WINDOW}).
	 */
	public static void addShortcut(Container container, Action action, int condition) {
		// A plain Container, or a Window that is not a RootPaneContainer, yields null, and the
		// call then registers nothing.
		JComponent component = getComponent(container);
		// An accelerator value that is not a KeyStroke throws ClassCastException here.
		KeyStroke keyStroke = (KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
		if (component == null || keyStroke == null) {
			return;
		}
		// The same key links the input map to the action map. Two actions with the same command
		// string therefore share one action-map slot, and the later one wins.
		Object key = action.getValue(Action.ACTION_COMMAND_KEY);
		if (key == null) {
			key = action;
		}
		// A second action with the same keystroke and condition replaces the first binding.
		component.getInputMap(condition).put(keyStroke, key);
		component.getActionMap().put(key, action);
	}

	/**
	 * Registra en la ventana de dialogo los atajos de las acciones de sus botones y menus
	 */
	public static void addDialogShortcuts(JDialog dialog) {
		// Every shortcut goes on the root pane, so under WHEN_IN_FOCUSED_WINDOW it fires wherever
		// the focus sits inside the dialog.
		JRootPane rootPane = dialog.getRootPane();
		addButtonShortcuts(rootPane, dialog.getContentPane());
		if (dialog.getJMenuBar() != null) {
			addButtonShortcuts(rootPane, dialog.getJMenuBar());
		}
	}

	private static void addButtonShortcuts(JRootPane rootPane, Container container) {
		// A JMenu keeps its items in its popup rather than as children, so getMenuComponents is
		// needed to reach them.
		Component[] components = container instanceof JMenu ? ((JMenu) container).getMenuComponents()
				: container.getComponents();
		for (Component c : components) {
			if (c instanceof AbstractButton && ((AbstractButton) c).getAction() != null) {
				addShortcut(rootPane, ((AbstractButton) c).getAction());
			}
			// A JMenu is both an AbstractButton and a Container, so it registers its own action
			// and is then descended into.
			if (c instanceof Container) {
				addButtonShortcuts(rootPane, (Container) c);
			}
		}
	}

	/**
	 * Hace que la tecla ESCAPE llame al listener
	 *
	 * @param container
	 *            la ventana o componente
	 * @param listener
	 *            lo que se hace al cerrar
	 */
	public static void registerCloseKey(Container container, ActionListener listener) {
		JComponent component = getComponent(container);
		if (component != null) {
			// Calling this twice on one component leaves only the last listener bound to ESCAPE.
			component.registerKeyboardAction(listener, KeyStroke.getKeyStroke("ESCAPE"),
					JComponent.WHEN_IN_FOCUSED_WINDOW);
		}
	}

	/**
	 * La ventana que contiene el componente, o el componente si es una ventana; null si no esta
	 * en una ventana
	 */
	public static Window findWindow(Component component) {
		if (component == null) {
			return null;
		}
		if (component instanceof Window) {
			return (Window) component;
		}
		// Returns null for a component that has not been added to any window yet.
		return SwingUtilities.getWindowAncestor(component);
	}

	/**
	 * Habilita o deshabilita el componente y todos sus hijos
	 */
	public static void recursiveEnabled(Component component, boolean enabled) {
		// A null component throws NullPointerException, unlike findWindow.
		component.setEnabled(enabled);
		if (component instanceof Container) {
			// Only getComponents children are visited, so items in a JMenu popup are not reached.
			for (Component child : ((Container) component).getComponents()) {
				recursiveEnabled(child, enabled);
			}
		}
	}

	private static JComponent getComponent(Container container) {
		if (container instanceof JComponent) {
			return (JComponent) container;
		}
		if (container instanceof RootPaneContainer) {
			return ((RootPaneContainer) container).getRootPane();
		}
		return null;
	}
}
