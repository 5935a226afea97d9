/*
 * Reads one news row by ID through a bound parameter and wraps its title as an h3, followed by its
 * content, in a UTF-8 HTML page.
 */
package com.obmelin.name.wxwg;

import android.content.Context;
import android.database.Cursor;

import com.obmelin.name.database.DataBase;

/**
 * 从数据库news表取文章，拼成网页。
 */
public class NewsParse {
	public String getnewshtml(String id, Context context) {
		// Returned empty when no row has that ID; only the first row is used.
		String html = "";
		Cursor c = DataBase.getInstance().execQuery("select title,content from news where ID=?", new String[] { id });
		if (c.moveToNext())
			html = "<html><head><meta charset='utf-8'></head><body><h3>" + c.getString(0) + "</h3>"
					+ c.getString(1) + "</body></html>";
		c.close();
		return html;
	}
}
