/*
 * Holds process-wide session state on the Application object: account, password, session tag,
 * cookie, a tip counter and a city name. It also builds the bundled database at startup. onCreate
 * stores the system-created object in the static field, so getInstance returns it afterwards; a
 * call made before onCreate gets a new object from the constructor instead.
 */
package com.obmelin.name;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obmelin.name.database.DataManage;

public class GlobalVar extends Application 
{

	private String strAccounts="";
	private String strAccountsPWD="";
	
	private String SessenID = "";
	
	private String UserInfoCookie = "";
	
	public int getZhidingtishi() {
		return zhidingtishi;
	}
	public void setZhidingtishi(int zhidingtishi) {
		this.zhidingtishi = zhidingtishi;
	}
	private int zhidingtishi=0;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		// Publishes the system-created Application so that every getInstance caller shares these
		// fields.
		instance = this;
		// 先复制内置数据库，各页面才能读取
		try {
			new DataManage(this).buildDatabase();
		} catch (Exception e) {
			// A failure here is only printed, and startup carries on.
			e.printStackTrace();
		}
	}
	
	
	public String getUserInfoCookie() 
	{
		return UserInfoCookie;
	}
	public void setUserInfoCookie(String userInfoCookie) 
	{
		UserInfoCookie = userInfoCookie;
	}
	
	private static GlobalVar instance = null;
	public static GlobalVar getInstance()
	{
	   if (instance == null) 
	   {
	    instance = new GlobalVar();
	   }
	   return instance;
	}
	
 	private String CityName="北京市区";
 	

	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}


	public String getSessenID() 
	{
		return SessenID;
	}

	public void setSessenID(String sessenID) 
	{
		SessenID = sessenID;
	}
	
	public void setAccounts(String accountsNO) 
	{
		strAccounts = accountsNO;
	}

	public String getAccounts() 
	{
		return strAccounts;
	}

	public void setAccountsPassWord(String passWord) 
	{
		strAccountsPWD = passWord;
	}

	public String getAccountsPassWord() 
	{
		return strAccountsPWD;
	}
	
	/**
	 * @return 用户状态
	 */
	public boolean GetVip()
	{
		boolean Ret = false;
    	// uReadShare sets the tag "1" from stored preferences and switches it to "0" there when a
    	// VIP registration expires.
    	if(SessenID.equals("1"))
    	{
    		Ret = true;
    	}
		
		return Ret;
	}
	
	/**
	 * 检查网络
	 * @return
	 */
    public boolean isNetworkAvailable() {
        boolean bisConnFlag = false;
        ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without wifi or mobile data has no NetworkInfo of that type.
        NetworkInfo wifi = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI), mobile = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // The constant-first comparisons below treat a null state as not connected. Only wifi and
        // mobile are checked, and the result is true if either one is CONNECTED.
        NetworkInfo.State network[] = { wifi == null ? null : wifi.getState(), mobile == null ? null : mobile.getState() };
        if (NetworkInfo.State.CONNECTED == network[0]) {
            bisConnFlag = true;
        }
        if (NetworkInfo.State.CONNECTED == network[1]) {
            bisConnFlag = true;
        }

        return bisConnFlag;
    }
	
}
