package com.garvonix.licensegenerator;

/**
 * Invalid Key Exception
 * used when an key has some unespected behaviour.
 */
public class InvalidKeyException extends RuntimeException {

	/**
	 * Same simple name as java.security.InvalidKeyException, which Crypter names fully qualified
	 * to keep the two apart.
	 */
	public InvalidKeyException(){
		super("Invalid key");
	}
	
	public InvalidKeyException(String msg){
		super(msg);
	}

}
