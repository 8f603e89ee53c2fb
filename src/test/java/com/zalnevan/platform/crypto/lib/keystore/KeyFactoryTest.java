/*
 * Checks that the private, public and secret key lookups all throw KeyStoreConfigException for an
 * alias the keystore lacks.
 */
package com.zalnevan.platform.crypto.lib.keystore;

import static org.junit.Assert.fail;

import org.junit.Test;

public class KeyFactoryTest {

	@Test
	public void unknownAliasFails() {
		KeyFactory keyFactory = new KeyFactory(new KeyStoreFactory("src/test/resources/test.jceks", "storepass").getKeyStore());
		try {
			// The key password is right for the store's real keys, so only the alias can cause
			// this failure.
			keyFactory.getPrivateKey("unknown", "keypass");
			fail("private key");
		} catch (KeyStoreConfigException expected) {
		}
		try {
			keyFactory.getPublicKey("unknown");
			fail("public key");
		} catch (KeyStoreConfigException expected) {
		}
		try {
			keyFactory.getSecretKey("unknown", "keypass");
			fail("secret key");
		} catch (KeyStoreConfigException expected) {
		}
	}

}
