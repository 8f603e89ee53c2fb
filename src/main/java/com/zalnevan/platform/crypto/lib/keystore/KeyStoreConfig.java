package com.zalnevan.platform.crypto.lib.keystore;

import com.zalnevan.platform.crypto.lib.helpers.Validate;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * This is the class which is responsible for reading and loading the keystore configuration.
 * By default it reads the secured property store at /etc/zalnevan/security/shkeystore.properties
 *
 */
public final class KeyStoreConfig {

	private final static Logger LOG = Logger.getLogger(KeyStoreConfig.class);

	//The default location of the secured property store
	public static final String DEFAUT_CONFIG_LOCATION =  System.getProperty("default.keystore.config", "/etc/zalnevan/security/shkeystore.properties");

	/**
	 * One instance per config path, kept for the life of the class. A file is read only once and
	 * never reloaded.
	 */
	private static final ConcurrentHashMap<String, KeyStoreConfig> KEYSTORE_CONFIGS = 
		new ConcurrentHashMap<String, KeyStoreConfig>();

	private final Properties properties = new Properties();



	/**
	 * Throws KeyStoreConfigException if the file cannot be read; errors on close are ignored.
	 */
	private KeyStoreConfig(final String configLocation) {
		LOG.info("Loading the secure property keystore configurations from - " + configLocation);
		Reader reader = null;
		try{
			//assuming the configuration file is plain text
			reader = new BufferedReader (new FileReader(configLocation));
			properties.load(reader);
		}catch(IOException ex){
			throw new KeyStoreConfigException("Error while loading the keystore configuration.", ex);
		}finally{
			if (reader != null){
				try{
					reader.close();
				}catch(IOException ignoredEx){}
			}
		}
	}

	/**
	 * Gives the instance of KeyStoreConfig for the default key store configuration
	 * @return the instance
	 */
	public static KeyStoreConfig getInstance() {
		return getInstance(DEFAUT_CONFIG_LOCATION);
	}

	/**
	 * Gives the instance of KeyStoreConfig for the key store configuration in the given path
	 * @param configLocation the path of the keystore config file
	 * @return the instance of KeyStoreConfig
	 */
	public static KeyStoreConfig getInstance(final String configLocation) {
		// Two threads may both read the file, but putIfAbsent keeps the first stored instance and
		// both callers return that one.
		KeyStoreConfig config = KEYSTORE_CONFIGS.get(configLocation);
		if (config == null){
			KeyStoreConfig newConfig = new KeyStoreConfig(configLocation);
			config = KEYSTORE_CONFIGS.putIfAbsent(configLocation, newConfig);
			if ( config == null){
				config = newConfig;
			}
		}
		return config;
	}

	/**
	 * Get the path to the keystore
	 * @return the keystore path
	 */
	public String getKeyStorePath(){
		String keyStorePath = properties.getProperty("keystorePath");
		Validate.notNull(keyStorePath);
		return keyStorePath;
	}

	/**
	 * Gets the password for the key store
	 * @return the password for the key store
	 */
	public String getKeyStorePass(){
		String keyStorePass = properties.getProperty("keystorePassword");
		Validate.notNull(keyStorePass);
		return keyStorePass;
	}

	/**
	 * Gives the default key alias from the configured properties
	 * @return the default key alias
	 */
	public String getDefaultKeyAlias(){
		String keyAlias = properties.getProperty("defaultKeyAlias");
		Validate.notNull(keyAlias);
		return keyAlias;
	}

	/**
	 * Password of the given key alias
	 * @return password of the given key alias
	 */
	public String getKeyPassword(final String keyAlias){
		Validate.notNull(keyAlias);
		// A key's password is stored under a property named by the alias itself.
		String password = properties.getProperty(keyAlias);
		Validate.notNull(password, "The key - " + keyAlias+" doesn't exists in the configuration.");
		return password;
	}
	
	/**
	 * Gives the keystore types configured.  
	 * @return the keyStoreType
	 */
	public String getKeystoreType() {
		String type = properties.getProperty("keystoreType");
		// A missing type falls back to JCEKS, the same default KeyStoreFactory uses.
		if (type == null) {
			LOG.warn("The keystore type is NULL. Defaulting to JCEKS");
			type = "JCEKS";
		}
		return type;
	}
	

}
