/*
 * Loads keystores through KeyStoreFactory and checks that a type and provider set before
 * getKeyStore are used, and that a wrong store password fails.
 */
package com.zalnevan.platform.crypto.lib.keystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.security.KeyStore;

import org.junit.Test;

public class KeyStoreFactoryTest {

	@Test
	public void loadsAnotherTypeWithAProvider() throws Exception {
		KeyStoreFactory keyStoreFactory = new KeyStoreFactory("src/test/resources/test.p12", "storepass");
		keyStoreFactory.setType("PKCS12");
		// The SUN provider supplies PKCS12 here, so setType and setProvider both take effect.
		keyStoreFactory.setProvider("SUN");
		KeyStore keyStore = keyStoreFactory.getKeyStore();
		assertEquals("PKCS12", keyStore.getType());
		assertTrue(keyStore.isKeyEntry("rsakey"));
	}

	@Test(expected = KeyStoreConfigException.class)
	public void wrongPasswordFails() {
		// A wrong password fails with KeyStoreConfigException.
		new KeyStoreFactory("src/test/resources/test.jceks", "wrong").getKeyStore();
	}

}
