/*
 * Shows the application console in a document-modal dialog: construction builds the widgets,
 * copies the lines already held by the system's MainOutput into a read-only text area, and
 * registers a handler on that output's event bus so new lines are appended as they arrive. The
 * handler moves work onto the Swing event thread when posted from another thread and scrolls
 * toward the end after each line. A popup menu offers select all, copy and clear, and dispose
 * removes the handler before the window closes.
 */
package cl.cgs.rmes.main;

import cl.cgs.rmes.ide.main.settings.EventBus;
import cl.cgs.rmes.ide.main.settings.EventHandler;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.text.BadLocationException;

public class MainOutputDialog extends javax.swing.JDialog {
	private MainSystem ms;
	
	private MainOutput output;
	
	/**
	 * Kept so dispose can unregister the exact instance that was registered.
	 */
	private EventHandler<MainOutputAddLineEvent> addLineHandler;

    private JButton buttonClose;
    private JLabel jLabel2;
    private JLabel labelLines;
    private JPanel panelButtons;
    private JPanel panelCenter;
    private JScrollPane scroll;
    private JTextArea text;

    /**
     * Creates the console dialog showing the system output
     */
    public MainOutputDialog(Window window, MainSystem ms) {
    	// Document modality blocks input to the other windows of the same document while the
    	// console is open.
    	super(window, "Consola", Dialog.ModalityType.DOCUMENT_MODAL);
    	this.ms = ms;
    	
        // Components must exist before initValues fills the text area and the line label.
        initComponents();
        initValues();
    }

	private void initValues() {
		text.setEditable(false);
		
		JPopupMenu popup = new JPopupMenu();
        popup.add(new SelectAll());
        popup.add(new Copy());
        popup.add(new JSeparator());
        popup.add(new Clear());
        text.setComponentPopupMenu(popup);
        
        // The dialog shares this object with the system, so the Clear action empties the system's
        // buffer as well as the view.
        output = ms.getMainOutput();
        
        List<String> lines = output.getLines();
        // Lines are appended exactly as stored, with no separator added, so any line breaks must
        // already be part of the strings.
        for (String s: lines) 
        	text.append(s);
        
        // The count is set once at opening; the handler below does not update it.
        labelLines.setText(Integer.toString(lines.size()));
        
        EventBus eventBus = output.getEventBus();
        // The handler is unregistered in dispose, so a closed dialog takes no more lines.
        eventBus.register(MainOutputAddLineEvent.class,
        		addLineHandler = new EventHandler<MainOutputAddLineEvent> () {
					@Override
					public void handle(final MainOutputAddLineEvent event) {
						Runnable appendLine = new Runnable() {
							@Override
							public void run() {
								try {
									// Appending before scrolling means the line stays in the area
									// even if the scroll step throws.
									text.append(event.getLine());
									int offset = text.getDocument().getEndPosition().getOffset();
									text.scrollRectToVisible(text.modelToView(offset));
								} catch(BadLocationException ex) {}
							}
						};
						// Lines can be posted from threads other than the event thread; Swing
						// components must be touched on that thread, so such calls are queued,
						// while calls already on it run at once and keep their order.
						if (!SwingUtilities.isEventDispatchThread()) {
							EventQueue.invokeLater(appendLine);
						} else {
							appendLine.run();
						}
					}
        		});
	}
	
    /**
     * Uses a fixed 800 by 600 size centred on the screen; with this modality setVisible blocks the
     * caller until the dialog closes.
     */
    public void showMe() {
    	setSize(800, 600);
    	setLocationRelativeTo(null);
    	setVisible(true);
    }
    
    @Override
    public void dispose() {
    	// Runs before super.dispose so the handler is gone before the window and its text area are
    	// torn down.
    	output.getEventBus().unregister(MainOutputAddLineEvent.class, addLineHandler);
    	super.dispose();
    }
    
    private class SelectAll extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent e) {
			text.selectAll();
		}
    	
		@Override
		public Object getValue(String key) {
			// Swing reads the menu label through getValue with NAME, so this override supplies the
			// item text without a putValue call.
			if (key.compareTo(Action.NAME)==0) return "Seleccionar Todo";
			else return super.getValue(key);
		}
    }
    
    private class Copy extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent e) {
			String selectedText = text.getSelectedText();

    		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
    		StringSelection ss = new StringSelection(selectedText);
    		// The selection object also serves as its own clipboard owner.
    		cb.setContents(ss, ss);
		}
    	
		@Override
		public Object getValue(String key) {
			if (key.compareTo(Action.NAME)==0) return "Copiar";
			else return super.getValue(key);
		}
    }
    
    private class Clear extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Clearing the shared buffer too means reopening the console starts empty.
			text.setText(null);
			output.clear();
		}
    	
		@Override
		public Object getValue(String key) {
			if (key.compareTo(Action.NAME)==0) return "Limpiar";
			else return super.getValue(key);
		}
    }
    
    
    private void initComponents() {

        panelCenter = new JPanel();
        scroll = new JScrollPane();
        text = new JTextArea();
        panelButtons = new JPanel();
        jLabel2 = new JLabel();
        labelLines = new JLabel();
        buttonClose = new JButton();

        // Closing through the window frame goes through dispose, so the bus handler is removed on
        // that path as well.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.LINE_AXIS));

        text.setColumns(20);
        text.setRows(5);
        scroll.setViewportView(text);

        panelCenter.add(scroll);

        getContentPane().add(panelCenter, BorderLayout.CENTER);

        // Reuses the panel's default FlowLayout, right-aligned so the label and button sit at the
        // right edge.
        FlowLayout flowLayout = (FlowLayout) panelButtons.getLayout();
        flowLayout.setAlignment(FlowLayout.RIGHT);
        panelButtons.setLayout(flowLayout);

        jLabel2.setText("Lineas: ");
        panelButtons.add(jLabel2);

        labelLines.setText("<lines>");
        // Fixed 100 by 14 size keeps the label width stable whatever the count.
        labelLines.setMaximumSize(new Dimension(100, 14));
        labelLines.setMinimumSize(new Dimension(100, 14));
        labelLines.setPreferredSize(new Dimension(100, 14));
        panelButtons.add(labelLines);

        buttonClose.setText("Cerrar");
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }
	
    /**
     * The close button takes the same dispose path as the window frame.
     */
    private void buttonCloseActionPerformed(ActionEvent evt) {
        dispose();
    }
}
