/*
 * Hosts one page per custom group. It loads the groups through the injected use case on the io
 * scheduler, turns each into a CustomGroup with its order, numeric id and name, and installs a
 * CustomGroupForumPageAdapter whose page titles fill the TabLayout. After loading it moves to the
 * start index from the arguments. setPageIndex and getPageIndex let callers move to or read the
 * current group page.
 */
package com.privovio.chipk.screen.mainpage.customGroup.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.privovio.chipk.databinding.FragmentCustomGroupForumPagerBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import kotlin.Lazy;

import module.usecase.customgroup.CustomGroupUseCase;
import module.usecase.customgroup.UseCaseCustomGroup;

import org.koin.java.KoinJavaComponent;

/**
 * 自選股群組內，多個不同 CustomGroupForumFragment
 */
public class CustomGroupForumPagerFragment extends Fragment {
    private static final String ARG_INIT_INDEX = "argInitIndex";

    //領域資料模組化
    private Lazy<CustomGroupUseCase> customGroupUseCaseLazy = KoinJavaComponent.inject(CustomGroupUseCase.class);
    //RxJava 事件自動清除機制
    private CompositeDisposable disposables;
    //Fragment binding
    private FragmentCustomGroupForumPagerBinding binding;

    //建構子
    public CustomGroupForumPagerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * <p>
     * initIndex 初始要呈現的位置
     *
     * @return A new instance of fragment CustomGroupForumPagerFragment.
     */
    public static CustomGroupForumPagerFragment newInstance(int initIndex) {
        CustomGroupForumPagerFragment fragment = new CustomGroupForumPagerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INIT_INDEX, initIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new container is made for each view, because onDestroy disposes the previous one.
        disposables = new CompositeDisposable();
        binding = FragmentCustomGroupForumPagerBinding.inflate(inflater);
        //TabLayout 設定 ViewPager
        binding.customgroupForumTabLayout.setupWithViewPager(binding.customgroupForumViewPager);
        initViewPager();
        // Inflate the layout for this fragment
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A retry happens only when no load is pending and no adapter is set. On the first resume
        // the load from onCreateView is still in the container, so no second request is sent.
        // After onPause clears an unfinished load, resuming starts a new one.
        if (binding != null && disposables != null && disposables.size() == 0
                && binding.customgroupForumViewPager.getAdapter() == null) {
            initViewPager();
        }
    }

    //清除事件
    @Override
    public void onPause() {
        if (disposables != null) {
            disposables.clear();
        }
        super.onPause();
    }

    //銷毀
    @Override
    public void onDestroy() {
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    private void initViewPager() {
        //業務邏輯,呼叫 CustomGroupUseCase 取的自選股群組
        Disposable disposable = customGroupUseCaseLazy.getValue()
                .getCustomGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(useCaseCustomGroups -> {
                    // Group ids must be decimal integers, for example "12" becomes 12.
                    ArrayList<CustomGroup> customGroups = new ArrayList<>();
                    for (UseCaseCustomGroup customGroup:useCaseCustomGroups) {
                        customGroups.add(new CustomGroup(customGroup.getGroupOrder(), Integer.parseInt(customGroup.getGroupId()), customGroup.getGroupName()));
                    }
                    CustomGroupForumPageAdapter adapter = new CustomGroupForumPageAdapter(getChildFragmentManager(), customGroups);
                    binding.customgroupForumViewPager.setAdapter(adapter);
                    // The start index is applied after setAdapter because setPageIndex ignores
                    // calls while the adapter is null. If the key is missing it defaults to 0.
                    Bundle bundle = getArguments();
                    if (bundle != null) {
                        setPageIndex(bundle.getInt(ARG_INIT_INDEX, 0));
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 設定目前顯示的群組頁面
     */
    public void setPageIndex(int index) {
        // Calls made before the adapter exists, or with an index at or past the page count, are
        // ignored. For example, with 3 groups index 3 does nothing. Passing false moves to the
        // page without animation. notifyDataSetChanged then rebuilds the pages through
        // POSITION_NONE.
        if (binding != null &&
                this.binding.customgroupForumViewPager.getAdapter() != null &&
                index < this.binding.customgroupForumViewPager.getAdapter().getCount()) {
            binding.customgroupForumViewPager.setCurrentItem(index, false);
            binding.customgroupForumViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 取的目前顯示的群組頁面索引值
     */
    public int getPageIndex() {
        // Returns 0 before the view exists or after it is gone.
        if (binding != null) {
            return binding.customgroupForumViewPager.getCurrentItem();
        }
        return 0;
    }
}
