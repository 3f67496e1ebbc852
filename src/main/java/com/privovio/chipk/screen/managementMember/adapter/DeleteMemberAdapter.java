package com.privovio.chipk.screen.managementMember.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.privovio.chipk.screen.managementMember.LayoutMember;

import java.util.ArrayList;
import java.util.List;

/**
 * The joined members of a room, each with a box to mark it for removal; the search box filters
 * the rows by nickname while marks on hidden rows are kept.
 */
public class DeleteMemberAdapter extends ManagementBaseAdapter {

    private String mQuery = "";

    public void filterData(String query) {
        mQuery = query == null ? "" : query.trim();
        notifyDataSetChanged();
    }

    @Override
    protected List<LayoutMember> getShownMembers() {
        if (mQuery.isEmpty()) return mMembers;
        ArrayList<LayoutMember> shown = new ArrayList<>();
        for (LayoutMember member : mMembers) {
            if (member.NickName != null && member.NickName.contains(mQuery)) shown.add(member);
        }
        return shown;
    }

    /** The member numbers marked for removal. */
    public ArrayList<Integer> getDeleteMembers() {
        return getMemberPks(LayoutMember.ShowType.Deleted);
    }

    @Override
    protected int getSelectedCount() {
        return getDeleteMembers().size();
    }

    @Override
    protected void bindCheckBoxes(LayoutMember member, CheckBox apply, CheckBox reject, CheckBox delete) {
        apply.setVisibility(View.GONE);
        reject.setVisibility(View.GONE);
        delete.setVisibility(View.VISIBLE);
        delete.setOnCheckedChangeListener(null);
        delete.setChecked(member.Type == LayoutMember.ShowType.Deleted);
        delete.setOnCheckedChangeListener((button, checked) -> {
            member.Type = checked ? LayoutMember.ShowType.Deleted : LayoutMember.ShowType.None;
            notifySelectionChanged();
        });
    }
}
