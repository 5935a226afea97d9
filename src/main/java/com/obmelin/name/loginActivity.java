/*
 * Drives a login screen that can switch in place to a registration form, and both forms submit
 * through one background task. A click on login, or on the registration submit after its checks,
 * calls GetsjInfo, which starts a GetsjinfoTask unless one is already running. The task sends the
 * entered name and password along with the userTag mode flag, and stores the server reply in
 * RetsessionID. The listener then reads userTag and that reply to decide what happens next: it may
 * restore the login layout, or save the credentials and open Member, or show a tip. Other controls
 * open text pages in ysshow, start a VIP purchase, or show a market dialog whose confirm button
 * depends on goodTAG.
 */
package com.obmelin.name;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obmelin.http.ComFactory;
import com.obmelin.http.HttpAuthException;
import com.obmelin.http.HttpException;
import com.obmelin.http.HttpServerException;
import com.obmelin.name.member.Member;
import com.obmelin.task.GenericTask;
import com.obmelin.task.TaskAdapter;
import com.obmelin.task.TaskListener;
import com.obmelin.task.TaskParams;
import com.obmelin.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

public class loginActivity extends Activity {
	EditText userName;
	EditText userPwd;
	Button userlogin;
	Button userReg;
	Button userRegSubmit;
	Button buygood;
	EditText qruserPwd;
	CheckBox check;
	/**
	 * Holds the last started task so that GetsjInfo can refuse a second request while this one is
	 * running.
	 */
	private  GetsjinfoTask  GetSjinfotask = null;
	private ProgressDialog m_dialog;
	/**
	 * 0 means login and 1 means registration. It is sent to the server as loginReg, and the
	 * listener reads it to choose how to treat the reply; it is reset to 0 after a successful
	 * registration.
	 */
	private int userTag=0;
	/**
	 * Reply written by the background task; null means the request failed.
	 */
	String RetsessionID=null;
	SharedPreferences shared,goodping;
	GlobalVar gvar;
	/**
	 * Session ID read from GlobalVar at creation, before any login. "1" hides the payment list,
	 * and a later successful login compares against it to decide what to store.
	 */
	String vip="";
	/**
	 * Becomes 1 once any activity started for result returns; the coupon confirm button checks it.
	 */
	int goodTAG=0;
	/**
	 * Pay type passed to PubClass.BuyVip: 1 by default, and 0 or 1 depending on the checked radio
	 * button.
	 */
	int paytypetag=1;
	@Override
	public void onCreate(Bundle savedInstanceState){
	    super.onCreate(savedInstanceState);
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.login); 
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		shared=this.getSharedPreferences("Userinfo",this.MODE_PRIVATE);
		// Called before GlobalVar is read below, so whatever uReadShare sets from the saved
		// preferences is already in place for vip and init.
		ExitApp.getInstance().uReadShare(shared);
		vip=GlobalVar.getInstance().getSessenID();
		init();
	}
	/**
	 * Looks up the login layout's views and wires their listeners. It runs again after a
	 * successful registration, because setContentView replaces every view and the old references
	 * would still point at the discarded registration form.
	 */
	private void init()
	{	
		userName=(EditText)  this.findViewById(R.id.userName);
		userName.setText(GlobalVar.getInstance().getAccounts());
		userPwd=(EditText)  this.findViewById(R.id.userPwd);
		userPwd.setText(GlobalVar.getInstance().getAccountsPassWord());
		userlogin=(Button)  this.findViewById(R.id.userlogin);
		userlogin.setOnClickListener(new Button.OnClickListener(){
			 @Override
			 public void onClick(View v)
			 {	
				// If the name or password is empty, only a tip is shown and no request is sent.
				if( TextUtils.isEmpty(userName.getText().toString())|| TextUtils.isEmpty(userPwd.getText().toString()))
					PubClass.ShowTip(loginActivity.this, "用户名或密码不能为空！");	
				else
				GetsjInfo();
			 } });	
		TextView ystext1=(TextView) findViewById(R.id.yslogininstro);
		ystext1.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v){
			    Intent intent = new Intent();
			    intent.setClass(loginActivity.this, ysshow.class);
			    startActivity(intent) ;
		}	});
		TextView xytext=(TextView) findViewById(R.id.userqx);
		xytext.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				    Intent intent = new Intent();
				    // The "user" extra makes ysshow load its second page; without the extra,
				    // ysshow falls back to "2" and loads the other page.
				    intent.putExtra("user", "1");
				    intent.setClass(loginActivity.this, ysshow.class);
				    startActivity(intent) ;
			}	});
		userReg=(Button)  this.findViewById(R.id.userReg);
		userReg.setOnClickListener(new Button.OnClickListener(){
			 @Override
			 public void onClick(View v)
			 {	   setContentView(R.layout.reg); 
			       check=(CheckBox) findViewById(R.id.yscheck);
			       TextView ystext=(TextView) findViewById(R.id.ysinstro);
			       ystext.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v){
							    Intent intent = new Intent();
							    intent.setClass(loginActivity.this, ysshow.class);
							    startActivity(intent) ;
						}	});
					TextView xytext=(TextView) findViewById(R.id.userxy);
					xytext.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v){
							    Intent intent = new Intent();
							    intent.putExtra("user", "1");
							    intent.setClass(loginActivity.this, ysshow.class);
							    startActivity(intent) ;
						}	});
			       qruserPwd=(EditText)  findViewById(R.id.qruserPwd);
			       userName=(EditText)  findViewById(R.id.userName);
			       userPwd=(EditText)  findViewById(R.id.userPwd);	
			       userRegSubmit=(Button)  findViewById(R.id.regsubmit);
			       userRegSubmit.setOnClickListener(new Button.OnClickListener(){
						 @Override
						 public void onClick(View v)
						 {		
							 Reg();
						 } });				
			} });
		RadioGroup radioGroup=(RadioGroup)findViewById(R.id.paytypeselect);//设置OnCheckedChange事件监听
  	    radioGroup.setOnCheckedChangeListener(listen);
		Button buyvip=(Button)findViewById(R.id.buyvip);
		buyvip.setOnClickListener(new Button.OnClickListener(){
			 @Override
			 public void onClick(View v)
			 {	
				 // A VIP purchase needs an account in GlobalVar, which is set by a registration or
				 // login; without one, only a tip is shown.
				 if( GlobalVar.getInstance().getAccounts()!=null && !GlobalVar.getInstance().getAccounts().equals("")){
				      PubClass.BuyVip(loginActivity.this,paytypetag); 
				 }else PubClass.ShowTip(loginActivity.this, "亲，请选点击注册按钮，注册普通会员，然后返回支付!");
			} });		
		buygood=(Button)  this.findViewById(R.id.buygood);
		LinearLayout paylist=(LinearLayout)findViewById(R.id.paylist);
		if(vip.equals("1"))
			 paylist.setVisibility(LinearLayout.GONE);
		// Separate preferences file for the coupon flag. Once haopingW has stored "1" there, this
		// button shows the coupon as already claimed on every later init.
		goodping=getSharedPreferences("haoping", 0);
		if(ExitApp.getInstance().haopingR(goodping).equals("1"))
			buygood.setText("已经领取5元优惠券,购买时自动扣减");
		buygood.setOnClickListener(new Button.OnClickListener(){
			 @Override
			 public void onClick(View v)
			 {	 AlertDialog.Builder alertDialog7 = new AlertDialog.Builder(loginActivity.this,R.style.dialogNoBg);
 			  View view1 = View.inflate(loginActivity.this,R.layout.showmarket,null);//View.inflate方法直接导入自定义控件文件
 			  LinearLayout Mhuawei=(LinearLayout)view1.findViewById(R.id.Mhuawei);
 			  LinearLayout MOPPO=(LinearLayout)view1.findViewById(R.id.MOPPO);
 			  LinearLayout Mxiaomi=(LinearLayout)view1.findViewById(R.id.Mxiaomi);
 			  LinearLayout Mvivo=(LinearLayout)view1.findViewById(R.id.Mvivo);
 			  LinearLayout Mbaidu=(LinearLayout)view1.findViewById(R.id.Mbaidu);
 			  LinearLayout M360=(LinearLayout)view1.findViewById(R.id.M360);
 			  LinearLayout Myyb=(LinearLayout)view1.findViewById(R.id.Myyb);
 			  Button byes=(Button)view1.findViewById(R.id.yeswrite);
 			  Button bno=(Button)view1.findViewById(R.id.nowrite);
 			  alertDialog7.setTitle("选择市场,写好评成功后领取优惠5元券!").setView(view1).create();
 			  // Keeps the shown dialog so the buttons inside its view can dismiss it.
 			  final AlertDialog show = alertDialog7.show();
 			  byes.setOnClickListener(new Button.OnClickListener(){
				 @Override
				 public void onClick(View v)
				 {	
					// goodTAG stays 0 until onActivityResult runs after a market was opened, so
					// confirming before that only shows a tip.
					if(goodTAG==1)
					 {
						 ExitApp.getInstance().haopingW("1", goodping);
						 PubClass.ShowTip(loginActivity.this, "你已经领取5元优惠券!");
						 buygood.setText("已经领取5元优惠券,购买时自动扣减.");
						 show.dismiss();
					 }else{ PubClass.ShowTip(loginActivity.this, "请先写好评才能领取！");}
 				 }});
			
			bno.setOnClickListener(new Button.OnClickListener(){
				 @Override
				 public void onClick(View v){
  					show.dismiss();
				 }});
			
 			  Mhuawei.setOnClickListener(new LinearLayout.OnClickListener() {
 				    @Override
 				    public void onClick(View v) {
 				    	// Each market row calls launchAppDetail with a different store package, so
 				    	// the same details page opens in that store.
 				    	launchAppDetail("com.huawei.appmarket");
 				    	
  			}});
			MOPPO.setOnClickListener(new LinearLayout.OnClickListener() {
 				    @Override
 				    public void onClick(View v) {
 				    	launchAppDetail("com.oppo.market");
 				    	
  			}});
			Mxiaomi.setOnClickListener(new LinearLayout.OnClickListener() {
 				    @Override
 				    public void onClick(View v) {
 				    	launchAppDetail("com.xiaomi.market");
  			}});
			Mvivo.setOnClickListener(new LinearLayout.OnClickListener() {
 				    @Override
 				    public void onClick(View v) {
 				    	launchAppDetail("com.bbk.appstore");
  			}});
			Mbaidu.setOnClickListener(new LinearLayout.OnClickListener() {
 				    @Override
 				    public void onClick(View v) {
 				    	launchAppDetail("com.baidu.appsearch");
  			}});
			M360.setOnClickListener(new LinearLayout.OnClickListener() {
 				    @Override
 				    public void onClick(View v) {
 				    	launchAppDetail("com.qihoo.appstore");
  			}});
			Myyb.setOnClickListener(new LinearLayout.OnClickListener() {
 				    @Override
 				    public void onClick(View v) {
 				    	launchAppDetail("com.tencent.android.qqdownloader");
  			}});
			} });	
	}
	
	private RadioGroup.OnCheckedChangeListener listen = new RadioGroup.OnCheckedChangeListener() { 
       public void onCheckedChanged(RadioGroup group, int checkedId) {

    	          // Reads the checked id from the group; an id matching neither case leaves
    	          // paytypetag unchanged.
    	          switch(group.getCheckedRadioButtonId()) {
		 case R.id.buyqqvip: paytypetag=0; break;
		 case R.id.buyalivip: paytypetag=1; break;
		}
		}
	};
	
	  /**
	   * Opens the market details page for this app. An empty or null package leaves the intent
	   * open to any app that handles market links. Exceptions, such as no matching activity, are
	   * printed and swallowed, so goodTAG keeps its value.
	   */
	  public void launchAppDetail(String marketPkg) {
		    try {
		      Uri uri = Uri.parse("market://details?id=com.obmelin.name");
		      Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		      if (!TextUtils.isEmpty(marketPkg))
		        intent.setPackage(marketPkg);
		      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		      // Started for result with request code 1 so that the return reaches
		      // onActivityResult, which is what enables the coupon confirm button.
		      startActivityForResult(intent,1);
		    } catch(Exception e) {
		      e.printStackTrace();

		    } } 
	  
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 // Sets the flag on any result, whatever the request code or result code.
		 goodTAG=1;
	}	
	
	
	private void Reg(){
		// Registration needs the agreement checkbox, a non-empty name and password, and a matching
		// confirmation. userTag is set to 1 before the passwords are compared, so it stays 1 even
		// when they differ.
		if(check.isChecked()) {
			if (!TextUtils.isEmpty(userName.getText().toString()) && !TextUtils.isEmpty(userPwd.getText().toString())) {
				userTag=1;
				if(userPwd.getText().toString().equals(qruserPwd.getText().toString()))
				       GetsjInfo();	
				 else PubClass.ShowTip(loginActivity.this, "两次输入密码不一样在,请重新输入!");
			}else PubClass.ShowTip(loginActivity.this, "用户名或密码不能为空！");
		        
		 }else{ PubClass.ShowTip(loginActivity.this, "请勾选《隐私声明》与《用户协议》");}
	}
	private void GetsjInfo()
	{
		// A new task starts only when none exists or the previous one is no longer running, so
		// repeated clicks during a request are ignored.
		if( (GetSjinfotask==null) ||(GetSjinfotask.getStatus()!=GetsjinfoTask.Status.RUNNING ))
		{
			GetSjinfotask = new GetsjinfoTask();
			GetSjinfotask.setListener(mGetsjInfoTaskListener);
			TaskParams params = new TaskParams();
			GetSjinfotask.execute(params);		
		}
	}
	private TaskListener mGetsjInfoTaskListener= new TaskAdapter(){
		@Override
		public  void onPreExecute(GenericTask task)
		{
			super.onPreExecute(task);	
			 onBegin("提示","信息加载中.....");			
		}
		@Override
		public void onPostExecute(GenericTask task, TaskResult result)
		{
			super.onPostExecute(task,result);
          // Closes the progress dialog that onPreExecute opened through onBegin.
          if (m_dialog!=null)
          	m_dialog.dismiss(); 
          if( GetSjinfotask!=null && GetSjinfotask.getStatus()==GetsjinfoTask.Status.RUNNING)
        	  GetSjinfotask.cancel(true);
			if(result==TaskResult.OK)
			{  
			   if(userTag==1) { 
				 // In registration mode, "10" means the account was created, and any other reply
				 // is treated as a name already in use. RetsessionID cannot be null here, because
				 // the task returns OK only when it is set.
				 if( RetsessionID.equals("10")) {
					 
					   // Restores the login layout and reruns init, so the fields point at the
					   // login views again and the new name is prefilled from GlobalVar.
					   setContentView(R.layout.login);
					   userTag=0;
					   GlobalVar.getInstance().setAccounts(userName.getText().toString().trim());
					   init();
					   PubClass.ShowTip(loginActivity.this, "普通会员注册成功，请升级VIP！");	} 	 
				else
					PubClass.ShowTip(loginActivity.this, "此用户名已经注册，请更换用户名！");	
				   
			   }else{
				    // In login mode, only "1" counts as success.
				    if( RetsessionID.equals("1")){
				    	
				    	PubClass.ShowTip(loginActivity.this, "登录成功！");	
				        // If the session ID in GlobalVar differs from the one read at creation,
				        // the credentials are stored with "vip" and the QuMinginfo preferences are
				        // rewritten with empty values. Otherwise they are stored with "3".
				        if( !vip.equals(GlobalVar.getInstance().getSessenID()))
					 { ExitApp.getInstance().uWriteShare(userName.getText().toString(), userPwd.getText().toString(), GlobalVar.getInstance().getSessenID(), "vip", shared);
					   SharedPreferences qumingshared=getSharedPreferences("QuMinginfo", 0);
					   ExitApp.getInstance().WriteQuming(qumingshared, "", "", "", "", "", 0);
					 }else
				    ExitApp.getInstance().uWriteShare(userName.getText().toString(), userPwd.getText().toString(), GlobalVar.getInstance().getSessenID(), "3", shared);
					// Name and password are copied into GlobalVar before Member is started.
					GlobalVar.getInstance().setAccounts(userName.getText().toString());
					GlobalVar.getInstance().setAccountsPassWord(userPwd.getText().toString());
					Intent intent = new Intent();
					    intent.setClass(loginActivity.this, Member.class);
					    startActivity(intent) ;	    			
					}else PubClass.ShowTip(loginActivity.this, "登录失败，请检查用户名与密码是否输入正确！");		    	  
			    }			
			} else PubClass.ShowTip(loginActivity.this, "登录失败！请检查网络是否正常连接");
		}	
	};		

    //显示加载提示框
    private void onBegin(String title, String msg) {
    	m_dialog = ProgressDialog.show(loginActivity.this, title, msg, true);
    	// Being cancelable, the dialog can be dismissed with back; that closes only the dialog,
    	// and the task keeps running.
    	m_dialog.setCancelable(true);        
    	m_dialog.show();	     
	} 	
	@Override
	protected void onDestroy() {
		
		setContentView(R.layout.clear); 
		super.onDestroy();
		
	}
	
	/**
	 * Runs the login or registration request off the UI thread and returns OK exactly when the
	 * server call produced a non-null reply.
	 */
	private class GetsjinfoTask extends GenericTask{

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			JSONObject json=new JSONObject();	
			// A failed request must not leave the reply of an earlier attempt in place.
			RetsessionID=null;
			try {
				json.put("userName", userName.getText().toString().trim());
				json.put("userPwd", userPwd.getText().toString());	
				// userTag is sent as the string "0" or "1", which tells the server whether this is
				// a login or a registration.
				json.put("loginReg", userTag+"");
			    json.put("UserLaiyu", "99");
			    	try {
						// HTTP exceptions are printed and leave RetsessionID null, so the task
						// reports FAILED. A JSON exception returns FAILED at once.
						RetsessionID = ComFactory.getInstance().getNamedata().login(json,"");
					} catch (HttpAuthException e) {
						e.printStackTrace();
					} catch (HttpServerException e) {
						e.printStackTrace();
					} catch (HttpException e) {
						e.printStackTrace();
					}				
			} catch (JSONException e) {
				e.printStackTrace();
				return TaskResult.FAILED;				
			}
			return RetsessionID!=null?TaskResult.OK:TaskResult.FAILED;
		}		
	}	
}
