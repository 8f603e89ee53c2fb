/*
 * Unchecked error thrown when loading the keystore config or keystore, or looking up a key, fails.
 * Only the constructor with a cause logs its message at debug level.
 */
package com.zalnevan.platform.crypto.lib.keystore;

import org.apache.log4j.Logger;

/**
 * Exception class for the runtime KeyStoreConfig errors
 */
public class KeyStoreConfigException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(KeyStoreConfigException.class);

	public KeyStoreConfigException(final String message,final  Throwable cause ){
		super(message, cause);
		LOG.debug(message);
	}

	public KeyStoreConfigException(final String message){
		super(message, null);
	}

}
