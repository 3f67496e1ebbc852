/*
 * Numeric stepper on the inherited field and buttons: floatData holds the current number, and
 * typeData says whether the field shows that number (-1) or a label from a string array. Typed
 * text reaches floatData through the text watcher, which pulls out-of-range values back into
 * range. The plus and minus buttons step floatData and write it back as text. setIsPrice chooses
 * decimal or whole-number mode, and nothing responds to taps until setEnable(true).
 */
package com.talrevex.orderplace.object.content.edit;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;

import com.talrevex.graphview.utils.DrawUtil;
import com.talrevex.orderplace.R;

public class EditItemView extends LayoutHolder {
    
    //Type
    public static final int Price = -1;
    public static final int NonPrice = 0;
    
    public static final int LimitUp = 1;
    public static final int LimitDown = 2;
    public static final int RefPrice = 3;
    
    /**
     * -1, equal to Price, means the field shows the plain number; any other value is the index
     * setEdit used into the label array.
     */
    private int typeData = -1;
    private boolean isPrice,isEnable = false;
    
    private float floatData;
    private float limitUp;
    private float limitDown;
    
    public EditItemView(Context context) {
        super(context);
        init(context);
    }
    
    public EditItemView(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }
    
    /**
     * super.init creates editText, minus and plus, so it must run before any of them is touched.
     */
    public void init(Context context){
        super.init(context);
    
        editText.setEnabled(false);
    
        initListener();
    }
    
    private void initListener(){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
    
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that does not parse, such as an empty field or a lone ".", throws and is
                // caught, leaving floatData unchanged.
                try {
                    float change = Float.valueOf(s.toString());
                    
                    // setText below calls this watcher again with text that parses to the value
                    // just stored, so this check ends the nested call; typing 12000 stores 9995,
                    // writes "9995.0", and the nested call returns here.
                    if (floatData == change){
                        return;
                    }
                    floatData = change;
                    
                    if (floatData > 9999){
                        floatData = 9995;
                        editText.setText(isPrice ? String.valueOf(floatData) : String.valueOf((int) floatData));
                    }
                    
                    // Zero and negative values become 0, so typing "-3" shows "0.0", or "0" in a
                    // whole-number field.
                    if (floatData <= 0){
                        floatData = 0;
                        editText.setText(isPrice ? String.valueOf(floatData) : String.valueOf((int) floatData));
                    }
                    
                }catch (Exception e){
                    
                }
            }
    
            @Override
            public void afterTextChanged(Editable s) {
            
            }
        });
        
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEnable) return;
 
                // A price step comes from DrawUtil.minusStock and is kept only if it is 0 or more;
                // stepping also resets typeData to a plain number.
                if (isPrice){
                    typeData = Price; //일반 숫자 선택 시 typeData = -1
    
                    float minus = DrawUtil.minusStock(floatData);
                    if(minus >= 0) floatData = minus;
                    
                    // floatData is updated before setText, so the watcher's equality check returns
                    // early on this text.
                    editText.setText(String.valueOf(floatData));
                }else{
                    // The button stops at 1, though typing can still reach 0.
                    if (floatData <= 1) return;
                    floatData -= 1;
                    editText.setText(String.valueOf((int)floatData));
                }
    
    
            }
        });
        
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEnable) return;
    
                if (isPrice){
                    typeData = Price; //일반 숫자 선택 시 typeData = -1
                    
                    float plus = DrawUtil.plusStock(floatData);
                    if(plus <= 9999) floatData = plus;
                    
                    editText.setText(String.valueOf(floatData));
                }else{
                    floatData += 1;
                    editText.setText(String.valueOf((int)floatData));
                }
                
            }
        });
    }

    /**
     * 숫자 입력 범위 제한 값 저장.
     */
    public void setLimitData(float limitUp, float limitDown){
        this.limitUp = limitUp;
        this.limitDown = limitDown;
    }
    
    public float getEdit(){
        return floatData;
    }
    
    public int getType(){
        return typeData;
    }

    public void setIsPrice(boolean price) {
        isPrice = price;
    
        // The starting text runs the watcher, so "1.00" or "1" parses to 1 and floatData becomes 1
        // in either mode.
        if (isPrice){
            //float
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            editText.setText("1.00");
        }else{
            //int
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Digits only, so no minus sign or decimal point can be typed.
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            editText.setText("1");
        }
    
    }
    
    public void setText(String input){
        text.setText(input);
    }
    
    public void setEdit(String input){
        setEdit(-1,input);
    }
    public void setEdit(int type,String input){
        // Float.valueOf throws on non-numeric input, before typeData changes.
        floatData = Float.valueOf(input);
        typeData = type;
        
        if (typeData == -1){
            if (isPrice){
                editText.setText(String.valueOf(floatData));
            }else {
                editText.setText(String.valueOf((int) floatData));
            }
        }else{
            // type indexes this array directly and must lie inside it; if the label shown does not
            // parse, the watcher's catch keeps floatData as parsed from input.
            String[] priceType = mContext.getResources().getStringArray(R.array.content_array_get_price);
            editText.setText(priceType[type]);
        }
    }
    
    /**
     * The buttons stay clickable while disabled; their handlers just return while isEnable is
     * false.
     */
    public void setEnable(boolean enable) {
        isEnable = enable;
        
        editText.setEnabled(isEnable);
    }
}
