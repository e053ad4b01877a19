package com.alrovio.dcyj.module.place.bean;

import com.alrovio.dcyj.bean.goods.PlaceGoods;
import com.alrovio.dcyj.main.page_cart.bean.ChoiceGoods;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /api/cart/confirmOrder: the goods of the order, its money part and the exchange-purchase
 * offers (full_combination_gift_r). choiceGoods is set by the app (the cart lines the quote was
 * made for) and travels with it to the confirm screen.
 */
public class PlaceSureData implements Serializable {
    private List<PlaceGoods> list;
    private PlaceAmount moneyDetail;
    private List<GiftGoodsList> full_combination_gift_r;
    private List<ChoiceGoods> choiceGoods;

    public List<PlaceGoods> getList() {
        return list;
    }

    public void setList(List<PlaceGoods> list) {
        this.list = list;
    }

    public PlaceAmount getMoneyDetail() {
        return moneyDetail;
    }

    public void setMoneyDetail(PlaceAmount moneyDetail) {
        this.moneyDetail = moneyDetail;
    }

    public List<GiftGoodsList> getFull_combination_gift_r() {
        return full_combination_gift_r;
    }

    public void setFull_combination_gift_r(List<GiftGoodsList> full_combination_gift_r) {
        this.full_combination_gift_r = full_combination_gift_r;
    }

    public List<ChoiceGoods> getChoiceGoods() {
        return choiceGoods;
    }

    public void setChoiceGoods(List<ChoiceGoods> choiceGoods) {
        this.choiceGoods = choiceGoods;
    }
}
