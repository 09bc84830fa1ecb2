/*
 * Produces the lowercase hex MD5 digest of a string's UTF-8 bytes, 32 characters long, or an empty
 * string if the algorithm or encoding is unavailable.
 */
package com.velravex.labor.net.base.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonLogic {
	public String getMD5(String str){
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(str.getBytes("UTF-8"));
			byte datas[] = messageDigest.digest();
			
			StringBuffer stringBuffer = new StringBuffer();
			for(int i=0; i<datas.length; i++){
				// The 0xFF mask keeps each byte non-negative, and bytes below 16 yield one hex
				// digit, so they get a leading zero: 0x0A becomes "0a".
				if (Integer.toHexString(0xFF & datas[i]).length() == 1) {
					stringBuffer.append("0").append(Integer.toHexString(0xFF & datas[i]));
				} else {
					stringBuffer.append(Integer.toHexString(0xFF & datas[i]));
				}
			}
			return stringBuffer.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
		}
		return "";
	}
}
