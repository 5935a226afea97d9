/*
 * Builds a grid of candidate names from the idioms of one category. onCreate reads the surname,
 * sex, name length, element and category from the Intent and runs GetMing on every idiom. It then
 * scores each distinct name with GetPoint and lists it as surname plus name. Tapping a cell hands
 * the name to ShowReport, which opens its report in CeMingDetailActivity. The three static helpers
 * are reused by ShiciSelect.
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
import android.widget.TextView;

import com.obmelin.name.database.DataBase;
import com.obmelin.name.member.DesBase64;
import com.obmelin.name.wxwg.NameParse;
import com.obmelin.name.wxwg.NameWg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * 成语取名：从所选类别的成语中取出适合做名字的字组成名字并评分。
 */
public class ChengYuListActivity extends Activity {
	String xing, Shengre, Sex;
	/**
	 * Backs both the adapter and the click listener, so a grid position indexes straight into it.
	 */
	ArrayList<HashMap<String, Object>> lstItem = new ArrayList<HashMap<String, Object>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chengyunamelist);
		Intent intent = getIntent();
		xing = intent.getStringExtra("Xing");
		Shengre = intent.getStringExtra("ShengRe");
		Sex = intent.getStringExtra("Sex");
		String NameNum = intent.getStringExtra("NameNum");
		String wuxing = intent.getStringExtra("wuxing");
		Cursor c = DataBase.getInstance().execQuery("select ChengYu from chengyu where type=?",
				new String[] { intent.getStringExtra("chengyutype") });
		// LinkedHashSet drops a name that an earlier idiom already produced and keeps first-seen
		// order, so each name is scored once.
		LinkedHashSet<String> names = new LinkedHashSet<String>();
		while (c.moveToNext())
			names.addAll(GetMing(c.getString(0), NameNum, Sex, wuxing));
		c.close();
		for (String ming : names) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemName", xing + ming);
			map.put("itemPoint", GetPoint(xing, ming));
			lstItem.add(map);
		}
		((TextView) findViewById(R.id.showtip)).setText("已经生成满足条件的名字" + lstItem.size() + "个");
		GridView gridview = (GridView) findViewById(R.id.gridName);
		gridview.setAdapter(new SimpleAdapter(this, lstItem, R.layout.griditem, new String[] { "itemName", "itemPoint" },
				new int[] { R.id.ItemName, R.id.ItemPoint }));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String itemText = (String) lstItem.get(position).get("itemName");
				// Cutting off the surname's length from the cell text gives back the given name,
				// e.g. a one-character surname in a three-character cell leaves two characters.
				ShowReport(ChengYuListActivity.this, xing, itemText.substring(xing.length()), Sex, Shengre);
			}
		});
	}

	/**
	 * 从一段文字中取出吉祥、合性别（有五行时合五行）的字，按出现次序组成单字名或相邻两字名。
	 */
	static ArrayList<String> GetMing(String text, String NameNum, String Sex, String wuxing) {
		// Characters whose sex column equals the opposite sex are excluded; any other sex value
		// passes.
		String msex = Sex.equals("男") ? "女" : "男";
		ArrayList<String> words = new ArrayList<String>();
		for (int i = 0; i < text.length(); i++) {
			String zi = text.substring(i, i + 1);
			// Each character is looked up in its DesBase64 form, and xiong must be '0'; the (?=''
			// or wuxing=?) clause drops the element filter when wuxing is empty.
			Cursor c = DataBase.getInstance().execQuery(
					"select ID from name where namechr=? and xiong='0' and sex<>? and (?='' or wuxing=?)",
					new String[] { DesBase64.StrtoBase64Des(zi), msex, wuxing, wuxing });
			// A repeated character is kept once, at its first position.
			if (c.moveToNext() && !words.contains(zi))
				words.add(zi);
			c.close();
		}
		ArrayList<String> names = new ArrayList<String>();
		// For NameNum "1" each kept character is a name; otherwise neighbouring pairs are joined,
		// so kept A, B, C give AB and BC, and a single kept character gives no name.
		for (int i = 0; i < words.size(); i++) {
			if (NameNum.equals("1"))
				names.add(words.get(i));
			else if (i + 1 < words.size())
				names.add(words.get(i) + words.get(i + 1));
		}
		return names;
	}

	static float GetPoint(String xing, String ming) {
		// Loads the strokes, derives the five grids and then the point string, which is parsed to
		// a float for display.
		NameWg nameWg = new NameWg();
		nameWg.GetMXBihua(xing, ming);
		nameWg.GetStrGe();
		return Float.parseFloat(nameWg.GetNamePoint());
	}

	// 与QuMing相同，打开名字的详细报告
	static void ShowReport(Activity activity, String xing, String ming, String Sex, String Shengre) {
		String Html = new NameParse(activity).GethtmlData(xing, ming, Sex, Shengre);
		Intent intent = new Intent();
		intent.setClass(activity, CeMingDetailActivity.class);
		intent.putExtra("arg", Html);
		intent.putExtra("Xing", xing);
		intent.putExtra("Ming", ming);
		intent.putExtra("Shengre", Shengre);
		intent.putExtra("Sex", Sex);
		activity.startActivity(intent);
	}
}
