/*
 * Maps one row of the subsystems table to a JPA entity that JAXB can also marshal as XML. The
 * scalar columns hold names, Double measures, integer positions and flags, each reached through a
 * plain getter and setter with no checks beyond the @Size limits. Two many-to-one links point to a
 * Chains and a SubsystemsType. Seven one-to-many lists hold the machine, equipment and indicator
 * rows whose own idSubsystem field refers back here. The named queries look rows up by single
 * columns, by chain, and by nickname within a chain, and equality, hashing and the string form
 * rest on idSubsystem alone.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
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
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "subsystems")
@XmlRootElement
@NamedQueries({
    // Every query binds the parameter named after the colon. Mapping annotations sit on fields, so
    // JPQL names such as s.idChain are field names. In findByNickAndChain and findByChain, idChain
    // is a Chains reference, so the bound value must be a Chains entity, not an integer key.
    @NamedQuery(name = "Subsystems.findAll", query = "SELECT s FROM Subsystems s"),
    @NamedQuery(name = "Subsystems.findByIdSubsystem", query = "SELECT s FROM Subsystems s WHERE s.idSubsystem = :idSubsystem"),
    @NamedQuery(name = "Subsystems.findByNickAndChain", query = "SELECT s FROM Subsystems s WHERE s.nickname = :nickname AND s.idChain = :idChain"),
    @NamedQuery(name = "Subsystems.findByChain", query = "SELECT s FROM Subsystems s WHERE s.idChain = :idChain"),
    @NamedQuery(name = "Subsystems.findByParentSubsystem", query = "SELECT s FROM Subsystems s WHERE s.parentSubsystem = :parentSubsystem"),
    @NamedQuery(name = "Subsystems.findByName", query = "SELECT s FROM Subsystems s WHERE s.name = :name"),
    @NamedQuery(name = "Subsystems.findByNickname", query = "SELECT s FROM Subsystems s WHERE s.nickname = :nickname"),
    @NamedQuery(name = "Subsystems.findByMtbf", query = "SELECT s FROM Subsystems s WHERE s.mtbf = :mtbf"),
    @NamedQuery(name = "Subsystems.findByMaintainability", query = "SELECT s FROM Subsystems s WHERE s.maintainability = :maintainability"),
    @NamedQuery(name = "Subsystems.findByMtti", query = "SELECT s FROM Subsystems s WHERE s.mtti = :mtti"),
    @NamedQuery(name = "Subsystems.findByOptime", query = "SELECT s FROM Subsystems s WHERE s.optime = :optime"),
    @NamedQuery(name = "Subsystems.findByReliability", query = "SELECT s FROM Subsystems s WHERE s.reliability = :reliability"),
    @NamedQuery(name = "Subsystems.findByAvailability", query = "SELECT s FROM Subsystems s WHERE s.availability = :availability"),
    @NamedQuery(name = "Subsystems.findByLft", query = "SELECT s FROM Subsystems s WHERE s.lft = :lft"),
    @NamedQuery(name = "Subsystems.findByRgt", query = "SELECT s FROM Subsystems s WHERE s.rgt = :rgt"),
    @NamedQuery(name = "Subsystems.findByDeleted", query = "SELECT s FROM Subsystems s WHERE s.deleted = :deleted"),
    @NamedQuery(name = "Subsystems.findByMintowork", query = "SELECT s FROM Subsystems s WHERE s.mintowork = :mintowork"),
    @NamedQuery(name = "Subsystems.findByIsleaf", query = "SELECT s FROM Subsystems s WHERE s.isleaf = :isleaf")})
public class Subsystems implements Serializable {
    private static final long serialVersionUID = 1L;
    // With IDENTITY the database assigns the key on insert, so this stays null on a new instance
    // until it is persisted and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_subsystem")
    private Integer idSubsystem;
    // A plain Integer, not a relation, so JPA neither loads the parent nor checks that the number
    // matches an existing row; findByParentSubsystem compares numbers only.
    @Column(name = "parent_subsystem")
    private Integer parentSubsystem;
    // Bean Validation rejects a name or nickname longer than 100 characters, while null passes
    // @Size.
    @Size(max = 100)
    @Column(name = "name")
    private String name;
    @Size(max = 100)
    @Column(name = "nickname")
    private String nickname;
    // The measures are Double wrappers so a column can be NULL; unboxing a null getter result into
    // a double throws NullPointerException.
    @Column(name = "mtbf")
    private Double mtbf;
    @Column(name = "maintainability")
    private Double maintainability;
    @Column(name = "mtti")
    private Double mtti;
    @Column(name = "optime")
    private Double optime;
    @Column(name = "reliability")
    private Double reliability;
    @Column(name = "availability")
    private Double availability;
    // lft and rgt are ordinary integer columns; nothing in this class keeps them consistent with
    // each other or with parentSubsystem.
    @Column(name = "lft")
    private Integer lft;
    @Column(name = "rgt")
    private Integer rgt;
    @Column(name = "deleted")
    private Boolean deleted;
    @Column(name = "mintowork")
    private Integer mintowork;
    @Column(name = "isleaf")
    private Boolean isleaf;
    // mappedBy makes this the inverse side: the foreign key belongs to idSubsystem in each child
    // entity. Changing only this list writes nothing, so set the child's idSubsystem for the link
    // to be stored. The same holds for every list below.
    @OneToMany(mappedBy = "idSubsystem")
    private List<Fractionmachines> fractionmachinesList;
    @OneToMany(mappedBy = "idSubsystem")
    private List<Standbymachines> standbymachinesList;
    @OneToMany(mappedBy = "idSubsystem")
    private List<Redundantmachines> redundantmachinesList;
    @OneToMany(mappedBy = "idSubsystem")
    private List<Linearmachines> linearmachinesList;
    // Owning side of the chain link: the value set here is what JPA writes into id_chain.
    @JoinColumn(name = "id_chain", referencedColumnName = "id_chain")
    @ManyToOne
    private Chains idChain;
    // Owning side of the type link, whose inverse is SubsystemsType.subsystemsList; only this
    // field decides id_subsystem_type.
    @JoinColumn(name = "id_subsystem_type", referencedColumnName = "id_subsystem_type")
    @ManyToOne
    private SubsystemsType idSubsystemType;
    @OneToMany(mappedBy = "idSubsystem")
    private List<Parallelmachines> parallelmachinesList;
    @OneToMany(mappedBy = "idSubsystem")
    private List<Equipments> equipmentsList;
    @OneToMany(mappedBy = "idSubsystem")
    private List<Indicators> indicatorsList;

    // JPA and JAXB both need this no-argument constructor to build instances before filling
    // fields.
    public Subsystems() {
    }

    // Sets only the key and leaves every other field null; by equals below, the result equals any
    // Subsystems with the same id.
    public Subsystems(Integer idSubsystem) {
        this.idSubsystem = idSubsystem;
    }

    public Integer getIdSubsystem() {
        return idSubsystem;
    }

    public void setIdSubsystem(Integer idSubsystem) {
        this.idSubsystem = idSubsystem;
    }

    public Integer getParentSubsystem() {
        return parentSubsystem;
    }

    public void setParentSubsystem(Integer parentSubsystem) {
        this.parentSubsystem = parentSubsystem;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Double getMtbf() {
        return mtbf;
    }

    public void setMtbf(Double mtbf) {
        this.mtbf = mtbf;
    }

    public Double getMaintainability() {
        return maintainability;
    }

    public void setMaintainability(Double maintainability) {
        this.maintainability = maintainability;
    }

    public Double getMtti() {
        return mtti;
    }

    public void setMtti(Double mtti) {
        this.mtti = mtti;
    }

    public Double getOptime() {
        return optime;
    }

    public void setOptime(Double optime) {
        this.optime = optime;
    }

    public Double getReliability() {
        return reliability;
    }

    public void setReliability(Double reliability) {
        this.reliability = reliability;
    }

    public Double getAvailability() {
        return availability;
    }

    public void setAvailability(Double availability) {
        this.availability = availability;
    }

    public Integer getLft() {
        return lft;
    }

    public void setLft(Integer lft) {
        this.lft = lft;
    }

    public Integer getRgt() {
        return rgt;
    }

    public void setRgt(Integer rgt) {
        this.rgt = rgt;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Integer getMintowork() {
        return mintowork;
    }

    public void setMintowork(Integer mintowork) {
        this.mintowork = mintowork;
    }

    public Boolean getIsleaf() {
        return isleaf;
    }

    public void setIsleaf(Boolean isleaf) {
        this.isleaf = isleaf;
    }

    // @XmlTransient makes JAXB leave this list out of the XML, as it does for every child list
    // getter here.
    @XmlTransient
    public List<Fractionmachines> getFractionmachinesList() {
        return fractionmachinesList;
    }

    public void setFractionmachinesList(List<Fractionmachines> fractionmachinesList) {
        this.fractionmachinesList = fractionmachinesList;
    }

    @XmlTransient
    public List<Standbymachines> getStandbymachinesList() {
        return standbymachinesList;
    }

    public void setStandbymachinesList(List<Standbymachines> standbymachinesList) {
        this.standbymachinesList = standbymachinesList;
    }

    @XmlTransient
    public List<Redundantmachines> getRedundantmachinesList() {
        return redundantmachinesList;
    }

    public void setRedundantmachinesList(List<Redundantmachines> redundantmachinesList) {
        this.redundantmachinesList = redundantmachinesList;
    }

    @XmlTransient
    public List<Linearmachines> getLinearmachinesList() {
        return linearmachinesList;
    }

    public void setLinearmachinesList(List<Linearmachines> linearmachinesList) {
        this.linearmachinesList = linearmachinesList;
    }

    // Despite the name, this returns the whole Chains entity; the getter has no @XmlTransient, so
    // the chain is marshalled with the subsystem.
    public Chains getIdChain() {
        return idChain;
    }

    public void setIdChain(Chains idChain) {
        this.idChain = idChain;
    }

    // Also marshalled. SubsystemsType hides its own subsystem list, so the XML does not loop back
    // here.
    public SubsystemsType getIdSubsystemType() {
        return idSubsystemType;
    }

    public void setIdSubsystemType(SubsystemsType idSubsystemType) {
        this.idSubsystemType = idSubsystemType;
    }

    @XmlTransient
    public List<Parallelmachines> getParallelmachinesList() {
        return parallelmachinesList;
    }

    public void setParallelmachinesList(List<Parallelmachines> parallelmachinesList) {
        this.parallelmachinesList = parallelmachinesList;
    }

    @XmlTransient
    public List<Equipments> getEquipmentsList() {
        return equipmentsList;
    }

    public void setEquipmentsList(List<Equipments> equipmentsList) {
        this.equipmentsList = equipmentsList;
    }

    @XmlTransient
    public List<Indicators> getIndicatorsList() {
        return indicatorsList;
    }

    public void setIndicatorsList(List<Indicators> indicatorsList) {
        this.indicatorsList = indicatorsList;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode is the value itself, so id 7 hashes to 7 and a null id to 0. The hash
        // of a new instance therefore changes from 0 to its id when the insert assigns one.
        int hash = 0;
        hash += (idSubsystem != null ? idSubsystem.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Subsystems)) {
            return false;
        }
        Subsystems other = (Subsystems) object;
        if ((this.idSubsystem == null && other.idSubsystem != null) || (this.idSubsystem != null && !this.idSubsystem.equals(other.idSubsystem))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the fully qualified class name and the id, so an unsaved instance prints
        // idSubsystem=null.
        return "cl.cgs.engine.jpa.Subsystems[ idSubsystem=" + idSubsystem + " ]";
    }
    
}
