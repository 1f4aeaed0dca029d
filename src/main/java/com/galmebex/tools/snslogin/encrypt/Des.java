package com.galmebex.tools.snslogin.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Encrypts the login cookie before it is stored in MemberDBHelper, with a DES key made once per
 * process; getSecretKey gives that key (Base64) to store beside it.
 */
public class Des {
    private static SecretKey secretKey;

    private static synchronized SecretKey key() throws Exception {
        if (secretKey == null) {
            secretKey = KeyGenerator.getInstance("DES").generateKey();
        }
        return secretKey;
    }

    /**
     * The text encrypted (DES, ECB, PKCS#5 padding) and Base64-encoded; null stays null.
     */
    public static String encode(String text) throws Exception {
        if (text == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key());
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String getSecretKey() throws Exception {
        return Base64.encodeToString(key().getEncoded(), Base64.NO_WRAP);
    }
}
