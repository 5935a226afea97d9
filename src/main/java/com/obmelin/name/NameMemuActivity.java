/*
 * Shows the home menu and binds each of four buttons to an activity through open, then registers
 * itself with ExitApp.
 */
package com.obmelin.name;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 首页菜单：成语取名、诗词取名、生辰八字、月子。
 */
public class NameMemuActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
		open(R.id.jdquming, ChengYuActivity.class);
		open(R.id.shiciquming, ShiChiActivity.class);
		open(R.id.scbz, ScbzActivity.class);
		open(R.id.yuezi, yueziintro.class);
		ExitApp.getInstance().addActivity(this);
	}

	/**
	 * The listener captures target, so each button starts its own activity with a new Intent on
	 * every tap.
	 */
	private void open(int id, final Class<?> target) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NameMemuActivity.this, target);
				startActivity(intent);
			}
		});
	}
}
