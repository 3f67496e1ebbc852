/*
 * Shows one media item's detail screen: title, author, an HTML overview, an optional start date,
 * and either an owned panel or a price panel with a struck-through original price, the amount
 * saved and a buyer count. init must run before the view is created, because onViewCreated only
 * reads the fields it sets. The purchase button asks the backend for a purchase URL off the main
 * thread and opens it in WebViewActivity. The request's subscription sits in a CompositeDisposable
 * that is disposed with the view, and a flag stops a second request while one is in flight.
 */
package com.privovio.chipk.screen.chatroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.privovio.chipk.R;
import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.screen.mainpage.media.PaidMediaInfo;
import com.privovio.chipk.screen.webview.WebViewActivity;
import com.privovio.mobilebackend.interceptor.UnauthorizedException;
import com.privovio.mobilebackend.mobileService.model.GetMediaPurchaseUrlResponse;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import module.chipk.ColorCollection;
import module.chipk.DateTimeConvert;
import module.chipk.FlurryModule;

import variable.Const;
import variable.ErrorHandleSet;

public class MediaLiveDetailFragment extends Fragment {

    /** The activity this fragment is attached to; null once it is detached. */
    private androidx.fragment.app.FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * Holds the purchase URL subscription. It is created fresh in each onViewCreated, so a
     * recreated view gets a container that has not been disposed.
     */
    private CompositeDisposable disposable;
    /**
     * True from subscription until the request succeeds, fails or is disposed, since doOnSubscribe
     * sets it and doFinally clears it.
     */
    private boolean mIsClickPurchase;
    /**
     * Set only through init. When it is null, the views keep their layout defaults.
     */
    private PaidMediaInfo mMediaListInfo;
    private boolean mIsLive;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media_live_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        disposable = new CompositeDisposable();

        TextView originPriceTV = view.findViewById(R.id.origin_price_textView);
        TextView discountPriceTV = view.findViewById(R.id.discount_price_textView);
        TextView purchaseText = view.findViewById(R.id.media_detail_purchase_text);
        WebView description = view.findViewById(R.id.media_detail_description_webView);
        TextView authorName = view.findViewById(R.id.media_detail_author_text);
        TextView title = view.findViewById(R.id.media_detail_title_text);
        TextView dateText = view.findViewById(R.id.media_detail_date_text);
        LinearLayout buy = view.findViewById(R.id.media_detail_buy_layout);
        LinearLayout bought = view.findViewById(R.id.media_detail_bought_layout);
        Button purchaseButton = view.findViewById(R.id.media_purchase_button);

        // setFillAfter keeps the discount label in its rotated end pose instead of snapping back
        // when the animation finishes.
        Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_textview);
        rotate.setFillAfter(true);

        TextView disCountText = view.findViewById(R.id.discount_text);
        disCountText.setAnimation(rotate);



        purchaseButton.setOnClickListener(v -> {
            getMediaUrlAsync();
        });

        // The start date line is visible only for live items.
        if (mIsLive){
            dateText.setVisibility(View.VISIBLE);
        }else {
            dateText.setVisibility(View.GONE);
        }

        if (mMediaListInfo != null) {
            // hasAuth picks exactly one of the two panels. The price texts are filled only when
            // the buy panel is shown.
            if (mMediaListInfo.hasAuth){
                buy.setVisibility(View.GONE);
                bought.setVisibility(View.VISIBLE);
            } else{
                buy.setVisibility(View.VISIBLE);
                bought.setVisibility(View.GONE);

                // toBigInteger drops the fraction without rounding, so a price of 199.9 displays
                // as "199".
                setPriceText(originPriceTV, mMediaListInfo.originalPrice.toBigInteger().toString(), true);
                setPriceText(discountPriceTV, mMediaListInfo.price.toBigInteger().toString(), false);
                // The saving is computed before truncating: 300 minus 199.5 gives 100.5, which
                // displays as "100".
                disCountText.setText(String.format("現省\n%s元", mMediaListInfo.originalPrice.subtract(mMediaListInfo.price).toBigInteger().toString()));

                // The buyer count is formatted with the app's default locale rather than the
                // device's.
                purchaseText.setText(String.format(Const.DEFAULT_LOCALE, "%d人 已購買", mMediaListInfo.purchaseCount));
            }

            description.setBackgroundColor(ColorCollection.MEDIA_DETAIL_VIEW_BACKGROUND_COLOR);
            description.loadData(mMediaListInfo.mediaOverview, "text/html", "UTF-8");



            authorName.setText(mMediaListInfo.authorName);
            title.setText(mMediaListInfo.title);

            // Builds month/day, the weekday in full-width parentheses, then the HH:mm start time.
            // The text is filled for non-live items too, even though the view is hidden.
            dateText.setText(
                    DateTimeConvert.GetFormatTime(mMediaListInfo.startTime,
                    "M月d日")
                    + String.format("（%s）", DateTimeConvert.GetChineseDayOfWeek(mMediaListInfo.startTime))
                            + String.format("%s開始", DateTimeConvert.GetFormatTime(mMediaListInfo.startTime,
                                    "HH:mm")));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Null when the view was never created, so there is nothing to dispose.
        if (disposable != null){
            disposable.dispose();
        }
    }

    public void init(PaidMediaInfo listInfo, boolean isLive){
        mMediaListInfo = listInfo;
        mIsLive = isLive;
    }

    private void setPriceText(TextView priceTV, String displayPrice, boolean isOriginalPrice){
        // The strikethrough covers the whole string, from 0 to its length, and is applied only to
        // the original price.
        SpannableStringBuilder ssb = new SpannableStringBuilder(displayPrice);
        if (isOriginalPrice) {
            StrikethroughSpan css = new StrikethroughSpan();
            ssb.setSpan(css, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        priceTV.setText(ssb);
    }

    private void getMediaUrlAsync(){
        // Ignores taps while a request is pending, so repeated clicks do not open several web
        // pages.
        if (mIsClickPurchase){
            return;
        }
        // The item's id is mapped to just the URL string. The work runs on the io scheduler and
        // results come back on the main thread, where the activity start and the alerts must
        // happen.
        PaidVideoUtilKt.getMediaPurchaseUrl(mMediaListInfo.id).map(GetMediaPurchaseUrlResponse::getUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mIsClickPurchase = false;
                })
                .doOnSubscribe(disposable -> {
                    mIsClickPurchase = true;
                })
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription here lets onDestroyView cancel a pending
                        // request. Once cancelled, neither onSuccess nor onError runs.
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(String url) {
                        // The analytics event is labelled differently for live and for recorded
                        // items.
                        if(mIsLive) {
                            FlurryModule.LogVideoBuyButton("直播");
                        }else {
                            FlurryModule.LogVideoBuyButton("影音");
                        }
                        // The page receives the fetched URL and an empty title.
                        Intent intent = new Intent(getLifecycleActivity(), WebViewActivity.class);
                        intent.putExtra("Url", url);
                        intent.putExtra("Title", "");
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An authorization failure shows the no-auth alert. Any other error shows
                        // a generic toast with a fixed error code.
                        if(e instanceof UnauthorizedException){
                            ActivityExtKt.showNoAuthAlert(getLifecycleActivity());
                        }else{
                            ErrorHandleSet.showErrorToast(getLifecycleActivity(), 1010394);
                        }
                    }
                });
    }
}
