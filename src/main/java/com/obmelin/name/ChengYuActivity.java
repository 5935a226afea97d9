/*
 * Collects a surname, sex, birth date and time, birthplace, name length, a category from a fixed
 * list and, for VIP users only, an element, then opens ChengYuListActivity with them. onCreate
 * fills the fields from the UserInfo that ExitApp reads from shared preferences and attaches
 * listeners that write each choice into instance fields. The button runs Check, saves the inputs
 * back through ExitApp, stores the city name in GlobalVar and starts the list screen with the
 * values as extras. The province and city spinners share arrylistCity, citynum1, citynum2 and
 * strcity: the province listener swaps the city list and the city listener reads from it.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.obmelin.name.wxwg.suntimeclass;

public class ChengYuActivity extends Activity {
	EditText xing = null;
	EditText ming = null;
	EditText yearEdit = null;
	EditText monthEdit = null;
	EditText dayEdit = null;
	EditText hourEdit = null;
	EditText minuteEdit=null;
	private RadioGroup radioGroup=null;
	private RadioGroup Rwuxing=null;
	private RadioGroup RNameNum=null;
	/**
	 * Stays empty until a sex button is checked, and Check refuses to continue while it is empty.
	 */
	String sex="";
	/**
	 * Defaults used when the name-count radio group is never touched.
	 */
	String NameNum="2";
	private RadioGroup RwuxingNum=null;
	String wuxingNum="1";
	String wuxing="";
	String chengyutype="";
	private ArrayAdapter<String> adapter=null;
	Spinner birthaddress=null;
	Spinner city=null;
	public suntimeclass getlist=new suntimeclass();
	/**
	 * Defaults sent and saved when no birthplace is chosen; the two numbers are spinner positions
	 * kept as strings so WriteShare can store them.
	 */
	String strcity="北京市区";
	String citynum1="0";
	String citynum2="0";
	String[] arrylistCity=null;
	Context context;
	SharedPreferences shared;
	UserInfo user=null;

    /**
     * One listener serves the sex group and the name-count group; it switches on the checked id,
     * so each group only reaches its own cases.
     */
    private RadioGroup.OnCheckedChangeListener listen=new RadioGroup.OnCheckedChangeListener(){

		@Override
		public void onCheckedChanged(RadioGroup arg0, int arg1) {
			switch (arg0.getCheckedRadioButtonId()) {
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
     * Restores the saved birthplace: loads the city list of the saved province, selects the saved
     * city and copies both positions and the city name into the fields. The saved city position
     * must lie inside that list, or the array read below throws.
     */
    private void getlittlecity()
    {
    	arrylistCity=getlist.getlist(getlist.setcity()[user.getCitybig()]);
		ArrayAdapter<String> list = new ArrayAdapter<String>
			   (this, android.R.layout.simple_spinner_item, arrylistCity);     
		list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);       
		birthaddress.setAdapter(list);
		birthaddress.setSelection(user.getCitylittle(),true);
		strcity=arrylistCity[user.getCitylittle()];
		citynum1=user.getCitybig()+"";
		citynum2=user.getCitylittle()+"";
    }
    /**
     * Maps the category spinner position straight into chengyuTypes, so positions and array order
     * must stay aligned.
     */
    class SpinnerSelectedListener implements OnItemSelectedListener{

		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			chengyutype=chengyuTypes[arg2];		
            arg0.setVisibility(View.VISIBLE);
		}

		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
    	
    }
    
    class SpinnerSelectedListenerbig implements OnItemSelectedListener {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,	long arg3) {			
				// Position 0 of the province list is ignored: citynum1 keeps its previous value
				// and the city spinner keeps its current list. So is the province whose list is
				// shown, which keeps a restored city when the restored selection fires.
				if(arg2!=0 && !citynum1.equals(arg2+""))
				{
					citynum1=arg2+"";    //设置大城市所对应的数值
					// A new adapter is built on every province change; the city spinner then
					// reports its new selection, which refreshes strcity and citynum2.
					arrylistCity=getlist.getlist(getlist.setcity()[arg2]);
					ArrayAdapter<String> list = new ArrayAdapter<String>
						   (ChengYuActivity.this, android.R.layout.simple_spinner_item, arrylistCity);     
						list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);       
						birthaddress.setAdapter(list);
				}	    
				arg0.setVisibility(View.VISIBLE);
			}
			public void onNothingSelected(AdapterView<?> arg0) {			
			}
    }
    class SpinnerSelectedListenercity implements OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,	long arg3) {			
			// Reads the name from the same arrylistCity that the province listener last installed,
			// and keeps its position as the second saved city number.
			if(arrylistCity.length>=arg2)
			{
			 strcity=arrylistCity[arg2]; 
			 citynum2=arg2+"";  //设置小城市所对应的数值
			}	    
			arg0.setVisibility(View.VISIBLE);
		}
		public void onNothingSelected(AdapterView<?> arg0) {			
		}
}
    
    
    
    /**
     * Position order is significant: index 14 is "四季", the default selected in onCreate.
     */
    private static final String[] chengyuTypes={
    	"容颜(女)","英雄","高尚","志气","忠诚","真诚","谦虚","廉洁","勤奋","勇敢","善良","团结","才能","景色","四季","花草树"
    };
    
    /**
     * Only records the element when GlobalVar reports VIP. Otherwise it unchecks the button and
     * shows a dialog, and wuxing keeps its previous value.
     */
    private RadioGroup.OnCheckedChangeListener wxlisten=new RadioGroup.OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(RadioGroup arg0, int arg1) {
			// The button is looked up before the branch but used only in the non-VIP path.
			RadioButton rb=(RadioButton)ChengYuActivity.this.findViewById(arg0.getCheckedRadioButtonId());
			if(GlobalVar.getInstance().GetVip()==true)
			{
			switch (arg0.getCheckedRadioButtonId()) {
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
				rb.setChecked(false);
				new AlertDialog.Builder(ChengYuActivity.this)
				.setTitle("会员提示")
				.setMessage("VIP会员，可以选择五行。VIP会员升级请点击右下角会员专区！")
				.setPositiveButton("确定",null)
				.show();
			}           
		}
    	
    };

    /**
     * requestWindowFeature must run before setContentView; the platform rejects feature requests
     * once content has been added.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	 requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chengyu);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	// The same preferences file is read here and written on submit, so the next visit is
    	// prefilled with the last submitted values.
    	shared=this.getSharedPreferences(ExitApp.getInstance().PREFERENCES_NAME,Context.MODE_PRIVATE);    	
    	user = ExitApp.getInstance().ReadShare(shared);  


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
    	
    	radioGroup=(RadioGroup)findViewById(R.id.xingbie);
    	radioGroup.setOnCheckedChangeListener(listen);
    	RNameNum=(RadioGroup)findViewById(R.id.QumingNum);
    	RNameNum.setOnCheckedChangeListener(listen);
    	
        Spinner spinner=(Spinner)findViewById(R.id.spinnerlist);  
        adapter =new ArrayAdapter<String>   
        (this, android.R.layout.simple_spinner_item, chengyuTypes);     
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);       
        spinner.setAdapter(adapter);  
        spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
        // Selecting index 14 makes the listener set chengyutype to "四季" before the user picks
        // anything.
        spinner.setSelection(14);
        
        birthaddress=(Spinner)findViewById(R.id.birthaddress);
		city=(Spinner)findViewById(R.id.birthcity);			 
        ArrayAdapter<String> adaptercity = new ArrayAdapter<String>
		   (this, android.R.layout.simple_spinner_item, getlist.setcity());      
		    adaptercity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);       
		   city.setAdapter(adaptercity);	
		   city.setOnItemSelectedListener(new SpinnerSelectedListenerbig());
		   birthaddress.setOnItemSelectedListener(new SpinnerSelectedListenercity());
			// A saved province of 0 counts as none. getlittlecity sets citynum1 before the
			// province listener reports this selection, so that callback sees the same province
			// and leaves the restored city list in place.
			if(user.getCitybig()>0)
			{
				city.setSelection(user.getCitybig(),true);
				getlittlecity();
			}	
			   
		   Rwuxing=(RadioGroup)findViewById(R.id.rawuxing);
		   Rwuxing.setOnCheckedChangeListener(wxlisten);
		   // Checking a button fires the listener, so sex is filled from the saved value without a
		   // tap; any other saved value leaves both buttons unchecked.
		   if(user.getSex().equals("男"))
		   {
			   radioGroup.check(R.id.Nameboy);
		   }
		   else if(user.getSex().equals("女"))
		   {
			   radioGroup.check(R.id.Namegirl);
		   }
		  
		   Button Btn1=(Button)findViewById(R.id.jpqubtn);
		   Btn1.setOnClickListener(new Button.OnClickListener(){
			   public void onClick(View v)
			   {
				   if(Check()==true)
				   {
					   // Everything is saved before navigation, trimmed as typed, together with
					   // the two spinner positions.
					   ExitApp.getInstance().WriteShare(xing.getText().toString().trim(),sex,yearEdit.getText().toString().trim(),
							 	monthEdit.getText().toString().trim(),dayEdit.getText().toString().trim(),hourEdit.getText().toString().trim(),minuteEdit.getText().toString().trim(),citynum1,citynum2,shared);
				    	GlobalVar.getInstance().setCityName(strcity);
				    	
				    	// Joined without zero padding: year 1990, month 5, day 3, hour 8, minute 7
				    	// gives "1990-5-3 8:7".
				    	String ShengRe=yearEdit.getText().toString().trim()+"-"+monthEdit.getText().toString().trim()+"-"+dayEdit.getText().toString().trim()+" "+hourEdit.getText().toString().trim()+":"+minuteEdit.getText().toString().trim();
				    	Intent intent =new Intent();
				    	intent.setClass(ChengYuActivity.this, ChengYuListActivity.class);
				    	intent.putExtra("Xing", xing.getText().toString().trim());
				    	intent.putExtra("ShengRe", ShengRe);
				    	intent.putExtra("NameNum", NameNum);
				    	intent.putExtra("Sex", sex);
				    	intent.putExtra("wuxing", wuxing);
				    	// wuxing and chengyutype travel as plain strings; wuxing is empty unless a
				    	// VIP user picked an element.
				    	intent.putExtra("chengyutype", chengyutype);
				    	
						startActivity(intent);	
				   }
			   }
		   });
    }
    /**
     * Checks fields in a fixed order (surname, sex, year, month, day, hour, minute), shows a tip
     * for the first failure and returns false there, so only one message appears per press.
     */
    private Boolean Check()
    {
    	
    	if(TextUtils.isEmpty(xing.getText().toString().trim()))
        {
    	 PubClass.ShowTip(context,"姓不能为空，请输入!");
    	 return false;
        }
    	else if(sex.equals(""))
    	{
    		PubClass.ShowTip(context,"请选择性别！");
    		return false;
    	}
    	else if(TextUtils.isEmpty(yearEdit.getText().toString().trim()))
    	{
    		PubClass.ShowTip(context,"出生年不能为空，请输入数字！");
     	    return false;
    	}
    	else
    	{
    		// The year must fall between 1900 and 2050 inclusive; 1899 and 2051 are both refused.
    		int year=Integer.parseInt(yearEdit.getText().toString().trim());
    		if(year<1900||year>2050)
    		{
    			PubClass.ShowTip(context, "请输入正确的年分,年分需要在1900与2050这个区间！");
    			return false;
    		}  		
    	}
    	if(TextUtils.isEmpty(monthEdit.getText().toString().trim()))
    	{
    		PubClass.ShowTip(context,"出生月不能为空，请输入数字！");
     	    return false;
    	}
    	else
    	{
    		int month=Integer.parseInt(monthEdit.getText().toString().trim());
    		if(month<1||month>12)
    		{
    			PubClass.ShowTip(context, "请输入正确的月分,月分需要在1与12这个区间！");
    			return false;
    		}
    	}
    	if(TextUtils.isEmpty(dayEdit.getText().toString().trim()))
    	{
    		PubClass.ShowTip(context,"出生日不能为空，请输入数字！");
     	    return false;
    	}
    	else
    	{
    		// The day is checked against 1 to 31 whatever the month, so a date such as 2-31
    		// passes.
    		int day=Integer.parseInt(dayEdit.getText().toString().trim());
    		if(day<1||day>31)
    		{
    			PubClass.ShowTip(context, "请输入正确的出生日,月分需要在1与31这个区间！");
    			return false;
    		}
    	}
    	if(TextUtils.isEmpty(hourEdit.getText().toString().trim()))
    	{
    		PubClass.ShowTip(context,"出生小时不能为空，请输入数字！");
     	    return false;
    	}
    	else
    	{
    		// Hours use the 24-hour range 0 to 23, and minutes 0 to 59 below.
    		int hour=Integer.parseInt(hourEdit.getText().toString().trim());
    		if(hour<0||hour>23)
    		{
    			PubClass.ShowTip(context, "请输入正确的出生小时,月分需要在0与23这个区间！");
    			return false;
    		}
    	}
    	if(TextUtils.isEmpty(minuteEdit.getText().toString().trim()))
    	{
    		PubClass.ShowTip(context,"出生分钟不能为空，请输入数字！");
     	    return false;
    	}
    	else
    	{
    		int minute=Integer.parseInt(minuteEdit.getText().toString().trim());
    		if(minute<0||minute>59)
    		{
    			PubClass.ShowTip(context, "请输入正确的出生分钟,月分需要在0与59这个区间！");
    			return false;
    		}
    	}
    	return true;
    }

    /**
     * Replaces the view tree with the clear layout before the superclass teardown runs.
     */
    protected void onDestroy()
    {
    	this.setContentView(R.layout.clear);
    	 super.onDestroy();
    }
}
