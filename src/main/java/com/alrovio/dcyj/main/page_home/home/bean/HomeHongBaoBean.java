package com.alrovio.dcyj.main.page_home.home.bean;

import com.alrovio.dcyj.main.page_home.pack_list.bean.PItemPackBean;

import java.util.List;

/**
 * Red packets the user has not claimed yet, with the image of the home float that offers them.
 */
public class HomeHongBaoBean {
    public String img;
    public List<PItemPackBean> hongbao;
}
