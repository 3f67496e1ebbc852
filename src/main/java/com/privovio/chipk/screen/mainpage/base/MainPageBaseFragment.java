/*
 * Gives main-page fragments a shared header: getTopView inflates main_page_top_view and sets its
 * title text from getFragmentTitle, which subclasses override to show their own title.
 */
package com.privovio.chipk.screen.mainpage.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privovio.chipk.R;

/**
 * 主頁 Fragment 基礎類
 */
public abstract class MainPageBaseFragment extends Fragment implements MainPageFragmentEvent {
    //建構子
    public MainPageBaseFragment() {
    }

    //建構子
    public MainPageBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    //產生 TopView 並回傳
    @Override
    public View getTopView(ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the caller decides
        // where the header is added.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_page_top_view, parent,false);
        TextView mainPageTitletextView = view.findViewById(R.id.mainPageTitletextView);
        mainPageTitletextView.setText(getFragmentTitle());
        return view;
    }

    //Fragment 標題
    protected String getFragmentTitle(){
        return "主頁基本Fragment";
    }
}
