/*
 * Drives the credit-term contract screen against the stub server's contracts list. open() starts
 * PeriodAgreementActivity and waits until one of its status panels shows. signContract plays out
 * the result handshakes itself: it runs ContractFileActivity for request 11 and feeds its result
 * back, then answers request 12 with a local signature file, submits, and checks the stored
 * contract. sealApprovedContract logs in as user 2, taps the seal button and checks that the
 * second stored contract reaches status 4.
 */
package com.alrovio.dcyj.module.zqht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import static com.alrovio.dcyj.module.OrderSteps.click;
import com.alrovio.dcyj.module.order.adapter.UpImgsAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The credit-term e-contract (PeriodAgreementActivity): attachments, signature, submit; the seal. */
public class PeriodAgreementJobTest extends StubTestBase {

    private static String localFile(String name) throws Exception {
        // A temp file gives the app a real path to upload; its three bytes are just content.
        File f = File.createTempFile(name, ".png"); // what the gallery / the signature pad hand back
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        return f.getPath();
    }

    private PeriodAgreementActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeriodAgreementActivity.class);
        PeriodAgreementActivity act = Robolectric.buildActivity(PeriodAgreementActivity.class, intent).setup().get();
        // Either panel showing means the contract status has loaded; which one appears depends on
        // the logged-in user.
        await(() -> act.findViewById(R.id.ll_status_1).getVisibility() == View.VISIBLE
                || act.findViewById(R.id.ll_status_3).getVisibility() == View.VISIBLE);
        return act;
    }

    // sign the contract: 上传附件 opens the attachment picker (request 11), its uploaded files and
    // the guarantor's signature go with 确认签署; the server holds the contract for review
    @Test
    public void signContract() throws Exception {
        loginAs(1);
        PeriodAgreementActivity act = open();
        assertEquals("确认签署", ((TextView) act.findViewById(R.id.tv_title_right)).getText().toString());
        click(act.findViewById(R.id.tv_title_right));
        // Submitting before any attachment is added only shows a toast.
        assertEquals("请在上传合同附件", ShadowToast.getTextOfLatestToast());

        click(act.findViewById(R.id.tv_btn_1));
        ShadowActivity.IntentForResult files = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(11, files.requestCode);
        ContractFileActivity picker = Robolectric.buildActivity(ContractFileActivity.class, files.intent).setup().get();
        RecyclerView slots = picker.findViewById(R.id.file_imgs_re);
        ((UpImgsAdapter) slots.getAdapter()).getData().get(0).imgPath = localFile("idcard");
        picker.findViewById(R.id.file_imgs_ok).performClick();
        await(picker::isFinishing);
        Intent attached = shadowOf(picker).getResultIntent();
        // The picker reports success with result code 10 and the uploaded file's server URL under
        // img1.
        assertEquals(10, shadowOf(picker).getResultCode());
        assertTrue(attached.getStringExtra("img1").contains("/static/upload/"));
        // The picker's result is handed back to the contract screen explicitly with receiveResult.
        shadowOf(act).receiveResult(files.intent, 10, attached);

        click(act.findViewById(R.id.tv_btn_2));
        ShadowActivity.IntentForResult pad = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(12, pad.requestCode);
        // The signature pad's answer is built directly: code 10 and a local file path under
        // "sign".
        shadowOf(act).receiveResult(pad.intent, 10, new Intent().putExtra("sign", localFile("sign")));

        click(act.findViewById(R.id.tv_title_right));
        await(act::isFinishing);
        assertEquals(SubmitFinishActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        JsonObject contract = server.store().list("contracts").get(0).getAsJsonObject();
        // Status "1" is the submitted contract held for review.
        assertEquals("1", contract.get("status").getAsString());
        // The store saves file URLs with a {server} placeholder, so replacing it with the stub's
        // URL makes the value comparable with the URL the picker returned.
        assertEquals(attached.getStringExtra("img1"), contract.get("contract_sponsor_id_card_file").getAsString().replace("{server}", server.url()));
        assertTrue(contract.get("contract_sponsor_sign").getAsString().contains("/static/upload/"));
    }

    // an approved contract is sealed with 确认签章 (the server refuses a contract still under review)
    @Test
    public void sealApprovedContract() {
        loginAs(2);
        PeriodAgreementActivity act = open();
        click(act.findViewById(R.id.tv_btn_status_3));
        await(act::isFinishing);
        // User 2's contract is the second entry in the list.
        assertEquals("4", server.store().list("contracts").get(1).getAsJsonObject().get("status").getAsString());
    }
}
