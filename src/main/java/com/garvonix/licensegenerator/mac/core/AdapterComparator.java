/*
 * Orders adapters with Ethernet ones first; adapters in the same group compare equal.
 */
package com.garvonix.licensegenerator.mac.core;

import java.util.Comparator;

public class AdapterComparator implements Comparator<Adapter> {
    private AdapterComparator() {}
    
    private static AdapterComparator instance;
    
    public static AdapterComparator getInstance() {
        instance = (instance==null) ? new AdapterComparator() : instance;
        return instance;
    }
    
    @Override
    public int compare(Adapter o1, Adapter o2) {
        // Only the first Ethernet gives -1, only the second gives 1, else 0, so a stable sort
        // keeps each group's incoming order.
        if (o1.isEthernet())
        {
            if (o2.isEthernet())
                return 0;
            else
                return -1;
        }
        else
        {
            if (o2.isEthernet())
                return 1;
            else
                return 0;
        }
    }
}
