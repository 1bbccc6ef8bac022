/*
 * Macro event with fixed values taken from explicit bounds, an MC flag and a failure mode id.
 * Unlike the other implementations it is always exactly one of MC or MP, because isMp is just the
 * negation of the flag.
 */
package cl.cgs.rmes.calculators.epm;

public class EpmMacroEventTuple implements EpmMacroEvent {

	private int from;
	private int to;
	private boolean mc;
    private String failureModeId;

    public EpmMacroEventTuple(int from, int to, boolean mc, String failureModeId) {
		super();
		this.from = from;
		this.to = to;
		this.mc = mc;
		this.failureModeId = failureModeId;
	}

	/**
	 * Only the end can change after construction; from stays as given.
	 */
	public void setTo(int endDate) {
		this.to = endDate;
	}

	@Override
	public int getFrom() {
		return from;
	}

	@Override
	public int getTo() {
		return to;
	}

	@Override
	public boolean isMc() {
		return mc;
	}

	@Override
	public boolean isMp() {
		return !mc;
	}

    @Override
    public String getFailureModeId() {
        return failureModeId;
    }

    public void setFailureModeId(String failureModeId) {
        this.failureModeId = failureModeId;
    }
}
