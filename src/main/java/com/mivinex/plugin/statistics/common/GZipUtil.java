/*
 * Gzip-compresses a string into a string and back, carrying the compressed bytes inside the string
 * as ISO-8859-1 characters.
 */
package com.mivinex.plugin.statistics.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 压缩通过GZip压缩
 *
 */
public final class GZipUtil {
	
	/**
	 * 字节数组转为字符串的字符集
	 */
	public static final String CHAR_SET = "ISO-8859-1";
	/**
	 * 字符串转为字节数组的字符集
	 */
	public static final String BYTE_CHAR_SET = "GBK";
	
	public static final int BUFFER_SIZE = 1024;
	
	/**
	 * 由字符串压缩为字符串
	 * 
	 * @param value
	 * @return
	 * @throws java.io.IOException
	 */
	public static String compress(String value) throws IOException {
	
		String result = value;
		
		// Null or empty input is returned unchanged, without compression.
		if (value != null && value.length() != 0) {
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(baos);
			
			// Text is encoded with the platform default charset, and uncompress decodes with that
			// same default, so both ends need matching defaults.
			gzip.write(value.getBytes());
			gzip.close();
			// ISO-8859-1 maps each byte value 0–255 to one char, so uncompress recovers the exact
			// bytes with getBytes(CHAR_SET).
			result = baos.toString(CHAR_SET);
		}
		
		return result;
	}
	
	/**
	 * 由压缩字符串解压为字符串
	 * 
	 * @param value
	 * @return 
	 * @throws java.io.IOException
	 */
	public static String uncompress(String value) throws IOException {
	
		String result = value;
		
		if (value != null && value.length() != 0) {
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			ByteArrayInputStream bais = new ByteArrayInputStream(value
					.getBytes(CHAR_SET));

			GZIPInputStream gzip = new GZIPInputStream(bais);
			
			final byte[] buffer = new byte[BUFFER_SIZE];
			
			while (true) {
				// read returns -1 at end of stream; every non-negative count is copied.
				int count = gzip.read(buffer);
				if (count < 0) {
					break;
				}
				baos.write(buffer, 0, count);
			}
			
			result = baos.toString();
			baos.close();
			bais.close();
			gzip.close();		
		}
		
		return result;
	}
}
