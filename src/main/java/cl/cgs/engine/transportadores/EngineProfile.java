package cl.cgs.engine.transportadores;

import java.io.Serializable;

/**
 * Perfil de un usuario sobre un nodo de la estructura empresarial. Un perfil vacío (sin id)
 * significa que el usuario no tiene perfil asociado en ese nodo.
 */
public class EngineProfile implements Serializable {

    /**
     * Both ends must carry this same value, or reading the serialized object fails.
     */
    private static final long serialVersionUID = 1L;
    // Id del perfil
    private Integer idProfile;
    // Nombre del perfil
    private String profileName;

    /**
     * Leaves idProfile null, which is the empty profile described above.
     */
    public EngineProfile() {
    }

    public EngineProfile(Integer idProfile, String profileName) {
        this.idProfile = idProfile;
        this.profileName = profileName;
    }

    /**
     * Null here means the user has no profile on the node.
     */
    public Integer getIdProfile() {
        return idProfile;
    }
}
