/*
 * Base for the web fragments, holding a shared order button that subclasses show or hide.
 */
package com.talrevex.orderplace.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public View orderBtn;

    public void setOrderButton(View orderBtn) {
        this.orderBtn = orderBtn;
    }
}
