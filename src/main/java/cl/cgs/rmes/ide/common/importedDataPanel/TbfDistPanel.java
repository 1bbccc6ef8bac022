/*
 * Builds a bar chart of the subsystem's imported time-between-failures classes, with a line of
 * expected counts per class drawn over the bars, and puts a message label underneath. The
 * constructor lays out the panels first and then calls updateChart, which reads the subsystem's
 * imported data and distribution each time it runs. createDatasets, createRenderers, getBarColor
 * and getTitle all read that same imported data, so one updateChart call shows one consistent
 * snapshot of it. Only equipment nodes get a chart; any other node type gets a centred "not
 * available" label instead.
 */
package cl.cgs.rmes.ide.common.importedDataPanel;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.distributions.DataClass;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

public class TbfDistPanel extends JPanel
{
  private Window parent;
  private JFreeChart chart;
  private Subsystem ss;

  private JLabel labelMsg;

  private JPanel panelChart;
  private JPanel panelMsg;

  public TbfDistPanel( Window parent, Subsystem ss )
  {
    this.parent = parent;
    this.ss = ss;

    // Must run before initValues, because updateChart adds to panelChart and writes to labelMsg,
    // and both are created here.
    initComponents();
    initValues();
  }

  private void initValues()
  {
    updateChart();
  }
  
  void updateChart()
  {
    // Clears the previous chart so that repeated calls replace the content instead of stacking
    // chart panels side by side in the BoxLayout.
    panelChart.removeAll();
    labelMsg.setText("");
    
    if( ss.getMesNodeType() == MesNodeType.EQUIPMENT )
    {
      IHistoricData id = ss.getImportedData();
      
      CategoryAxis domainAxis = new CategoryAxis( Keys.Tiempo_Medio_entre_Fallas+" [H]" );
      domainAxis.setCategoryLabelPositions( CategoryLabelPositions.UP_45 );

      ValueAxis rangeAxis = new NumberAxis( Keys.Frecuencia_Absoluta );

      CategoryDataset[] datasets = createDatasets();
      CategoryItemRenderer[] renderers = createRenderers();

      CategoryPlot plot = new CategoryPlot();
      plot.setDomainAxis( domainAxis );
      plot.setRangeAxis( rangeAxis );

      // Index 0 holds the frequency bars and index 1 holds the expected-count line; these pair
      // with the renderers at the same indices.
      plot.setDataset( 0, datasets[0] );
      plot.setDataset( 1, datasets[1] );

      plot.setRenderer( 0, renderers[0] );
      plot.setRenderer( 1, renderers[1] );

      // FORWARD draws dataset 0 first, so the line is painted on top of the bars.
      plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
      
      chart = new JFreeChart( plot );
      chart.setTitle( getTitle() );

      ChartPanel chartPanel = new ChartPanel( chart );

      JPopupMenu popupMenu = chartPanel.getPopupMenu();
      // Each colour action gets the renderer it recolours, so the bar action acts on renderers[0]
      // and the line action on renderers[1].
      popupMenu.add( new ColorSelectionAction("Color Barra", renderers[0], id) );
      popupMenu.add( new ColorSelectionAction("Color Linea", renderers[1], id) );
      
      panelChart.add( chartPanel );
      
      labelMsg.setText(id.getMessage());
    }
    else
    {
      JPanel panel = new JPanel();
      panel.setLayout(new FlowLayout(FlowLayout.CENTER));
      JLabel label = new JLabel(Keys.Grafico_no_disponible_para_configuraciones);
      panel.add(label);
      panelChart.add(panel);
      labelMsg.setText("");
    }
    
    // Refreshes the panel after its children have been swapped, so the new content shows without a
    // resize.
    panelChart.updateUI();
  }
  
  private CategoryDataset[] createDatasets()
  {
    IHistoricData hd = ss.getImportedData();

    DefaultCategoryDataset barDataset = new DefaultCategoryDataset();
    DefaultCategoryDataset lineDataset = new DefaultCategoryDataset();

    // Without imported data or a distribution, both datasets stay empty and the chart is drawn
    // with no categories.
    if(hd!=null)
    {
    	ARmesDistribution distribution = hd.getDistribution();
    	
      if(distribution!=null)
      {
      	List<DataClass> classes = distribution.getClasses();
        String loStr;
        String upStr;
        String key;
        /**Para cada clase de la distribucion**/
        if(classes!=null && !classes.isEmpty())
        {
        	for( DataClass dc : classes )
        	{
        		/**genero las llaves para el barDataset (Bar dataset) 
            	 * y lineDataset (Distribution dataset) **/
        		loStr = RmesNumberFormat.format(2, dc.getLowerLimit());
        		upStr = RmesNumberFormat.format(2, dc.getUpperLimit());
        		// Categories are keyed by their formatted limits; if two classes format to the
        		// same text, addValue overwrites the first class's values with the second's.
        		key = loStr+" - "+upStr;
        		/**Agrego a cada dataset*/
        		barDataset.addValue( dc.getFrecuency(), "TBF", key );
            // Expected count equals sample size times class probability; for example, size 50 and
            // probability 0.2 plot 10 on the same frequency axis as the bars.
            lineDataset.addValue( distribution.size()*distribution.getProbability( dc ), "P(TBF)", key );
        	}
        }
      }
    }

    return new CategoryDataset[]
    {
      barDataset,
      lineDataset
    };
  }

  private CategoryItemRenderer[] createRenderers()
  {
    BarRenderer barRenderer = new BarRenderer();
    barRenderer.setShadowVisible(false);
    barRenderer.setBarPainter( new MesBarPainter() );
    // Series 0 is the only series in each dataset ("TBF" for the bars, "P(TBF)" for the line), so
    // index 0 colours all of it.
    barRenderer.setSeriesPaint( 0, getBarColor() );

    LineAndShapeRenderer lineRenderer = new LineAndShapeRenderer();
    lineRenderer.setSeriesPaint( 0, getLineColor() );

    return new CategoryItemRenderer[]
    {
      barRenderer,
      lineRenderer
    };
  }

  private Color getBarColor()
  {
    // Falls back to the default colour when there is no data, no distribution, or the distribution
    // has no colour of its own.
    Color color = ARmesDistribution.DEFAULT_COLOR;

    IHistoricData id = ss.getImportedData();
    
    if( id!=null )
    {
      ARmesDistribution dist = id.getDistribution();
      
      if( dist!=null )
      {
        Color distColor = dist.getColor();
        color = distColor!=null ? distColor : color;
      }
    }
    
    return color;
  }

  private Color getLineColor()
  {
    Color color =  Color.BLACK;
    
    return color;
  }

  private String getTitle()
  {
    // Stays empty when there is no imported data or distribution, so the chart then has a blank
    // title.
    String title = "";

    IHistoricData importedData = ss.getImportedData();
    
    if( importedData!=null )
    {
      ARmesDistribution dist = importedData.getDistribution();
      
      if( dist!=null )
      {
        title = dist.toString();
      }
    }
    
    return title;
  }

  /**
   * Any text set here is replaced on the next updateChart call, which resets the label.
   */
  public void setMsg(String msg)
  {
    labelMsg.setText(msg);
  }
  
  private void initComponents()
  {
    panelChart = new JPanel();
    panelMsg = new JPanel();
    labelMsg = new JLabel();

    setLayout( new BorderLayout() );

    panelChart.setLayout( new BoxLayout( panelChart, BoxLayout.LINE_AXIS ) );
    add( panelChart, BorderLayout.CENTER );

    labelMsg.setText( "<msg>" );
    // Fixes the label height at 15 while allowing it to stretch wide.
    labelMsg.setMaximumSize( new java.awt.Dimension( 2500, 15 ) );
    labelMsg.setMinimumSize( new java.awt.Dimension( 10, 15 ) );

    panelMsg.add( labelMsg );

    add( panelMsg, BorderLayout.SOUTH );
  }

}
