/*
 * Helpers shared by the activities: a short toast, a package-and-version tag that needs the
 * Context given to the constructor, and the Intent that opens payActive.
 */
package com.obmelin.name;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.obmelin.name.alipay.payActive;

/**
 * 公共方法：提示、网站参数、购买VIP。
 */
public class PubClass
{
	private Context context;

	public PubClass(Context context)
	{
		this.context = context;
	}

	public static void ShowTip(Context context, String tip)
	{
		Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 网站地址后附加的参数：应用包名与版本号。
	 */
	public String GetConfig()
	{
		// If the version lookup fails, the result still holds the package name and ends in an
		// underscore.
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return context.getPackageName() + "_" + version;
	}

	/**
	 * 打开支付页面，payType 0为QQ钱包，1为支付宝。
	 */
	public static void BuyVip(Activity activity, int payType)
	{
		Intent intent = new Intent(activity, payActive.class);
		// payActive reads this extra with a default of 1.
		intent.putExtra("paytype", payType);
		activity.startActivity(intent);
	}
}
