/*
 * Round-trips text through DefaultStringEncryptor with keys from the JCEKS test keystore. One test
 * uses the RSA key pair and long input, and one uses the AES secret key with a non-default charset
 * and provider. A third checks that bad input and a null key both fail with
 * EncryptorRuntimeException.
 */
package com.zalnevan.platform.crypto.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zalnevan.platform.crypto.lib.keystore.KeyFactory;
import com.zalnevan.platform.crypto.lib.keystore.KeyStoreFactory;

import org.junit.Test;

public class DefaultStringEncryptorTest {

	/**
	 * JUnit 4 builds a new test instance for each test method, so the keystore is loaded again for
	 * every test.
	 */
	private final KeyFactory keyFactory =
		new KeyFactory(new KeyStoreFactory("src/test/resources/test.jceks", "storepass").getKeyStore());

	@Test
	public void rsaRoundTripInChunks() {
		// 150 two-byte characters in UTF-8: the 117-byte chunks cut through a character
		StringBuilder message = new StringBuilder();
		for (int i = 0; i < 150; i++) {
			message.append('\u00e9');
		}
		String encrypted = new DefaultStringEncryptor(this.keyFactory.getPublicKey("rsakey")).encrypt(message.toString());
		// 150 characters give 300 bytes, which split as 117 + 117 + 66, so the output has three
		// dot-separated parts.
		assertEquals(3, encrypted.split("\\.").length);
		DefaultStringEncryptor decryptor = new DefaultStringEncryptor(this.keyFactory.getPrivateKey("rsakey", "keypass"));
		// Equality shows that the character cut at each chunk boundary comes back whole.
		assertEquals(message.toString(), decryptor.decrypt(encrypted));
	}

	@Test
	public void aesRoundTripWithCharsetAndProvider() {
		DefaultStringEncryptor encryptor = new DefaultStringEncryptor(this.keyFactory.getSecretKey("aeskey", "keypass"));
		encryptor.setAlgorithm(Algorithm.AES);
		// UTF-16 adds a byte order mark and encodes every character in two bytes, so the umlaut
		// and sharp s test the charset on both sides.
		encryptor.setCharsetName("UTF-16");
		encryptor.setProvider("SunJCE");
		assertEquals("Grüße", encryptor.decrypt(encryptor.encrypt("Grüße")));
	}

	@Test
	public void failuresAreEncryptorRuntimeExceptions() {
		DefaultStringEncryptor decryptor = new DefaultStringEncryptor(this.keyFactory.getPrivateKey("rsakey", "keypass"));
		try {
			// Decrypting input that encrypt did not produce must fail with the library's runtime
			// exception.
			decryptor.decrypt("bm90IGEgY2lwaGVydGV4dA==");
			fail("not a ciphertext");
		} catch (EncryptorRuntimeException expected) {
		}
		try {
			// The constructor accepts null, so the failure shows only at encrypt.
			new DefaultStringEncryptor(null).encrypt("message");
			fail("null key");
		} catch (EncryptorRuntimeException expected) {
		}
	}

}
