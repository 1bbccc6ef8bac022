/*
 * Bean for one item's name and nickName together with its list of JackKnifeFailureModeIndicator
 * entries; the list is stored by reference and is null until set. Lists of these beans make up
 * JackKnifeFailureModeRAC.
 */
package cl.cgs.engine.json;

import java.util.List;

public class JackKnifeFailureModeJson {
	
	private String name;
	private String nickName;
	private List<JackKnifeFailureModeIndicator> failureModeJackKnife;
	
	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public List<JackKnifeFailureModeIndicator> getFailureModeJackKnife() {
		return failureModeJackKnife;
	}

	public void setFailureModeJackKnife(List<JackKnifeFailureModeIndicator> failureModeJackKnife) {
		this.failureModeJackKnife = failureModeJackKnife;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
