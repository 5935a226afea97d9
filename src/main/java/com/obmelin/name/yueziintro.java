/*
 * Shows an intro layout with two controls: a button that opens a fixed download link in whichever
 * app handles web URLs, and a bottom bar that closes the activity.
 */
package com.obmelin.name;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

public class yueziintro extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.yueziintro);
		 Button yue=(Button)findViewById(R.id.yuezidown);
		 yue.setOnClickListener(new View.OnClickListener() {
			 @Override
			public void onClick(View view) {
				    Intent intent = new Intent();
  				    // ACTION_VIEW with an http URI lets the system pick a browser or another
  				    // handler for the link.
  				    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("http://openbox.mobilem.360.cn/index/d/sid/3865818");   
                    intent.setData(content_url);  				    	
  	     	        startActivity(intent); 					
				}});
		 LinearLayout returnquming=(LinearLayout)findViewById(R.id.bottom_home_return);
		    returnquming.setOnClickListener(new LinearLayout.OnClickListener(){
			    @Override
			    public void onClick(View v) {
			    	// finish closes this screen and returns to the activity below it in the back
			    	// stack.
			    	yueziintro.this.finish();   
	  		
		 }});	
	}
}
