/*
 * Runs CommentActivity the way a reader reaches it. open starts ArticleActivity through
 * NewsManager.openArticle, finishes its page by hand, lets requests settle and taps the toolbar's
 * comment item. It then builds the CommentActivity that was started and checks the comments page
 * URL. send types into the content field, taps send and waits for the reply. fetch and login call
 * OkHttpRequester directly, and login keeps the account in UserManager. freshSession clears that
 * singleton before each test, so each test is logged out unless it calls login first.
 */
package cn.com.zennotor.finance.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.widget.EditText;

import cn.com.zennotor.finance.FreshApp;
import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.StandInTest;
import cn.com.zennotor.finance.me.model.CommentBean;
import cn.com.zennotor.finance.me.model.CommentDao;
import cn.com.zennotor.finance.news.data.NewsManager;
import cn.com.zennotor.lib.core.http.OkHttpRequester;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.passport.model.UserBean;
import cn.com.zennotor.lib.passport.session.UserManager;
import cn.com.zennotor.lib.passport.ui.LoginActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Commenting on an article, from its toolbar, against the server stand-in: login required, comment, reply, a refused post. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class CommentActivityTest extends StandInTest {

    /**
     * The article id is appended right after the trailing "?", so article 1004 gives
     * "...comments.html?1004".
     */
    private static final String PAGE = "http://wap.newsportal.example/html/mobile/comments.html?";
    private CommentActivity activity;

    @Before
    public void freshSession() throws Exception {
        // UserManager's instance outlives a single test, so without this a session from the
        // logged-in test could leak into the test that expects the login screen.
        ArticleTestSupport.logOut();
    }
    private EditText content;

    /** Opens the article as a list row does, lets its page load, then taps the toolbar's comment item. */
    private void open(String articleId) throws Exception {
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsManager.getInstance(list).openArticle(ArticleActivityTest.news(articleId));
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        WebView page = (WebView) article.findViewById(R.id.web_view);
        // The page-finished callback is invoked by hand, and settle then lets any request it
        // started finish before the toolbar item is tapped.
        shadowOf(page).getWebViewClient().onPageFinished(page, ArticleActivityTest.link(articleId));
        ArticleTestSupport.settle();
        article.findViewById(R.id.tb_comment).performClick();
        Intent started = shadowOf(article).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), started.getComponent().getClassName());
        activity = Robolectric.buildActivity(CommentActivity.class, started).setup().get();
        content = (EditText) activity.findViewById(R.id.content);
        assertEquals(PAGE + articleId, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    private void send(String text) throws Exception {
        content.setText(text);
        activity.findViewById(R.id.send).performClick();
        // settle waits for the post and delivers its reply on the main thread, so asserts right
        // after send see the toast and the field state.
        ArticleTestSupport.settle();
    }

    /** A request through the app's own client; the reply as text. */
    private static String fetch(String url, Bundle form) throws Exception {
        // The callback writes into a one-element array because the anonymous class cannot assign a
        // local, and got[0] stays null if onSuccess has not run by the end of settle.
        String[] got = new String[1];
        new OkHttpRequester().post(url, form, null, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                got[0] = result;
            }
        });
        ArticleTestSupport.settle();
        return got[0];
    }

    /** Logs the stand-in's first account in and keeps the session as the login screen does. */
    private static void login(String tokenOverride) throws Exception {
        Bundle form = new Bundle();
        form.putString("username", "13800000001");
        form.putString("password", "reader01");
        // The login reply is read as a JSON object with a "user" object and a "token" string.
        JsonObject reply = new Gson().fromJson(fetch("https://www.news.example/json/interface/api/?m=user&c=login", form), JsonObject.class);
        UserBean user = new Gson().fromJson(reply.get("user"), UserBean.class);
        // A non-null override replaces the server's token in the kept session, which lets a test
        // hold a token the server then refuses, as the refused-post test does with
        // "expired-token".
        user.setToken(tokenOverride != null ? tokenOverride : reply.get("token").getAsString());
        UserManager.getInstance(RuntimeEnvironment.getApplication()).login(user, 2);
    }

    @Test
    public void sendingWithoutLoginOpensTheLoginScreen() throws Exception {
        open("1001");
        send("写得好");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The typed text stays in the field, so nothing is lost when the login screen opens.
        assertEquals("写得好", content.getText().toString());
    }

    @Test
    public void aLoggedInUserCommentsAndRepliesAndTheCommentIsKept() throws Exception {
        login(null);
        open("1004");
        send("很有启发");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // On success the field is emptied and the comment is stored in CommentDao under its
        // article id.
        assertEquals("", content.getText().toString());
        List<CommentBean> kept = new CommentDao(activity).query("articleId", "1004");
        assertEquals("很有启发", kept.get(0).getContent());

        // a tap on the page's reply link picks that comment
        Matcher reply = Pattern.compile("href=\"(reply/id=\\d+)\"").matcher(fetch(PAGE + "1004", null));
        assertTrue(reply.find());
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        // The true return keeps the WebView from following the link, and the next send then goes
        // out as a reply, as the "回复成功" toast shows.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://wap.newsportal.example/html/mobile/" + reply.group(1)));
        send("同意");
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertTrue(fetch(PAGE + "1004", null).contains("同意"));
        // The count is still one after the reply, so a reply is not stored as a comment of its
        // own.
        assertEquals(1, new CommentDao(activity).query("articleId", "1004").size());
    }

    @Test
    public void aPostTheServerRefusesKeepsTheTextAndStoresNothing() throws Exception {
        login("expired-token");
        open("1005");
        send("被拒绝的评论");
        assertEquals("被拒绝的评论", content.getText().toString());
        assertTrue(new CommentDao(activity).query("articleId", "1005").isEmpty());
        // The refresh spinner must be off after the refusal, so the failure path has to stop it as
        // well.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_container)).isRefreshing());
    }
}
