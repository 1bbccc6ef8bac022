/*
 * Shows the failures of one cell as a gantt chart above a sortable table. Whenever the dialog is
 * made visible or the update button is pressed, updateData asks the getter for the current cell.
 * It splits composite failures into their elements, clips each one to the cell interval and stores
 * the result in fails, which both the table model and the gantt panel read. The interval field is
 * shared with the panel to scale bar positions, and selecting a row repaints the panel so the
 * matching bar is outlined in red.
 */
package cl.cgs.rmes.ide.treeTableRefactor.component;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseActionListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

/**
 * Grafico de microeventos: gantt de las fallas de un subsistema dentro de un intervalo, con la
 * tabla de las fallas. La celda (subsistema, datos de propagacion e intervalo) se pide al
 * {@link FailurePlotCellGetter} cada vez que la ventana se muestra o se actualiza.
 */
public class FailurePlotDialog extends JDialog {

	/**
	 * Pixel layout: each bar takes BAR_HEIGHT plus BAR_GAP, below an AXIS_HEIGHT band for the date
	 * axis, inside MARGIN.
	 */
	private static final int BAR_HEIGHT = 12;
	private static final int BAR_GAP = 4;
	private static final int MARGIN = 10;
	private static final int AXIS_HEIGHT = 20;

	private final FailurePlotCellGetter getter;
	private final FailurePlotTableModel tableModel;
	/**
	 * Reassigned by each updateData and also given to the table model; the gantt compares a bar's
	 * position in this list with the table's model row index.
	 */
	private List<? extends IFailure> fails = new ArrayList<IFailure>();
	/**
	 * Null when no cell is chosen or the cell has no interval; the panel then draws nothing.
	 */
	private IInterval interval;
	// variables de la GUI
	private JLabel labelCell;
	private JTable table;
	private GanttPanel panelGantt;
	private JButton buttonUpdate;
	private JButton buttonClose;

	/**
	 * Ventana que lee su celda del getter cada vez que se muestra.
	 */
	public FailurePlotDialog( Window parent, FailurePlotCellGetter getter ) {
		super( parent, ModalityType.MODELESS );
		this.getter = getter;
		this.tableModel = new FailurePlotTableModel();
		table = new JTable( tableModel );
		tableModel.configure( table );
		// Each column sorts with the comparator the model supplies for it.
		TableRowSorter<FailurePlotTableModel> sorter = new TableRowSorter<FailurePlotTableModel>( tableModel );
		for ( int i = 0; i < tableModel.getColumnCount(); i++ ) {
			sorter.setComparator( i, tableModel.getComparator( i ) );
		}
		table.setRowSorter( sorter );
		initComponents();
		UtilitiesGUI.registerCloseKey( this, new ListenerDialogCloseActionListener( this ) );
	}

	private void initComponents() {
		setTitle( Keys.get( "Grafico_de_Microeventos" ) );
		// Closing only hides the dialog, so a later setVisible(true) reopens it and reloads the
		// data.
		setDefaultCloseOperation( HIDE_ON_CLOSE );
		labelCell = new JLabel( " " );
		JPanel panelTop = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		panelTop.add( labelCell );

		table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		table.getSelectionModel().addListSelectionListener( new ListSelectionListener() {

			@Override
			public void valueChanged( ListSelectionEvent e ) {
				panelGantt.repaint();
			}
		} );

		panelGantt = new GanttPanel();
		JSplitPane split = new JSplitPane( JSplitPane.VERTICAL_SPLIT, new JScrollPane( panelGantt ), new JScrollPane( table ) );
		split.setDividerLocation( 250 );
		split.setDividerSize( 4 );

		buttonUpdate = new JButton( Keys.get( "Actualizar" ) );
		buttonUpdate.addActionListener( new ActionListener() {

			@Override
			public void actionPerformed( ActionEvent e ) {
				updateData();
			}
		} );
		buttonClose = new JButton( Keys.Cerrar );
		buttonClose.addActionListener( new ActionListener() {

			@Override
			public void actionPerformed( ActionEvent e ) {
				setVisible( false );
			}
		} );
		JPanel panelBottom = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
		panelBottom.add( buttonUpdate );
		panelBottom.add( buttonClose );

		getContentPane().setLayout( new BorderLayout() );
		getContentPane().add( panelTop, BorderLayout.NORTH );
		getContentPane().add( split, BorderLayout.CENTER );
		getContentPane().add( panelBottom, BorderLayout.SOUTH );
		setSize( new Dimension( 800, 600 ) );
		setLocationRelativeTo( getOwner() );
	}

	/**
	 * Al mostrarse la ventana se leen de nuevo los datos de la celda elegida.
	 */
	@Override
	public void setVisible( boolean b ) {
		// Data is reloaded before the dialog appears, so it never opens showing an earlier cell.
		if ( b ) {
			updateData();
		}
		super.setVisible( b );
	}

	/**
	 * Lee la celda del getter y arma la lista de fallas unitarias (las compuestas se abren en sus
	 * elementos) recortadas al intervalo de la celda.
	 */
	private void updateData() {
		FailurePlotCell cell = getter.getCell();
		List<IFailureUnit> units = new ArrayList<IFailureUnit>();
		// With no cell, the interval is cleared and the list stays empty, so the table empties and
		// the gantt draws nothing.
		if ( cell == null ) {
			interval = null;
			labelCell.setText( Keys.get( "Debe_selecionar_un_equipo_en_un_intervalo_de_tiempo" ) );
		} else {
			interval = cell.getInterval();
			labelCell.setText( cell.toString() );
			PropagationData data = cell.getPropagationData();
			// A composite failure contributes each of its elements and is not added itself.
			if ( data != null && interval != null ) {
				for ( IFailure fail : data.getFailList() ) {
					if ( fail.isComposite() ) {
						for ( int i = 0; i < fail.getElementCount(); i++ ) {
							addUnit( units, fail.getElementAt( i ) );
						}
					} else {
						addUnit( units, fail );
					}
				}
			}
		}
		// fails is set before revalidate because getPreferredSize sizes the panel from its length.
		fails = units;
		tableModel.setFails( units );
		tableModel.fireTableDataChanged();
		panelGantt.revalidate();
		panelGantt.repaint();
	}

	private void addUnit( List<IFailureUnit> units, IFailure fail ) {
		// Example: a failure from 5 to 20 in an interval from 10 to 30 gives from 10 and to 20, so
		// it is cut to 10–20; one from 40 to 50 gives from 40 and to 30 and is dropped.
		int from = Math.max( fail.getFrom(), interval.getFrom() );
		int to = Math.min( fail.getTo(), interval.getTo() );
		// Failures that only touch an interval endpoint give zero length and are dropped too.
		if ( to <= from ) {
			return;
		}
		IFailure unit = fail;
		if ( from != fail.getFrom() || to != fail.getTo() ) {
			unit = fail.cut( new Interval( from, to ) );
		}
		// Only a result that is an IFailureUnit is kept.
		if ( unit instanceof IFailureUnit ) {
			units.add( (IFailureUnit)unit );
		}
	}

	/**
	 * Gantt: una barra por falla (en el orden de la lista) sobre el eje del intervalo; el color
	 * de la barra es el del tipo de falla.
	 */
	private class GanttPanel extends JPanel {

		GanttPanel() {
			setBackground( Color.WHITE );
		}

		@Override
		public Dimension getPreferredSize() {
			// Three bars give 2*10 + 20 + 3*16 = 88 pixels of height.
			int h = 2 * MARGIN + AXIS_HEIGHT + fails.size() * ( BAR_HEIGHT + BAR_GAP );
			return new Dimension( 600, h );
		}

		@Override
		protected void paintComponent( Graphics g ) {
			super.paintComponent( g );
			// An empty or inverted interval would give a zero or negative span to divide by.
			if ( interval == null || interval.getTo() <= interval.getFrom() ) {
				return;
			}
			Graphics2D g2 = (Graphics2D)g;
			g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
			int width = getWidth() - 2 * MARGIN;
			double span = interval.getTo() - interval.getFrom();
			// eje con las fechas extremas
			DateFormatRmes sdf = DateFormatRmes.getInstance();
			int yAxis = MARGIN + AXIS_HEIGHT - 6;
			g2.setColor( Color.BLACK );
			g2.drawLine( MARGIN, yAxis, MARGIN + width, yAxis );
			String fromText = sdf.format( RmesDateManager.toDate( interval.getFrom() ) );
			String toText = sdf.format( RmesDateManager.toDate( interval.getTo() ) );
			g2.drawString( fromText, MARGIN, yAxis - 4 );
			g2.drawString( toText, MARGIN + width - g2.getFontMetrics().stringWidth( toText ), yAxis - 4 );
			// la falla seleccionada en la tabla se destaca
			int selected = table.getSelectedRow();
			// The selected view row is converted to a model row because the sorter may reorder the
			// table while bars keep list order.
			int selectedModel = ( selected >= 0 ) ? table.convertRowIndexToModel( selected ) : -1;
			List<? extends IFailure> list = Collections.unmodifiableList( fails );
			for ( int i = 0; i < list.size(); i++ ) {
				IFailure fail = list.get( i );
				// Times map linearly onto the width: a 600-pixel panel (width 580) over an
				// interval from 0 to 100 draws a failure from 25 to 50 from x 155 to 300.
				int x0 = MARGIN + (int)Math.round( (double)width * ( fail.getFrom() - interval.getFrom() ) / span );
				int x1 = MARGIN + (int)Math.round( (double)width * ( fail.getTo() - interval.getFrom() ) / span );
				int y = MARGIN + AXIS_HEIGHT + i * ( BAR_HEIGHT + BAR_GAP );
				g2.setColor( FailurePlotColorFactory.get( fail.getType().ordinal() ) );
				// At least one pixel wide so very short failures stay visible.
				g2.fillRect( x0, y, Math.max( 1, x1 - x0 ), BAR_HEIGHT );
				g2.setColor( ( i == selectedModel ) ? Color.RED : Color.DARK_GRAY );
				g2.drawRect( x0, y, Math.max( 1, x1 - x0 ), BAR_HEIGHT );
			}
		}
	}
}
