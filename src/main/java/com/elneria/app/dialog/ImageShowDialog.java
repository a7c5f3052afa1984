package com.elneria.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneria.chat.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image viewer of a topic: the obtains add every image of the topic, a tap on one
 * shows it with its place among them ("2/5"); a tap on the image closes it.
 */
public class ImageShowDialog extends Dialog {

    private final List<String> images = new ArrayList<String>();
    private final ImageView imageView;
    private final TextView indexView;

    public ImageShowDialog(Activity activity) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.zz_dialog_image);
        imageView = (ImageView) findViewById(R.id.dialog_image);
        indexView = (TextView) findViewById(R.id.dialog_image_index);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void addImage(String url) {
        if (!images.contains(url)) {
            images.add(url);
        }
    }

    public void showImage(String url) {
        int index = images.indexOf(url);
        indexView.setText(index < 0 ? "" : (index + 1) + "/" + images.size());
        ImageLoader.getInstance().displayImage(url, imageView);
        show();
    }
}
