/*
 * A full-screen popup showing one picture. The url goes to the base popup's constructor as its
 * extra argument and is read back in iniCreateData. initView needs it to be set before it loads
 * the image. A tap on the image closes the popup.
 */
package com.alrovio.dcyj.module.goods.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.tools.ImgDown;

/**
 * 查看大图: one goods picture over the whole screen; a tap closes it.
 */
public class ImageFdPop extends BaseXPopup {
    private ImageView fd_img;
    private String url;

    public ImageFdPop(Context context, String url) {
        // The url is the single extra argument, so iniCreateData finds it at args[0].
        super(context, 1, url);
    }

    @Override
    public void iniCreateData(Object... args) {
        super.iniCreateData(args);
        // The cast relies on the constructor always passing a String here.
        url = (String) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_image_fd;
    }

    @Override
    protected void initView() {
        super.initView();
        fd_img = findViewById(R.id.fd_img);
        ImgDown.load(fd_img, url);
    }

    @Override
    protected void initListener() {
        super.initListener();
        fd_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
