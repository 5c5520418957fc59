package com.lanrifen.besoccer;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanrifen.besoccer.futball.R;

public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        try {
            Glide.with(context).load(url)
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.drawable.ic_no_image))
                    .into(imageView);
        }catch (Exception e){}
    }
}
