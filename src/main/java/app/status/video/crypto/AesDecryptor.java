/*
 * Decrypts a Base64 AES-CBC payload with a text key and returns the plaintext, or null when any
 * step throws.
 */
package app.status.video.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    public static String decrypt(String key, String encryptedData) {
        try {
            // The key is forced to 16 characters: "abc" gains 13 '0' characters, and a
            // 20-character key keeps only its first 16.
            if (key.length() < 16) {
                int numPad = 16 - key.length();
                for (int i = 0; i < numPad; i++) {
                    key += '0';//0 pad to len 16 bytes
                }
            } else if (key.length() > 16) {
                key = key.substring(0, 16);//truncate to 16 bytes
            }

            // Input is "<base64 ciphertext>:<base64 iv>"
            String[] parts = encryptedData.split(":");

            IvParameterSpec iv = new IvParameterSpec(Base64.decode(parts[1], Base64.DEFAULT));
            // ISO-8859-1 maps each character to one byte, which gives the 16-byte key that AES-128
            // needs.
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("ISO-8859-1"), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            byte[] original = cipher.doFinal(Base64.decode(parts[0], Base64.DEFAULT));

            // Uses the platform default charset to turn the decrypted bytes into text.
            String originalString = new String(original);
            return originalString;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


}
