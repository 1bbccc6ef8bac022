/*
 * Shows the probabilistic tree in a Swing window, with the reliability chart of the clicked node
 * on the right. Charts for every node are built once, before the window opens, during a post-order
 * walk and cached in pssToChart. The click handler looks up the selected node's cached panel and
 * swaps it into the right panel. The workspace is loaded and restored before its chain is read and
 * the calculator is built.
 */
package cl.cgs.rmes.probabilisticCore.test;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCore.propagationRf.IMesNodeVisitor;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYSeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererI;
import cl.cgs.rmes.main.storage.RMESOpenFileException;
import cl.cgs.rmes.main.storage.StorageOdb;
import cl.cgs.rmes.probabilistic.PCalculator;
import cl.cgs.rmes.probabilistic.PSubsystem;
import cl.cgs.rmes.probabilistic.PTreeCellRenderer;
import cl.cgs.rmes.probabilistic.ProbabilisticException;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class NewProbTest extends JFrame {

	private String path = "C:\\Users\\user\\Desktop\\ProbTest05\\test_sin_datos.rmes";
	/**
	 * Maps each tree node to its prebuilt chart panel; the click handler looks panels up with the
	 * node objects taken from the tree's selection path.
	 */
	private Map<PSubsystem,MesChartPanel> pssToChart;
	private JPanel right;
	 
	/**
	 * All loading and chart building happens here, so opening or calculation errors reach the
	 * caller before the window is shown.
	 */
	public NewProbTest() throws RMESOpenFileException, ProbabilisticException {
		super("Nuevo Reporte Probabilistico");
		initValues();
	}
	
	private void initValues() throws RMESOpenFileException, ProbabilisticException {
		pssToChart = new HashMap<PSubsystem,MesChartPanel>();
		
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		Container contentPane = getContentPane();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.X_AXIS));
		File file = new File (path);
		Workspace ws = StorageOdb.getInstance().createWorkspace(file);
		ws.restore();
		Chain chain = ws.getChain();
		PCalculator pc = new PCalculator (chain);
		PSubsystem pssRoot = pc.getRoot();
		// Every node, equipment or configuration, gets a chart, so any node a user can click
		// already has an entry in the map.
		pssRoot.postOrden(new IMesNodeVisitor<PSubsystem>() {
			@Override
			public void visit(PSubsystem pss)	{
				MesXYChart chart = generateReliabilityChart(pss);
				// getMe is needed because inside the anonymous visitor this refers to the visitor,
				// not the frame.
				MesChartPanel panel = new MesChartPanel(getMe(), chart);
				pssToChart.put(pss, panel);
			}
		});
		JTree tree = new JTree(pssRoot);
		tree.setCellRenderer(new PTreeCellRenderer());
		// The listener reads right, which is assigned later in this method; clicks can only arrive
		// after the frame is shown, so by then it is set.
		tree.addMouseListener(new MouseAdapter()	{
			
			@Override
			public void mouseClicked(MouseEvent e) {
				TreePath selection = tree.getSelectionPath();
				if (selection == null) {
					return;
				}
				PSubsystem ss = (PSubsystem)selection.getLastPathComponent();
				// The old chart is removed before the new one is added, so the right panel shows
				// one chart at a time; updateUI repaints it.
				right.removeAll();
				right.add(pssToChart.get(ss)); 	
				right.updateUI();
			}
		}); 
		right = new JPanel();
		right.setLayout(new BoxLayout(right, BoxLayout.X_AXIS));
		contentPane.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), right));
	}
	
	public JFrame getMe() {
		return this;
	}
	
	/**
	 * Centering relative to null places the 800x600 window in the middle of the screen.
	 */
	public void showMe() {
		setSize(800, 600);
		setLocationRelativeTo(null);
		setVisible(true);
	}
	
	/**
	 * Builds a chart with a percentage range axis for R(t), an hours domain label and one dataset
	 * drawn with a line-and-shape renderer.
	 */
	private MesXYChart generateReliabilityChart(PSubsystem pss)	{
		String title = getTitle(pss);
		MesXYChart mesChart = new MesXYChart();
		mesChart.setTitle(title);
		mesChart.setDomainTitle("t [" +  Utilities.getString("horas") + "]");
		MesNumberAxis axis = MesAxisFactory.createPorcentualAxis();
		mesChart.addRangeAxis(axis, "R(t) [%]");
		MesXYDataset dataset = getReliabilityDataset(pss);
		MesXYRendererI renderer = MesXYRendererFactory.createDefaultLineAndShapeRenderer();
		mesChart.addDataset(axis, dataset, renderer);
		return mesChart;
	}
	
	/**
	 * The title prefix is a localized string chosen by whether the node is equipment or a
	 * configuration, followed by the node name.
	 */
	private String getTitle(PSubsystem ss)	{
		if(ss.isEquipment()) {
			return Utilities.getString("Confiabilidad_equipo_") +  ss.getName();
		} else {
			return Utilities.getString("Confiabilidad_configuracion_") + ss.getName();
		}
	}
	
	public MesXYDataset getReliabilityDataset(PSubsystem ss)	{
		MesXYDataset dataset = new MesXYDataset("Confiabilidad");
		MesXYSeries serie = getReliabilitySerie(ss);
		dataset.addSeries(serie); 
		return dataset;
	}
	
	/**
	 * Takes 50 samples from 0 up to but not including tf, e.g. tf=1000 gives delta 20 and x from 0
	 * to 980.
	 */
	public MesXYSeries getReliabilitySerie(PSubsystem pss) {
		MesXYSeries serie = new MesXYSeries(pss.getName()); //aqui se nombre de la serie que se une con el nombre de la leyenda
		int steps = 50;
		double t_limit = pss.getTf();
		double delta = t_limit / steps;
		// When tf is NaN the step falls back to 0.01, so the samples cover 0 to 0.49.
		if(Double.isNaN(delta)) {
			delta = 0.01;
		}
		for(int i = 0 ;i < steps ; i++ ) {
			double x= delta*i;
			double y = pss.getReliability(x);
			serie.add(x, y);
		}
		return serie;
	}
	
	public static void main(String[] args)	{
		// The frame is built on the event dispatch thread, and the look and feel is loaded first
		// so the new components use it.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				try	{
					Utilities.loadLookAndFeel();
					NewProbTest test = new NewProbTest();
					test.showMe();
				}	catch(Exception e)	{
					e.printStackTrace();
				}
			}
		});
	}
}
