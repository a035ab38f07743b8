package com.b.common.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.util.DensityUtils;

/**
 * 列数是4时的item分隔线
 *
 */

public class PhotoItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private int width;

    public PhotoItemDecoration(Context context) {
        this.context = context.getApplicationContext();

        width = DensityUtils.dp2px(context, 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) % 4 == 0) {//0,4,8...
            outRect.left = 0;
            outRect.right = DensityUtils.dp2px(context, 1.5f);
        } else if (parent.getChildAdapterPosition(view) % 4 == 1) {//1,5,9...
            outRect.left = DensityUtils.dp2px(context, 0.5f);
            outRect.right = width;
        } else if (parent.getChildAdapterPosition(view) % 4 == 2) {//2,6,10...
            outRect.left = width;
            outRect.right = DensityUtils.dp2px(context, 0.5f);
        } else if (parent.getChildAdapterPosition(view) % 4 == 3) {//3,7,11...
            outRect.left = DensityUtils.dp2px(context, 1.5f);
            outRect.right = 0;
        }

        outRect.bottom = DensityUtils.dp2px(context, 2);

    }
}
