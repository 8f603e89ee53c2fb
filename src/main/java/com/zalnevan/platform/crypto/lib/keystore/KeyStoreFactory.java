package com.zalnevan.platform.crypto.lib.keystore;

import com.zalnevan.platform.crypto.lib.helpers.Validate;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;

/**
 * Key Store factory function to set the configuration.
 * 
 */
public class KeyStoreFactory {

	private String location;
	private String password;
	/**
	 * JCEKS is used when setType is never called.
	 */
	private String type = "JCEKS";
	private String provider;

	/**
	 * Constructor to set the location and password.
	 * @param location
	 * @param password
	 */
	public KeyStoreFactory(final String location,final  String password) {
		this.location = location;
		this.password = password;
	}

	/**
	 * Explicitly set the location.
	 * @param location
	 */
	public void setLocation(final String location) {
		this.location = location;
	}

	/**
	 * Explicitly set the password
	 * @param password
	 */
	public void setPassword(final String password) {
		this.password = password;
	}
	
	/**
	 * Explicitly set the keystore type. 
	 * @param type the keystore type, e.g. JCEKS or PKCS12
	 */
	public void setType(final String type) {
		Validate.notNull(type);
		this.type = type;
	}
	
	/**
	 * Explicitly set the security provider for the key store 
	 * @param provider name of the provider
	 */
	public void setProvider(final String provider) {
		this.provider = provider;
	}
	
	/**
	 * Creates the keystore instance.  
	 * @return the key store instance
	 */
	public KeyStore getKeyStore() {
		// A new KeyStore is created and the file is read on every call; nothing is cached.
		InputStream is = null;
		KeyStore keystore = null;
		try {
			// A null or empty provider uses the default provider lookup for the type.
			if(provider == null || provider.isEmpty()) {
				keystore = KeyStore.getInstance(type);
			} else {
				keystore = KeyStore.getInstance(type, provider);
			}
			is = new FileInputStream(location);
			keystore.load(is, password.toCharArray());
		} catch (Exception e) {
			throw new KeyStoreConfigException("Unable to instatiate the keystore", e);
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException ignoredEx) {}
		}
		return keystore;
	}

}
