package com.zalnevan.platform.crypto.lib;

import static org.junit.Assert.assertEquals;

import com.zalnevan.platform.crypto.lib.keystore.KeyFactory;
import com.zalnevan.platform.crypto.lib.keystore.KeyStoreFactory;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The test keystores under src/test/resources were made with:
 * keytool -genkeypair -alias rsakey -keyalg RSA -keysize 2048 -dname CN=test -validity 36500 -storetype JCEKS -keystore test.jceks -storepass storepass -keypass keypass
 * keytool -genseckey -alias aeskey -keyalg AES -keysize 128 -storetype JCEKS -keystore test.jceks -storepass storepass -keypass keypass
 * keytool -genkeypair -alias rsakey -keyalg RSA -keysize 2048 -dname CN=test -validity 36500 -storetype PKCS12 -keystore test.p12 -storepass storepass
 * The surefire configuration points default.keystore.config at test-jceks.properties.
 */
public class DecryptPasswordTest {

	@Test
	public void printsTheDecryptedPassword() throws Exception {
		// The ciphertext is made at test time with the rsakey public key. DecryptPassword must
		// find the private key through the default config, which surefire points at
		// test-jceks.properties.
		KeyFactory keyFactory = new KeyFactory(new KeyStoreFactory("src/test/resources/test.jceks", "storepass").getKeyStore());
		String encrypted = new DefaultStringEncryptor(keyFactory.getPublicKey("rsakey")).encrypt("s3cret");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Kept so the finally block restores the real output even when main throws.
		PrintStream systemOut = System.out;
		// UTF-8 here and in toString below, so the captured bytes decode back unchanged.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			DecryptPassword.main(new String[] {encrypted});
		} finally {
			System.setOut(systemOut);
		}
		// trim drops the line separator that println adds.
		assertEquals("s3cret", out.toString("UTF-8").trim());
	}

	@Test
	public void exitsWithoutAnArgument() throws Exception {
		// A child JVM with the same classpath, so the exit status of main can be asserted without
		// ending the test JVM.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), DecryptPassword.class.getName()).start();
		// The message is expected on standard output, and only its first line is read.
		String line = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8")).readLine();
		assertEquals("Encrypted password must be set.", line);
		assertEquals(1, process.waitFor());
	}

}
