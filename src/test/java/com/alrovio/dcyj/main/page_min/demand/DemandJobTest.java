/*
 * Tests the purchase-request list and its add form against the server's seeded demands. openList
 * builds the list screen and keeps its controller; openAdd then takes the intent the title button
 * started for a result and builds the form from it, so openList must run first. The tests check
 * the list's first row. They post a full request with a picked date and a picture handed back
 * through the gallery library's callback. They also show that missing or bad fields stop the form
 * before anything is sent.
 */
package com.alrovio.dcyj.main.page_min.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

// list my purchase requests; post a purchase request.
@Config(qualifiers = "w400dp-h2400dp")
public class DemandJobTest extends StubTestBase {

    /**
     * Holds the picture file that the gallery hands back; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The gallery's own double-tap guard keeps its last tap across tests: start each test afresh. */
    @org.junit.Before
    public void freshGallery() throws Exception {
        // setLong(null, 0) works because lastClickTime is static; zeroing it makes the gallery
        // treat the first tap as far from any earlier one.
        java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /**
     * The list is kept as a controller, not just an activity, so the posting test can pause and
     * resume it to reload the rows.
     */
    private ActivityController<DemandListActivity> list;

    private RecyclerView rows() {
        return list.get().findViewById(R.id.demand_re);
    }

    private DemandListActivity openList(int rowCount) {
        list = Robolectric.buildActivity(DemandListActivity.class).setup();
        // Checks rows() for null before reading its adapter, then requires exactly rowCount rows.
        await(() -> rows() != null && rows().getAdapter().getItemCount() == rowCount);
        return list.get();
    }

    private DemandAddActivity openAdd() {
        // The title's right button starts the form for a result; the recorded intent is built into
        // a real DemandAddActivity.
        list.get().findViewById(R.id.tv_title_right).performClick();
        return Robolectric.buildActivity(DemandAddActivity.class,
                shadowOf(list.get()).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Picks 2026-12-31 in the expiry date picker. */
    private static void pickDate(DemandAddActivity act) {
        act.findViewById(R.id.tv_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 11 stands for December and the field shows
        // 2026-12-31.
        picker.updateDate(2026, 11, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void type(DemandAddActivity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    private JsonArray demands() {
        // Reads the server's seed directly, so a newly posted request appears as the array's last
        // element.
        return server.store().seed.getAsJsonObject("mine").getAsJsonArray("demands");
    }

    @Test
    public void listShowsMyRequestsNewestFirst() {
        loginAs(1);
        openList(2);
        RecyclerView re = rows();
        // Same layout step as in MineTabJobTest: exact 400 px width and unbounded height, so row 0
        // has a view holder.
        re.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        re.layout(0, 0, 400, re.getMeasuredHeight());
        View first = re.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("连花清瘟胶囊", ((TextView) first.findViewById(R.id.re_demand_name)).getText().toString());
        // Row 0 must be the newest request, with its expiry shown after the 有效期 prefix.
        assertEquals("有效期：2026-06-30", ((TextView) first.findViewById(R.id.re_demand_time)).getText().toString());
    }

    @Test
    public void postARequestWithADateAndAPicture() throws Exception {
        loginAs(1);
        openList(2);
        DemandAddActivity act = openAdd();
        type(act, R.id.et_name, "阿莫西林胶囊");
        type(act, R.id.et_company, "华北制药");
        type(act, R.id.et_model, "0.25g*24粒");
        type(act, R.id.et_num, "30");
        type(act, R.id.et_price, "12.5");
        type(act, R.id.et_mark, "急需");

        pickDate(act);
        shadowIdle();
        assertEquals("2026-12-31", ((TextView) act.findViewById(R.id.tv_time)).getText().toString());

        // The add tile: the gallery (the host) hands back one picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView tiles = act.findViewById(R.id.recycler);
        tiles.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        tiles.layout(0, 0, 400, tiles.getMeasuredHeight());
        // Position 0 is the add tile while no picture has been chosen.
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.re_prop_add).performClick();
        // The gallery library keeps its config in a singleton; once onResultCallListener is set,
        // the form is waiting for picks, and the test calls it directly instead of driving the
        // gallery's own screens.
        await(() -> SelectorProviders.getInstance().getSelectorConfig() != null
                && SelectorProviders.getInstance().getSelectorConfig().onResultCallListener != null);
        File file = tmp.newFile("box.jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 7, 7});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(file.getAbsolutePath(), "image/jpeg"));
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        // The tile list grows from the add tile alone to two tiles.
        assertEquals(2, tiles.getAdapter().getItemCount());

        act.findViewById(R.id.tv_btn_submit).performClick();
        // The popup's OK button appearing marks that the request was accepted and stored.
        await(() -> act.findViewById(R.id.xx_pop_ok) != null);
        JsonObject row = demands().get(demands().size() - 1).getAsJsonObject();
        assertEquals("阿莫西林胶囊", row.get("name").getAsString());
        assertEquals("2026-12-31", row.get("expirationTime").getAsString());
        assertEquals(30, row.get("quantity").getAsInt());
        assertEquals(12.5, row.get("price").getAsDouble(), 0.001);
        assertEquals(1, row.getAsJsonArray("picture").size());
        // The picture was uploaded before the request was stored, so its saved URL points under
        // the server's /static/upload/ path.
        assertTrue(row.getAsJsonArray("picture").get(0).getAsString().startsWith(server.url() + "/static/upload/"));

        act.findViewById(R.id.xx_pop_ok).performClick();
        assertTrue(act.isFinishing());
        // Pausing and resuming the list makes it load again, and it now shows three rows.
        list.pause().resume();
        await(() -> rows().getAdapter().getItemCount() == 3);
    }

    @Test
    public void aMissingRequiredFieldShowsItsMessageAndSendsNothing() {
        loginAs(1);
        openList(2);
        DemandAddActivity act = openAdd();
        type(act, R.id.et_name, "阿莫西林胶囊");
        act.findViewById(R.id.tv_btn_submit).performClick();
        // The fields are checked in order and the first missing one is toasted; with only the name
        // typed, the maker is asked for.
        assertEquals("请输入厂家", ShadowToast.getTextOfLatestToast());
        type(act, R.id.et_company, "华北制药");
        type(act, R.id.et_model, "0.25g*24粒");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        act.findViewById(R.id.tv_btn_submit).performClick();
        // With the name, maker and model filled in, the expiry date is the next field asked for.
        assertEquals("请选择效期", ShadowToast.getTextOfLatestToast());
        // a price of just "." asks for the price again and keeps the form open
        type(act, R.id.et_num, "30");
        type(act, R.id.et_price, ".");
        pickDate(act);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        act.findViewById(R.id.tv_btn_submit).performClick();
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        // None of the three refusals reached the add endpoint.
        assertEquals(0, server.hits("/api/user/info/addProposal"));
    }
}
