/*
 * Derives a key and uses it through EncryptUtil to decrypt the database password and to encrypt or
 * decrypt any text. init must run first to set path, addr and dir. The key is built from path and
 * addr on first use and cached in tel, so a later call to init does not change it.
 */
package com.huawei.ch18.util;

import com.belvavex.btlibrary.util.EncryptUtil;
import com.huawei.ch18.sqlite.ProviderControversyDao;
import com.huawei.ch18.sqlite.ProviderFatDao;
import com.huawei.ch18.sqlite.ProviderUserDao;

public class PP {
	private static String path;
	private static String addr;
	private static String tel;
	private static String dir;

	public static String p() {
		return EncryptUtil.decrypt(dir, getPwd());
	}

	public static String e(String text) {
		String s = EncryptUtil.encrypt(text, getPwd());
		return s;
	}

	public static String d(String text) {
		String s = EncryptUtil.decrypt(text, getPwd());
		return s;
	}

	private static String getPwd() {

		if (tel == null) {
			tel = EncryptUtil.encrypt(path, addr);
			// Only the first 16 characters of the encrypted result are kept as the key.
			tel = tel.substring(0, 16);
		}
		return tel;
	}

	public static String xor(byte[] ints) {
		return EncryptUtil.xor(ints);
	}

	public static byte[] xor(String ints) {
		byte[] result =  EncryptUtil.xor(ints);
		return result;
	}
	public static void init() {
		path = new StringBuffer().append("com.hu").append("awei.c").append("h100").toString();
		addr = new StringBuffer().append("YOUR_S").append("ECRET_").append("KEY").toString();
		dir =new StringBuffer().append(xor(ProviderControversyDao.KEY)).append(xor(ProviderUserDao.KEY_BYTES)).append(xor(ProviderFatDao.c)).toString();
	}
	
}
