/*
 * Tag click callback; returning true lets TagView move its highlight.
 */
package com.talrevex.orderplace.object.content.tag;

public interface OnItemClickListener {
    
    boolean onItem(int position);
}
