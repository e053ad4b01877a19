package com.alrovio.dcyj.main.page_min.qual.adapter;

import com.alrovio.dcyj.main.page_min.qual.bean.QualItemBean;

import java.util.List;

/**
 * The applicant's ID documents (legal person or agent, from QualModel.state_user_list): the same
 * rows as the certificates, one picture slot each, picked and uploaded the same way.
 */
public class QualUserAdapter extends QualItemAdapter {

    public QualUserAdapter(List<QualItemBean> data) {
        super(data);
    }
}
