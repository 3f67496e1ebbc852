/*
 * Wraps the chat-room HTTP endpoints under CMTalk/Ashx as static calls. Each public method builds
 * a request from a base url and sends it, either as a GET query through Tools.getWebRequest or as
 * a multipart POST through MultipartUtility. It then parses the body with JsonParser, runs
 * Tools.checkErrorMessage on it before reading any key, and copies named JSON keys into a response
 * object. The url must end with its own separator, since paths are appended to it directly.
 * Private converters shared by several calls turn message, room and sticker arrays into model
 * objects. New messages use a two-step long poll: prepareGetNewMessage opens the connection and
 * getNewMessage reads it.
 */
package com.privovio.mobilebackend.cmtalk;

import com.privovio.mobilebackend.Const;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration;
import com.privovio.mobilebackend.cmtalk.variable.MessageInfo;
import com.privovio.mobilebackend.cmtalk.variable.ResponseBeginningMessagesV2;
import com.privovio.mobilebackend.cmtalk.variable.ResponseCreateRoom;
import com.privovio.mobilebackend.cmtalk.variable.ResponseLikeNotification;
import com.privovio.mobilebackend.cmtalk.variable.ResponseMediaListType;
import com.privovio.mobilebackend.cmtalk.variable.ResponseNewMessage;
import com.privovio.mobilebackend.cmtalk.variable.ResponseOldMessage;
import com.privovio.mobilebackend.cmtalk.variable.ResponseRoomAuth;
import com.privovio.mobilebackend.cmtalk.variable.ResponseTargetRoom;
import com.privovio.mobilebackend.cmtalk.variable.ResponseVerifyCount;
import com.privovio.mobilebackend.cmtalk.variable.ResponseYoutubeViewerCount;
import com.privovio.mobilebackend.cmtalk.variable.getAllStickers.ResponseStickers;
import com.privovio.mobilebackend.cmtalk.variable.getAllStickers.Stickers;
import com.privovio.mobilebackend.cmtalk.variable.getJoinedMembers.JoinedMember;
import com.privovio.mobilebackend.cmtalk.variable.getJoinedMembers.ResponseJoinedMembers;
import com.privovio.mobilebackend.cmtalk.variable.getRoomsByMember.LiveRoomInfo;
import com.privovio.mobilebackend.cmtalk.variable.getRoomsByMember.ResponseAllRooms;
import com.privovio.mobilebackend.cmtalk.variable.getRoomsByMember.SimpleRoom;
import com.privovio.mobilebackend.cmtalk.variable.getSharedRooms.ResponseSharedRooms;
import com.privovio.mobilebackend.cmtalk.variable.getSharedRooms.SharedRoomInfo;
import com.privovio.mobilebackend.cmtalk.variable.getVerifyList.ResponseVerifyList;
import com.privovio.mobilebackend.cmtalk.variable.getVerifyList.WaitingVerifyMember;
import com.privovio.mobilebackend.cmtalk.variable.searchPopularRooms.PopularRoomInfo;
import com.privovio.mobilebackend.cmtalk.variable.searchPopularRooms.ResponseSearchRooms;
import com.privovio.mobilebackend.generalTools.JsonParser;
import com.privovio.mobilebackend.generalTools.MultipartUtility;
import com.privovio.mobilebackend.generalTools.ResponseBase;
import com.privovio.mobilebackend.generalTools.ServerException;
import com.privovio.mobilebackend.generalTools.Tools;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state and every member is static. The only required order of calls is the
 * long-polling pair prepareGetNewMessage then getNewMessage.
 */
public class CMTalkService
{
  /**
   * Passed to every String.format in this class, so numbers in URLs are written the same way
   * whatever the device locale is.
   */
  private static final Locale DEFAULT_LOCALE = Const.DEFAULT_LOCALE;
  /**
   * Charset handed to each MultipartUtility built by the POST calls below.
   */
  private static final String SERVER_ENCODING = "utf-8";

  /**
   * Asks whether the member named by guid may enter targetRoomId and whether they have already
   * joined it. A missing HasAuth, IsJoin or ResponseCode key makes getBoolean or getInt throw
   * JSONException; nothing falls back to a default.
   */
  public static ResponseRoomAuth checkRoomAuth(
    String url,
    String guid,
    int targetRoomId) throws IOException, JSONException, ServerException
  {
    JSONObject jsonObject = JsonParser.ParseDataToJson(Tools.getWebRequest(
      String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx?action=CheckRoomAuth&guid=%s&roomId=%d", url, guid, targetRoomId)));
    Tools.checkErrorMessage(jsonObject);
    ResponseRoomAuth responseRoomAuth = new ResponseRoomAuth();
    responseRoomAuth.hasAuth = jsonObject.getBoolean("HasAuth");
    responseRoomAuth.isJoin = jsonObject.getBoolean("IsJoin");
    responseRoomAuth.responseCode = jsonObject.getInt("ResponseCode");
    return responseRoomAuth;
  }

  /**
   * Loads what a client needs when opening a room: join and verification state, member count,
   * creator, the caller's own position, status code, live URL and room type, plus two message
   * lists. Every key except OfferDetail is read with a throwing getter, so the reply must carry
   * all of them.
   */
  public static ResponseBeginningMessagesV2 getRoomBeginningMessagesV2(
    String url,
    String guid,
    int roomId) throws IOException, JSONException, ServerException
  {
    JSONObject resultJson = JsonParser.ParseDataToJson(Tools.getWebRequest(
      String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx?action=GetRoomBeginningMessagesV2&guid=%s&roomId=%d", url, guid, roomId)));
    Tools.checkErrorMessage(resultJson);
    ResponseBeginningMessagesV2 response = new ResponseBeginningMessagesV2();
    response.isJoined = resultJson.getBoolean("IsJoin");
    response.isVerify = resultJson.getBoolean("IsVerify");
    // Integer codes become enums through fromInt. What an unknown code maps to is decided inside
    // Enumeration, not here.
    response.verifyStatus = Enumeration.ApplyStatus.fromInt(resultJson.getInt("VerifyStatus"));
    response.memberCount = resultJson.getInt("MemberCount");
    response.creator = resultJson.getString("Creator");
    response.selfPosition = Enumeration.SpeakerType.fromInt(resultJson.getInt("Position"));
    response.statusCode = resultJson.getInt("StatusCode");
    response.responseCode = resultJson.getInt("ResponseCode");
    response.liveUrl = resultJson.getString("LiveUrl");
    response.roomType = Enumeration.RoomType.fromInt(resultJson.getInt("RoomType"));
    // optString yields an empty string when OfferDetail is absent, so a reply without an offer
    // skips both assignments and leaves offerDetail and timeLeft as the response object's
    // defaults. Once OfferDetail is non-empty, TimeLeft becomes mandatory and its absence throws.
    if (!resultJson.optString("OfferDetail").equals(""))
    {
      response.offerDetail = resultJson.getString("OfferDetail");
      response.timeLeft = resultJson.getInt("TimeLeft");
    }
    // transToMessageInfo returns null for messages whose type converts to None, and those are
    // dropped here. The list can therefore be shorter than the JSON array: 5 entries with one None
    // message yield 4.
    JSONArray AdditionalArray = resultJson.getJSONArray("AdditionalMessages");
    response.additionalMessages = new ArrayList<MessageInfo>();
    for (int i = 0, len = AdditionalArray.length(); i < len; ++i)
    {
      JSONObject messageJson = AdditionalArray.getJSONObject(i);
      MessageInfo messageInfo = transToMessageInfo(messageJson);
      if (messageInfo != null)
        response.additionalMessages.add(messageInfo);
    }
    // Converted the same way as the additional messages. Both lists are non-null after this method
    // even when their arrays are empty, but a missing LastMessages key throws.
    JSONArray LastMessagesArray = resultJson.getJSONArray("LastMessages");
    response.lastMessages = new ArrayList<MessageInfo>();
    for (int i = 0, len = LastMessagesArray.length(); i < len; ++i)
    {
      JSONObject messageJson = LastMessagesArray.getJSONObject(i);
      MessageInfo messageInfo = transToMessageInfo(messageJson);
      if (messageInfo != null)
        response.lastMessages.add(messageInfo);
    }
    return response;
  }

  /**
   * Fetches every room list for the member in one request, filtered by the requested room types.
   * Each of the six arrays is converted only when it has entries.
   */
  public static ResponseAllRooms getRoomsByMember(
    String url,
    String guid,
    ArrayList<Enumeration.RequestRoomType> requestRoomType)
    throws IOException, JSONException, ServerException
  {
    // Joins the enum values with commas and no trailing separator. If getValue returns 1 and 4,
    // the result is "1,4"; one value gives just that value, and an empty list sends an empty
    // FilterTypes.
    StringBuilder requestTypesBuilder = new StringBuilder();
    for (int i = 0, len = requestRoomType.size(); i < len; ++i)
    {
      requestTypesBuilder.append(requestRoomType.get(i).getValue());
      if (i < (len - 1))
        requestTypesBuilder.append(",");
    }
    JSONObject jsonObject = JsonParser.ParseDataToJson(Tools.getWebRequest(
      String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx?action=GetRoomAllInOneV2&guid=%s&FilterTypes=%s", url, guid, requestTypesBuilder.toString())));
    Tools.checkErrorMessage(jsonObject);
    ResponseAllRooms response = new ResponseAllRooms();
    // An empty array leaves vipRooms unassigned by this method rather than setting an empty list,
    // so callers see whatever default ResponseAllRooms has. The same holds for every list below,
    // and a missing key still throws.
    JSONArray jsonArray = jsonObject.getJSONArray("VipRooms");
    if (jsonArray.length() != 0)
    {
      response.vipRooms = transToSimpleRooms(jsonArray);
    }
    jsonArray = jsonObject.getJSONArray("MyRooms");
    if (jsonArray.length() != 0)
    {
      response.myCreatedRooms = transToSimpleRooms(jsonArray);
    }
    jsonArray = jsonObject.getJSONArray("JoinRooms");
    if (jsonArray.length() != 0)
    {
      response.joinedRooms = transToSimpleRooms(jsonArray);
    }
    jsonArray = jsonObject.getJSONArray("VerifyingRooms");
    if (jsonArray.length() != 0)
    {
      response.applyingRooms = transToSimpleRooms(jsonArray);
    }
    // Live rooms use their own converter and element type, unlike the other five lists, and come
    // out in reverse server order.
    jsonArray = jsonObject.getJSONArray("LiveRooms");
    if (jsonArray.length() != 0)
    {
      response.liveRooms = transToLiveRooms(jsonArray);
    }
    jsonArray = jsonObject.getJSONArray("BotRooms");
    if (jsonArray.length() != 0)
    {
      response.botRooms = transToSimpleRooms(jsonArray);
    }
    response.responseCode = jsonObject.getInt("ResponseCode");
    return response;
  }

  /**
   * Pages through popular rooms matching searchCriteria, and needs no guid, unlike most calls
   * here. searchCriteria is placed into the query exactly as given, and startIndex and takeCount
   * are passed through unchanged. searchResult is non-null even when no room matches.
   */
  public static ResponseSearchRooms searchPopularRooms(
    String url,
    String searchCriteria,
    int startIndex,
    int takeCount)
    throws IOException, JSONException, ServerException
  {
    JSONObject jsonObject = JsonParser.ParseDataToJson(Tools.getWebRequest(
      String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx?action=SearchPopularRooms&queryString=%s&startIndex=%d&takeCount=%d", url, searchCriteria, startIndex, takeCount)));
    Tools.checkErrorMessage(jsonObject);
    ResponseSearchRooms responseSearchRooms = new ResponseSearchRooms();
    responseSearchRooms.responseCode = jsonObject.getInt("ResponseCode");
    JSONArray laonzooArray = jsonObject.getJSONArray("Rooms");
    responseSearchRooms.searchResult = new ArrayList<PopularRoomInfo>();
    for (int i = 0, len = laonzooArray.length(); i < len; ++i)
    {
      JSONObject searchResultJson = laonzooArray.getJSONObject(i);
      PopularRoomInfo popularRoomInfo = new PopularRoomInfo();
      popularRoomInfo.roomId = searchResultJson.getInt("RoomId");
      popularRoomInfo.title = searchResultJson.getString("Title");
      popularRoomInfo.imageName = searchResultJson.getString("ImageName");
      popularRoomInfo.subTitle = searchResultJson.getString("SubTitle");
      // The JSON key is HotLevel, but the value is stored as a PopularLevel enum.
      popularRoomInfo.roomPopularLevel = Enumeration.PopularLevel.fromInt(
        searchResultJson.getInt("HotLevel"));
      popularRoomInfo.memberCount = searchResultJson.getInt("MemberCount");
      popularRoomInfo.onlineMemberCount = searchResultJson.getInt("OnlineMemberCount");
      responseSearchRooms.searchResult.add(popularRoomInfo);
    }
    return responseSearchRooms;
  }

  /**
   * Lists rooms the member can share, each tagged with its FilterType as a RequestRoomType. That
   * is the same enum whose values getRoomsByMember sends as FilterTypes.
   */
  public static ResponseSharedRooms getSharedRooms(
    String url,
    String guid) throws IOException, JSONException, ServerException
  {
    JSONObject jsonObject = JsonParser.ParseDataToJson(Tools.getWebRequest(
      String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx?action=GetShareRoomList&guid=%s", url, guid)));
    Tools.checkErrorMessage(jsonObject);
    ResponseSharedRooms responseSharedRooms = new ResponseSharedRooms();
    responseSharedRooms.sharedRoomInfoList = new ArrayList<SharedRoomInfo>();
    JSONArray roomsArray = jsonObject.getJSONArray("Rooms");
    for (int i = 0, len = roomsArray.length(); i < len; ++i)
    {
      JSONObject sharedRoomJson = roomsArray.getJSONObject(i);
      SharedRoomInfo sharedRoomInfo = new SharedRoomInfo();
      sharedRoomInfo.roomId = sharedRoomJson.getInt("RoomId");
      sharedRoomInfo.title = sharedRoomJson.getString("Title");
      sharedRoomInfo.imageName = sharedRoomJson.getString("ImageName");
      sharedRoomInfo.type = Enumeration.RequestRoomType.fromInt(
        sharedRoomJson.getInt("FilterType"));
      responseSharedRooms.sharedRoomInfoList.add(sharedRoomInfo);
    }
    // ResponseCode is read only after the loop, so a malformed room entry throws first and no
    // partly filled response is returned.
    responseSharedRooms.responseCode = jsonObject.getInt("ResponseCode");
    return responseSharedRooms;
  }

  /**
   * Sends guid and roomId with action JoinRoom. The reply carries only a ResponseCode, which is
   * all that is kept. The parameter order here is (url, roomId, guid), while checkRoomAuth takes
   * (url, guid, roomId).
   */
  public static ResponseBase joinRoom(String url, int roomId, String guid) throws IOException, JSONException, ServerException
  {
    JSONObject resultJson = JsonParser.ParseDataToJson(Tools.getWebRequest(
      String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx?action=JoinRoom&guid=%s&roomId=%d", url, guid, roomId)));
    Tools.checkErrorMessage(resultJson);
    ResponseBase response = new ResponseBase();
    response.responseCode = resultJson.getInt("ResponseCode");
    return response;
  }

  /**
   * Same request shape as joinRoom, with action CancelJoinRoom.
   */
  public static ResponseBase cancelJoinRoom(String url, int roomId, String guid) throws IOException, JSONException, ServerException
  {
    JSONObject resultJson = JsonParser.ParseDataToJson(Tools.getWebRequest(
      String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx?action=CancelJoinRoom&guid=%s&roomId=%d", url, guid, roomId)));
    Tools.checkErrorMessage(resultJson);
    ResponseBase response = new ResponseBase();
    response.responseCode = resultJson.getInt("ResponseCode");
    return response;
  }

  /**
   * Same request shape as joinRoom, with action DisbandRoom; only the ResponseCode is returned.
   */
  public static ResponseBase disbandRoom(String url, int roomId, String guid) throws IOException, JSONException, ServerException
  {
    JSONObject resultJson = JsonParser.ParseDataToJson(Tools.getWebRequest(
      String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx?action=DisbandRoom&guid=%s&roomId=%d", url, guid, roomId)));
    Tools.checkErrorMessage(resultJson);
    ResponseBase response = new ResponseBase();
    response.responseCode = resultJson.getInt("ResponseCode");
    return response;
  }

  /**
   * Same request shape as joinRoom, with action LeaveRoom.
   */
  public static ResponseBase leaveRoom(String url, int roomId, String guid) throws IOException, JSONException, ServerException
  {
    JSONObject resultJson = JsonParser.ParseDataToJson(Tools.getWebRequest(
      String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx?action=LeaveRoom&guid=%s&roomId=%d", url, guid, roomId)));
    Tools.checkErrorMessage(resultJson);
    ResponseBase response = new ResponseBase();
    response.responseCode = resultJson.getInt("ResponseCode");
    return response;
  }

  /**
   * Reads the details of one room without a guid. ResponseCode sits at the top level, while every
   * other field comes from the nested Room object; a missing Room object or any missing key in it
   * throws.
   */
  public static ResponseTargetRoom getTargetRoomInfo(String url, int targetRoomId) throws IOException, JSONException, ServerException
  {
    JSONObject jsonObject = JsonParser.ParseDataToJson(Tools.getWebRequest(
      String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx?action=GetTargetRoomInfo&roomId=%d", url, targetRoomId)));
    Tools.checkErrorMessage(jsonObject);
    ResponseTargetRoom responseTargetRoom = new ResponseTargetRoom();
    responseTargetRoom.responseCode = jsonObject.getInt("ResponseCode");
    JSONObject roomJson = jsonObject.getJSONObject("Room");
    responseTargetRoom.description = roomJson.getString("Description");
    responseTargetRoom.creator = roomJson.getString("Creator");
    responseTargetRoom.memberCount = roomJson.getInt("MemberCount");
    responseTargetRoom.imageName = roomJson.getString("ImageName");
    responseTargetRoom.isPublic = roomJson.getBoolean("IsPublic");
    responseTargetRoom.roomId = roomJson.getInt("RoomId");
    responseTargetRoom.subTitle = roomJson.getString("SubTitle");
    responseTargetRoom.title = roomJson.getString("Title");
    responseTargetRoom.isVerify = roomJson.getBoolean("IsVerify");
    return responseTargetRoom;
  }

  /**
   * Creates a room with a multipart POST so the cover image can travel as a file part named image.
   * The booleans are sent as the text true or false via String.valueOf. Every field must be added
   * before finish(), whose return value is the reply body parsed here. The new RoomId comes back
   * alongside the response code.
   */
  public static ResponseCreateRoom createRoom(
    String url,
    String guid,
    String title,
    File imageFile,
    String description,
    String subTitle,
    boolean isPublic,
    boolean isVerify) throws IOException, JSONException, ServerException
  {
    String targetUrl = String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx", url);
    MultipartUtility multipartUtility = new MultipartUtility(targetUrl, SERVER_ENCODING);
    multipartUtility.addFormField("action", "CreateRoom");
    multipartUtility.addFormField("Title", title);
    multipartUtility.addFilePart("image", imageFile);
    multipartUtility.addFormField("Description", description);
    multipartUtility.addFormField("SubTitle", subTitle);
    multipartUtility.addFormField("IsPublic", String.valueOf(isPublic));
    multipartUtility.addFormField("IsVerify", String.valueOf(isVerify));
    multipartUtility.addFormField("guid", guid);
    JSONObject resultJson = JsonParser.ParseDataToJson(multipartUtility.finish());
    Tools.checkErrorMessage(resultJson);
    ResponseCreateRoom response = new ResponseCreateRoom();
    response.roomId = resultJson.getInt("RoomId");
    response.responseCode = resultJson.getInt("ResponseCode");
    return response;
  }

  /**
   * Builds the same form as createRoom, but with action UpdateRoom and roomId as a text field. No
   * image part is sent.
   */
  public static ResponseBase updateRoom(
    String url,
    String guid,
    int roomId,
    String title,
    String description,
    String subTitle,
    boolean isPublic,
    boolean isVerify) throws IOException, JSONException, ServerException
  {
    String targetUrl = String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx", url);
    MultipartUtility multipartUtility = new MultipartUtility(targetUrl, SERVER_ENCODING);
    multipartUtility.addFormField("action", "UpdateRoom");
    multipartUtility.addFormField("roomId", String.valueOf(roomId));
    multipartUtility.addFormField("Title", title);
    multipartUtility.addFormField("Description", description);
    multipartUtility.addFormField("SubTitle", subTitle);
    multipartUtility.addFormField("IsPublic", String.valueOf(isPublic));
    multipartUtility.addFormField("IsVerify", String.valueOf(isVerify));
    multipartUtility.addFormField("guid", guid);
    JSONObject resultJson = JsonParser.ParseDataToJson(multipartUtility.finish());
    Tools.checkErrorMessage(resultJson);
    ResponseBase response = new ResponseBase();
    response.responseCode = resultJson.getInt("ResponseCode");
    return response;
  }

  /**
   * Queries Media.ashx rather than ChatRoom.ashx. curMediaId goes out as lastMediaId and
   * lastNoteId as lastReadNoteId. Both are formatted with %s, which prints plain decimals: 42 and
   * 9000000000 become "42" and "9000000000".
   */
  public static ResponseMediaListType getMediaListType(
    String url,
    int curMediaId,
    long lastNoteId,
    String guid)
    throws IOException, JSONException, ServerException
  {
    JSONObject resultJson = JsonParser.ParseDataToJson(Tools.getWebRequest(
      String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/Media.ashx?action=getMediaListType&lastMediaId=%s&guid=%s&lastReadNoteId=%s", url, curMediaId, guid, lastNoteId)));
    Tools.checkErrorMessage(resultJson);
    ResponseMediaListType response = new ResponseMediaListType();
    response.mediaStatus = Enumeration.MediaStatus.fromInt(resultJson.getInt("MediaStatus"));
    response.responseCode = resultJson.getInt("ResponseCode");
    return response;
  }

  /**
   * Pages through members waiting for approval in roomId; fetchCount and skipCount are sent as
   * fetchCount and SkipCount. The list is created before parsing, so an empty Members array gives
   * an empty, non-null list. The Nickname and MemberImage keys fill nickName and headImage, and
   * VerifyTime is read as a long.
   */
  public static ResponseVerifyList getWaitingVerifyList(
    String url,
    int roomId,
    String guid,
    int fetchCount,
    int skipCount)
    throws IOException, JSONException, ServerException
  {
    JSONObject jsonObject = JsonParser.ParseDataToJson(Tools.getWebRequest(
      String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx?action=GetVerifyList&roomId=%d&guid=%s&fetchCount=%d&SkipCount=%d", url, roomId, guid, fetchCount, skipCount)));
    Tools.checkErrorMessage(jsonObject);
    ResponseVerifyList responseVerifyList = new ResponseVerifyList();
    responseVerifyList.waitingVerifyMembers = new ArrayList<WaitingVerifyMember>();
    responseVerifyList.responseCode = jsonObject.getInt("ResponseCode");
    JSONArray membersArray = jsonObject.getJSONArray("Members");
    if (membersArray.length() != 0)
    {
      for (int i = 0, len = membersArray.length(); i < len; ++i)
      {
        JSONObject memberJson = membersArray.getJSONObject(i);
        WaitingVerifyMember waitingVerifyMember = new WaitingVerifyMember();
        waitingVerifyMember.memberPk = memberJson.getInt("MemberPk");
        waitingVerifyMember.nickName = memberJson.getString("Nickname");
        waitingVerifyMember.headImage = memberJson.getString("MemberImage");
        waitingVerifyMember.verifyTime = memberJson.getLong("VerifyTime");
        responseVerifyList.waitingVerifyMembers.add(waitingVerifyMember);
      }
    }
    return responseVerifyList;
  }

  /**
   * Reads the number of unseen join requests for roomId, taken from the key UnReadVerifyCount.
   */
  public static ResponseVerifyCount getUnreadVerifyCount(String url, int roomId, String guid)
    throws IOException, JSONException, ServerException
  {
    JSONObject jsonObject = JsonParser.ParseDataToJson(Tools.getWebRequest(
      String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx?action=GetVerifyCount&roomId=%d&guid=%s", url, roomId, guid)));
    Tools.checkErrorMessage(jsonObject);
    ResponseVerifyCount response = new ResponseVerifyCount();
    response.unreadVerifyCount = jsonObject.getInt("UnReadVerifyCount");
    response.responseCode = jsonObject.getInt("ResponseCode");
    return response;
  }

  /**
   * Approves and rejects applicants in one request. The two loops turn each list into
   * comma-separated ids: applyList [3, 7, 9] becomes "3,7,9", and an empty rejectList leaves
   * RejectList empty in the query. Both lists must be non-null, because the for-each loops
   * dereference them.
   */
  public static ResponseBase handleVerification(
    String url,
    int roomId,
    String guid,
    ArrayList<Integer> applyList,
    ArrayList<Integer> rejectList)
    throws IOException, JSONException, ServerException
  {
    String applyString = "";
    String rejectString = "";
    // isFirst keeps a comma off the first id; each later id is appended after "%s," so no trailing
    // comma appears.
    boolean isFirst = true;
    for (Integer i : applyList)
    {
      if (isFirst)
      {
        applyString = String.valueOf(i);
        isFirst = false;
      }
      else
      {
        applyString = String.format(DEFAULT_LOCALE, "%s,%d", applyString, i);
      }
    }
    // Reset so the reject string also starts without a leading comma.
    isFirst = true;
    for (Integer i : rejectList)
    {
      if (isFirst)
      {
        rejectString = String.valueOf(i);
        isFirst = false;
      }
      else
      {
        rejectString = String.format(DEFAULT_LOCALE, "%s,%d", rejectString, i);
      }
    }
    JSONObject json = JsonParser.ParseDataToJson(Tools.getWebRequest(
      String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx?action=HandleVerification&roomId=%d&guid=%s&ApplyList=%s&RejectList=%s", url, roomId, guid, applyString, rejectString)));
    Tools.checkErrorMessage(json);
    ResponseBase response = new ResponseBase();
    response.responseCode = json.getInt("ResponseCode");
    return response;
  }

  /**
   * Uses the same paging parameters and member parsing as getWaitingVerifyList, without
   * VerifyTime. The list is non-null even when Members is empty.
   */
  public static ResponseJoinedMembers getJoinedmembers(String url, int roomId, String guid, int fetchCount, int skipCount)
    throws IOException, JSONException, ServerException
  {
    JSONObject jsonObject = JsonParser.ParseDataToJson(Tools.getWebRequest(
      String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx?action=GetJoinedMemberList&roomId=%d&guid=%s&fetchCount=%d&SkipCount=%d", url, roomId, guid, fetchCount, skipCount)));
    Tools.checkErrorMessage(jsonObject);
    ResponseJoinedMembers responseJoinedMembers = new ResponseJoinedMembers();
    responseJoinedMembers.responseCode = jsonObject.getInt("ResponseCode");
    responseJoinedMembers.joinedMembers = new ArrayList<JoinedMember>();
    JSONArray membersArray = jsonObject.getJSONArray("Members");
    if (membersArray.length() != 0)
    {
      for (int i = 0, len = membersArray.length(); i < len; ++i)
      {
        JSONObject memberJson = membersArray.getJSONObject(i);
        JoinedMember joinedMember = new JoinedMember();
        joinedMember.memberPk = memberJson.getInt("MemberPk");
        joinedMember.nickName = memberJson.getString("Nickname");
        joinedMember.headImage = memberJson.getString("MemberImage");
        responseJoinedMembers.joinedMembers.add(joinedMember);
      }
    }
    return responseJoinedMembers;
  }

  /**
   * Builds BlockList the same way as handleVerification: [12, 5] gives "12,5", and an empty list
   * sends an empty BlockList.
   */
  public static ResponseBase blockMember(
    String url,
    int roomId,
    String guid,
    ArrayList<Integer> blockList)
    throws IOException, JSONException, ServerException
  {
    boolean isFirst = true;
    String blockString = "";
    for (Integer i : blockList)
    {
      if (isFirst)
      {
        blockString = String.valueOf(i);
        isFirst = false;
      }
      else
      {
        blockString = String.format(DEFAULT_LOCALE, "%s,%d", blockString, i);
      }
    }
    JSONObject jsonObject = JsonParser.ParseDataToJson(Tools.getWebRequest(
      String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx?action=BlockMember&roomId=%d&guid=%s&BlockList=%s", url, roomId, guid, blockString)));
    Tools.checkErrorMessage(jsonObject);
    ResponseBase response = new ResponseBase();
    response.responseCode = jsonObject.getInt("ResponseCode");
    return response;
  }

  /**
   * Message ids are longs joined with %d, so large ids keep every digit: [10000000000, 2] becomes
   * "10000000000,2". This query spells the room parameter RoomId, while most other actions use
   * roomId.
   */
  public static ResponseBase deleteMessages(String url, ArrayList<Long> deleteList, int roomId, String guid) throws IOException, JSONException, ServerException
  {
    String deleteMessagesIds = "";
    boolean isFirst = true;
    for (Long i : deleteList)
    {
      if (isFirst)
      {
        deleteMessagesIds = String.valueOf(i);
        isFirst = false;
      }
      else
      {
        deleteMessagesIds = String.format(DEFAULT_LOCALE, "%s,%d", deleteMessagesIds, i);
      }
    }
    JSONObject resultJson = JsonParser.ParseDataToJson(Tools.getWebRequest(
      String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx?action=DeleteMessages&MessageIds=%s&RoomId=%d&guid=%s",
          url, deleteMessagesIds, roomId, guid)));
    Tools.checkErrorMessage(resultJson);
    ResponseBase response = new ResponseBase();
    response.responseCode = resultJson.getInt("ResponseCode");
    return response;
  }

  /**
   * targetPk is sent as memberPK and type as reportReason, both unchanged. Only the ResponseCode
   * of the reply is kept.
   */
  public static ResponseBase reportPerson(String url, int roomId, int targetPk, String guid, int type) throws IOException, JSONException, ServerException
  {
    JSONObject resultJson = JsonParser.ParseDataToJson(Tools.getWebRequest(
      String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx?action=ReportPerson&RoomId=%d&guid=%s&memberPK=%d&reportReason=%d",
          url, roomId, guid, targetPk, type)));
    Tools.checkErrorMessage(resultJson);
    ResponseBase response = new ResponseBase();
    response.responseCode = resultJson.getInt("ResponseCode");
    return response;
  }

  /**
   * Fetches earlier history. nextMessageId is sent as firstMessageId, and ReadMessages entries
   * whose type is None are dropped, as in the other message lists.
   */
  public static ResponseOldMessage getOldMessage(String url, String guid, int roomId, long nextMessageId) throws IOException, JSONException, ServerException
  {
    JSONObject resultJson = JsonParser.ParseDataToJson(Tools.getWebRequest(
      String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx?action=GetOldMessage&guid=%s&roomId=%d&firstMessageId=%d", url, guid, roomId, nextMessageId)));
    Tools.checkErrorMessage(resultJson);
    ResponseOldMessage response = new ResponseOldMessage();
    response.responseCode = resultJson.getInt("ResponseCode");
    JSONArray jsonArray = resultJson.getJSONArray("ReadMessages");
    response.readMessages = new ArrayList<MessageInfo>();
    for (int i = 0, len = jsonArray.length(); i < len; ++i)
    {
      JSONObject messageJson = jsonArray.getJSONObject(i);
      MessageInfo messageInfo = transToMessageInfo(messageJson);
      if (messageInfo != null)
        response.readMessages.add(messageInfo);
    }
    return response;
  }

  /**
   * Posts an image message with the full image and its thumbnail as two file parts and messageType
   * fixed to the Image value. The part names image and thumbail are sent exactly as written here.
   */
  public static ResponseBase postImage(
    String url,
    String guid,
    int roomId,
    File imageFile,
    File thumbnailFile)
    throws IOException, JSONException, ServerException
  {
    String targetUrl = String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx", url);
    MultipartUtility multipartUtility = new MultipartUtility(targetUrl, SERVER_ENCODING);
    multipartUtility.addFormField("action", "PostMessage");
    multipartUtility.addFormField("roomId", String.valueOf(roomId));
    multipartUtility.addFormField("guid", guid);
    multipartUtility.addFormField("messageType", String.valueOf(Enumeration.MessageType.Image.getValue()));
    multipartUtility.addFilePart("image", imageFile);
    multipartUtility.addFilePart("thumbail", thumbnailFile);
    JSONObject resultJson = JsonParser.ParseDataToJson(multipartUtility.finish());
    Tools.checkErrorMessage(resultJson);
    ResponseBase response = new ResponseBase();
    response.responseCode = resultJson.getInt("ResponseCode");
    return response;
  }

  /**
   * Text messages share the PostMessage action with images, invites and stickers; only messageType
   * and the payload field differ. The text is added through addFormFieldWithoutLineFeed rather
   * than addFormField.
   */
  public static ResponseBase postMessage(
    String url,
    String guid,
    int roomId,
    String message)
    throws IOException, JSONException, ServerException
  {
    String targetUrl = String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx", url);
    MultipartUtility multipartUtility = new MultipartUtility(targetUrl, SERVER_ENCODING);
    multipartUtility.addFormField("action", "PostMessage");
    multipartUtility.addFormField("roomId", String.valueOf(roomId));
    multipartUtility.addFormField("guid", guid);
    multipartUtility.addFormField("messageType", String.valueOf(Enumeration.MessageType.Text.getValue()));
    multipartUtility.addFormFieldWithoutLineFeed("message", message);
    JSONObject resultJson = JsonParser.ParseDataToJson(multipartUtility.finish());
    Tools.checkErrorMessage(resultJson);
    ResponseBase response = new ResponseBase();
    response.responseCode = resultJson.getInt("ResponseCode");
    return response;
  }

  /**
   * An invite carries no text, only the shareRoomId of the room being shared, under the Invited
   * message type.
   */
  public static ResponseBase postInvitedMessage(
    String url,
    String guid,
    int roomId,
    int shareRoomId)
    throws IOException, JSONException, ServerException
  {
    String targetUrl = String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx", url);
    MultipartUtility multipartUtility = new MultipartUtility(targetUrl, SERVER_ENCODING);
    multipartUtility.addFormField("action", "PostMessage");
    multipartUtility.addFormField("roomId", String.valueOf(roomId));
    multipartUtility.addFormField("guid", guid);
    multipartUtility.addFormField("messageType", String.valueOf(Enumeration.MessageType.Invited.getValue()));
    multipartUtility.addFormField("shareRoomId", String.valueOf(shareRoomId));
    JSONObject resultJson = JsonParser.ParseDataToJson(multipartUtility.finish());
    Tools.checkErrorMessage(resultJson);
    ResponseBase response = new ResponseBase();
    response.responseCode = resultJson.getInt("ResponseCode");
    return response;
  }

  /**
   * Sends a sticker by its URL as a form field, not as a file, under the Sticker message type.
   */
  public static ResponseBase postSticker(
    String url,
    String guid,
    int roomId,
    String stickerUrl)
    throws IOException, JSONException, ServerException
  {
    String targetUrl = String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx", url);
    MultipartUtility multipartUtility = new MultipartUtility(targetUrl, SERVER_ENCODING);
    multipartUtility.addFormField("action", "PostMessage");
    multipartUtility.addFormField("roomId", String.valueOf(roomId));
    multipartUtility.addFormField("guid", guid);
    multipartUtility.addFormField("messageType", String.valueOf(Enumeration.MessageType.Sticker.getValue()));
    multipartUtility.addFormFieldWithoutLineFeed("stickerUrl", stickerUrl);
    JSONObject resultJson = JsonParser.ParseDataToJson(multipartUtility.finish());
    Tools.checkErrorMessage(resultJson);
    ResponseBase response = new ResponseBase();
    response.responseCode = resultJson.getInt("ResponseCode");
    return response;
  }

  /**
   * Uses the PostPrivateMessage action: the same fields as postMessage plus TargetMemberPK, which
   * names the single member addressed.
   */
  public static ResponseBase postPrivateMessage(
    String url,
    String guid,
    int roomId,
    int targetMemberPk,
    String message)
    throws IOException, JSONException, ServerException
  {
    String targetUrl = String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx", url);
    MultipartUtility multipartUtility = new MultipartUtility(targetUrl, SERVER_ENCODING);
    multipartUtility.addFormField("action", "PostPrivateMessage");
    multipartUtility.addFormField("roomId", String.valueOf(roomId));
    multipartUtility.addFormField("TargetMemberPK", String.valueOf(targetMemberPk));
    multipartUtility.addFormField("guid", guid);
    multipartUtility.addFormField("messageType", String.valueOf(Enumeration.MessageType.Text.getValue()));
    multipartUtility.addFormFieldWithoutLineFeed("message", message);
    JSONObject resultJson = JsonParser.ParseDataToJson(multipartUtility.finish());
    Tools.checkErrorMessage(resultJson);
    ResponseBase response = new ResponseBase();
    response.responseCode = resultJson.getInt("ResponseCode");
    return response;
  }

  /**
   * Private counterpart of postInvitedMessage. It switches to PostPrivateMessage and adds
   * TargetMemberPK after the shared room id.
   */
  public static ResponseBase postPrivateInvitedMessage(
    String url,
    String guid,
    int roomId,
    int shareRoomId,
    int targetMemberPk)
    throws IOException, JSONException, ServerException
  {
    String targetUrl = String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx", url);
    MultipartUtility multipartUtility = new MultipartUtility(targetUrl, SERVER_ENCODING);
    multipartUtility.addFormField("action", "PostPrivateMessage");
    multipartUtility.addFormField("roomId", String.valueOf(roomId));
    multipartUtility.addFormField("guid", guid);
    multipartUtility.addFormField("messageType", String.valueOf(Enumeration.MessageType.Invited.getValue()));
    multipartUtility.addFormField("shareRoomId", String.valueOf(shareRoomId));
    multipartUtility.addFormField("TargetMemberPK", String.valueOf(targetMemberPk));
    JSONObject resultJson = JsonParser.ParseDataToJson(multipartUtility.finish());
    Tools.checkErrorMessage(resultJson);
    ResponseBase response = new ResponseBase();
    response.responseCode = resultJson.getInt("ResponseCode");
    return response;
  }

  /**
   * Unlike most calls here, this one also keeps ResponseMsg. Every sticker group in the array is
   * kept, because transToStickers never returns null.
   */
  public static ResponseStickers getAllStickers(String url) throws IOException, JSONException, ServerException
  {
    JSONObject resultJson = JsonParser.ParseDataToJson(Tools.getWebRequest(
        String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx?action=GetAllStickers", url)));
    Tools.checkErrorMessage(resultJson);
    ResponseStickers responseStickers = new ResponseStickers();
    responseStickers.responseCode = resultJson.getInt("ResponseCode");
    responseStickers.responseMsg = resultJson.getString("ResponseMsg");
    JSONArray stickersArray = resultJson.getJSONArray("Stickers");
    responseStickers.stickers = new ArrayList<Stickers>();
    for (int i = 0, len = stickersArray.length(); i < len; ++i)
    {
      JSONObject stickerJson = stickersArray.getJSONObject(i);
      responseStickers.stickers.add(transToStickers(stickerJson));
    }
    return responseStickers;
  }

  /**
   * Asks for the viewer count of a video URL, which is inserted into the query exactly as given.
   * Only Count is read; no ResponseCode is copied into this response.
   */
  public static ResponseYoutubeViewerCount GetYoutubeLiveViews(String url, String youtubeUrl) throws IOException, JSONException, ServerException
  {
    JSONObject resultJson = JsonParser.ParseDataToJson(Tools.getWebRequest(
        String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/ChatRoom.ashx?action=viewerCount&VideoUrl=%s", url, youtubeUrl)));
    Tools.checkErrorMessage(resultJson);
    ResponseYoutubeViewerCount response = new ResponseYoutubeViewerCount();
    response.count = resultJson.getInt("Count");
    return response;
  }

  /**
   * First half of the long poll. It builds the polling.ashx URL for one room and its statusCode
   * and returns the connection from Tools.prepareLongPolling without reading it; pass the result
   * to getNewMessage. The parameters are named roomIds and statusCodes, but one value of each is
   * written.
   */
  public static HttpURLConnection prepareGetNewMessage(
    String url,
    String guid, int roomId, int statusCode)
    throws IOException
  {
    return Tools.prepareLongPolling(String.format(DEFAULT_LOCALE, "%sCMTalk/Ashx/polling.ashx?action=GetRoomNewMsgInfo&guid=%s&roomIds=%s&statusCodes=%s",
        url, guid, roomId, statusCode));
  }

  /**
   * Second half of the long poll: reads the reply from the prepared connection through
   * Tools.longPollingRequest. unReadMessages is always non-null. When RoomInfos is empty,
   * notificationType, likeNotification and the room fields are left unassigned by this method.
   */
  public static ResponseNewMessage getNewMessage(HttpURLConnection request) throws IOException, JSONException, ServerException
  {
    JSONObject resultJson = JsonParser.ParseDataToJson(Tools.longPollingRequest(request));
    Tools.checkErrorMessage(resultJson);
    ResponseNewMessage responseNewMessage = new ResponseNewMessage();
    responseNewMessage.isStopPolling = resultJson.getBoolean("IsStopPolling");
    responseNewMessage.isSuccess = resultJson.getBoolean("IsSuccess");
    responseNewMessage.responseCode = resultJson.getInt("ResponseCode");
    responseNewMessage.responseMsg = resultJson.getString("ResponseMsg");
    JSONArray roomInfos = resultJson.getJSONArray("RoomInfos");
    responseNewMessage.unReadMessages = new ArrayList<MessageInfo>();
    if (roomInfos.length() > 0)
    {
      // Only the first room entry is used, matching the single roomId that prepareGetNewMessage
      // sends.
      responseNewMessage.notificationType = roomInfos.getJSONObject(0).getInt("NotificationType");
      ResponseLikeNotification likeNotification = new ResponseLikeNotification();
      JSONArray likeNotificationArray = roomInfos.getJSONObject(0).getJSONArray("LikeNotification");
      // Only the last like notification is kept: with three entries, index 2 supplies all four
      // fields. With none, both PKs become 0 and both nicknames empty.
      int arrayLength = likeNotificationArray.length();
      likeNotification.clickLikeMemberPK = (arrayLength > 0) ?
          likeNotificationArray.getJSONObject(arrayLength - 1).getInt("ClickLikeMemberPK") : 0;
      likeNotification.clickLikeMemberNickName = (arrayLength > 0) ?
          likeNotificationArray.getJSONObject(arrayLength - 1).getString("ClickLikeMemberNickName") : "";
      likeNotification.targetMemberPK = (arrayLength > 0) ?
          likeNotificationArray.getJSONObject(arrayLength - 1).getInt("TargetMemberPK") : 0;
      likeNotification.targetMemberNickName = (arrayLength > 0) ?
          likeNotificationArray.getJSONObject(arrayLength - 1).getString("TargetMemberNickName") : "";
      responseNewMessage.likeNotification = likeNotification;
      JSONObject roomInfo = roomInfos.getJSONObject(0);
      // The room's own ResponseCode is stored as roomResponseCode, separate from the top-level
      // responseCode read above.
      responseNewMessage.roomResponseCode = roomInfo.getInt("ResponseCode");
      responseNewMessage.statusCode = roomInfo.getInt("StatusCode");
      responseNewMessage.onlineMemberCount = roomInfo.getInt("OnlineMemberCount");
      JSONArray unReadMessages = roomInfo.getJSONArray("UnReadMessages");
      for (int i = 0, len = unReadMessages.length(); i < len; ++i)
      {
        JSONObject messageJson = unReadMessages.getJSONObject(i);
        MessageInfo messageInfo = transToMessageInfo(messageJson);
        if (messageInfo != null)
          responseNewMessage.unReadMessages.add(messageInfo);
      }
    }
    return responseNewMessage;
  }

  /**
   * Converts one message object from any of the message arrays. Every key is read with a throwing
   * getter, so one missing key fails the whole response with JSONException. Returns null when the
   * type converts to None, and every caller skips those nulls.
   */
  private static MessageInfo transToMessageInfo(JSONObject messageJson) throws JSONException
  {
    MessageInfo messageInfo = new MessageInfo();
    messageInfo.messageId = messageJson.getLong("MessageId");
    messageInfo.memberPK = messageJson.getInt("MemberPK");
    messageInfo.nickName = messageJson.getString("NickName");
    messageInfo.memberImage = messageJson.getString("MemberImage");
    messageInfo.messageType = Enumeration.MessageType.fromInt(messageJson.getInt("MessageType"));
    messageInfo.speakerType = Enumeration.SpeakerType.fromInt(messageJson.getInt("SpeakerType"));
    messageInfo.message = messageJson.getString("Message");
    messageInfo.imageName = messageJson.getString("ImageName");
    messageInfo.thumbnailName = messageJson.getString("ThumbnialName");
    // Width and height are narrowed to short. Values up to 32767 pass unchanged, while 40000 would
    // wrap to -25536.
    messageInfo.thumbnailWidth = (short) messageJson.getInt("ThumbnialWidth");
    messageInfo.thumbnailHeight = (short) messageJson.getInt("ThumbnialHeight");
    // Set before the switch below, so the outer switch always takes its Message case.
    messageInfo.messageInfoType = Enumeration.MessageInfoType.Message;
    messageInfo.shareRoomId = messageJson.getInt("ShareRoomId");
    messageInfo.shareRoomName = messageJson.getString("ShareRoomName");
    messageInfo.isPrivate = messageJson.getBoolean("IsPrivate");
    messageInfo.targetMemberPK = messageJson.getInt("TargetMemberPK");
    messageInfo.targetNickName = messageJson.getString("TargetNickName");
    messageInfo.isLiked = messageJson.getBoolean("IsLiked");
    messageInfo.likeCount = messageJson.getInt("LikeCount");
    messageInfo.brokerageId = messageJson.getString("BrokerageId");
    messageInfo.commKey = messageJson.getString("CommKey");
    messageInfo.url = messageJson.getString("Url");
    // This check comes after every field has been read, so a None message that is missing a key
    // still throws instead of being skipped.
    if (messageInfo.messageType == Enumeration.MessageType.None)
      return null;
    switch (messageInfo.messageInfoType)
    {
    case Message:
      // Leave, Manager and Other speakers get the OtherMessage template and Self gets SelfMessage;
      // any other speaker type keeps the template the object starts with. CreateTime is in seconds
      // and is multiplied by 1000 to give milliseconds, so 1500 becomes 1500000.
      switch (messageInfo.speakerType)
      {
      case Leave:
      case Manager:
      case Other:
        messageInfo.messageTemplateType = Enumeration.MessageTemplate.OtherMessage;
        messageInfo.createTime = Tools.getCalenderWithMillis(
          messageJson.getLong("CreateTime") * 1000);
        break;
      case Self:
        messageInfo.messageTemplateType = Enumeration.MessageTemplate.SelfMessage;
        messageInfo.createTime = Tools.getCalenderWithMillis(
          messageJson.getLong("CreateTime") * 1000);
        break;
      default:
        messageInfo.createTime = Tools.getCalenderWithMillis(
          messageJson.getLong("CreateTime") * 1000);
        break;
      }
      break;
    default:
      messageInfo.createTime = Tools.getCalenderWithMillis(messageJson.getLong("CreateTime") * 1000);
      break;
    }
    return messageInfo;
  }

  /**
   * Builds one SimpleRoom per entry, in server order. RoomType stays a plain int here, whereas
   * getRoomBeginningMessagesV2 turns it into an enum. NickName and LastMessage fill the
   * last-talker and last-message fields. LastMessageTime is kept as a raw long, without the
   * seconds-to-milliseconds step used for messages.
   */
  private static ArrayList<SimpleRoom> transToSimpleRooms(JSONArray jsonArray) throws JSONException
  {
    ArrayList<SimpleRoom> simpleRooms = new ArrayList<SimpleRoom>();
    for (int i = 0, len = jsonArray.length(); i < len; ++i)
    {
      JSONObject jsonObject = jsonArray.getJSONObject(i);
      SimpleRoom simpleRoom = new SimpleRoom();
      simpleRoom.roomId = jsonObject.getInt("RoomId");
      simpleRoom.roomType = jsonObject.getInt("RoomType");
      simpleRoom.title = jsonObject.getString("Title");
      simpleRoom.imageName = jsonObject.getString("ImageName");
      simpleRoom.unReadCount = jsonObject.getInt("UnReadCount");
      simpleRoom.lastTalkerNickName = jsonObject.getString("NickName");
      simpleRoom.lastMessageType = Enumeration.MessageType.fromInt(jsonObject.getInt("LastMessageType"));
      simpleRoom.lastMessageContent = jsonObject.getString("LastMessage");
      simpleRoom.lastMessageTime = jsonObject.getLong("LastMessageTime");
      simpleRoom.hasAuth = jsonObject.getBoolean("HasAuth");
      simpleRoom.roomStatusEnum = Enumeration.RoomStatus.fromInt(jsonObject.getInt("RoomStatus"));
      simpleRoom.memberCount = jsonObject.getInt("MemberCount");
      simpleRoom.onlineMemberCount = jsonObject.getInt("OnlineMemberCount");
      simpleRooms.add(simpleRoom);
    }
    return simpleRooms;
  }

  /**
   * Builds the smaller LiveRoomInfo, which holds only id, title, image, subtitle and status. No
   * member or unread counts are read.
   */
  private static ArrayList<LiveRoomInfo> transToLiveRooms(JSONArray jsonArray) throws JSONException
  {
    ArrayList<LiveRoomInfo> liveRooms = new ArrayList<LiveRoomInfo>();
    for (int i = 0, len = jsonArray.length(); i < len; ++i)
    {
      JSONObject jsonObject = jsonArray.getJSONObject(i);
      LiveRoomInfo liveRoom = new LiveRoomInfo();
      liveRoom.roomId = jsonObject.getInt("RoomId");
      liveRoom.title = jsonObject.getString("Title");
      liveRoom.imageName = jsonObject.getString("ImageName");
      liveRoom.subTitle = jsonObject.getString("SubTitle");
      liveRoom.roomStatusEnum = Enumeration.RoomStatus.fromInt(jsonObject.getInt("RoomStatus"));
      // Inserted at the front, so the result is in reverse server order
      liveRooms.add(0, liveRoom);
    }
    return liveRooms;
  }

  /**
   * Converts one sticker group into its folder icon and its URL strings in array order. An empty
   * StickerUrls array gives an empty list, while a missing key throws.
   */
  private static Stickers transToStickers(JSONObject jsonObject) throws JSONException
  {
    Stickers stickers = new Stickers();
    stickers.folderIcon = jsonObject.getString("FolderIcon");
    JSONArray strickerUrlArray = jsonObject.getJSONArray("StickerUrls");
    stickers.stickerUrls = new ArrayList<String>();
    for (int i = 0, len = strickerUrlArray.length(); i < len; ++i)
    {
      String stickerUrl = strickerUrlArray.getString(i);
      stickers.stickerUrls.add(stickerUrl);
    }
    return stickers;
  }
}
