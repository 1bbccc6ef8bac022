/*
 * Builds a workspace view that wraps a DisplayPanel in a scroll pane, with a status strip below it
 * showing the mouse position. Its right-click popup offers copy, paste, delete, align, reset of
 * the insertion point, lookup and select all. Copy, paste, delete and lookup share one connector
 * built from the window and workspace form. Each time the popup opens, the enabled states of its
 * items are refreshed from the clipboard and the current selection. Align, lookup and select all
 * are also bound as keyboard shortcuts on the display panel.
 */
package cl.cgs.rmes.ide.main;

import cl.cgs.rmes.actions.CopyAction;
import cl.cgs.rmes.actions.DeleteAction;
import cl.cgs.rmes.actions.LookupAction;
import cl.cgs.rmes.actions.PasteAction;
import cl.cgs.rmes.common.DisplayData;
import cl.cgs.rmes.display.DisplayPanel;
import cl.cgs.rmes.main.RmesClipboard;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

public class WorkspaceDisplayPanel extends JPanel {

    private final Window window;
    private final WorkspaceForm wsf;
    /**
     * Read only to decide whether the paste item is enabled.
     */
    private final RmesClipboard clipboard;
    private DisplayPanel displayPanel;
    private RealocateHorizontalAction realocateHorizontalAction;
    private RealocateVerticalAction realocateVerticalAction;
    private LookupAction lookupAction;
    private SelectAllAction selectAllAction;
    private JMenuItem realocateMenuItem;
    private JMenuItem copyMenuItem;
    private JMenuItem deleteMenuItem;
    private JMenuItem pasteMenuItem;
    private JMenuItem resetStartPointMenuItem;
    private JMenuItem lookupMenuItem;
    private JMenuItem selectAllMenuItem;

    /**
     * Creates new form WorkspaceDisplayPanel
     */
    public WorkspaceDisplayPanel(Window window, WorkspaceForm wsf, RmesClipboard clipboard) {
        this.window = window;
        this.wsf = wsf;
        this.clipboard = clipboard;
        // initComponents must run before initValues, because initValues sets the scroll pane's
        // viewport and the mouse-position label's text. In the reverse order those fields would
        // still be null.
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
    }

    private void initValues() {
        // This single connector is shared by the lookup, copy, delete and paste actions, so they
        // all act on the same window and workspace form.
        WorkspaceFormConnectorDefault connector = new WorkspaceFormConnectorDefault(window, wsf);
        displayPanel = new DisplayPanel(wsf);
        // A null layout leaves child components at whatever bounds they are given, instead of a
        // layout manager arranging them.
        displayPanel.setLayout(null);
        // A point such as (120, 45) is shown as "(120, 45)". A null value shows a placeholder, for
        // example when no position is available.
        displayPanel.addPropertyChangeListener("dp_mouse_position", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                Point point = (Point) evt.getNewValue();
                if (point != null) {
                    labelMousePosition.setText("(" + point.x + ", " + point.y + ")");
                } else {
                    labelMousePosition.setText("(..., ...)");
                }
            }
        });
        scrollDisplayPanel.setViewportView(displayPanel);
        // Each scroll arrow or wheel step moves 40 pixels in either direction.
        scrollDisplayPanel.getHorizontalScrollBar().setUnitIncrement(40);
        scrollDisplayPanel.getVerticalScrollBar().setUnitIncrement(40);
        // The actions must exist before the menu builders run, because createRealocateMenu and the
        // lookup and select-all builders wrap these fields; building the menus first would wrap
        // null actions.
        realocateHorizontalAction = new RealocateHorizontalAction();
        realocateVerticalAction = new RealocateVerticalAction();
        lookupAction = new LookupAction(connector);
        selectAllAction = new SelectAllAction();
        copyMenuItem = new JMenuItem(new CopyAction(connector));
        deleteMenuItem = new JMenuItem(new DeleteAction(connector));
        pasteMenuItem = new JMenuItem(new PasteAction(connector));
        realocateMenuItem = createRealocateMenu();
        resetStartPointMenuItem = createResetStartPointMenuItem();
        lookupMenuItem = createLookupMenuItem();
        selectAllMenuItem = createSelectAllMenuItem();
        JPopupMenu popupMenu = new JPopupMenu();
        popupMenu.add(copyMenuItem);
        popupMenu.add(pasteMenuItem);
        popupMenu.add(deleteMenuItem);
        popupMenu.addSeparator();
        popupMenu.add(realocateMenuItem);
        popupMenu.add(resetStartPointMenuItem);
        popupMenu.add(lookupMenuItem);
        popupMenu.add(selectAllMenuItem);
        // The popup is attached only to the display panel, so right-clicks on the scroll bars or
        // the status strip do not open it.
        displayPanel.addMouseListener(new PopupListener(popupMenu));
        // Only align, lookup and select all get key bindings here; copy, paste and delete are
        // reached through the popup items.
        UtilitiesGUI.addShortcut(this.getDisplayPanel(), realocateHorizontalAction);
        UtilitiesGUI.addShortcut(this.getDisplayPanel(), realocateVerticalAction);
        UtilitiesGUI.addShortcut(this.getDisplayPanel(), lookupAction);
        UtilitiesGUI.addShortcut(this.getDisplayPanel(), selectAllAction);
    }

    /*
     * **********************************
     * MENU DEL DISPLAY DEL WORKSPACE
     * **********************************
     */
    private JMenu createRealocateMenu() {
        // The submenu's items wrap the same action instances used for the shortcuts, so any change
        // to an action's enabled state affects both the menu and the key.
        JMenu menu = new JMenu(Keys.get("Alinear"));

        JMenuItem itemHorizontal = new JMenuItem(realocateHorizontalAction);
        menu.add(itemHorizontal);
        JMenuItem itemVertical = new JMenuItem(realocateVerticalAction);
        menu.add(itemVertical);
        return menu;
    }

    private JMenuItem createResetStartPointMenuItem() {
        JMenuItem item = new JMenuItem(Keys.get2("Punto de insercion"));
        item.setToolTipText(Keys.get2("Reiniciar punto de insercion a su valor original"));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The reset goes through DisplayData as a class, not through this panel's display
                // instance.
                DisplayData.resetStartPoint();
            }
        });
        return item;
    }

    private JMenuItem createLookupMenuItem() {
        JMenuItem item = new JMenuItem(Keys.get2("Localizar"));
        item.setToolTipText(Keys.get2("Localiza visualmente un elemento del diagrama actual"));
        // setAction takes the item's text and tooltip from lookupAction's properties, replacing
        // the values set on the two lines above.
        item.setAction(lookupAction);
        return item;
    }

    private JMenuItem createSelectAllMenuItem() {
        JMenuItem item = new JMenuItem(Keys.get2("Seleccionar todo"));
        item.setToolTipText(Keys.get2("Seleccionar todos los elementos del diagrama"));
        // As with lookup, the text and tooltip set just above are replaced by those of
        // selectAllAction.
        item.setAction(selectAllAction);
        return item;
    }

    /*
     * ************************************************************************
     * Clase que escucha y tira el menu del display DisplayPanel
     * 
     * ************************************************************************
     */
    private class PopupListener extends MouseAdapter {

        JPopupMenu popup;

        public PopupListener(JPopupMenu pup) {
            this.popup = pup;
        }

        @Override
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        /**
         * Both press and release are checked because the popup-trigger gesture comes on press on
         * some platforms and on release on others.
         */
        private void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                // Enabled states are recomputed just before showing, so they match the current
                // clipboard and selection.
                updateCopyPasteMenus();
                updateMenu();
                popup.show(e.getComponent(),
                        e.getX(), e.getY());
            }
        }
    }

    private void updateCopyPasteMenus() {
        pasteMenuItem.setEnabled(this.canPaste());
    }

    private void updateMenu() {
        // Delete and copy are enabled only when at least one display is selected.
        deleteMenuItem.setEnabled(!displayPanel.getSelectedDisplays().isEmpty());
        copyMenuItem.setEnabled(!displayPanel.getSelectedDisplays().isEmpty());
        // Align stays enabled even with an empty selection.
        realocateMenuItem.setEnabled(true);
    }

    public boolean canPaste() {
        return clipboard.gotData();
    }

    /**
     * @return the displayPanel
     */
    public DisplayPanel getDisplayPanel() {
        return displayPanel;
    }

    /**
     * @return the scrollDisplayPanel
     */
    public JScrollPane getScrollDisplayPanel() {
        return scrollDisplayPanel;
    }

    /*
     * ************************************************************************
     * INNER CLASS
     * ************************************************************************
     */
    private class RealocateHorizontalAction extends SimpleAction {

        public RealocateHorizontalAction() {
            // The shortcut is control H, and true asks the display panel for horizontal alignment.
            super(Keys.get("Horizontal"), "workspace.realocate.horizontal", "control H");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            displayPanel.realocateMenuClick(true);
        }
    }

    /*
     * ************************************************************************
     * INNER CLASS
     * ************************************************************************
     */
    private class RealocateVerticalAction extends SimpleAction {

        public RealocateVerticalAction() {
            // The shortcut is control J, and false asks the display panel for vertical alignment.
            super(Keys.get("Vertical"), "workspace.realocate.vertical", "control J");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            displayPanel.realocateMenuClick(false);
        }
    }

    /*
     * ************************************************************************
     * INNER CLASS
     * ************************************************************************
     */
    private class SelectAllAction extends SimpleAction {

        public SelectAllAction() {
            // The shortcut is control A, and the action selects every display in the panel.
            super(Keys.get("Seleccionar_todo"), "display.panel.select.all", "control A");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            displayPanel.selectAllDisplays();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        scrollDisplayPanel = new JScrollPane();
        panelDisplayButtonss = new JPanel();
        panelButtonsLeft = new JPanel();
        labelMousePosition = new JLabel();
        panelButtonRight = new JPanel();

        setLayout(new BorderLayout());
        add(scrollDisplayPanel, BorderLayout.CENTER);

        // In the south slot, BorderLayout uses only the preferred height of 30 and stretches the
        // width to fill the container, so the width of 223 has no effect there.
        panelDisplayButtonss.setMinimumSize(new Dimension(223, 30));
        panelDisplayButtonss.setPreferredSize(new Dimension(223, 30));
        panelDisplayButtonss.setLayout(new BorderLayout());

        // This starting text has no space after the comma, unlike the text later written by the
        // mouse-position listener.
        labelMousePosition.setText("(0,0)");
        panelButtonsLeft.add(labelMousePosition);

        panelDisplayButtonss.add(panelButtonsLeft, BorderLayout.WEST);
        panelDisplayButtonss.add(panelButtonRight, BorderLayout.EAST);

        add(panelDisplayButtonss, BorderLayout.SOUTH);
    }
    
    
    /**
     * These fields are declared after the methods that use them but are assigned in
     * initComponents. They stay null until the constructor calls it.
     */
    private JScrollPane scrollDisplayPanel;
    private JPanel panelButtonRight;
    private JPanel panelButtonsLeft;
    private JLabel labelMousePosition;
    private JPanel panelDisplayButtonss;
}
