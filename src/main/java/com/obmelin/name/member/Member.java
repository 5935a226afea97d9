/*
 * Account screen that shows the logged-in name and whether the account is VIP or regular, based on
 * GlobalVar. Its buttons open payment, password change, an intro screen, logout and membership
 * cancellation. Logout clears GlobalVar and both preference stores, then starts MainActivity with
 * index "4". Cancellation asks for confirmation and then calls the server on a worker thread. The
 * result comes back through handler, which shows a tip and, on success, closes the screen. Payment
 * is started for a result, and result code 10 or 12 closes this screen.
 */
package com.obmelin.name.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obmelin.http.ComFactory;
import com.obmelin.name.Changepw;
import com.obmelin.name.ExitApp;
import com.obmelin.name.GlobalVar;
import com.obmelin.name.MainActivity;
import com.obmelin.name.PubClass;
import com.obmelin.name.R;
import com.obmelin.name.alipay.payActive;
import com.obmelin.name.yueziintro;

public class Member extends Activity {
	/**
	 * Assigned in onCreate; StartZuxiao's worker posts its result here.
	 */
	Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.member);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		TextView username = (TextView) findViewById(R.id.username);
		username.setText(GlobalVar.getInstance().getAccounts());

		TextView usertype = (TextView) findViewById(R.id.usertype);
		Button taobaobtn = (Button) findViewById(R.id.taobaobtn);
		Button change = (Button) findViewById(R.id.changepw);

		taobaobtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(Member.this, payActive.class);
				// Request code 1; onActivityResult closes this screen when the payment screen
				// returns code 10 or 12.
				startActivityForResult(it, 1);
			}
		});

		change.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(Member.this, Changepw.class);
				startActivity(it);
			}
		});

		// Created on the main thread, so handleMessage runs on the UI thread. StartZuxiao's worker
		// sets arg2 to 1 for success and 0 for failure.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// 不要忘记调用super的handleMessage方法
				super.handleMessage(msg);
				if (msg.arg2 == 1) {
					PubClass.ShowTip(Member.this, "会员注销成功，注销后的会员将不能使用!");
					// On success the account session has already been cleared, so the screen
					// closes.
					finish();
				} else {
					PubClass.ShowTip(Member.this, "注销失败，请检查网络或者会员名是否正确！");
				}
			}
		};

		// A session ID of "1" marks a VIP, and the payment button is hidden for VIPs. equals is
		// called on the session ID, so it must not be null.
		if (GlobalVar.getInstance().getSessenID().equals("1")) {
			usertype.setText("Vip会员");
			taobaobtn.setVisibility(View.GONE);
		} else {
			usertype.setText("普通会员");
		}

		Button returnquming = (Button) findViewById(R.id.returnquming);
		returnquming.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// A VIP is sent to MainActivity with index "1"; anyone else just goes back.
				if (GlobalVar.getInstance().getSessenID().equals("1")) {
					String title = "已经是VIP会员，返回后：点击底部取名按钮，就可正常取名。";
					new AlertDialog.Builder(Member.this)
							.setTitle("会员")
							.setMessage(title)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent it = new Intent();
											it.putExtra("index", "1");
											it.setClass(Member.this,
													MainActivity.class);
											startActivity(it);
										}
									}).show();
				} else {
					onBackPressed();
				}
			}
		});

		Button quit = (Button) findViewById(R.id.quitlogin);
		quit.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				String title = "退出登录状态，所有登录数据将被清除，需要重新登录才能继续使用相关功能.";
				new AlertDialog.Builder(Member.this)
						.setTitle("退出")
						.setMessage(title)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// The in-memory account is cleared first. Then both
										// SharedPreferences stores are overwritten with blanks,
										// with the other values passed as they stand.
										GlobalVar.getInstance().setAccounts("");
										GlobalVar.getInstance()
												.setAccountsPassWord("");
										GlobalVar.getInstance().setSessenID("");

										SharedPreferences prefs = Member.this
												.getSharedPreferences("Userinfo",
														0);
										ExitApp.getInstance().uWriteShare("",
												"", "", "3", prefs);
										SharedPreferences inputPrefs = Member.this
												.getSharedPreferences(
														"UserInput", 0);
										ExitApp.getInstance().WriteShare("", "",
												"", "", "", "", "", "", "",
												inputPrefs);

										Intent it = new Intent();
										it.putExtra("index", "4");
										it.setClass(Member.this,
												MainActivity.class);
										startActivity(it);
									}
								}).show();
			}
		});

		//复制
		Button copybtn = (Button) findViewById(R.id.copybtn);
		copybtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent();
			}
		});

		Button yuzi = (Button) findViewById(R.id.yuezidown);
		yuzi.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(Member.this, yueziintro.class);
				startActivity(it);
			}
		});

		// 会员注销
		Button zuxiaomember = (Button) findViewById(R.id.zuxiaomember);
		zuxiaomember.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(Member.this)
						.setTitle("会员注销")
						.setMessage("您在使用会员注销功能，会员注销后,所有的会员功能将不能正常使用,请慎重操作此功能！")
						.setPositiveButton("确定注销",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// The server call runs only after the user confirms in
										// this dialog.
										StartZuxiao();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();
			}
		});
	}

	// 会员注销
	public int StartZuxiao() {
		// Always returns 0 straight away; the real outcome arrives later through handler.
		int ret = 0;
		Thread newThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The reply is trimmed so that surrounding whitespace does not break the match
					// with "1". Any exception, including a null reply, reaches the catch and shows
					// the failure tip.
					String Ret = ComFactory
							.getInstance()
							.getNamedata()
							.zuxiao(GlobalVar.getInstance().getAccounts())
							.trim();
					// 根据业务构造Message对象
					Message msg = new Message();
					if (Ret.equals("1")) {
						// The session is cleared on the worker thread before the message is
						// posted.
						GlobalVar.getInstance().setAccounts("");
						GlobalVar.getInstance().setAccountsPassWord("");
						GlobalVar.getInstance().setSessenID("");
						msg.arg2 = 1;
					} else {
						msg.arg2 = 0;
					}
					// handler belongs to the main thread, so the tip is shown on the UI thread.
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// arg2 0 shows the failure tip.
					handler.sendEmptyMessage(0);
				}
			}
		});
		newThread.start();
		return ret;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 10 and 12 both close this screen; any other code leaves it open.
		if (resultCode == 10) {
			finish();
		}
		if (resultCode == 12) {
			finish();
		}

	}

	/**
	 * Runs for the back key and also for the return button when the account is not VIP.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		Intent i = new Intent();
		this.setResult(Activity.RESULT_OK, i);
	}
}
