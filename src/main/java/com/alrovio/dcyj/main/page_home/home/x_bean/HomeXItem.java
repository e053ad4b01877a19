/*
 * Groups the home page's activity sections and picks out the ones that have goods for a two-item
 * list.
 */
package com.alrovio.dcyj.main.page_home.home.x_bean;

import com.alrovio.dcyj.tools.ListUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HomeXItem {
    //拼团
    public HomeXActTitle teamBuyData;
    //团购
    public HomeXActTitle groupPurchaseData;
    //秒杀
    public HomeXActTitle seckillData;
    //闪购
    public HomeXActTitle flashSaleData;
    public HomeXActTitle jingpinProduct;
    public HomeXActTitle mzhgDate;
    //推荐
    public HomeXActTitle hotProduct;
    public HomeXActTitle promotional;
    public HomeXActTitle specialDate;
    public HomeXActTitle specialFlash;


    /**
     * Returns a new list, possibly empty, holding teamBuyData and then mzhgDate, each only when
     * its goods list is non-empty. It also overwrites url and target_type on the source objects,
     * so every caller sees those values afterwards.
     */
    public List<HomeXActTitle> getRecoTwoList() {
        List<HomeXActTitle> list = new ArrayList<>();
        if (null!=teamBuyData && !ListUtils.isEmpty((Collection) teamBuyData.list)) {
            teamBuyData.url="/groupZone";
            teamBuyData.target_type=5;
            list.add(teamBuyData);
        }

        if (null!=mzhgDate && !ListUtils.isEmpty((Collection) mzhgDate.list)) {
            mzhgDate.url = "/specialZone?groupId=1";
            mzhgDate.target_type = 5;
            list.add(mzhgDate);
        }
        return list;
    }
}
