/*
 * Shows a local HTML page in a WebView, picking the page and header text from the "contentType"
 * intent extra, codes "1" to "7". initData loads the asset page. bindEvent sets up the dismiss
 * text and a WebViewClient that sends http/https links to an outside viewer and mailto links to a
 * mail composer, leaving other links to the WebView. For type "4" the dismiss text steps back
 * through WebView history before closing. For type "7" the left header button and the back key do
 * the same.
 */
package com.huawei.ch18.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belvavex.btlibrary.util.AppConfig;
import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.R;

/**
 * 条款详情
 */
public class ActivityTrenmContent extends BaseFragmentActivity {
private static final String TAG="ActivityTrenmContent";
	private WebView wv_treams_content;
	private String type;
	private TextView termsContentKnow_tv;
	/**
	 * Last URL seen by the WebViewClient; it is only read inside that callback.
	 */
	private String loadUrl="";
	
	@Override
	protected int initLayout() {
		return R.layout.activity_treams_content_layout;
	}
	
	

	@Override
	protected void initView() {

		wv_treams_content = (WebView) findViewById(R.id.wv_treams_content);
		termsContentKnow_tv=(TextView) findViewById(R.id.termsContentKnow_tv);
		// Turns off saving of passwords typed into forms on the shown pages.
		wv_treams_content.getSettings().setSavePassword(false);  
	}
	
	

	@Override
	protected void initData() {
		// With no extra, type stays null, so no page loads and the header keeps its default text.
		type = getIntent().getStringExtra("contentType");
		ULog.i(TAG, "type = "+type);
		if (type != null) {
			// Resolves to files in the app's assets/html folder.
			String htmlAddress="file:///android_asset/"+"html/";
			setLeftTextSize();
			if (type.equals("1")) {
				//服务条款
				setLeftTextView(getResources().getString(R.string.terms_content_link_one));
				wv_treams_content.loadUrl(htmlAddress+"user_agreement.htm");
			} else if (type.equals("2")) {
				//隐私政策
				setLeftTextView(getResources().getString(R.string.terms_content_link_two));
				wv_treams_content.loadUrl(htmlAddress+"privacy_policy.htm");
			}else if(type.equals("3")){
				setLeftTextView(getResources().getString(R.string.system_about_lbs_privacy));
				// Codes "2" and "3" load the same page and differ only in header text.
				wv_treams_content.loadUrl(htmlAddress+"privacy_policy.htm");
			}else if(type.equals("4")){
				setLeftTextView(getResources().getString(R.string.system_about_lbs_service));
				wv_treams_content.loadUrl(htmlAddress+"terms_of_service.htm");
			}else if(type.equals("5")){
				setLeftTextView(getResources().getString(R.string.system_about_statement));
				wv_treams_content.loadUrl(htmlAddress+"privacy_statement.htm");
			}else if (type.equals("6")) {
				setLeftTextView(getResources().getString(R.string.system_about_lbs_user));
				wv_treams_content.loadUrl(htmlAddress+"user_license.htm");
			}else if(type.equals("7")){			
				setTitleTextView(getResources().getString(R.string.measure_model_help));
				// Help mode hides the dismiss text, so the left header button becomes the way
				// back.
				termsContentKnow_tv.setVisibility(View.GONE);;
				setLeftTextViewBackgroup(R.drawable.view_left);
				wv_treams_content.loadUrl(htmlAddress+"index.htm");
				// Walks back through visited help pages first; for example, after following one
				// link from index.htm, the first tap returns to index.htm and the second closes
				// the screen.
				mLeftTextView_rl.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if (wv_treams_content.canGoBack()) {
							wv_treams_content.goBack();
						}else {
							finish();
						}
					} 
				});
			}
		}
	}

	@Override
	protected void bindEvent() {
		
		termsContentKnow_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Only type "4" steps back. It restores the service header because going back from
				// the privacy policy returns to the terms page.
				if(type!=null&&type.equals("4")){
					if (wv_treams_content.canGoBack()) {
						setLeftTextView(getResources().getString(R.string.system_about_lbs_service));
						wv_treams_content.goBack();
					}else {
						finish();
					}
				}else {
					finish();	
				}
			}
		});
		
		wv_treams_content.setWebViewClient(new WebViewClient() {
			// Returning true stops the WebView loading http, https and mailto links itself; other
			// schemes fall to the default, which returns false and loads them in place.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean isReturn=true;
				loadUrl=url;
				ULog.i(TAG, "loadUrl = "+loadUrl);
				// Inside the type "4" terms page, a link to the privacy policy also switches the
				// header to the privacy title.
				if(type!=null&&type.equals("4")){
				if(loadUrl.equals("file:///android_asset/html/privacy_policy.htm")){
					setLeftTextView(getResources().getString(R.string.system_about_lbs_privacy));
				}
				}
	            Intent intent = new Intent();           
	            intent.setAction(Intent.ACTION_VIEW);
	            String [] strUrl=loadUrl.split(":");
	            ULog.i(TAG, "loadUrl  strUrl= "+strUrl[0]);
	            
	            if(strUrl[0].equals("http")||strUrl[0].equals("https")){
	            	Uri content_url = Uri.parse(loadUrl);
	            	intent.setData(content_url);	            
	            	startActivity(intent);
	            }else if (strUrl[0].equals("mailto")) {
	            	Intent dataEmial=new Intent(Intent.ACTION_SENDTO);
	            	dataEmial.setData(Uri.parse(loadUrl));
	            	startActivity(dataEmial);
				}else {
					isReturn= super.shouldOverrideUrlLoading(view, url);
				}
	           
				return isReturn;

			
			}
		});
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKey=true;
		// Any other key, and every key in auto-test mode, goes to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&&(AppConfig.mode!=AppConfig.AppMode.AUTO_TEST)) {
			// For any type other than "7", isKey stays true, so the back key is consumed and the
			// screen stays open.
			if(type.equals("7")){		
				 if (wv_treams_content.canGoBack())  
			        {  
					 wv_treams_content.goBack();   
			        }else {
			        	isKey= super.onKeyDown(keyCode, event);
					}
			}

	      
	    }else {
	    	isKey= super.onKeyDown(keyCode, event);
		}
		return isKey;
	}
	
	
}
