/*
 * Shows saved names from the UserSaveName table in a grid, scoring each one on a background
 * thread. onCreate reads the request extras, wires the buttons and a Handler, then Start launches
 * a worker that walks a cursor of up to 800 rows, scores each name with NameWg and appends a row
 * map to the shared lstItem. The worker posts empty messages, and the Handler, on the main thread,
 * updates the count and refreshes the grid. Pausing clears showname so the worker waits on the
 * activity's monitor until resume notifies it. Thredbool ends the loop, and sorting or opening a
 * name is allowed only while the worker is paused or finished.
 */
package com.obmelin.name;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.obmelin.name.database.DataBase;
import com.obmelin.name.wxwg.NameParse;
import com.obmelin.name.wxwg.NameWg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SaveName extends Activity {
    /**
     * Request values taken from the launching intent in onCreate.
     */
    String xing;String Shengre;String NameNum;
    String Sex,WuxingNum,Wuxing;
	Button btnpause,orderby;
	  GridView gridview;
	  private Handler handler;
	  ProgressBar progressBar1;
	  SimpleAdapter saImageItems;

	  private Thread newThread;
	  
	  
  	// The worker adds to this list while the grid reads it, so every access takes its lock.
  	List<HashMap<String, Object>> lstItem=Collections.synchronizedList(new ArrayList<HashMap<String,Object>>()); 
  	 /**
  	  * Shared by the worker and the button handlers; a restart rewinds it instead of querying
  	  * again.
  	  */
  	 Cursor getlist=null;
  	 /**
  	  * Pause switch read by the worker: false makes it wait, true lets it continue.
  	  */
  	 boolean showname=true;
 	 boolean PauseState=true; 
 	 /**
 	  * Run flag: the worker loop breaks once it is false, and the worker sets it false itself when
 	  * it ends.
 	  */
 	 boolean Thredbool = true; 
  	 int OrderID=0;
  	 TextView showtip; 
 	 SharedPreferences shared;
 	 
 	 /**
 	  * While 20 or fewer items are visible, each change of scroll state sets the selection back to
 	  * position 1.
 	  */
 	 AbsListView.OnScrollListener onScrollListener =new AbsListView.OnScrollListener(){    

			boolean flag = false;    
			    
			      @Override    
			      public void onScrollStateChanged(AbsListView view, int scrollState) {        
			         if(flag){    
			            view.setSelection(1);    
			         }    
			              
			      }    
			    
			      @Override    
			      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,    
			      int totalItemCount) {        
			         if (visibleItemCount<=20){    
			            flag = true;    
			         } else{    
			            flag = false;    
			         }    
			      }    
			 };
			 
	 /**
	  * Set by onDestroy so a worker still running closes the cursor when it leaves the loop.
	  */
	 boolean CloseActivity=false;  
	  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//加上这句话去除标题,要在setContext上边
        setContentView(R.layout.quming);
      //全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		  
		Intent intent =getIntent();
		xing=intent.getStringExtra("Xing");
		Shengre=intent.getStringExtra("ShengRe");
		NameNum=intent.getStringExtra("NameNum");
		Sex=intent.getStringExtra("Sex");	
		WuxingNum=intent.getStringExtra("wuxingNum");
		Wuxing=intent.getStringExtra("wuxing");
		
		 shared=this.getSharedPreferences("QuMinginfo",Context.MODE_PRIVATE );
		 
	
		// The value read from the preferences is kept in OrderID.
		OrderID=ExitApp.getInstance().ReadQuming(shared,xing,Sex,NameNum,WuxingNum,Wuxing);
	 
		
		Button vipmember=(Button)findViewById(R.id.vipmember);
		if (GlobalVar.getInstance().GetVip()){
			vipmember.setText("已是VIP会员");
		}
		
		vipmember.setOnClickListener(new View.OnClickListener(){	public void onClick(View v) {

			  if (GlobalVar.getInstance().GetVip()) PubClass.ShowTip(SaveName.this, "亲，你已经是VIP会员，VIP会员可以查询90分以上的高分名字，五行选择等功能。");
			    else PubClass.ShowTip(SaveName.this,"请返回上一层,点击右下角 会员 专区"); 
				
			}});
        
        gridview=(GridView)findViewById(R.id.gridName);
         btnpause=(Button)findViewById(R.id.btnpause);
         gridview.setOnScrollListener(onScrollListener);
        showtip=(TextView)findViewById(R.id.showtip);
		progressBar1=(ProgressBar)findViewById(R.id.progressBar1);
  	  //按钮排序
		orderby=(Button)findViewById(R.id.btnorderby);
		// Sorting happens only when ThreadPause allows it; arg1 101 or 102 tells the Handler which
		// tip to show after the refresh.
		orderby.setOnClickListener(new View.OnClickListener(){	public void onClick(View v) {
			  
			Message msg = new Message();
			if (ThreadPause()) {
				descSort();
				msg.arg1=101;
			}
			else msg.arg1=102;

		   handler.sendMessage(msg);
		   
				
			}});
		
		
		//暂停按钮
		btnpause.setOnClickListener(new View.OnClickListener(){	public void onClick(View v) {
			// While the worker is running this toggles pause. Once it has stopped, the cursor is
			// moved to position -1 so the next moveToNext returns the first row again, the list is
			// emptied and a new worker starts.
			if (Thredbool) onclickpause();
			 else
			 {
				 if (getlist!=null) getlist.moveToPosition(-1);
				 Thredbool=true;
				 lstItem.clear(); 
				 btnpause.setText("暂停");
				 Start();
			 }
			}});
		
		
		Button btnbreak=(Button)findViewById(R.id.btnbreak);
		btnbreak.setOnClickListener(new View.OnClickListener(){	public void onClick(View v) {
			
			// Clearing the flag stops the loop at its next row, and the interrupt wakes a worker
			// that is waiting in the paused state.
			Thredbool=false;
			if (newThread!=null) newThread.interrupt();
			btnpause.setText("开始");
			progressBar1.setVisibility(View.GONE);
			 
			 } });
		
		
		
        // The adapter holds lstItem itself, so notifyDataSetChanged shows the rows the worker has
        // added.
        saImageItems=new SimpleAdapter(this,lstItem,R.layout.griditem, new String[] { "itemName", "itemPoint" }, new int[] {  R.id.ItemName, R.id.ItemPoint });            
       gridview.setAdapter(saImageItems);            
       gridview.setOnItemClickListener(new ItemClickListener()); 
        
        
		  //更新UI 主线程的流程;      
		  handler=new Handler(){	  
		  // Above 1000 items a running list is paused, or the tip says to pick a name first;
		  // otherwise it shows the count and hides the progress bar.
		  public void handleMessage(Message msg) {

		  super.handleMessage(msg);       
		  
		  if(lstItem==null) return;
			int tempsize=lstItem.size();
		  if(tempsize>1000) { 
			  	 if (showname)  onclickpause();
			  	     else
			  	    		 showtip.setText("暂停>名字已经达1000个，请先选择, 再点右上角  继续 ！");
			  	    	 
			 }
		    else 
		    {  	 
		  			showtip.setText("已经生成满足条件的名字"+tempsize+"个");
		  			progressBar1.setVisibility(View.GONE);
		    }
		    if (msg.arg1==101)  PubClass.ShowTip(SaveName.this, "排序完成！");  
		    else if (msg.arg1==102)  PubClass.ShowTip(SaveName.this, "请先点击右上角 暂停 才能排序！");  
		    if (saImageItems!=null) saImageItems.notifyDataSetChanged();//只刷新，不清空
		         
			}; 
			
		  
		  };
        // Called last, because the worker posts to the Handler created just above.
        Start();
    }
    
    private void Start()
    {
    	 newThread = new Thread(new Runnable(){
     		public void run() { 
     			ListSaveName();
     			 } });
	   	  newThread.start(); //线程启动 
	   	  
    }
    
    /**
     * Toggles the pause: the first branch only sets showname false, and the worker notices at its
     * next row; the second branch wakes it through resume.
     */
    private void onclickpause()
    {
    if (showname)
    {
		 btnpause.setText("继续");
		 showname=false; 
		 progressBar1.setVisibility(View.GONE);
    }
	 else
	 {  
		 btnpause.setText("暂停");
		 showname=true;
		resume();
		 progressBar1.setVisibility(View.VISIBLE);
	 }
    }
  
  private void ListSaveName(){
 	// The newest 800 saved rows, with columns in the order xing, ming, Birthday, sex that the
 	// getString indexes below rely on.
 	String sqlstr="select xing,ming,Birthday,sex from UserSaveName order by ID desc  limit 0,800;";
 	    if (showname)
 	    	if (getlist==null)
	     		getlist=DataBase.getInstance().execQuery(sqlstr);
  	
 		int ii=0;
 			 if (getlist!=null)
 			 {
 				 rows: while (getlist.moveToNext())
 		    	   			  {
 				 
 							if (Thredbool==false) break;
 		    	   				 synchronized(this){
 	          	                 // Holding the activity's monitor lets wait release it, and
 	          	                 // resume, which synchronizes on the same object, calls notify.
 	          	                 while(!showname){ 
 	          	                  try {
 	          	            	  PauseState=false;
 	          	                	  wait();} 
 	          	                  // The break button interrupts a paused worker, which then leaves the loop.
 	          	                  catch (InterruptedException e) { e.printStackTrace(); if (Thredbool==false) break rows;}
 	          	                  }
 	          	         }
 	          	         NameWg nameWg=new NameWg();nameWg.GetMXBihua(getlist.getString(0),getlist.getString(1));
 		             	// The score text is parsed as a float; a value that is not numeric throws
 		             	// and ends the worker.
 		             	nameWg.GetStrGe();float point=Float.parseFloat(nameWg.GetNamePoint());nameWg.clear();
 		             		 HashMap<String, Object> map = new HashMap<String, Object>();  
 		 
 		             		 String xingming=getlist.getString(0)+getlist.getString(1);
 		             		 map.put("itemName", xingming);
 		             		 map.put("itemPoint", point);
 		             		 map.put("shengre", getlist.getString(2));
 		             		 map.put("sex", getlist.getString(3));
 		 		     	
 		             		 // The grid is refreshed in batches: ii reaches 4 at the 5th row, then
 		             		 // every 4 rows after that (9th, 13th and so on), and once more after
 		             		 // the loop.
 		             		 lstItem.add(map);if (ii==4){
 		             		handler.sendEmptyMessage(0); ii=0; } 	 
 		     	        	ii++;	 
 		    	   			  }
 				 handler.sendEmptyMessage(0); 	
 				PauseState=false;
 				// The cursor is kept open for a later restart. It is closed here when onDestroy
 				// has flagged the activity as closing, or by onDestroy if the run ended before.
 				if (CloseActivity) {	getlist.close();	getlist=null; }
 				 
 			 }
 			 		Thredbool=false;
  }
   
    /**
     * Synchronized because notify needs the monitor the worker waits on. A list holding more than
     * 1000 items is emptied before the worker continues.
     */
    public synchronized void resume() {   	
    	showname=true;
    	if (lstItem.size()>1000) lstItem.clear();
        notify();
     }
    
    private void descSort(){  
    	 
    	   	  
        // The comparator returns 1 when the left score is higher, so the list ends in ascending
        // score order. Collections.sort on the synchronized list locks it for the whole sort.
        Collections.sort(lstItem, new Comparator<HashMap<String, Object>>() {  
  
            public int compare(HashMap<String, Object> left, HashMap<String, Object> right) {  
            	
            	float temp1=Float.parseFloat(left.get("itemPoint")+"");
            	float temp2=Float.parseFloat(right.get("itemPoint")+"");
  
				int temp3=0;
				if (temp1>temp2) temp3=1;
				else if(temp1<temp2) temp3=-1;
				return temp3;
            } 
  
        });
       
      
    } 
  
    
    
    /**
     * True when the worker has finished and is not paused, or is paused while still running; in
     * either case no rows are being added.
     */
    private boolean ThreadPause(){
    	boolean Ret=false;
    	if (showname && !Thredbool) Ret=true;
    	else if (!showname && Thredbool)  Ret=true;
    	
    	return Ret;
    }
    
    //退出时线程的处理
    @Override
	protected void onPause()
	{
    	// A paused worker is woken so it can see the cleared flag; it scores the current row and
    	// then leaves the loop.
    	Thredbool=false;
    	if (showname==false) {showname=true;resume();}
       super.onPause(); 
     
	}
    @Override
	protected void onDestroy()
	{
    	CloseActivity=true;
    	Thredbool=false;
    	if (showname==false) {showname=true;resume();}
    	// A worker that has already ended no longer sees CloseActivity, so its cursor is closed here.
    	if (newThread!=null && !newThread.isAlive() && getlist!=null) getlist.close();
    	setContentView(R.layout.clear);
        super.onDestroy(); 
		
	}
   
    
    
    class ItemClickListener implements AdapterView.OnItemClickListener {       
		public void onItemClick(AdapterView<?> parent,// The AdapterView where the click happened       
			View view,// The view within the AdapterView that was clicked       
			int position,// The position of the view in the adapter       
			long rowid// The row id of the item that was clicked    
			) {
			
			// The first character is taken as the surname and the rest as the given name, both for
			// the HTML built by NameParse and for the extras.
			HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);
			
			// Details open only while no rows are being added, as decided by ThreadPause.
			if (ThreadPause()==false ) {
				PubClass.ShowTip(SaveName.this, "请先点击右上角 暂停 按钮");
			}
			else{
					String itemText = (String) item.get("itemName");  
				String tShengre = (String) item.get("shengre"); 
				String sexs = (String) item.get("sex"); 
			
				NameParse parse=new NameParse(SaveName.this);
				String Html = parse.GethtmlData(itemText.substring(0,1), itemText.substring(1),sexs,tShengre);  
			   
				Intent intent = new Intent();
				intent.setClass(SaveName.this, CeMingDetailActivity.class);
				intent.putExtra("arg", Html);
				intent.putExtra("Xing", itemText.substring(0,1));
				intent.putExtra("Ming", itemText.substring(1));
				intent.putExtra("Shengre",tShengre);
				intent.putExtra("Sex", sexs);
				// Save "1" is passed on together with the name, birthday and sex fields.
				intent.putExtra("Save", "1");
				startActivity(intent); 
			}
			
				
			}        
		}
    
 
}
