/*
 * Wraps AES in CBC mode with PKCS5 padding, in two variants. encryptAes and decryptAes turn a
 * string into a 16-byte key through buildKeySpec and use a fixed literal IV. They convert every
 * exception into a printed stack trace and a null result. encryptToHex and decryptFromHex chain
 * these with the toHex and hexToBytes helpers. encryptWithKey and decryptWithKey take raw key
 * bytes, use the Base64-decoded defaultIv, and let exceptions reach the caller. Text is turned
 * into bytes and back with the platform default charset.
 */
package com.talnevel.agents.util.crypto;

import android.util.Base64;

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
    public static byte[] encryptAes(String data, String key) {
        try {
            SecretKeySpec spec = buildKeySpec(key);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE, and decryptAes uses 2, DECRYPT_MODE. Both directions
            // must use the same IV literal and the same key derivation, or decryption fails or
            // yields wrong bytes.
            cipher.init(1, spec, new IvParameterSpec("0102030405060708".getBytes()));
            return cipher.doFinal(data.getBytes());
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
            return null;
        } catch (IllegalBlockSizeException e2) {
            e2.printStackTrace();
            return null;
        } catch (BadPaddingException e3) {
            e3.printStackTrace();
            return null;
        } catch (Exception e4) {
            e4.printStackTrace();
            return null;
        }
    }

    public static byte[] decryptAes(byte[] data, String key) {
        try {
            SecretKeySpec spec = buildKeySpec(key);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(2, spec, new IvParameterSpec("0102030405060708".getBytes()));
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
            return null;
        } catch (IllegalBlockSizeException e2) {
            e2.printStackTrace();
            return null;
        } catch (BadPaddingException e3) {
            e3.printStackTrace();
            return null;
        } catch (Exception e4) {
            e4.printStackTrace();
            return null;
        }
    }

    /**
     * Emits two lowercase hex digits per byte. Masking with 255 turns byte -1 into 255, giving
     * "ff" instead of a sign-extended value. A single digit gets a leading 0, so byte 10 becomes
     * "0a". Null or empty input returns null, not "".
     */
    public static String toHex(byte[] buf) {
        StringBuilder result = new StringBuilder("");
        if (buf != null && buf.length > 0) {
            for (int i = 0; i < buf.length; i++) {
                String temp = Integer.toHexString(buf[i] & 255);
                if (temp.length() < 2) {
                    result.append(0);
                }
                result.append(temp);
            }
            return result.toString();
        }
        return null;
    }

    /**
     * Reads the string in pairs after upper-casing it, so "0aFF" gives bytes 0x0A and 0xFF.
     * Because len is length/2, an odd trailing character is dropped. Null or "" returns null.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex != null && !hex.equals("")) {
            hex = hex.toUpperCase();
            int len = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                // The first character of each pair supplies the high four bits. For "FF", 15
                // shifted left by 4 is 240; or-ed with 15 that gives 255, which is stored as byte
                // -1.
                data[i] = (byte) (hexValue(chars[pos]) << 4 | hexValue(chars[pos + 1]));
            }
            return data;
        }
        return null;
    }

    private static byte hexValue(char ch) {
        // The position in the digit string is the nibble value. It only matches upper-case digits,
        // which hexToBytes ensures by upper-casing first.
        return (byte) "0123456789ABCDEF".indexOf(ch);
    }

    /**
     * Returns null when encryption fails, because toHex maps a null array to null.
     */
    public static String encryptToHex(String data, String key) {
        byte[] origin = encryptAes(data, key);
        return toHex(origin);
    }

    public static String decryptFromHex(String data, String key) {
        byte[] origin = decryptAes(hexToBytes(data), key);
        // A failed decryption, including one caused by a null or empty hex string, gives "" rather
        // than null.
        return origin == null ? "" : new String(origin);
    }

    // The key bytes are truncated or zero-padded to 16 bytes.
    private static SecretKeySpec buildKeySpec(String key) {
        // Uses the default charset, so the key bytes depend on the device encoding. For example,
        // "abc" becomes 3 bytes followed by 13 zeros, so AES always receives a 128-bit key.
        byte[] origin = key.getBytes();
        byte[] codeFormat = new byte[16];
        int i = 0;
        while (i < origin.length && i < codeFormat.length) {
            codeFormat[i] = origin[i];
            i++;
        }
        return new SecretKeySpec(codeFormat, "AES");
    }

    /**
     * Flag 2 is Base64.NO_WRAP. The array is decoded once when the class loads and is shared by
     * encryptWithKey and decryptWithKey.
     */
    public static final byte[] defaultIv = Base64.decode("AaBbCcDdEeFfGgHhIiJjKg==", 2);

    /**
     * Unlike buildKeySpec, the key is not resized here. A key that is not a valid AES length (16,
     * 24 or 32 bytes) raises InvalidKeyException in the caller.
     */
    public static byte[] encryptWithKey(String data, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec spec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(1, spec, new IvParameterSpec(defaultIv));
        return cipher.doFinal(data.getBytes());
    }

    public static byte[] decryptWithKey(byte[] data, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec spec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(2, spec, new IvParameterSpec(defaultIv));
        return cipher.doFinal(data);
    }
}
