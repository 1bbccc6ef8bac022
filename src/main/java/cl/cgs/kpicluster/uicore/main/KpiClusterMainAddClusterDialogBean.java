/*
 * Pairs one list of subsystems with the tick the add-cluster dialog shows and edits for it; each
 * bean starts unticked until the dialog or a user changes it.
 */
package cl.cgs.kpicluster.uicore.main;

import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;

public class KpiClusterMainAddClusterDialogBean {

    private boolean selected = false;
    private ListOfSubsystems los;

    public KpiClusterMainAddClusterDialogBean(ListOfSubsystems los) {
        this.los = los;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ListOfSubsystems getLos() {
        return los;
    }

    public void setLos(ListOfSubsystems los) {
        this.los = los;
    }

}
