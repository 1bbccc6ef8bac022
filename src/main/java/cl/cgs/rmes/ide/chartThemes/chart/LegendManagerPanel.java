/*
 * Builds an embeddable panel with a titled border that lists the chart's legend items, each as an
 * icon followed by its label. The items wrap across lines inside a scroll pane. The constructor
 * builds the widgets and then calls updateLegend, which rebuilds the list from the plot's current
 * legend items and can be called again whenever the chart changes. The column combo and its label
 * are created but hidden, and updateLegend does not read them.
 */
package cl.cgs.rmes.ide.chartThemes.chart;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.WrapLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.plot.Plot;

public class LegendManagerPanel extends JPanel {

	private final MesChart mesChart;

	private JPanel panelLegend;
	private JComboBox comboCols;
	private JPanel jPanel2;
	private JLabel labelCols;
	private JPanel panelScroll;
	private JScrollPane scroll;



	public LegendManagerPanel(JPanel parentPanel, MesChart mesChart) {
		this.mesChart = mesChart;

		initComponents();
		initI18NResources();
		// The column selector is hidden because updateLegend lays items out by wrapping and never
		// reads a column count.
		comboCols.setVisible( false );
		labelCols.setVisible( false );


		// updateLegend is final, so this call from the constructor cannot run a subclass override
		// before the subclass is set up.
		updateLegend();



	}

	/**
	 * Refresca los recursos internacionalizados.
	 */
	private void initI18NResources() {
		labelCols.setText(Keys.get("Columnas"));
	}


	public final void updateLegend() {
		// Removes the previous items so that repeated calls do not add duplicate entries.
		this.panelScroll.removeAll();
		// Replaces the single-row BoxLayout set in initComponents. WrapLayout moves items onto new
		// lines when the viewport is too narrow.
		this.panelScroll.setLayout(new WrapLayout(FlowLayout.LEFT));

		final JFreeChart chart = mesChart.getChart();
		final Plot plot = chart.getPlot();
		final Iterator iterator = plot.getLegendItems().iterator();
		while (iterator.hasNext()) {
			final LegendItem item = (LegendItem) iterator.next();
			JPanel panelItem = new JPanel( new FlowLayout(FlowLayout.LEFT) );
			panelItem.setBackground(Color.WHITE);

			Icon icon = new LegendIcon(20, item);
			JLabel labelicono = new JLabel(icon, SwingConstants.LEFT);

			JLabel labelTexto = new JLabel( item.getLabel(), SwingConstants.LEADING );
			labelTexto.setVerticalAlignment( SwingConstants.TOP);

			panelItem.add( labelicono );
			panelItem.add( labelTexto );
			this.panelScroll.add( panelItem );
		}
		this.panelScroll.setBackground( Color.WHITE );
		this.panelScroll.validate();
		this.panelScroll.updateUI();

	}

	/**
	 * @return the panelScroll
	 */
	public JPanel getLegendPanel() {
		// Returns the live container itself, so later updateLegend calls change the panel the
		// caller already holds.
		return panelScroll;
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

		this.setBorder( BorderFactory.createTitledBorder( Keys.get("Leyenda") ) );
		this.setLayout( new BorderLayout() );

		panelScroll.setBackground(new java.awt.Color(255, 255, 255));
		panelScroll.setName("buscar"); // NOI18N
		// Only takes effect until the first updateLegend call, which switches the layout to
		// WrapLayout.
		panelScroll.setLayout( new BoxLayout( panelScroll, BoxLayout.LINE_AXIS ) );
		scroll.setViewportView(panelScroll);

		this.add(scroll, BorderLayout.CENTER);

		jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

		labelCols.setText("<Columnas>"); // NOI18N
		jPanel2.add(labelCols);

		// Placeholder items that are never replaced. This is harmless because the combo is hidden
		// and updateLegend ignores its value.
		comboCols.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		comboCols.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				comboColsActionPerformed(evt);
			}
		});
		jPanel2.add(comboCols);

		this.add(jPanel2, BorderLayout.SOUTH);

	}// </editor-fold>//GEN-END:initComponents

	private void comboColsActionPerformed(ActionEvent evt) {// GEN-FIRST:event_comboColsActionPerformed
		// Triggers a full rebuild, which gives the same result whichever item is selected.
		this.updateLegend();// GEN-LAST:event_comboColsActionPerformed
	}
}
