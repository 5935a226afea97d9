/*
 * Collects a surname, sex, birth date and time, birthplace and naming options, validates them and
 * starts QuMing with them as intent extras. onCreate restores the last saved input from the
 * "UserInput" preferences through ExitApp, then wires listeners that copy each widget's choice
 * into plain String fields. The query button runs Check(), writes the input back to the
 * preferences and passes those fields on. The five-element radio group and the high-score checkbox
 * depend on GlobalVar's VIP flag: for other users the widget is unchecked and a dialog is shown.
 * The province and city spinners form a two-level list built from suntimeclass, and their
 * positions are saved as citynum1 and citynum2.
 */
package com.obmelin.name;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.obmelin.name.wxwg.NewsParse;
import com.obmelin.name.wxwg.suntimeclass;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends Activity {
	EditText xing = null;
	EditText ming = null;
	EditText yearEdit = null;
	EditText monthEdit = null;
	EditText dayEdit = null;
	EditText hourEdit = null;
	EditText minuteEdit = null;
	EditText zhidingtext = null;
	private RadioGroup radioGroup=null; // 初始化性别控件   
	/**
	 * Empty means no sex is chosen yet, and Check() refuses to continue until the radio group sets
	 * it.
	 */
	String sex = "";
	CheckBox checkbox;
	/**
	 * Defaults sent to QuMing when the user never touches the radio groups: two names and one
	 * element.
	 */
	String NameNum = "2";
	String wuxingNum = "1";
	String wuxing = "";
	String zhiding = "";
	String zhidingNum = "";
	private RadioGroup RNameNum;
	private RadioGroup RwuxingNum;
	private RadioGroup Rwuxing;
	Context context;
	Spinner birthaddress = null;
	Spinner city = null;
	public suntimeclass getlist = new suntimeclass();
	/**
	 * Sent through GlobalVar when no city is picked; the saved indices then stay "0".
	 */
	String strcity = "北京市区";
	String citynum1 = "0";
	String citynum2 = "0";
	String[] arrylistCity = null;
	SharedPreferences shared;
	SharedPreferences quanxian;
	UserInfo user = null;
	/**
	 * Sent to QuMing as the "gaofenTag" extra. Only the VIP branch of the checkbox listener
	 * changes it: "1" while the box is checked, "0" once it is unchecked.
	 */
	String gaofenTag = "0";
	String tag = "0";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jpnamein);
		shared = getSharedPreferences("UserInput",	Activity.MODE_PRIVATE);
		quanxian = getSharedPreferences("QueRen",	Activity.MODE_PRIVATE);
		// The restored UserInfo supplies the initial text of every date field and the saved
		// spinner positions used further down.
		user = ExitApp.getInstance().ReadShare(shared);
		xing = (EditText) findViewById(R.id.xingedit);
		xing.setText(user.getXing());
		yearEdit = (EditText) findViewById(R.id.Yearedit);
		yearEdit.setText(user.getYear());
		monthEdit = (EditText) findViewById(R.id.monthedit);
		monthEdit.setText(user.getMonth());
		dayEdit = (EditText) findViewById(R.id.dayedit);
		dayEdit.setText(user.getDay());
		hourEdit = (EditText) findViewById(R.id.houredit);
		hourEdit.setText(user.getHour());
		minuteEdit = (EditText) findViewById(R.id.minuteedit);
		minuteEdit.setText(user.getMinute());
		zhidingtext = (EditText) findViewById(R.id.zhidingtext);
		context = this;
		// 获取性别的RadioGroup控件   
		radioGroup = (RadioGroup) findViewById(R.id.xingbie);
		// 绑定一个匿名监听器   
		radioGroup.setOnCheckedChangeListener(listen);
		
		// 获取取名数量的RadioGroup控件   
		RNameNum = (RadioGroup) findViewById(R.id.QumingNum);
		// 绑定一个匿名监听器   
		RNameNum.setOnCheckedChangeListener(listen);
		
		// 获取五行筛选数量的RadioGroup控件   
		RwuxingNum = (RadioGroup) findViewById(R.id.zdzhiNumxingss1);
		// 绑定一个匿名监听器   
		RwuxingNum.setOnCheckedChangeListener(listen);
		
		// 获取五行的RadioGroup控件   
		Rwuxing = (RadioGroup) findViewById(R.id.rawuxing);
		// 绑定一个五行匿名监听器   
		Rwuxing.setOnCheckedChangeListener(wxlisten);
		
		Button newuser = (Button) findViewById(R.id.jpnewuser);
		// Opens CeMingDetailActivity showing the HTML that NewsParse returns for news id "73",
		// with the "news" extra set to "1".
		newuser.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String newsid="73";//提示
				NewsParse news=new NewsParse();
				String html=news.getnewshtml(newsid, MainActivity.this);
				Intent intent = new Intent();
				intent.putExtra("arg", html);
				intent.putExtra("news", "1");
				intent.setClass(MainActivity.this, CeMingDetailActivity.class);
				startActivity(intent);
			}
		});
		

		
		Spinner spinner = (Spinner) findViewById(R.id.zspinnerlist); // 获取xml文件中Spinner控件的实例
		spinner.setOnItemSelectedListener(new SpinnerSelectedListener()); // 生成监听器SpinnerSelectedListener类的实例
		
		//填充性别 
		if(user.getSex().equals("男"))
		{	
			radioGroup.check(R.id.Nameboy);
		}
		else if(user.getSex().equals("女"))
		{	
			radioGroup.check(R.id.Namegirl);
		}
		
		//生成二级列表
		birthaddress = (Spinner) findViewById(R.id.birthaddress);
		city = (Spinner) findViewById(R.id.birthcity);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,	android.R.layout.simple_spinner_item, getlist.setcity());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		city.setAdapter(adapter);
		
		// 生成监听器
		city.setOnItemSelectedListener(new SpinnerSelectedListenerbig());
		birthaddress.setOnItemSelectedListener(new SpinnerSelectedListenercity());
		// Index 0 is the province spinner's default entry, so a saved list is rebuilt only for a
		// saved province above it.
		if (user.getCitybig() > 0) {
			city.setSelection(user.getCitybig(), true);
			getlittlecity();
		}
		
		//取名字查询
		Button Btn1=(Button)findViewById(R.id.jpqubtn);
		Btn1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){

				// Check() also copies zhidingtext into zhiding, so the value sent below is the one
				// it has just validated.
				if(Check() == true)
				{
					ExitApp.getInstance().WriteShare(
							xing.getText().toString().trim(),
							sex,
							yearEdit.getText().toString().trim(),
							monthEdit.getText().toString().trim(),
							dayEdit.getText().toString().trim(),
							hourEdit.getText().toString().trim(),
							minuteEdit.getText().toString().trim(),
							citynum1, citynum2, shared);
					GlobalVar.getInstance().setCityName(strcity);
					
					// The parts are joined as typed, with no zero padding. For example 1990, 5, 3,
					// 8 and 30 give "1990-5-3 8:30".
					String ShengRe = yearEdit.getText().toString().trim() + "-"
							+ monthEdit.getText().toString().trim() + "-"
							+ dayEdit.getText().toString().trim() + " "
							+ hourEdit.getText().toString().trim() + ":"
							+ minuteEdit.getText().toString().trim();
					// 传递参数
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, QuMing.class); // 更换新的Activity类
					intent.putExtra("Xing", xing.getText().toString().trim());
					intent.putExtra("ShengRe", ShengRe);
					intent.putExtra("NameNum", NameNum);
					intent.putExtra("Sex", sex);
					intent.putExtra("wuxingNum", wuxingNum);
					intent.putExtra("wuxing", wuxing);
					intent.putExtra("zhiding", zhiding);
					intent.putExtra("zhidingNum", zhidingNum);
					intent.putExtra("gaofenTag", gaofenTag);
					startActivity(intent);
				}
			}});

		checkbox = (CheckBox) findViewById(R.id.gaofen);
		checkbox.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			if (GlobalVar.getInstance().GetVip() == true) {
				gaofenTag = "1";
			} else {
				checkbox.setChecked(false);
				new AlertDialog.Builder(MainActivity.this).setTitle("会员提示")
						.setMessage("VIP会员，可以选择五行。升级VIP会员请点击右下角会员专区！")
						.setPositiveButton("确定", null).show();
			}
		}});
		
		
		checkbox = (CheckBox) findViewById(R.id.gaofen);
		checkbox.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			if (GlobalVar.getInstance().GetVip() == true) {
				// Reads the box state after the click, so a VIP user can switch it on and off. For
				// other users the box is forced off and gaofenTag keeps its value.
				gaofenTag = checkbox.isChecked() ? "1" : "0";
			} else {
				checkbox.setChecked(false);
				new AlertDialog.Builder(MainActivity.this).setTitle("会员提示")
						.setMessage("VIP会员，可以选择五行。升级VIP会员请点击右下角会员专区！")
						.setPositiveButton("确定", null).show();
			}
		}});
		
		
		
		
	}
	
	/**
	 * Rebuilds the city spinner from the saved province and city indices. It sets citynum1 to the
	 * saved province, so when the province listener later reports that same position its equality
	 * check skips reloading the adapter, which would otherwise reset the restored city.
	 */
	private void getlittlecity() {
		arrylistCity = getlist.getlist(getlist.setcity()[user.getCitybig()]);
		ArrayAdapter<String> list = new ArrayAdapter<String>(MainActivity.this,	android.R.layout.simple_spinner_item, arrylistCity);
		list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		birthaddress.setAdapter(list);
		birthaddress.setSelection(user.getCitylittle(), true);
		strcity = arrylistCity[user.getCitylittle()];
		citynum1 = user.getCitybig() + "";
		citynum2 = user.getCitylittle() + "";
	}

	/**
	 * One listener serves the sex, name-count and element-count groups, because it switches on the
	 * button id rather than the group. An unmatched id, such as -1 when a group is cleared, leaves
	 * every field unchanged.
	 */
	private RadioGroup.OnCheckedChangeListener listen = new RadioGroup.OnCheckedChangeListener(){   

		public void onCheckedChanged(RadioGroup group, int checkedId) {   
			switch(group.getCheckedRadioButtonId()){   
				case R.id.Nameboy:	//男   
					sex = "男";
					break;
				case R.id.Namegirl:	//女  
					sex = "女";
					break;
				
				case R.id.NameNum1:	//取名数量1个   
					NameNum = "1";
					break;
				case R.id.NameNum2:	//取名数量2个   
					NameNum = "2";
					break;
				case R.id.NameNum3:	//取名数量3个   
					NameNum = "3";
					break;		
				case R.id.wuxingNum1:	//五行数量1个   
					wuxingNum = "1";
					break;
				case R.id.wuxingNum2:	//五行数量2个   
					wuxingNum = "2";
					break;
				default:
					break;
			}			
		}   
	};
	
	/**
	 * Only VIP users can set wuxing. For everyone else the button they tapped is unchecked again
	 * and an upgrade dialog is shown, so wuxing stays at its last value.
	 */
	private RadioGroup.OnCheckedChangeListener wxlisten = new RadioGroup.OnCheckedChangeListener(){   

		public void onCheckedChanged(RadioGroup group, int checkedId) {   
			RadioButton radioButton = (RadioButton)findViewById(group.getCheckedRadioButtonId());
			if (GlobalVar.getInstance().GetVip() == true) {
				switch(group.getCheckedRadioButtonId()){   
				case R.id.wuxingj:	//金   
					wuxing = "金";
					break;
				case R.id.wuxingm:	//木  
					wuxing = "木";
					break;
				
				case R.id.wuxings:	//水   
					wuxing = "水";
					break;
				case R.id.wuxingt:	//土   
					wuxing = "土";
					break;
				case R.id.wuxingh:	//火   
					wuxing = "火";
					break;
				default:
					break;
				}	
			} else {
				radioButton.setChecked(false);
				new AlertDialog.Builder(MainActivity.this).setTitle("会员提示")
						.setMessage("VIP会员，可以选择五行。升级VIP会员请点击右下角会员专区！")
						.setPositiveButton("确定", null).show();
			}			
		}   
	};
	
	//验证为空
			private Boolean Check()
			{
				// find() succeeds if any character lies in the CJK range U+4E00 to U+9FA5. So "a李"
				// passes, while "abc" is rejected.
				Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
				Matcher m = p.matcher(xing.getText().toString().trim());
				
				// Checks run in order, and the first failure shows a tip and returns false:
				// surname, sex, then year, month, day, hour and minute. Each field is checked for
				// emptiness before its range.
				if(TextUtils.isEmpty(xing.getText().toString().trim()))
					{
					PubClass.ShowTip(context, "姓不能为空，请输入!");
					return false;
					}
					else if(!m.find()) 
					{//是否为汉字
						PubClass.ShowTip(context, "姓请输入简体汉字！");
						return false;
					}	
					
				else
					if (sex.equals("")) {
						PubClass.ShowTip(context, "请选择性别！");
						return false;
					}
				else
					if (TextUtils.isEmpty(yearEdit.getText().toString().trim())) {
						PubClass.ShowTip(context, "出生年不能为空，请输入数字！");
						return false;
					}
				else
					if (Integer.parseInt(yearEdit.getText().toString().trim()) < 1900
						|| Integer.parseInt(yearEdit.getText().toString().trim()) > 2050) {
					PubClass.ShowTip(context, "请输入正确的年分,年分需要在1900与2050这个区间！");
					return false;
				}
				else
					if (TextUtils.isEmpty(monthEdit.getText().toString().trim())) {
						PubClass.ShowTip(context, "出生月不能为空，请输入数字！");
						return false;
					}
				else
					if (Integer.parseInt(monthEdit.getText().toString().trim()) < 1
						|| Integer.parseInt(monthEdit.getText().toString().trim()) > 12) {
					PubClass.ShowTip(context, "请输入正确的月分,月分需要在1与12这个区间！");
					return false;
				}
				else
					if (TextUtils.isEmpty(dayEdit.getText().toString().trim())) {
						PubClass.ShowTip(context, "出生日不能为空，请输入数字！");
						return false;
					}
				else
					if (Integer.parseInt(dayEdit.getText().toString().trim()) < 1
						|| Integer.parseInt(dayEdit.getText().toString().trim()) > 31) {
					PubClass.ShowTip(context, "请输入正确的出生日,月分需要在1与31这个区间！");
					return false;
				}
				else
					if (TextUtils.isEmpty(hourEdit.getText().toString().trim())) {
						PubClass.ShowTip(context, "出生小时不能为空，请输入数字！");
						return false;
					}
				else
					if (Integer.parseInt(hourEdit.getText().toString().trim()) < 0
						|| Integer.parseInt(hourEdit.getText().toString().trim()) > 23) {
					PubClass.ShowTip(context, "请输入正确的出生小时,月分需要在0与23这个区间！");
					return false;
				}
				else
					if (TextUtils.isEmpty(minuteEdit.getText().toString().trim())) {
						PubClass.ShowTip(context, "出生分钟不能为空，请输入数字！");
						return false;
					}
				else					
					if (Integer.parseInt(minuteEdit.getText().toString().trim()) < 0
						|| Integer.parseInt(minuteEdit.getText().toString().trim()) > 59) {
					PubClass.ShowTip(context, "请输入正确的出生分钟,月分需要在0与59这个区间！");
					return false;
				}
				else
				{
					// An empty designated text skips every designated-character check and returns
					// true.
					zhiding = zhidingtext.getText().toString().trim();
					if(!zhiding.equals(""))
					{
						Pattern p1 = Pattern.compile("[\u4e00-\u9fa5]");
						Matcher m1 = p1.matcher(zhiding);
						if(!m1.find()) 
						{//是否为汉字
							PubClass.ShowTip(context, "指定取名中的指定字必须为中文 ！");
							return false;					
						}
						else
							{
								// The first time a VIP user submits a designated character, a
								// custom dialog is shown, the flag is set to 1 and the submit is
								// cancelled. The next tap passes. Non-VIP users pass without the
								// dialog.
								if (GlobalVar.getInstance().GetVip() == true && (GlobalVar.getInstance().getZhidingtishi() == 0)) {
								
							          //就是这一句把自定义的样式融合进来  
							          View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.alertxml, null);  
							          new AlertDialog.Builder(this)  
							            
							            .setView(view)  
							            .setPositiveButton("确定", null)  
							            .show();
									GlobalVar.getInstance().setZhidingtishi(1);
									return false;
								} 
							}
					}
					return true;
				}									
			}
	
		

		@Override
		protected void onDestroy() {

			// Replaces the layout with R.layout.clear before the superclass teardown.
			setContentView(R.layout.clear);
			
			super.onDestroy();
		}

		class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {//选择是屈取名还是指定取名 ，取名指定的数量 
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				// The spinner position indexes R.array.cities directly, so the spinner's entries
				// must line up with that array.
				zhidingNum = getResources().getStringArray(R.array.cities)[arg2];
				arg0.setVisibility(View.VISIBLE);
			}
			public void onNothingSelected(AdapterView<?> arg0) {}
		}
		
		class SpinnerSelectedListenerbig implements AdapterView.OnItemSelectedListener {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				// Position 0, or the province whose list is shown, does not load a city list.
				// citynum1 and the city spinner keep whatever they held before.
				if (arg2 != 0 && !citynum1.equals(arg2 + "")) { // 索引0不加载小地区列表
					citynum1 = arg2 + "";
					// The new adapter resets the city spinner. It then reports a new position,
					// which updates strcity and citynum2 through SpinnerSelectedListenercity.
					arrylistCity = getlist.getlist(getlist.setcity()[arg2]);

					ArrayAdapter<String> list = new ArrayAdapter<String>(
							MainActivity.this,
							android.R.layout.simple_spinner_item, arrylistCity);
					list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					birthaddress.setAdapter(list);

				}
				arg0.setVisibility(View.VISIBLE);
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		}

		class SpinnerSelectedListenercity implements AdapterView.OnItemSelectedListener {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// arrylistCity is assigned only when a province loads a list, which is also when
				// birthaddress first gets an adapter to select from.
				if(arrylistCity.length>=arg2){
					// These two values are what the query button saves through WriteShare and
					// GlobalVar.setCityName.
					strcity = arrylistCity[arg2];
					citynum2 = arg2 + "";
				}		
				arg0.setVisibility(View.VISIBLE);
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		}
}
