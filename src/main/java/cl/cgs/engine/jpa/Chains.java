package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * JPA entity for table chains: the subsystem chain of a plant, owning its subsystems, tuples and reports.
 */
@Entity
@Table(name = "chains")
@XmlRootElement
@NamedQueries({
    // findByName and findByNickname match with '='. Both columns are nullable, and a null
    // parameter matches no rows, so a chain without a name cannot be found this way.
    @NamedQuery(name = "Chains.findAll", query = "SELECT c FROM Chains c"),
    @NamedQuery(name = "Chains.findByIdChain", query = "SELECT c FROM Chains c WHERE c.idChain = :idChain"),
    @NamedQuery(name = "Chains.findByName", query = "SELECT c FROM Chains c WHERE c.name = :name"),
    @NamedQuery(name = "Chains.findByNickname", query = "SELECT c FROM Chains c WHERE c.nickname = :nickname")})
public class Chains implements Serializable {

    private static final long serialVersionUID = 1L;
    // IDENTITY leaves this null until the insert is flushed. The database replaces any value set
    // by hand before persist.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_chain")
    private Integer idChain;
    @Size(max = 100)
    @Column(name = "name")
    private String name;
    @Size(max = 100)
    @Column(name = "nickname")
    private String nickname;
    // All three lists and sirMesTupleTypeConf are inverse sides. The links are stored from
    // Subsystems.idChain, Tuplas.idChain, Reports.idChain and SirMesTupleTypeConf.chainsIdChain,
    // so changing only these fields writes nothing.
    @OneToMany(mappedBy = "idChain")
    private List<Subsystems> subsystemsList;
    @OneToMany(mappedBy = "idChain")
    private List<Tuplas> tuplasList;
    @OneToMany(mappedBy = "idChain")
    private List<Reports> reportsList;
    @OneToOne(mappedBy = "chainsIdChain")
    private SirMesTupleTypeConf sirMesTupleTypeConf;

    public Chains() {
    }

    public Chains(Integer idChain) {
        this.idChain = idChain;
    }

    public Integer getIdChain() {
        return idChain;
    }

    public void setIdChain(Integer idChain) {
        this.idChain = idChain;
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

    // Hidden from XML so that serialising a chain does not walk into the subsystems, tuples,
    // reports and configuration that point back at it.
    @XmlTransient
    public List<Subsystems> getSubsystemsList() {
        return subsystemsList;
    }

    public void setSubsystemsList(List<Subsystems> subsystemsList) {
        this.subsystemsList = subsystemsList;
    }

    @XmlTransient
    public List<Tuplas> getTuplasList() {
        return tuplasList;
    }

    public void setTuplasList(List<Tuplas> tuplasList) {
        this.tuplasList = tuplasList;
    }

    @XmlTransient
    public List<Reports> getReportsList() {
        return reportsList;
    }

    public void setReportsList(List<Reports> reportsList) {
        this.reportsList = reportsList;
    }

    @XmlTransient
    public SirMesTupleTypeConf getSirMesTupleTypeConf() {
        return sirMesTupleTypeConf;
    }

    public void setSirMesTupleTypeConf(SirMesTupleTypeConf sirMesTupleTypeConf) {
        this.sirMesTupleTypeConf = sirMesTupleTypeConf;
    }

    // The hash is 0 while the id is null and changes once the insert assigns one. An entity placed
    // in a HashSet before persist cannot be found there afterwards.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idChain != null ? idChain.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Chains)) {
            return false;
        }
        Chains other = (Chains) object;
        // Compares ids only: two unsaved chains, both with null ids, are equal, and a saved one
        // never equals an unsaved one.
        if ((this.idChain == null && other.idChain != null) || (this.idChain != null && !this.idChain.equals(other.idChain))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.Chains[ idChain=" + idChain + " ]";
    }
}
