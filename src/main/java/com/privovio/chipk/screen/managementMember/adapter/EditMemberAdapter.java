package com.privovio.chipk.screen.managementMember.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.privovio.chipk.screen.managementMember.LayoutMember;

import java.util.ArrayList;

/**
 * The members waiting to join a room, each to be approved or rejected (one or the other); the
 * "all" row at the top approves or rejects every waiting member at once.
 */
public class EditMemberAdapter extends ManagementBaseAdapter {

    public ArrayList<Integer> getApprovedMembers() {
        return getMemberPks(LayoutMember.ShowType.Apply);
    }

    public ArrayList<Integer> getRejectMembers() {
        return getMemberPks(LayoutMember.ShowType.Reject);
    }

    @Override
    protected int getSelectedCount() {
        return getApprovedMembers().size() + getRejectMembers().size();
    }

    @Override
    protected void bindCheckBoxes(LayoutMember member, CheckBox apply, CheckBox reject, CheckBox delete) {
        delete.setVisibility(View.GONE);
        apply.setVisibility(View.VISIBLE);
        reject.setVisibility(View.VISIBLE);
        apply.setOnCheckedChangeListener(null);
        reject.setOnCheckedChangeListener(null);
        apply.setChecked(member.Type == LayoutMember.ShowType.Apply);
        reject.setChecked(member.Type == LayoutMember.ShowType.Reject);
        apply.setOnCheckedChangeListener((button, checked) ->
                choose(member, checked ? LayoutMember.ShowType.Apply : LayoutMember.ShowType.None));
        reject.setOnCheckedChangeListener((button, checked) ->
                choose(member, checked ? LayoutMember.ShowType.Reject : LayoutMember.ShowType.None));
    }

    private void choose(LayoutMember member, LayoutMember.ShowType type) {
        if (member.IsAllSelectedItem) {
            // The "all" row sets every member to its own choice.
            for (LayoutMember each : mMembers) each.Type = type;
        } else {
            member.Type = type;
            // The "all" row stays checked only while every member has its choice.
            for (LayoutMember each : mMembers) {
                if (each.IsAllSelectedItem && each.Type != type) each.Type = LayoutMember.ShowType.None;
            }
        }
        notifySelectionChanged();
    }
}
