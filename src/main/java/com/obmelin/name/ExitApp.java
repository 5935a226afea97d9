/*
 * Keeps one shared helper that tracks open activities for a full shutdown and reads and writes
 * fixed-key records in SharedPreferences objects that callers pass in. Each writer puts its values
 * under fixed keys and commits. Each reader reads the same keys back with defaults, swallows any
 * exception and returns whatever it had built so far. uWriteShare and uReadShare work as a pair:
 * the first stamps a registration time on vip writes, and the second compares that time with now
 * and downgrades both the stored tag and the GlobalVar session once it is too old.
 */
package com.obmelin.name;

import android.app.Activity;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ExitApp
{
	/**
	 * Holds the activities registered through addActivity, in insertion order, so that exit can
	 * finish each of them; no method in this class removes an entry.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();
	
	private static ExitApp instance;
	
	/**
	 * These are SharedPreferences file names. They are instance fields, not static, so callers
	 * read them through getInstance(), as JinPingActivity does with PREFERENCES_userNAME.
	 */
	public final String PREFERENCES_NAME = "UserInput";
	public final String PREFERENCES_userNAME = "Userinfo";
	public final String PREFERENCES_Quming = "QuMinginfo";
	public final String PREFERENCES_Database = "Database";
	public final String PREFERENCES_QueRen = "QueRen";
	
	private ExitApp()
	{
	}
	/**
	 * Creates the object on the first call and returns that same object on every later call.
	 */
	public static ExitApp getInstance()
	{
		if (instance == null)
		{
			instance = new ExitApp();
		}
		return instance;
	}
	// 添加Activity到容器中
	public void addActivity(Activity activity)
	{
		activityList.add(activity);
	}
	 
  
    
    
	/**
	 * JinPingActivity uses this flag for double-press Back: the first press sets it and the next
	 * press quits. It starts false and this class never sets it back.
	 */
	public boolean isexit=false;
	
	public void exit()
	{
		Activity activity;
		for (Iterator<Activity> iterator = activityList.iterator(); iterator
				.hasNext();)
		{
			activity = iterator.next();
			activity.finish();
		}
		// Ends the whole process once each registered activity has been asked to finish.
		System.exit(0);
	}
	
	
	/**
	 * ReadShare reads these same keys back, so renaming a key here means renaming it there as
	 * well.
	 */
	public void WriteShare(String xing,String sex,String year,String month,String day,String hour,String minute,String city,String littlecity,SharedPreferences MyPreferences)
	{
    	SharedPreferences.Editor editor = MyPreferences.edit();
    	editor.putString("xing", xing);
    	editor.putString("sex", sex);
    	editor.putString("year", year);
    	editor.putString("month", month);
    	editor.putString("day", day);
    	editor.putString("hour", hour);
    	editor.putString("minute", minute);
    	editor.putString("city", city);
    	editor.putString("littlecity", littlecity);
    	editor.commit();
	}
	
	/**
	 * 保存用户账户信息；time为"vip"时同时记录当前时间作为注册时间。
	 * @param username
	 * @param userpwd
	 * @param UserTag
	 * @param time
	 * @param MyPreferences
	 */
	public void uWriteShare(String username,String userpwd,String UserTag,String time,SharedPreferences MyPreferences)
	{
    	SharedPreferences.Editor editor = MyPreferences.edit();
    	editor.putString("username", username);
    	editor.putString("userpwd", userpwd);
    	editor.putString("usertag", UserTag);
		// Only a "vip" call stamps regtime; any other value leaves an earlier regtime in place.
		// That is why the expiry clock keeps its start when uReadShare later rewrites the tag with
		// "quit".
		if (time.equals("vip")) {
			
			String t1="";
			// 将时间戳转为时间
			long ltime = System.currentTimeMillis();
			// uReadShare parses with this same pattern; the two must stay identical or the stored
			// time cannot be read back.
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			java.util.Date d1 = new java.util.Date(ltime);
			t1 = format.format(d1);
			editor.putString("regtime", t1);
		}
    	editor.commit();
	}
	
	
	
	
 
	
    public UserInfo ReadShare(SharedPreferences shared)
    {
        UserInfo user=new UserInfo();     
    	if(shared != null)
    	{	        	
        	try{        	
        	user.setXing(shared.getString("xing", ""));
        	user.setSex(shared.getString("sex", ""));
        	user.setYear(shared.getString("year", ""));
        	user.setMonth(shared.getString("month", ""));
        	user.setDay(shared.getString("day", ""));
        	user.setHour(shared.getString("hour", ""));
        	user.setMinute(shared.getString("minute", ""));
        	// The city codes are stored as strings and parsed here. A non-numeric value makes
        	// parseInt throw, the catch swallows it, and that setter and any after it are skipped.
        	// For example, city "12" and littlecity "x" set citybig to 12 and leave citylittle at
        	// its UserInfo default.
        	String city1 = shared.getString("city", "");
        	user.setCitybig(Integer.parseInt(city1));
        	String city2 = shared.getString("littlecity", "");
        	user.setCitylittle(Integer.parseInt(city2));
        	}
        	catch (Exception e) { e.getStackTrace().toString(); }  
        	
    	}

    	return user;
    } 
	
    /**
     * 读取账户信息，VIP注册时间超过180天后需要重新登录。
     * @param shared
     */
    public void uReadShare(SharedPreferences shared)
    {         
    	if(shared != null)
    	{	        	
        	try{        	
        	
        	GlobalVar.getInstance().setAccounts(shared.getString("username", ""));
        	GlobalVar.getInstance().setAccountsPassWord(shared.getString("userpwd", ""));
        	GlobalVar.getInstance().setSessenID(shared.getString("usertag", ""));
        	String temptime = shared.getString("regtime", "");
        	
        	// Only accounts tagged "1" are aged. A stored time that cannot be parsed makes
        	// format.parse throw, and the catch leaves the tag that was just loaded unchanged.
        	if (temptime!= null && shared.getString("usertag", "").equals("1"))
        	{
				long time1 = System.currentTimeMillis();// 获取当前时间
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				java.util.Date d1 = new java.util.Date(time1);

				Date d2 = format.parse(temptime);

				long diff = d1.getTime() - d2.getTime();

				// Counts whole days elapsed, truncated by integer division over 86,400,000 ms per
				// day. So 181 days 5 hours gives 181, and 180 days 23 hours gives 180.
				long days = diff / (1000 * 60 * 60 * 24);
				int jj = (int) days;
				// Only strictly more than 180 whole days expires the account: day 180 still
				// passes, and day 181 downgrades.
				if (jj > 180)// 半年为180天
				{
					// The downgrade rewrites the tag to "0". Because "quit" is not "vip", regtime
					// is kept. GlobalVar is changed as well, so GetVip turns false in this run
					// without rereading the preferences.
					uWriteShare(shared.getString("username", ""), shared
							.getString("userpwd", ""), "0", "quit", shared);
					GlobalVar.getInstance().setSessenID("0");
				}
        	}
        	}
        	catch (Exception e) { e.getStackTrace().toString(); }         	
    	}
    	 
    }

	public void WriteQuming(SharedPreferences MyPreferences,String xing,String sex,String namenum,String wuxingnum,String wuxing,int nameid)
	{
    	SharedPreferences.Editor editor = MyPreferences.edit();
    	editor.putString("xing", xing);
    	editor.putString("sex", sex);
    	editor.putString("namenum", namenum);
    	editor.putString("wuxingnum", wuxingnum);
    	editor.putString("wuxing", wuxing);
    	editor.putInt("nameid", nameid);
    	editor.commit();

	}
	
    /**
     * 读取存储的取名信息
     * @param MyPreferences
     * @param xing
     * @param sex
     * @param namenum
     * @param wuxingnum
     * @param wuxing
     * @return
     */
    public int ReadQuming(final SharedPreferences MyPreferences,String xing,String sex,String namenum,String wuxingnum,String wuxing)
    {
    	// Returns the stored nameid (0 if absent) only when all five strings equal the stored
    	// ones. It returns 0 when any string differs or the preferences are null. For example, a
    	// matching xing with a different sex gives 0.
    	int Ret=-1;
    	if(MyPreferences != null)
    	{	        	
        	try{        	
        	
        	if(!MyPreferences.getString("xing", "").equals(xing))
        	{
        		Ret=0;
        	}
        	
        	if(!MyPreferences.getString("sex", "").equals(sex))
        	{
        		Ret=0;
        	}
        	
        	if(!MyPreferences.getString("namenum", "").equals(namenum))
        	{
        		Ret=0;
        	}
        	
        	if(!MyPreferences.getString("wuxingnum", "").equals(wuxingnum))
        	{
        		Ret=0;
        	}
        	
        	if(!MyPreferences.getString("wuxing", "").equals(wuxing))
        	{
        		Ret=0;
        	}
        	
        	if(Ret == -1)
        	{
        		Ret = MyPreferences.getInt("nameid", 0);
        	}
        	
        	}
        	catch (Exception e) { e.getStackTrace().toString(); }  
        	
    	}
    	else
    	{
    		 Ret=0;
    	}

    	return Ret;
    } 
    
    /**
     * 存储该用户数据库版本
     * @param tag
     * @param MyPreferences
     */
	public void Writedatabase(String tag,SharedPreferences MyPreferences)
	{

    	SharedPreferences.Editor editor = MyPreferences.edit();
    	editor.putString("Database", tag);
    	editor.commit();
	}
	
    public String Readdatabase(SharedPreferences shared)
    {
        String ret="";     
    	if(shared != null)
    	{	        	
        	try{        	
        		ret = shared.getString("Database", "");
        	
        	}
        	catch (Exception e) { e.getStackTrace().toString(); }  
        	
    	}

    	return ret;
    } 
	
    /**
     * 好评存储
     * @param tag
     * @param MyPreferences
     */
	public void haopingW(String tag,SharedPreferences MyPreferences)
	{
    	SharedPreferences.Editor editor = MyPreferences.edit();
    	editor.putString("good", tag);
    	editor.commit();
	}
	
    public String haopingR(SharedPreferences shared)
    {
        String ret="";     
    	if(shared != null)
    	{	        	
        	try{        	
        		ret = shared.getString("good", "");
        	
        	}
        	catch (Exception e) { e.getStackTrace().toString(); }  
        	
    	}

    	return ret;
    } 
    
    public void quanxianw(String tag,SharedPreferences MyPreferences)
	{
    	SharedPreferences.Editor editor = MyPreferences.edit();
    	editor.putString("quanxian", tag);
    	editor.commit();
	}
	
    public String quanxianR(SharedPreferences shared)
    {
        // Unlike the other readers, this one returns "0" only when shared is null; a missing key
        // yields getString's own default instead.
        String ret="0";     
    	if(shared != null)
    	{	        	
        	try{        	
        		ret = shared.getString("quanxian", "");
        	
        	}
        	catch (Exception e) { e.getStackTrace().toString(); }  
        	
    	}

    	return ret;
    } 
	
}
