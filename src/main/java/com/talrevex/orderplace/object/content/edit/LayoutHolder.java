/*
 * Base row for EditItemView: init builds a square label, a minus button, an edit field and a plus
 * button inside a RelativeLayout. It sizes them from a scale factor stored in shared preferences.
 * The constructors build nothing, so a subclass must call init before text, editText, minus or
 * plus are used; until then they are null.
 */
package com.talrevex.orderplace.object.content.edit;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevex.orderplace.R;
import com.project.util.Utils;
import com.project.util.resolution.SetResolution;

public class LayoutHolder extends RelativeLayout {
    Context mContext;
    SharedPreferences mPrefs;
    
    /**
     * Package-private children, assigned only in init and used directly by EditItemView in the
     * same package.
     */
    TextView text;
    EditText editText;
    Button minus,plus;
    
    public LayoutHolder(Context context) {
        super(context);
    }
    
    public LayoutHolder(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
    
    public void init(Context context){
        this.mContext = context;
        mPrefs = mContext.getSharedPreferences(SetResolution.UserData, Context.MODE_PRIVATE);
    
        // The 10dp right padding keeps the plus button off the row's right edge.
        setPadding(0,0, Utils.convertDpToPixel(mContext,10),0);
    
        text = new TextView(mContext);
        // Sizes are RateX times a base pixel count; with RateX 1.5 the label is 150 px square and
        // each button 105 px. A missing RateX reads as 0 and gives zero-sized views.
        LayoutParams textParam = new LayoutParams((int)(mPrefs.getFloat(SetResolution.RateX,0) * 100),(int)(mPrefs.getFloat(SetResolution.RateX,0) * 100));
        addView(text, textParam);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setId(R.id.content_edit_text_id);
    
        minus = new Button(mContext);
        LayoutParams minusParam = new LayoutParams((int)(mPrefs.getFloat(SetResolution.RateX,0)*70),(int)(mPrefs.getFloat(SetResolution.RateX,0)*70));
        minusParam.addRule(RelativeLayout.CENTER_VERTICAL);
        // RelativeLayout resolves these rules by id at layout time, so each referenced child needs
        // its id set; the minus button sits right of the label.
        minusParam.addRule(RelativeLayout.RIGHT_OF, R.id.content_edit_text_id);
        addView(minus, minusParam);
        minus.setBackgroundResource(R.mipmap.ico_btn_minus);
        minus.setId(R.id.content_edit_btn_minus);
    
        plus = new Button(mContext);
        LayoutParams plusParam = new LayoutParams((int)(mPrefs.getFloat(SetResolution.RateX,0)*70),(int)(mPrefs.getFloat(SetResolution.RateX,0)*70));
        plusParam.addRule(RelativeLayout.CENTER_VERTICAL);
        plusParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(plus,plusParam);
        plus.setBackgroundResource(R.mipmap.ico_btn_plus);
        plus.setId(R.id.content_edit_btn_plus);
    
        editText = new EditText(mContext);
        LayoutParams editParam = new LayoutParams(LayoutParams.MATCH_PARENT,(int)(mPrefs.getFloat(SetResolution.RateX,0)*70));
        editParam.setMargins(Utils.convertDpToPixel(mContext,10),0,Utils.convertDpToPixel(mContext,10),0);
        // The field is stretched between minus and plus, with 10dp margins on each side.
        editParam.addRule(RelativeLayout.RIGHT_OF, R.id.content_edit_btn_minus);
        editParam.addRule(RelativeLayout.LEFT_OF, R.id.content_edit_btn_plus);
        editParam.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(editText,editParam);
        editText.setTextColor(Color.WHITE);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        editText.setBackgroundResource(R.drawable.bg_button_black3);
        editText.setGravity(Gravity.CENTER);
        editText.setPadding(0,0,0,0);
        editText.setSingleLine(true);

    }
}
