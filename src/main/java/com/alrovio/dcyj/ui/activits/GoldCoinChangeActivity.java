/*
 * Shows the user's gold-coin balance and exchanges a typed whole number of coins. initView fetches
 * the balance into gold_num, and the confirm button runs exchange(). exchange() validates the
 * input, shows a loading view during the request and, after a 200 answer, clears the field and
 * calls getBalance() again so the shown balance follows the server. Errors from either request
 * appear as long toasts and leave the screen as it was.
 */
package com.alrovio.dcyj.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.other.CmToast;

/**
 * Gold-coin exchange (from the gold-coin ledger's "兑换更多"): the current gold-coin balance
 * (/api/user/account/getGoldCoin) and an exchange of the typed number of coins
 * (/api//ExchangeGoldCoins/exchange); after an exchange the balance is fetched again.
 */
public class GoldCoinChangeActivity extends BaseXActivity {

    private TextView gold_num;
    private EditText gold_input;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GoldCoinChangeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gold_coin_change;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        isTitleVisible(true);
        setTitleText("兑换金币");
    }

    @Override
    protected void initView() {
        super.initView();
        gold_num = findViewById(R.id.gold_num);
        gold_input = findViewById(R.id.gold_input);
        // The balance request starts as soon as the views are found; its callback writes into
        // gold_num, so it has to come after the lookup above.
        getBalance();
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.gold_ok).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(android.view.View v) {
                exchange();
            }
        });
    }

    private void getBalance() {
        // The balance arrives as a string and BankTools.showMoney formats it for display; a
        // non-200 answer keeps the old text.
        CommonApi.buildGoldCoinMeansApiTop().submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(GoldCoinChangeActivity.this, "网络错误,请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                if (data.getCode() == 200) {
                    gold_num.setText(BankTools.showMoney(data.getData()));
                } else {
                    CmToast.showLong(GoldCoinChangeActivity.this, data.getMessage());
                }
            }
        });
    }

    private void exchange() {
        String text = gold_input.getText().toString().trim();
        int coins;
        try {
            // Empty input, non-digits and values beyond int range, such as "3000000000", all
            // become 0 and get the same prompt below. A leading "-" parses, but the result fails
            // the > 0 test.
            coins = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            coins = 0;
        }
        if (coins <= 0) {
            CmToast.showLong(this, "请输入兑换数量");
            return;
        }
        // The loading view is hidden in both callbacks.
        showLoadingView();
        CommonApi.buildExchangeGoldCoinsApi(coins).submit(new RequestBack<ResponseData<Object>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
                CmToast.showLong(GoldCoinChangeActivity.this, "兑换失败,请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<Object> data) {
                hideLoadingView();
                if (data.getCode() == 200) {
                    CmToast.showLong(GoldCoinChangeActivity.this, "兑换成功");
                    // The field is cleared only on success, so a rejected exchange keeps the typed
                    // amount for another try.
                    gold_input.setText("");
                    getBalance();
                } else {
                    CmToast.showLong(GoldCoinChangeActivity.this, data.getMessage());
                }
            }
        });
    }
}
