/*
 * Lazily creates one shared instance that holds a single SQLiteDatabase handle on a fixed database
 * file. Each execSQL or execQuery call first opens that handle if it is not open yet, then runs
 * the statement. On an SQL error these calls print the error and return -1 or null instead of
 * throwing. StrSplit and StrSplitID strip punctuation and whitespace from text, encode each
 * remaining character with DesBase64.StrtoBase64Des, and join the results as quoted,
 * comma-separated SQL literals. StrSplitID then uses that list in an IN query on the name table
 * and returns the matching IDs joined by commas.
 */
package com.obmelin.name.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.obmelin.name.member.DesBase64;

public class DataBase {
		private static final String DATABASE_PATH = "/data/data/com.obmelin.name/databases";
		private static final int DATABASE_VERSION = 0;
		private static final String DATABASE_NAME = "namedb.db";	
		/**
		 * Same directory and file name as DATABASE_PATH and DATABASE_NAME, and the same file that
		 * DataManage writes the bundled database to.
		 */
		private static String outFileName = "/data/data/com.obmelin.name/databases/namedb.db";	
	    private static DataBase instance = null;
		/**
		 * Null until Open first succeeds; after that, every query and statement on the shared
		 * instance uses this one handle.
		 */
		SQLiteDatabase db = null;
		
	    /**
	     * The first call creates the instance and later calls return that same object, so all
	     * callers share one db handle.
	     */
	    public static DataBase getInstance() 
	    {
	    	 // 单例模式  
	        if (instance == null) 
	        {
	        	instance = new DataBase();
	        }
	        return instance;
	    }
	    
	    //打开数据库
	    private void Open()
	    {
	    	try
	    	{
	    		// The handle is opened once and reused. If opening throws SQLException, db stays
	    		// null and the exception goes on to the caller, which reports the failure.
	    		if (db == null)
	    		db = SQLiteDatabase.openDatabase(outFileName, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	    	}
	    	catch (SQLException e)
	    	{
	    		System.out.println("数据库打开报错");
	    		throw e;
	    	}
	    }
	    
	    //关闭数据库
	    private void close()
	    {
	    	if (db != null)
	    		db.close();
	    }
	    
	    //按示例查询读取字段
	    public void WriteData()
	    {
	    	String t="SELECT 字段名1,字段名2 FROM employee WHERE **** ORDER BY ***";
	    	Cursor c = db.rawQuery(t,null);
	    	if(c.moveToFirst())
	    	{
				for(int i=0;i<c.getCount();++i)
				{
					String r=c.getString(0);      //字段名1索引为0
					r=c.getString(1);   //字段名2索引为1
					}     
				}
		    return;
	    }
	    
	    //执行SQL语句
	    public int execSQL(String sql)
	    {
	    	// Open is inside the try because it rethrows SQLException, so a failed open also ends
	    	// up here and returns -1.
	    	int Ret = 0;
	    	try
	    	{
	    		Open();
	    		db.execSQL(sql);
	    	}
	    	catch(SQLException ex)
	    	{
	    		System.out.println("数据库执行错误" + ex.toString());
	    		Ret = -1;
	    	}
	    	return Ret;
	    }
	    
	  //执行SQL语句
	    public Cursor execQuery(String sql)
	    {
	    	// Returns null when opening or querying fails, so callers must check for null and
	    	// close any cursor they get back.
	    	Cursor mCursor = null;
	    	try
	    	{
	    		Open();
	    		mCursor = db.rawQuery(sql, null);
	    	}
	    	catch(SQLException ex)
	    	{
	    		System.out.println("数据库执行错误" + ex.toString());

	    	}
	    	return mCursor;
	    }
	    
	    //执行带参数的SQL语句，成功返回0，出错返回-1
	    public int execSQL(String sql, Object[] args)
	    {
	    	// The values in args are bound to the ? placeholders in sql in order; the method
	    	// returns 0 on success or -1 on an SQL error.
	    	int Ret = 0;
	    	try
	    	{
	    		Open();
	    		db.execSQL(sql, args);
	    	}
	    	catch(SQLException ex)
	    	{
	    		System.out.println("数据库执行错误" + ex.toString());
	    		Ret = -1;
	    	}
	    	return Ret;
	    }
	    
	    //执行带参数的查询，出错返回null
	    public Cursor execQuery(String sql, String[] args)
	    {
	    	// The strings in args fill the ? placeholders in order; the method returns null if
	    	// opening or querying fails.
	    	Cursor mCursor = null;
	    	try
	    	{
	    		Open();
	    		mCursor = db.rawQuery(sql, args);
	    	}
	    	catch(SQLException ex)
	    	{
	    		System.out.println("数据库执行错误" + ex.toString());
	    	}
	    	return mCursor;
	    }
	    
	    //分析字符串，返回Base64数组String
	    public String StrSplit(String text)
	    {
	    	// Each replace removes every occurrence, covering full-width and ASCII comma, period
	    	// and question mark, line breaks, spaces and <br> tags. Full-width spaces are removed
	    	// only as a pair.
	    	text = text.replace("，", "");
	    	text = text.replace("。", "");
	    	text = text.replace("？", "");
	    	text = text.replace("\n", "");
	    	text = text.replace("\r", "");
	    	text = text.replace(" ", "");
	    	text = text.replace(".", "");
	    	text = text.replace("?", "");
	    	text = text.replace(",", "");
	    	text = text.replace("　　", "");
	    	text = text.replace("💓", "");
	    	text = text.replace("<br>", "");
	    	String list = "";
	    	// Each Java char is encoded on its own, so a character outside the BMP is encoded as
	    	// two separate halves. For example, a cleaned two-character name gives 'e1','e2',
	    	// where e1 and e2 are the two encodings.
	    	char[] temp = text.toCharArray();
	    	for (int i = 0; i < text.length(); i++)
	    	{
	    		list += "'" + DesBase64.StrtoBase64Des(temp[i] + "") + "'" + ",";
	    	}
	    	// Drops the trailing comma. If the text is empty after cleaning, the list stays empty
	    	// and the method returns "".
	    	int nindex = list.lastIndexOf(",");
	    	if (nindex != -1)
	    		list = list.substring(0, list.length() - 1);   	
	    	return list;
	    }
	    
	    //分析字符串，返回sql ID数组String
	    public String StrSplitID(String text)
	    {
	    	text = text.replace("，", "");
	    	text = text.replace("。", "");
	    	text = text.replace("？", "");
	    	text = text.replace("\n", "");
	    	text = text.replace("\r", "");
	    	text = text.replace(" ", "");
	    	text = text.replace(".", "");
	    	text = text.replace("?", "");
	    	text = text.replace(",", "");
	    	text = text.replace("　　", "");
	    	text = text.replace("💓", "");
	    	text = text.replace("<br>", "");
	    	String list = "";
	    	char[] temp = text.toCharArray();
	    	for (int i = 0; i < text.length(); i++)
	    	{
	    		list += "'" + DesBase64.StrtoBase64Des(temp[i] + "") + "'" + ",";
	    	}
	    	int nindex = list.lastIndexOf(",");
	    	if (nindex != -1)
	    		list = list.substring(0, list.length() - 1);    
	    	
	    	String sql = "select ID from name where namechr in (" + list + ")";
	    	Cursor getlist = execQuery(sql);
	    	String RetID = "";
	    	// moveToNext from the initial before-first position visits every row. A failed query
	    	// gives null and so no IDs.
	    	while (getlist != null && getlist.moveToNext())
			{
				// Column 0 is read as an int, so rows with IDs 12 and 40 build "12,40," before the
				// trim below.
				RetID += getlist.getInt(0) + ",";
			}
			if (getlist != null) getlist.close();
			// Removes the last comma; if no rows matched, the method returns "".
			nindex = RetID.lastIndexOf(",");
			if (nindex != -1)
				RetID = RetID.substring(0, RetID.length() - 1);     
	    	return RetID;
	    }
}
