/*
 * Binds forum posts to the rows of a list. Each row shows the author, level, text, an optional
 * image, a shared-news card, a like counter and up to two reply previews. getView takes one
 * ForumArticleInfo from the adapter's list and fills a recycled or newly inflated row. It resets
 * listeners and visibility so that nothing from the row's previous item carries over. Clicks go to
 * helpers that run use cases or a LikeClickTask off the main thread, then return to it to update
 * views, start activities or edit the list. Callers fill the list with addArticle and clearData,
 * and SetAnimationLayout must run first for like animations to play.
 */
package com.privovio.chipk.screen.news.content;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privovio.chipk.R;
import com.privovio.chipk.databinding.StockForumItemLayoutBinding;
import com.privovio.chipk.screen.channel.PersonalChannelActivity;
import com.privovio.chipk.screen.image.ImageActivity;
import com.privovio.chipk.screen.news.list.NewsDisplayFrom;
import com.privovio.chipk.screen.stockbargainingchip.variable.LayoutOceanArticle;
import com.privovio.chipk.utils.VibratorUtilsKt;
import com.privovio.mobilebackend.generalTools.RoundedImageView;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import module.ChipKImage;
import module.chipk.ColorCollection;
import module.chipk.CommonMethod;
import module.chipk.FirebaseEvent;
import module.chipk.FlurryModule;
import module.chipk.LikeButtonClickAnimation;
import module.chipk.LikeClickTask;
import module.chipk.ReportDialog;
import module.link.LinkExtensionKt;
import module.usecase.forum.operation.ArticleOperationUseCase;
import module.usecase.forum.singlearticle.SingleArticleUseCase;
import module.usecase.userprofile.UserProfileUseCase;

import org.koin.java.KoinJavaComponent;

import variable.ErrorHandleSet;

/**
 * Rows live in mAllData, which getCount, getItem and getView index directly by position, so any
 * change to the list needs notifyDataSetChanged before the list view asks for a row again.
 */
public class ForumArticleAdapter extends BaseAdapter {
    private static final String TAG = ForumArticleAdapter.class.getSimpleName();

    /**
     * Used to inflate rows, load images, build intents and show toasts, and the asynchronous
     * callbacks below also deliver their results through it on the main thread.
     */
    private final Activity mActivity;
    //標題＋文章全部陣列
    private ArrayList<ForumArticleInfo> mAllData;
    /**
     * Null until SetAnimationLayout runs; likeButtonClick checks it on every tap and skips the
     * animation while it is null.
     */
    private LikeButtonClickAnimation mAnimation;
    //判斷是否顯示回覆
    private boolean mIsReplayLayoutShow;
    /**
     * This flag, mDividerType and mIsLeftPaddingShow are fixed in the constructor, so the reply
     * section is the only part that can be switched after construction, through
     * setReplyLayoutisVisibility.
     */
    private final boolean mIsLikeLayoutShow;
    /**
     * Chooses the weight layout in setLineType: 0 leaves the divider as inflated, 1 and 2
     * rebalance it, and any other value behaves like 0.
     */
    private final int mDividerType;
    private final boolean mIsLeftPaddingShow;

    /**
     * Starts with an empty list, replies and likes shown, divider type 0 and no left padding.
     */
    public ForumArticleAdapter(Activity activity) {
        mActivity = activity;
        mAllData = new ArrayList<>();
        mIsReplayLayoutShow = true;
        mIsLikeLayoutShow = true;
        mDividerType = 0;
        mIsLeftPaddingShow = false;
    }


    @Override
    public int getCount() {
        return mAllData.size();
    }

    @Override
    public Object getItem(int position) {
        return mAllData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after a removal: once deleteArticle drops
        // row 3, the item that was row 4 reports id 3.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list view recycles rows, so a non-null convertView still holds the text and
        // listeners of the item it last showed, which is why each branch below sets both the shown
        // and the hidden state.
        if (convertView == null) {
            convertView =
                    mActivity.getLayoutInflater().inflate(R.layout.stock_forum_item_layout, parent, false);
        }

        // A position outside the list returns the row unbound instead of throwing from get, and
        // such a row may still show its previous item.
        if (position < 0 || position >= mAllData.size()) {
            return convertView;
        }

        ForumArticleInfo articleInfo = mAllData.get(position);

        //綁定畫面元件
        StockForumItemLayoutBinding bind = StockForumItemLayoutBinding.bind(convertView);
        RoundedImageView imageViewUser = bind.imageViewUser;
        TextView textViewUserName = bind.textViewUserName;
        TextView textViewMessageTime = bind.textViewMessageTime;
        //貼文按讚
        TextView textViewLikeNumber = bind.textViewLikeNumber;
        // 文章主體
        TextView textViewContent = bind.textViewContent;
        ImageView imageViewReplyImage = bind.imageViewReplyImage;
        TextView textViewReplyCount = bind.textViewReplyCount;
        Button buttonLike = bind.buttonLike;
        ImageView imageViewLike = bind.imageViewLike;

        //讚and回文的布局
        LinearLayout replyLayout = bind.replyLayout;
        FrameLayout likeLayout = bind.likeLayout;
        //分隔線
        LinearLayout lineLayout = bind.lineLayout;

        //左邊空白區域
        Space leftPaddingSpace = bind.leftPaddingSpace;

        //回覆分隔線
        View divider4 = bind.divider4;
        //回覆用的布局
        ConstraintLayout replyPreviewRootLayout = bind.replyPreviewRootLayout;
        //回覆點開來看所有回覆
        TextView textViewCheckAllReply = bind.textViewCheckAllReply;
        //兩則回覆預覽
        LinearLayout replyPreviewLayout1 = bind.replyPreviewLayout1;
        ConstraintLayout replyPreviewLayout2 = bind.replyPreviewLayout2;
        // The two reply slots go into parallel lists so the loop further down can fill slot i from
        // the same index in each list.
        List<ViewGroup> replyPreviewLayouts = new ArrayList<>();
        replyPreviewLayouts.add(replyPreviewLayout1);
        replyPreviewLayouts.add(replyPreviewLayout2);

        //回覆者暱稱
        TextView replyPreviewLayout1TextViewUserName = bind.replyPreviewLayout1TextViewUserName;
        TextView replyPreviewLayout2TextViewUserName = bind.replyPreviewLayout2TextViewUserName;
        List<TextView> replyUserNameViews = new ArrayList<>();
        replyUserNameViews.add(replyPreviewLayout1TextViewUserName);
        replyUserNameViews.add(replyPreviewLayout2TextViewUserName);

        //時間
        TextView replyPreviewLayout1TextViewMessageTime = bind.replyPreviewLayout1TextViewMessageTime;
        TextView replyPreviewLayout2TextViewMessageTime = bind.replyPreviewLayout2TextViewMessageTime;
        List<TextView> replyMessageTimeViews = new ArrayList<>();
        replyMessageTimeViews.add(replyPreviewLayout1TextViewMessageTime);
        replyMessageTimeViews.add(replyPreviewLayout2TextViewMessageTime);

        //回覆內容
        TextView replyPreviewLayout1TextViewContent = bind.replyPreviewLayout1TextViewContent;
        TextView replyPreviewLayout2TextViewContent = bind.replyPreviewLayout2TextViewContent;
        List<TextView> replyContentViews = new ArrayList<>();
        replyContentViews.add(replyPreviewLayout1TextViewContent);
        replyContentViews.add(replyPreviewLayout2TextViewContent);

        //用戶頭貼圖
        RoundedImageView replyPreviewLayout1ImageViewUser = bind.replyPreviewLayout1ImageViewUser;
        RoundedImageView replyPreviewLayout2ImageViewUser = bind.replyPreviewLayout2ImageViewUser;
        List<RoundedImageView> replyUserImageViews = new ArrayList<>();
        replyUserImageViews.add(replyPreviewLayout1ImageViewUser);
        replyUserImageViews.add(replyPreviewLayout2ImageViewUser);

        //用來回復的圖片
        ImageView replyPreviewLayout1ImageViewReplyImage = bind.replyPreviewLayout1ImageViewReplyImage;
        ImageView replyPreviewLayout2ImageViewReplyImage = bind.replyPreviewLayout2ImageViewReplyImage;
        List<ImageView> replyImageViews = new ArrayList<>();
        replyImageViews.add(replyPreviewLayout1ImageViewReplyImage);
        replyImageViews.add(replyPreviewLayout2ImageViewReplyImage);

        //回覆者等級
        TextView levelReplay1TextView = bind.levelReplay1TextView;
        TextView levelReplay2TextView = bind.levelReplay2TextView;
        List<TextView> levelTextViews = new ArrayList<>();
        levelTextViews.add(levelReplay1TextView);
        levelTextViews.add(levelReplay2TextView);

        List<TextView> replyLikeNumberViews = new ArrayList<>();
        replyLikeNumberViews.add(bind.replyPreviewLayout1TextViewLikeNumber);
        replyLikeNumberViews.add(bind.replyPreviewLayout2TextViewLikeNumber);

        List<ImageView> replyLikeImageViews = new ArrayList<>();
        replyLikeImageViews.add(bind.replyPreviewLayout1ImageViewLike);
        replyLikeImageViews.add(bind.replyPreviewLayout2ImageViewLike);

        List<Button> replyLikeButtons = new ArrayList<>();
        replyLikeButtons.add(bind.replyPreviewLayout1ButtonLike);
        replyLikeButtons.add(bind.replyPreviewLayout2ButtonLike);


        // The avatar passes the article id, not a channel id, and openUsersChannel looks the
        // article up to find its author's channel.
        imageViewUser.setOnClickListener(view -> openUsersChannel(articleInfo.ArticleId));
        ChipKImage.displayImage(mActivity, articleInfo.HeadImagePath, imageViewUser);
        textViewUserName.setText(articleInfo.NickName);

        //轉推新聞布局

        ConstraintLayout constraintLayout = bind.retweetNewsLayout;
        TextView textViewSource = bind.forumNewsSourceTextView;
        TextView textViewTitle = bind.forumNewsTitleTextView;
        Button retweetNewsButton = bind.retweetNewsButton;
        //圖片按鈕
        ImageButton imageButtonReport = bind.reportImageButton;

        //判斷等級
        TextView levelTextView = bind.levelTextView;
        // The level comes from the optional levelInfo, so level 7 shows "Lv.7" and a missing
        // levelInfo shows the not-set string.
        LevelInfo levelInfo = articleInfo.levelInfo;
        if (levelInfo != null) {
            levelTextView.setText("Lv." + levelInfo.getCurrentLevel());
        } else {
            levelTextView.setText(R.string.level_not_set);
        }

        // The shared-news card appears only when the post carries a RetweetNewsArticle.
        if (articleInfo.RetweetNewsArticle != null) {
            textViewSource.setText(articleInfo.RetweetNewsArticle.sourceName);
            textViewTitle.setText(articleInfo.RetweetNewsArticle.title);
            constraintLayout.setVisibility(View.VISIBLE);

            // The listener reads RetweetNewsArticle at click time from the articleInfo object
            // captured for this row.
            retweetNewsButton.setOnClickListener(view -> {
                FlurryModule.LogClickNews(String.valueOf(articleInfo.RetweetNewsArticle.id), NewsDisplayFrom.StockForum.getValue());

                // Copies the shared news fields into the object the article page expects and
                // passes it with ArticleListCount set to 1 and the stock forum origin.
                LayoutOceanArticle oceanArticle = new LayoutOceanArticle();
                oceanArticle.articleId = articleInfo.RetweetNewsArticle.id;
                oceanArticle.retweetCount = articleInfo.RetweetNewsArticle.retweetCount;
                oceanArticle.likeCount = articleInfo.RetweetNewsArticle.likeCount;
                oceanArticle.title = articleInfo.RetweetNewsArticle.title;
                oceanArticle.sourceName = articleInfo.RetweetNewsArticle.sourceName;
                oceanArticle.url = articleInfo.RetweetNewsArticle.url;

                Bundle bundle = new Bundle();
                bundle.putSerializable("Article", oceanArticle);
                bundle.putInt("ArticleListCount", 1);
                bundle.putString("From", NewsDisplayFrom.StockForum.getValue());
                bundle.putString("ReplyMessageFromParam", "新聞轉推");

                Intent intent = new Intent(mActivity, OceanArticlePageActivity.class);
                intent.putExtras(bundle);

                mActivity.startActivity(intent);
            });
        } else {
            constraintLayout.setVisibility(View.GONE);
            // Cleared so that a recycled row keeps no listener holding a different item's article.
            retweetNewsButton.setOnClickListener(null);
        }


        // The report dialog is opened for this row's article id.
        imageButtonReport.setOnClickListener(view -> {
            ReportDialog reportDialog = new ReportDialog(mActivity);
            reportDialog.show(articleInfo.ArticleId);
            textViewContent.performClick();
        });

        // Report and delete both start hidden on every bind, and the only way to show either one
        // is a long press on the content text below.
        imageButtonReport.setVisibility(View.GONE); // Report暫時﹝縮起來﹞

        ImageButton imageButtonDelete = bind.deleteImageButton;
        // Deletion asks for confirmation first: only the positive button calls deleteArticle, and
        // the cancel button has no listener, so it just closes the dialog.
        imageButtonDelete.setOnClickListener(view -> {

            Context context = view.getContext();

            // The context comes from the clicked view, and no dialog is shown when there is none.
            if (context != null) {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.alert_delete_article_title)
                        .setMessage(R.string.alert_delete_article_message)
                        .setNegativeButton(R.string.alert_delete_article_cancel, null)
                        .setPositiveButton(R.string.alert_delete_article_confirm,
                                (dialog, which) -> deleteArticle(articleInfo.ArticleId))
                        .show();
            }
        });

        imageButtonDelete.setVisibility(View.GONE); // Delete暫時﹝縮起來﹞

        // 內容
        LinkExtensionKt.setWhiteListLinkSpan(textViewContent, articleInfo.Content);

        // Returning true consumes the long press. Each long press toggles the delete button for
        // the post's author and the report button for anyone else.
        textViewContent.setOnLongClickListener(view -> {
            showAndHideDeleteOrReportButton(articleInfo.AuthorChannelId,imageButtonDelete,imageButtonReport);
            return true;
        });

        // The same path loads the thumbnail and opens the full-screen image, which starts with a
        // transition built from the clicked view.
        String imgPath = articleInfo.ContentImage;
        ChipKImage.displayImage(mActivity, imgPath, imageViewReplyImage);
        imageViewReplyImage.setOnClickListener(v -> {
            Intent intent = ImageActivity.createIntent(mActivity, imgPath);
            Bundle bundle = ImageActivity.createTransitionAnimation(mActivity, v);
            mActivity.startActivity(intent, bundle);
        });

        // CreateTime is multiplied by 1000L, so the product is computed as a long before it is
        // formatted into display text.
        textViewMessageTime.setText(CommonMethod.getTimeText(articleInfo.CreateTime * 1000L));

        //依分隔線類型調整權重
        setLineType(lineLayout, mDividerType);

        //顯示或隱藏按讚區塊
        if (mIsLikeLayoutShow) {
            likeLayout.setVisibility(View.VISIBLE);
            // The text stays "0" while hidden because likeButtonClick parses this text back into
            // an int: with 0 likes the view reads "0", and the first successful like turns it into
            // "1".
            if (articleInfo.LikeCount == 0) {
                textViewLikeNumber.setText("0");
                textViewLikeNumber.setVisibility(View.INVISIBLE);
            } else {
                textViewLikeNumber.setVisibility(View.VISIBLE);
                textViewLikeNumber.setText(String.valueOf(articleInfo.LikeCount));
            }

            //按過讚和沒按作對比
            if (articleInfo.IsLiked) {
                // Liked and unliked states differ only in colour, applied to both the count and
                // the icon.
                textViewLikeNumber.setTextColor(ColorCollection.HAS_CLICK_LIKE_TEXT_COLOR);
                imageViewLike.setColorFilter(ColorCollection.HAS_CLICK_LIKE_TEXT_COLOR);
            } else {
                textViewLikeNumber.setTextColor(ColorCollection.HAS_NOT_CLICK_LIKE_TEXT_COLOR);
                imageViewLike.setColorFilter(ColorCollection.HAS_NOT_CLICK_LIKE_TEXT_COLOR);
            }

            //按讚事件
            buttonLike.setOnClickListener(v -> likeButtonClick(textViewLikeNumber, imageViewLike, articleInfo));

        } else {
            likeLayout.setVisibility(View.GONE);
        }

        // The order of these steps matters: the section is shown first, then the see-all link and
        // the count are adjusted, and the preview root is hidden again when there are no replies,
        // so the later check wins.
        if (mIsReplayLayoutShow) {
            //看有沒有回復
            replyLayout.setVisibility(View.VISIBLE);
            replyPreviewRootLayout.setVisibility(View.VISIBLE);
            //顯示幾個回復
            if (articleInfo.ReplyCount <= 2) {
                // The see-all link and its divider appear only when there are more replies than
                // the two preview slots, so ReplyCount 2 hides them and 3 shows them.
                divider4.setVisibility(View.GONE);
                textViewCheckAllReply.setVisibility(View.GONE);
            } else {
                divider4.setVisibility(View.VISIBLE);
                textViewCheckAllReply.setVisibility(View.VISIBLE);
            }

            //顯示有幾個回復
            if (articleInfo.ReplyCount == 0) {
                // With no replies, the whole preview area and the count are hidden; with
                // ReplyCount 5 the count shows "5".
                replyPreviewRootLayout.setVisibility(View.GONE);
                textViewReplyCount.setVisibility(View.GONE);
            } else {
                textViewReplyCount.setVisibility(View.VISIBLE);
                textViewReplyCount.setText(String.valueOf(articleInfo.ReplyCount));
            }

            //先全部關閉
            for (ViewGroup viewGroup : replyPreviewLayouts) {
                // Both slots are hidden first, so a recycled row that showed two replies keeps no
                // stale second slot when this post has fewer.
                viewGroup.setVisibility(View.GONE);
            }

            //最多顯示兩則回覆
            int replyCount = Math.min(2, articleInfo.ReplyArticle.size());
            // The number of filled slots comes from the size of ReplyArticle capped at 2, not from
            // ReplyCount: ReplyCount 5 with 2 loaded replies fills both slots, while 1 loaded
            // reply fills only the first.
            for (int i = 0; i < replyCount; i++) {

                //獲取每筆回復細節
                View view = replyPreviewLayouts.get(i);
                ForumArticleInfo replyArticleData = articleInfo.ReplyArticle.get(i);

                //紀錄暱稱
                TextView textView = replyUserNameViews.get(i);
                textView.setText(replyArticleData.NickName);

                //判定等級
                TextView levelTextView2 = levelTextViews.get(i);
                // Replies follow the same level rule as the post itself.
                LevelInfo levelInfo2 = replyArticleData.levelInfo;
                if (levelInfo2 != null) {
                    levelTextView2.setText("Lv." + levelInfo2.getCurrentLevel());
                } else {
                    levelTextView2.setText(R.string.level_not_set);
                }

                //紀錄時間
                TextView messageTimeView = replyMessageTimeViews.get(i);
                messageTimeView.setText(CommonMethod.getTimeText(replyArticleData.CreateTime * 1000L));

                //紀錄內容
                TextView contentView = replyContentViews.get(i);
                LinkExtensionKt.setWhiteListLinkSpan(contentView, replyArticleData.Content);


                RoundedImageView roundedImageView = replyUserImageViews.get(i);
                ImageView imageViewReply = replyImageViews.get(i);

                String headImagePath = replyArticleData.HeadImagePath;
                // Reply avatars use a circular crop, unlike the author's avatar above.
                ChipKImage.displayCircleCropImage(mActivity, headImagePath, roundedImageView);
                // Like the author's avatar, this passes the reply's article id for
                // openUsersChannel to resolve.
                roundedImageView.setOnClickListener(v -> openUsersChannel(replyArticleData.ArticleId));

                String imagePath = replyArticleData.ContentImage;
                ChipKImage.displayImage(mActivity, imagePath, imageViewReply);
                imageViewReply.setOnClickListener(v -> {
                    Intent intent = ImageActivity.createIntent(mActivity, imagePath);
                    Bundle bundle = ImageActivity.createTransitionAnimation(mActivity, imageViewReply);
                    mActivity.startActivity(intent, bundle);
                });


                TextView likeNumberView = replyLikeNumberViews.get(i);
                ImageView likeImageView = replyLikeImageViews.get(i);

                // Zero is handled as for the post's counter, except the view is GONE rather than
                // INVISIBLE and gives up its space, and the text still stays "0" for
                // likeButtonClick to parse.
                if (replyArticleData.LikeCount == 0) {
                    likeNumberView.setText("0");
                    likeNumberView.setVisibility(View.GONE);
                } else {
                    likeNumberView.setVisibility(View.VISIBLE);
                    likeNumberView.setText(String.valueOf(replyArticleData.LikeCount));
                }

                if (replyArticleData.IsLiked) {
                    likeNumberView.setTextColor(ColorCollection.HAS_CLICK_LIKE_TEXT_COLOR);
                    likeImageView.setColorFilter(ColorCollection.HAS_CLICK_LIKE_TEXT_COLOR);
                } else {
                    likeNumberView.setTextColor(ColorCollection.HAS_NOT_CLICK_LIKE_TEXT_COLOR);
                    likeImageView.setColorFilter(ColorCollection.HAS_NOT_CLICK_LIKE_TEXT_COLOR);
                }

                Button replyLikeButton = replyLikeButtons.get(i);
                // likeButtonClick changes the like state of replyArticleData itself, the object
                // held inside the adapter's list, so a later bind of this row sees the new count.
                replyLikeButton.setOnClickListener(v -> likeButtonClick(likeNumberView, likeImageView, replyArticleData));

                // The slot is shown only after all of its views are filled.
                view.setVisibility(View.VISIBLE);
            }

        } else {
            // With replies switched off, the slots' texts and listeners are left as they are and
            // simply hidden.
            replyLayout.setVisibility(View.GONE);
            replyPreviewRootLayout.setVisibility(View.GONE);
        }

        //依設定顯示或隱藏左邊空白
        if (mIsLeftPaddingShow) {
            leftPaddingSpace.setVisibility(View.VISIBLE);
        } else {
            leftPaddingSpace.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Both analytics events are logged before the request, so an attempt is counted even when it
     * fails.
     */
    private void deleteArticle(long articleId) {
        FirebaseEvent.Forum.DeleteArticle.INSTANCE.logEvent();
        FlurryModule.logDeleteArticle();

        // The request runs on the io scheduler and its result is observed on the main thread,
        // because the list is changed and notifyDataSetChanged is called there.
        KoinJavaComponent.<ArticleOperationUseCase>get(ArticleOperationUseCase.class)
                .deleteArticle(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        Toast.makeText(mActivity, "刪除文章成功", Toast.LENGTH_SHORT).show();
                        // Only the first entry with a matching id is removed, and the break right
                        // after remove keeps the enhanced for loop from throwing
                        // ConcurrentModificationException on its next step.
                        for (ForumArticleInfo articleInfo : mAllData) {
                            if (articleInfo.ArticleId == articleId) {
                                mAllData.remove(articleInfo);
                                break;
                            }
                        }
                        // The adapter must be told after the removal, since getCount reads the
                        // list size directly.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mActivity, "刪除文章失敗", Toast.LENGTH_SHORT).show();

                        for (ForumArticleInfo articleInfo : mAllData) {
                            if (articleInfo.ArticleId == articleId) {
                                mAllData.remove(articleInfo);
                                break;
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * Decides which button a long press toggles.
     */
    private void showAndHideDeleteOrReportButton(long authorChannelId,ImageButton imageButtonDelete,ImageButton imageButtonReport){
        // Takes only the first profile emitted and compares its channel id with the post's author;
        // an empty stream or any error becomes false, so the report button is toggled instead.
        KoinJavaComponent.<UserProfileUseCase>get(UserProfileUseCase.class)
                .getProfile()
                .map(userProfile -> userProfile.getChannelId() == authorChannelId)
                .firstOrError()
                .onErrorReturnItem(Boolean.FALSE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isAuthor -> {
                    // Each call flips the chosen button between visible and gone, so a second long
                    // press hides it again.
                    if (isAuthor) {
                        imageButtonDelete.setVisibility(imageButtonDelete.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    } else {
                        imageButtonReport.setVisibility(imageButtonReport.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                });
    }

    private void openUsersChannel(long articleIdFromJson) {
        // Loads the article by id and maps it to its author's channel id, or 0L when no articles
        // come back, and the channel screen then opens with that id even when it is 0.
        KoinJavaComponent.<SingleArticleUseCase>get(SingleArticleUseCase.class)
                .invoke(articleIdFromJson, false)
                .map(articles -> {
                    if (articles.size() > 0) {
                        return articles.get(0).getAuthor().getChannelId();
                    }
                    return 0L;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Long channelIdLong) {
                        // The result arrives asynchronously and the activity may already be
                        // finishing or destroyed, in which case no activity is started.
                        if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                            Intent intent = PersonalChannelActivity.createIntent(mActivity, channelIdLong, null);
                            mActivity.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lookup failures are only logged, so the tap has no visible effect.
                        Log.e(TAG, "onError: ", e);
                    }
                });
    }

    public void addArticle(ForumArticleInfo articleInfo) {
        // Stores what deepCopy returns, not the passed object, and the like handling below changes
        // that stored object; nothing is refreshed here, so the caller calls notifyDataSetChanged
        // after adding.
        mAllData.add(articleInfo.deepCopy());
    }

    /**
     * Takes effect at the next getView, so rows already on screen need a refresh.
     */
    public void setReplyLayoutisVisibility(boolean displayReplyLayout) {
        mIsReplayLayoutShow = displayReplyLayout;
    }

    public void clearData() {
        // Swaps in a new empty list instead of clearing the old one and, like addArticle, leaves
        // the refresh to the caller.
        mAllData = new ArrayList<>();
    }

    /**
     * Builds the animation over the given root layout; until this is called, likes still work but
     * play no animation.
     */
    public void SetAnimationLayout(ViewGroup rootLayout) {
        mAnimation = new LikeButtonClickAnimation(mActivity, rootLayout);
    }

    private void likeButtonClick(TextView textViewLikeNumber, ImageView imageViewLike, ForumArticleInfo articleInfo) {
        // The id is narrowed to int only for the animation call, while the request uses the full
        // long id.
        final int articleIdInt = (int) articleInfo.ArticleId;
        // A request is sent only for posts not yet liked; tapping a liked post just replays the
        // animation, so a like cannot be undone here.
        if (!articleInfo.IsLiked) {
            LikeClickTask likeClickTask = new LikeClickTask(articleInfo.ArticleId);
            likeClickTask.SetOnFinishedListener(new LikeClickTask.LikeClickUIUpdate() {
                @Override
                public void UpdateUI(boolean success) {
                    // The current count is read back from the text, which is why rows keep "0"
                    // instead of empty text; a failed request leaves the text and IsLiked
                    // unchanged.
                    int countLikeNumber = Integer.parseInt(textViewLikeNumber.getText().toString());
                    if (success) {
                        textViewLikeNumber.setTextColor(ColorCollection.HAS_CLICK_LIKE_TEXT_COLOR);
                        textViewLikeNumber.setText(String.valueOf(countLikeNumber + 1));
                        textViewLikeNumber.setVisibility(View.VISIBLE);
                        imageViewLike.setColorFilter(ColorCollection.HAS_CLICK_LIKE_TEXT_COLOR);

                        // The model is updated as well, so the next getView of this row keeps the
                        // liked colour and the new count.
                        articleInfo.IsLiked = true;
                        articleInfo.LikeCount++;
                    }

                    // The animation plays after every finished request, whether it succeeded or
                    // not.
                    if (mAnimation != null) {
                        mAnimation.ContinuousClick(imageViewLike, articleIdInt);
                    }
                }

                @Override
                public void OnError(int errorCode) {
                    // An error code of 0 shows no toast.
                    if (errorCode != 0) {
                        ErrorHandleSet.showErrorToast(mActivity, errorCode);
                    }
                }
            });
            // The task runs on the shared thread pool rather than AsyncTask's serial default, so
            // several like requests can run at once.
            likeClickTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (mAnimation != null) {
            mAnimation.ContinuousClick(imageViewLike, articleIdInt);
        }
        // Every tap calls oneShotVibrate with 100, whether or not a request was sent.
        VibratorUtilsKt.oneShotVibrate(100);
    }

    //設定區間使用
    private void setLineType(LinearLayout layout, int dividerType) {
        // The side spaces and the line view are looked up inside the divider layout, and two of
        // the three ids come from a separate R class.
        Space spaceLeft = layout.findViewById(com.privovio.chipk.capital.R.id.leftSpace);
        Space spaceRight = layout.findViewById(R.id.rightSpace);
        View view = layout.findViewById(com.privovio.chipk.capital.R.id.lineView);
        //判斷為哪種狀況
        switch (dividerType) {
            // Case 0, the constructor's value, leaves the inflated layout as it is.
            case 0:
                break;
            case 1:
                // In each case the weights add up to 100, so they split the layout's space like
                // percentages: case 1 gives 4.4 to each side and 91.2 to the line, and case 2
                // shifts the line right with 13.8 on the left, 81.8 for the line and 4.4 on the
                // right.
                LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(0, 0, 4.4f);
                spaceLeft.setLayoutParams(params5);
                spaceRight.setLayoutParams(params5);
                // The line copies its current width and height and changes only its weight, while
                // the spaces get new params with zero width and height.
                LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(view.getLayoutParams());
                params6.weight = 91.2f;
                view.setLayoutParams(params6);
                break;
            case 2:
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, 0, 13.8f);
                LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(0, 0, 4.4f);
                spaceLeft.setLayoutParams(params3);
                spaceRight.setLayoutParams(params4);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view.getLayoutParams());
                params.weight = 81.8f;
                view.setLayoutParams(params);
                break;
        }
    }
}
