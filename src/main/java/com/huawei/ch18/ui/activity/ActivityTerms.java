/*
 * Shows the terms screen, where the checkbox must be ticked before Next leads on. Ticking swaps
 * the button background and sets mIsChecked, which onClick checks. When it is set, onClick starts
 * ActivityWelcome, stores isTerms as "true" through pullDataEditor and finishes; otherwise it
 * shows a toast. The terms text carries two clickable links whose spans open ActivityTrenmContent
 * with contentType "1" or "2".
 */
package com.huawei.ch18.ui.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belvavex.btlibrary.util.UToast;
import com.huawei.ch18.R;

public class ActivityTerms extends BaseFragmentActivity  {
	private CheckBox mTermsSelector_cb;
	private TextView mTermsNext_tv,tv_termsContent_serven;

	/**
	 * Mirrors the checkbox; it starts false, so Next is refused until the box is ticked.
	 */
	private boolean mIsChecked = false;

	@Override
	protected int initLayout() {
		return R.layout.view_terms;
	}

	@Override
	protected void initView() {
		mTermsNext_tv = (TextView) findViewById(R.id.termsNext_tv);
		mTermsSelector_cb = (CheckBox) findViewById(R.id.termsSelector_cb);
		tv_termsContent_serven = (TextView) findViewById(R.id.tv_termsContent_serven);
	}

	@Override
	protected void initData() {
		mTermsSelector_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mIsChecked = isChecked;
				if (mIsChecked) {
					mTermsNext_tv.setBackgroundResource(R.drawable.selector_btn_clickable_terms);
				} else {
					mTermsNext_tv.setBackgroundResource(R.drawable.tream_next_unclickable);
				}
			}
		});
		tv_termsContent_serven.setText(getClickableSpan());
		// Without LinkMovementMethod the TextView would not pass touches on to the ClickableSpans.
		tv_termsContent_serven.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
    /**
     * Each link string is found with indexOf, so only its first occurrence gets a span, and both
     * must appear in the content: a missing one gives a start of -1, which setSpan rejects. The
     * shared listener l does nothing, and the spans handle the navigation.
     */
    private SpannableString getClickableSpan(){
    	View.OnClickListener l = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		};
    	String strContent = getResources().getString(R.string.terms_content_serevn) ;
    	SpannableString spanableInfo = new SpannableString(strContent);
    	String[] strLink = {getResources().getString(R.string.terms_content_link_one),
    						getResources().getString(R.string.terms_content_link_two)};

    	int fat_start = strContent.indexOf(strLink[0]);
    	int fat_end = fat_start+strLink[0].length();
    	
    	int huawei_start = strContent.indexOf(strLink[1]);
    	int huawei_end = huawei_start+strLink[1].length();

        spanableInfo.setSpan(new FatClickable(l), fat_start, fat_end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new HuaweiClickable(l), huawei_start, huawei_end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }
	@Override
	protected void bindEvent() {
		// The activity itself is the listener, and onClick passes each click to the base class
		// before its own switch.
		mTermsNext_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.termsNext_tv:
			if (mIsChecked) {
				startActivity(new Intent(this, ActivityWelcome.class));
				pullDataEditor("isTerms", "true");
				finish();
			} else {
				UToast.ShowShort(this, getResources().getString(R.string.terms_no_terms));
			}
			break;

		default:
			break;
		}
	}

    /**
     * Span for the first link: it runs the shared listener, then opens the content screen with
     * contentType "1"; updateDrawState underlines the link in lianjie_color.
     */
    class FatClickable extends ClickableSpan implements View.OnClickListener{   
        private final View.OnClickListener mListener;   
        public FatClickable(View.OnClickListener listener) {   
            mListener = listener;   
        }   
        public void onClick(View view) {   
            mListener.onClick(view);   
            Intent intent = new Intent(ActivityTerms.this,ActivityTrenmContent.class);
            intent.putExtra("contentType", "1");
            startActivity(intent);
        }   
        public void updateDrawState(TextPaint ds) {     
            super.updateDrawState(ds);  
            ds.setUnderlineText(true);      
            ds.setColor(getResources().getColor(R.color.lianjie_color));       
        }   
    }  
    
    /**
     * Same as FatClickable, but for the second link, with contentType "2".
     */
    class HuaweiClickable extends ClickableSpan implements View.OnClickListener{   
        private final View.OnClickListener mListener;   
        public HuaweiClickable(View.OnClickListener listener) {   
            mListener = listener;   
        }   
        @Override
        public void onClick(View view) {   
            mListener.onClick(view);   
            Intent intent = new Intent(ActivityTerms.this,ActivityTrenmContent.class);
            intent.putExtra("contentType", "2");
            startActivity(intent);
        }   
        public void updateDrawState(TextPaint ds) {     
            super.updateDrawState(ds);  
            ds.setUnderlineText(true);      
            ds.setColor(getResources().getColor(R.color.lianjie_color));       
        }
    }  
}
