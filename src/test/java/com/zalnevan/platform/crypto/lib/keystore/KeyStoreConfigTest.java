/*
 * Reads the JCEKS test properties file through KeyStoreConfig.getInstance and checks each getter,
 * the error for an alias with no password line, and a missing file.
 */
package com.zalnevan.platform.crypto.lib.keystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class KeyStoreConfigTest {

	@Test
	public void readsTheConfigFile() {
		KeyStoreConfig config = KeyStoreConfig.getInstance("src/test/resources/test-jceks.properties");
		assertEquals("src/test/resources/test.jceks", config.getKeyStorePath());
		assertEquals("storepass", config.getKeyStorePass());
		assertEquals("rsakey", config.getDefaultKeyAlias());
		// Key passwords are looked up per alias, unlike the single store password.
		assertEquals("keypass", config.getKeyPassword("rsakey"));
		assertEquals("JCEKS", config.getKeystoreType());
	}

	@Test
	public void aliasWithoutPasswordFails() {
		try {
			KeyStoreConfig.getInstance("src/test/resources/test-jceks.properties").getKeyPassword("unknown");
			fail("no password line");
		} catch (IllegalArgumentException expected) {
			// The exact message is asserted, so changing its wording breaks this test.
			assertEquals("The key - unknown doesn't exists in the configuration.", expected.getMessage());
		}
	}

	@Test(expected = KeyStoreConfigException.class)
	public void missingFileFails() {
		// A missing file already fails in getInstance, before any getter is called.
		KeyStoreConfig.getInstance("src/test/resources/missing.properties");
	}

}
