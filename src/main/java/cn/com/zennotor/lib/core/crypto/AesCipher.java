/*
 * Symmetric AES encryption in CBC mode with PKCS5 padding, in byte and string forms. The string
 * methods wrap the byte ones: encryptString encodes UTF-8 text, encrypts it and Base64-encodes the
 * result through Base64Codec, and decryptString reverses those steps. Each call builds its own
 * Cipher, so calls share no state.
 */
package cn.com.zennotor.lib.core.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	public final static byte[] encrypt(byte[] cleartext, byte[] key, byte[] iv) 
			throws InvalidAlgorithmParameterException, InvalidKeyException, 
				NoSuchAlgorithmException, BadPaddingException, 
				IllegalBlockSizeException, NoSuchPaddingException {
		
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		SecretKeySpec keySpec = new SecretKeySpec(key, "AES"); 
		IvParameterSpec ivSpec = new IvParameterSpec(iv);
		// The key must be 16, 24 or 32 bytes and the IV 16 bytes, or init throws;
		// CryptoConfig.getKeyBytes yields 16 bytes.
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
		// Padding always adds 1 to 16 bytes, so 20 plaintext bytes give 32 ciphertext bytes, and
		// 16 bytes also give 32.
		return cipher.doFinal(cleartext);
	}
	
	public final static String encryptString(String cleartext, byte[] key, byte[] iv) 
			throws UnsupportedEncodingException, InvalidAlgorithmParameterException, 
				InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, 
				IllegalBlockSizeException, NoSuchPaddingException {
		byte[] result = encrypt(cleartext.getBytes("utf-8"), key, iv);
		return Base64Codec.encodeToString(result);
	}
	
	public final static byte[] decrypt(byte[] ciphertext, byte[] key, byte[] iv) 
			throws InvalidAlgorithmParameterException, InvalidKeyException, 
				NoSuchAlgorithmException, BadPaddingException, 
				IllegalBlockSizeException, NoSuchPaddingException {

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
		IvParameterSpec ivSpec = new IvParameterSpec(iv);
		cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
		// A wrong key or IV usually fails here with BadPaddingException, or yields garbled bytes
		// when the padding happens to check out.
		return cipher.doFinal(ciphertext);
	}
	
	public final static String decryptString(String ciphertext, byte[] key, byte[] iv) 
			throws UnsupportedEncodingException, InvalidAlgorithmParameterException, 
				InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, 
				IllegalBlockSizeException, NoSuchPaddingException {
		byte[] cleartext = decrypt(Base64Codec.decodeString(ciphertext), key, iv);
		return new String(cleartext, "utf-8");
	}
	
}
