/*
 * Supplies rows for a list of private rooms a user can be invited to, each showing the room image,
 * a shortened name and a radio button. getView draws every row from the PrivateInviteRoom objects
 * held in mAllData. select changes the isSelected flags on those same objects and then asks the
 * list to redraw, so the radio buttons follow the data.
 */
package com.privovio.chipk.screen.chatroom;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.chatroom.variable.PrivateInviteRoom;

import java.util.ArrayList;

/**
 * 邀請他人聊天室聊天列表元件
 */
public class InviteRoomAdapter extends BaseAdapter
{
    /**
     * The inflater belongs to this instance and is obtained from the activity passed to the
     * constructor.
     */
    private LayoutInflater mInflater = null;
    /**
     * Holds the list passed to the constructor by reference, so flags set by select are visible to
     * whoever owns that list.
     */
    private ArrayList<PrivateInviteRoom> mAllData;

    /**
     * @param activity parent
     * @param data     all data
     */
    public InviteRoomAdapter(Activity activity, ArrayList<PrivateInviteRoom> data)
    {
        mInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mAllData = new ArrayList<>();
        mAllData = data;
    }

    @Override
    public int getCount()
    {
        return mAllData.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mAllData.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is simply the position, not an id taken from the room.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PrivateInviteRoom data = (PrivateInviteRoom)getItem(position);
        View resultView = convertView;

        // A recycled row is reused as is; a new one is inflated without a parent, and the lookups
        // below refill every view, so no old row's values remain.
        if (resultView == null)
        {
            resultView = mInflater.inflate(R.layout.layout_private_invite_item, null);
        }

        if (resultView != null)
        {
            ImageView imgViewRoomHead = (ImageView)resultView.findViewById(R.id.imageView_private_invite_room_head);
            TextView textViewRoomTitle = (TextView)resultView.findViewById(R.id.textView_private_invite_room_name);
            RadioButton radioButtonSelected = (RadioButton)resultView.findViewById(R.id.radioButton_private_invite_room_selected);

            imgViewRoomHead.setImageBitmap(data.RoomImage);
            String strRoomTitle = data.RoomName;
            // Names over 10 characters keep their first 9 followed by "...": for example,
            // "ABCDEFGHIJKL" becomes "ABCDEFGHI...", while a name of exactly 10 characters is
            // shown whole.
            strRoomTitle = strRoomTitle.length() > 10 ? String.format("%s...", strRoomTitle.substring(0, 9)) : strRoomTitle;
            textViewRoomTitle.setText(strRoomTitle);
            radioButtonSelected.setChecked(data.isSelected);
        }

        return resultView;
    }

    /**
     * 指定某項列表
     *
     * @param position current position
     */
    public void select(int position)
    {
        // After picking a row that wasn't selected, that row is the only selected one; tapping an
        // already-selected row changes no flags but still refreshes the list.
        if (!mAllData.get(position).isSelected)
        {
            // 選取正在選的
            mAllData.get(position).isSelected = true;
            // 取消其他選取
            for (int i = 0; i < mAllData.size(); i++)
            {
                if (i != position)
                {
                    mAllData.get(i).isSelected = false;
                }
            }
        }

        // 傳達給ListView刷新
        notifyDataSetChanged();
    }
}
