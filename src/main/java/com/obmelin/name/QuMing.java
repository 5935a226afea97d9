/*
 * Generates candidate Chinese names on a background thread and lists them in a grid with their
 * scores. onCreate reads the surname, sex, name length, five-element filter and optional fixed
 * character from the launching intent, then Start() runs one of five generators. The chosen
 * generator walks a database cursor, scores each candidate with NameWg and appends qualifying ones
 * to lstItem, posting to handler every few additions so the UI thread refreshes the adapter and
 * tip text. The worker and the UI share showname (false while paused), Thredbool (the worker loop
 * may continue), getlist (the cursor, reused across restarts) and OrderID, which ExitApp reads on
 * create and receives back on destroy. Pausing blocks the worker on this activity's monitor until
 * resume() notifies it, and sorting or opening a name's details is allowed only while the worker
 * is paused or stopped.
 */
package com.obmelin.name;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.obmelin.name.database.DataBase;
import com.obmelin.name.member.DesBase64;
import com.obmelin.name.wxwg.NameParse;
import com.obmelin.name.wxwg.NameWg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class QuMing extends Activity {
	GridView gridview;
	SimpleAdapter saImageItems;
	Button btnpause,orderby;
	/**
	 * Desxing is the surname in the encoded form that the name table's namechr column holds, since
	 * the generators decode namechr with Base64toDes.
	 */
	String xing,Desxing;
	String Shengre,NameNum;
	String Sex,WuxingNum,Wuxing;
	ProgressBar progressBar1;
	/**
	 * The fixed given-name character chosen by the user; empty means no character is fixed.
	 */
	String zhiding = "";
	TextView showtip ;
	// The workers add to this list while the grid reads it, so every access takes its lock.
	List<HashMap<String, Object>> lstItem = Collections.synchronizedList(new ArrayList<HashMap<String, Object>>());
	Cursor getlist = null;
	/**
	 * showname is false while the user has paused. Thredbool lets the worker loop continue and is
	 * cleared by the stop button, by onDestroy and by each generator on exit.
	 */
	boolean showname = true,PauseState=true,Thredbool=true;
	/**
	 * The pair-table row id where the two- and three-character queries start. QuMingTwo and
	 * ThreeMing store each processed row's id here, and a finished cursor resets it to 0.
	 */
	int OrderID = 0;
	private String zhidingNum = "";
	boolean CloseActivity = false;
	private ProgressDialog m_dialog;
	private Handler handler;
	SharedPreferences shared;
	/**
	 * The score a VIP needs in QuMingTwo, ThreeMing and zhidingThree; it becomes 95 when gaofenTag
	 * is "1".
	 */
	int gaonum = 85;
	private Thread newThread;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
            setContentView(R.layout.quming);        
      
            Intent intent=getIntent();       
            xing = intent.getStringExtra("Xing");
            Shengre = intent.getStringExtra("ShengRe");
            NameNum = intent.getStringExtra("NameNum");
            Sex = intent.getStringExtra("Sex");
            WuxingNum = intent.getStringExtra("wuxingNum");
            Wuxing = intent.getStringExtra("wuxing");
            Desxing = DesBase64.StrtoBase64Des(xing);
            zhiding = intent.getStringExtra("zhiding");
            zhidingNum = intent.getStringExtra("zhidingNum");
            if(intent.getStringExtra("gaofenTag").equals("1"))
            	 gaonum = 95;
            
        	shared = getSharedPreferences("QuMinginfo", MODE_PRIVATE);
		    // OrderID comes back from ExitApp keyed by the same five values onDestroy passes to
		    // WriteQuming, so rerunning the same search continues from the row it had reached.
		    OrderID = ExitApp.getInstance().ReadQuming(shared, xing, Sex, NameNum, WuxingNum, Wuxing);
            gridview = (GridView) findViewById(R.id.gridName);
            btnpause = (Button)findViewById(R.id.btnpause);
            gridview.setOnScrollListener(onScrollListener);       
        	showtip = (TextView) findViewById(R.id.showtip);
        	progressBar1 = (ProgressBar)findViewById(R.id.progressBar1); 

        	LinearLayout bottom_home_return = (LinearLayout)findViewById(R.id.bottom_home_return);        	
        	bottom_home_return.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();				
				}
			});  
    		Button vipmember = (Button)findViewById(R.id.vipmember);
    		if (GlobalVar.getInstance().GetVip()) {
    			vipmember.setText("已是VIP会员");
    		}
    		
    		vipmember.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(GlobalVar.getInstance().GetVip()){
					PubClass.ShowTip(QuMing.this, "亲，你已经是VIP会员，VIP会员可以查询90分以上的高分名字，五行选择等功能。");
				}else{
				Intent intent=new Intent();
				intent.setClass(QuMing.this, loginActivity.class);
				startActivity(intent);
				}
			}
			});
        	
        	orderby = (Button)findViewById(R.id.btnorderby);
        	orderby.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Sorting only runs while no worker is adding to the list. The handler then
					// reports code 101 (sorted) or 102 (pause first) and refreshes the grid.
					Message msg = new Message();
					if(ThreadPause()){
						descSort();
						msg.arg1 = 101;						
					}else{
						msg.arg1 = 102;
					}
					handler.sendMessage(msg);
				}
			});
        	
        	btnpause.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// While a run is live, this toggles pause. Once the worker has ended, the
					// cursor is rewound to before its first row and a new thread replays it;
					// getlist stays non-null, so the query is not rebuilt and keeps the OrderID it
					// was built with.
					if(Thredbool){
						onclickpause();
					}else{
						if(getlist!=null)
							getlist.moveToPosition(-1);
						Thredbool=true;
						lstItem.clear();
						btnpause.setText("暂停");
						Start();
					}
				}
			});
        	Button btnbreak = (Button)findViewById(R.id.btnbreak);
        	btnbreak.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					// Stopping only acts while not paused. Clearing Thredbool ends the worker's
					// loop at its next row check.
					if(showname){
						Thredbool = false;
						btnpause.setText("开始");
						progressBar1.setVisibility(View.GONE);
					}
				}
			});
      	
        	saImageItems = new SimpleAdapter(this,
        	  	    
        	                             lstItem,//数据源
        	                             R.layout.griditem,//显示布局
        	                             new String[] {"itemName","itemPoint"}, //数组
        	                             new int[] {R.id.ItemName,R.id.ItemPoint} );   //资源文件
        	gridview.setAdapter(saImageItems);       
            gridview.setOnItemClickListener(new ItemClickListener());  
        	onBegin("提示", "数据初始化中，数据量很大，可能要等10秒左右。。");        	

			// The handler must exist before Start(), because the worker posts to it from its first
			// batch. Every message, whatever its code, closes the loading dialog and refreshes the
			// tip text and the adapter.
			handler = new Handler(){
			    public void handleMessage (Message msg) {
			    	super.handleMessage(msg);
			    	if(m_dialog != null && m_dialog.isShowing())
			    		m_dialog.dismiss();
			    	
			    	// A two- or three-character worker sets lstItem to null once the activity is
			    	// closing, so a late message must not touch it.
			    	if(lstItem != null){
			    		int tempsize = lstItem.size();
						// At 1000 names the worker is paused. resume() empties the list once it
						// holds 1000 or more.
						if(tempsize>=1000){
							if(showname){
								onclickpause();
								showtip.setText("暂停>名字已达1000个，请先选择, 再点右上角  继续 ！");	
							}else{
								showtip.setText("暂停>名字已经达1000个，请先选择, 再点右上角  继续 ！");	
							}
						}else{
							showtip.setText("已经生成满足条件的名字"+ tempsize + "个");
						}
						// Codes 101 and 102 come from the sort button. Code 1000 is posted when
						// zhiding or zhidingThree exhaust their cursor and hides the progress bar;
						// the other generators send 0.
						if(msg.arg1 == 101){
							PubClass.ShowTip(QuMing.this, "排序完成！");
						}						
						else if(msg.arg1 == 102){
							PubClass.ShowTip(QuMing.this, "请先点击右上角 暂停 才能排序！");
						}else if(msg.arg1 == 1000){
							showtip.setText("已经生成满足条件的名字"+ tempsize + "个");
							progressBar1.setVisibility(View.GONE);
						}
			    		if(saImageItems != null){
		    				saImageItems.notifyDataSetChanged();
			    		}
			    	}			
			    }		
			};
            Start();
	}

	/**
	 * Pausing only flips showname, and the worker notices at its next row. Resuming goes through
	 * the synchronized resume(), which holds the monitor that notify() needs.
	 */
	private void onclickpause(){
		if(showname){
			btnpause.setText("继续");
			showname = false;
			progressBar1.setVisibility(View.GONE);
		}else{
			btnpause.setText("暂停");
			showname = true;
			resume();
			progressBar1.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Each call starts a new thread and overwrites newThread. With no fixed character, NameNum "1"
	 * selects one-character generation, "2" two-character generation and any other value three;
	 * with a fixed character, "3" selects zhidingThree and any other value zhiding().
	 */
	private void Start(){
		 newThread = new Thread(new Runnable() 
	        {
	            public void run()
	            {
	            	if(zhiding.equals("")){
	            		if(NameNum.equals("1"))
	            			QuMingOne();
	            		else if(NameNum.equals("2"))
	            			QuMingTwo();
	            		else
	            			ThreeMing();
	            	}else{
	            		if(NameNum.equals("3"))
	            			zhidingThree();
	            		else
	            			zhiding();	            		
	            	}
	            }
	        });
		newThread.start();	
	}
	/**
	 * Single-character names from the name table, excluding rows of the opposite sex and rows with
	 * xiong other than '0', and filtered on Wuxing when it is set. Any Sex other than "男" is
	 * treated as female.
	 */
	private void QuMingOne(){
		String msex;
		if(Sex.equals("男"))
			msex = "女";
		else
			msex = "男";
		// s is built even when Wuxing is empty, but only one of the two queries is executed.
		String s = "select  namechr   from name where wuxing="+DatabaseUtils.sqlEscapeString(Wuxing)+" and sex<>'"+msex+"' and xiong='0'";
		String sqlstr = "select  namechr   from name where  sex<>'"+msex+"' and xiong='0'";		
		
		if(showname){
	    	// The cursor persists across restarts, so a rewound getlist is reused rather than
	    	// queried again.
	    	if(getlist == null){
				getlist = DataBase.getInstance().execQuery(Wuxing.equals("") ? sqlstr : s);
	    	}
		}

		int ii = 0;
		while(getlist.moveToNext() && Thredbool)		
		{
			// This pause point is reached after moveToNext, so the fetched row is scored after the
			// wait rather than skipped. The loop rechecks showname after every wake-up, and wait()
			// releases the monitor so that resume() can enter and notify.
			synchronized (this)  
            {  
                while(!showname)  
                {  
                    try  
                    {  
                    	PauseState = false;
                    	wait();
                    } catch (InterruptedException e)  
                    {  
                        e.printStackTrace();  
                    }  
                }   
             }
			// The plain character is decoded for display, while the encoded value goes to NameWg
			// alongside it.
			String ming1 = DesBase64.Base64toDes(getlist.getString(0));
			NameWg  nameWg = new NameWg();
			nameWg.GetMXBihua(xing, ming1, Desxing, getlist.getString(0), "");
			nameWg.GetStrGe();
			float point = Float.parseFloat(nameWg.GetNamePoint());
			nameWg.clear();
			// VIP runs keep scores of 85 and up, other runs keep scores under 85, and gaonum is
			// not used here. ii increments before its check, so refreshes follow kept names 4, 8,
			// 12 and so on.
			if(point >= 85 &&  GlobalVar.getInstance().GetVip()){
	        	HashMap<String, Object> map = new HashMap<String, Object>();    
	        	String xingming = xing + ming1;
	        	map.put("itemName", xingming);
	        	map.put("itemPoint", point);
	        
	        	
	        	ii++;
	        	lstItem.add(map);
	        	if(ii==4){
	        		handler.sendEmptyMessage(0);
	        		ii=0;
	        	}
			}else if(point < 85 && ! GlobalVar.getInstance().GetVip()){
	        	HashMap<String, Object> map = new HashMap<String, Object>();    
	        	String xingming = xing + ming1;
	        	map.put("itemName", xingming);
	        	map.put("itemPoint", point);	         	
	        	ii++;
	        	lstItem.add(map);
	        	if(ii==4){
	        		handler.sendEmptyMessage(0);
	        		ii=0;
	        	}
			}
			
		}	

		PauseState = false;
		// A final refresh for names not yet reported is sent only when the cursor ran to its end.
		if(getlist.isAfterLast()){
			handler.sendEmptyMessage(0);
		}
		// When the activity is closing, the worker cleans up its own cursor and list, since
		// onDestroy only closes a cursor whose thread has already ended.
		if(CloseActivity){
			getlist.close();
			getlist = null;
			lstItem.clear();
		}		
		// Marking the run as ended makes btnpause restart instead of pause, and lets ThreadPause()
		// allow sorting.
		Thredbool = false; 
	}
	private void QuMingTwo(){
    	String sqlstr;
    	// Without a five-element filter, the pair table for the sex is read from OrderID upward.
    	// With a filter, the pair table is joined to name on the first character, or on the second
    	// when WuxingNum is "2", and filtered on that character's wuxing.
    	if(Wuxing.equals(""))
    	{
    		if(Sex.equals("男"))
    			sqlstr = "select  wordstart,wordend,WordTjboy.id  from WordTjboy  where   WordTjboy.id>="+OrderID+"  order by  WordTjboy.id";
    		else    				
    			sqlstr = "select  wordstart,wordend,WordTjgirl.id  from WordTjgirl  where   WordTjgirl.id>="+OrderID+"  order by  WordTjgirl.id";
    	}
    	else
    	{
    		if(Sex.equals("男")){
    			sqlstr="select  wordstart,wordend,WordTjboy.id  from name,WordTjboy where name.id=wordstart and wuxing="+DatabaseUtils.sqlEscapeString(Wuxing)+"  and   WordTjboy.id>="+OrderID+"  order by  WordTjboy.id ";
   				if(WuxingNum.equals("2"))
    			{
   					sqlstr = "select  wordstart,wordend,WordTjboy.id  from name,WordTjboy where name.id=wordend and wuxing="+DatabaseUtils.sqlEscapeString(Wuxing)+"  and   WordTjboy.id>="+OrderID+"  order by  WordTjboy.id ";
    			}   				
    		}else    				
    		{   
    			sqlstr="select  wordstart,wordend,  WordTjgirl.id from name,WordTjgirl where name.id=wordstart and wuxing="+DatabaseUtils.sqlEscapeString(Wuxing)+" and   WordTjgirl.id>="+OrderID+"  order by  WordTjgirl.id ";
    			
    			if(WuxingNum.equals("2"))
    			{ 
    				sqlstr = "select  wordstart,wordend,WordTjgirl.id  from name,WordTjgirl where name.id=wordend and wuxing="+DatabaseUtils.sqlEscapeString(Wuxing)+"  and   WordTjgirl.id>="+OrderID+"  order by  WordTjgirl.id ";
    			}    				
    		}
    	}
 		  		
		if(showname){
		   	if(getlist == null){
		   		getlist = DataBase.getInstance().execQuery(sqlstr);		   	
		   	}
		}	
		int ii = 0;		
		while(getlist.moveToNext() && Thredbool)		
		{

			synchronized (this)  
            {  
                while(!showname)  
                {  
                    try  
                    {  
                    	PauseState = false;
                    	wait();
                    } catch (InterruptedException e)  
                    {  
                        e.printStackTrace();  
                    }  
                }   
             }
			// The columns are wordstart, wordend and the pair-table id; the two character ids go
			// to NameWg, and the id becomes the restart point.
			int ming1 = getlist.getInt(0);
		   	NameWg  nameWg = new NameWg();
		   	int ming2 = getlist.getInt(1);
		   	String xingming = nameWg.GetMXBihuaID(xing, Desxing, ming1, ming2,0);
		   	
		   	nameWg.GetStrGe();
			float point = Float.parseFloat(nameWg.GetNamePoint());
			OrderID = getlist.getInt(2);
	       	// A VIP needs gaonum, so with gaonum 95 a VIP's 90 falls in neither branch and is
	       	// dropped; others keep scores under 85. ii is checked before it increments, so the
	       	// first refresh follows the 4th kept name and later ones come every third (4, 7, 10,
	       	// and so on).
	       	if(point >= gaonum &&  GlobalVar.getInstance().GetVip()){
	        	HashMap<String, Object> map = new HashMap<String, Object>();    
	        	map.put("itemName", xingming);
	        	map.put("itemPoint", point);	        	
	        	lstItem.add(map);
	        	if(ii==3){
	        		handler.sendEmptyMessage(0);
	        		ii=0;
	        	}
	        	ii++;
	       	}else if(point < 85 && ! GlobalVar.getInstance().GetVip()){
      	        	HashMap<String, Object> map = new HashMap<String, Object>();    
		        	map.put("itemName", xingming);
		        	map.put("itemPoint", point);		         	
		        	lstItem.add(map);
		        	if(ii==3){
		        		handler.sendEmptyMessage(0);
		        		ii=0;
		        	}
		        	ii++;
	       	}

		}	
			PauseState = false;
			// A finished cursor resets OrderID to 0, so the next visit starts the pair table from
			// its beginning; a stopped run keeps the row it reached.
			if(getlist.isAfterLast()){
				handler.sendEmptyMessage(0);
				OrderID = 0;
			}
			if(CloseActivity){
				getlist.close();
				getlist = null;
				lstItem.clear();
				lstItem = null;
			}
			Thredbool = false; 
	}

	private void ThreeMing(){
    	String sqlstr;
    	if(Wuxing.equals(""))
    	{
    		if(Sex.equals("男"))
    			sqlstr = "select  wordstart,wordend,WordTjboy.id  from WordTjboy  where   WordTjboy.id>="+OrderID+"  order by  WordTjboy.id";
    		else    				
    			sqlstr = "select  wordstart,wordend,WordTjgirl.id  from WordTjgirl  where   WordTjgirl.id>="+OrderID+"  order by  WordTjgirl.id";
    	}
    	else
    	{
    		if(Sex.equals("男")){
    			// The query choice matches QuMingTwo, except that the join switches to the second
    			// character when WuxingNum is "3".
    			sqlstr="select  wordstart,wordend,WordTjboy.id  from name,WordTjboy where name.id=wordstart and wuxing="+DatabaseUtils.sqlEscapeString(Wuxing)+"  and   WordTjboy.id>="+OrderID+"  order by  WordTjboy.id ";
   				if(WuxingNum.equals("3"))
    			{
   					sqlstr = "select  wordstart,wordend,WordTjboy.id  from name,WordTjboy where name.id=wordend and wuxing="+DatabaseUtils.sqlEscapeString(Wuxing)+"  and   WordTjboy.id>="+OrderID+"  order by  WordTjboy.id ";
    			}   				
    		}else    				
    		{   
    			sqlstr="select  wordstart,wordend,  WordTjgirl.id from name,WordTjgirl where name.id=wordstart and wuxing="+DatabaseUtils.sqlEscapeString(Wuxing)+" and   WordTjgirl.id>="+OrderID+"  order by  WordTjgirl.id ";
    			
    			if(WuxingNum.equals("3"))
    			{ 
    				sqlstr = "select  wordstart,wordend,WordTjgirl.id  from name,WordTjgirl where name.id=wordend and wuxing="+DatabaseUtils.sqlEscapeString(Wuxing)+"  and   WordTjgirl.id>="+OrderID+"  order by  WordTjgirl.id ";
    			}    				
    		}
    	}
    	
    	NameWg  wg = new NameWg();
		// wordlist supplies one extra character id per row, passed ahead of the row's pair and
		// cycled: with three ids, the rows use indexes 0, 1, 2, 0, 1 and so on. Index 0 is read
		// unconditionally, so the array must not be empty.
		int[]	wordlist = wg.GetWord(Sex, Wuxing);
		int ii = 0,wordID = 0;
		if(showname){
		   	if(getlist == null){
		   		getlist = DataBase.getInstance().execQuery(sqlstr);
		   	}
		}	
		while(getlist.moveToNext() && Thredbool)		
		{
			synchronized (this)  
            {  
                while(!showname)  
                {  
                    try  
                    {  
                    	PauseState = false;
                    	wait();
                    } catch (InterruptedException e)  
                    {  
                        e.printStackTrace();  
                    }  
                }   
             }
			int ming1 = getlist.getInt(0);
		   	int ming2 = getlist.getInt(1);
		   	NameWg  nameWg = new NameWg();		   	
		   	String xingming = nameWg.GetMXBihuaID(xing, Desxing, wordlist[wordID], ming1, ming2);
		   	wordID++;
		   	if(wordID >= wordlist.length)
		   		wordID = 0;
		   	nameWg.GetStrGe();
			float point = Float.parseFloat(nameWg.GetNamePoint());
			OrderID = getlist.getInt(2);
	       	// The score filters and refresh batching are the same as in QuMingTwo.
	       	if(point >= gaonum &&  GlobalVar.getInstance().GetVip()){
	        	HashMap<String, Object> map = new HashMap<String, Object>();    
	        	map.put("itemName", xingming);
	        	map.put("itemPoint", point);	        	
	        	lstItem.add(map);
	        	if(ii==3){
	        		handler.sendEmptyMessage(0);
	        		ii=0;
	        	}
	        	ii++;
	       	}else if(point < 85 && ! GlobalVar.getInstance().GetVip()){
    	        	HashMap<String, Object> map = new HashMap<String, Object>();    
	        	map.put("itemName", xingming);
	        	map.put("itemPoint", point);		         	
	        	lstItem.add(map);
	        	if(ii==3){
	        		handler.sendEmptyMessage(0);
	        		ii=0;
	        	}
	        	ii++;
	       	}
		}	
			PauseState = false;
			if(getlist.isAfterLast()){
				handler.sendEmptyMessage(0);
				OrderID = 0;
			}
			if(CloseActivity){
				getlist.close();
				getlist = null;
				lstItem.clear();
				lstItem = null;
			}
			Thredbool = false; 

	}
	private void zhiding(){
		// Candidates are the characters with xiong '0' whose sex is not the opposite one, narrowed
		// to the chosen wuxing when one is set.
		String strsql = "select namechr from [name] where sex<>"+DatabaseUtils.sqlEscapeString(Sex.equals("男") ? "女" : "男")+" and xiong ='0'";
		if(!Wuxing.equals(""))
			strsql += " and  wuxing="+DatabaseUtils.sqlEscapeString(Wuxing)+" ";
		if(showname){
			if(getlist == null)
				getlist = DataBase.getInstance().execQuery(strsql);
		}
		int ii = 0;
		while(getlist.moveToNext() && Thredbool){
			synchronized (this)  
            {  
                while(!showname)  
                {  
                    try  
                    {  
                    	PauseState = false;
                    	wait();
                    } catch (InterruptedException e)  
                    {  
                        e.printStackTrace();  
                    }  
                }   
             }
			NameWg nameWg = new NameWg();	
			String ming1,ming2;
			// zhidingNum "一" puts the fixed character first and the candidate second; any other
			// value swaps them. NameWg receives the plain pair plus both characters in encoded
			// form, with the fixed one encoded by StrtoBase64Des.
			if(zhidingNum.equals("一")){
				ming1= zhiding;		
				ming2 = DesBase64.Base64toDes(getlist.getString(0));				
				nameWg.GetMXBihua(xing, ming1+ming2, Desxing, DesBase64.StrtoBase64Des(ming1), getlist.getString(0));							
			}else{
				ming2= zhiding;				
				ming1 = DesBase64.Base64toDes(getlist.getString(0));
				nameWg.GetMXBihua(xing, ming1+ming2, Desxing, getlist.getString(0), DesBase64.StrtoBase64Des(ming2));							
			}
			nameWg.GetStrGe();
			float point = Float.parseFloat(nameWg.GetNamePoint());
			// A VIP reaches a branch at any score, 74 and up in the first branch and below 74 in
			// the second; others keep only scores under 80. Refreshes follow kept names 4, 7, 10
			// and so on, as in QuMingTwo.
			if(point >= 74 &&  GlobalVar.getInstance().GetVip()){
		        	HashMap<String, Object> map = new HashMap<String, Object>();    
		        	String xingming = xing + ming1+ming2;
		        	map.put("itemName", xingming);
		        	map.put("itemPoint", point);
		        	
		        	lstItem.add(map);
		        	if(ii==3){
		        		handler.sendEmptyMessage(0);
		        		ii=0;
		        	}
		        	ii++;
			}else if(point < 80 ){
		        	HashMap<String, Object> map = new HashMap<String, Object>();    
		        	String xingming = xing + ming1+ming2;
		        	map.put("itemName", xingming);
		        	map.put("itemPoint", point);		         	
		        	lstItem.add(map);
		        	if(ii==3){
		        		handler.sendEmptyMessage(0);
		        		ii=0;
		        	}
		        	ii++;
		    }
			
			
		}
		PauseState = false;
		// Code 1000 tells the handler the run completed.
		if(getlist.isAfterLast()){
			Message msg = new Message();
			msg.arg1 = 1000;
			handler.sendMessage(msg);
		}
		if(CloseActivity){
			getlist.close();
			getlist = null;
			lstItem.clear();
			
		}		
		Thredbool = false; 
	}

	private void zhidingThree(){
		int ming3 = 0;
		// The fixed character's row id is looked up by its encoded form; with no match, ming3
		// stays 0.
		String sql = "select ID from name where namechr = "+DatabaseUtils.sqlEscapeString(DesBase64.StrtoBase64Des(zhiding));
	    Cursor getword = DataBase.getInstance().execQuery(sql);
	    if(getword.moveToNext()){
	    	ming3 = getword.getInt(0);	    	
	    }
	    getword.close();
	    
    	// The query choice matches ThreeMing. One variant also selects namechr, but only columns 0
    	// and 1 are read below. OrderID bounds the query but is never updated here.
    	String sqlstr;
    	if(Wuxing.equals(""))
    	{
    		if(Sex.equals("男"))
    			sqlstr = "select  wordstart,wordend,WordTjboy.id  from WordTjboy  where   WordTjboy.id>="+OrderID+"  order by  WordTjboy.id";
    		else    				
    			sqlstr = "select  wordstart,wordend,WordTjgirl.id  from WordTjgirl  where   WordTjgirl.id>="+OrderID+"  order by  WordTjgirl.id";
    	}
    	else
    	{
    		if(Sex.equals("男")){
    			sqlstr="select  wordstart,wordend,WordTjboy.id  from name,WordTjboy where name.id=wordstart and wuxing="+DatabaseUtils.sqlEscapeString(Wuxing)+"  and   WordTjboy.id>="+OrderID+"  order by  WordTjboy.id ";
   				if(WuxingNum.equals("3"))
    			{
   					sqlstr = "select  wordstart,wordend,WordTjboy.id  from name,WordTjboy where name.id=wordend and wuxing="+DatabaseUtils.sqlEscapeString(Wuxing)+"  and   WordTjboy.id>="+OrderID+"  order by  WordTjboy.id ";
    			}   				
    		}else    				
    		{   
    			sqlstr="select  wordstart,wordend ,namechr,  WordTjgirl.id from name,WordTjgirl where name.id=wordstart and wuxing="+DatabaseUtils.sqlEscapeString(Wuxing)+" and   WordTjgirl.id>="+OrderID+"  order by  WordTjgirl.id ";
    			
    			if(WuxingNum.equals("3"))
    			{ 
    				sqlstr = "select  wordstart,wordend,WordTjgirl.id  from name,WordTjgirl where name.id=wordend and wuxing="+DatabaseUtils.sqlEscapeString(Wuxing)+"  and   WordTjgirl.id>="+OrderID+"  order by  WordTjgirl.id ";
    			}    				
    		}
    	}
 		  		
		if(showname){
		   	if(getlist == null){
		   		getlist = DataBase.getInstance().execQuery(sqlstr);		   	
		   	}
		}
			
	   	int ii = 0;
		NameWg  nameWg;	
	
		while(getlist.moveToNext() && Thredbool)		
		{
			synchronized (this)  
            {  
                while(!showname)  
                {  
                    try  
                    {  
                    	PauseState = false;
                    	wait();
                    } catch (InterruptedException e)  
                    {  
                        e.printStackTrace();  
                    }  
                }   
             }
			int ming1 = getlist.getInt(0);
		   	int ming2 = getlist.getInt(1);
		   	nameWg = new NameWg();
		   		   	
		   	// The fixed character's id takes the slot that ThreeMing fills from wordlist.
		   	String xingming = nameWg.GetMXBihuaID(xing, Desxing, ming3, ming1, ming2);
		   	
		   	nameWg.GetStrGe();
			
			float point = Float.parseFloat(nameWg.GetNamePoint());
	       	// A VIP needs gaonum, while non-VIP runs keep every score. ii is checked before it
	       	// increments, so refreshes follow kept names 5, 9, 13 and so on.
	       	if(point >= gaonum &&  GlobalVar.getInstance().GetVip()){
	        	HashMap<String, Object> map = new HashMap<String, Object>();    
	        	map.put("itemName", xingming);
	        	map.put("itemPoint", point);	        	
	        	lstItem.add(map);
	        	if(ii==4){
	        		handler.sendEmptyMessage(0);
	        		ii=0;
	        	}
	        	ii++;
	       	}else if( ! GlobalVar.getInstance().GetVip()){
	      	        	HashMap<String, Object> map = new HashMap<String, Object>();    
			        	map.put("itemName", xingming);
			        	map.put("itemPoint", point);		         	
			        	lstItem.add(map);
			        	if(ii==4){
			        		handler.sendEmptyMessage(0);
			        		ii=0;
			        	}
			        	ii++;
		       }
		}					
			
			PauseState = false;
			Thredbool = false; 
			if(getlist.isAfterLast()){
				Message msg = new Message();
				msg.arg1 = 1000;
				handler.sendMessage(msg);
			}
			if(CloseActivity){
				getlist.close();
				getlist = null;
				lstItem.clear();
				lstItem = null;
				
			}	
 
 
	}

     /**
      * The method is synchronized because notify() needs the monitor the workers wait on. A list
      * holding 1000 or more names is emptied so the handler, which pauses at 1000, does not pause
      * again straight away.
      */
     public synchronized void resume() {  
         showname = true;  
         if(lstItem.size()>=1000){
        	 lstItem.clear();
         }
         notify();  
     }

	 /**
	  * Returns true when a sort or detail view may run. showname set with Thredbool cleared means
	  * the run ended or was stopped; showname cleared with Thredbool set means it is paused. A
	  * running worker, with both set, gives false, as does having both cleared.
	  */
	 private boolean ThreadPause(){
		 boolean Ret = false;
		 if(showname && !Thredbool)
			 Ret = true;
		 else if(!showname && Thredbool)
			 Ret = true;
		 return Ret;
	 }
	 
	 /**
	  * Sorts the shared list in place by itemPoint, which the generators store as a Float that is
	  * turned to text and parsed back here. The comparator returns 1 when the first score is
	  * larger, so 91.0 and 88.5 end up ordered as 88.5, then 91.0.
	  */
	 private void descSort() {
			Collections.sort(lstItem, new Comparator<HashMap<String, Object>>() {
				public int compare(HashMap<String, Object> arg0,
						HashMap<String, Object> arg1) {
							float temp1 = Float.parseFloat(arg0.get("itemPoint")+"");
							float temp2 = Float.parseFloat(arg1.get("itemPoint")+"");
							int temp3 = 0;
							if(temp1 > temp2)
								temp3 = 1;
							else if(temp1 < temp2)
								temp3 = -1;
						return temp3;
				}
			});
	 }
	
	/**
	 * Shows an indeterminate, cancelable dialog that the handler dismisses on its first message of
	 * any kind.
	 */
	private void onBegin(String title, String msg){
		m_dialog = ProgressDialog.show(QuMing.this, title, msg, true);
		m_dialog.setCancelable(true);
		m_dialog.show();			
	}
	
	@Override
	protected void onDestroy() {
		// Clearing Thredbool ends the worker at its next row. A paused worker is woken through
		// resume() so that it can reach that check and do its own cleanup.
		CloseActivity=true;
		Thredbool=false;
		if(!showname){
			showname = true;  
	         resume();
		}
		ExitApp.getInstance().WriteQuming(shared, xing, Sex, NameNum, WuxingNum, Wuxing, OrderID);
		// A worker that has already ended no longer sees CloseActivity, so its cursor is closed here.
		if(newThread != null && !newThread.isAlive() && getlist != null)
			getlist.close();
		setContentView(R.layout.clear);
		super.onDestroy();
	}
	
	/**
	 * When 20 or fewer cells were visible at the last scroll callback, each scroll-state change
	 * sets the selection to position 1.
	 */
	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		boolean flag = false;
	    public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(flag)
                    view.setSelection(1);

	    }
	    public void onScroll(AbsListView view,int firstVisibleItem, int visibleItemCount, int totalItemCount) {	
	            if(visibleItemCount<=20)
                    flag=true;
                else
                    flag=false;
	    }
	};
	
	 /**
	  * Opens the detail page for a tapped name only while ThreadPause() allows it. The page
	  * receives HTML built by NameParse, plus the surname, given name, Shengre and sex.
	  */
	 class ItemClickListener implements AdapterView.OnItemClickListener   
	    {				
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowid) {
			    HashMap<String, Object> item=(HashMap<String, Object>) parent.getItemAtPosition(position); 

				 if(!ThreadPause()){
					PubClass.ShowTip(QuMing.this, "请先点击右上角 暂停 按钮");
				 }else{
					String itemText = (String) item.get("itemName"); //名字
					
						
				    NameParse parse=new NameParse(QuMing.this);
				    // The listed name is the surname, which may have two characters, followed by the
				    // given name.
				    String Html = parse.GethtmlData(xing, itemText.substring(xing.length()),Sex , Shengre);
				    Intent intent=new Intent();
				    intent.setClass(QuMing.this, CeMingDetailActivity.class);	
				    
				    intent.putExtra("arg", Html);
				    intent.putExtra("Xing", xing);
				    intent.putExtra("Ming",itemText.substring(xing.length()));
				    intent.putExtra("Shengre", Shengre);
				    intent.putExtra("Sex", Sex);
				    startActivity(intent);			
					
				 }
			}	    	
	    }

}
