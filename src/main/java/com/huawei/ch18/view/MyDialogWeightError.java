/*
 * Builds and tracks a modal weight-error dialog whose layout changes with a numeric type. Callers
 * set button texts, click listeners, a background resource and the type on a Builder, then call
 * create(). create() inflates the layout, picks the texts and visible views for the type, wires
 * the buttons, sizes the panel and stores the new dialog in the static mWeightError.
 * dialogDismiss() later closes whatever that field holds, so it reaches only the dialog made by
 * the latest create(). A positive click also notifies the static OnCustomDialogChangedListener,
 * which all builders share.
 */
package com.huawei.ch18.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavex.btlibrary.util.ULog;
import com.huawei.ch18.R;
import com.huawei.ch18.util.UtilUnit;

public class MyDialogWeightError extends Dialog {
	
    private static final String TAG = "MyDialogWeightError";

    public MyDialogWeightError(Context context, int theme) {
        super(context, theme);
    }
    
    /**
     * Overwritten by every create(). An earlier dialog loses this handle, and dialogDismiss() can
     * no longer reach it.
     */
    public static MyDialogWeightError mWeightError;
    
    /**
     * Does nothing when no dialog is held. Otherwise it dismisses the dialog and clears the field,
     * so a second call is a no-op.
     */
    public static void dialogDismiss(){
    	if(mWeightError != null){
    		mWeightError.dismiss();
    		mWeightError = null;
    	}
    }

    /**
     * Consumes only the first back key event (repeat count 0) by returning true. Held-down repeats
     * and all other keys return false and get default handling.
     */
    static OnKeyListener keylistener=new OnKeyListener() {
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				
				return true;
			}
			return false;
		}
	};
 
    /**
     * Setters only fill fields, and create() reads them when it is called, so a setter called
     * after create() has no effect on that dialog.
     */
    @SuppressWarnings({ "deprecation", "unused" })
	public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private OnClickListener
                positiveButtonClickListener,
                negativeButtonClickListener;
        private View contentView;
		// Drawable resource id for the panel background. The default 0 keeps the layout's own
		// background.
		private int backl;
		private int userId;
        // Read by create(): 1 and 2 select special message layouts. Any other value, including the
        // default 0, leaves the message views as inflated.
        private int type;
        
        public void setDeleteType(int type){
        	this.type = type;
        }
        
        public Builder(Context context) {
            this.context = context;
        }
 
        /**
         * Set the Dialog message from String
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
 
        /**
         * Set the Dialog message from resource
         * @param message
         * @return
         */
        public Builder setMessage(int message) {
            // The resource must hold plain text. getText returns a CharSequence, and a styled
            // resource would make this String cast throw ClassCastException.
            this.message = (String) context.getText(message);
            return this;
        }
 
        /**
         * Set the Dialog title from resource
         * @param title
         * @return
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }
 
        /**
         * Set the Dialog title from String
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
 
        /**
         * Set a custom content view for the Dialog.
         * @param v
         * @return
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }
 
        /**
         * Set the positive button resource and it's listener
         * @param positiveButtonText
         * @param listener
         * @return
         */
        public Builder setPositiveButton(int positiveButtonText,
                OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }
 
        /**
         * Set the positive button text and it's listener
         * @param positiveButtonText
         * @param listener
         * @return
         */
        public Builder setPositiveButton(String positiveButtonText,
                OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }
 
        /**
         * Set the negative button resource and it's listener
         * @param negativeButtonText
         * @param listener
         * @return
         */

        public Builder setNegativeButton(int negativeButtonText,
                OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }
 
        /**
         * Set the negative button text and it's listener
         * @param negativeButtonText
         * @param listener
         * @return
         */
        public Builder setNegativeButton(String negativeButtonText,
                OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        
		public void setBack(int back){
        	backl = back;
        }
        
        
		
		
		// Static, so setting it through any Builder replaces it for all builders, and it stays set
		// after the dialog closes. When it is null, a positive click calls only the button
		// listener.
		public static OnCustomDialogChangedListener listener = null ;
		
		public void setOnTouchingLetterChangedListener(OnCustomDialogChangedListener listener){
			this.listener = listener;
		}
		
		public interface OnCustomDialogChangedListener{
			void onCustomDialogChanged();
		}
		
        // Each call makes a new dialog with the Dialog style and publishes it in mWeightError
        // right away. The click handlers below read that field.
        public MyDialogWeightError create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mWeightError = new MyDialogWeightError(context, R.style.Dialog);
            
            // Inflated with a null parent, so the root's XML layout params are not applied. The
            // panel size is set explicitly further down.
            View layout = inflater.inflate(R.layout.weight_dialog_weight_error_layout, null);
            TextView weight_error_message = (TextView) layout
                    .findViewById(R.id.weight_error_message);
            
            TextView weight_error_message_tishi = (TextView) layout
                    .findViewById(R.id.weight_error_message_tishi);
            
            RelativeLayout weight_error_message_tishi_rl = (RelativeLayout) layout
            .findViewById(R.id.weight_error_message_tishi_rl);
            
            View topHelp = layout.findViewById(R.id.weight_error_help);
            View vHelp = layout.findViewById(R.id.weight_error_message_tishi_v);
            
            ImageView iv_weight_error_ts = (ImageView)layout.findViewById(R.id.iv_weight_error_ts);
            ImageView iv_weight_error_title = (ImageView)layout.findViewById(R.id.iv_weight_error_title);
            
			// Type 1 hides the title image and shows the measure-weight error text. The tip views
			// stay visible.
			if (type == 1) {
				iv_weight_error_title.setVisibility(8);
				weight_error_message.setText(context.getResources().getString(
						R.string.main_measure_weight_error));
			} else if(type == 2){
				// Type 2 gives the help header wrap-content width and the fixed dp_105 height, and
				// shows the vHelp view. It switches the text to the clear-history message and
				// hides the tip image, tip text and tip container.
				android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, (int)context.getResources().getDimension(R.dimen.dp_105));
				topHelp.setLayoutParams(params);
				vHelp.setVisibility(View.VISIBLE);
				weight_error_message.setText(context.getResources().getString(
						R.string.system_clear_user_history));
				iv_weight_error_ts.setVisibility(8);
				weight_error_message_tishi.setVisibility(8);
				weight_error_message_tishi_rl.setVisibility(8);
			}
            // set the positive button
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.weight_error_positiveButton))
                        .setText(positiveButtonText);
                // With text but no listener, the button is shown but has no click handler, so
                // tapping it does nothing.
                if (positiveButtonClickListener != null) {
                    ((TextView) layout
                            .findViewById(R.id.weight_error_positiveButton))
                            .setOnClickListener(new View.OnClickListener() {
                                
                            	public void onClick(View v) {
    								
    								// Passes whatever mWeightError holds at click time, not a
    								// captured instance. Then it logs and fires the shared change
    								// listener if one is set. Nothing here closes the dialog; the
    								// button listener must do that.
    								positiveButtonClickListener.onClick(
    										mWeightError,
    										DialogInterface.BUTTON_POSITIVE);
    								ULog.i(TAG,"点了确认按钮");
    								if (listener != null) {
    									ULog.i(TAG,"监听器不为空 回调确认响应");
    									listener.onCustomDialogChanged();
    								}
    							}
                            });
                }
            } else {
                // With no text, the button is set to GONE, so it takes no space.
                layout.findViewById(R.id.weight_error_positiveButton).setVisibility(View.GONE);
            }
            
            
            RelativeLayout groud_ll = (RelativeLayout)layout.findViewById(R.id.ll_weightError_dialog_tanchuang);
            
            if(backl != 0){
            	groud_ll.setBackgroundResource(backl);
            }
            // Width is the UtilUnit screen width minus 120 pixels, so 1080 gives 960. Height is
            // the dp_468 dimension in pixels, truncated to int.
            android.widget.RelativeLayout.LayoutParams paramsGroud = new RelativeLayout.LayoutParams(UtilUnit.getScreenWidth(context)-120, (int)context.getResources().getDimension(R.dimen.dp_468));
            groud_ll.setLayoutParams(paramsGroud);
            
            
            
            // set the negative button
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.weight_error_negativeButton))
                        .setText(negativeButtonText);
                // Same wiring as the positive button, but with no log and no shared-listener
                // callback.
                if (negativeButtonClickListener != null) {
                    ((TextView) layout
                            .findViewById(R.id.weight_error_negativeButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    
                                    negativeButtonClickListener.onClick(
                                            mWeightError,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.weight_error_negativeButton).setVisibility(View.GONE);
            }
          
            // set the content view
            mWeightError.setContentView(layout);
            // Touches outside the panel do not cancel the dialog.
            mWeightError.setCanceledOnTouchOutside(false);
            
            return mWeightError;
        }
 
    }
}
