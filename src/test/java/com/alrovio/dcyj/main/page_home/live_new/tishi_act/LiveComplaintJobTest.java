/*
 * Tests for the live-room feedback screens: the LiveTsActivity list and the TsDelActivity form
 * that sends a complaint or a suggestion. The results are checked in the stub store's
 * live.complaints seed array, which the server appends to, and in the texts the list shows. One
 * test goes through the room's menu; the other opens the form directly.
 */
package com.alrovio.dcyj.main.page_home.live_new.tishi_act;

import static com.alrovio.dcyj.AccountSteps.awaitStarted;
import static com.alrovio.dcyj.AccountSteps.awaitToast;
import static com.alrovio.dcyj.AccountSteps.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.live_new.LiveTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

public class LiveComplaintJobTest extends LiveTestBase {

    /**
     * The array is read afresh on each call, so its size reflects entries the server has added
     * since.
     */
    private JsonArray complaints() {
        return server.store().seed.getAsJsonObject("live").getAsJsonArray("complaints");
    }

    // complaints and suggestions: the list from the room's menu, then a new complaint
    @Test
    public void listAndCreateComplaint() {
        enterRoom();
        menu(R.id.pop_tool_fk);
        // The controller is kept so the test can later pause and resume the list, which makes it
        // reload.
        ActivityController<LiveTsActivity> listCtl = Robolectric.buildActivity(LiveTsActivity.class, awaitStarted(LiveTsActivity.class)).setup();
        LiveTsActivity ts = listCtl.get();
        await(() -> listTexts(list(ts)).contains("反馈内容：希望多讲讲儿童用药"));
        assertTrue(listTexts(list(ts)).contains("反馈类型：建议"));

        ts.findViewById(R.id.txt_right).performClick();
        TsDelActivity create = Robolectric.buildActivity(TsDelActivity.class, awaitStarted(TsDelActivity.class)).setup().get();
        // The second choice is a complaint: it is sent as type 1 and listed as 投诉, while the
        // default 建议 is sent as type 2.
        create.findViewById(R.id.ts_redio_but2).performClick();
        // Sending with empty content is refused with a toast, and nothing reaches the server.
        create.findViewById(R.id.ts_ok).performClick();
        awaitToast("请输入反馈内容");
        ((EditText) create.findViewById(R.id.ts_edt)).setText("主播声音太小");
        tick();
        create.findViewById(R.id.ts_ok).performClick();
        // Success is reported in the popup's xx_pop_msg, which appears asynchronously; this waits
        // until it exists and shows that text.
        await(() -> create.findViewById(R.id.xx_pop_msg) != null && "反馈发送成功".equals(text(create, R.id.xx_pop_msg)));
        JsonObject added = complaints().get(complaints().size() - 1).getAsJsonObject();
        assertEquals(1, added.get("type").getAsInt());
        assertEquals("主播声音太小", added.get("remark").getAsString());
        create.findViewById(R.id.xx_pop_ok).performClick();
        assertTrue(create.isFinishing());

        // Resuming the list reloads it, and the new complaint must be listed above the older
        // suggestion.
        listCtl.pause().resume();
        await(() -> listTexts(list(ts)).contains("反馈内容：主播声音太小"));
        List<String> shown = listTexts(list(ts));
        assertTrue(shown.indexOf("反馈内容：主播声音太小") < shown.indexOf("反馈内容：希望多讲讲儿童用药"));
        assertTrue(shown.containsAll(Arrays.asList("反馈类型：投诉", "反馈类型：建议")));
    }

    // rule: a feedback sent without choosing a kind is a suggestion (the first choice shown)
    @Test
    public void feedbackDefaultsToSuggestion() {
        loginAs(1);
        // The form is built without an intent or a room, so it works on its own.
        TsDelActivity create = Robolectric.buildActivity(TsDelActivity.class).setup().get();
        RadioGroup kinds = create.findViewById(R.id.ts_redio);
        assertEquals("建议", ((RadioButton) create.findViewById(kinds.getCheckedRadioButtonId())).getText().toString());
        ((EditText) create.findViewById(R.id.ts_edt)).setText("多上新品");
        create.findViewById(R.id.ts_ok).performClick();
        // The seed holds one complaint, so a size of two means this send landed at index 1.
        await(() -> complaints().size() == 2);
        assertEquals(2, complaints().get(1).getAsJsonObject().get("type").getAsInt());
    }

    /**
     * ts_list_view wraps its RecyclerView, which recycler() finds by searching the view's
     * children.
     */
    private static RecyclerView list(LiveTsActivity ts) {
        return recycler(ts.findViewById(R.id.ts_list_view));
    }
}
