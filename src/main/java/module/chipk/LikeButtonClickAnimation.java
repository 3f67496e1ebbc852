/*
 * Shows a floating like effect over the activity when a list row's like button is tapped.
 * ContinuousClick counts rapid taps on the same adapter position and passes the running count to
 * showForumRowLikeAnimation. That method floats a number-plus-label image upward and scatters 5 to
 * 9 small thumb or avatar icons that fade out. The count picks the label, the tint, the icon type
 * and the horizontal offset. Every image goes into one shared overlay ViewGroup and is removed
 * when its animation ends or is cancelled. Only the upward number animator is kept, and each new
 * tap cancels it.
 */
package module.chipk;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.privovio.chipk.R;

import java.util.ArrayList;

import module.ChipKImage;
import module.SharedPreferencesManager;

public class LikeButtonClickAnimation {

    /**
     * The same 2000 ms value is both the window in which taps count as continuous and the duration
     * of every animation, so the number never outlives the counting window.
     */
    private static final int LIKE_BUTTON_ANIMATION_INTERVAL_TIME = 2000;   //連續點擊按鈕觸發特效的間格

    /**
     * Decoded once in the constructor; its size also sets the avatar load size and how far above
     * the button the small icons start.
     */
    private Bitmap mThumb;
    /**
     * Loaded the first time the count passes 120 and then reused; it stays null until the first
     * load returns.
     */
    private Bitmap mHeadImg;

    // 動畫
    private Activity mActivity;
    /**
     * All animated images are added here and removed again by their own listeners.
     */
    private ViewGroup mAnimationLayout;
    /**
     * Only the latest number animation is held, so only that one can be cancelled by the next tap.
     */
    private ViewPropertyAnimator viewPropertyAnimator;
    private TimeInterpolator interpolator;

    // 用來記錄上次按的紀錄
    private LastClickRecord mLastClickRecord;

    /**
     * The overlay is looked up in the activity, or inflated into it when absent.
     */
    public LikeButtonClickAnimation(Activity activity) {
        this(activity, findOrCreateAnimationLayout(activity));
    }

    public LikeButtonClickAnimation(Activity activity, ViewGroup layout) {
        mActivity = activity;
        mThumb = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.btn_thumb);
        mAnimationLayout = layout;
        mLastClickRecord = new LastClickRecord();
        interpolator = new DecelerateInterpolator();
    }

    /**
     * If the overlay id is not found, layout_like_animation is inflated into the content view and
     * the id is looked up again. The result of that second lookup is returned as is.
     */
    private static ViewGroup findOrCreateAnimationLayout(Activity activity) {
        RelativeLayout layout = activity.findViewById(R.id.like_animation_relativeLayout);
        if (layout == null) {
            ViewGroup container = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            LayoutInflater.from(activity).inflate(R.layout.layout_like_animation, container);
            layout = activity.findViewById(R.id.like_animation_relativeLayout);
        }
        return layout;
    }

    /**
     * 觸發動畫
     *
     * @param viewLocationObj 執行動畫的原點
     * @param adapterPosition recycleView的Position, 用來連續點擊的判斷
     */
    public void ContinuousClick(View viewLocationObj, int adapterPosition) {

        // 非連續點擊同一個位置時, 清掉record
        long now = System.currentTimeMillis();
        // Measured from the previous tap rather than the first one, because TimeStamp is rewritten
        // on every tap.
        long continueClickInterval = now - mLastClickRecord.TimeStamp;
        // Example: taps on position 3 at 0, 1500 and 3000 ms give counts 1, 2 and 3 because each
        // gap is under 2000. A tap at 5100 ms (gap 2100) starts over at 1, as does any tap on a
        // different position.
        if (mLastClickRecord.TimeStamp == 0 || continueClickInterval >= LIKE_BUTTON_ANIMATION_INTERVAL_TIME || mLastClickRecord.PreClickPosition != adapterPosition) {
            mLastClickRecord = new LastClickRecord();
            mLastClickRecord.PreClickPosition = adapterPosition;
            mLastClickRecord.LikeCount = 1;
        } else
            mLastClickRecord.LikeCount += 1;
        // Refreshed on every tap, so the window slides and a steady tapping rhythm keeps the count
        // growing.
        mLastClickRecord.TimeStamp = now;
        showForumRowLikeAnimation(viewLocationObj, mLastClickRecord.LikeCount);
    }

    /**
     * 列表row會呼叫的動畫
     *
     * @param rowLocationView 起始執行動畫的View
     * @param likeCount       現在累積點擊讚按鈕的次數 ( 連點2次count=2 )
     */
    private void showForumRowLikeAnimation(View rowLocationView, int likeCount) {
        // 如果動畫在動狀態, 先停止
        if (viewPropertyAnimator != null)
            viewPropertyAnimator.cancel();

        // Builds a new bitmap from resources on each tap, one image per digit plus a label.
        final ImageView image = getNumberImage(likeCount);

        image.setScaleType(ImageView.ScaleType.FIT_START);

        // 大小
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(rowLocationView.getLayoutParams());
        // The row view's params are copied only to get a params object; the size is then replaced
        // with wrap content so the image keeps its bitmap size.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        image.setLayoutParams(params);

        // 位置
        int buttonPosition[] = new int[2];
        rowLocationView.getLocationOnScreen(buttonPosition);

        // 位置是從螢幕左上角開始計算, 所以動畫繪圖也要以這個方式計算x,y
        DisplayMetrics metrics = new DisplayMetrics();
        // Screen density is used to scale the offsets, so the label lands about the same physical
        // distance from the button on any screen.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float divide = getDivideNum(likeCount);
        // Example: xdpi 400 with count 5 gives divide 2.0 and a 200 px shift to the left. Count
        // 150 gives divide 1.1 and a 363 px shift, making room for the wider label.
        int width = (int) (metrics.xdpi / (divide));

        final int x = buttonPosition[0] - width;
        // Raises the label by half an inch of pixels, e.g. ydpi 400 puts it 200 px above the
        // button's top.
        final int y = buttonPosition[1] - ((int) metrics.ydpi) / 2;

        image.setX(x);
        image.setY(y);

        // The view must be attached before animate() runs, or the animation has nothing on screen
        // to move.
        mAnimationLayout.addView(image);

        // 在中間行為, 並且結束後移除圖片
        viewPropertyAnimator = image.animate();
        // The label rises 200 px with a decelerating ease and does not fade. Cancelling it for a
        // newer tap removes the old label at once.
        viewPropertyAnimator
                .yBy(-200)
                .setDuration(LIKE_BUTTON_ANIMATION_INTERVAL_TIME)
                .setInterpolator(interpolator)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removing on both end and cancel keeps replaced labels from piling up in
                        // the overlay.
                        mAnimationLayout.removeView(image);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        mAnimationLayout.removeView(image);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();

        // 在4周的行為
        int smallAnimationCount = (int) (Math.random() * 5) + 5;
        // (int)(Math.random() * 5) yields 0 to 4, so each tap spawns 5 to 9 small icons.
        for (int i = 0; i < smallAnimationCount; ++i) {
            // The small icons are not tracked, so a new tap does not cancel them and they run
            // their full 2000 ms.
            setSmallLikeAnimation(buttonPosition, mAnimationLayout, likeCount);
        }
    }

    /**
     * 4周分散出去的動畫
     *
     * @param buttonPosition    起始位置
     * @param animationViewGroup 動畫繪圖區
     * @param likeCount         累積count
     */
    private void setSmallLikeAnimation(int[] buttonPosition, final ViewGroup animationViewGroup, int likeCount) {
        final ImageView image = new ImageView(mActivity);

        // Above 120 the icons show the member's avatar instead of a tinted thumb; they are never
        // tinted in that case.
        if (likeCount > 120) {   //顯示頭貼
            if (mHeadImg == null) {

                String url = SharedPreferencesManager.getInstance().getAvatarImagePath();

                // The target is sized to the thumb's dimensions so the avatar icons match the
                // thumb icons.
                CustomTarget<Bitmap> imageCustomTarget = new CustomTarget<Bitmap>(mThumb.getWidth(), mThumb.getHeight()) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // Caching the bitmap lets later icons set it directly. Icons created
                        // before the first load returns each start their own request.
                        mHeadImg = bitmap;
                        image.setImageBitmap(mHeadImg);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                };
                ChipKImage.getBitmap(mActivity, url, imageCustomTarget);
            } else
                image.setImageBitmap(mHeadImg);
        } else {
            image.setImageBitmap(mThumb);
            // The thumb is tinted by count band; see getLikeImageColor.
            image.setColorFilter(getLikeImageColor(likeCount));
        }

        final int x = buttonPosition[0];
        // Icons start at the button's left edge, one thumb height above its top.
        final int y = buttonPosition[1] - mThumb.getHeight();

        image.setX(x);
        image.setY(y);

        animationViewGroup.addView(image);

        // 位移的x與y不會相同, 且長度隨機
        int xyRange = 1000;
        // Each axis gets an independent distance of 0 to 999 px, and its sign is flipped at random
        // below. Example: randomX 420 with a tails flip moves the icon 420 px left, so icons
        // spread into all four quadrants.
        int randomX = (int) (Math.random() * xyRange);
        int randomY = (int) (Math.random() * xyRange);

        int xMove = randomX * (Math.random() > 0.5 ? 1 : -1);
        int yMove = randomY * (Math.random() > 0.5 ? 1 : -1);

        // 往外擴散並淡出, 結束後移除圖片
        image
                .animate()
                .xBy(xMove)
                .yBy(yMove)
                .alpha(0)
                .setDuration(LIKE_BUTTON_ANIMATION_INTERVAL_TIME)
                .setInterpolator(interpolator)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The faded icon is removed so the overlay holds only live icons.
                        animationViewGroup.removeView(image);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animationViewGroup.removeView(image);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    /**
     * 找到對應的數字圖片
     *
     * @param number 數量
     * @return 對應的數字圖片
     */
    private ImageView getNumberImage(int number) {
        // Each decimal digit becomes its own bitmap, e.g. 27 gives "2" and "7", which load like_2
        // and like_7.
        String strNumber = String.valueOf(number);

        final int length = strNumber.length();
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        for (int i = 0; i < length; ++i) {
            int nowNumber = Integer.parseInt(strNumber.substring(i, i + 1));
            // Digit bitmaps are decoded again on every call; nothing is cached.
            bitmaps.add(BitmapFactory.decodeResource(mActivity.getResources(), getNumberImageResource(nowNumber)));
        }

        // 加上中文
        Bitmap multiBitmap = createSingleImageFromMultipleImages(bitmaps);
        // The label is chosen from count bands by getTextImageId, separately from the digits.
        Bitmap textBitmap = BitmapFactory.decodeResource(mActivity.getResources(), getTextImageId(number));
        ArrayList<Bitmap> allBitmaps = new ArrayList<>();
        allBitmaps.add(multiBitmap);
        allBitmaps.add(textBitmap);
        // Built in two levels: first the digits joined into one strip, then that strip joined with
        // the label to its right.
        Bitmap bitmap = createSingleImageFromMultipleImages(allBitmaps);
        ImageView image = new ImageView(mActivity);
        image.setImageBitmap(bitmap);
        return image;
    }

    /**
     * Bands: 1–5, 6–10, 11–25, 26–50, 51–80, then anything above 80 uses the sixth color.
     */
    private int getLikeImageColor(int likeCount) {
        int color;
        if (likeCount <= 5)
            color = ColorCollection.LIKE_ANIM_COLOR_ONE;
        else if (likeCount <= 10)
            color = ColorCollection.LIKE_ANIM_COLOR_TWO;
        else if (likeCount <= 25)
            color = ColorCollection.LIKE_ANIM_COLOR_THREE;
        else if (likeCount <= 50)
            color = ColorCollection.LIKE_ANIM_COLOR_FOUR;
        else if (likeCount <= 80)
            color = ColorCollection.LIKE_ANIM_COLOR_FIVE;
        else
            color = ColorCollection.LIKE_ANIM_COLOR_SIX;
        return color;
    }

    /**
     * 讓多張圖合併成一個圖, 來達到多數字的顯示
     *
     * @param images 需合併的圖
     * @return 最終圖
     */
    private Bitmap createSingleImageFromMultipleImages(ArrayList<Bitmap> images) {

        // Returns null for a null or empty list.
        if (images == null || images.size() == 0) return null;

        // The first image is only used to seed the height; result is replaced by a new bitmap
        // below.
        Bitmap result = images.get(0);

        int beginAtX = 0;
        // Width is the sum of all widths and height is the tallest, e.g. widths 40, 40, 120 with
        // heights 60, 60, 80 give 200×80.
        int height = result.getHeight();
        for (Bitmap bitmap : images) {
            beginAtX += bitmap.getWidth();
            height = (height > bitmap.getHeight()) ? height : bitmap.getHeight();
        }

        result = Bitmap.createBitmap(beginAtX, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        beginAtX = 0;
        for (Bitmap bitmap : images) {
            // Images are drawn top-aligned from left to right, so a shorter image leaves
            // transparent space under it.
            canvas.drawBitmap(bitmap, beginAtX, 0, null);
            beginAtX += bitmap.getWidth();
        }
        return result;
    }

    /**
     * 取得要縮放的大小
     *
     * @param likeCount 累積點贊次數
     * @return 除以幾倍
     */
    private float getDivideNum(int likeCount) {
        float divide;
        // A smaller divisor gives a larger left shift in showForumRowLikeAnimation. These bands
        // use strict < (10, 100, 120, 300), so they do not line up exactly with the ≤ bands used
        // for the label and color.
        if (likeCount < 10)
            divide = 2.0f;
        else if (likeCount < 100)
            divide = 1.4f;
        else if (likeCount < 120)
            divide = 1.2f;
        else if (likeCount < 300)
            divide = 1.1f;
        else
            divide = 0.9f;
        return divide;
    }

    /**
     * 取得數字圖片
     *
     * @param i 想取得的數字
     * @return 圖片對應的Id
     */
    private int getNumberImageResource(int i) {
        int imageId;
        // Only 1 to 9 are listed; 0 and any other value fall to the default like_0.
        switch (i) {
            case 1:
                imageId = R.drawable.like_1;
                break;
            case 2:
                imageId = R.drawable.like_2;
                break;
            case 3:
                imageId = R.drawable.like_3;
                break;
            case 4:
                imageId = R.drawable.like_4;
                break;
            case 5:
                imageId = R.drawable.like_5;
                break;
            case 6:
                imageId = R.drawable.like_6;
                break;
            case 7:
                imageId = R.drawable.like_7;
                break;
            case 8:
                imageId = R.drawable.like_8;
                break;
            case 9:
                imageId = R.drawable.like_9;
                break;
            default:
                imageId = R.drawable.like_0;
                break;
        }
        return imageId;
    }

    /**
     * 顯示對應文字的圖片
     *
     * @param likeCount 讚累積次數
     * @return 對應文字的Resource Id
     */
    private int getTextImageId(int likeCount) {
        // Bands are inclusive at the top. A count of 120 still gets like_ch_f while icons switch
        // to the avatar only from 121.
        if (likeCount <= 5)
            return R.drawable.like_ch_a;
        else if (likeCount <= 10)
            return R.drawable.like_ch_b;
        else if (likeCount <= 25)
            return R.drawable.like_ch_c;
        else if (likeCount <= 50)
            return R.drawable.like_ch_d;
        else if (likeCount <= 80)
            return R.drawable.like_ch_e;
        else if (likeCount <= 120)
            return R.drawable.like_ch_f;
        else if (likeCount <= 300)
            return R.drawable.like_ch_g;
        else
            return R.drawable.like_ch_h;
    }

    /**
     * 用來記錄上一次的動作
     */
    private static class LastClickRecord {
        public int PreClickPosition;                // 上次被點擊的ForumRow Position
        public long TimeStamp;                      // 上次設定的時間
        /**
         * A new record has TimeStamp 0, which ContinuousClick treats as having no previous tap.
         */
        public int LikeCount;                       // 上次的讚累積次數
    }
}
