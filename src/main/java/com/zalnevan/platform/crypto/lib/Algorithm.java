package com.zalnevan.platform.crypto.lib;

/**
 * Encryption algorithms supported, algorithm names are the JCA standard names.
 * 
 */
public enum Algorithm {

	/**
	 * AES encryption algorithm
	 */
	AES("AES"),
	/**
	 * DES encryption algorithm
	 */
	DES("DES"),
	/**
	 * rsa public/private key algorithm
	 */
	RSA("RSA"),
	/**
	 * 3DES encryption algorithm
	 */
	TripleDES("DESede");
	
	private Algorithm(String name){
		this.name = name;
	}
	
	private String name;
	
	/**
	 * Returns the JCA name used for Cipher.getInstance, so TripleDES resolves to "DESede" rather
	 * than its constant name.
	 */
	public String getValue(){
		return this.name;
	}
	
}
