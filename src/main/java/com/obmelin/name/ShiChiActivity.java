/*
 * Collects a surname, sex, birth date and time, birthplace and naming options on one Android
 * screen, prefilled from saved preferences, and then opens ShiciSelect with them. onCreate reads
 * the stored UserInfo, fills the edit fields, wires the radio groups and the three spinners, and
 * restores the province and city choice through getlittlecity. The listeners write each choice
 * into shared fields (sex, NameNum, wuxing, niandai, citynum1, citynum2, strcity), which the
 * button handler reads later. On click, Check validates the input; only when it passes are the
 * values written back to preferences, the city name stored in GlobalVar, and the Intent started.
 */
package com.obmelin.name;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;

import com.obmelin.name.wxwg.suntimeclass;

public class ShiChiActivity extends Activity
{
	/**
	 * Spinner positions map to niandai as index plus one, so 唐朝 at index 5 becomes "6".
	 */
	private static final String[] dynastyNames = new String[]{"先秦","汉朝","魏晋","南北朝","隋朝","唐朝","宋朝","元朝","辽朝","金朝","明朝","清朝","现当代"};
	private ArrayAdapter<String> adapter;
	
	Context context;
	SharedPreferences shared;  
	EditText xing=null;
	EditText ming=null;
	EditText yearEdit=null;
	EditText monthEdit=null;
	EditText dayEdit=null;
	EditText hourEdit=null;
	EditText minuteEdit=null;
	private RadioGroup RNameNum;
	private RadioGroup RwuxingNum;
	private RadioGroup Rwuxing;
	String sex="";
	String NameNum="2";//求名取字个数，
	String wuxingNum="1";//求名五行组合中比可以出现多少次
	String wuxing="金";//求名五行组合
	String niandai="5";//朝代
	Spinner birthaddress=null;
	Spinner city=null;
	/**
	 * setcity() supplies the province names shown in the city spinner, and getlist(name) returns
	 * the cities of the named province for the birthaddress spinner.
	 */
	public suntimeclass getlist =new suntimeclass();
	String strcity="北京市区";
	/**
	 * citynum1 and citynum2 hold the selected province and city indices as strings; WriteShare
	 * saves them so the next launch can restore the same selection.
	 */
	String citynum1="0";
	String citynum2="0";
	/**
	 * This is the city list currently bound to birthaddress, and it stays null until a province is
	 * picked or restored.
	 */
	String[] arrylistCity=null;
	UserInfo user=null;
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shichi);
        
        //设置全屏  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        
    	// ReadShare turns the stored preferences into the UserInfo used to prefill every field
    	// below.
    	shared = this.getSharedPreferences(ExitApp.getInstance().PREFERENCES_NAME, MODE_PRIVATE);  //第二个参数设为私有模式
    	user=ExitApp.getInstance().ReadShare(shared);
    	
    	xing=(EditText)findViewById(R.id.xingedit);
    	xing.setText(user.getXing());
		yearEdit=(EditText)findViewById(R.id.Yearedit);
		yearEdit.setText(user.getYear());
		monthEdit=(EditText)findViewById(R.id.monthedit);
		monthEdit.setText(user.getMonth());
		dayEdit=(EditText)findViewById(R.id.dayedit);
		dayEdit.setText(user.getDay());
		hourEdit=(EditText)findViewById(R.id.houredit);
		hourEdit.setText(user.getHour());
		minuteEdit=(EditText)findViewById(R.id.minuteedit);
		minuteEdit.setText(user.getMinute());
		context=this;
		
		// The sex group and the name-count group share one listener, which tells them apart by the
		// checked button id.
		radioGroup=(RadioGroup)findViewById(R.id.xingbie);
		radioGroup.setOnCheckedChangeListener(listen); 
		RNameNum=(RadioGroup)findViewById(R.id.QumingNum);
		RNameNum.setOnCheckedChangeListener(listen); 
		
		Spinner spinner = (Spinner) findViewById(R.id.spinnerlist);  
	    adapter = new ArrayAdapter<String>(this,  
        android.R.layout.simple_spinner_item, dynastyNames);  
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
	    spinner.setAdapter(adapter);  
		// Preselects index 5; when the selection callback fires, niandai is set to "6".
		spinner.setSelection(5);
		spinner.setOnItemSelectedListener(new SpinnerSelectedListener()); 
		
	    Rwuxing=(RadioGroup)findViewById(R.id.rawuxing);
	    Rwuxing.setOnCheckedChangeListener(wxlisten); 
	    // Sex is restored only when the stored value is exactly 男 or 女; otherwise sex stays empty
	    // and Check rejects the form until the user picks one.
	    if(user.getSex().equals("男"))
		{
	    	radioGroup.check(R.id.Nameboy);
		}
	    else if(user.getSex().equals("女"))
		{
			radioGroup.check(R.id.Namegirl);
		}
	    
	    birthaddress=(Spinner)findViewById(R.id.birthaddress);
		city=(Spinner)findViewById(R.id.birthcity);
		//将可选内容与ArrayAdapter连接起来  
	    ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,  android.R.layout.simple_spinner_item, getlist.setcity());
	    
	    //设置下拉列表的风格  
	    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
	    
	    //将adapter 添加到spinner中  
	    city.setAdapter(adapter1); 
	    
	    //添加事件Spinner事件监听   
	    city.setOnItemSelectedListener(new SpinnerSelectedListenerbig());
	    birthaddress.setOnItemSelectedListener(new SpinnerSelectedListenercity());
	    // A stored province index of 0 counts as no choice, matching the province listener, which
	    // ignores position 0.
	    if(user.getCitybig()>0)
	    {
	    	city.setSelection(user.getCitybig(),true);
	    	// getlittlecity sets citynum1 to the restored index, so when the province callback
	    	// arrives for that same position its equality test skips the rebuild and keeps the
	    	// restored city.
	    	getlittlecity();
	    }
	    
	    //起名
	    Button Btn1 = (Button)findViewById(R.id.jpqubtn);
	    Btn1.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// When any check fails, Check has already shown a tip, and nothing is saved or
				// started.
				if(Check())
				{
					//写记录
					ExitApp.getInstance().WriteShare(xing.getText().toString().trim(), sex
							, yearEdit.getText().toString().trim()
							, monthEdit.getText().toString().trim()
							,dayEdit.getText().toString().trim()
							, hourEdit.getText().toString().trim()
							, minuteEdit.getText().toString().trim()
							, citynum1,citynum2,shared
							);
				
					// The city name reaches the next screen only through GlobalVar; the extras
					// below do not carry it.
					GlobalVar.getInstance().setCityName(strcity);
					
					// The parts are joined without padding, so year 1990, month 5, day 3, hour 8,
					// minute 30 gives "1990-5-3 8:30".
					String ShengRe=yearEdit.getText().toString().trim()+"-"
							+monthEdit.getText().toString().trim()+"-"
							+dayEdit.getText().toString().trim()+" "
							+hourEdit.getText().toString().trim()+":"
							+minuteEdit.getText().toString().trim();
				
					
					Intent intent = new Intent();
					
					intent.setClass(ShiChiActivity.this, ShiciSelect.class);
					
					
					intent.putExtra("Xing", xing.getText().toString().trim());
					intent.putExtra("ShengRe", ShengRe);
					intent.putExtra("NameNum", NameNum);
					intent.putExtra("Sex", sex);
					intent.putExtra("niandai", niandai);
					intent.putExtra("wuxing", wuxing);
					
					ShiChiActivity.this.startActivity(intent);
				}
			}
		});
    }
    
    /**
     * Rebuilds the city spinner for the stored province index and selects the stored city index.
     * The stored city index must lie inside the returned list, or the array access below throws.
     */
    private void getlittlecity()
	{
    	arrylistCity=getlist.getlist(getlist.setcity()[user.getCitybig()]);
	    //将可选内容与ArrayAdapter连接起来  
	    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,  android.R.layout.simple_spinner_item, arrylistCity);  
	    //设置下拉列表的风格  
	    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
	    //将adapter 添加到spinner中  
	    birthaddress.setAdapter(adapter2);
	    birthaddress.setSelection(user.getCitylittle(),true);
	    strcity=arrylistCity[user.getCitylittle()];
	    citynum1=user.getCitybig()+"";
	    citynum2=user.getCitylittle()+"";
	}

	/*性别*/
    private RadioGroup radioGroup;
	private OnCheckedChangeListener listen = new RadioGroup.OnCheckedChangeListener() 
	{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) 
		{
			// Reads the group's current checked id instead of checkedId; a cleared group yields
			// -1, which falls to default and leaves the fields unchanged.
			switch (group.getCheckedRadioButtonId())
			{
				case R.id.Nameboy:
					sex="男";
					break;
				case R.id.Namegirl:
					sex="女";
					break;
				case R.id.NameNum1:
					NameNum="1";
					break;
				case R.id.NameNum2:
					NameNum="2";
					break;
				case R.id.wuxingNum1:
					wuxingNum="1";
					break;
				case R.id.wuxingNum2:
					wuxingNum="2";
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * Only when GlobalVar reports a VIP is the chosen element copied into wuxing. Otherwise the
	 * pressed button is unchecked, a dialog explains the restriction, and wuxing keeps its
	 * previous value, "金" at start.
	 */
	private OnCheckedChangeListener wxlisten = new RadioGroup.OnCheckedChangeListener() 
	{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) 
		{
			RadioButton radioButton = (RadioButton) ShiChiActivity.this.findViewById(group.getCheckedRadioButtonId());
			
			if(GlobalVar.getInstance().GetVip())
			{
				switch (group.getCheckedRadioButtonId())
				{
					case R.id.wuxingj:
						wuxing="金";
						break;
					case R.id.wuxingm:
						wuxing="木";
						break;
					case R.id.wuxings:
						wuxing="水";
						break;
					case R.id.wuxingt:
						wuxing="土";
						break;
					case R.id.wuxingh:
						wuxing="火";
						break;
					default:
						break;
				}
			}
			else
			{
				radioButton.setChecked(false);
				new AlertDialog.Builder(ShiChiActivity.this)
				.setTitle("会员提示")
				.setMessage("VIP会员，可以选择五行。VIP会员升级请点击右下角会员专区！")
				.setPositiveButton("确定", null).show();
			}
		}
	};
	
	class SpinnerSelectedListener implements OnItemSelectedListener{  
        public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3)  
        {  
        	// Stores the position plus one, so the first entry, 先秦, gives "1".
        	niandai=(arg2+1)+"";
            parent.setVisibility(View.VISIBLE);  
        }  
        public void onNothingSelected(AdapterView<?> arg0) {  
        }  
    }  
	
	/**
	 * This handles the province spinner. Position 0, or the province whose list is shown, leaves
	 * citynum1 and the city list unchanged; any other position rebuilds the city spinner from that
	 * province.
	 */
	class SpinnerSelectedListenerbig implements OnItemSelectedListener{  
        public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3)  
        {  
        	// Comparing against citynum1 prevents the callback from the restored selection from
        	// replacing the city list that getlittlecity already set up.
        	if(arg2!=0 && !citynum1.equals(arg2+""))
        	{
        		citynum1=arg2+"";
        		arrylistCity=getlist.getlist(getlist.setcity()[arg2]);
			    //将可选内容与ArrayAdapter连接起来  
			    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(ShiChiActivity.this,  android.R.layout.simple_spinner_item, arrylistCity);  
			    //设置下拉列表的风格  
			    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
			    //将adapter 添加到spinner中  
			    birthaddress.setAdapter(adapter2);  
        	}
            parent.setVisibility(View.VISIBLE);  
        }  
        public void onNothingSelected(AdapterView<?> arg0) {  
        }  
    }  
	
	class SpinnerSelectedListenercity implements OnItemSelectedListener{  
        public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3)  
        {  
        	if(arrylistCity.length>=arg2)
        	{
        		// The city name and its index are kept together so that the saved citynum2 always
        		// matches the strcity passed on.
        		strcity=arrylistCity[arg2];
        		citynum2=arg2+"";
        	}
            parent.setVisibility(View.VISIBLE);  
        }  
        public void onNothingSelected(AdapterView<?> arg0) {  
        }  
    } 
	/**
	 * Checks the fields in screen order, showing a tip and stopping at the first failure. Numeric
	 * fields go through Integer.parseInt, so text that is not a number throws
	 * NumberFormatException, which this method does not catch.
	 */
	private Boolean Check()
	{
		if(TextUtils.isEmpty(xing.getText().toString().trim()))
		{
			PubClass.ShowTip(context, "姓不能为空，请输入!");
			return false;
		}
		if(sex.equals(""))
		{
			PubClass.ShowTip(context, "请选择性别！");
			return false;
		}
		if(TextUtils.isEmpty(yearEdit.getText().toString().trim()))
		{
			PubClass.ShowTip(context, "出生年不能为空，请输入数字！");
			return false;
		}
		else
		{
			// Years outside 1900 to 2050 are rejected, so 1899 fails and 2050 passes.
			int year=Integer.parseInt(yearEdit.getText().toString().trim());
			if((year<1900)||(year>2050))
			{
				PubClass.ShowTip(context, "请输入正确的年分,年分需要在1900与2050这个区间！");
				return false;
			}
		}
		if(TextUtils.isEmpty(monthEdit.getText().toString().trim()))
		{
			PubClass.ShowTip(context, "出生月不能为空，请输入数字！");
			return false;
		}
		else
		{
			int month=Integer.parseInt(monthEdit.getText().toString().trim());
			if((month<1)||(month>12))
			{
				PubClass.ShowTip(context, "请输入正确的月分,月分需要在1与12这个区间！");
				return false;
			}
		}
		if(TextUtils.isEmpty(dayEdit.getText().toString().trim()))
		{
			PubClass.ShowTip(context, "出生日不能为空，请输入数字！");
			return false;
		}
		else
		{
			int day=Integer.parseInt(dayEdit.getText().toString().trim());
			// The day is checked only against 1 to 31, not against the month, so month 2 with day
			// 30 passes.
			if((day<1)||(day>31))
			{
				PubClass.ShowTip(context, "请输入正确的出生日,月分需要在1与31这个区间！");
				return false;
			}
		}
		if(TextUtils.isEmpty(hourEdit.getText().toString().trim()))
		{
			PubClass.ShowTip(context, "出生小时不能为空，请输入数字！");
			return false;
		}
		else
		{
			int hour=Integer.parseInt(hourEdit.getText().toString().trim());
			// Hours run from 0 to 23, so 24 is rejected.
			if((hour<0)||(hour>23))
			{
				PubClass.ShowTip(context, "请输入正确的出生小时,月分需要在0与23这个区间！");
				return false;
			}
		}
		if(TextUtils.isEmpty(minuteEdit.getText().toString().trim()))
		{
			PubClass.ShowTip(context, "出生分钟不能为空，请输入数字！");
			return false;
		}
		else
		{
			int minute=Integer.parseInt(minuteEdit.getText().toString().trim());
			// Minutes run from 0 to 59, so 60 is rejected.
			if((minute<0)||(minute>59))
			{
				PubClass.ShowTip(context, "请输入正确的出生分钟,月分需要在0与59这个区间！");
				return false;
			}
		}
		return true;
	}
}
