/*
 * Sets the spacing around each item of a RecyclerView laid out by a GridLayoutManager.
 * getItemOffsets turns an item's adapter position into a row and a column by dividing by the span
 * count. Outer sides get the edge spacing and inner sides get half the item spacing, so two
 * neighbouring halves add up to one full gap.
 */
package module.recyclerview;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import module.chipk.CommonMethod;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int halfItemHorizontalSpace;//一般item水平間距
    private int edgeHorizontalSpace;//最左、最右邊item水平間距
    private int itemVerticalSpace;//一般item垂直間距
    private int edgeVerticalSpace;//第一行、最後一行item垂直間距

    public GridItemDecoration(Resources resources, int itemHorizontalSpace, int edgeHorizontalSpace, int itemVerticalSpace, int edgeVerticalSpace) {
        // Each neighbour adds half of the gap. If 8 dp converts to 16 px, the space between two
        // columns is 8 + 8 = 16 px.
        this.halfItemHorizontalSpace = CommonMethod.getPixelFromDp(resources, itemHorizontalSpace) / 2;
        this.edgeHorizontalSpace = CommonMethod.getPixelFromDp(resources, edgeHorizontalSpace);
        // This value is halved like the horizontal one, so the field holds half of the gap between
        // rows.
        this.itemVerticalSpace = CommonMethod.getPixelFromDp(resources, itemVerticalSpace) / 2;
        this.edgeVerticalSpace = CommonMethod.getPixelFromDp(resources, edgeVerticalSpace);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // Any other layout manager leaves outRect as it was passed in and adds no offsets.
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();//grid column 數
            int itemCount = layoutManager.getItemCount();
            int lastItemPosition = itemCount - 1;
            //需要判斷item 是否位於第一行
            if (childAdapterPosition < spanCount) {
                outRect.top = edgeVerticalSpace;
            } else {
                //其它行
                outRect.top = itemVerticalSpace;
            }
            //需要判斷item 是否位於最後一行
            boolean isLastLine = (childAdapterPosition / spanCount) == (lastItemPosition / spanCount);
            // Rows are counted as position / spanCount, which treats every item as taking one
            // span. With 10 items and 3 spans, the last position 9 is in row 3, so only position 9
            // gets the bottom edge; position 8 is in row 2.
            if (isLastLine) {
                outRect.bottom = edgeVerticalSpace;
            } else {
                outRect.bottom = itemVerticalSpace;
            }
            //需要判斷item 是否位於最左、右邊
            int column = childAdapterPosition % spanCount;
            // With 3 spans, position 7 gives column 1, an inner column that gets half spacing on
            // both sides.
            if(column == 0){
                outRect.left = edgeHorizontalSpace;
            }else{
                outRect.left = halfItemHorizontalSpace;
            }

            // When spanCount is 1, the only column is both first and last, so it gets the edge
            // spacing on both sides.
            if(column == spanCount - 1){
                outRect.right = edgeHorizontalSpace;
            }else {
                outRect.right = halfItemHorizontalSpace;
            }
        }
    }
}
