/*
 * Collects a surname, given name, sex, birth date and time, and birthplace, then hands them to
 * NameParse and opens CeMingDetailActivity with the result. onCreate prefills the form from the
 * UserInfo saved in shared preferences and wires the radio group and two cascading spinners: the
 * province spinner (city) rebuilds the list in the prefecture spinner (birthaddress). The
 * listeners keep sex, strcity, citynum1 and citynum2 in step with the widgets. The button runs
 * Check first, and only on success does startCeming save the input back to preferences and start
 * the detail screen.
 */
package com.obmelin.name;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.obmelin.name.wxwg.NameParse;
import com.obmelin.name.wxwg.suntimeclass;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 功能：测名
 */
public class CeMing extends Activity {
	
	EditText xing = null;// 姓
	EditText ming = null;// 名
	EditText yearEdit = null;// 年
	EditText monthEdit = null;// 月
	EditText dayEdit = null;// 日
	EditText hourEdit = null;// 小时
	EditText minuteEdit = null;// 分钟
	

	private ProgressBar tprogressBar = null;
	private RadioGroup radioGroup = null;
	/**
	 * Stays empty until a radio button is checked, and Check refuses to continue while it is
	 * empty.
	 */
	String sex = "";// 性别
	Context context;
	Spinner birthaddress = null;// 地级市
	Spinner city = null;// 省市
	/**
	 * setcity() gives the province names, and getlist(name) gives the city list for one province.
	 */
	public suntimeclass getlist = new suntimeclass();
	/**
	 * Default birthplace name, used until a city is picked or restored from preferences.
	 */
	String strcity="北京市区";
	/**
	 * Province and city spinner positions, kept as strings because WriteShare stores them in that
	 * form.
	 */
	String citynum1="0";
	String citynum2="0";
	String[] arrylistCity=null;
	SharedPreferences shared;
	UserInfo user=null;

	/**
	 * Maps the checked button to "男" or "女". onCreate checks a button in code, which also fires
	 * this listener, so a saved sex refills the field without a click.
	 */
	private RadioGroup.OnCheckedChangeListener listen = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged (RadioGroup group, int checkId) {
			switch (group.getCheckedRadioButtonId()) {
			case R.id.Nameboy:
				sex = "男";
				break;
			case R.id.Namegirl:
				sex = "女";
				break;
			}
		}
	};

	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cename);
		shared = getSharedPreferences(ExitApp.getInstance().PREFERENCES_NAME, MODE_PRIVATE);
		user=ExitApp.getInstance().ReadShare(shared);
	
		xing = (EditText) this.findViewById(R.id.xingedit);
		xing.setText(user.getXing());
		ming = (EditText) this.findViewById(R.id.mingedit);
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
		Button cemingbtn = (Button) this.findViewById(R.id.cemingbtn);
		context = this;
		radioGroup = (RadioGroup) this.findViewById(R.id.xingbie);
		radioGroup.setOnCheckedChangeListener(listen);
		// getSex() must not return null here; any value other than the two known ones leaves both
		// buttons unchecked.
		if(user.getSex().equals("男")){
			radioGroup.check(R.id.Nameboy);
		}else if(user.getSex().equals("女")){
			radioGroup.check(R.id.Namegirl);
		}
		tprogressBar = (ProgressBar) this.findViewById(R.id.tprogressBar);
		tprogressBar.setVisibility(View.GONE);
		cemingbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick (View v) {
				if (Check()) {
					startCeming();
				}
			}
		});
		birthaddress = (Spinner) findViewById(R.id.birthaddress);
		city = (Spinner) findViewById(R.id.birthcity);
		ArrayAdapter<String> adapterCity = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getlist.setcity());
		adapterCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		city.setAdapter(adapterCity);
		city.setOnItemSelectedListener(new SpinnerSelectedListener());
		birthaddress.setOnItemSelectedListener(new SpinnerSelectedListenercity());
		// A saved province index of 0 keeps the default selection, and no city list is built for
		// it in onCreate.
		if(user.getCitybig()>0){
			city.setSelection(user.getCitybig(),true);
			getlittlecity();
		}
	}
	/**
	 * Rebuilds the city spinner from the saved indices. The saved city index must lie inside the
	 * new list. For example, citybig 3 and citylittle 2 load province 3's list, set strcity to its
	 * third entry, and set citynum1 to "3" and citynum2 to "2".
	 */
	private void getlittlecity(){
		 arrylistCity=getlist.getlist(getlist.setcity()[user.getCitybig()]);
			ArrayAdapter<String> adapterCity = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrylistCity);
			adapterCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			birthaddress.setAdapter(adapterCity);
			birthaddress.setSelection(user.getCitylittle(),true);
			strcity=arrylistCity[user.getCitylittle()];
			citynum1=user.getCitybig()+"";
			citynum2=user.getCitylittle()+"";
	}
	private Boolean Check () {
		// Matches one character in the common CJK range. find() only needs one such character
		// anywhere, so mixed input such as "a李" passes.
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(xing.getText().toString().trim());
		Boolean b = false;
		if (TextUtils.isEmpty(xing.getText().toString().trim())) {
			PubClass.ShowTip(context, "姓不能为空，请输入!");
			return b;
		} 
		else {
			if (!m.find()) {
				PubClass.ShowTip(context, "姓请输入简体汉字！");
				return b;
			}
			m = p.matcher(ming.getText().toString().trim());
			if (TextUtils.isEmpty(ming.getText().toString().trim())) {
				PubClass.ShowTip(context, "名不能为空，请输入！");
				return b;
			}
			else {
				if (!m.find()) {
					PubClass.ShowTip(context, "名请输入简体汉字！");
					return b;
				} else if (sex.equals("")) {
					PubClass.ShowTip(context, "请选择性别！");
					return b;
				} else if (TextUtils.isEmpty(yearEdit.getText().toString().trim())) {
					PubClass.ShowTip(context, "出生年不能为空，请输入数字！");
					return b;
				} else {
					// Accepts years from 1900 to 2050 inclusive. Each later field is checked only
					// if all earlier fields passed.
					int cNum = Integer.parseInt(yearEdit.getText().toString().trim());
					if (cNum < 1900 || cNum > 2050) {
						PubClass.ShowTip(context, "请输入正确的年分,年分需要在1900与2050这个区间！");
						return b;
					}

					if (TextUtils.isEmpty(monthEdit.getText().toString().trim())) {
						PubClass.ShowTip(context, "出生月不能为空，请输入数字！");
						return b;
					} else {
						int cNum2 = Integer.parseInt(monthEdit.getText().toString().trim());
						if (cNum2 < 1 || cNum2 > 12) {
							PubClass.ShowTip(context, "请输入正确的月分,月分需要在1与12这个区间！");
							return b;
						}
					}

					if (TextUtils.isEmpty(dayEdit.getText().toString().trim())) {
						PubClass.ShowTip(context, "出生日不能为空，请输入数字！");
						return b;
					} else {
						int cNum3 = Integer.parseInt(dayEdit.getText().toString().trim());
						// This bound is the same for every month and is not checked against the
						// month entered.
						if (cNum3 < 1 || cNum3 > 31) {
							PubClass.ShowTip(context, "请输入正确的出生日,月分需要在1与31这个区间！");
							return b;
						}
						
					}

					if (TextUtils.isEmpty(hourEdit.getText().toString().trim())) {
						PubClass.ShowTip(context, "出生小时不能为空，请输入数字！");
						return b;
					} else {
						int cNumHour = Integer.parseInt(hourEdit.getText().toString().trim());
						if (cNumHour < 0 || cNumHour > 23) {
							PubClass.ShowTip(context, "请输入正确的出生小时,月分需要在0与23这个区间！");
							return b;
						}
				}

					if (TextUtils.isEmpty(minuteEdit.getText().toString().trim())) {
						PubClass.ShowTip(context, "出生分钟不能为空，请输入数字！");
						return b;
					} else {
						int cNumMinute = Integer.parseInt(minuteEdit.getText().toString().trim());
						if (cNumMinute < 0 || cNumMinute > 59) {
							PubClass.ShowTip(context, "请输入正确的出生分钟,月分需要在0与59这个区间！");
							return b;
						}
				}
			}
		}
		}
		// Reached only when every field has passed its check.
		b = true;
		return b;
	}
	private void startCeming () {
		String url = "http://www.name-service.example/NamePrase.aspx";
		url += "?strxing=" + URLEncoder.encode(xing.getText().toString().trim());
		url += "&strming=" + URLEncoder.encode(ming.getText().toString().trim());
		// Builds "year-month-day hour:minute" from the fields as typed, without zero padding. For
		// example, 1990, 5, 8, 7 and 30 give "1990-5-8 7:30".
		String senre = yearEdit.getText().toString().trim() + "-" + monthEdit.getText().toString().trim() + "-" + dayEdit.getText().toString().trim() + " " + hourEdit.getText().toString().trim() + ":"
				+ minuteEdit.getText().toString().trim();
		url += "&senre=" + URLEncoder.encode(senre);
		url += "&sex=" + URLEncoder.encode(sex);
		// Saves the surname, sex, birth date and time, and spinner indices so the next visit can
		// prefill them. The given name is not passed here.
		ExitApp.getInstance().WriteShare(xing.getText().toString().trim(), sex, yearEdit.getText().toString().trim(), monthEdit.getText().toString().trim(), dayEdit.getText().toString().trim(),
				hourEdit.getText().toString().trim(), minuteEdit.getText().toString().trim(), citynum1, citynum2, shared);
		// Makes the chosen birthplace name available to other screens through the GlobalVar
		// singleton.
		GlobalVar.getInstance().setCityName(strcity);
		NameParse getdetail = new NameParse(this);
		// Runs synchronously on the UI thread before the next screen starts. Its returned text
		// travels as the "arg" extra.
		String Html = getdetail.GethtmlData(xing.getText().toString().trim(), ming.getText().toString().trim(), sex, senre);
		Intent intent = new Intent();
		intent.setClass(this, CeMingDetailActivity.class);
		intent.putExtra("arg", Html);
		intent.putExtra("Xing", xing.getText().toString().trim());
		intent.putExtra("Ming", ming.getText().toString().trim());
		intent.putExtra("Shengre", senre);
		intent.putExtra("Sex", sex);
		intent.putExtra("UserCming", "1");
		startActivity(intent);
	}

	/**
	 * Province spinner listener. It swaps in the new city list but leaves citynum2 and strcity
	 * until the city spinner reports a selection.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected (AdapterView<?> arg, View arg1, int arg2, long arg3) {
			// Selecting position 0, or the province whose list is shown, leaves citynum1 and the
			// city list unchanged.
			if(arg2!=0 && !citynum1.equals(arg2+"")){
				citynum1=arg2+"";
				arrylistCity=getlist.getlist(getlist.setcity()[arg2]);
				ArrayAdapter<String> adapterCity = new ArrayAdapter<String>(CeMing.this, android.R.layout.simple_spinner_item, arrylistCity);
				adapterCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				birthaddress.setAdapter(adapterCity);
			}
			arg.setVisibility(View.VISIBLE);
		}

		public void onNothingSelected (AdapterView<?> arg0) {
		}
	}

	/**
	 * City spinner listener. It copies the selected city's name and position into strcity and
	 * citynum2.
	 */
	class SpinnerSelectedListenercity implements AdapterView.OnItemSelectedListener {
		public void onItemSelected (AdapterView<?> arg, View arg1, int arg2, long arg3) {
			if(arrylistCity.length>=arg2){
				strcity=arrylistCity[arg2];
				citynum2=arg2+"";
			}
			arg.setVisibility(View.VISIBLE);
		}

		public void onNothingSelected (AdapterView<?> arg0) {
		}
	}
	@Override
	protected void onDestroy () {
		// Swaps in the clear layout before the normal teardown in super.onDestroy().
		setContentView(R.layout.clear);
		super.onDestroy ();
		
	}
}
