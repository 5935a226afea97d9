/*
 * Lets a logged-in member set a new password. The click listener checks that both fields are
 * filled and equal, then a worker thread sends the change to the member server. A Handler made on
 * the UI thread shows the result. On success the Handler saves the new password to the user
 * preferences and to GlobalVar, so later requests use it.
 */
package com.obmelin.name;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obmelin.http.ComFactory;

/**
 * 修改会员密码。
 */
public class Changepw extends Activity {
	EditText userPwd, qruserPwd;
	Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.changepassword);
		((TextView) findViewById(R.id.showuser)).setText(GlobalVar.getInstance().getAccounts());
		userPwd = (EditText) findViewById(R.id.userPwd);
		qruserPwd = (EditText) findViewById(R.id.qruserPwd);
		// Created in onCreate, so handleMessage runs on the UI thread, which the toasts need.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// arg2 is 1 only when the server replied "1"; a thrown exception or an unreachable
				// server (null reply) leaves it at 0.
				if (msg.arg2 == 1) {
					SharedPreferences shared = getSharedPreferences(ExitApp.getInstance().PREFERENCES_userNAME, 0);
					ExitApp.getInstance().uWriteShare(GlobalVar.getInstance().getAccounts(), (String) msg.obj,
							GlobalVar.getInstance().getSessenID(), "3", shared);
					GlobalVar.getInstance().setAccountsPassWord((String) msg.obj);
					PubClass.ShowTip(Changepw.this, "密码修改成功！");
				} else {
					PubClass.ShowTip(Changepw.this, "密码修改失败，请检查网络是否正常连接！");
				}
			}
		};
		Button submit = (Button) findViewById(R.id.changesubmit);
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String pwd = userPwd.getText().toString();
				if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(qruserPwd.getText().toString()))
					PubClass.ShowTip(Changepw.this, "用户名或密码不能为空！");
				else if (!pwd.equals(qruserPwd.getText().toString()))
					PubClass.ShowTip(Changepw.this, "两次输入密码不一样在,请重新输入!");
				else
					new Thread(new Runnable() {
						public void run() {
							Message msg = new Message();
							// The new password travels in msg.obj, so the Handler can store it
							// without reading the text fields again.
							msg.obj = pwd;
							try {
								// The current password is read from GlobalVar here, before the
								// Handler replaces it, so the server gets the old and the new
								// password together.
								String ret = ComFactory.getInstance().getNamedata().changepw(
										GlobalVar.getInstance().getAccounts(), GlobalVar.getInstance().getAccountsPassWord(), pwd);
								msg.arg2 = "1".equals(ret) ? 1 : 0;
							} catch (Exception e) {
								e.printStackTrace();
							}
							handler.sendMessage(msg);
						}
					}).start();
			}
		});
	}
}
