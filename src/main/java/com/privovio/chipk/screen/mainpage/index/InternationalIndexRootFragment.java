/*
 * Hosts the index area, where two top-bar buttons switch a child container between the index
 * content and the forum. The page argument picks the first content: an Index page opens its
 * subpage, Forum opens the forum, and anything else opens the Taiwan index. Each switch replaces
 * the child fragment and recolors both buttons, one as selected and one as unselected.
 */
package com.privovio.chipk.screen.mainpage.index;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.mainpage.base.MainPageBaseFragment;

public class InternationalIndexRootFragment extends MainPageBaseFragment {
    private static final String TAG = InternationalIndexRootFragment.class.getSimpleName();
    private static final String ARG_PAGE = "arg_page";

    private IndexPage page;

    private Button mIndexButton;
    private Button mForumButton;

    public static InternationalIndexRootFragment newInstance(IndexPage page) {
        InternationalIndexRootFragment fragment = new InternationalIndexRootFragment();
        Bundle args = new Bundle();
        // The page travels as a Parcelable and is read back in onCreate.
        args.putParcelable(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            page = getArguments().getParcelable(ARG_PAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_national_index, container, false);

        // Index pages are matched by type because they carry a subpage; Forum is a singleton and
        // is matched by identity.
        if (page instanceof IndexPage.Index) {
            IndexSubpage subpage = ((IndexPage.Index) page).getSubpage();
            switchToIndex(subpage);
        } else if (page == IndexPage.Forum.INSTANCE) {
            switchToForum();
        } else {
            switchToIndex(IndexSubpage.TaiwanIndex);
        }

        return rootView;
    }

    @Override
    public View getTopView(ViewGroup rootView) {
        // Inflated against rootView without attaching it, and the two buttons are kept.
        // switchToIndex and switchToForum recolor these fields, so this must run before either is
        // called.
        LayoutInflater vi = (LayoutInflater) rootView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View actionBarView = vi.inflate(R.layout.top_view_index, rootView, false);

        mIndexButton = actionBarView.findViewById(R.id.index_button);
        mForumButton = actionBarView.findViewById(R.id.forum_button);

        // The index button always opens the Taiwan index, not the subpage from the argument.
        mIndexButton.setOnClickListener((v) -> switchToIndex(IndexSubpage.TaiwanIndex));
        mForumButton.setOnClickListener((v) -> switchToForum());

        return actionBarView;
    }

    private void switchContentFragment(@NonNull Fragment fragment) {
        // replace() removes any fragment already in the frame; commit() applies the change
        // asynchronously.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.index_content_frame, fragment);
        transaction.commit();
    }

    public void switchToIndex(IndexSubpage subpage) {
        switchContentFragment(IndexFragment.newInstance(subpage));
        mIndexButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.button_action_bar_select));
        mForumButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.button_action_bar_unselect));
    }

    public void switchToForum() {
        switchContentFragment(IndexForumFragment.newInstance());
        mIndexButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.button_action_bar_unselect));
        mForumButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.button_action_bar_select));
    }

}
