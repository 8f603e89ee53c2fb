package com.zalnevan.platform.crypto.lib;

import com.zalnevan.platform.crypto.lib.helpers.Validate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

/**
 * String encryptor, the default algorithm is RSA.
 * RSA messages are encrypted in chunks joined by a delimiter.
 *
 */
public class DefaultStringEncryptor implements StringEncryptor {

	private static final Logger LOG = Logger.getLogger(DefaultStringEncryptor.class);

	private String charsetName = "UTF-8";

	private Algorithm algorithm = Algorithm.RSA;

	private Key encryptKey = null;

	private Key decryptKey = null;

	private String provider = null;

	/**
	 * Base64 output never contains a dot, so a dot can safely separate encrypted chunks.
	 */
	private static final String CHUNK_DELIMITER = ".";

	/**
	 * Assumes both encrypt and decrypt key to be same, as the implementation would in most 
	 * cases would not differentiate between encryption/decryption.  
	 * @param key the key to be used for encryption/decryption.
	 */
	public DefaultStringEncryptor(final Key key) {
		// The same key serves both directions, which suits symmetric algorithms.
		this.encryptKey = key;
		this.decryptKey = key;
	}

	/**
	 * If would differentiate between the encryption/decryption may use this for encryption or decryption.
	 * @param encryptKey the key to be used for encryption
	 * @param decryptKey the key to used for decryption
	 */
	public DefaultStringEncryptor(final Key encryptKey, final Key decryptKey) {
		this.encryptKey = encryptKey;
		this.decryptKey = decryptKey;
	}

	/**
	 * {@inheritDoc}
	 */
	public String encrypt(final String message) {
		try {

			Validate.notNull(message);

			Validate.notNull(this.encryptKey , "The encryptKey can not be null.");

			LOG.debug("Trying to encrypt the message");

			final Cipher cipher;
			// A null or empty provider falls back to the default JCA provider lookup.
			if (this.provider == null || this.provider.length() == 0) {
				cipher = Cipher.getInstance(this.algorithm.getValue());
			} else {
				cipher = Cipher.getInstance(this.algorithm.getValue(), this.provider);
			}

			// This one initialised cipher is reused for every chunk, because doFinal resets it to
			// its initialised state.
			cipher.init(Cipher.ENCRYPT_MODE,  this.encryptKey );

			// Only RSA is chunked; other algorithms encrypt the whole message in a single doFinal
			// call.
			switch (this.algorithm) {
			case RSA:
				return this.doBlockCipher(message, Cipher.ENCRYPT_MODE, cipher);
			default:
				return this.doCipher(message.getBytes(this.charsetName), Cipher.ENCRYPT_MODE, cipher);
			}
		} catch (Exception e) {
			throw new EncryptorRuntimeException("Failed to encrypt the string", e);
		}

	}

	/**
	 * {@inheritDoc}
	 */
	public String decrypt(final String encryptedMessage) {
		try {
			Validate.notNull(encryptedMessage);
			Validate.notNull(this.decryptKey , "The decryptKey can not be null.");

			LOG.debug("Trying to decrypt the message: " + encryptedMessage);

			final Cipher cipher;
			if (this.provider == null || this.provider.length() == 0) {
				cipher = Cipher.getInstance(this.algorithm.getValue());
			} else {
				cipher = Cipher.getInstance(this.algorithm.getValue(), this.provider);
			}
			cipher.init(Cipher.DECRYPT_MODE,  this.decryptKey);

			switch (this.algorithm) {
			case RSA:
				return this.doBlockCipher(encryptedMessage, Cipher.DECRYPT_MODE, cipher);
			default:	
				// The encrypted text is read as Base64 bytes in charsetName before decoding.
				return this.doCipher(encryptedMessage.getBytes(this.charsetName), Cipher.DECRYPT_MODE, cipher);
			}
		} catch (Exception e) {
			throw new EncryptorRuntimeException("Failed to decrypt the string : " + encryptedMessage, e);
		}

	}

	/**
	 * Sets the charsetName (default is UTF-8)
	 * @param charsetName the charset name
	 */
	public void setCharsetName( final String charsetName){
		this.charsetName = charsetName;
	}

	/**
	 * Sets the algorithm to be used (default is RSA)
	 * @param algorithm algorithm to use
	 */
	public void setAlgorithm( final Algorithm algorithm){
		this.algorithm = algorithm;
	}

	/**
	 * Sets the provider name from where the Cipher instance will be created
	 * @param provider the provider name
	 */
	public void setProvider(final String provider){
		this.provider = provider;
	}

	/**
	 * Encrypt returns the ciphertext as Base64 text; decrypt takes Base64 bytes and decodes the
	 * plaintext with charsetName.
	 */
	private String doCipher(final byte[] m,final  int mode,final  Cipher cipher) throws UnsupportedEncodingException, IllegalBlockSizeException,
	BadPaddingException {
		switch (mode) {
		case Cipher.ENCRYPT_MODE:
			// The false flag gives Base64 without line breaks, so each chunk stays one unbroken
			// token.
			return new String(Base64.encodeBase64(cipher.doFinal(m),false), this.charsetName);

		case Cipher.DECRYPT_MODE:
			return new String(cipher.doFinal(Base64.decodeBase64(m)),this.charsetName);

		default :
			throw new EncryptorRuntimeException("No such mode supported");

		}
	}

	/**
	 * RSA can only take a limited input per call, so the message is split into 117-byte pieces,
	 * each encrypted, Base64-encoded and joined by dots. Decrypt reverses this.
	 */
	private String doBlockCipher(final String message,final  int mode, final Cipher cipher) throws IllegalBlockSizeException, BadPaddingException,
	IOException {

		StringBuilder sb = new StringBuilder();

		switch (mode) {
		case Cipher.ENCRYPT_MODE:
			byte[] messageBytes = message.getBytes(this.charsetName);          
			// 117 = 128 - 11, the PKCS#1 v1.5 plaintext limit for a 1024-bit key; larger keys also
			// accept this size.
			int chunk_size = 117;
			int length = messageBytes.length;
			// For 300 bytes: 2 full chunks of 117 and a remainder of 66, giving three encrypted
			// chunks. An empty message yields an empty string.
			int noOfChunks = (length) / chunk_size;
			int mod = length % chunk_size;
			LOG.debug("Encrypting total number of chunks : " + (noOfChunks +(mod != 0 ? 1: 0)));
			for (int i = 0; i < noOfChunks; i++) {
				byte[] fixedChunk = new byte[chunk_size];
				System.arraycopy(messageBytes, i * chunk_size, fixedChunk, 0, chunk_size);
				sb.append(this.doCipher(fixedChunk, mode, cipher));
				// The delimiter goes only between chunks, never after the last one.
				if ( ! (i == noOfChunks-1 && mod == 0))
					sb.append(CHUNK_DELIMITER);
			}
			if(mod > 0){
				byte[] remainingChunk = new byte[mod];
				System.arraycopy(messageBytes, noOfChunks * chunk_size, remainingChunk, 0, mod);
				sb.append(this.doCipher(remainingChunk, mode, cipher));
			}
			LOG.debug("Encrypted message encoded in chunks : " + sb);
			break;

		case Cipher.DECRYPT_MODE:
			// split takes a regular expression, so the dot must be escaped.
			String chunks[] = message.split("\\"+CHUNK_DELIMITER);
			LOG.debug("Decrypting total number of chunks : " +chunks.length);
			ByteArrayOutputStream decrypted = new ByteArrayOutputStream();
			for(int i =0; i < chunks.length; i++){
				// Decrypted bytes are gathered first, so a multi-byte character split across a
				// chunk boundary still decodes correctly.
				decrypted.write(cipher.doFinal(Base64.decodeBase64(chunks[i].getBytes(this.charsetName))));
			}
			sb.append(new String(decrypted.toByteArray(), this.charsetName));
			LOG.debug("Decrypted message length : " + sb.length());
			break;

		default :
			throw new EncryptorRuntimeException("No such mode supported");
		}

		return sb.toString();
	}

}
