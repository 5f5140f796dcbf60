/*
 * Posts comments and replies for the view's current news. submitComment first checks for a login
 * token, opening the login screen when it is missing. It then builds a form from the article id,
 * the user's name and token, and the text, and posts it to one of two endpoints depending on
 * whether a comment id is given. Only a successful new comment is also stored locally through
 * saveLocalComment.
 */
package cn.com.zennotor.finance.news.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.me.model.CommentBean;
import cn.com.zennotor.finance.me.model.CommentDao;
import cn.com.zennotor.finance.news.model.CommentSubmitBean;
import cn.com.zennotor.finance.news.model.NewsBean;
import cn.com.zennotor.lib.core.http.ApiException;
import cn.com.zennotor.lib.core.http.OkHttpRequester;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.core.presenter.BasePresenter;
import cn.com.zennotor.lib.core.util.ToastUtil;
import cn.com.zennotor.lib.passport.session.UserManager;
import cn.com.zennotor.lib.passport.model.UserBean;
import cn.com.zennotor.lib.passport.ui.LoginActivity;

import com.google.gson.Gson;

/**
 * @类描述 评论业务
 */
public class CommentPresenter extends BasePresenter<CommentContract.CommentView> implements CommentContract.CommentActions {
    public CommentPresenter(CommentContract.CommentView view) {
        super(view);
    }

    public void submitComment(final String commentId, final String content) {
        // Without a token nothing is sent; checkLogin has already shown a toast and opened the
        // login screen.
        if (!checkLogin()) return;
        OkHttpRequester requester = new OkHttpRequester();

        NewsBean newsBean = view.getCurrentNewsBean();
        // The name and token in the form come from the stored user, while checkLogin looked only
        // at the manager's token.
        UserBean userBean = UserManager.getInstance(context).getUser();
        Bundle args = new Bundle();
        //文章ID
        args.putString("articleId", newsBean.getArticleid());
        //用户名
        args.putString("username", userBean.getUsername());
        //access_token
        args.putString("accesstoken", userBean.getToken());
        //评论内容
        args.putString("content", content);
        // Set before branching so that both requests pair it with a false call on success, with
        // any error code, and on failure.
        view.onVisibilityChanged(true);
        // A null or empty commentId posts a new comment; any other value, e.g. "42", posts a reply
        // to that comment with commentId added to the form.
        if (TextUtils.isEmpty(commentId)) {
            requester.post("https://comments.example/usercenter/comment/savecomment.do", args, null, new ResponseCallback<CommentSubmitBean>() {
                @Override
                public void onSuccess(CommentSubmitBean data) {
                    handleSubmitResult(data);
                }

                public void handleSubmitResult(CommentSubmitBean result) {
                    // An error code of "0" is success; any other code skips the local save, toast
                    // and callback but still clears visibility. The saved text is the content
                    // parameter captured by this callback.
                    if ("0".equals(result.getErrCode())) {
                        //评论成功
                        saveLocalComment(content);
                        ToastUtil.show(context, result.getErrMsg());
                        view.onCommentPosted();
                    }
                    view.onVisibilityChanged(false);
                }

                @Override
                public void onFailure(ApiException exception) {
                    view.onVisibilityChanged(false);
                }
            });
        } else {
            // commentId：回复评论的ID
            args.putString("commentId", commentId);
            // Replies are not saved locally; on success the view is notified before the toast, the
            // reverse of the new-comment order.
            requester.post("https://comments.example/usercenter/comment/replycomment.do", args, null, new ResponseCallback<CommentSubmitBean>() {
                @Override
                public void onSuccess(CommentSubmitBean data) {
                    handleReplyResult(data);
                }

                public void handleReplyResult(CommentSubmitBean result) {
                    if ("0".equals(result.getErrCode())) {
                        //评论成功
                        view.onCommentPosted();
                        ToastUtil.show(context, result.getErrMsg());
                    }
                    view.onVisibilityChanged(false);
                }

                @Override
                public void onFailure(ApiException exception) {
                    view.onVisibilityChanged(false);
                }
            });
        }
    }

    /**
     * 将评论记录保存到本地
     *
     * @param content 评论内容
     */
    public void saveLocalComment(String content) {
        // Reads the view's news again at save time, so the record describes whichever news the
        // view holds when the response arrives.
        NewsBean newsInfo = view.getCurrentNewsBean();
        CommentDao dao = new CommentDao(context);
        CommentBean bean = new CommentBean();
        bean.setContent(content);
        bean.setArticleId(newsInfo.getArticleid());
        bean.setArticleTitle(newsInfo.getTitle());

        // Stamps the time of saving in milliseconds since the epoch, not the time of submission.
        bean.setTime(System.currentTimeMillis());
        // The whole NewsBean is stored as Gson JSON alongside the separate id and title fields.
        String strJSON = new Gson().toJson(newsInfo);

        bean.setJson(strJSON);
        bean.setUserAccessToken(UserManager.getInstance(context).getToken());
        dao.save(bean);
    }

    /**
     * 检查是否有登陆
     */
    private boolean checkLogin() {
        // A null or empty token counts as logged out, since TextUtils.isEmpty covers both.
        if (TextUtils.isEmpty(UserManager.getInstance(context).getToken())) {
            ToastUtil.show(context, context.getString(R.string.ps_login_please));
            //跳转到登录界面
            Intent intent = new Intent(context, LoginActivity.class);
            // The intent is built with the presenter's context but started from the view's
            // context.
            view.getContext().startActivity(intent);
            return false;
        }
        return true;
    }
}
