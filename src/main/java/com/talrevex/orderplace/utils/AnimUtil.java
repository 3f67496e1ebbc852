/*
 * Static factories for the one-second slide and fade animations used to show or hide views. Each
 * returns a new AnimationSet built with shareInterpolator false, holding a TranslateAnimation
 * whose offsets are absolute pixels from the view's laid-out position; only AnimUpShow also fades
 * in. Show variants start distance pixels away and end in place, gone variants do the reverse.
 * None sets fillAfter, so after a gone animation the view is drawn back in place unless the caller
 * hides it, for example from the optional listener.
 */
package com.talrevex.orderplace.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class AnimUtil {

    public static AnimationSet AnimUpShow(int distance){
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1000);

        // Y runs from -distance to 0, so the view slides down into place; distance 200 starts it
        // 200 px higher.
        TranslateAnimation transAnimation = new TranslateAnimation(0, 0, distance * -1, 0);
        transAnimation.setDuration(1000);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(transAnimation);

        return  animationSet;
    }

    public static AnimationSet AnimDonwShow(int distance){
        // Positive start Y, so the view rises from distance pixels below its place.
        TranslateAnimation transAnimation = new TranslateAnimation(0, 0, distance, 0);
        transAnimation.setDuration(1000);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(transAnimation);
        return  animationSet;
    }

    public static Animation AnimRightShow(int distance, AnimationSet.AnimationListener listener){
        // Starts distance pixels to the right and slides left into place.
        TranslateAnimation transAnimation = new TranslateAnimation(distance, 0, 0, 0);
        transAnimation.setDuration(1000);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(transAnimation);
        // A null listener is allowed and simply not attached.
        if(listener!=null)
            animationSet.setAnimationListener(listener);
        return  animationSet;
    }

    public static Animation AnimRightGone(int distance, AnimationSet.AnimationListener listener){
        // Moves from its place to distance pixels right.
        TranslateAnimation transAnimation = new TranslateAnimation(0, distance, 0, 0);
        transAnimation.setDuration(1000);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(transAnimation);
        if(listener!=null)
            animationSet.setAnimationListener(listener);
        return  animationSet;
    }

    public static Animation AnimLeftShow(int distance, AnimationSet.AnimationListener listener){
        // Negated X, so the view enters from the left.
        TranslateAnimation transAnimation = new TranslateAnimation(distance*-1, 0, 0, 0);
        transAnimation.setDuration(1000);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(transAnimation);
        if(listener!=null)
            animationSet.setAnimationListener(listener);
        return  animationSet;
    }

    public static Animation AnimLeftGone(int distance, AnimationSet.AnimationListener listener){
        // Ends distance pixels to the left of its place.
        TranslateAnimation transAnimation = new TranslateAnimation(0, distance*-1, 0, 0);
        transAnimation.setDuration(1000);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(transAnimation);
        if(listener!=null)
            animationSet.setAnimationListener(listener);
        return  animationSet;
    }
}
