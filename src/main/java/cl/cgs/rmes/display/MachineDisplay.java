/*
 * Builds a machine tile: a bordered panel with a stack of title rows on top and a centred icon
 * label below. initComponents must run first, because configureMachineTitle, setIcon and
 * getIconPanel all use the panels and label it creates. configureMachineTitle rebuilds the title
 * rows from the row count in the display data and the stored title, which setMachineTitle
 * replaces. setBackground pushes a colour down through every nested child.
 */
package cl.cgs.rmes.display;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class MachineDisplay extends Display {
	protected static Color FONT_COLOR = new Color(0, 51, 153);
	protected static Color SELECTED_COLOR = new Color(153,153,255);
	protected static Color DESELECTED_COLOR = new Color(0,51,153);
	
	/**
	 * Loaded once when the class initialises, from the icons folder relative to the working
	 * directory.
	 */
	protected static MachineIcon DEFAULT_ICON = MachineIcon.loadDefautIcon("default.gif");
	private JPanel titlePanel;
	private String title;
	protected JPanel iconPanel;	
	private JLabel iconLabel;

	public MachineDisplay(DisplayInterfaceModel model) {
		super(model);
	}

	protected void initComponents(String name) {
		this.title = name;
		titlePanel = new JPanel();
		titlePanel.setOpaque(true);
		titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.Y_AXIS));
		iconPanel = new JPanel();
		iconPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		iconLabel = new JLabel();
		iconLabel.setOpaque(true);
		iconPanel.add(iconLabel);
		
		this.setBorder(new LineBorder(DESELECTED_COLOR));
		setLayout(new BorderLayout());
		this.add(titlePanel, BorderLayout.NORTH);
		this.add(iconPanel, BorderLayout.CENTER);		
	}	

	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);
		setChildsBackground(this, bg);		
	}
	
	/**
	 * Recurses depth-first through the whole subtree; every descendant must be a JComponent or the
	 * cast throws ClassCastException.
	 */
	public void setChildsBackground(JComponent parent, Color bg){		
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component component = parent.getComponent(i);			 
			JComponent c = (JComponent) component;
			c.setBackground(bg);	
			setChildsBackground(c,bg);
		}		
	}

	public void setIcon(Icon icon) {
		iconLabel.setIcon(icon);
	}
	
	public JPanel getIconPanel() {
		return iconPanel;
	}

	protected void setMachineTitle(String title) {
		this.title = title;
		configureMachineTitle();
	}
	
	public void configureMachineTitle(){		
				
		// Old rows are removed first so repeated calls replace the title instead of stacking new
		// rows under it.
		titlePanel.removeAll();
		DisplayInterfaceData data = this.getData();
		MachineDisplayTitle mdt = data.getMachineDisplayTitle();		
		
		int rows = mdt.getRows();
		JPanel[] titlePanelArray = new JPanel[rows];
		JLabel[] titleLabelArray = new JLabel[rows];
		for (int i = 0; i < rows; i++) {
			titlePanelArray[i] = new JPanel(new FlowLayout(FlowLayout.CENTER,0,0));
			titlePanelArray[i].setBackground(java.awt.Color.WHITE);
			titleLabelArray[i] = new JLabel();
			titleLabelArray[i].setForeground(FONT_COLOR);
			titleLabelArray[i].setBackground(java.awt.Color.WHITE);
			titleLabelArray[i].setOpaque(true);
		}
			
		// Only the face and style of the default label font are kept; the size is forced to 10 for
		// every row.
		Font f = titleLabelArray[0].getFont();
		int tamano = 10;
		for (int i = 0; i < rows; i++) {
			titleLabelArray[i].setFont(new Font(f.getName(),f.getStyle(),tamano));
		}
		
		String[] titleArray = getTitleArray(rows);
		for (int i = 0; i < rows; i++) {
			titleLabelArray[i].setText(titleArray[i]);
			titlePanelArray[i].add(titleLabelArray[i]);
			titlePanel.add(titlePanelArray[i]);
		}
		// Called after all rows are added so the panel is refreshed with them.
		titlePanel.updateUI();
	}

	/**
	 * Divide el titulo en filas de igual largo, rellenando con espacios.
	 */
	private String[] getTitleArray(int rows) {
		String[] titleArray = new String[rows];
		int length = title.length();
		// Each row gets ceil(length / rows) characters, so "Torno CNC" (9 chars) over 2 rows gives
		// "Torno" and " CNC " padded with a space, and over 3 rows "Tor", "no ", "CNC"; words may
		// be cut across rows and an empty title gives empty rows.
		int size = (int) Math.ceil((double)length / rows);
		char[] toCharArray = title.toCharArray();
				
		for (int i = 0; i < rows; i++) {
			char[] charArray = new char[size];
			for (int j = 0; j < size; j++) {
				int index = i * size + j;
				charArray[j] = (index < length) ? toCharArray[index] : ' ';
			}
			titleArray[i] = new String(charArray);
		}		
		return titleArray;
	}
}
