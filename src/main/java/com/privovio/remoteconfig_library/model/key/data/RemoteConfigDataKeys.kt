package com.privovio.remoteconfig_library.model.key.data

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

/** App status code, read by [com.privovio.remoteconfig_library.model.config.AppStatus.create]. */
class AppStatus : RemoteConfigKey<Long>("appStatus")

/** Announcement shown with the app status. */
class StatusAnnouncement : RemoteConfigKey<String>("statusAnnouncement")

/** Domain of the app's API server. */
class ServerUrl : RemoteConfigKey<String>("serverUrl")

/** Domain of the app's push server. */
class ServerPushUrl : RemoteConfigKey<String>("serverPushUrl")

/** Domain of the API server for VIP members. */
class VipServerUrl : RemoteConfigKey<String>("vipServerUrl")

/** Domain of the push server for VIP members. */
class VipServerPushUrl : RemoteConfigKey<String>("vipServerPushUrl")

/** WebSocket address of the realtime server. */
class RealtimeWsServerUrl : RemoteConfigKey<String>("realtimeWsServerUrl")

/** WebSocket address of the realtime server for VIP members. */
class VipRealtimeWsServerUrl : RemoteConfigKey<String>("vipRealtimeWsServerUrl")

/** Address of the chat server. */
class ChatUrl : RemoteConfigKey<String>("chatUrl")

/** WebSocket address of the chat server. */
class ChatWsUrl : RemoteConfigKey<String>("chatWsUrl")

/** Address of the chat server for VIP members. */
class VipChatUrl : RemoteConfigKey<String>("vipChatUrl")

/** WebSocket address of the chat server for VIP members. */
class VipChatWsUrl : RemoteConfigKey<String>("vipChatWsUrl")
