/*
 * Plain holder of a user's id, age, gender, language and location, passed to observers by
 * UBT_Observable.userInfo.
 */
package com.jalderio.android.ubt;

/**
 * 使用者基本資料 (性別、年齡、使用語言、居住地)
 */
public class UBT_UserInfo
{
    public String _UserID;
    /**
     * Age and gender are single chars, so callers must encode each as one character.
     */
    public char   _Gender;
    public char   _Age;
    public String _Language;    //两码语言或四码语言
    public String _Location;    //郡or市
    
    public UBT_UserInfo()
    {
    	
    }
    
    public UBT_UserInfo(String userid, char age, char gender)
    {
        _UserID = userid; 
        _Age = age; 
        _Gender = gender;
    }
    
    public UBT_UserInfo(String userid, char age, char gender, String language)
    {
        this(userid, age, gender);
        _Language = language; 
    }
    
    public UBT_UserInfo(String userid, char age, char gender, String language, String location)
    {
        this(userid, age, gender, language);
        _Location = location;
    }
    
}
