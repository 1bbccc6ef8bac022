/*
 * Holds a MAC as its text groups. Equality ignores case group by group, and toString joins the
 * groups with hyphens through the formatter.
 */
package com.garvonix.licensegenerator.mac.core;

public class MACAddress {
    private String[] groups;
    
    public MACAddress(String[] data) {
        groups=data;
    }
    
    public String[] getData() {
        return groups;
    }
    
    
    @Override
    public boolean equals(Object o) {
        
        if(o instanceof MACAddress)
        {
            String[] other=((MACAddress)o).groups;
            
            if(other==null || groups.length!=other.length)
                return false;
            
            // So groups "d6" and "D6" match; differing lengths or a null array in the other
            // address fail first.
            for(int i=0; i<groups.length; i++)
                if(!groups[i].equalsIgnoreCase(other[i]))
                    return false;
            return true;
        }
        return false;
    }
    
    @Override
    public String toString() {
        return MACAddressFormatter.getInstance().format(this);
    }
}
