/*
 * Maps one row of msv_contract_assets, which pairs a contract with a subsystem and stores a float
 * weight for that pairing. Identity lives wholly in the embedded MsvContractAssetsPK, so equals,
 * hashCode and toString all delegate to it. Besides findAll, each named JPQL query filters on one
 * key part or on the weight.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "msv_contract_assets")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "MsvContractAssets.findAll", query = "SELECT m FROM MsvContractAssets m"),
    @NamedQuery(name = "MsvContractAssets.findByContractId", query = "SELECT m FROM MsvContractAssets m WHERE m.msvContractAssetsPK.contractId = :contractId"),
    @NamedQuery(name = "MsvContractAssets.findBySubsystemId", query = "SELECT m FROM MsvContractAssets m WHERE m.msvContractAssetsPK.subsystemId = :subsystemId"),
    @NamedQuery(name = "MsvContractAssets.findBySubsystemWeight", query = "SELECT m FROM MsvContractAssets m WHERE m.subsystemWeight = :subsystemWeight")})
public class MsvContractAssets implements Serializable {
    private static final long serialVersionUID = 1L;
    // Composite key holding contract_id and subsystem_id; the JPQL queries reach its parts through
    // the path msvContractAssetsPK.contractId or msvContractAssetsPK.subsystemId.
    @EmbeddedId
    protected MsvContractAssetsPK msvContractAssetsPK;
    // Primitive float, so an instance built without a weight carries 0.0f rather than null.
    @Basic(optional = false)
    @NotNull
    @Column(name = "subsystem_weight")
    private float subsystemWeight;

    public MsvContractAssets() {
    }

    public MsvContractAssets(MsvContractAssetsPK msvContractAssetsPK) {
        this.msvContractAssetsPK = msvContractAssetsPK;
    }

    public MsvContractAssets(MsvContractAssetsPK msvContractAssetsPK, float subsystemWeight) {
        this.msvContractAssetsPK = msvContractAssetsPK;
        this.subsystemWeight = subsystemWeight;
    }

    // Builds the key from the two ids; the weight stays 0.0f until setSubsystemWeight is called.
    public MsvContractAssets(int contractId, int subsystemId) {
        this.msvContractAssetsPK = new MsvContractAssetsPK(contractId, subsystemId);
    }

    public MsvContractAssetsPK getMsvContractAssetsPK() {
        return msvContractAssetsPK;
    }

    // Replacing the key changes what equals and hashCode return for this instance.
    public void setMsvContractAssetsPK(MsvContractAssetsPK msvContractAssetsPK) {
        this.msvContractAssetsPK = msvContractAssetsPK;
    }

    public float getSubsystemWeight() {
        return subsystemWeight;
    }

    public void setSubsystemWeight(float subsystemWeight) {
        this.subsystemWeight = subsystemWeight;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null key contributes 0, so every keyless instance hashes to 0.
        hash += (msvContractAssetsPK != null ? msvContractAssetsPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof MsvContractAssets)) {
            return false;
        }
        MsvContractAssets other = (MsvContractAssets) object;
        // Returns false when only this key is null, or when this key is set and
        // MsvContractAssetsPK.equals rejects the other key (including a null one); two instances
        // whose keys are both null fall through and compare equal.
        if ((this.msvContractAssetsPK == null && other.msvContractAssetsPK != null) || (this.msvContractAssetsPK != null && !this.msvContractAssetsPK.equals(other.msvContractAssetsPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Output embeds the key's own toString, e.g. contractId=3, subsystemId=5 inside the
        // brackets.
        return "cl.cgs.engine.jpa.MsvContractAssets[ msvContractAssetsPK=" + msvContractAssetsPK + " ]";
    }
    
}
