/*
 * Shows a modal dialog that lists, in a vertical scrolling column, one DatasetPanel for each chart
 * dataset that reports showInSeriesManager. The second constructor builds the same dialog and also
 * calls updateLegendManager on the given chart panel once the dialog has closed.
 */
package cl.cgs.rmes.ide.chartThemes.chart;

import cl.cgs.rmes.ide.chartThemes.dataset.MesDatasetI;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

@SuppressWarnings("serial")
public class SeriesManagerDialog extends JDialog {
    private JButton buttonClose;
    private JPanel panelButtons;
    private JPanel panelCenter;
    private JPanel panelScroll;
    private JScrollPane scrollCenter;
    
    public SeriesManagerDialog(Window parent, MesChart mesChart, JCheckBox checkSeriesManager) {
    	// initComponents creates panelScroll before the loop fills it, and initI18NResources then
    	// sets the window icon and button text.
    	super(parent, Utilities.getString("Series_Manager"), ModalityType.APPLICATION_MODAL);
		initComponents();
		initI18NResources();
    	// Datasets are taken in the chart's list order, so their panels stack from top to bottom
    	// in that order.
    	for(MesDatasetI dataset:mesChart.getDatasetList()){
    		if (dataset.showInSeriesManager()){
    			DatasetPanel panel = new DatasetPanel(mesChart, dataset);
    			panelScroll.add(panel);
    		}
    	}
		// This size is set after pack and replaces the packed size; a null reference centres the
		// dialog on the screen.
		setSize(530,300);
		setLocationRelativeTo(null);
    }
    
    /**
     * Cambia el color de las primeras tres series para los dataset cuya primera serie se llama MP, MC o MPO.
     * @param dataset
     */
    @Deprecated
    private void setMixMantColors(MesDatasetI dataset){
    		// Only datasets whose first series is named MP, MC or MPO qualify. n caps the scan at
    		// three series, so with five series only the first three are checked, and each one
    		// named MP, MC or MPO gets its fixed color.
    		if (dataset.getSeries().size()>0 &&
    			(dataset.getSeries().get(0).getName().equals(Keys.MP) || 
    			 dataset.getSeries().get(0).getName().equals(Keys.MC) || 
    			 dataset.getSeries().get(0).getName().equals(Keys.MPO))){
    			int n = (dataset.getSeriesCount() >=3)?3:dataset.getSeriesCount();
    			for (int i=0;i<n;i++){
    				if (dataset.getSeries().get(i).getName().equals(Keys.MP)){
    					dataset.getSeries().get(i).setColor(new Color(0, 151, 3));	
    				}
    				if (dataset.getSeries().get(i).getName().equals(Keys.MC)){
    					dataset.getSeries().get(i).setColor(new Color(27, 87, 183));
    				}
    				if (dataset.getSeries().get(i).getName().equals(Keys.MPO)){
    					dataset.getSeries().get(i).setColor(new Color(201, 16, 0 ));
    				}
    			}
    		}
    }
 
    SeriesManagerDialog(Window parentDialog, MesChart mesChart, JCheckBox checkShowSeries, final MesChartPanel mesCharPanel) {
    	this(parentDialog, mesChart, checkShowSeries);
    	// windowClosed fires after dispose, which both the close button and the window frame
    	// trigger here, so the chart panel refreshes its legend once the dialog is closed.
    	this.addWindowListener(new WindowAdapter() {
			
			@Override
			public void windowClosed(WindowEvent e) {
				mesCharPanel.updateLegendManager();
			}
		});
    }

	private void initI18NResources() {
		this.setIconImage((new ImageIcon(getClass().getResource("/icons/16x16/mes.png"))).getImage());
		buttonClose.setText(Utilities.getString("Cerrar"));
	}
    
    private void initComponents() {

        panelCenter = new JPanel();
        scrollCenter = new JScrollPane();
        panelScroll = new JPanel();
        panelButtons = new JPanel();
        buttonClose = new JButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // The vertical box layout stacks the scrolling centre above the button row.
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.LINE_AXIS));

        scrollCenter.setPreferredSize(null);
        // Dataset panels stack vertically inside the scroll pane.
        panelScroll.setLayout(new BoxLayout(panelScroll, BoxLayout.Y_AXIS));
        scrollCenter.setViewportView(panelScroll);

        panelCenter.add(scrollCenter);

        getContentPane().add(panelCenter);

        // The 30-pixel maximum height stops the box layout from stretching the button row, so
        // extra height goes to the scrolling centre.
        panelButtons.setMaximumSize(new Dimension(32767, 30));
        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // This placeholder text is replaced by initI18NResources.
        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons);
        pack();
    } 
        
    private void buttonCloseActionPerformed(ActionEvent evt) {                                              
       dispose();
    }     
}
