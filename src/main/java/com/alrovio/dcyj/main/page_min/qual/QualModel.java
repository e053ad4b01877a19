package com.alrovio.dcyj.main.page_min.qual;

import com.alrovio.dcyj.main.page_min.qual.bean.AuthenticationBean;
import com.alrovio.dcyj.main.page_min.qual.bean.PictureItem;
import com.alrovio.dcyj.main.page_min.qual.bean.PostQualBean;
import com.alrovio.dcyj.main.page_min.qual.bean.QualBean;
import com.alrovio.dcyj.main.page_min.qual.bean.QualItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the last qualification data (getUserZzxx) and hands QualAddActivity its certificate
 * lists: by user type (1 单体, 2 诊疗, 3 连锁, 4 批发) and the applicant's ID documents by
 * applicant type (1 legal person, 2 agent). Every item it returns has a picture list with at
 * least qualifyTypeNumber (min 1) slots, so pictures can be added into empty slots.
 */
public class QualModel {

    private static QualModel instance;
    private QualBean bean;

    public static synchronized QualModel getInstance() {
        if (instance == null) {
            instance = new QualModel();
        }
        return instance;
    }

    public void setData(QualBean bean) {
        this.bean = bean;
    }

    /** Certificates of the user type; empty before setData or for an unknown type. */
    public List<QualItemBean> state_list(int userType) {
        List<QualItemBean> src = null;
        if (bean != null) {
            switch (userType) {
                case 1:
                    src = bean.pharmacy;
                    break;
                case 2:
                    src = bean.clinic;
                    break;
                case 3:
                    src = bean.chain;
                    break;
                case 4:
                    src = bean.business;
                    break;
            }
        }
        List<QualItemBean> list = new ArrayList<>();
        if (src != null) {
            for (QualItemBean item : src) {
                if (item == null) continue;
                fillSlots(item);
                list.add(item);
            }
        }
        return list;
    }

    /** The applicant's ID documents: legal person (1) or agent (2), with the uploaded pictures. */
    public List<QualItemBean> state_user_list(int authType) {
        AuthenticationBean auth = bean == null ? null : bean.authentication;
        List<QualItemBean> list = new ArrayList<>();
        if (authType == 2) {
            list.add(userItem(3, "代理人身份证人像面", auth == null ? null : auth.authAgentHeadFile));
            list.add(userItem(4, "代理人身份证国徽面", auth == null ? null : auth.authAgentBackFile));
            list.add(userItem(5, "法人委托书", auth == null ? null : auth.authAgentEntrustFile));
        } else {
            list.add(userItem(1, "法人身份证人像面", auth == null ? null : auth.authLegalHeadFile));
            list.add(userItem(2, "法人身份证国徽面", auth == null ? null : auth.authLegalBackFile));
        }
        return list;
    }

    /**
     * The applicant's documents for the submission: the url of each document's picture (ids as
     * in state_user_list) under the applicant type.
     */
    public PostQualBean.ApplyInfo applyInfo(int authType, List<QualItemBean> userList) {
        PostQualBean.ApplyInfo info = new PostQualBean.ApplyInfo();
        info.type = authType;
        if (userList == null) return info;
        for (QualItemBean item : userList) {
            String url = item.qualifyPicture == null || item.qualifyPicture.isEmpty() ? null : item.qualifyPicture.get(0).url;
            switch (item.qualifyTypeId) {
                case 1:
                    info.legalHeadFile = url;
                    break;
                case 2:
                    info.legalBackFile = url;
                    break;
                case 3:
                    info.agentHeadFile = url;
                    break;
                case 4:
                    info.agentBackFile = url;
                    break;
                case 5:
                    info.agentEntrustFile = url;
                    break;
            }
        }
        return info;
    }

    private QualItemBean userItem(int id, String name, List<PictureItem> pictures) {
        QualItemBean item = new QualItemBean();
        item.qualifyTypeId = id;
        item.qualifyTypeName = name;
        item.qualifyTypeNumber = 1;
        item.qualifyTypeMust = 1;
        item.qualifyPicture = pictures == null ? new ArrayList<PictureItem>() : pictures;
        fillSlots(item);
        return item;
    }

    private void fillSlots(QualItemBean item) {
        if (item.qualifyPicture == null) item.qualifyPicture = new ArrayList<>();
        int slots = Math.max(1, item.qualifyTypeNumber);
        while (item.qualifyPicture.size() < slots) {
            item.qualifyPicture.add(new PictureItem(item.isEdit));
        }
    }
}
