/*
 * Turns a list of sticker image URLs into item views and loads each bitmap off the UI thread.
 * Every getView inflates or reuses a row, resets its image, tags it with the URL and starts a
 * GetImageTask. That task fetches the bitmap from StickerImageCache on the thread pool, and
 * onPostExecute sets it only if the row is still tagged with the same URL.
 */
package com.privovio.chipk.screen.chatroom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.privovio.chipk.R;

import java.io.IOException;
import java.util.ArrayList;

import module.cmtalk.StickerImageCache;

public class StickerAdapter extends BaseAdapter {

    private Activity mActivity;
    private LayoutInflater mLayoutInflater;
    /**
     * The adapter keeps the caller's list itself, not a copy, so clearData also empties the list
     * the caller passed in.
     */
    private ArrayList<String> mStickers;

    public StickerAdapter(Activity activity, ArrayList<String> stickers) {
        mActivity = activity;
        mLayoutInflater = activity.getLayoutInflater();
        mStickers = stickers;
    }

    public void clearData(){
        mStickers.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mStickers.size();
    }

    @Override
    public Object getItem(int position) {
        return mStickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        String imageUrl = mStickers.get(position);

        if (view == null)
            view = mLayoutInflater.inflate(R.layout.layout_sticker_item, parent, false);

        //設定Image
        ImageView stickerImageView = (ImageView) view.findViewById(R.id.sticker_image);
        // A new fetch starts on every bind, including recycled views; the view is reset to the
        // layout's placeholder and tagged with its url so an older task that finishes later does
        // not set a stale image.
        stickerImageView.setImageResource(R.drawable.art_placeholder);
        stickerImageView.setTag(R.id.sticker_image, imageUrl);
        // Every bind starts its own task, so scrolling starts one for each row shown; results that
        // arrive for rows already rebound are dropped by the tag check in onPostExecute.
        GetImageTask getImageTask = new GetImageTask();
        PassingImageAsyncTask param = new PassingImageAsyncTask();
        param.ImageUrl = imageUrl;
        param.ImageView = stickerImageView;
        getImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param);
        return view;
    }

    /**
     * 取得的Image與要顯示的ImageView
     */
    private class PassingImageValue {
        /**
         * Stays null when the cache call throws or returns nothing.
         */
        public Bitmap image;
        public ImageView ImageView;
        public String ImageUrl;
    }


    /**
     * 要取得的Image位置與要顯示的ImageView
     */
    private class PassingImageAsyncTask {
        public String ImageUrl;
        public ImageView ImageView;
    }

    /**
     * 非同步取得貼圖
     */
    private class GetImageTask extends AsyncTask<PassingImageAsyncTask, Void, PassingImageValue> {
        private int mErrorCode;

        @Override
        protected PassingImageValue doInBackground(PassingImageAsyncTask... params) {
            // The value object is created before the try so one is always returned; on IOException
            // all of its fields stay null.
            PassingImageValue value=new PassingImageValue();
            try{
                PassingImageAsyncTask passing = params[0];
                value.image = StickerImageCache.getInstance().getStickerImage(mActivity.getApplicationContext(), passing.ImageUrl);
                value.ImageView=passing.ImageView;
                value.ImageUrl=passing.ImageUrl;
            }catch (IOException e){
                Log.e("StickerAdapter","CHART_ROOMS_GET_STICKER_IMAGE_ERROR IOException");
                // A non-zero code makes onPostExecute return before it reads the null fields.
                mErrorCode= 1010185;
            }

            return value;
        }

        @Override
        protected void onPostExecute(PassingImageValue value) {
            super.onPostExecute(value);
            //取得失敗就不設定圖片
            if (mErrorCode != 0) {
                return;
            }

            // Both checks are needed: the bitmap may be null, and the URL comparison skips a row
            // rebound to another sticker since this task started, leaving it to that sticker's own
            // task.
            if (value.image != null
                    && value.ImageUrl.equals(value.ImageView.getTag(R.id.sticker_image)))
                value.ImageView.setImageBitmap(value.image);
        }
    }
}
