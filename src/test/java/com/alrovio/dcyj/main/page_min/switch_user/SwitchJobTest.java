/*
 * Robolectric tests cover switching between member accounts that share a bound phone, against the
 * stub server. The first test logs in user 1, waits for the bound-account list to load, lays out
 * its RecyclerView and taps the one entry. That ends the old session, starts one for user 3,
 * restarts MainActivity and loads the new user's details. The second test logs in user 2, who has
 * no bound phone, and checks the hint shown in place of the other accounts.
 */
package com.alrovio.dcyj.main.page_min.switch_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.main.MainActivity;
import com.alrovio.dcyj.manage.UserTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

// switch member account.
@Config(qualifiers = "w400dp-h2400dp")
public class SwitchJobTest extends StubTestBase {

    @Test
    public void tappingABoundAccountStartsItsSessionAndRestartsTheApp() {
        loginAs(1);
        String oldToken = UserTool.getToken();
        SwitchActivity act = Robolectric.buildActivity(SwitchActivity.class).setup().get();
        SwithListView list = act.findViewById(R.id.swith_list_view);
        // The list fills after the server answers; user 1 has one other account bound to the same
        // phone.
        await(() -> list.getAdapter().getData().size() == 1);
        assertEquals("13800000001", ((TextView) act.findViewById(R.id.tv_phone)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.base_list_re);
        // Laying the list out at 400 px wide creates the row holder, which
        // findViewHolderForAdapterPosition needs.
        rows.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rows.layout(0, 0, 400, rows.getMeasuredHeight());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("康宁大药房二店", ((TextView) row.findViewById(R.id.tv_company)).getText().toString());

        row.performClick();
        // The tap swaps the session asynchronously, so the test waits until UserTool holds a
        // different token.
        await(() -> !oldToken.equals(UserTool.getToken()));
        assertEquals(3, server.store().userOf(UserTool.getToken()).id);
        // The server drops the old token when the switch succeeds, so it no longer maps to any
        // user.
        assertNull(server.store().userOf(oldToken));
        Intent main = shadowOf(act).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity is restarted with type 1 for the new session.
        assertEquals(1, main.getIntExtra("type", 0));
        await(() -> "kangning2".equals(UserTool.getUser().user_info.username));
    }

    @Test
    public void withoutABoundPhoneTheHintSaysSo() {
        loginAs(2);
        SwitchActivity act = Robolectric.buildActivity(SwitchActivity.class).setup().get();
        TextView hint = act.findViewById(R.id.tv_hint);
        await(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals("暂未绑定手机号", hint.getText().toString());
        // With no bound phone the hint is shown and the other-account section is hidden.
        assertEquals(View.GONE, act.findViewById(R.id.unit_other).getVisibility());
    }
}
