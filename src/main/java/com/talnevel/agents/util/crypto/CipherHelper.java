/*
 * Runs a symmetric cipher described by a CipherConfig, with key, input and output converted by the
 * StringDecoder and BytesEncoder codecs. encryptToString and decryptToBytes decode the key string,
 * and on decryption the source string, into bytes. They then call doCipher with mode 1 or 2, and
 * the encrypted result is encoded back to text. encryptAes and decryptAes fix the config to
 * aesConfig. Any exception inside doCipher, and any IOException from the codecs, surfaces as an
 * ApiBusinessError with code "parse_error".
 */
package com.talnevel.agents.util.crypto;

import com.talnevel.agents.core.error.ApiBusinessError;
import com.talnevel.agents.util.codec.BytesEncoder;
import com.talnevel.agents.util.codec.StringDecoder;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherHelper {
    /**
     * Neither config has an IV set. doCipher therefore initialises them without one, and the
     * transformation is just the bare algorithm name.
     */
    public static final CipherHelper.CipherConfig aesConfig = new CipherHelper.CipherConfig("AES");
    public static final CipherHelper.CipherConfig desConfig = new CipherHelper.CipherConfig("DES");

    private static byte[] doCipher(byte[] source, byte[] secret, CipherHelper.CipherConfig config, int mode) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(secret, config.getKey());
            Cipher cipher = Cipher.getInstance(config.getCipher());
            // isEmpty treats null and whitespace-only values alike. In both cases the cipher is
            // initialised with the key alone.
            if(!isEmpty(config.getIv())) {
                cipher.init(mode, keySpec, new IvParameterSpec((new StringDecoder()).toBytes(config.getIv())));
            } else {
                cipher.init(mode, keySpec);
            }

            return cipher.doFinal(source);
        } catch (Exception ex) {
            // The underlying exception is dropped, so callers see only the business error with its
            // fixed message.
            throw new ApiBusinessError("parse_error", "报文解析异常");
        }
    }

    public static String encryptToString(byte[] source, String key, CipherHelper.CipherConfig config) {
        try {
            // The key must decode to a length the algorithm accepts; otherwise doCipher reports
            // parse_error.
            byte[] e = doCipher(source, (new StringDecoder()).toBytes(key), config, 1);
            return (new BytesEncoder()).toText(e);
        } catch (IOException ex) {
            throw new ApiBusinessError("parse_error", "报文解析异常");
        }
    }

    public static byte[] decryptToBytes(String source, String key, CipherHelper.CipherConfig config) {
        try {
            byte[] e = (new StringDecoder()).toBytes(key);
            // The ciphertext arrives as text and is decoded with StringDecoder, the same way the
            // key is.
            return doCipher((new StringDecoder()).toBytes(source), e, config, 2);
        } catch (IOException ex) {
            throw new ApiBusinessError("parse_error", "报文解析异常");
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || "".equals(value.trim());
    }

    public static String encryptAes(String source, String key) {
        return encryptToString(source.getBytes(), key, aesConfig);
    }

    public static String decryptAes(String source, String key) {
        // The decrypted bytes become a String in the platform default charset, matching the
        // source.getBytes() call in encryptAes.
        return new String(decryptToBytes(source, key, aesConfig));
    }

    // The algorithm name is used both for the key and as the cipher transformation; no IV unless set.
    public static class CipherConfig {
        private String key;
        private String cipher;
        private String iv;
        public CipherConfig(String key) {
            this.key = key;
            this.cipher = key;
        }

        public String getKey() {
            return this.key;
        }

        public String getCipher() {
            return this.cipher;
        }

        public String getIv() {
            return this.iv;
        }

        @Override
        public String toString() {
            // An unset IV prints as an empty string rather than "null".
            return String.format("[key=%s, cipher=%s, iv=%s]", new Object[]{this.key, this.cipher, this.iv == null?"":this.iv});
        }
    }
}
