/*
 * Pairs a subsystem's nickname and name with its list of FailureModeIndicator entries, computing
 * nothing itself.
 */
package cl.cgs.engine.json;

import java.util.List;

/**
 * Modos de falla de un subsistema.
 */
public class FailureModeJson {

    private String nickName;
    private String name;
    private List<FailureModeIndicator> failureModeList;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FailureModeIndicator> getFailureModeList() {
        return failureModeList;
    }

    /**
     * Keeps the list reference as given; a null list stays null, so readers must handle a missing
     * list.
     */
    public void setFailureModeList(List<FailureModeIndicator> failureModeList) {
        this.failureModeList = failureModeList;
    }
}
