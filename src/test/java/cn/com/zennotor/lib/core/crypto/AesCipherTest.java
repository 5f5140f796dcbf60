/*
 * Round-trips a JSON string that includes Chinese text through AesCipher's string encryption and
 * decryption, using a fixed 16-byte key and IV. It also checks that decrypting with a different
 * 16-byte key throws BadPaddingException.
 */
package cn.com.zennotor.lib.core.crypto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import javax.crypto.BadPaddingException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {

    /**
     * Each of the key and IV is 16 ASCII bytes: the size of a 128-bit AES key and of the AES block
     * the IV must fill.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "fedcba9876543210".getBytes(StandardCharsets.UTF_8);

    @Test
    public void encryptedTextComesBackThroughBase64() throws Exception {
        String text = "{\"uuid\":\"u-1\",\"time\":\"1700000000\",\"name\":\"新闻\"}";
        String sealed = AesCipher.encryptString(text, KEY, IV);
        assertNotEquals(text, sealed);
        assertEquals(text, AesCipher.decryptString(sealed, KEY, IV));
    }

    @Test(expected = BadPaddingException.class)
    public void anotherKeyDoesNotOpenIt() throws Exception {
        String sealed = AesCipher.encryptString("secret payload", KEY, IV);
        // Decrypting with the wrong key leaves invalid padding in the last block, which the cipher
        // reports as BadPaddingException.
        AesCipher.decryptString(sealed, "another key 0000".getBytes(StandardCharsets.UTF_8), IV);
    }
}
