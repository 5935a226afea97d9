/*
 * Runs the VIP purchase screen. It shows the account, applies a discount of 5 when ExitApp reports
 * the review coupon, and lets the user pick the pay type. On the button it sends the payment to
 * the member server from a worker thread. The Handler shows the result. On a reply of "1" it marks
 * the user as VIP in GlobalVar and in the stored preferences, sets result 10 and closes.
 */
package com.obmelin.name.alipay;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obmelin.http.ComFactory;
import com.obmelin.name.ExitApp;
import com.obmelin.name.GlobalVar;
import com.obmelin.name.PubClass;
import com.obmelin.name.R;

/**
 * 购买VIP：显示账户与优惠，向支付服务请求付款；付款成功后返回结果码10。
 */
public class payActive extends Activity {
	/**
	 * This is 1 unless the Intent says otherwise; the radio listener keeps it in step with the
	 * checked button, and the worker reads it when the request is built.
	 */
	int payType = 1;
	/**
	 * Stays 0 unless the haoping preference check returns "1", and is sent with the payment
	 * unchanged.
	 */
	int youhui = 0;
	Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay);
		payType = getIntent().getIntExtra("paytype", 1);
		((TextView) findViewById(R.id.payusername)).setText(GlobalVar.getInstance().getAccounts());
		TextView youhuiText = (TextView) findViewById(R.id.youhui);
		if (ExitApp.getInstance().haopingR(getSharedPreferences("haoping", 0)).equals("1")) {
			youhui = 5;
			youhuiText.setText("已领取好评优惠券，付款时减5元");
		} else {
			youhuiText.setVisibility(View.GONE);
		}
		RadioGroup payselect = (RadioGroup) findViewById(R.id.payselect);
		payselect.check(payType == 0 ? R.id.payone : R.id.paytwo);
		payselect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				payType = (checkedId == R.id.payone) ? 0 : 1;
			}
		});
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// arg2 stays 0 when pay threw or the server could not be reached (null reply), so
				// both end in the retry message.
				if (msg.arg2 == 1) {
					GlobalVar.getInstance().setSessenID("1");
					SharedPreferences shared = getSharedPreferences(ExitApp.getInstance().PREFERENCES_userNAME, 0);
					ExitApp.getInstance().uWriteShare(GlobalVar.getInstance().getAccounts(),
							GlobalVar.getInstance().getAccountsPassWord(), "1", "vip", shared);
					PubClass.ShowTip(payActive.this, "支付成功，已升级为VIP会员！");
					setResult(10);
					finish();
				} else {
					PubClass.ShowTip(payActive.this, "支付未完成，请重新支付！");
				}
			}
		};
		Button pay = (Button) findViewById(R.id.alipay);
		pay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new Thread(new Runnable() {
					public void run() {
						Message msg = new Message();
						try {
							String ret = ComFactory.getInstance().getNamedata().pay(GlobalVar.getInstance().getAccounts(), payType, youhui);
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
