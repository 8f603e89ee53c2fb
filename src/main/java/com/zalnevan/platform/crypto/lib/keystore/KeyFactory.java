package com.zalnevan.platform.crypto.lib.keystore;

import com.zalnevan.platform.crypto.lib.helpers.Validate;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

import javax.crypto.SecretKey;

/**
 * KeyFactory class used to generate the keys in the key store using which
 * the further encryption/decryption operation is performed.
 *
 */
public class KeyFactory {
	
	private KeyStore keyStore;
	
	/**
	 * Constructor to initialize the key factory with the given keystore
	 * @param keyStore input key store
	 */
	public KeyFactory(final KeyStore keyStore){
		Validate.notNull(keyStore);
		this.keyStore = keyStore;
	}

	/**
	 * Generates the private key for the given alias in the given password.
	 * If the alias is not valid or password is not correct will result in {@link KeyStoreConfigException}
	 * @param alias alias for the private key
	 * @param password password of the private key
	 * @return the private key
	 */
	public PrivateKey getPrivateKey(final String alias,final String password){
		try {
			KeyStore.PrivateKeyEntry privateKeyEntry = 
				(KeyStore.PrivateKeyEntry) this.keyStore.getEntry(alias, new KeyStore.PasswordProtection(password.toCharArray()));
			if( privateKeyEntry == null)
				throw new KeyStoreConfigException("no such private key with alias: "+alias);
			return privateKeyEntry.getPrivateKey();
		} catch (Exception e) {
			throw new KeyStoreConfigException("Could not create the private key for the given alias -"+ alias, e);
		}
	}

	public PublicKey getPublicKey(final String alias){
		try {
			// Reads only the certificate, so no password is needed; the public key is taken from
			// it.
			Certificate certificate = this.keyStore.getCertificate(alias);          
			if( certificate == null)
				throw new KeyStoreConfigException("no such certificate with the alias: "+alias);
			return certificate.getPublicKey();
		} catch (KeyStoreException e) {
			throw new KeyStoreConfigException("Could not create the public key for the given alias -"+ alias, e);
		}
	}

	public SecretKey getSecretKey(final String alias,final String password){
		try {
			// The cast fails if the alias holds a private-key or certificate entry; that failure
			// is rewrapped like the rest.
			KeyStore.SecretKeyEntry secretKeyEntry =
				(KeyStore.SecretKeyEntry) this.keyStore.getEntry(alias, new KeyStore.PasswordProtection(password.toCharArray()));
			if( secretKeyEntry == null)
				throw new KeyStoreConfigException("no such secret-key entry with alias: "+alias);
			return secretKeyEntry.getSecretKey();
		} catch (Exception e) {
			throw new KeyStoreConfigException("Could not create the secret-key for the given alias -"+ alias, e);
		}
	}

}
