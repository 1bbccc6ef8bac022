/*
 * Composite primary key for msv_contract_assets, made of a contract id and a subsystem id,
 * compared field by field and embedded by MsvContractAssets.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;

@Embeddable
public class MsvContractAssetsPK implements Serializable {
    @Basic(optional = false)
    @NotNull
    @Column(name = "contract_id")
    private int contractId;
    @Basic(optional = false)
    @NotNull
    @Column(name = "subsystem_id")
    private int subsystemId;

    /**
     * No-arg constructor that JPA uses to instantiate the embeddable; both ids start at 0.
     */
    public MsvContractAssetsPK() {
    }

    public MsvContractAssetsPK(int contractId, int subsystemId) {
        this.contractId = contractId;
        this.subsystemId = subsystemId;
    }

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public int getSubsystemId() {
        return subsystemId;
    }

    public void setSubsystemId(int subsystemId) {
        this.subsystemId = subsystemId;
    }

    @Override
    public int hashCode() {
        // Hash is the plain sum of both ids: (3, 5) gives 8, and so does (5, 3), which equals
        // still tells apart; int addition wraps on overflow without error.
        int hash = 0;
        hash += contractId;
        hash += subsystemId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof MsvContractAssetsPK)) {
            return false;
        }
        MsvContractAssetsPK other = (MsvContractAssetsPK) object;
        // Both ids must match for equality; equal keys then sum to the same hash, keeping hashCode
        // consistent with equals.
        if (this.contractId != other.contractId) {
            return false;
        }
        if (this.subsystemId != other.subsystemId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.MsvContractAssetsPK[ contractId=" + contractId + ", subsystemId=" + subsystemId + " ]";
    }
    
}
