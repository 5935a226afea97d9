/*
 * Reads a whole asset file into memory and returns it as UTF-8 text; any failure, such as a
 * missing asset, gives "" instead of an exception.
 */
package com.obmelin.name.files;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 读取assets中的报告模板。
 */
public class WriteFilehtml
{
	public static String WriteHtml(Context context, String name)
	{
		try {
			InputStream input = context.getAssets().open(name);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = input.read(buffer)) > 0)
			{
				output.write(buffer, 0, length);
			}
			input.close();
			return output.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
