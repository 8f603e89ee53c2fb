package com.zalnevan.platform.crypto.lib;

/**
 * Interface for the string encryption
 * 
 */
public interface StringEncryptor {

	/**
	 * Encryptes the provided string according to the algorithm and the keys {@code encryptKey} specified in the implementation
	 * @param message the message to be encrypted
	 * @return the encrypted string
	 */
	public String encrypt(final String message);

	/**
	 * Decryptes the provided encrypted string according to the algorithm and the keys {@code decryptKey}
	 *  specified in the implementation
	 * @param encryptedMessage the encrypted string
	 * @return the decrypted string
	 */
	public String decrypt(final String encryptedMessage);
}
