package com.valdenia.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valdenia.shoppingguide.util.common.DensityUtil;

/**
 * Spacing of a goods list. 10005 is the two-column goods grid: space around and between the two
 * columns; a row that spans both columns (the footer) gets none.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int listType;
    private final int space;

    public SpaceItemDecoration(Context context, int listType, int spaceDp) {
        this.listType = listType;
        this.space = DensityUtil.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Assumes a GridLayoutManager; any other layout params throw ClassCastException.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // Other list types, and rows spanning both columns, get no offsets.
        if (listType == 10005 && params.getSpanSize() == 1) {
            // With space = 10px, the left column gets 10 left and 5 right, and the right column
            // the reverse. The gap between them is then 10, the same as the edges. Each cell gets
            // top space and no bottom space.
            outRect.set(params.getSpanIndex() == 0 ? space : space / 2, space, params.getSpanIndex() == 0 ? space / 2 : space, 0);
        }
    }
}
