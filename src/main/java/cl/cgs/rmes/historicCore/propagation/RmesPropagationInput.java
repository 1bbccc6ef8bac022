package cl.cgs.rmes.historicCore.propagation;

public class RmesPropagationInput {

	public static final int TYPE_HOURS = 0;
	public static final int TYPE_COUNT = 1;
	/**
	 * Defaults to reading by hours, one week per chunk.
	 */
	private int chunkType = TYPE_HOURS;
	private int chunkCount = 0;
	private int chunkHours = 24 * 7;

	/**
	 * Chunk reading type (0=Hours, 1=Count).
	 * 
	 * @see #TYPE_HOURS 
	 * @see #TYPE_COUNT
	 */
	public int getChunkType() {
		return chunkType;
	}
	/**
	 * Chunk reading count. Evaluated if ChunkType equals 1 (Default: 0).
	 * Note: if zero (0) then all records are read. Info: it will search
	 * {chunkCount} failures and history calc for the span covered by
	 * these failures (from first failure to the last failure).
	 */
	public int getChunkCount() {
		return chunkCount;
	}

	/**
	 * Chunk reading hours. Evaluated if ChunkType equals 0 (Default: 168, 24*7, week).
	 * Info: it will search failures and history calc ranging interval
	 * [fromDsec, fromDsec + {chunkHours*3600})
	 */
	public int getChunkHours() {
		return chunkHours;
	}
	public void setChunkType(int chunkType) {
		this.chunkType = chunkType;
	}
	public void setChunkCount(int chunkCount) {
		this.chunkCount = chunkCount;
	}
	public void setChunkHours(int chunkHours) {
		this.chunkHours = chunkHours;
	}
	
	
}
