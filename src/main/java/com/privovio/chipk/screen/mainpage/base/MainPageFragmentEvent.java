package com.privovio.chipk.screen.mainpage.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * 主頁各個 Fragment 會實作的介面
 */
public interface MainPageFragmentEvent {
    //需要實作產生 TopView 並回傳
    View getTopView(ViewGroup parent);
}
