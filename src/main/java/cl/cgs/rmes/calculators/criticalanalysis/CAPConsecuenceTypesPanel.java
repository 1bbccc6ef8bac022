package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.calculators.criticalanalysis.context.CAPContextConsecuence;
import cl.cgs.rmes.utilities.components.critical.CriticalOptionsTypesPanel;

import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Seleccion de los tipos de tiempo que cuentan como inoperatividad real en el calculo de
 * consecuencia; parte de los tipos operativos guardados en las opciones del contexto.
 */
public class CAPConsecuenceTypesPanel extends JPanel {

    private final CriticalOptionsTypesPanel panelTypes;

    public CAPConsecuenceTypesPanel(CAPContextConsecuence context) {
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        // The inner panel gets every possible time type from the context options, plus the
        // operative types as its second argument.
        panelTypes = new CriticalOptionsTypesPanel(context.getOptions().getPossibleTimeTypes(),
                context.getOptions().getOperativeTypes());
        panelTypes.setScrollOriginalBorder();
        add(panelTypes);
    }

    /**
     * Returns the inner types panel's selection as it stands; this class keeps no selection of its
     * own.
     */
    public Set<String> getSelectedTypes() {
        return panelTypes.getSelectedTypes();
    }
}
