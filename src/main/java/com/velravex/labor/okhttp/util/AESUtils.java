/*
 * Encrypts and decrypts with AES in ECB mode with PKCS5 padding, using the given bytes directly as
 * the key, and also computes MD5 hex digests. The byte methods print any exception and return
 * null, for example when the key is not 16, 24 or 32 bytes long; the String methods pass that null
 * on. Encryption output is given as uppercased text from ByteToHexUtils.byte2hex, and decryption
 * takes its input through ByteToHexUtils.hex2byte.
 */
package com.velravex.labor.okhttp.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

	private static final String ALGORITHM_LITERAL="AES/ECB/PKCS5Padding";
	
    public static byte[] encrypt(byte[] clear, byte[] vector) {
		byte[] encrypted = null;
		try {
			// ECB uses no IV, so the vector argument serves only as the key, and equal plaintexts
			// under one key give equal ciphertexts.
			SecretKeySpec skeySpec = new SecretKeySpec(vector, "AES");
			final Cipher cipher = Cipher.getInstance(ALGORITHM_LITERAL);
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			encrypted = cipher.doFinal(clear);
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return encrypted;
	}
 
	public static String encrypt(String encrypted, String vector) {
		String result=null;
		// getBytes() uses the platform default charset for both the text and the key.
		byte[] bytes = encrypt(encrypted.getBytes(), vector.getBytes());
		if (bytes != null) {
			result= ByteToHexUtils.byte2hex(bytes).toUpperCase(); 
		}
		return result;
	}
 
	public static byte[] decrypt(byte[] encrypted, byte[] vector) {
		byte[] decrypted = null;
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(vector, "AES");
			final Cipher cipher = Cipher.getInstance(ALGORITHM_LITERAL);
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			decrypted = cipher.doFinal(encrypted);
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return decrypted;
	}
 
	public static String decrypt(String encrypted, String vector) {
		String result=null;
		byte[] bytes = decrypt(ByteToHexUtils.hex2byte(encrypted), vector.getBytes());
		if (bytes != null) {
			// The result is decoded with the platform default charset as well.
			result=new String(bytes);
		}
		return result;
	}
	
	 /**
     * MD5加密
     */

    public static String getMD5(String info) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(info.getBytes("UTF-8"));
            byte[] encryption = md5.digest();
 
            StringBuffer strBuf = new StringBuffer();
            for (int i = 0; i < encryption.length; i++) {
                // Single-digit bytes get a leading zero, so each byte yields two lowercase hex
                // digits; for example 0x0a becomes "0a".
                if (Integer.toHexString(0xff & encryption[i]).length() == 1) {
                    strBuf.append("0").append(Integer.toHexString(0xff & encryption[i]));
                } else {
                    strBuf.append(Integer.toHexString(0xff & encryption[i]));
                }
            }
 
            return strBuf.toString();
        } catch (NoSuchAlgorithmException e) {
            // Failure returns "" rather than null.
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

	
	public static void main(String[] args) {
	}
	}
