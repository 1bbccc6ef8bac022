/*
 * Matches any subsystem other than the one given whose nickname equals the given nickname,
 * ignoring case, so a search can spot a nickname already taken elsewhere.
 */
package cl.cgs.rmes.ide.common;

import cl.cgs.rmes.common.ISearchCriteria;
import cl.cgs.rmes.common.Subsystem;

public class NickFinder implements ISearchCriteria
{

	private final Subsystem subsystem;
	private final String nickName;
	
    public NickFinder(Subsystem subsystem, String nickName) 
	{
		this.subsystem = subsystem;
		this.nickName = nickName;
	}
	
    @Override
    public boolean isFound(Subsystem ss) {
        if(ss.equals(subsystem))
            return false;
        return ss.getNickname().equalsIgnoreCase(nickName);
    }
    
}
