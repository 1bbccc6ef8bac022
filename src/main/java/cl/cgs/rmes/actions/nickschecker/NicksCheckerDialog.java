/*
 * Swing dialog that lists the nicknames ChainHelper reports as duplicated in a chain and lets the
 * user rename the subsystems one by one or all at once. Selecting a nick fills the right-hand list
 * with its subsystems. Both a single edit and the mass rename change the subsystems in place and
 * then reload the duplicates from the chain. The mass rename records each subsystem's previous
 * nick in resultsMap and shows those changes in a ShowChangesDialog.
 */
package cl.cgs.rmes.actions.nickschecker;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.ChainHelper;
import cl.cgs.rmes.common.NickVisitor;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesMap;
import cl.cgs.rmes.utilities.listeners.mouse.ListenerMouseChangeCursorOnHover;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class NicksCheckerDialog extends JDialog {

	private static transient Logger logger = Logger.getLogger(NicksCheckerDialog.class.getName());

	/**
	 * Maps each duplicated nick to the subsystems carrying it. Every initNicksList call rebuilds
	 * it from the chain, so it reflects renames already applied.
	 */
	private Map<String, List<Subsystem>> duplicatedNicksMap;
	/**
	 * Holds every nick in use and is read by initMassNicksChange to find free suffixes. It is
	 * loaded once at construction and then extended with each nick assigned; old nicks are never
	 * removed from it.
	 */
	private Map<String, Subsystem> nicksMap;
	/**
	 * Maps each renamed subsystem to the nick it had before. It is not cleared between runs, so
	 * the summary lists every mass rename done through this instance.
	 */
	private Map<Subsystem, String> resultsMap = new HashMap<Subsystem, String>();
	private final Chain chain;

    public NicksCheckerDialog() {
    	// Application-modal with no owner, so showMe blocks until the dialog closes. The other
    	// constructor calls no explicit super constructor, so its dialog is non-modal.
    	super(null, "", Dialog.ModalityType.APPLICATION_MODAL);
    	initComponents();
    	this.chain = MainSystem.getInstance().getActiveWorkspace().getChain();
    	this.nicksMap = ChainHelper.getInstance().getNickMap(this.chain);
    	initInternationalization();
    	initStuff();    	
    	initNicksList();
    }

	public NicksCheckerDialog(Chain chain) {
		this.chain = chain;
		this.nicksMap = ChainHelper.getInstance().getNickMap(this.chain);
		initComponents();
		initInternationalization();
		initStuff();
    	initNicksList();
	}

	/**
	 * Builds a separate nick map by handing an empty HashMap to a NickVisitor and walking the root
	 * subsystem in pre-order. The map is returned as the visitor leaves it; the constructors take
	 * theirs from ChainHelper instead.
	 */
	public Map<String, Subsystem> getNickMap(Chain chain) {
		Map<String, Subsystem> nickMap = new HashMap<String, Subsystem>();
		chain.getRootSubsystem().preOrden(new NickVisitor(nickMap));
		return nickMap;
	}
	
	private void initStuff() {
		labelMassNickChange.addMouseListener(new ListenerMouseChangeCursorOnHover(labelMassNickChange, Cursor.HAND_CURSOR));
	}

	/**
	 * Replaces the literal texts set in initComponents with localised strings, so it must run
	 * after initComponents.
	 */
	private void initInternationalization() {
		setTitle(Utilities.getString("Codigos_de_equipo_en_conflicto"));
		buttonClose.setText(Utilities.getString("Cerrar"));
		buttonEdit.setText(Utilities.getString("Editar"));
		panelNicksList.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Codigos_repetidos")));
		panelSSList.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Equipos_en_conflicto")));
		labelCodigos.setText(Utilities.getString("Codigos_de_equipo_que_se_encuentran_en_conflicto") + ":");
		labelMassNickChange.setText(Utilities.getString("Resolver_automaticamente_los_codigos_de_equipos_en_conflicto"));
	}

	private void initNicksList() {
		// Stays disabled until a selection event on the subsystem list turns it on.
		buttonEdit.setEnabled(false);
		// Reloading from the chain drops the nicks that an edit or the mass rename has already
		// resolved.
		this.duplicatedNicksMap = ChainHelper.getInstance().getDuplicatedNicksMap(this.chain);
		this.listNicks.setListData(this.duplicatedNicksMap.keySet().toArray());
	}
	
	public void showMe() {
		this.pack();
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}

	private void updateSubsystemsList() {
		// When nothing is selected, or the nick has no entry, get yields null and toArray throws
		// NullPointerException. The catch turns that case into an empty subsystem list.
		try {
	    	String selectedNick = (String) listNicks.getSelectedValue();
			listSubsystems.setListData(this.duplicatedNicksMap.get(selectedNick).toArray());
    	} catch (NullPointerException e) {
    		listSubsystems.setListData(new String[]{});
		}
	}
	
	private void callEditDialog() {
		@SuppressWarnings("unused")
		SubsystemNicknameEditDialog dialog = new SubsystemNicknameEditDialog((Subsystem)listSubsystems.getSelectedValue());
    	initNicksList();
	}

	private void changeSubsystemNick(Subsystem ss, String candidateNick) {
		ss.setNickname(candidateNick);
	}

	private void initMassNicksChange() {
		int counter;
		// Every subsystem in a duplicate group is renamed, the first one included, each to nick_N
		// with the smallest N not yet in nicksMap.
		for (String nick : this.duplicatedNicksMap.keySet()) {
			String baseNick = nick + "_";
			for (Subsystem ss : this.duplicatedNicksMap.get(nick)) {
				// Example: nick P is shared by A and B, and P_1 is taken. For A the loop tests P_1
				// (taken) and then P_2 (free), so A becomes P_2. P_2 is then registered, so B
				// skips P_1 and P_2 and becomes P_3.
				counter = 0;
				// find the first free suffix for this nick
				while(this.nicksMap.containsKey(baseNick + ++counter));
				changeSubsystemNick(ss, baseNick + counter);
				// Registering the new nick keeps the next subsystem, or a later group, from
				// receiving the same suffix.
				this.nicksMap.put(baseNick + counter, ss);
				// Records the old nick for the summary table, which reads the new nick from the
				// subsystem itself.
				resultsMap.put(ss, nick);
			}
		}
	}

	private void showNicksChanges() {
		// ShowChangesDialog is modal and shows itself from its constructor, so this call returns
		// only after that dialog closes. The map passes through UtilitiesMap.sortByValue before it
		// is shown.
		@SuppressWarnings("unused")
		ShowChangesDialog dialog = new ShowChangesDialog(this, UtilitiesMap.sortByValue(resultsMap));
	}

	/**
	 * Builds the widget tree: header labels at the top, the nick list, subsystem list and edit
	 * button in the middle, and the close button at the bottom. initInternationalization and
	 * initNicksList later replace the literal texts and the placeholder items.
	 */
	private void initComponents() {
        jPanel1 = new JPanel();
        jPanel4 = new JPanel();
        jLabel2 = new JLabel();
        labelCodigos = new JLabel();
        jPanel7 = new JPanel();
        labelMassNickChange = new JLabel();
        jPanel2 = new JPanel();
        panelNicksList = new JPanel();
        scrollNicks = new JScrollPane();
        listNicks = new JList();
        panelSSList = new JPanel();
        scrollSubsystems = new JScrollPane();
        listSubsystems = new JList();
        jPanel5 = new JPanel();
        jPanel3 = new JPanel();
        buttonEdit = new JButton();
        jPanel6 = new JPanel();
        buttonClose = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        jPanel1.setPreferredSize(new Dimension(115, 50));
        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.Y_AXIS));

        jPanel4.setLayout(new BoxLayout(jPanel4, BoxLayout.LINE_AXIS));

        jLabel2.setText("   ");
        jPanel4.add(jLabel2);

        labelCodigos.setText("Códigos de equipo que se encuentran en conflicto");
        jPanel4.add(labelCodigos);

        jPanel1.add(jPanel4);

        jPanel7.setLayout(new BoxLayout(jPanel7, BoxLayout.LINE_AXIS));

        // The red, clickable label starts the mass rename, and initStuff adds the hand cursor
        // shown on hover.
        labelMassNickChange.setForeground(new Color(255, 0, 0));
        labelMassNickChange.setText("Resolver automáticamente los códigos de equipos en conflicto");
        labelMassNickChange.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                labelMassNickChangeMouseClicked(evt);
            }
        });
        jPanel7.add(labelMassNickChange);

        jPanel1.add(jPanel7);

        getContentPane().add(jPanel1, BorderLayout.NORTH);

        jPanel2.setPreferredSize(new Dimension(800, 285));
        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.LINE_AXIS));

        panelNicksList.setBorder(BorderFactory.createTitledBorder("Codigos repetidos"));
        panelNicksList.setLayout(new BoxLayout(panelNicksList, BoxLayout.Y_AXIS));

        scrollNicks.setPreferredSize(new Dimension(200, 139));

        listNicks.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        listNicks.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                listNicksValueChanged(evt);
            }
        });
        scrollNicks.setViewportView(listNicks);

        panelNicksList.add(scrollNicks);

        jPanel2.add(panelNicksList);

        panelSSList.setBorder(BorderFactory.createTitledBorder("Equipos en conflicto"));
        panelSSList.setLayout(new BoxLayout(panelSSList, BoxLayout.Y_AXIS));

        scrollSubsystems.setPreferredSize(new Dimension(500, 131));

        listSubsystems.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                listSubsystemsMouseClicked(evt);
            }
        });
        listSubsystems.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                listSubsystemsValueChanged(evt);
            }
        });
        scrollSubsystems.setViewportView(listSubsystems);

        panelSSList.add(scrollSubsystems);

        jPanel2.add(panelSSList);

        jPanel5.setMaximumSize(new Dimension(80, Integer.MAX_VALUE));
        jPanel5.setMinimumSize(new Dimension(80, 25));
        jPanel5.setPreferredSize(new Dimension(80, 285));
        jPanel5.setLayout(new BorderLayout());

        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.Y_AXIS));

        buttonEdit.setText("Editar");
        buttonEdit.setEnabled(false);
        buttonEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonEditActionPerformed(evt);
            }
        });
        jPanel3.add(buttonEdit);

        jPanel5.add(jPanel3, BorderLayout.NORTH);

        jPanel2.add(jPanel5);

        getContentPane().add(jPanel2, BorderLayout.CENTER);

        jPanel6.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonClose.setText("Cerrar");
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        jPanel6.add(buttonClose);

        getContentPane().add(jPanel6, BorderLayout.PAGE_END);

        pack();
    }

    private void listNicksValueChanged(ListSelectionEvent evt) {
        updateSubsystemsList();
    }

    private void listSubsystemsValueChanged(ListSelectionEvent evt) {
    	// The button follows whether the subsystem list has entries, not whether a row is
    	// selected.
    	if (listSubsystems.getModel().getSize() == 0) { 
    		buttonEdit.setEnabled(false);
    	} else {
    		buttonEdit.setEnabled(true);
    	}
    }

    private void buttonEditActionPerformed(ActionEvent evt) {
        callEditDialog();
    }

    private void buttonCloseActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void listSubsystemsMouseClicked(MouseEvent evt) {
        // A double click opens the same edit dialog as the button; the size check ignores clicks
        // on an empty list.
        if (listSubsystems.getModel().getSize() != 0 && evt.getClickCount() == 2) {
        	callEditDialog();
        }
    }

    private void labelMassNickChangeMouseClicked(MouseEvent evt) {
        // Any answer other than Yes, including closing the prompt, cancels without changing
        // anything.
        if (JOptionPane.showConfirmDialog(this, Keys.Esta_accion_cambiara_todos_los_codigos_de_los_equipos_que_se_encuentran_en_conflicto_de_codigos_No_es_posible_revertir_esta_accion_Esta_seguro, Utilities.getString("Advertencia"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
        	return;
        }
        // An exception part way through leaves the renames already applied. It is logged and shown
        // to the user, and the finally block restores the cursor in every case.
        try {
        	setCursor(MainSystem.cursorWait);
        	initMassNicksChange();
        	showNicksChanges();
        	initNicksList();
		} catch (Exception e) {
			logger.error("Error cambiando los nicks de los equipos",e);
			JOptionPane.showMessageDialog(this, e.getMessage(), "Error",JOptionPane.ERROR_MESSAGE);
		} finally {
			setCursor(MainSystem.cursorDefault);
		}
    }

    private JButton buttonClose;
    private JButton buttonEdit;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JLabel labelCodigos;
    private JLabel labelMassNickChange;
    private JList listNicks;
    private JList listSubsystems;
    private JPanel panelNicksList;
    private JPanel panelSSList;
    private JScrollPane scrollNicks;
    private JScrollPane scrollSubsystems;

}
