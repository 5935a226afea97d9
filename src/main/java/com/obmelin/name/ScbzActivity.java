/*
 * Collects a birth date, time and birthplace, checks them, and fills an HTML template with the
 * derived readings, which it shows in a WebView. onCreate fills the fields from saved preferences.
 * When a year and a province index are already stored, it restores the city spinners and runs the
 * calculation at once. The two spinner listeners keep the province index, the city list and
 * strcity in step, and scbzprase reads strcity to convert the entered time before parsing it. The
 * result page is built by replacing each label placeholder in Scbz.html, then looking up one text
 * row by the rounded weight total.
 */
package com.obmelin.name;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.obmelin.name.database.DataBase;
import com.obmelin.name.files.WriteFilehtml;
import com.obmelin.name.wxwg.BaseWx;
import com.obmelin.name.wxwg.NameWx;
import com.obmelin.name.wxwg.NewsParse;
import com.obmelin.name.wxwg.chengguSM;
import com.obmelin.name.wxwg.suntimeclass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScbzActivity extends Activity {
	Context context;

	SharedPreferences shared;
	LinearLayout vreturn;

	WebView webview;
	EditText yearEdit = null;
	EditText monthEdit = null;
	EditText dayEdit = null;
	EditText hourEdit = null;
	EditText minuteEdit = null;
	Spinner birthaddress = null;
	Spinner city = null;
	/**
	 * Supplies both the province array (setcity) and each province's city array (getlist); spinner
	 * positions and the saved indexes are positions in these arrays, so they depend on the arrays'
	 * order.
	 */
	public suntimeclass getlist = new suntimeclass();
	/**
	 * City name passed to caltime; it stays at this default until the city spinner reports a
	 * selection or getlittlecity restores a saved one.
	 */
	String strcity = "北京市区";
	/**
	 * City list of the province currently shown in birthaddress; the city listener maps a position
	 * to a name through it.
	 */
	String[] arrylistCity = null;

	/**
	 * Read from the preferences in onCreate; its citybig and citylittle values are positions in
	 * the province and city arrays.
	 */
	UserInfo user = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.scbz);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context = this;
		// The saved inputs prefill the fields below.
		shared = getSharedPreferences(ExitApp.getInstance().PREFERENCES_NAME, MODE_PRIVATE);
		user = ExitApp.getInstance().ReadShare(shared);
		yearEdit = (EditText) this.findViewById(R.id.Yearedit);
		yearEdit.setText(user.getYear());
		monthEdit = (EditText) this.findViewById(R.id.monthedit);
		monthEdit.setText(user.getMonth());
		dayEdit = (EditText) this.findViewById(R.id.dayedit);
		dayEdit.setText(user.getDay());
		hourEdit = (EditText) this.findViewById(R.id.houredit);
		hourEdit.setText(user.getHour());
		minuteEdit = (EditText) this.findViewById(R.id.minuteedit);
		minuteEdit.setText(user.getMinute());
		vreturn = (LinearLayout) findViewById(R.id.bottom_home_return);
		vreturn.setOnClickListener(clickListener_return);

		webview = (WebView) this.findViewById(R.id.webview);
		// Hidden until scbzprase passes validation, so no empty page shows before the first
		// result.
		webview.setVisibility(View.GONE);

		birthaddress = (Spinner) findViewById(R.id.birthaddress);
		city = (Spinner) findViewById(R.id.birthcity);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ScbzActivity.this,
				android.R.layout.simple_spinner_item, getlist.setcity());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		city.setAdapter(adapter);
		// 添加事件Spinner事件监听
		city.setOnItemSelectedListener(new SpinnerSelectedListener());
		birthaddress.setOnItemSelectedListener(new SpinnerSelectedListenercity());
		// Index 0 counts as no saved province; for a positive index the province is selected and
		// getlittlecity restores its city list and the saved city.
		if (user.getCitybig() > 0) {
			city.setSelection(user.getCitybig(), true);
			getlittlecity();
		}
		Button scbzbtn = (Button) this.findViewById(R.id.scbzbtn);
		scbzbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				scbzprase();
			}

		});
		Button suntimebtn = (Button) this.findViewById(R.id.suntimebtn);
        suntimebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a fixed article: the HTML that NewsParse returns for id 75 is passed as
				// the arg extra, with news set to 1, to CeMingDetailActivity.
				String newsid = "75";
				NewsParse news = new NewsParse();
				String sContent = news.getnewshtml(newsid, ScbzActivity.this);
				Intent intent = new Intent();
				intent.putExtra("arg", sContent);
				intent.putExtra("news", "1");
				intent.setClass(ScbzActivity.this, CeMingDetailActivity.class);
				startActivity(intent);
			}
        });

		// With a saved year and province the result is computed at startup, so a returning user
		// sees it without pressing the button; getlittlecity runs a second time here and rebuilds
		// the same adapter.
		if (!(TextUtils.isEmpty(yearEdit.getText().toString().trim()))) {
			if (user.getCitybig() > 0) {
				getlittlecity();
				scbzprase();
			}
		}
	}

	private void getlittlecity() {
		// Precondition: citybig and citylittle must be valid indexes into the province array and
		// into the chosen province's city array, or these lookups throw.
		arrylistCity = getlist.getlist(getlist.setcity()[user.getCitybig()]);
		ArrayAdapter<String> list = new ArrayAdapter<String>(ScbzActivity.this,
				android.R.layout.simple_spinner_item, arrylistCity);
		list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		birthaddress.setAdapter(list);
		birthaddress.setSelection(user.getCitylittle(), true);
		// Set directly so caltime gets the saved city without waiting for the city listener to
		// fire.
		strcity = arrylistCity[user.getCitylittle()];
	}

	/**
	 * Closes the screen when the bottom return bar is tapped.
	 */
	public OnClickListener clickListener_return = new OnClickListener() {
		@Override
		public void onClick(View v) {
			ScbzActivity.this.finish();

		}
	};

	/**
	 * Checks year, month, day, hour and minute in that order and stops at the first failure, so
	 * only one tip is shown; the ranges are 1900–2050, 1–12, 1–31, 0–23 and 0–59, and the day is
	 * not checked against the month.
	 */
	private Boolean Check() {
		// 检测输入是否为空及是否在有效范围内
		Boolean bSucess = true;
		if (TextUtils.isEmpty(yearEdit.getText().toString().trim())) {
			PubClass.ShowTip(context, "出生年不能为空，请输入数字！");
			bSucess = false;
		} else {
			int number = Integer.parseInt(yearEdit.getText().toString().trim());
			if (number < 1900 || number > 2050) {
				PubClass.ShowTip(context, "请输入正确的年分,年分需要在1900与2050这个区间！");
				bSucess = false;
			} else if (TextUtils.isEmpty(monthEdit.getText().toString().trim())) {
				PubClass.ShowTip(context, "出生月不能为空，请输入数字！");
				bSucess = false;
			} else {
				number = Integer.parseInt(monthEdit.getText().toString().trim());
				if (number < 1 || number > 12) {
					PubClass.ShowTip(context, "请输入正确的月分,月分需要在1与12这个区间！");
					bSucess = false;
				} else if (TextUtils.isEmpty(dayEdit.getText().toString().trim())) {
					PubClass.ShowTip(context, "出生日不能为空，请输入数字！");
					bSucess = false;
				} else {
					number = Integer.parseInt(dayEdit.getText().toString().trim());
					if (number < 1 || number > 31) {
						PubClass.ShowTip(context, "请输入正确的出生日,月分需要在1与31这个区间！");
						bSucess = false;
					} else if (TextUtils.isEmpty(hourEdit.getText().toString().trim())) {
						PubClass.ShowTip(context, "出生小时不能为空，请输入数字！");
						bSucess = false;
					} else {
						number = Integer.parseInt(hourEdit.getText().toString().trim());
						if (number < 0 || number > 23) {
							PubClass.ShowTip(context, "请输入正确的出生小时,月分需要在0与23这个区间！");
							bSucess = false;
						} else if (TextUtils.isEmpty(minuteEdit.getText().toString().trim())) {
							PubClass.ShowTip(context, "出生分钟不能为空，请输入数字！");
							bSucess = false;
						} else {
							number = Integer.parseInt(minuteEdit.getText().toString().trim());
							if (number < 0 || number > 59) {
								PubClass.ShowTip(context, "请输入正确的出生分钟,月分需要在0与59这个区间！");
								bSucess = false;
							}
						}
					}
				}
			}
		}
		return bSucess;
	}

	private void scbzprase() {
		if (Check()) {
			webview.setVisibility(View.VISIBLE);
			// Fields are joined without zero padding, e.g. 1990, 5, 3, 8, 7 gives "1990-5-3 8:7",
			// and the seconds added below make "1990-5-3 8:7:00"; this entered time fills the
			// beijingtime label, while caltime converts it for strcity.
			String shengre = yearEdit.getText().toString().trim() + "-" + monthEdit.getText().toString().trim() + "-"
					+ dayEdit.getText().toString().trim() + " " + hourEdit.getText().toString().trim() + ":"
					+ minuteEdit.getText().toString().trim();
			SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			shengre = shengre + ":00";
			suntimeclass time = new suntimeclass();
			String sunshengre = time.caltime(shengre, strcity);
			try {
				// Only caltime's result is parsed, so a ParseException here means that string did
				// not match yyyy-MM-dd HH:mm:ss, and it ends the whole page build with a tip.
				Date dshengri = sfd.parse(sunshengre);
				NameWx nameWx = new NameWx(dshengri);
				BaseWx wx = new BaseWx();
				// All wx.tgdz values used below are read after this call on the same BaseWx
				// instance.
				wx.GetWxSz(nameWx.GanZhiDateString());
				String html = WriteFilehtml.WriteHtml(context, "Scbz.html");
				// replaceAll treats each label as a regular expression and each value as a
				// replacement pattern; the labels here contain no regex metacharacters.
				html = html.replaceAll("<asp:LabelID=beijingtime></asp:Label>", shengre);
				html = html.replaceAll("<asp:LabelID=suntime></asp:Label>", sunshengre);
				html = html.replaceAll("<asp:LabelID=longli></asp:Label>", nameWx.ChineseDateString());
				html = html.replaceAll("<asp:LabelID=shuxiang></asp:Label>", nameWx.AnimalString());
				html = html.replaceAll("<asp:LabelID=xingxu></asp:Label>", nameWx.ChineseConstellation());
				html = html.replaceAll("<asp:LabelID=baozhi></asp:Label>", nameWx.showGanZhiDateString());
				html = html.replaceAll("<asp:LabelID=baozhiwx></asp:Label>",wx.Getbaozhiwx(nameWx.GanZhiDateString())); 
				//从太岁地支五行测算,旺数 宝旺, 旺地支            
				String baozhiqian ,baozhixi = "";
				// baozhiqian is 旺 when Tonglei exceeds Yilei, and the element then comes from
				// YileiMix; otherwise the index of IntTongRg or IntTongS with the smaller wxsz
				// count is used, a tie going to IntTongS, e.g. counts 2 and 3 pick IntTongRg.
				if (wx.tgdz.Tonglei > wx.tgdz.Yilei )
				{
					baozhiqian = "旺";
					baozhixi = wx.GetNum2WX(wx.tgdz.YileiMix);
				}
				else
				{
					baozhiqian = "弱";
					if (wx.tgdz.wxsz[wx.tgdz.IntTongRg] < wx.tgdz.wxsz[wx.tgdz.IntTongS])
					{
						baozhixi = wx.GetNum2WX(wx.tgdz.IntTongRg);
					}
					else
					{
						baozhixi = wx.GetNum2WX(wx.tgdz.IntTongS);
					}
				}
				html = html.replaceAll("<asp:LabelID=BaizhiQian></asp:Label>", baozhiqian);
				html = html.replaceAll("<asp:LabelID=bazhixi></asp:Label>", baozhixi); 
				html = html.replaceAll("<asp:LabelID=bazhixiwx></asp:Label>", baozhixi); 
				html = html.replaceAll("<asp:LabelID=baozhiwang></asp:Label>", wx.GetFindArry(1)); 
				html = html.replaceAll("<asp:LabelID=baozhique></asp:Label>", wx.GetFindArry(0));
				html = html.replaceAll("<asp:LabelID=RzTg></asp:Label>", wx.GetTianWX(nameWx.GanZhiDayString().charAt(0)) + "");
				//从太岁地支六合测算                
				html = html.replaceAll("<asp:LabelID=Ltonglei></asp:Label>", wx.tgdz.strTonglei);
				html = html.replaceAll("<asp:LabelID=LYiLei></asp:Label>", wx.tgdz.strYilei);
				String lwxtemp = "金:" + wx.tgdz.wxNum[0] + ",木:" + wx.tgdz.wxNum[1] + ",水:" + wx.tgdz.wxNum[2] + ",火:" + wx.tgdz.wxNum[3] + ",土:" + wx.tgdz.wxNum[4];
				html = html.replaceAll("<asp:LabelID=LwxTotal></asp:Label>", lwxtemp);

				                //不合
				html = html.replaceAll("<asp:LabelID=PTonglei></asp:Label>", wx.tgdz.strP_Tonglei);
				html = html.replaceAll("<asp:LabelID=PYilei></asp:Label>", wx.tgdz.strP_Yilei);

				// Shows the raw difference Tonglei minus Yilei, so it is zero or negative whenever
				// the 弱 branch was taken.
				html = html.replaceAll("<asp:LabelID=zhonghews></asp:Label>", (wx.tgdz.Tonglei - wx.tgdz.Yilei) + "");
				html = html.replaceAll("<asp:LabelID=baozhiqian1></asp:Label>", baozhiqian);
				html = html.replaceAll("<asp:LabelID=baizhixi1></asp:Label>", baozhixi);
				html = html.replaceAll("<asp:LabelID=baizhixi2></asp:Label>", baozhixi);
				html = html.replaceAll("<asp:LabelID=xinyuNum></asp:Label>", wx.GetWX2Num(baozhixi) + "<br>幸运数字根据喜神五行计算,木是1和2,火是3和4,土是5和6,金是7和8,水是0和9");
				chengguSM chenggu = new chengguSM();
				// The first two characters of the GanZhi date string are the year key for
				// YearWeight.
				String Cg_year = nameWx.GanZhiDateString().substring(0, 2);
				Cg_year = chenggu.YearWeight(Cg_year);
				// Month and day are cut from fixed positions of ChineseDateString; when it
				// contains 闰, both windows start one character later.
				String cg_month = nameWx.ChineseDateString().substring(7, 9);
				if (nameWx.ChineseDateString().contains("闰"))
				{
					cg_month = nameWx.ChineseDateString().substring(8, 10);
				}
				String mtemp = cg_month;
				cg_month = chenggu.MonthWeight(cg_month);
				String cg_day = nameWx.ChineseDateString().substring(9, 11);
				if (nameWx.ChineseDateString().contains("闰"))
				{
					cg_day = nameWx.ChineseDateString().substring(10, 12);
				}
				// A "十一" month name is one character longer, so the day is read as the last two
				// characters, which also holds in a leap "十一" month.
				if (mtemp.contains("十一"))
				{
					cg_day = nameWx.ChineseDateString().substring(nameWx.ChineseDateString().length() - 2);
				}
				cg_day = chenggu.DayWeight(cg_day);
				// ChineseHour is passed to ScWeight without its first character.
				String cg_sc = chenggu.ScWeight(nameWx.ChineseHour().substring(1));					
				// The four weights are scaled by 10 and rounded to an integer key for the chenggu
				// table, since a float sum can fall just below it. For example, 1.2+0.5+1.5+0.8 = 4.0
				// becomes key 40, and the label shows 4.0 again.
				float zhong_weight = (Float.parseFloat(Cg_year) + Float.parseFloat(cg_month) + Float.parseFloat(cg_day) + Float.parseFloat(cg_sc)) * 10;
				String showweight = "出生年重量:" + Cg_year + "两;<br>出生月重量:" + cg_month + "两;<br>出生日重量:" + cg_day + "两;<br>出生时辰重量:" + cg_sc + "两," +
				                    "<br>称骨总重量:" + zhong_weight/10 + "";
				html = html.replaceAll("<asp:LabelID=zhongweitgh></asp:Label>", showweight); 
							

				int inzhong_weight = Math.round(zhong_weight);
				// Only the first matching row is used; with no row chenggujie stays empty and the
				// label is replaced by nothing.
				String strsql = "select Text from chenggu where Amount=" + inzhong_weight;
				String chenggujie = "";
				Cursor GetContent = DataBase.getInstance().execQuery(strsql);
				if (GetContent.moveToNext()) {
					chenggujie = GetContent.getString(0);
					// Newlines become <br> so the stored text keeps its line breaks inside the
					// HTML.
					chenggujie = chenggujie.replace("\n", "<br>");
				}
				// Closed before the page is shown, whether or not a row matched.
				GetContent.close();
				html = html.replaceAll("<asp:LabelID=chenggujie></asp:Label>", chenggujie);
				showHtml(html);
			} catch (ParseException e1) {
				PubClass.ShowTip(context, "日期有误，请检查");
			}
		}
	}

	private void showHtml(String urlString) {			
		// Loads the finished string as page content with no base URL, declared as utf-8 so the
		// Chinese text is decoded correctly.
		webview.loadDataWithBaseURL(null,  urlString, "text/html", "utf-8", null);
	}
	// 使用数组形式操作
	class SpinnerSelectedListener implements OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			
			if(pos != 0 && pos != user.getCitybig()){
				// Rebuilds the city list for the chosen province. Position 0, or the province whose
				// list is shown, keeps the previous list and strcity.
				user.setCitybig(pos);
				arrylistCity = getlist.getlist(getlist.setcity()[pos]);
				ArrayAdapter<String> list = new ArrayAdapter<String>(ScbzActivity.this,
						android.R.layout.simple_spinner_item, arrylistCity);
				list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				birthaddress.setAdapter(list);}
			// Keeps the spinner visible after every selection, including position 0.
			parent.setVisibility(View.VISIBLE);
		}
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	// 使用数组形式操作
	class SpinnerSelectedListenercity implements OnItemSelectedListener {
		/**
		 * Maps the chosen position to a name in the current city list; scbzprase then passes that
		 * name to caltime.
		 */
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			if (arrylistCity.length >= pos) {
				strcity = arrylistCity[pos];
			}
			parent.setVisibility(View.VISIBLE);
		}
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
}
