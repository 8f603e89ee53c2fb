/*
 * Command-line tool that decrypts its first argument and prints the plain text. It reads the
 * default keystore config for the keystore path, password and type, loads that keystore, and
 * fetches the private key named by the default alias. A DefaultStringEncryptor then decrypts with
 * that key, using its default RSA algorithm, which splits the input into chunks.
 */
package com.zalnevan.platform.crypto.lib;

import com.zalnevan.platform.crypto.lib.keystore.KeyFactory;
import com.zalnevan.platform.crypto.lib.keystore.KeyStoreConfig;
import com.zalnevan.platform.crypto.lib.keystore.KeyStoreFactory;

import java.security.PrivateKey;

import org.apache.log4j.Logger;

public class DecryptPassword {
	private static final Logger LOG = Logger.getLogger(DecryptPassword.class);

	public static void main(String[] args) {

		if (args.length == 0) {
			System.out.println("Encrypted password must be set.");
			System.exit(1);
		}
		String encryptedCode = args[0];

		KeyStoreConfig keyStoreMetaConfig = KeyStoreConfig.getInstance();
		KeyStoreFactory keyStoreFactory = new KeyStoreFactory(
				keyStoreMetaConfig.getKeyStorePath(),
				keyStoreMetaConfig.getKeyStorePass());
		keyStoreFactory.setType(keyStoreMetaConfig.getKeystoreType());
		KeyFactory keyFactory = new KeyFactory(keyStoreFactory.getKeyStore());
		// load the default key
		String keyAlias = keyStoreMetaConfig.getDefaultKeyAlias();
		// The key password is looked up under a property whose name is the alias itself.
		String keyPassword = keyStoreMetaConfig.getKeyPassword(keyAlias);
		PrivateKey privateKey = keyFactory.getPrivateKey(keyAlias, keyPassword);

		StringEncryptor enc = new DefaultStringEncryptor(privateKey);

		System.out.println(enc.decrypt(encryptedCode));

	}

}
