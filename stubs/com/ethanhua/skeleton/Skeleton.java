// Stand-in for Skeleton of com.ethanhua:skeleton, which no registry serves; written from its callers
// (community ForumFragment, VideoFragment, WritingFragment, SkeletonHandler).
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

/** Entry point: a placeholder list for a RecyclerView while its data loads. */
public class Skeleton {
    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
