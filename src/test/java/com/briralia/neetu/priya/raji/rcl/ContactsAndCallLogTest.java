/*
 * Robolectric tests of the contacts and call-log lists reached from home's buttons. Each test sets
 * up provider rows, starts the app, taps a button, and checks the list's rows, icons and the
 * Detail intents that row taps and share buttons start. Detail receives the number and name as
 * extras.
 */
package com.briralia.neetu.priya.raji.rcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.briralia.neetu.priya.raji.rcl.fragments.Detail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class ContactsAndCallLogTest {
    /**
     * GregorianCalendar months start at 0, so month 2 prints as "03". The time is local, which
     * matches the formatted text in the row.
     */
    private static final long AFTERNOON = new GregorianCalendar(2026, 2, 5, 14, 5, 9).getTimeInMillis();

    @Test
    public void contactsListEveryPhoneRowAndOpenDetail() {
        // Two phone rows are set up under the contacts authority; the list must show both.
        Rows.serve(ContactsContract.AUTHORITY)
                .add(Phone._ID, 1, Phone.DISPLAY_NAME, "Asha", Phone.NUMBER, "9876543210")
                .add(Phone._ID, 2, Phone.DISPLAY_NAME, "Ravi", Phone.NUMBER, "9123456780");
        Locationtracking activity = App.start();
        ListView list = (ListView) App.tap(activity, R.id.home).getView().findViewById(R.id.contact_list);

        // One list entry per phone row.
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second row, so this also checks that rows keep their order.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Ravi", App.text(row, R.id.textView1));
        assertEquals("9123456780", App.text(row, R.id.number));

        // A row tap opens Detail for that row's number and name.
        list.performItemClick(row, 1, list.getItemIdAtPosition(1));
        assertDetail(App.started(activity), "9123456780", "Ravi");
        // The row's share button starts the same Detail intent as a row tap.
        row.findViewById(R.id.conshare).performClick();
        assertDetail(App.started(activity), "9123456780", "Ravi");
    }

    @Test
    public void callLogListsNumberNameTimeAndIconAndOpensDetail() {
        // One incoming, one missed and one voicemail row. The missed row has no cached name.
        Rows.serve(CallLog.AUTHORITY)
                .add(CallLog.Calls._ID, 1, CallLog.Calls.NUMBER, "9876543210", CallLog.Calls.DATE, AFTERNOON,
                        CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE, CallLog.Calls.CACHED_NAME, "Asha", CallLog.Calls.DURATION, 30)
                .add(CallLog.Calls._ID, 2, CallLog.Calls.NUMBER, "9000000001", CallLog.Calls.DATE, AFTERNOON,
                        CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE, CallLog.Calls.CACHED_NAME, null, CallLog.Calls.DURATION, 0)
                .add(CallLog.Calls._ID, 3, CallLog.Calls.NUMBER, "9000000002", CallLog.Calls.DATE, AFTERNOON,
                        CallLog.Calls.TYPE, CallLog.Calls.VOICEMAIL_TYPE, CallLog.Calls.CACHED_NAME, "Mail", CallLog.Calls.DURATION, 0);
        Locationtracking activity = App.start();
        ListView list = (ListView) App.tap(activity, R.id.calllogs).getView().findViewById(R.id.listView);

        // The voicemail row is listed too, so no call type is filtered out.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("9876543210", App.text(row, R.id.tv1));
        assertEquals("Asha", App.text(row, R.id.tv2));
        // The date is shown as year-month-day hour:minute:second.
        assertEquals("2026-03-05 14:05:09", App.text(row, R.id.tv3));
        // Incoming calls get the in icon.
        assertEquals(R.drawable.in, icon(row));

        list.performItemClick(row, 0, list.getItemIdAtPosition(0));
        assertDetail(App.started(activity), "9876543210", "Asha");
        row.findViewById(R.id.share).performClick();
        assertDetail(App.started(activity), "9876543210", "Asha");
    }

    @Test
    public void callLogShowsUnknownForNoNameAndNoIconOfAnotherRowForOtherTypes() {
        Rows.serve(CallLog.AUTHORITY)
                .add(CallLog.Calls._ID, 1, CallLog.Calls.NUMBER, "9000000001", CallLog.Calls.DATE, AFTERNOON,
                        CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE, CallLog.Calls.CACHED_NAME, null, CallLog.Calls.DURATION, 0)
                .add(CallLog.Calls._ID, 2, CallLog.Calls.NUMBER, "9000000002", CallLog.Calls.DATE, AFTERNOON,
                        CallLog.Calls.TYPE, CallLog.Calls.VOICEMAIL_TYPE, CallLog.Calls.CACHED_NAME, "Mail", CallLog.Calls.DURATION, 0);
        ListView list = (ListView) App.tap(App.start(), R.id.calllogs).getView().findViewById(R.id.listView);

        View row = list.getAdapter().getView(0, null, list);
        // A missing cached name is shown as "Unknown".
        assertEquals("Unknown", App.text(row, R.id.tv2));
        // Missed calls get the miscall icon.
        assertEquals(R.drawable.miscall, icon(row));
        // the same view recycled for the voicemail row
        list.getAdapter().getView(1, row, list);
        // Binding the voicemail row into the recycled view clears the icon, so the missed-call
        // icon does not carry over.
        assertNull(((ImageView) row.findViewById(R.id.calltype)).getDrawable());
    }

    private static int icon(View row) {
        // getCreatedFromResId gives the resource id the shown drawable was made from.
        return shadowOf(((ImageView) row.findViewById(R.id.calltype)).getDrawable()).getCreatedFromResId();
    }

    private static void assertDetail(Intent intent, String number, String name) {
        assertEquals(Detail.class.getName(), intent.getComponent().getClassName());
        assertEquals(number, intent.getStringExtra("number"));
        assertEquals(name, intent.getStringExtra("name"));
    }
}
