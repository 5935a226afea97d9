/*
 * Shows the HTML passed in the "arg" extra. For a name report, it lets the user store the surname,
 * given name, birth data and sex from the Intent as one row of UserSaveName.
 */
package com.obmelin.name;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.obmelin.name.database.DataBase;

/**
 * 显示姓名报告或文章；姓名报告可收藏到UserSaveName。
 */
public class CeMingDetailActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cemingshow);
		final Intent intent = getIntent();
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.loadDataWithBaseURL(null, intent.getStringExtra("arg"), "text/html", "utf-8", null);
		Button save = (Button) findViewById(R.id.usersavename);
		// 文章与已收藏的名字不再显示收藏按钮
		if ("1".equals(intent.getStringExtra("news")) || "1".equals(intent.getStringExtra("Save"))) {
			save.setVisibility(View.GONE);
		}
		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The values come from the extras that ChengYuListActivity.ShowReport sets;
				// execSQL returning 0 counts as a stored name, and any other value as a failure.
				int ret = DataBase.getInstance().execSQL("insert into UserSaveName (xing,ming,Birthday,sex) values (?,?,?,?)",
						new Object[] { intent.getStringExtra("Xing"), intent.getStringExtra("Ming"),
								intent.getStringExtra("Shengre"), intent.getStringExtra("Sex") });
				PubClass.ShowTip(CeMingDetailActivity.this, ret == 0 ? "名字已收藏！" : "收藏失败！");
			}
		});
	}
}
