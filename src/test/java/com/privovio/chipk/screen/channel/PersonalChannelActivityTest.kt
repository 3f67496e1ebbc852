package com.privovio.chipk.screen.channel

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.chipk.AppStart
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.MainPageTabs.viewsOf
import module.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import backend.StandInBackend
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Someone else's channel page: the header shows the member's name, level and counts from the
 * channel server, offers to follow, and the article tab lists the channel's posts, newest as sent.
 * On one's own channel the name is changed through the rename dialog's field, and stays on reopening.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class PersonalChannelActivityTest {

    @Test
    fun anotherMembersChannelShowsItsInfoAndPosts() {
        // A signed-in member of channel 9, as the login leaves them (the member's profile is read
        // with the channel).
        SharedPreferencesManager.getInstance().apply {
            memberChannelId = 9L
            memberName = "股友"
            userAccount = "member@example.com"
        }
        ScreenServer(
            "/ocean/api/v1/channel/member/5" to
                """{"channelId":5,"channelName":"Amy","isFollowed":false,"levelInfo":{"currentLevel":3},
                "articleCount":2,"likeCount":40,"fansCount":12,"attentionCount":7,"memberRegisterTime":1600000000}""",
            "/ocean/api/v1/channel/article/latest" to
                """{"articles":[
                {"articleId":102,"articleType":"Article","content":"second post","createTime":1700000200,
                 "authorInfo":{"channelId":5,"channelName":"Amy","image":"a.png"}},
                {"articleId":101,"articleType":"Article","content":"first post","createTime":1700000100,
                 "authorInfo":{"channelId":5,"channelName":"Amy","image":"a.png"}}]}""",
            "/ocean/api/v1/blacklist" to """{"channelIds":[]}""",
            "/ocean/api/v1/blocklist" to """{"channelIds":[]}"""
        ).pointApp().use { server ->
            KoinContextHandler.get().get<Setting>(BACKEND2_SETTING).domainUrl = server.url
            val activity = Robolectric.buildActivity(
                PersonalChannelActivity::class.java,
                PersonalChannelActivity.createIntent(RuntimeEnvironment.getApplication(), 5L, "test")
            ).setup().get()
            fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
            ScreenServer.waitUntil { text(R.id.name_textView) == "Amy" }

            assertEquals("Lv.3", text(R.id.level_textView))
            assertEquals("12", text(R.id.followed_textView))
            assertEquals("7", text(R.id.following_textView))
            assertEquals("追蹤", text(R.id.follow_textView))

            // The header and the channel's posts are laid out on screen, newest first, as a user reads
            // them; the older post shows once the list is scrolled to it.
            ScreenServer.waitUntil { "second post" in AppStart.textsOnScreen() }
            val texts = AppStart.textsOnScreen()
            assertTrue(texts.toString(), texts.containsAll(listOf("Amy", "Lv.3", "2", "40", "12", "7", "second post")))
            assertTrue(activity.findViewById<TextView>(R.id.name_textView).height > 0)
            activity.findViewById<RecyclerView>(R.id.forum_content_recyclerView).scrollToPosition(1)
            ScreenServer.waitUntil { "first post" in AppStart.textsOnScreen() }
            assertTrue(server.paths.any { it.startsWith("/ocean/api/v1/channel/article/latest") && "channelIds=5" in it })
        }
    }

    @Test
    fun theRenameDialogSendsTheNameTypedAndTheChannelShowsIt() {
        SharedPreferencesManager.getInstance().apply {
            memberChannelId = 5L
            memberName = "Amy"
            userAccount = "member@example.com"
        }
        ScreenServer(
            "/ocean/api/v1/channel/member/5" to
                """{"channelId":5,"channelName":"Amy","levelInfo":{"currentLevel":3},"articleCount":0}""",
            "action=ChangeNickName" to """{"IsSuccess":true}""",
            "/ocean/api/v1/blacklist" to """{"channelIds":[]}""",
            "/ocean/api/v1/blocklist" to """{"channelIds":[]}"""
        ).pointApp().use { server ->
            KoinContextHandler.get().get<Setting>(BACKEND2_SETTING).domainUrl = server.url
            val activity = Robolectric.buildActivity(
                PersonalChannelActivity::class.java,
                PersonalChannelActivity.createIntent(RuntimeEnvironment.getApplication(), 5L, "test")
            ).setup().get()
            val name = activity.findViewById<TextView>(R.id.name_textView)
            ScreenServer.waitUntil { name.text.toString() == "Amy" }

            // The pencil beside one's own name opens the dialog; the name typed in its field is sent.
            activity.findViewById<View>(R.id.change_name_imageView).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            val field = dialog.window!!.decorView.viewsOf(EditText::class.java).single()
            assertEquals("Amy", field.text.toString())
            field.setText("小美")
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ScreenServer.waitUntil { name.text.toString() == "小美" }
            assertTrue(server.paths.any { "action=ChangeNickName" in it && "nickname=%E5%B0%8F%E7%BE%8E" in it })
            // Reopened, the channel shows the new name, not the one read before the rename.
            val reopened = Robolectric.buildActivity(
                PersonalChannelActivity::class.java,
                PersonalChannelActivity.createIntent(RuntimeEnvironment.getApplication(), 5L, "test")
            ).setup().get()
            ScreenServer.waitUntil { reopened.findViewById<TextView>(R.id.name_textView).text.toString() == "小美" }
        }
    }
}

/**
 * One's own channel from the app's start against the stand-in backend: a picture picked for 更換頭像 is cropped,
 * kept by the server and shown as the avatar. A class of its own: the app's boot needs singletons that no
 * test before it set (surefire gives each class a fresh JVM).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class OwnChannelAvatarTest {

    @Test
    fun aPictureChosenToChangeTheAvatarShowsOnTheChannel() {
        val log = ByteArrayOutputStream()
        StandInBackend.start(0, StandInBackend.defaultDataDir(), PrintStream(log, true, "UTF-8")).use { backend ->
            AppStart.pointAppAt(backend.baseUrl())
            val start = AppStart("member@example.com", "chipk1234")
            val main = start.launch("com.privovio.chipk.screen.mainpage.MainPageActivity", 60_000, 2_000)
            val app = RuntimeEnvironment.getApplication()
            val channel = start.open(main, PersonalChannelActivity::class.java.name,
                PersonalChannelActivity.createIntent(app, 100001L, "test"), 20_000, 2_000)
            // The picture the member picks: a red square, as the host's picker hands it over.
            val picked = File(app.cacheDir, "picked.png")
            picked.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it) }
            assertTrue(channel.findViewById<View>(R.id.change_avatar_textView).performClick())
            val pick = shadowOf(channel).nextStartedActivityForResult
            shadowOf(channel).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

            // The crop page, then its confirm: the crop is uploaded and the channel is back with it.
            val crop = start.drive(ChangeProfilePictureActivity::class.java.name, 20_000, 2_000)
            assertTrue(crop.findViewById<View>(R.id.comfirm_change_profile_textView).performClick())
            val back = start.drive(PersonalChannelActivity::class.java.name, 20_000, 3_000)
            assertEquals(channel, back)
            val address = SharedPreferencesManager.getInstance().avatarImagePath
            assertTrue(address, address.startsWith(backend.baseUrl()))
            ScreenServer.waitUntil { "GET /MobileService/Images/Avatar/" in log.toString("UTF-8") }
            val avatar = back.findViewById<ImageView>(R.id.profile_picture_imageView)
            ScreenServer.waitUntil {
                val drawn = Bitmap.createBitmap(avatar.width, avatar.height, Bitmap.Config.ARGB_8888)
                avatar.draw(Canvas(drawn))
                drawn.getPixel(avatar.width / 2, avatar.height / 2) == Color.RED
            }
        }
    }
}
