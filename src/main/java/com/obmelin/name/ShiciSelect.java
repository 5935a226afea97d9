/*
 * Builds a grid of candidate names from the poems of one dynasty, using ChengYuListActivity's
 * GetMing, GetPoint and ShowReport. Names are cut from each poem's content. Each new name is
 * listed with its score and the title of the poem it first came from. Tapping a cell opens that
 * name's report.
 */
package com.obmelin.name;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.obmelin.name.database.DataBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 诗词取名：从所选朝代的诗词中取字组成名字，显示评分与出处。
 */
public class ShiciSelect extends Activity {
	String xing, Shengre, Sex;
	ArrayList<HashMap<String, Object>> lstItem = new ArrayList<HashMap<String, Object>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shichizuoze);
		Intent intent = getIntent();
		xing = intent.getStringExtra("Xing");
		Shengre = intent.getStringExtra("ShengRe");
		Sex = intent.getStringExtra("Sex");
		String NameNum = intent.getStringExtra("NameNum");
		String wuxing = intent.getStringExtra("wuxing");
		Cursor c = DataBase.getInstance().execQuery("select title,content from poem where dynasty=?",
				new String[] { intent.getStringExtra("niandai") });
		// Holds the names already listed; a name found again in a later poem is skipped, so the
		// title shown is that of the first poem that produced it.
		HashSet<String> names = new HashSet<String>();
		while (c.moveToNext()) {
			for (String ming : ChengYuListActivity.GetMing(c.getString(1), NameNum, Sex, wuxing)) {
				if (!names.add(ming))
					continue;
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("itemName", xing + ming);
				map.put("itemPoint", ChengYuListActivity.GetPoint(xing, ming));
				// getString(0) is read while the cursor is still on the poem that produced this
				// name.
				map.put("itemPoem", "《" + c.getString(0) + "》");
				lstItem.add(map);
			}
		}
		c.close();
		GridView gridview = (GridView) findViewById(R.id.gridViewzuo);
		gridview.setAdapter(new SimpleAdapter(this, lstItem, R.layout.griditemzuo,
				new String[] { "itemName", "itemPoint", "itemPoem" }, new int[] { R.id.ItemName, R.id.ItemPoint, R.id.ljieshi }));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String itemText = (String) lstItem.get(position).get("itemName");
				ChengYuListActivity.ShowReport(ShiciSelect.this, xing, itemText.substring(xing.length()), Sex, Shengre);
			}
		});
	}
}
