/*
 * Supplies the pages of an endlessly scrolling slideshow of five drawables. It maps any pager
 * position onto the image array by modulo, so the images repeat in a cycle. Each page is a fresh
 * ImageView that is added to the container and also serves as its own key.
 */
package com.privovio.chipk.screen.purchase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privovio.chipk.R;

import module.ChipKImage;
import module.viewpager.InfiniteViewPagerAdapter;

public class SlideShowPagerAdapter extends InfiniteViewPagerAdapter {
    private static final int SLIDESHOW_IMAGES[] = {R.drawable.gif_vip_a, R.drawable.gif_vip_b, R.drawable.gif_vip_c, R.drawable.gif_vip_d, R.drawable.img_vip_e};


    @Override
    public int getRealCount() {
        return SLIDESHOW_IMAGES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with 5 images, position 7 maps to index 2.
        int realPosition = position % getRealCount();

        Context context = container.getContext();
        ImageView imageView = new ImageView(context);
        ChipKImage.displayImage(context, SLIDESHOW_IMAGES[realPosition], imageView);

        container.addView(imageView);

        // The returned view is the page key: isViewFromObject matches it by identity, and
        // destroyItem casts it back to remove it.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView imageView = (ImageView)object;
        container.removeView(imageView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
