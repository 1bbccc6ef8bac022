package cl.cgs.rmes.storage;

/**
 * Estado compartido entre el diálogo de proyectos y sus acciones: los proyectos seleccionados en
 * la tabla.
 */
public class StorageManagerDialogContext {

	/**
	 * Starts as an empty array, not null, so readers can test its length without a null check.
	 */
	private RmesProject[] selectedProjects = new RmesProject[0];

	public RmesProject[] getSelectedProjects() {
		return selectedProjects;
	}

	public void setSelectedProjects(RmesProject[] selectedProjects) {
		this.selectedProjects = selectedProjects;
	}
}
