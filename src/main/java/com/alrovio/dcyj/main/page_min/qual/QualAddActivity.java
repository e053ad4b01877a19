/*
 * Lets the user view and submit qualification documents. getMsgHttp loads the current state,
 * stores it in QualModel and rebuilds two lists: document items for the organization type chosen
 * on the tab strip, and applicant fields for the applicant type chosen in the radio group.
 * authType, userType and isClick are shared state: a tab or radio change reloads the matching list
 * from QualModel and reapplies the current edit mode through setEdit. Submitting goes through a
 * confirm popup to postQual, which checks required pictures, posts a QualPost and, on success,
 * reopens this screen so the new state is fetched.
 */
package com.alrovio.dcyj.main.page_min.qual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.model.Response;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.AppManager;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.base.xxbase.XXPopup;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.call.JSONTools;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.main.MainActivity;
import com.alrovio.dcyj.main.page_min.qual.adapter.QualItemAdapter;
import com.alrovio.dcyj.main.page_min.qual.adapter.QualUserAdapter;
import com.alrovio.dcyj.main.page_min.qual.bean.PictureItem;
import com.alrovio.dcyj.main.page_min.qual.bean.PostQualBean;
import com.alrovio.dcyj.main.page_min.qual.bean.QualBean;
import com.alrovio.dcyj.main.page_min.qual.bean.QualItemBean;
import com.alrovio.dcyj.main.page_min.qual.bean.QualMsg;
import com.alrovio.dcyj.main.page_min.qual.bean.QualPost;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class QualAddActivity extends BaseXActivity {

    private LinearLayout qual_msglist_layout,apply_layout;
    private LinearLayout qual_layout;
    private CommonTabLayout qual_common_tab;
    private RadioGroup qual_apply;
    private TextView qual_btn_submit;
    private TextView qual_status_text;
    private LinearLayout qual_status_text_bg;
    private ImageView qual_status_text_img;
    private RecyclerView qual_user_re;
    private RecyclerView qual_item_re;

    /**
     * Document items for userType. This is replaced on each tab change or server load and handed
     * to itemAdapter by setEdit.
     */
    private List<QualItemBean> itemList;
    /**
     * Applicant fields for authType. These are refreshed the same way and handed to userAdapter by
     * setEdit.
     */
    private List<QualItemBean> userList;
    /**
     * Tab titles in display order. A tab's position indexes this list, and onTabSelect maps the
     * title back to a userType.
     */
    private ArrayList<String> stringList;

    private QualItemAdapter itemAdapter;
    private QualUserAdapter userAdapter;

    private ArrayList<CustomTabEntity> tabEntityList;
    private int authType = 1;
    /**
     * Organization type 1 to 4, matching tabs 0 to 3 in stringList order.
     */
    private int userType = 2;
    private int stateType = 0;
    /**
     * The last edit mode applied by setEdit, remembered so that tab and radio changes keep the
     * same editable or read-only state.
     */
    private boolean isClick;

    public static void start(Context context){
        Intent intent = new Intent(context,QualAddActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("上传资质");
        userList = QualModel.getInstance().state_user_list(authType);
        userAdapter = new QualUserAdapter(userList);

        itemList = QualModel.getInstance().state_list(userType);
        itemAdapter = new QualItemAdapter(itemList);

        tabEntityList = new ArrayList<>();
        stringList = new ArrayList<>();
        stringList.add("单体");
        stringList.add("诊疗");
        stringList.add("连锁");
        stringList.add("批发");
        for (int i = 0; i < stringList.size(); i++) {
            // Copied into a final local so each anonymous entry returns its own title. The title
            // is read from stringList when asked, not stored in the entry.
            final int index = i;
            tabEntityList.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return stringList.get(index);
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qual_add;
    }

    @Override
    protected void initView() {
        super.initView();

        qual_msglist_layout = findViewById(R.id.qual_msglist_layout);
        apply_layout = findViewById(R.id.apply_layout);
        qual_layout = findViewById(R.id.qual_layout);
        qual_apply = findViewById(R.id.qual_apply);
        qual_status_text = findViewById(R.id.qual_status_text);
        qual_status_text_bg = findViewById(R.id.qual_status_text_bg);
        qual_status_text_img = findViewById(R.id.qual_status_text_img);
        qual_btn_submit = findViewById(R.id.qual_btn_submit);

        qual_common_tab = findViewById(R.id.qual_common_tab);
        qual_common_tab.setTabData(tabEntityList);

        qual_user_re = findViewById(R.id.qual_user_re);
        qual_user_re.setAdapter(userAdapter);
        qual_user_re.setLayoutManager(new LinearLayoutManager(this));

        qual_item_re = findViewById(R.id.qual_item_re);
        qual_item_re.setAdapter(itemAdapter);
        qual_item_re.setLayoutManager(new LinearLayoutManager(this));
        qual_item_re.setNestedScrollingEnabled(false);

        // Only the submit button is routed to onClick. The tab strip and radio group get their own
        // listeners in initListener.
        setOnClick(new int[]{
                R.id.qual_btn_submit
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.qual_btn_submit:
                // Submission always goes through the confirm popup in toSure instead of posting
                // directly.
                toSure();
                break;
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        qual_common_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Maps by title, not position: position 2 gives "连锁" and so userType 3. A title
                // outside the four cases leaves userType unchanged.
                String str = stringList.get(position);
                switch (str) {
                    case "单体":
                        userType = 1;
                        break;
                    case "诊疗":
                        userType = 2;
                        break;
                    case "连锁":
                        userType = 3;
                        break;
                    case "批发":
                        userType = 4;
                        break;
                }
                // Reloads the items for the new type and reapplies the current isClick, so the
                // fresh items carry the same edit flag when they reach the adapter.
                itemList = QualModel.getInstance().state_list(userType);
                setEdit(isClick);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        qual_apply.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_apply_1) {
                // A checked id other than the two buttons keeps the old authType, but userList is
                // still reloaded.
                authType = 1;
            } else if (checkedId == R.id.rb_apply_2) {
                authType = 2;
            }
            userList = QualModel.getInstance().state_user_list(authType);
            setEdit(isClick);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getMsgHttp();
    }

    public void getMsgHttp(){
        showLoadingView();
        OKHttp.get("https://www.qualapp.example/api/zzxx/getUserZzxx", new StringCallBack<HttpRoot<QualBean>>(this) {
            @Override
            public void onSuccess(Response<HttpRoot<QualBean>> response) {
                QualBean bean = response.body().data;
                updateDataUI(bean);
            }

            @Override
            public void onError(Response<HttpRoot<QualBean>> response) {
                // A load failure only shows the exception message. The lists built in initCreate
                // stay on screen.
                ToastUtils.show(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                hideLoadingView();
            }
        });
    }

    private void postQual() {
        String str;
        List<PostQualBean.ImgInfo> imgInfoList = new ArrayList<>();
        PostQualBean.ImgInfo imgInfo;

        for (QualItemBean qualItemBean : itemList){// 所有档案
            // str collects one item's non-empty URLs, each followed by a comma; for example, URLs
            // "a" and "b" give "a,b,".
            str = "";
            for (PictureItem item : qualItemBean.qualifyPicture){ //一个档案所有图片
                if (!TextUtils.isEmpty(item.url)){
                    // Removes every space from the URL and writes the result back into the item,
                    // so itemList is changed even if a later check aborts the submit.
                    item.url = item.url.replaceAll(" ","");
                }

                // A required type (qualifyTypeMust 1, with a name) stops the whole submit at its
                // first empty picture and names the type in the toast. The return comes before
                // showLoadingView, so nothing is sent and no loading view is opened.
                if (qualItemBean.qualifyTypeName != null && qualItemBean.qualifyTypeMust == 1){
                    if (TextUtils.isEmpty(item.url)){
                        ToastUtils.show("请完善" + qualItemBean.qualifyTypeName + "信息");
                        return;
                    }
                }

                if (!TextUtils.isEmpty(item.url)){
                    str = str + item.url + ",";
                }
            }
            // One ImgInfo per item, keyed by the item's type id, is added even when str is empty.
            imgInfo = new PostQualBean.ImgInfo(qualItemBean.qualifyTypeId,str);
            imgInfoList.add(imgInfo);
        }
        showLoadingView();
        QualPost qualPost = new QualPost();
        qualPost.userType = userType;
        qualPost.certificates = imgInfoList;
        qualPost.applicantInformation = QualModel.getInstance().applyInfo(authType, userList);

        String json = JSONTools.toJSON(qualPost);
        OKHttp.post(json,"https://www.qualapp.example/api/user/qualification/submitQualification", new StringCallBack<HttpRoot<String>>(this) {
            @Override
            public void onSuccess(Response<HttpRoot<String>> response) {
                ToastUtils.show("提交成功");
                // Reopens this screen and finishes the current one, so the new instance fetches
                // the updated state.
                QualAddActivity.start(QualAddActivity.this);
                finish();
            }

            @Override
            public void onError(Response<HttpRoot<String>> response) {
                ToastUtils.show(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                hideLoadingView();
            }
        });
    }

    public void updateDataUI(QualBean bean){
        // A response without an authentication block changes nothing on screen.
        if (bean == null || bean.authentication == null){
            return;
        }
        QualModel.getInstance().setData(bean);//刷新工具类

        // The lists and types come from the server's authentication block. They reach the adapters
        // only through the setEdit calls below.
        itemList = QualModel.getInstance().state_list(bean.authentication.userType);
        userList = QualModel.getInstance().state_user_list(bean.authentication.authType);
        stateType = bean.authentication.authState;
        userType = bean.authentication.userType;

        setMsg(bean);

        // authState 0 (nothing submitted) shows the form and the submit button in edit mode. Any
        // other state hides both and is read-only, unless expireStatusName is non-empty: then the
        // button returns with the update label and editing is re-enabled, while qual_layout stays
        // hidden.
        if (bean.authentication.authState == 0){
            qual_btn_submit.setVisibility(View.VISIBLE);
            qual_btn_submit.setText("上传资质");
            qual_layout.setVisibility(View.VISIBLE);
            setEdit(true);
        }else {
            qual_btn_submit.setVisibility(View.GONE);
            qual_btn_submit.setText("更新资质");
            qual_layout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.expireStatusName)){
                qual_btn_submit.setVisibility(View.VISIBLE);
                setEdit(true);
            } else {
                setEdit(false);
            }
        }

        // Status banner: states 1 and 5 share the reviewing look, and states 3 and 6 share the
        // failure image and background. Any other authState leaves the banner as it was.
        if (bean.authentication.authState == 0){
            qual_status_text.setText("未上传资质");
            qual_status_text_bg.setBackgroundResource(R.drawable.icon_zz_state2_bg);
            qual_status_text_img.setImageResource(R.drawable.icon_qual_null);
        }else if (bean.authentication.authState == 1 || bean.authentication.authState == 5){
            qual_status_text.setText("审核中");
            qual_status_text_img.setImageResource(R.drawable.icon_qual_null);
            qual_status_text_bg.setBackgroundResource(R.drawable.icon_zz_state2_bg);
        }else if (bean.authentication.authState == 2){
            qual_status_text.setText("审核通过");
            qual_status_text_img.setImageResource(R.drawable.icon_qual_ok);
            qual_status_text_bg.setBackgroundResource(R.drawable.icon_zz_state3_bg);
        }else if (bean.authentication.authState == 3){
            qual_status_text.setText("审核未通过");
            qual_status_text_img.setImageResource(R.drawable.icon_qual_no);
            qual_status_text_bg.setBackgroundResource(R.drawable.icon_zz_state4_bg);
        }else if (bean.authentication.authState == 6){
            qual_status_text.setText("证照过期");
            qual_status_text_img.setImageResource(R.drawable.icon_qual_no);
            qual_status_text_bg.setBackgroundResource(R.drawable.icon_zz_state4_bg);
        }

        // Checking a radio button fires the group's change listener when the selection changes.
        // That listener sets authType from the button and reloads userList; authType is not
        // assigned directly in this method.
        switch (bean.authentication.authType){
            case 1:
                ((RadioButton)findViewById(R.id.rb_apply_1)).setChecked(true);
                break;
            case 2:
                ((RadioButton)findViewById(R.id.rb_apply_2)).setChecked(true);
                break;
        }
        // userType n selects tab n-1, the reverse of the mapping in onTabSelect. Other values
        // leave the tab as it was.
        switch (bean.authentication.userType){
            case 1: //单体
                qual_common_tab.setCurrentTab(0);
                break;
            case 2: // 诊疗
                qual_common_tab.setCurrentTab(1);
                break;
            case 3: // 连锁
                qual_common_tab.setCurrentTab(2);
                break;
            case 4: // 批发
                qual_common_tab.setCurrentTab(3);
                break;
        }
    }

    /**
     * Only the first listener acts, running postQual. The second has an empty body.
     */
    private void toSure(){
        new XXPopup(this, "确认上传前请仔细检查资质是否完整！\n是否确认上传？", "确认无误", "返回检查",
                new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        postQual();
                    }
                },
                new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {

                    }
                }).show();
    }

    public void setEdit(boolean isClick){
        this.isClick = isClick;
        // Disables the tab strip, the group and both buttons together, so a read-only state also
        // blocks switching type.
        qual_common_tab.setEnabled(isClick);
        qual_apply.setEnabled(this.isClick);
        findViewById(R.id.rb_apply_1).setEnabled(this.isClick);
        findViewById(R.id.rb_apply_2).setEnabled(this.isClick);

        // A list that ListUtils reports empty is swapped for a new empty list, so the adapters are
        // never given null.
        if (ListUtils.isEmpty(itemList)){
            itemList = new ArrayList<>();
        }
        for (int i = 0; i < itemList.size(); i++) {
            itemList.get(i).setEdit(this.isClick);
        }
        itemAdapter.setNewData(itemList);

        if (ListUtils.isEmpty(userList)){
            userList = new ArrayList<>();
        }
        for (int i = 0; i < userList.size(); i++) {
            userList.get(i).setEdit(this.isClick);
        }
        userAdapter.setNewData(userList);
    }

    private void setMsg(QualBean bean){
        // Hidden and cleared first so a reload does not stack old sections. It becomes visible
        // again only when a section is added below.
        qual_msglist_layout.setVisibility(View.GONE);
        qual_msglist_layout.removeAllViews();

        if (!TextUtils.isEmpty(bean.authentication.authRefuseReason)){
            // The single refusal reason is wrapped in a one-item QualMsg list so it can reuse the
            // same section layout as the expiry lists.
            List<QualMsg> list = new ArrayList<>();
            QualMsg msg = new QualMsg();
            msg.name = bean.authentication.authRefuseReason;
            list.add(msg);
            qual_msglist_layout.addView(getMsgList("审核失败:",list));
            qual_msglist_layout.setVisibility(View.VISIBLE);
        }

        if (!ListUtils.isEmpty(bean.expire)){
            qual_msglist_layout.addView(getMsgList("证照过期:",bean.expire));
            qual_msglist_layout.setVisibility(View.VISIBLE);
        }

        if (!ListUtils.isEmpty(bean.expireWill)){
            qual_msglist_layout.addView(getMsgList("即将过期:",bean.expireWill));
            qual_msglist_layout.setVisibility(View.VISIBLE);
        }
    }

    private View getMsgList(String type, List<QualMsg> list){
        View view = View.inflate(this, R.layout.item_qual_list, null);
        LinearLayout layout =  (LinearLayout)view.findViewById(R.id.qual_list_layout);
        TextView qual_list_title =  view.findViewById(R.id.qual_list_title);
        qual_list_title.setText(type);

        layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Entries are numbered from 1; for example, the second entry is drawn as "2." followed
            // by its name.
            layout.addView(getMsgItem(i + 1,list.get(i)));
        }
        return view;
    }

    private View getMsgItem(int name,QualMsg msg){
        View view = View.inflate(this, R.layout.item_qual_item, null);
        TextView qua_name = (TextView) view.findViewById(R.id.qua_name);
        TextView qua_contxt = (TextView) view.findViewById(R.id.qua_contxt);
        TextView qua_time = (TextView) view.findViewById(R.id.qua_time);

        // Each field is set only when non-empty; otherwise the view keeps whatever item_qual_item
        // defines.
        if (!TextUtils.isEmpty(msg.name)){
            qua_name.setText(name + "." + msg.name);
        }

        if (!TextUtils.isEmpty(msg.value)){
            qua_contxt.setText(msg.value);
        }

        if (!TextUtils.isEmpty(msg.licenceTime)){
            qua_time.setText(msg.licenceTime);
        }

        return view;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, this activity also calls finish when AppManager reports
        // a QualActivity. Otherwise it calls MainActivity.startNew with 0 and 1.
        super.onBackPressed();
        if (AppManager.getInstance().contains(QualActivity.class)) {
            finish();
        } else {
            MainActivity.startNew(this, 0, 1);
        }
    }
}
