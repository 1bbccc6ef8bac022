/*
 * Plain holder of a name, a last-login date and a public MainSystem reference.
 */
package cl.cgs.rmes.main;

import java.util.Date;

public class User {
    
    private String name;
    private Date lastLogin;
    
    public MainSystem theMainSystem;
    
    
    public User() {
    	
    }
    
}
