/*
 * Labelled email input inflated from its layout. Callers fill it with setTexts and read the typed
 * text back with getEmail.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import itop.mobile.simplenote.R;

public class UserPcEmailView extends LinearLayout {
	
	/** 布局易加载器 */
	private LayoutInflater inflater = null;
	
	/** 对应的提示标签 */
	private TextView label = null;
	
	/** 输入框 */
	private EditText emailInput = null;
    
    /**
     * Both constructors call initView, so the child views exist whether the view is built in code
     * or from XML.
     */
    public UserPcEmailView(Context context) {
        super(context);
        this.initView(context);
    }

    public UserPcEmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    /**
     * Has to run before setTexts or getEmail, which use the label and input fields it assigns.
     */
    private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_user_pcemail, this);
		label = (TextView) findViewById(R.id.user_pc_email_tv_id);
		emailInput = (EditText) findViewById(R.id.user_pc_email_et_id);
    }
    
    public final String getEmail() {
    	// Returns the current input as a String, empty rather than null when nothing has been
    	// typed.
    	return this.emailInput.getText().toString();
    }
    
    /**
     * A null or empty argument leaves the label or the input untouched, so text already typed is
     * kept when email is empty.
     */
    public final void setTexts(String labelText, String email) {
		if (!TextUtils.isEmpty(labelText)) {
			label.setText(labelText);
		}
		
		if (!TextUtils.isEmpty(email)) {
			emailInput.setText(email);
		}
	}

}
