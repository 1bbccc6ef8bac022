/*
 * Shows a modal error dialog for a throwable. initComponents builds two cards in a CardLayout: one
 * with just the message chain, and a split pane with the same messages above the full stack trace.
 * The details button flips between these cards and the max/min button switches between about 90%
 * of the screen and the previous bounds. Export writes a text report of version, date, user and
 * system properties and the stack trace to a file the user picks. Each constructor must call
 * initComponents before initI18NResources and initValues, because both use the widgets it creates.
 */
package cl.cgs.rmes.utilities.components.exception;

import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.TextFileFilter;
import cl.cgs.rmes.main.core.BasicsFeatures;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;

public class ExceptionDialog extends JDialog {

	/**
	 * True while the stack trace card is shown; it picks the label of the details button.
	 */
	private boolean showStack;
	private boolean maximized;
	/**
	 * Bounds saved when maximizing and put back when restoring; null until the first maximize.
	 */
	private Dimension prevSize;
	private Point prevLoc;

	private Throwable ex;

	public ExceptionDialog(Window owner, Throwable ex) {
		super(owner, Keys.Excepcion, Dialog.ModalityType.APPLICATION_MODAL);
		this.ex = ex;
		showStack = false;
		maximized = false;
		prevSize = null;
		prevLoc = null;
		initComponents();
		initI18NResources();
		initValues();
	}

	/**
	 * Same as the other constructor, but the title gets ": " plus the given text.
	 */
	public ExceptionDialog(Window owner, Exception ex, String title) {
		super(owner, Keys.Excepcion + ": " + title, Dialog.ModalityType.APPLICATION_MODAL);
		this.ex = ex;
		showStack = false;
		maximized = false;
		prevSize = null;
		prevLoc = null;
		initComponents();
		initI18NResources();
		initValues();
	}

	private void initI18NResources() {

		buttonDetails.setText(Utilities.getString("Mostrar_Detalles"));
		buttonMaxMin.setText(Utilities.getString("Maximizar"));
		buttonClose.setText(Utilities.getString("Cerrar"));
		buttonExport.setText(Utilities.getString("Exportar"));
	}

	/**
	 * The message chain fills both message panes, so each card shows it. The stack pane alone gets
	 * a popup to select and copy its text.
	 */
	private void initValues() {

		String message = getMessage();

		Icon icon = UIManager.getIcon("OptionPane.errorIcon");

		textpaneOnlyMessage.setEditable(false);
		textpaneOnlyMessage.setBackground(getBackground());
		textpaneOnlyMessage.setText(message);

		labelIcon.setIcon(icon);
		labelIcon.setText("");

		textpaneExMessage.setEditable(false);
		textpaneExMessage.setBackground(getBackground());
		textpaneExMessage.setText(message);

		labelExIcon.setIcon(icon);
		labelExIcon.setText("");

		String stack = Utilities.getAllStackTrace(ex);

		textpaneExStack.setEditable(false);
		textpaneExStack.setText(stack);

		JPopupMenu popup = new JPopupMenu();
		popup.add(new ExceptionDialogSelectAllAction(textpaneExStack));
		popup.add(new ExceptionDialogCopyAction(textpaneExStack));
		textpaneExStack.setComponentPopupMenu(popup);
	}

	/**
	 * Walks the cause chain and numbers one line per throwable, for example "(1) outer\n(2)
	 * inner\n". The do-while always writes at least the first line. A null message shows as "null"
	 * through string concatenation.
	 */
	private String getMessage() {

		String message = "";

		Throwable cause = ex;
		int i = 1;

		do {
			message += "(" + (i++) + ") ";
			message += cause.getMessage();
			message += "\n";
			cause = cause.getCause();
		} while (cause != null);

		return message;
	}

	private void setDetailsText() {
		String hide = Utilities.getString("Ocultar_Detalles");
		String show = Utilities.getString("Mostrar_Detalles");
		String buttonText = showStack ? hide : show;
		buttonDetails.setText(buttonText);
	}

	private void setMinMaxText() {
		String min = Utilities.getString("Minimizar");
		String max = Utilities.getString("Maximizar");
		String buttonText = maximized ? min : max;
		buttonMaxMin.setText(buttonText);
	}


	/**
	 * Sets a fixed size and centers on the screen, since a null parent passed to
	 * setLocationRelativeTo centers the window. Being application-modal, setVisible blocks until
	 * the dialog is closed.
	 */
	public void showMe() {
		setSize(550, 300);
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * Demo launcher: loads the look and feel and shows the dialog for a sample exception on the
	 * event thread.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				Utilities.loadLookAndFeel();
				RuntimeException ex = new RuntimeException("error");
				ExceptionDialog dialog = new ExceptionDialog(null, ex);
				dialog.showMe();
			}
		});
	}
	
	/**
	 * Writes the report in order: version and date, user name and directories, Java and OS
	 * properties, then the full stack trace. The info message appears only if every write
	 * succeeds. An IOException goes to standard error and is not shown to the user. The finally
	 * block closes the writer whether or not a write failed.
	 */
	private void export(File efile, Date date) {

		FileWriter fw = null;

		try {
			fw = new FileWriter(efile);

			fw.append("Version").append(": ")
					.append(BasicsFeatures.getFullVersion()).append("\n");
			// The same date is used in the suggested file name, so the name and this line agree.
			fw.append("Fecha").append(": ")
					.append(DateFormatRmes.getInstance().format(date))
					.append("\n");

			fw.append("\n");

			fw.append("Usuario").append(": ")
					.append(System.getProperty("user.name")).append("\n");
			fw.append("Dir. Usuario").append(": ")
					.append(System.getProperty("user.home")).append("\n");
			fw.append("Dir. Trabajo").append(": ")
					.append(System.getProperty("user.dir")).append("\n");

			fw.append("\n");

			fw.append("Java Version").append(": ")
					.append(System.getProperty("java.version")).append("\n");
			fw.append("Java Home").append(": ")
					.append(System.getProperty("java.home")).append("\n");
			fw.append("SO").append(": ").append(System.getProperty("os.name"))
					.append("\n");
			fw.append("SO Arq.").append(": ").append(System.getProperty("os.arch"))
					.append("\n");

			fw.append("\n");

			fw.append(Utilities.getAllStackTrace(ex));

			Utilities.showInfo(this,
					Keys.get2("Archivo exportado"));

		} catch (IOException ex) {
			System.err.println(ex.getClass().getSimpleName() + ": "
					+ ex.getMessage());

		} finally {
			try {
				if (fw != null) {
					fw.close();
				}
			} catch (IOException ex) {
				System.err.println(ex.getClass().getSimpleName() + ": "
						+ ex.getMessage());
			}
		}
	}

	private void initComponents() {

		// Center panel holds two cards: the message-only panel is added first, so it shows first,
		// and the split pane with the stack follows.
		panelCenter = new JPanel();
		panelOnlyMessage = new JPanel();
		panelIcon = new JPanel();
		labelIcon = new JLabel();
		scrollOnlyMessage = new JScrollPane();
		textpaneOnlyMessage = new JTextPane();
		splitEx = new JSplitPane();
		panelExMessage = new JPanel();
		panelExIcon = new JPanel();
		labelExIcon = new JLabel();
		scrollExMessage = new JScrollPane();
		textpaneExMessage = new JTextPane();
		scrollExStack = new JScrollPane();
		textpaneExStack = new JTextPane();
		panelButtons = new JPanel();
		buttonExport = new JButton();
		buttonMaxMin = new JButton();
		buttonDetails = new JButton();
		buttonClose = new JButton();

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setIconImage(null);

		panelCenter.setPreferredSize(new Dimension(400, 400));
		panelCenter.setLayout(new CardLayout());

		panelOnlyMessage.setLayout(new BorderLayout());

		labelIcon.setText("<icon>");
		panelIcon.add(labelIcon);

		panelOnlyMessage.add(panelIcon, BorderLayout.WEST);

		scrollOnlyMessage.setViewportView(textpaneOnlyMessage);

		panelOnlyMessage.add(scrollOnlyMessage, BorderLayout.CENTER);

		panelCenter.add(panelOnlyMessage, "card4");

		// The stack sits below the message; in a vertical split the right component is the bottom
		// one.
		splitEx.setDividerLocation(100);
		splitEx.setOrientation(JSplitPane.VERTICAL_SPLIT);

		panelExMessage.setLayout(new BorderLayout());

		labelExIcon.setText("<icon>");
		panelExIcon.add(labelExIcon);

		panelExMessage.add(panelExIcon, BorderLayout.WEST);

		scrollExMessage.setViewportView(textpaneExMessage);

		panelExMessage.add(scrollExMessage, BorderLayout.CENTER);

		splitEx.setTopComponent(panelExMessage);

		scrollExStack.setViewportView(textpaneExStack);

		splitEx.setRightComponent(scrollExStack);

		panelCenter.add(splitEx, "card4");

		getContentPane().add(panelCenter, BorderLayout.CENTER);

		panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

		buttonExport.setText("<Exportar>");
		buttonExport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonExportActionPerformed(evt);
			}
		});
		panelButtons.add(buttonExport);

		buttonMaxMin.setText("<Max/Min>");
		buttonMaxMin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonMaxMinActionPerformed(evt);
			}
		});
		panelButtons.add(buttonMaxMin);

		buttonDetails.setText("<Detalles>");
		buttonDetails.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonDetailsActionPerformed(evt);
			}
		});
		panelButtons.add(buttonDetails);

		buttonClose.setText("<Cerrar>");
		buttonClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				buttonCloseActionPerformed(evt);
			}
		});
		panelButtons.add(buttonClose);

		getContentPane().add(panelButtons, BorderLayout.SOUTH);

		pack();
	}

	private void buttonCloseActionPerformed(ActionEvent evt) {
		dispose();
	}

	/**
	 * CardLayout.next wraps around, so with two cards each press switches to the other one,
	 * matching the toggle of showStack.
	 */
	private void buttonDetailsActionPerformed(ActionEvent evt) {
		showStack = !showStack;
		setDetailsText();
		CardLayout cardLayout = (CardLayout) panelCenter.getLayout();
		cardLayout.next(panelCenter);
	}

	/**
	 * Maximizing saves the current size and location, then sets 90% of the screen and centers; for
	 * a 1920x1080 screen that is 1728x972. Restoring uses the saved values, which the toggle order
	 * ensures were set first.
	 */
	private void buttonMaxMinActionPerformed(ActionEvent evt) {
		maximized = !maximized;
		setMinMaxText();
		if (maximized) {
			prevSize = getSize();
			prevLoc = getLocation();
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			screen.setSize(screen.getWidth() * 0.9, screen.getHeight() * 0.9);
			setSize(screen);
			setLocationRelativeTo(null);
		} else {
			setSize(prevSize);
			setLocation(prevLoc);
		}
	}

	/**
	 * Suggests "log_" plus a 14-digit day-month-year-hour-minute-second stamp plus ".txt",
	 * offering only the text filter. Utilities.getExportableFile then builds the final file from
	 * the chosen one and the filter's extension. An existing file is overwritten only when the
	 * user answers yes.
	 */
	private void buttonExportActionPerformed(ActionEvent evt) {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss");
		JFileChooser fc = new JFileChooser();
		fc.setAcceptAllFileFilterUsed(false);
		fc.setFileFilter(TextFileFilter.getInstance());
		fc.setSelectedFile(new File("log_" + sdf.format(date) + ".txt"));
		int option = fc.showSaveDialog(this);
		if (option == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			// The cast holds because the "All files" filter is not offered.
			MesFileFilter ff = (MesFileFilter) fc.getFileFilter();
			File efile = Utilities.getExportableFile(file, ff.getExtension());
			boolean canExport = true;
			if (efile.exists()) {
				String msg = Keys.get("El archivo ya existe") + ".\n"
						+ Keys.get2("Desea reemplazarlo?");
				option = JOptionPane.showConfirmDialog(this, msg,
						Keys.get("Exportar"), JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				canExport = (option == JOptionPane.YES_OPTION);
			}
			if (canExport) {
				export(efile, date);
			}
		}
	}
	private JButton buttonClose;
	private JButton buttonDetails;
	private JButton buttonExport;
	private JButton buttonMaxMin;
	private JLabel labelExIcon;
	private JLabel labelIcon;
	private JPanel panelButtons;
	private JPanel panelCenter;
	private JPanel panelExIcon;
	private JPanel panelExMessage;
	private JPanel panelIcon;
	private JPanel panelOnlyMessage;
	private JScrollPane scrollExMessage;
	private JScrollPane scrollExStack;
	private JScrollPane scrollOnlyMessage;
	private JSplitPane splitEx;
	private JTextPane textpaneExMessage;
	private JTextPane textpaneExStack;
	private JTextPane textpaneOnlyMessage;
}
