/*
 * Robolectric tests drive the qualification list and upload screens against the stub server that
 * StubTestBase supplies. Each test logs in a user from the store with loginAs, builds the
 * activity, passes a condition to await for the asynchronous loads, and then checks both the views
 * and the JSON the server store keeps under its seed. The list screen is checked for row text,
 * colours and its button. The upload screen is driven through pick, which lays out a RecyclerView
 * row, taps its first picture tile and feeds a temporary file to the gallery's result listener.
 * The tests then wait for an uploaded URL to show up on that row's QualItemBean before submitting.
 */
package com.alrovio.dcyj.main.page_min.qual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.main.page_min.qual.bean.QualItemBean;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.Store;

// view qualification status; upload qualification pictures and submit.
@Config(qualifiers = "w400dp-h2400dp")
public class QualJobTest extends StubTestBase {

    /**
     * JUnit makes a fresh folder before each test and removes it afterwards; newFile fails on a
     * name already used in the same test, so every pick within a test needs its own file name.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The gallery's own double-tap guard keeps its last tap across tests: start each test afresh. */
    @org.junit.Before
    public void freshGallery() throws Exception {
        // The field is private and static, so it is reached by reflection; setLong with a null
        // target writes the static value, and zeroing it drops whatever time an earlier test's tap
        // left there.
        java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /**
     * Measures at an exact 400 px width with unbounded height and lays the list out, so the holder
     * for the position exists; without a layout pass findViewHolderForAdapterPosition returns null
     * and the itemView read would throw.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 400, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the first picture tile of a row; the gallery (the host) hands back this file. */
    private void pick(RecyclerView list, int position, String name) throws Exception {
        // Runs the main looper forward by one second first, so work posted by the previous pick or
        // by the screen's load is done before this tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LinearLayout tiles = row(list, position).findViewById(R.id.re_qual_pics);
        tiles.getChildAt(0).performClick();
        File file = tmp.newFile(name);
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(file.getAbsolutePath(), "image/jpeg"));
        // The tile tap has to come first: the listener stored in the shared selector config is the
        // one that tap installed, so calling it delivers the file to this row and starts its
        // upload.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
    }

    private static QualItemBean item(RecyclerView list, int position) {
        // Reads the bean from the adapter's data list rather than from the view, so a test can see
        // the url that an upload writes into qualifyPicture.
        return (QualItemBean) ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().get(position);
    }

    @Test
    public void statusRowsAreColouredAndTheButtonOpensTheUpload() {
        loginAs(1);
        QualActivity act = Robolectric.buildActivity(QualActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QualActivity.class)).setup().get();
        LinearLayout rows = act.findViewById(R.id.qual_layout);
        // The rows are added after the stub server answers, so the test waits for all three before
        // reading the third one, the expiring entry.
        await(() -> rows.getChildCount() == 3);
        TextView expiring = rows.getChildAt(2).findViewById(R.id.qual_item_msg);
        assertEquals("采购委托书", ((TextView) rows.getChildAt(2).findViewById(R.id.qual_item_name)).getText().toString());
        assertEquals("即将过期 2026-01-31", expiring.getText().toString());
        assertEquals(Color.parseColor("#ffbd21"), expiring.getCurrentTextColor());
        TextView next = act.findViewById(R.id.qual_next);
        assertEquals("更新资质", next.getText().toString());
        next.performClick();
        // The button only starts QualAddActivity; the Robolectric shadow records the intent
        // without launching it.
        assertEquals(QualAddActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredLicenceIsRed() {
        loginAs(2);
        QualActivity act = Robolectric.buildActivity(QualActivity.class).setup().get();
        LinearLayout rows = act.findViewById(R.id.qual_layout);
        // User 2 is seeded with a single qualification, an expired one, whose status text is drawn
        // in the red checked below.
        await(() -> rows.getChildCount() == 1);
        assertEquals(Color.parseColor("#e14541"), ((TextView) rows.getChildAt(0).findViewById(R.id.qual_item_msg)).getCurrentTextColor());
    }

    @Test
    public void picturesAreUploadedAndTheQualificationIsSubmitted() throws Exception {
        Store.User user = loginAs(2);
        QualAddActivity act = Robolectric.buildActivity(QualAddActivity.class).setup().get();
        TextView submit = act.findViewById(R.id.qual_btn_submit);
        RecyclerView items = act.findViewById(R.id.qual_item_re);
        RecyclerView applicant = act.findViewById(R.id.qual_user_re);
        // authState 6 with an expired licence: the certificates of 诊疗 can be updated.
        await(() -> submit.getVisibility() == View.VISIBLE && items.getAdapter().getItemCount() == 3);
        assertEquals("证照过期", ((TextView) act.findViewById(R.id.qual_status_text)).getText().toString());
        assertEquals("医疗机构执业许可证", item(items, 1).qualifyTypeName);
        // The applicant list has two rows, used below as the head and back pictures of the
        // applicant's document.
        assertEquals(2, applicant.getAdapter().getItemCount());

        pick(items, 1, "licence.jpg");
        // The upload is asynchronous; until it finishes the first picture's url is empty, so the
        // next pick waits for it.
        await(() -> !item(items, 1).qualifyPicture.get(0).url.isEmpty());
        pick(applicant, 0, "head.jpg");
        pick(applicant, 1, "back.jpg");
        // Only the last applicant upload is awaited before the URLs are read.
        await(() -> !item(applicant, 1).qualifyPicture.get(0).url.isEmpty());
        String licenceUrl = item(items, 1).qualifyPicture.get(0).url;
        // Uploaded files are served from the stub server's static upload path, so the URL begins
        // with the server's own base URL.
        assertTrue(licenceUrl.startsWith(server.url() + "/static/upload/"));

        submit.performClick();
        ((View) act.findViewById(R.id.xx_pop_ok)).performClick();
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submission moves the user's authState from 6 to 1 in the store.
        assertEquals("1", user.get("authState"));
        JsonObject qual = server.store().seed.getAsJsonObject("mine").getAsJsonObject("quals").getAsJsonObject("2");
        // The server keeps the submitted pictures in seed.mine.quals keyed by user id; the licence
        // row's picture is stored under certificate type 21.
        assertEquals(licenceUrl, qual.getAsJsonObject("certificates").getAsJsonArray("21").get(0).getAsString());
        assertEquals(item(applicant, 0).qualifyPicture.get(0).url, qual.getAsJsonObject("applicant").get("legalHeadFile").getAsString());
        // After a successful submit the screen starts QualAddActivity again.
        assertEquals(QualAddActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unchangedQualificationIsResubmittedWithItsOwnUserType() {
        // a 单体 user (type 1) resubmitting unchanged is accepted and stays type 1.
        loginAs(1);
        QualAddActivity act = Robolectric.buildActivity(QualAddActivity.class).setup().get();
        TextView submit = act.findViewById(R.id.qual_btn_submit);
        RecyclerView items = act.findViewById(R.id.qual_item_re);
        await(() -> submit.getVisibility() == View.VISIBLE && items.getAdapter().getItemCount() == 3);
        submit.performClick();
        ((View) act.findViewById(R.id.xx_pop_ok)).performClick();
        // Any toast ends the wait, so a refusal would also stop it; the next assertion then tells
        // the two apart.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject qual = server.store().seed.getAsJsonObject("mine").getAsJsonObject("quals").getAsJsonObject("1");
        // The stored record keeps userType 1 for this user, matching the type the user already
        // had.
        assertEquals(1, qual.get("userType").getAsInt());
    }

    @Test
    public void submissionWithoutTheApplicantsIdIsRefused() throws Exception {
        Store.User user = loginAs(2);
        QualAddActivity act = Robolectric.buildActivity(QualAddActivity.class).setup().get();
        RecyclerView items = act.findViewById(R.id.qual_item_re);
        await(() -> act.findViewById(R.id.qual_btn_submit).getVisibility() == View.VISIBLE && items.getAdapter().getItemCount() == 3);
        pick(items, 1, "licence.jpg");
        await(() -> !item(items, 1).qualifyPicture.get(0).url.isEmpty());
        act.findViewById(R.id.qual_btn_submit).performClick();
        ((View) act.findViewById(R.id.xx_pop_ok)).performClick();
        // With the licence uploaded but no applicant pictures, the submission is refused with this
        // toast.
        await(() -> "请上传申请人证件".equals(ShadowToast.getTextOfLatestToast()));
        // A refused submission leaves authState at 6.
        assertEquals("6", user.get("authState"));
    }
}
