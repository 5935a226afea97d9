/*
 * Encodes text with DES in ECB mode and then Base64, and reverses it, using the same key both
 * ways. With one key in ECB mode, equal text always gives equal output. That is why queries can
 * match namechr by encoding the character first. Both methods return "" on any failure.
 */
package com.obmelin.name.member;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数据库中汉字的存储形式：UTF-8文字经DES加密后再Base64编码，以及反向解码。
 */
public class DesBase64
{
	private static final byte[] KEY = "obmelin8".getBytes();

	private static byte[] des(int mode, byte[] data) throws Exception
	{
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "DES"));
		return cipher.doFinal(data);
	}

	public static String StrtoBase64Des(String text)
	{
		try {
			return Base64.encodeToString(des(Cipher.ENCRYPT_MODE, text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String Base64toDes(String text)
	{
		try {
			return new String(des(Cipher.DECRYPT_MODE, Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
