package cl.cgs.rmes.utilities.chart.ui;

import cl.cgs.rmes.exported.ExportableTableCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.interfaces.IUIChartData;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;

/**
 * Shows the cards of one chart data ({@link IUIChartData}): one {@link UISplitPanel} per card
 * (chart and its tables), chosen with a combo. When the panel is in a {@link UIChartDialog} and
 * "all panels" is checked, choosing a card changes it in every panel of the dialog.
 */
public class UIChartPanel extends JPanel {

    private final Window parent;
    private final IUIChartData data;
    private final UIChartSplitterData splitterData;
    private final List<UISplitPanel> splitPanels = new ArrayList<UISplitPanel>();
    private final CardLayout cardLayout = new CardLayout();
    private final JPanel panelCards = new JPanel(cardLayout);
    private final JComboBox<String> comboCards = new JComboBox<String>();
    private final JCheckBox checkAllPanels = new JCheckBox(Keys.get("Todos_los_graficos"));
    private int selectedCard;
    /** true while a card is changed from outside, so the change is not sent back */
    private boolean updating = false;

    public UIChartPanel(Window parent, IUIChartData data, boolean useCheckAll, UIChartSplitterData splitterData) {
        this.parent = parent;
        this.data = data;
        this.splitterData = splitterData;
        setLayout(new BorderLayout());

        // Card i is named "card" + i and is combo item i, so the combo index is the card index.
        for (int i = 0; i < data.getCardsCount(); i++) {
            UISplitPanel splitPanel = new UISplitPanel(parent, i, data, splitterData);
            splitPanels.add(splitPanel);
            panelCards.add(splitPanel, cardName(i));
            comboCards.addItem(data.getCardsNameAt(i));
        }
        add(panelCards, BorderLayout.CENTER);

        JPanel panelTop = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelTop.add(new JLabel(Keys.Ver + ":"));
        panelTop.add(comboCards);
        checkAllPanels.setVisible(useCheckAll);
        panelTop.add(checkAllPanels);
        add(panelTop, BorderLayout.NORTH);

        // An out-of-range default falls back to the first card.
        int card = data.getDefaultSelectedCard();
        if (card < 0 || card >= data.getCardsCount()) {
            card = 0;
        }
        // The first card is shown before the combo listener is added, so this first choice is not
        // passed to other panels.
        showCard(card);

        comboCards.addActionListener(e -> {
            int index = comboCards.getSelectedIndex();
            if (updating || index < 0) {
                return;
            }
            showCard(index);
            // Both index and name are passed so panels with other card lists can match by name.
            if (checkAllPanels.isSelected() && UIChartPanel.this.parent instanceof UIChartDialog) {
                ((UIChartDialog) UIChartPanel.this.parent).updateChartPanelsCards(index, data.getCardsNameAt(index));
            }
        });
        checkAllPanels.addActionListener(e -> {
            if (!updating && UIChartPanel.this.parent instanceof UIChartDialog) {
                ((UIChartDialog) UIChartPanel.this.parent).updateCheckAll(checkAllPanels.isSelected());
            }
        });
    }

    private static String cardName(int index) {
        return "card" + index;
    }

    private void showCard(int index) {
        if (index < 0 || index >= splitPanels.size()) {
            return;
        }
        selectedCard = index;
        cardLayout.show(panelCards, cardName(index));
        // updating is raised around setSelectedIndex so the combo listener ignores this change and
        // does not pass it on to the dialog again.
        updating = true;
        comboCards.setSelectedIndex(index);
        updating = false;
        if (splitterData != null) {
            splitterData.setSelectedCard(index);
        }
    }

    /**
     * Shows the given card (called by the dialog for every panel); the name is that of the card
     */
    public void updateCard(int cardToShow, String cardName) {
        int index = cardToShow;
        // A card whose name matches takes precedence over the index; without a match the index is
        // used as given, and showCard ignores it if out of range.
        if (cardName != null) {
            for (int i = 0; i < data.getCardsCount(); i++) {
                if (cardName.equals(data.getCardsNameAt(i))) {
                    index = i;
                    break;
                }
            }
        }
        showCard(index);
    }

    public JCheckBox getCheckAllPanelsJCheckBox() {
        return checkAllPanels;
    }

    /**
     * Rows of the shown card: those of its first table or, without tables, the categories of its
     * chart
     */
    public int getRowCount() {
        List<JTable> tables = data.getTableListAt(selectedCard);
        if (tables != null && !tables.isEmpty()) {
            return tables.get(0).getRowCount();
        }
        MesChartPanel chartPanel = getSelectedChartPanel();
        if (chartPanel != null) {
            Plot plot = chartPanel.getChartPanel().getChart().getPlot();
            // In a CategoryPlot the categories are the dataset columns; other plot types give 0.
            if (plot instanceof CategoryPlot && ((CategoryPlot) plot).getDataset() != null) {
                return ((CategoryPlot) plot).getDataset().getColumnCount();
            }
        }
        return 0;
    }

    /**
     * Places the dividers of every card for a dialog of the given width: the chart takes two
     * thirds
     */
    public void updateDividerLocation(int width) {
        // Integer division: width 900 puts the divider at 600, and 1000 at 666.
        setDividerLocation(width * 2 / 3);
    }

    public void setDividerLocation(int location) {
        for (UISplitPanel splitPanel : splitPanels) {
            splitPanel.updateDividerLocation(location);
        }
    }

    public List<MesChartPanel> getMesChartPanelList() {
        List<MesChartPanel> list = new ArrayList<MesChartPanel>();
        for (UISplitPanel splitPanel : splitPanels) {
            list.add(splitPanel.getMesChartPanel());
        }
        return list;
    }

    /**
     * The chart panel of the shown card
     */
    public MesChartPanel getSelectedChartPanel() {
        // selectedCard starts at 0 and showCard only sets valid indexes, so the lookup stays in
        // range whenever there are cards.
        return splitPanels.isEmpty() ? null : splitPanels.get(selectedCard).getMesChartPanel();
    }

    /**
     * Report of the shown card: the chart image and its tables
     */
    public ExportableReport getExportableReport() {
        // Header, title, subtitle and period come from the data and are the same for every card.
        ExportableReport report = new ExportableReport(data.getReportHeader(), data.getReportTitle(),
                data.getReportSubtitle(), data.getReportFrom(), data.getReportTo());
        MesChartPanel chartPanel = getSelectedChartPanel();
        if (chartPanel != null) {
            ExportableImage image = chartPanel.getExportableImage();
            report.addExportableObject(image);
        }
        List<JTable> tables = data.getTableListAt(selectedCard);
        if (tables != null) {
            for (int i = 0; i < tables.size(); i++) {
                JTable table = tables.get(i);
                String name = data.getTableNameAt(selectedCard, i);
                // A table without a name is exported under an empty name.
                report.addExportableObject(ExportableTableCreator.create(name != null ? name : "", table.getModel(), table));
            }
        }
        return report;
    }
}
