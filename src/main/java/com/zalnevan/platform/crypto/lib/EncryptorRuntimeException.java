/*
 * Unchecked wrapper for encryption and decryption failures. The constructor that takes a cause
 * also logs the message at debug level; the message-only constructor logs nothing.
 */
package com.zalnevan.platform.crypto.lib;

import org.apache.log4j.Logger;

/**
 * Exception class for the runtime encryption/decryption errors
 *
 */
public class EncryptorRuntimeException extends RuntimeException {

	private static final Logger LOG = Logger.getLogger(EncryptorRuntimeException.class);
	
	private static final long serialVersionUID = 1L;

	public EncryptorRuntimeException(final String message, final Throwable cause){
		super(message, cause);
		LOG.debug(message);
	}

	
	public EncryptorRuntimeException(final String message){
		super(message, null);
	}

}
