/*
 * Mutable holder for one room in an invite list: id, name, image and selection flag.
 */
package com.privovio.chipk.screen.chatroom.variable;

import android.graphics.Bitmap;

/**
 * 類別: 邀請頻道的內容
 */
public class PrivateInviteRoom {
    public int RoomId;
    public boolean isSelected;
    public String RoomName;
    public Bitmap RoomImage;

    public PrivateInviteRoom() {
    }
}
