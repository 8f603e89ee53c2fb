import com.zalnevan.platform.crypto.lib.DefaultStringEncryptor;
import com.zalnevan.platform.crypto.lib.keystore.KeyFactory;
import com.zalnevan.platform.crypto.lib.keystore.KeyStoreConfig;
import com.zalnevan.platform.crypto.lib.keystore.KeyStoreFactory;

/**
 * Encrypts a text with the public key of the config's default alias,
 * printing the value that DecryptPassword takes back.
 * Usage: java -cp "target/classes:target/lib/*" example/EncryptExample.java config-file text
 */
public class EncryptExample {

	public static void main(final String[] args) {
		// args[0] is the config file and args[1] the text; a missing argument ends with
		// ArrayIndexOutOfBoundsException.
		KeyStoreConfig config = KeyStoreConfig.getInstance(args[0]);
		KeyStoreFactory keyStoreFactory = new KeyStoreFactory(config.getKeyStorePath(), config.getKeyStorePass());
		// The type is set before getKeyStore is called, so the store is opened as the configured
		// type.
		keyStoreFactory.setType(config.getKeystoreType());
		KeyFactory keyFactory = new KeyFactory(keyStoreFactory.getKeyStore());
		// Only the public key is used, so no key password is read from the config.
		DefaultStringEncryptor encryptor = new DefaultStringEncryptor(keyFactory.getPublicKey(config.getDefaultKeyAlias()));
		System.out.println(encryptor.encrypt(args[1]));
	}

}
