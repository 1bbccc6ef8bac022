/*
 * Maps a row of sir_mes_tuple_type_conf that stores a text payload and links one to one to a
 * Chains row through the chains_id_chain column; identity rests on the generated smtt_id.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JPA entity for table sir_mes_tuple_type_conf: the tuple type configuration of a chain.
 */
@Entity
@Table(name = "sir_mes_tuple_type_conf")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "SirMesTupleTypeConf.findAll", query = "SELECT s FROM SirMesTupleTypeConf s")})
public class SirMesTupleTypeConf implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key property is smttId, not id, so JPQL and lookups must use that name; it stays null
    // until the insert returns the generated value.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "smtt_id")
    private Integer smttId;
    // The payload column is TEXT and carries no @Size, so no length check runs before writes.
    @Column(name = "smtt_data", columnDefinition = "TEXT")
    private String smttData;
    // This side owns the link: chains_id_chain holds the id_chain of the related Chains row, and
    // with no cascade declared that Chains entity must already be persisted or managed when this
    // row is flushed.
    @JoinColumn(name = "chains_id_chain", referencedColumnName = "id_chain")
    @OneToOne
    private Chains chainsIdChain;

    public SirMesTupleTypeConf() {
    }

    public SirMesTupleTypeConf(Integer smttId) {
        this.smttId = smttId;
    }

    public Integer getSmttId() {
        return smttId;
    }

    public void setSmttId(Integer smttId) {
        this.smttId = smttId;
    }

    public String getSmttData() {
        return smttData;
    }

    public void setSmttData(String smttData) {
        this.smttData = smttData;
    }

    public Chains getChainsIdChain() {
        return chainsIdChain;
    }

    public void setChainsIdChain(Chains chainsIdChain) {
        this.chainsIdChain = chainsIdChain;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (smttId != null ? smttId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SirMesTupleTypeConf)) {
            return false;
        }
        SirMesTupleTypeConf other = (SirMesTupleTypeConf) object;
        // Compares smttId only, so the linked chain and the payload play no part in equality.
        if ((this.smttId == null && other.smttId != null) || (this.smttId != null && !this.smttId.equals(other.smttId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.SirMesTupleTypeConf[ smttId=" + smttId + " ]";
    }
}
