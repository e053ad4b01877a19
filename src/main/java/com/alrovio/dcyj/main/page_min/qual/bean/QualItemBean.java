/*
 * Describes one qualification type, with its counts, a template link and title, and its pictures,
 * plus an edit flag.
 */
package com.alrovio.dcyj.main.page_min.qual.bean;

import com.alrovio.dcyj.tools.ListUtils;

import java.util.List;

public class QualItemBean {
    public int qualifyTypeId;
    public String qualifyTypeName;
    public int qualifyTypeNumber;
    public int qualifyTypeMust;
    public String qualifyTemplateUrl;//资质模版
    public String qualifyTemplateTitle;//资质模版
    public List<PictureItem> qualifyPicture;//图片

    public boolean isEdit;

    /**
     * Sets this item's flag and copies the same value onto every picture in qualifyPicture; when
     * ListUtils reports the list empty, only this item's flag changes.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        if (!ListUtils.isEmpty(qualifyPicture)) {
            for (int i = 0; i < qualifyPicture.size(); i++) {
                qualifyPicture.get(i).isEdit = edit;
            }
        }
    }
}
