/*
 * Describes one room by id, title, image name, subtitle, creator, description and member count,
 * plus verify and public flags, on top of ResponseBase.
 */
package com.privovio.mobilebackend.cmtalk.variable;

import com.privovio.mobilebackend.generalTools.ResponseBase;

public class ResponseTargetRoom extends ResponseBase {
    public int roomId;
    public String title;
    public String imageName;
    public int memberCount;
    public String subTitle;
    public String creator;
    public String description;
    public boolean isVerify;
    public boolean isPublic;
}
