/*
 * Shows the site's pages in a full-screen WebView with a six-button bottom bar. Every page address
 * carries the config string from PubClass as its config parameter. The first page is the http or
 * https address passed in the "arg" extra, or else the default index page. Five bar buttons set
 * the selection marker and then either load a page or open a native screen; the sixth steps back
 * through WebView history. Tapped links and script-opened windows both go through urlbool: matches
 * leave the app through an ACTION_VIEW intent, and the rest load in place.
 */
package com.obmelin.name;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class Index extends Activity
{
	PubClass pub;
	/**
	 * Filled from pub.GetConfig() in onCreate before any page loads; every web tab appends it to
	 * its address.
	 */
	private String Config = "";
	
	public WebView webview;
    public LinearLayout home;
    public LinearLayout quming;
    public LinearLayout cming;
    public LinearLayout hudong;
    public LinearLayout xuetang;
    public LinearLayout vreturn;
 
    private ProgressBar progressBar;

    /**
     * Each tab listener marks its own layout selected and clears the other four, so exactly one
     * shows as selected. vreturn is not part of this set.
     */
    public View.OnClickListener clickListener_home=new View.OnClickListener() {  
        public void onClick(View v)
        {
        	  home.setSelected(true);
              quming.setSelected(false);
              cming.setSelected(false);
              hudong.setSelected(false); 
              xuetang.setSelected(false);
              
              // Home opens NameMemuActivity as a native screen instead of loading a page.
              Intent intent=new Intent();
        	  intent.setClass(Index.this, com.obmelin.name.NameMemuActivity.class);
        	  startActivity(intent);
        }  
    }; 
    
    public View.OnClickListener clickListener_quming=new View.OnClickListener() {  
        public void onClick(View v) 
        {
        	  home.setSelected(false);
              quming.setSelected(true);
              cming.setSelected(false);
              hudong.setSelected(false);
              xuetang.setSelected(false);
              webview.loadUrl("http://www.naming-site.example/QuMing.aspx?config="+Config);
        }  
    };  
    
    public View.OnClickListener clickListener_cming=new View.OnClickListener() {  
        public void onClick(View v) 
        {
        	  home.setSelected(false);
              quming.setSelected(false);
              cming.setSelected(true);
              hudong.setSelected(false); 
              xuetang.setSelected(false);
              webview.loadUrl("http://www.naming-site.example/Cheming.aspx?config="+Config);
        }   
    };  
    
    public View.OnClickListener clickListener_xuetang=new View.OnClickListener() { 
        public void onClick(View v)
        { 
		      home.setSelected(false);
	          quming.setSelected(false);
	          cming.setSelected(false);
	          hudong.setSelected(false); 
	          xuetang.setSelected(true);
	          webview.loadUrl("http://www.naming-site.example/NewsShow.aspx?config="+Config);
        }   
    }; 
    
    public View.OnClickListener clickListener_hudong=new View.OnClickListener() {  
        public void onClick(View v) 
        {
        	  home.setSelected(false);
              quming.setSelected(false);
              cming.setSelected(false);
              hudong.setSelected(true); 
              xuetang.setSelected(false);
              Intent intent=new Intent();
        	  intent.setClass(Index.this, com.obmelin.name.JinPingActivity.class);
        	  startActivity(intent);
        }   
    };
    
    public View.OnClickListener clickListener_return=new View.OnClickListener() {  
        public void onClick(View v) 
        {
        	 // With no history this does nothing; the button never leaves the activity.
        	 if (webview.canGoBack()) 
   			 {
   				webview.goBack();
   			 }
        }   
    };
    
    
    
    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		webview = (WebView) findViewById(R.id.webview);  
		WebSettings webSettings = webview.getSettings(); 
		
		webview.getSettings().setJavaScriptEnabled(true);//支持javascript
		webview.getSettings().setAllowFileAccess(true);//设置可以访问文件   
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新的窗口    
		webview.getSettings().setSupportMultipleWindows(true);
		
		
		
		
		// Config must be read before the first loadUrl below, which appends it.
		pub = new PubClass(Index.this);   
		Config = pub.GetConfig();  
		
		
		String  arg = this.getIntent().getStringExtra("arg");	
		// Only an http or https address from the caller is loaded. Anything else, including a
		// missing extra, falls back to the default index page.
		if(arg!=null && isWebUrl(arg))
		{
			webview.loadUrl(arg);
		}
		else
		{
			webview.loadUrl("http://www.naming-site.example/mIndex.aspx?config="+Config);
		}
					    	 
		    	
		webview.requestFocus();
		// 支持通过JS打开新的窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		home=(LinearLayout) this.findViewById(R.id.bottom_home_layout_ly);
        home.setOnClickListener(clickListener_home);
        
        quming=(LinearLayout) this.findViewById(R.id.bottom_news);
        quming.setOnClickListener(clickListener_quming);
        
        cming=(LinearLayout) this.findViewById(R.id.bottom_style_daogou);
        cming.setOnClickListener(clickListener_cming);
        
        hudong=(LinearLayout) this.findViewById(R.id.bottom_Grame);
        hudong.setOnClickListener(clickListener_hudong);
        
        xuetang=(LinearLayout) this.findViewById(R.id.bottom_fudong);
        xuetang.setOnClickListener(clickListener_xuetang);
        
        vreturn=(LinearLayout) this.findViewById(R.id.bottom_home_return);
        vreturn.setOnClickListener(clickListener_return);

		
		
		// One dialog is created up front and reused. Each load error overwrites its title, message
		// and button and shows it again.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();   		     
	    progressBar = (ProgressBar) findViewById(R.id.progressBarad);

	    webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("url="+url);
				 
				// Returning true below means this client always decides where a link goes.
				// Non-matching links load into the same view, and matching ones go to another app
				// through ACTION_VIEW.
				if (!urlbool(url)) {
					view.loadUrl(url);
				}else{   
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					startActivity(intent);
				}				
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				System.out.println("url="+url);
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				alertDialog.setTitle("Error");
				alertDialog.setMessage(description);
				// The listener does nothing itself; pressing the button dismisses the dialog.
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					   return;
					}
				 });
				alertDialog.show();
			}
	    });
	    
	    webview.setWebChromeClient(new WebChromeClient (){
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {
			// Because setSupportMultipleWindows(true) is on, new-window requests arrive here. The
			// hit test's extra gives the address of the link that was tapped.
			WebView.HitTestResult result = view.getHitTestResult();
			String data = result.getExtra();
			// A window that a script opens without a tapped link has no address to open.
			if (data == null) return false;
			// No second WebView is handed back through resultMsg. The address is opened in this
			// view or externally, by the same rule as shouldOverrideUrlLoading.
			if (!urlbool(data)) {
				view.loadUrl(data);
			}else{   
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(data);
				intent.setData(content_url);
				startActivity(intent);
			}				
			return true;
		}	    	
	    });
	    
	    // Registering lets ExitApp.exit() finish this activity.
	    ExitApp.getInstance().addActivity(this);	    
	}
	 
	
	private boolean isWebUrl(String url) {
		// A bare path parses to a null scheme, and equalsIgnoreCase(null) is false, so such input
		// is rejected. An uppercase HTTPS scheme passes because the match ignores case.
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}
	
	private boolean urlbool(String url) {
		
		// This is a case-sensitive substring test over the whole address. A listed domain that
		// appears only in a query string still counts and sends the link out of the app.
		if (url.indexOf("taobao.com") != -1
				|| url.indexOf("baidu.com") != -1) {
			return true;
		} 
		return false;
	}
	 
	
	
}
