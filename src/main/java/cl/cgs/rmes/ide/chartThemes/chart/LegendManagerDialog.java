/*
 * Shows the legend items of a chart's plot in a separate, non-modal window, laid out as a grid
 * whose column count the user picks from a combo box. The constructor builds the widgets, sets the
 * texts, then fills the combo, which triggers the first legend build. It then sizes the window
 * from the item count. Each combo change calls updateForm, which reads the plot's current legend
 * items and builds a new grid panel inside the scrolled container.
 */
package cl.cgs.rmes.ide.chartThemes.chart;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.plot.Plot;

@Deprecated
public class LegendManagerDialog extends JDialog {

	/**
	 * Chart whose plot supplies the legend items. It is read again on every updateForm call, so
	 * the window follows later changes to the chart.
	 */
	private final MesChart mesChart;

	private JPanel panelLegend;
	private JButton buttonClose;
	private JComboBox comboCols;
	private JPanel jPanel2;
	private JLabel labelCols;
	private JPanel panelScroll;
	private JScrollPane scroll;



	@Deprecated
	LegendManagerDialog(Window parent, MesChart mesChart) {
		// Modeless, so the user can keep working in the parent window while the legend is open.
		super(parent, Utilities.getString("Legend_Manager"), ModalityType.MODELESS);
		this.mesChart = mesChart;

		initComponents();
		initI18NResources();
		// initComponents must run first, because the later steps use the fields it creates.
		initValues();

		LegendItemCollection lic = mesChart.getChart().getPlot().getLegendItems();
		int itemCount = lic.getItemCount();

		// About 40 pixels per legend row plus 60 for the controls, capped at 400. For example, 5
		// items give 260, while 10 items give 460, which is cut to 400.
		int bestHeight = (itemCount * 40) + 60 ;
		bestHeight = bestHeight > 400 ? 400 : bestHeight;

		this.setSize( 500, bestHeight );
		this.setLocationRelativeTo(null);



	}

	/**
	 * Refresca los recursos internacionalizados.
	 */
	private void initI18NResources() {
		labelCols.setText(Keys.get("Columnas"));
		buttonClose.setText(Utilities.getString("Cerrar"));


	}

	private void initValues() {
		// Drops the placeholder strings set in initComponents, so the combo holds only Integer
		// values, which updateForm casts.
		this.comboCols.removeAllItems();
		this.comboCols.addItem( 1 );
		this.comboCols.addItem( 2 );
		this.comboCols.addItem( 3 );
		this.comboCols.addItem( 4 );
		this.comboCols.addItem( 5 );
		this.comboCols.addItem( 6 );
		this.comboCols.addItem( 7 );

		// Index 1 holds the value 2, so the legend opens with two columns.
		this.comboCols.setSelectedIndex(2 - 1);

		updateForm();
	}

	public void updateForm() {
		Object obj = comboCols.getSelectedItem();
		// The selection is null while the combo is empty. In that case the current legend is left
		// as it is.
		if ( obj == null ) {
			return;
		}
		final int cols = (Integer) obj;

		// A new panel is built on every call, so any reference taken earlier from getLegendPanel
		// no longer matches what is shown.
		this.panelLegend = new JPanel();
		// Zero rows lets GridLayout add rows as needed. For example, 5 items with 3 columns give 2
		// rows.
		this.panelLegend.setLayout(new GridLayout(0, cols));
		final JFreeChart chart = mesChart.getChart();
		final Plot plot = chart.getPlot();
		final Iterator iterator = plot.getLegendItems().iterator();
		while (iterator.hasNext()) {
			final LegendItem item = (LegendItem) iterator.next();
			JPanel panelItem = new JPanel( new FlowLayout(FlowLayout.LEFT) );
			panelItem.setBackground(Color.WHITE);

			// LegendIcon is created with size 20 for the legend item.
			Icon icon = new LegendIcon(20, item);
			JLabel labelicono = new JLabel(icon, SwingConstants.LEFT);

			JLabel labelTexto = new JLabel( item.getLabel(), SwingConstants.LEADING );
			labelTexto.setVerticalAlignment( SwingConstants.TOP);

			panelItem.add( labelicono );
			panelItem.add( labelTexto );
			this.panelLegend.add( panelItem );
		}
		this.panelLegend.setBackground(Color.WHITE);
		this.panelLegend.validate();
		// Clears the previous grid so that only one legend panel sits in the scrolled container.
		this.panelScroll.removeAll();
		this.panelScroll.add(this.panelLegend);
		this.panelScroll.validate();
		this.panelScroll.updateUI();
	}

	/**
	 * @return the panelLegend
	 */
	public JPanel getLegendPanel() {
		// Returns the panel from the most recent updateForm call, which is replaced each time the
		// column count changes.
		return panelLegend;
	}




	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed"desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		scroll = new JScrollPane();
		panelScroll = new JPanel();
		jPanel2 = new JPanel();
		labelCols = new JLabel();
		comboCols = new JComboBox<>();
		buttonClose = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		panelScroll.setBackground(new java.awt.Color(255, 255, 255));
		panelScroll.setName("buscar"); // NOI18N
		panelScroll.setLayout(new FlowLayout(FlowLayout.LEFT));
		scroll.setViewportView(panelScroll);

		getContentPane().add(scroll, BorderLayout.CENTER);

		jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

		labelCols.setText("<Columnas>"); // NOI18N
		jPanel2.add(labelCols);

		// Placeholder model. initValues replaces it with the numbers 1 to 7 before any legend is
		// built.
		comboCols.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		comboCols.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				comboColsActionPerformed(evt);
			}
		});
		jPanel2.add(comboCols);

		buttonClose.setText("<Cerrar>"); // NOI18N
		buttonClose.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				buttonCloseActionPerformed(evt);
			}
		});
		jPanel2.add(buttonClose);

		getContentPane().add(jPanel2, BorderLayout.SOUTH);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void buttonCloseActionPerformed(ActionEvent evt) {// GEN-FIRST:event_buttonCloseActionPerformed
		// Only hides the window, so it can be shown again with its state kept. Closing it from the
		// title bar disposes it instead.
		this.setVisible( false );
	}// GEN-LAST:event_buttonCloseActionPerformed

	private void comboColsActionPerformed(ActionEvent evt) {// GEN-FIRST:event_comboColsActionPerformed
		this.updateForm();// GEN-LAST:event_comboColsActionPerformed
	}
}
