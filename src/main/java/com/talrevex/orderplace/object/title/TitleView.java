/*
 * Title bar whose back button closes the hosting Activity and whose setTitle replaces the centered
 * text.
 */
package com.talrevex.orderplace.object.title;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TitleView extends LayoutHolder {

    public TitleView(Context context) {
        super(context);
        initListener();

    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    private void initListener(){
        // The cast needs an Activity context; any other Context throws ClassCastException on
        // click.
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity)mContext).finish();
            }
        });
    }

    public void setTitle(String titleStr) {
        title.setText(titleStr);
    }
}
