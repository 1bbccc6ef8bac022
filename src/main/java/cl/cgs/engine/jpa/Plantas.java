/*
 * Maps rows of the plantas table to a JPA entity that is also an XML root element, with named JPQL
 * queries that filter on most single columns plus one combined lookup by nickname, name and graph
 * id. Required columns carry Bean Validation limits, and the eight-argument constructor fills
 * every required column together with the id. Three many-to-one links point at graph, chain and
 * plant-type rows, and an inverse one-to-many list holds the user-profile assignments that
 * reference this planta. Equality, hashing and toString use only the generated id.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "plantas")
@XmlRootElement
@NamedQueries({
    // Queries on idGrafo compare against the relation, so findByIdGrafo takes a Grafos instance.
    // findByNameGrafoNickname instead navigates to the graph's idGrafo and takes the plain key,
    // and all three of its parameters must be set.
    @NamedQuery(name = "Plantas.findAll", query = "SELECT p FROM Plantas p"),
    @NamedQuery(name = "Plantas.findByIdPlanta", query = "SELECT p FROM Plantas p WHERE p.idPlanta = :idPlanta"),
    @NamedQuery(name = "Plantas.findByNombrePlanta", query = "SELECT p FROM Plantas p WHERE p.nombrePlanta = :nombrePlanta"),
    @NamedQuery(name = "Plantas.findByNombreRmesFile", query = "SELECT p FROM Plantas p WHERE p.nombreRmesFile = :nombreRmesFile"),
    @NamedQuery(name = "Plantas.findByFechaCreada", query = "SELECT p FROM Plantas p WHERE p.fechaCreada = :fechaCreada"),
    @NamedQuery(name = "Plantas.findByFechaModificada", query = "SELECT p FROM Plantas p WHERE p.fechaModificada = :fechaModificada"),
    @NamedQuery(name = "Plantas.findByNickname", query = "SELECT p FROM Plantas p WHERE p.nickname = :nickname"),
    @NamedQuery(name = "Plantas.findByIdGrafo", query = "SELECT p FROM Plantas p WHERE p.idGrafo = :idGrafo"),
    @NamedQuery(name = "Plantas.findByNameGrafoNickname", query = "SELECT p FROM Plantas p WHERE p.nickname = :nickname AND p.nombrePlanta = :nombrePlanta AND p.idGrafo.idGrafo = :idGrafo"),
    @NamedQuery(name = "Plantas.findByEliminado", query = "SELECT p FROM Plantas p WHERE p.eliminado = :eliminado"),
    @NamedQuery(name = "Plantas.findByMarkerLevel", query = "SELECT p FROM Plantas p WHERE p.markerLevel = :markerLevel"),
    @NamedQuery(name = "Plantas.findByIdGeo", query = "SELECT p FROM Plantas p WHERE p.idGeo = :idGeo")})
public class Plantas implements Serializable {
    private static final long serialVersionUID = 1L;
    // This is null until the entity is persisted, because the IDENTITY strategy leaves assignment
    // to the database on insert, so a new planta built with the long constructor may pass null
    // here.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_planta")
    private Integer idPlanta;
    // Validation requires a non-null name of 1 to 100 characters, so an empty string is rejected
    // as well as null.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 100)
    @Column(name = "nombre_planta")
    private String nombrePlanta;
    // The same rule as for the name applies, with a limit of 50 characters.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 50)
    @Column(name = "nombre_rmes_file")
    private String nombreRmesFile;
    // TIMESTAMP keeps both the date and the time. The setter stores the caller's Date object, so
    // later changes to that object change this field too.
    @Basic(optional = false)
    @NotNull
    @Column(name = "fecha_creada")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCreada;
    @Basic(optional = false)
    @NotNull
    @Column(name = "fecha_modificada")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaModificada;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 100)
    @Column(name = "nickname")
    private String nickname;
    // Wrapper Booleans here and below map nullable columns, so each flag can be true, false or
    // null, and callers must handle null before unboxing.
    @Column(name = "eliminado")
    private Boolean eliminado;
    @Column(name = "automatico")
    private Boolean automatico;
    @Column(name = "automatic_validation")
    private Boolean automaticValidation;
    @Column(name = "need_cluster")
    private Boolean needCluster;
    @Column(name = "ultimo_dia")
    private Integer ultimoDia;
    @Column(name = "dia_corte")
    private Integer diaCorte;
    // Validation caps the report hour text at 8 characters; null is allowed.
    @Size(max = 8)
    @Column(name = "hora_reporte")
    private String horaReporte;
    // A primitive int can never be null, so @NotNull always passes and an unset value is stored as
    // 0; the same holds for idGeo.
    @Basic(optional = false)
    @NotNull
    @Column(name = "marker_level")
    private int markerLevel;
    @Basic(optional = false)
    @NotNull
    @Column(name = "id_geo")
    private int idGeo;
    // None of these many-to-one links declares a cascade, so saving or deleting a planta does not
    // save or delete the referenced graph, chain or type rows.
    @JoinColumn(name = "id_grafo", referencedColumnName = "id_grafo")
    @ManyToOne
    private Grafos idGrafo;
    @JoinColumn(name = "id_chain", referencedColumnName = "id_chain")
    @ManyToOne
    private Chains idChain;
    // The join column id_tipo_planta references the id_plants_type column on the type table,
    // unlike the other two links, whose column names match.
    @JoinColumn(name = "id_tipo_planta", referencedColumnName = "id_plants_type")
    @ManyToOne
    private PlantsType idTipoPlanta;
    // Inverse side: UsuariosPerfilesPlantas owns the foreign key through its idPlanta field, so
    // changes to this list alone are not written to the database, and the getter keeps the list
    // out of XML output.
    @OneToMany(mappedBy = "idPlanta")
    private List<UsuariosPerfilesPlantas> usuariosPerfilesPlantasList;

    public Plantas() {
    }

    public Plantas(Integer idPlanta) {
        this.idPlanta = idPlanta;
    }

    // Sets every non-optional column, while the optional flags, the day fields, the report hour
    // and the relations stay null.
    public Plantas(Integer idPlanta, String nombrePlanta, String nombreRmesFile, Date fechaCreada, Date fechaModificada, String nickname, int markerLevel, int idGeo) {
        this.idPlanta = idPlanta;
        this.nombrePlanta = nombrePlanta;
        this.nombreRmesFile = nombreRmesFile;
        this.fechaCreada = fechaCreada;
        this.fechaModificada = fechaModificada;
        this.nickname = nickname;
        this.markerLevel = markerLevel;
        this.idGeo = idGeo;
    }

    public Integer getIdPlanta() {
        return idPlanta;
    }

    public void setIdPlanta(Integer idPlanta) {
        this.idPlanta = idPlanta;
    }

    public String getNombrePlanta() {
        return nombrePlanta;
    }

    public void setNombrePlanta(String nombrePlanta) {
        this.nombrePlanta = nombrePlanta;
    }

    public String getNombreRmesFile() {
        return nombreRmesFile;
    }

    public void setNombreRmesFile(String nombreRmesFile) {
        this.nombreRmesFile = nombreRmesFile;
    }

    public Date getFechaCreada() {
        return fechaCreada;
    }

    public void setFechaCreada(Date fechaCreada) {
        this.fechaCreada = fechaCreada;
    }

    public Date getFechaModificada() {
        return fechaModificada;
    }

    public void setFechaModificada(Date fechaModificada) {
        this.fechaModificada = fechaModificada;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Boolean getEliminado() {
        return eliminado;
    }

    public void setEliminado(Boolean eliminado) {
        this.eliminado = eliminado;
    }

    public Boolean getAutomatico() {
        return automatico;
    }

    public void setAutomatico(Boolean automatico) {
        this.automatico = automatico;
    }

    public Boolean getAutomaticValidation() {
        return automaticValidation;
    }

    public void setAutomaticValidation(Boolean automaticValidation) {
        this.automaticValidation = automaticValidation;
    }

    public Boolean getNeedCluster() {
        return needCluster;
    }

    public void setNeedCluster(Boolean needCluster) {
        this.needCluster = needCluster;
    }

    public Integer getUltimoDia() {
        return ultimoDia;
    }

    public void setUltimoDia(Integer ultimoDia) {
        this.ultimoDia = ultimoDia;
    }

    public Integer getDiaCorte() {
        return diaCorte;
    }

    public void setDiaCorte(Integer diaCorte) {
        this.diaCorte = diaCorte;
    }

    public String getHoraReporte() {
        return horaReporte;
    }

    public void setHoraReporte(String horaReporte) {
        this.horaReporte = horaReporte;
    }

    public int getMarkerLevel() {
        return markerLevel;
    }

    public void setMarkerLevel(int markerLevel) {
        this.markerLevel = markerLevel;
    }

    public int getIdGeo() {
        return idGeo;
    }

    public void setIdGeo(int idGeo) {
        this.idGeo = idGeo;
    }

    public Grafos getIdGrafo() {
        return idGrafo;
    }

    public void setIdGrafo(Grafos idGrafo) {
        this.idGrafo = idGrafo;
    }

    public Chains getIdChain() {
        return idChain;
    }

    public void setIdChain(Chains idChain) {
        this.idChain = idChain;
    }

    public PlantsType getIdTipoPlanta() {
        return idTipoPlanta;
    }

    public void setIdTipoPlanta(PlantsType idTipoPlanta) {
        this.idTipoPlanta = idTipoPlanta;
    }

    @XmlTransient
    public List<UsuariosPerfilesPlantas> getUsuariosPerfilesPlantasList() {
        return usuariosPerfilesPlantasList;
    }

    public void setUsuariosPerfilesPlantasList(List<UsuariosPerfilesPlantas> usuariosPerfilesPlantasList) {
        this.usuariosPerfilesPlantasList = usuariosPerfilesPlantasList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the id's hash, or 0 for a null id, which keeps it consistent with equals,
        // since equals compares only idPlanta.
        hash += (idPlanta != null ? idPlanta.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Plantas)) {
            return false;
        }
        Plantas other = (Plantas) object;
        if ((this.idPlanta == null && other.idPlanta != null) || (this.idPlanta != null && !this.idPlanta.equals(other.idPlanta))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the fully qualified class name and the id; for example, a planta with id 7 gives
        // cl.cgs.engine.jpa.Plantas[ idPlanta=7 ].
        return "cl.cgs.engine.jpa.Plantas[ idPlanta=" + idPlanta + " ]";
    }
    
}
