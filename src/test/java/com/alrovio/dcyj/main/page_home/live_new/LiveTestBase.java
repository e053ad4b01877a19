package com.alrovio.dcyj.main.page_home.live_new;

import static com.alrovio.dcyj.AccountSteps.awaitStarted;
import static com.alrovio.dcyj.AccountSteps.idle;
import static com.alrovio.dcyj.AccountSteps.tapRow;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.main.page_home.live_new.tools.BackPlayClass;
import com.alrovio.dcyj.main.page_home.live_new.tools.LiveClass;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hezong.live.IMXClass;
import com.hezong.live.bean.IMMsgBean;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** Steps of the live-room tests: the live list, entering room 301, IM pushes, shown texts. */
public abstract class LiveTestBase extends StubTestBase {

    protected Store.User user;
    protected TLiveListActivity list;
    protected ActivityController<TLivePayActivity> roomCtl;
    protected TLivePayActivity room;

    /** The live list as the settings screen opens it, for user 1 (live name set unless null). */
    protected TLiveListActivity openList(String nickname) {
        user = loginAs(1);
        if (nickname != null) user.data.addProperty("live_nickname", nickname);
        list = Robolectric.buildActivity(TLiveListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TLiveListActivity.class)).setup().get();
        return list;
    }

    /** Taps room 301 in the live list; the room screen the app then starts. */
    protected TLivePayActivity tapRoom() {
        tapRow(list.findViewById(R.id.view_vdl_top_re), "冬季流感用药专场");
        return openRoom();
    }

    protected TLivePayActivity openRoom() {
        Intent intent = awaitStarted(TLivePayActivity.class);
        roomCtl = Robolectric.buildActivity(TLivePayActivity.class, intent).setup();
        room = roomCtl.get();
        await(() -> listTexts(room.findViewById(R.id.play_re_msg)).size() >= 3);
        return room;
    }

    /** Enters room 301 as user 1 with the live name 王药师. */
    protected TLivePayActivity enterRoom() {
        openList("王药师");
        return tapRoom();
    }

    /** Opens the room's menu (top right) and taps a row of it. */
    protected void menu(int rowId) {
        room.findViewById(R.id.tlive_live_pop).performClick();
        idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(rowId).performClick();
        idle();
    }

    /** A message the room's IM group receives from the live server. */
    protected static void push(String businessId, Object data) {
        IMXClass.getInstance().receive("live_301", "admin", new IMMsgBean(businessId, data));
        idle();
    }

    protected static JsonObject seedRow(Store store, String list, String id) {
        for (JsonElement e : store.seed.getAsJsonObject("live").getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(o.has("id") ? o.get("id").getAsString() : o.get("live_activity_id").getAsString())) return o;
        }
        throw new AssertionError(id);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of the rows a list shows (laid out on a phone-sized screen). */
    protected static List<String> listTexts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) collect(list.getChildAt(i), out);
        return out;
    }

    /** The list inside a list view (BaseLitsViewGroup and the like). */
    protected static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** The row (child of the list) that shows this text. */
    protected static View row(RecyclerView list, String text) {
        listTexts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> t = new ArrayList<>();
            collect(list.getChildAt(i), t);
            if (t.contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + listTexts(list));
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The live session is app-wide (player, IM, replay player): each test starts without one. */
    @After
    public void endLiveSession() {
        LiveClass.getInstance().clearLive();
        LiveClass.getInstance().hideFloat();
        LiveClass.getInstance().setData(null);
        IMXClass.getInstance().IMClearLogin();
        BackPlayClass.getInstance().clear();
    }
}
