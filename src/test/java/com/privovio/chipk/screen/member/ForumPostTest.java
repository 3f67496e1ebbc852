package com.privovio.chipk.screen.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privovio.chipk.AppStart;
import com.privovio.chipk.R;
import com.privovio.chipk.screen.OnScreen;
import com.privovio.chipk.screen.ScreenServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import backend.StandInBackend;

/**
 * A member's post and reply from the app's start against the stand-in backend: posted from their own
 * channel with a stock tagged (which attaches the stock's daily K picture), the article page opens on the new post
 * with its picture, a reply typed under it shows there, and the channel lists the post when it is opened again. The
 * article's and the question's pages take a tap on their 讚 and 收藏.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
public class ForumPostTest {

    private static final String CHANNEL = "com.privovio.chipk.screen.channel.PersonalChannelActivity";
    private static final String POST = "com.privovio.chipk.screen.forum.v3.post.PostActivity";
    private static final String ARTICLE = "com.privovio.chipk.screen.forum.v3.article.ArticleActivity";
    private static final String QUESTION = "com.privovio.chipk.screen.forum.v3.question.QuestionActivity";

    @After
    public void stopTheApp() {
        org.koin.core.context.ContextFunctionsKt.stopKoin();
    }

    @Test
    public void aPostAndItsReplyComeBack() throws Exception {
        try (StandInBackend backend = StandInBackend.start(0)) {
            // stubs/backend/data/members.json: member 100001.
            AppStart start = new AppStart("member@example.com", "chipk1234");
            Intent myChannel = new Intent().putExtra("argChannelId", 100001L).putExtra("argFrom", "test");
            Activity channel = MemberMessageTest.open(backend, start, CHANNEL, myChannel);

            // The member may post (the posting check passes), so the post button opens the editor.
            channel.findViewById(R.id.post_floatingActionButton).performClick();
            Activity post = start.drive(POST, 20_000, 1_000);
            assertEquals(POST, post.getClass().getName());
            // 新增 opens the tag search; 2330 is searched and the stock found is tagged (the list pops up on a frame).
            RecyclerView tags = post.findViewById(R.id.tag_recyclerView);
            tags.getChildAt(tags.getChildCount() - 1).performClick();
            start.drive(POST, 5_000, 1_000);
            ((EditText) tags.getChildAt(tags.getChildCount() - 1)).setText("2330");
            Field popupField = post.getClass().getDeclaredField("listPopupWindow");
            popupField.setAccessible(true);
            ListPopupWindow found = (ListPopupWindow) popupField.get(post);
            ScreenServer.Companion.waitUntil(20_000, () -> {
                tags.getViewTreeObserver().dispatchOnPreDraw();
                return found.isShowing();
            });
            found.performItemClick(0);
            // The stock's daily K picture, drawn by the server at the address it gives, is the post's first picture.
            View pictures = post.findViewById(R.id.image_preview_constraintLayout);
            ScreenServer.Companion.waitUntil(20_000, pictures::isShown);
            assertTrue(post.findViewById(R.id.preview1_imageView).isShown());

            ((EditText) post.findViewById(R.id.content_editText)).setText("月底前加碼0056");
            post.findViewById(R.id.post_textView).performClick();

            Activity article = start.drive(ARTICLE, 20_000, 2_000);
            assertEquals(ARTICLE, article.getClass().getName());
            // With no reply yet, the page says so under the post.
            assertTrue(AppStart.textsOnScreen(article).toString(), AppStart.textsOnScreen(article).containsAll(java.util.Arrays.asList("月底前加碼0056", "尚無回覆")));
            // The post's picture, sent with it, shows under its text.
            View picture = article.findViewById(R.id.image_preview1_imageView);
            ScreenServer.Companion.waitUntil(20_000, picture::isShown);

            // The reply box opens for typing once it has the focus; the reply is sent and listed under the post.
            EditText input = article.findViewById(R.id.article_input_editText);
            input.requestFocus();
            start.drive(ARTICLE, 5_000, 1_000);
            input.setText("已買進一張");
            article.findViewById(R.id.reply_article_imageView).performClick();
            // Sent, the box is emptied; the page then lists the reply.
            ScreenServer.Companion.waitUntil(20_000, () -> input.getText().length() == 0);
            List<String> texts = MemberMessageTest.waitForText("已買進一張");
            assertTrue(texts.toString(), texts.contains("已買進一張"));
            // The post's 讚 and 收藏 stand in a row, each with room to take a tap, as does the reply's 讚; each tap
            // counts.
            OnScreen.INSTANCE.assertApart(article.findViewById(R.id.like_constraintLayout), article.findViewById(R.id.bookmark_constraintLayout));
            tapCounts(article, R.id.like_constraintLayout, R.id.like_count_textView);
            tapCounts(article, R.id.bookmark_constraintLayout, R.id.bookmark_count_textView);
            tapCounts(article, R.id.like_click_view, R.id.like_count_textView);

            // The member's channel, opened again and pulled down to refresh (its list is kept a minute), lists the
            // new post.
            article.finish();
            channel.finish();
            Activity again = start.open(start.top(), CHANNEL, myChannel, 20_000, 3_000);
            pullDown((SwipeRefreshLayout) shown(again.getWindow().getDecorView(), R.id.forum_swipeRefreshLayout));
            texts = MemberMessageTest.waitForText("月底前加碼0056");
            assertTrue(texts.toString(), texts.contains("月底前加碼0056"));

            // A question's page (forum.json's question on 2317): its answer's 讚 takes a tap and counts, its 收藏 keeps
            // the question for the member's page.
            start.openLink("https://www.stockapp.example/?page=discussion&articleid=4", 1_000);
            Activity question = start.drive(QUESTION, 60_000, 2_000);
            tapCounts(question, R.id.like_click_view, R.id.like_count_textView);
            OnScreen.INSTANCE.rectOf(question.findViewById(R.id.collect_click_view));
            question.findViewById(R.id.collect_click_view).performClick();
            ScreenServer.Companion.waitUntil(20_000, () -> "已收藏至個人頁".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /**
     * Taps the first button [buttonId] on [page], which must stand on screen with a size, and waits for the count
     * [countId] beside it to read 1 (in the row bound again, which the list may hold in another view).
     */
    private static void tapCounts(Activity page, int buttonId, int countId) {
        View button = page.findViewById(buttonId);
        OnScreen.INSTANCE.rectOf(button);
        button.performClick();
        ScreenServer.Companion.waitUntil(20_000, () ->
                "1".contentEquals(((TextView) ((View) page.findViewById(buttonId).getParent()).findViewById(countId)).getText()));
    }

    /** The view of [id] under [view] that is on screen (the pager's other pages hold one too). */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown() && view.getHeight() > 0) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * A user's pull of [list] to refresh it: its refresh listener runs, as at the end of the pull (a view animation
     * that only a drawn frame plays ends the gesture, so the test hands the listener the pull itself).
     */
    private static void pullDown(SwipeRefreshLayout list) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        list.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list)).onRefresh();
    }
}
