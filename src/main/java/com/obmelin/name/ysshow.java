/*
 * Shows one of two web pages in a WebView, chosen by the "user" extra, and lets a bottom bar close
 * the activity.
 */
package com.obmelin.name;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class ysshow extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ysshow);
		WebView webview = (WebView) findViewById(R.id.yswebview);
		String userTag=getIntent().getStringExtra("user");
        // A missing extra counts as "2" and loads the first URL; any other value loads the second.
        if(userTag==null) userTag="2";
		if(userTag.equals("2")  )
		    webview.loadUrl("http://www.app-site.example/ys/ysmeiyi.html");
		else 
			webview.loadUrl("http://www.app-site.example/userxy.html");
	    LinearLayout returnquming=(LinearLayout)findViewById(R.id.bottom_home_return);
	    ProgressBar adProgressBar=(ProgressBar)findViewById(R.id.progressBarad);
	    // The progress bar is hidden right away, and nothing here shows it again.
	    adProgressBar.setVisibility(ProgressBar.GONE);
	    returnquming.setOnClickListener(new LinearLayout.OnClickListener(){
		    @Override
		    public void onClick(View v) {
			 ysshow.this.finish();   		    				
			}
		});				
	}		
}
