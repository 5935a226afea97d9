/*
 * Runs the five-tab main screen, where each tab hosts another activity and five radio buttons
 * switch between them. On creation it loads the saved account through ExitApp.uReadShare, which
 * may also expire a VIP tag. If an account name is present, it logs in on a background thread and
 * rewrites the account record on success. Back is intercepted: one press shows a tip and jumps to
 * the A tab, and a second press goes to the home screen and ends the process.
 */
package com.obmelin.name;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.obmelin.http.ComFactory;
import com.obmelin.http.HttpAuthException;
import com.obmelin.http.HttpException;
import com.obmelin.http.HttpServerException;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class JinPingActivity extends TabActivity implements
		CompoundButton.OnCheckedChangeListener
{
	private TabHost mTabHost;
	private Intent mAIntent;
	private Intent mBIntent;
	private Intent mCIntent;
	private Intent mDIntent;
	private Intent mEIntent;
	
	/**
	 * This is the account preferences file. It is assigned before the login thread starts, because
	 * Login writes to it.
	 */
	SharedPreferences shared;
	
	private Thread LoginThread;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintabs);
		
		shared = getSharedPreferences(ExitApp.getInstance().PREFERENCES_userNAME, 0);
		ExitApp.getInstance().uReadShare(shared);
		
		//判断用户是否登陆
    	if(!GlobalVar.getInstance().getAccounts().equals(""))
    	{
    		// The login call runs on its own thread, and the tabs below are built without waiting
    		// for it.
    		LoginThread = new Thread(new Runnable() {
				public void run() {
					Login();
				}
			});
			LoginThread.start();
    	}
		
		
		mAIntent = new Intent(JinPingActivity.this, NameMemuActivity.class);
		mAIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mBIntent = new Intent(JinPingActivity.this, MainActivity.class);
		mBIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mCIntent = new Intent(JinPingActivity.this, CeMing.class);
		mCIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mDIntent = new Intent(JinPingActivity.this, SaveName.class);
		mDIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mEIntent = new Intent(JinPingActivity.this, loginActivity.class);
		mEIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		((RadioButton) findViewById(R.id.radio_button0))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button1))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button2))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button3))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button4))
				.setOnCheckedChangeListener(this);

		setupIntent();
	}
	
	private void Login() {
		 
		JSONObject json = new JSONObject();
		try {


			json.put("userName", GlobalVar.getInstance().getAccounts());
			json.put("userPwd", GlobalVar.getInstance().getAccountsPassWord());
			json.put("loginReg", 0);

			// Any non-null reply counts as success. The record is rewritten with the session tag
			// already held in GlobalVar, and because "1" is not "vip", regtime stays as stored.
			String temp = ComFactory.getInstance().getNamedata().login(json, "");
			if (temp != null) {
				ExitApp.getInstance().uWriteShare(GlobalVar.getInstance().getAccounts(),
						GlobalVar.getInstance().getAccountsPassWord(),
						GlobalVar.getInstance().getSessenID(), "1", shared);

			} 
		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		switch (buttonView.getId())
		{
		case R.id.radio_button0:
			// When a radio group switches, it also unchecks the old button. Only the event with
			// isChecked true changes tab, so each switch changes tab once.
			if (isChecked)
				mTabHost.setCurrentTabByTag("A_TAB");
			break;
		case R.id.radio_button1:
			if (isChecked)
				mTabHost.setCurrentTabByTag("B_TAB");
			break;
		case R.id.radio_button2:
			if (isChecked)
				mTabHost.setCurrentTabByTag("C_TAB");
			break;
		case R.id.radio_button3:
			if (isChecked)
				mTabHost.setCurrentTabByTag("D_TAB");
			break;
		case R.id.radio_button4:
			if (isChecked)
				mTabHost.setCurrentTabByTag("MORE_TAB");
			break;
		default:
			break;
		}
	}

	private void setupIntent()
	{
		// mTabHost is assigned only here, so onCheckedChanged and buildTabSpec rely on this method
		// having run first.
		this.mTabHost = getTabHost();

		// These tags must match the strings in onCheckedChanged. B_TAB is added first and selected
		// at the end, which makes it the starting tab.
		mTabHost.addTab(buildTabSpec("B_TAB", R.string.main_news,
				R.drawable.icon_2_n, mBIntent));

		mTabHost.addTab(buildTabSpec("A_TAB", R.string.main_home,
				R.drawable.icon_1_n, mAIntent));

		mTabHost.addTab(buildTabSpec("C_TAB", R.string.main_news,
				R.drawable.icon_3_n, mCIntent));

		mTabHost.addTab(buildTabSpec("D_TAB", R.string.main_news,
				R.drawable.icon_4_n, mDIntent));

		mTabHost.addTab(buildTabSpec("MORE_TAB", R.string.more,
				R.drawable.icon_5_n, mEIntent));

		this.mTabHost.setCurrentTabByTag("B_TAB");

	}

	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content)
	{
		return this.mTabHost
				.newTabSpec(tag)
				.setIndicator(getString(resLabel),
						getResources().getDrawable(resIcon))
				.setContent(content);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{

		// Back events are always consumed: key-up and repeated key-down events return true with no
		// action. Other keys go to the default dispatch.
		boolean Ret = true;

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0)
			{
				// isexit lives on the ExitApp singleton and nothing here clears it. So once the
				// first press has set it, any later Back press in this process quits.
				if (!ExitApp.getInstance().isexit)
				{
					ExitApp.getInstance().isexit = true;
					PubClass.ShowTip(this.getApplicationContext(), "再按一次退出软件!");
					this.mTabHost.setCurrentTabByTag("A_TAB");
				} else
				{
					// Brings up the home screen before System.exit ends the process.
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					startActivity(intent);
					
					System.exit(0);
				}

			}
		} else
		{
			Ret = super.dispatchKeyEvent(event);
		}
		return Ret;
	}

}
