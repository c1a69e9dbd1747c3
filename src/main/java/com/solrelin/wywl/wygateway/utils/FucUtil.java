/*
 * Reads a whole file from the app's assets into memory, either as raw bytes or decoded as text.
 */
package com.solrelin.wywl.wygateway.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class FucUtil {
	
	/**
	 * 读取asset目录下音频文件。
	 * 
	 * @param fileName
	 * @return 二进制文件数据
	 */
	public static byte[] readAudioFile(Context context, String fileName) {
		try {
			InputStream ins = context.getAssets().open(fileName);
			// The buffer is sized by available() and filled by a single read call; on IOException
			// the method returns null.
			byte[] buffer = new byte[ins.available()];
			ins.read(buffer);
			ins.close();
			return buffer;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 读取asset目录下文件。
	 * 
	 * @return content
	 */
	public static String readFile(Context mContext, String file, String code) {
		int len = 0;
		byte[] buf = null;
		String result = "";
		try {
			InputStream in = mContext.getAssets().open(file);
			try {
				len = in.available();
				buf = new byte[len];
				in.read(buf, 0, len);
			} finally {
				in.close();
			}

			// code is a charset name; any failure leaves the result as the empty string.
			result = new String(buf, code);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
