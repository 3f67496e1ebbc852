/*
 * Holds the data for one member row: its key, nickname, head image, show state, and whether it is
 * the select-all item.
 */
package com.privovio.chipk.screen.managementMember;

public class LayoutMember {
    public int MemberPk;
    public String NickName;
    public String HeadImage;
    public LayoutMember.ShowType Type;
    public boolean IsAllSelectedItem;

    public enum ShowType {
        None,
        Reject,
        Apply,
        Deleted,
    }


}
