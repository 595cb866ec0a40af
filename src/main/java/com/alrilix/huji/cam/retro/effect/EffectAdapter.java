/*
 * Feeds an adapter view one ImageView per effect thumbnail from EffectUtils.thumbnailDrawables,
 * which has the same length and order as effectDrawables, so a chosen position indexes either
 * array.
 */
package com.alrilix.huji.cam.retro.effect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public final class EffectAdapter extends BaseAdapter {
    private Context context;
    private int[] drawableIds;

    public EffectAdapter(Context context) {
        this.context = context;
        this.drawableIds = EffectUtils.thumbnailDrawables;

    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object exists, so callers should use the position, which getItemId also returns.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;

        if (convertView == null) {
            imageView = new ImageView(context);
        } else {
            // A recycled view is reused, and only its image is replaced.
            imageView = (ImageView) convertView;
        }

        imageView.setImageResource(drawableIds[position]);
        return imageView;
    }
}
