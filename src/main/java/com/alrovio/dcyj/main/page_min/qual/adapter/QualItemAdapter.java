/*
 * Builds one row per QualItemBean: the name, a required marker, an optional template link and a
 * horizontal strip of picture tiles. Each tile is built in code from one PictureItem. An empty url
 * shows an add icon; otherwise the watermark is shown if present, else the url. A tap on an
 * editable tile hands the slot to QualPicker. When the upload succeeds, the slot's watermark is
 * cleared and the whole list is rebound, so the new url is drawn.
 */
package com.alrovio.dcyj.main.page_min.qual.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_min.qual.bean.PictureItem;
import com.alrovio.dcyj.main.page_min.qual.bean.QualItemBean;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.web.CommonWebActivity;

import java.util.List;

/**
 * One row per certificate: its name (a red * when required), the template link, and one tile per
 * picture slot. While the item is editable, tapping a tile picks a picture from the gallery and
 * uploads it; the returned url is set on the slot's PictureItem.
 */
public class QualItemAdapter extends BaseQuickAdapter<QualItemBean, BaseViewHolder> {

    public QualItemAdapter(List<QualItemBean> data) {
        super(R.layout.re_qual_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final QualItemBean item) {
        helper.setText(R.id.re_qual_name, item.qualifyTypeName);
        // setGone shows the view when the flag is true and hides it otherwise, so the marker
        // appears only when qualifyTypeMust is 1.
        helper.setGone(R.id.re_qual_must, item.qualifyTypeMust == 1);
        boolean hasTemplate = !TextUtils.isEmpty(item.qualifyTemplateUrl);
        helper.setGone(R.id.re_qual_template, hasTemplate);
        if (hasTemplate) {
            // Falls back to the label "查看模板" when the item has no template title.
            helper.setText(R.id.re_qual_template, TextUtils.isEmpty(item.qualifyTemplateTitle) ? "查看模板" : item.qualifyTemplateTitle);
            helper.getView(R.id.re_qual_template).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Opens the template address in the in-app web page, titled with the
                    // certificate name.
                    CommonWebActivity.start(mContext, item.qualifyTypeName, item.qualifyTemplateUrl);
                }
            });
        }
        LinearLayout pics = helper.getView(R.id.re_qual_pics);
        // Row views are reused, so the old tiles must be removed; otherwise each rebind would add
        // the tiles again.
        pics.removeAllViews();
        if (item.qualifyPicture == null) return;
        // Converts 72dp to pixels. For example, at density 3 a tile is 216 px square with a 27 px
        // right margin (216 / 8).
        int size = (int) (72 * mContext.getResources().getDisplayMetrics().density);
        for (final PictureItem pic : item.qualifyPicture) {
            ImageView img = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = size / 8;
            img.setLayoutParams(lp);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (TextUtils.isEmpty(pic.url)) {
                img.setImageResource(R.drawable.icon_qualification_add);
            } else {
                ImgDown.load(img, TextUtils.isEmpty(pic.watermark) ? pic.url : pic.watermark);
            }
            // Both setEnabled and the check inside the click handler use pic.isEdit, so a
            // read-only slot never starts a pick.
            img.setEnabled(pic.isEdit);
            img.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (!pic.isEdit) return;
                    QualPicker.pickAndUpload(mContext, item.qualifyTypeId, pic, new QualPicker.Done() {
                        @Override
                        public void onDone() {
                            // Clears the watermark so that the freshly set url is drawn instead of
                            // the old watermarked picture.
                            pic.watermark = null;
                            notifyDataSetChanged();
                        }
                    });
                }
            });
            pics.addView(img);
        }
    }
}
