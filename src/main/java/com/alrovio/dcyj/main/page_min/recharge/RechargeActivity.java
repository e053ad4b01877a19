/*
 * Shows a recharge screen: on creation it loads a list of recharge tiers into a RecyclerView, and
 * on every resume it refetches the available balance. Tapping a tier marks it selected, fills the
 * amount field and shows its gift text. Typing in the field is debounced through a shared Handler
 * and Runnable; after the pause, the amount is parsed into edt_txt and matched against the tiers
 * to show or hide the gift message. The confirm button parses the field again, ignores amounts
 * that are not positive, and creates a recharge order whose result opens the payment flow.
 */
package com.alrovio.dcyj.main.page_min.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lzy.okgo.model.Response;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.bean.user.AssetsBean;
import com.alrovio.dcyj.main.page_min.recharge.adapter.RecListAdapter;
import com.alrovio.dcyj.main.page_min.recharge.bean.RecListBean;
import com.alrovio.dcyj.main.page_min.recharge.bean.RecOkBean;
import com.alrovio.dcyj.manage.UserTool;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;
import com.alrovio.dcyj.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseXActivity {
   //充值页面
    public static void start(Context context){
        Intent i =new Intent(context,RechargeActivity.class);
        context.startActivity(i);
    }
    //***********************************************页面基本方法*************************************************************************
    private LinearLayout rec_back;
    private TextView rec_mprice,rec_ok,rec_msg;
    private EditText rec_cprice_edt;
    private RecyclerView rec_re;
    private LinearLayout rec_re_lyout;
    /**
     * Backing list for the adapter. getList replaces it with the server list, so the click handler
     * and getMsg read the same list the adapter shows.
     */
    private List<RecListBean> beanList;
    private RecListAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("充值");
        isTitleVisible(false);
        isTopVisible(false);
        beanList=new ArrayList<>();
        // The adapter is created here, before any view exists, and attached to the RecyclerView in
        // initView.
        adapter=new RecListAdapter(beanList);
    }
    @Override
    protected void initView() {
        super.initView();
        rec_re_lyout=findViewById(R.id.rec_re_lyout);
        rec_mprice=findViewById(R.id.rec_mprice);
        rec_msg=findViewById(R.id.rec_msg);
        rec_cprice_edt=findViewById(R.id.rec_cprice_edt);
        rec_back=findViewById(R.id.rec_back);
        rec_ok=findViewById(R.id.rec_ok);
        rec_re=findViewById(R.id.rec_re);
        rec_re.setAdapter(adapter);
        rec_re.setLayoutManager(new LinearLayoutManager(this));
        rec_re.setNestedScrollingEnabled(false);
    }
    @Override
    protected void initListener() {
        super.initListener();
        rec_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The amount is parsed from the field at tap time, so it matches what is shown.
                // Zero or less means the input was empty or unparsable, and the tap is ignored.
                double amount;
                try {
                    // For "100.5" this yields 100.5; an empty string also throws
                    // NumberFormatException and so ends up as zero.
                    amount = Double.parseDouble(rec_cprice_edt.getText().toString());
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if(amount<=0){
                    return;
                }
                getOK(amount);
            }
        });
        rec_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
        // Single selection: clears isClick on every tier, sets it on the tapped one, then redraws
        // the whole list so the previous highlight disappears.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i <beanList.size() ; i++) {
                    beanList.get(i).isClick=false;
                }
                beanList.get(position).isClick=true;
                RechargeActivity.this.adapter.notifyDataSetChanged();
                // Writing the field fires afterTextChanged, so a tier tap also schedules the
                // debounced parse.
                rec_cprice_edt.setText(Tools.subZeroAndDot(beanList.get(position).recharge_amount)+"");//0不显示
                // Focus is taken so that the debounced parse scheduled by the setText above keeps
                // the text as written, because it only rewrites an unfocused field.
                rec_cprice_edt.requestFocus();
                // Shown at once; 700 ms later the debounced runnable recomputes the message
                // through getMsg and replaces or hides it.
                rec_msg.setText("当前充值金额可赠送："+beanList.get(position).prize);
                rec_msg.setVisibility(View.VISIBLE);
            }
        });
        rec_cprice_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入停止 700ms 后再解析金额
                if(runnable!=null){
                    // Cancelling the earlier runnable before posting a new one means only the last
                    // edit within 700 ms is parsed; for example, typing "1", "10", "100" quickly
                    // produces a single parse of 100.
                    handler.removeCallbacks(runnable);
                }
                runnable=new Runnable() {
                    @Override
                    public void run() {
                        if(TextUtils.isEmpty(rec_cprice_edt.getText().toString())){
                            // Zero makes getMsg return an empty string, which hides the message
                            // below.
                            edt_txt = 0;
                        }else{
                            try {
                                // Text such as "." or "-" throws here and also becomes 0.
                                edt_txt = Double.parseDouble(rec_cprice_edt.getText().toString());
                            } catch (NumberFormatException e) {
                                edt_txt = 0;
                            }
                        }
                        // The field is rewritten only when it is not being edited and its text
                        // differs; rewriting fires afterTextChanged again and schedules another
                        // parse.
                        String shown=""+Tools.subZeroAndDot(edt_txt);
                        if(!rec_cprice_edt.hasFocus()&&!shown.equals(rec_cprice_edt.getText().toString())){
                            rec_cprice_edt.setText(shown);
                        }
                        // Example with tiers of 100 and 500 in that order: 300 reaches only 100,
                        // so the 100 tier's prize is shown; 600 reaches both, and the later one,
                        // 500, wins.
                        if(!TextUtils.isEmpty(getMsg(edt_txt))){
                            rec_msg.setText(getMsg(edt_txt));
                            rec_msg.setVisibility(View.VISIBLE);
                        }else{
                            rec_msg.setVisibility(View.GONE);
                        }
                        handler.removeCallbacks(runnable);
                    }
                };
                // The delay runs on the activity's handler, so the runnable touches views on the
                // thread that created them.
                handler.postDelayed(runnable,700);
            }
        });
    }
    @Override
    protected void initData() {
        super.initData();
        getList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is refetched on every return to this screen, not only on first creation.
        getAcc();
    }
//********************************************通用方法****************************************************************************

    private double edt_txt=0;

    /**
     * Walks all tiers and keeps the message of the last one whose recharge_amount is at most d, so
     * the result depends on list order. It returns an empty string when no tier qualifies, when
     * the list is empty, or when d is zero or negative.
     */
    private String getMsg(double d){
       if(ListUtils.isEmpty(beanList)||d<=0){
           return "";
       }
        String m="";
       for(int i=0;i<beanList.size();i++){
           if(d>=beanList.get(i).recharge_amount){
               m="当前充值金额可赠送："+beanList.get(i).prize;
           }
       }
        return m;
    }

    /**
     * Shows the loading view and submits an order for amount d. On code 200 it passes the order
     * id, order number and payable amount to Tools.showRecPay, with 3 and an empty list; any other
     * code shows the server message as a toast. A failure only hides the loading view.
     */
    private void getOK(double d){
        showLoadingView();
        CommonApi.buildRechargeOk(d).submit(new RequestBack<ResponseData<RecOkBean>>() {
            @Override
            public void onSuccess(ResponseData<RecOkBean> data) {
                hideLoadingView();
                if(data.getCode()==200){
                    Tools.showRecPay(RechargeActivity.this,3,data.getData().order_id,data.getData().order_number,data.getData().payableAmount,new ArrayList<>());
                }else{
                    ToastUtils.show(data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
            }

            @Override
            public void onStart() {

            }
        });
    }
    /**
     * Fetches the spendable balance without showing a loading view. On code 200 it displays the
     * balance through BankTools.showRmbMoney and stores the AssetsBean through UserTool.upZc;
     * otherwise it shows the server message as a toast.
     */
    private void getAcc(){
        OKHttp.get("https://www.shop.example/api/property/enableMoney", new StringCallBack<HttpRoot<AssetsBean>>(this) {
            @Override
            public void onSuccess(Response<HttpRoot<AssetsBean>> response) {
                if(response.body().code==200){
                    rec_mprice.setText(BankTools.showRmbMoney(response.body().data.balance));
                    UserTool.upZc(response.body().data);
                }else{
                    ToastUtils.show(response.body().message);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Loads the recharge tiers. The tier panel is made visible only when the call returns code 200
     * with a non-empty list; on failure or an empty list, the panel keeps the visibility set by
     * its layout.
     */
    private void getList(){
        showLoadingView();
        CommonApi.buildrecharge().submit(new RequestBack<ResponseData<List<RecListBean>>>() {
            @Override
            public void onSuccess(ResponseData<List<RecListBean>> data) {
                hideLoadingView();
                if(data.getCode()==200&&!ListUtils.isEmpty(data.getData())){
                    rec_re_lyout.setVisibility(View.VISIBLE);
                    // The field is replaced rather than filled, so the click handler and getMsg
                    // read the new list that the adapter is given next.
                    beanList=data.getData();
                    adapter.setNewData(beanList);
                }
            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * Created with no arguments on the thread that constructs the activity, so posted runnables
     * run on that thread and can update views.
     */
    private Handler handler=new Handler();
    private Runnable runnable;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending debounce so it does not run after the activity is destroyed.
        if(runnable!=null){
            handler.removeCallbacks(runnable);
        }
    }
}
