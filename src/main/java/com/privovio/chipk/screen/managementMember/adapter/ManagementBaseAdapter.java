package com.privovio.chipk.screen.managementMember.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.managementMember.LayoutMember;

import java.util.ArrayList;
import java.util.List;

import module.ChipKImage;

/**
 * Base of the room member lists in ManagementMemberActivity: holds the members, draws each row
 * (head, nickname and the check boxes the subclass shows) and tells the screen how many members
 * are selected whenever that changes.
 */
public abstract class ManagementBaseAdapter extends BaseAdapter {

    /** Told the number of selected members after every change of a selection. */
    public interface OnMemberChangedEvent {
        void onChanged(int selectedMemberCount);
    }

    protected final ArrayList<LayoutMember> mMembers = new ArrayList<>();
    private OnMemberChangedEvent mOnChangedEvent;

    public void addMember(LayoutMember member) {
        mMembers.add(member);
    }

    public void setOnChangedEvent(OnMemberChangedEvent onChangedEvent) {
        mOnChangedEvent = onChangedEvent;
    }

    /** The rows shown now; a filter may show fewer than all members. */
    protected List<LayoutMember> getShownMembers() {
        return mMembers;
    }

    @Override
    public int getCount() {
        return getShownMembers().size();
    }

    @Override
    public Object getItem(int position) {
        return getShownMembers().get(position);
    }

    @Override
    public long getItemId(int position) {
        return getShownMembers().get(position).MemberPk;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_verify_member_item, parent, false);
        LayoutMember member = getShownMembers().get(position);
        ((TextView) view.findViewById(R.id.textView_member_nickname)).setText(member.NickName);
        ImageView head = view.findViewById(R.id.imageView_member_head);
        if (member.HeadImage != null && !member.HeadImage.isEmpty()) {
            ChipKImage.displayCircleCropImage(parent.getContext(), member.HeadImage, head);
        } else {
            head.setImageDrawable(null);
        }
        bindCheckBoxes(member,
                view.findViewById(R.id.checkBox_apply),
                view.findViewById(R.id.checkBox_reject),
                view.findViewById(R.id.checkBox_delete));
        return view;
    }

    /** Shows the row's check boxes for this kind of list and sets their states and clicks. */
    protected abstract void bindCheckBoxes(LayoutMember member, CheckBox apply, CheckBox reject, CheckBox delete);

    /** How many members are selected in this kind of list. */
    protected abstract int getSelectedCount();

    protected void notifySelectionChanged() {
        notifyDataSetChanged();
        if (mOnChangedEvent != null) mOnChangedEvent.onChanged(getSelectedCount());
    }

    protected ArrayList<Integer> getMemberPks(LayoutMember.ShowType type) {
        ArrayList<Integer> pks = new ArrayList<>();
        for (LayoutMember member : mMembers) {
            if (!member.IsAllSelectedItem && member.Type == type) pks.add(member.MemberPk);
        }
        return pks;
    }
}
