/*
 * Drives the new-task form and the screens around it: the stop list, date and time pickers,
 * custom-field editors, notice templates, customer list and knock-off form. Each test reaches the
 * form through the main list's add button and fills it with the taps a user would make. It then
 * checks the form's texts, toasts and field errors, or saves and reads the stored task back from
 * the list and detail screens. Arrival times come from each leg measured from the time before, and
 * several tests check how they move when stops, ways or the start time change. One test runs a
 * local object-storage server, so a picked image goes from the gallery to a download.
 */
package com.welteren.admin.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.oss.standin.OssServer;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.welteren.admin.R;
import com.welteren.admin.Screens;
import com.welteren.admin.factory.OSSHelper;
import com.welteren.admin.utils.DateUtil;
import com.work.api.open.model.client.OpenOrderType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.welteren.admin.Screens.click;
import static com.welteren.admin.Screens.follow;
import static com.welteren.admin.Screens.row;
import static com.welteren.admin.Screens.start;
import static com.welteren.admin.Screens.texts;
import static com.welteren.admin.Screens.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskFormTest {

    /**
     * Today's date as yyyy-MM-dd, taken once when the class loads; expected times are built from
     * it.
     */
    private static final String DAY = DateUtil.getYYYY_MM_DD(System.currentTimeMillis());

    /**
     * Set by add(); tests that save hand the form's result back to it and check the list.
     */
    private MainActivity mMain;

    private SchedulingTaskAddActivity add() {
        mMain = start(MainActivity.class, new Intent());
        // The main list's title-bar right button opens a blank form.
        click(mMain.findViewById(R.id.title_right));
        return follow(mMain, SchedulingTaskAddActivity.class);
    }

    private static String text(Activity form, int id) {
        // This overload looks the view up in the activity; the one taking a View searches inside a
        // single way row, since each row has its own ways_time.
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private static void type(Activity form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /**
     * The editor of the custom field with the name.
     */
    private static MaterialEditText custom(View view, String name) {
        // Matched by floating label rather than id; contentEquals compares the String with the
        // label's CharSequence.
        return (MaterialEditText) Screens.find(view, v -> v instanceof MaterialEditText
                && name.contentEquals(((MaterialEditText) v).getFloatingLabelText()));
    }

    /**
     * Taps the field, picks the stop in the stop list and brings it back.
     */
    private static void stop(SchedulingTaskAddActivity form, View field, String name) {
        click(field);
        // The stop list is its own activity; returnResult sends the picked row back to the form as
        // its result.
        ListStopActivity stops = follow(form, ListStopActivity.class);
        click(row(stops, name));
        Screens.returnResult(form, stops);
    }

    /**
     * Picks the date and time, "yyyy-MM-dd HH:mm", in the pickers the last tap opened.
     */
    private static void when(String dateTime) {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, hence the minus 1: "2027-01-05 08:45" gives
        // updateDate(2027, 0, 5) and then time(8, 45).
        date.updateDate(Integer.parseInt(dateTime.substring(0, 4)), Integer.parseInt(dateTime.substring(5, 7)) - 1,
                Integer.parseInt(dateTime.substring(8, 10)));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the date opens the time picker; idling lets it show, so time() finds it as
        // the latest dialog.
        Screens.idle();
        time(Integer.parseInt(dateTime.substring(11, 13)), Integer.parseInt(dateTime.substring(14, 16)));
    }

    /**
     * The date and time the given minutes after the one given.
     */
    private static String after(String dateTime, int minutes) {
        // The L keeps the product a long, so large spans don't overflow an int: 18 minutes adds
        // 1,080,000 ms, and a negative count goes back in time.
        long time = DateUtil.getLongTime(dateTime) + minutes * 60000L;
        return DateUtil.getYYYY_MM_DD(time) + " " + DateUtil.getHHmm(time);
    }

    private static void time(int hour, int minute) {
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        // OK and then idle, so the form's listener has written the new time before the caller
        // reads it.
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, 25 ms apart, about five seconds, idling the looper each time so
        // background work can post back; when time runs out it returns without failing and the
        // next asserts catch it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            Screens.idle();
        }
    }

    /**
     * Puts a photo in the device's gallery and picks it for the image field.
     */
    private static void photo(Activity form) throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The public Pictures directory may not exist yet in the test file system, so it is made
        // before the file is written.
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "booking.png"))) {
            // The save test downloads the upload and compares it with these three bytes.
            out.write(new byte[]{1, 2, 3});
        }
        // Taps the image field inside the custom section; Screens.pick then selects the file by
        // its name.
        click(form.findViewById(R.id.custom_layout).findViewById(R.id.image));
        Screens.pick("booking.png");
    }

    @Test
    public void newTaskStartsWithUserNowOrderTypeAndCustomFields() {
        SchedulingTaskAddActivity form = add();
        assertEquals("Lin Hao", text(form, R.id.user_name));
        // The start time defaults to now, to the minute, in the form's yyyy-MM-dd HH:mm format.
        assertEquals(DateUtil.getYYYY_MM_DD(System.currentTimeMillis()) + " " + DateUtil.getHHmm(System.currentTimeMillis()),
                text(form, R.id.s_time));
        assertEquals("Charter", text(form, R.id.order_type));
        click(form.findViewById(R.id.order_type));
        // The order type opens a choice list, and Screens.pick selects the entry by its text.
        Screens.pick("Airport transfer");
        assertEquals("Airport transfer", text(form, R.id.order_type));
        // Anchored fields follow their controls; the others make the custom section.
        ViewGroup container = form.findViewById(R.id.container);
        // Each anchored editor is the container's next child after its row: Flight no. after the
        // start stop, Passengers after the contact.
        assertEquals(custom(container, "Flight no."), container.getChildAt(container.indexOfChild(form.findViewById(R.id.start_point_layout)) + 1));
        assertEquals(custom(container, "Passengers"), container.getChildAt(container.indexOfChild(form.findViewById(R.id.contacts_name_layout)) + 1));
        assertEquals(5, ((ViewGroup) form.findViewById(R.id.custom_layout)).getChildCount());
    }

    @Test
    public void customEditorsKeepWhatIsTypedOrPicked() throws IOException {
        SchedulingTaskAddActivity form = add();
        View root = form.getWindow().getDecorView();
        custom(root, "Flight no.").setText("CA1234");
        custom(root, "Passengers").setText("2");
        custom(root, "Luggage kg").setText("12.5");
        click(custom(root, "Return date"));
        ((DatePicker) form.getSupportFragmentManager().getFragments().get(0).getView()).updateDate(2027, 0, 5);
        Screens.idle();
        click(custom(root, "Meet time"));
        // Meet time uses a TimePickerDialog instead, so the shared time() helper confirms it.
        time(8, 45);
        click(custom(root, "Car class"));
        // Car class opens a fragment of options, and the Van entry is tapped in it.
        click(withText(form.getSupportFragmentManager().getFragments().get(0).getView(), "Van"));
        assertEquals(Arrays.asList("CA1234", "2", "12.5", "2027-01-05", "08:45", "Van"), Arrays.asList(
                custom(root, "Flight no.").getText().toString(), custom(root, "Passengers").getText().toString(),
                custom(root, "Luggage kg").getText().toString(), custom(root, "Return date").getText().toString(),
                custom(root, "Meet time").getText().toString(), custom(root, "Car class").getText().toString()));
        photo(form);
        // Deleting the image hides its delete button again.
        click(form.findViewById(R.id.image_delete));
        assertFalse(form.findViewById(R.id.image_delete).isShown());
        // extendCustomize(false) gives the custom values as JSON text; the picked date and class
        // appear as "value" entries.
        String json = form.extendCustomize(false);
        assertTrue(json, json.contains("\"value\":\"2027-01-05\"") && json.contains("\"value\":\"Van\""));
    }

    @Test
    public void stopsAndWaysFollowTheirRules() {
        SchedulingTaskAddActivity form = add();
        OpenOrderType charter = (OpenOrderType) form.mOrderType.getTag();
        // Without an order type in the tag the start stop can't be picked, and the toast names the
        // missing field; the tag is put back after.
        form.mOrderType.setTag(null);
        click(form.findViewById(R.id.start_point));
        assertEquals("Order type", ShadowToast.getTextOfLatestToast());
        form.mOrderType.setTag(charter);
        // A way or end stop before the start stop is refused with a toast naming Start stop.
        click(form.findViewById(R.id.add_ways));
        assertEquals("Start stop", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.end_point));
        assertEquals("Start stop", ShadowToast.getTextOfLatestToast());
        stop(form, form.findViewById(R.id.start_point), "Hongqiao Station");
        click(form.findViewById(R.id.add_ways));
        // The second add is refused while the first way lacks its stop and arrival, and so is the
        // end stop.
        click(form.findViewById(R.id.add_ways));
        assertEquals("Pick the stop and arrival of every way first", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.end_point));
        assertEquals("Pick the stop and arrival of every way first", ShadowToast.getTextOfLatestToast());
        stop(form, form.findViewById(R.id.ways_point), "Jing'an Temple");
        // The way arrives after its leg, 12.33 km at 40 km/h: 18 minutes 30 seconds.
        String start = text(form, R.id.s_time);
        assertEquals(after(start, 18), text(form, R.id.ways_time));
        click(form.findViewById(R.id.ways_time));
        // A way time an hour before the start is refused, and the automatic time stays.
        when(after(start, -60));
        assertEquals("A way can't be reached before the stop before it", ShadowToast.getTextOfLatestToast());
        assertEquals(after(start, 18), text(form, R.id.ways_time));
        click(form.findViewById(R.id.ways_time));
        // Five minutes after the start is kept but puts an error on the way's stop, since the
        // 18-minute leg doesn't fit.
        when(after(start, 5));
        assertEquals("The 12.33 km leg takes 0 h 18 min: too little time",
                String.valueOf(((MaterialEditText) form.findViewById(R.id.ways_point)).getError()));
        // A later start moves the way and the end, each by its own leg (the end's is 6 minutes 51 seconds).
        stop(form, form.findViewById(R.id.end_point), "Bund");
        click(form.findViewById(R.id.s_time));
        // Moving the start an hour later puts the way back at start plus its leg, 60 + 18 minutes,
        // not the 5 minutes typed, and the end follows at 60 + 18 + 6.
        when(after(start, 60));
        assertEquals(after(start, 60 + 18), text(form, R.id.ways_time));
        assertEquals(after(start, 60 + 18 + 6), text(form, R.id.e_time));
    }

    private static View way(Activity form, int index) {
        // Way rows are children of ways_layout in order, so deleting one moves the rows after it
        // down an index.
        return ((ViewGroup) form.findViewById(R.id.ways_layout)).getChildAt(index);
    }

    /**
     * The arrivals of the ways, then the end time.
     */
    private static List<String> times(Activity form) {
        List<String> times = new ArrayList<>();
        // getChildAt gives null past the last child, which ends the loop; with no ways only the
        // end time is returned.
        for (int i = 0; way(form, i) != null; i++) {
            times.add(text(way(form, i), R.id.ways_time));
        }
        times.add(text(form, R.id.e_time));
        return times;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * A new task from Hongqiao Station at 08:00 today through Jing'an Temple and Century Park.
     */
    private SchedulingTaskAddActivity twoWays() {
        SchedulingTaskAddActivity form = add();
        click(form.findViewById(R.id.s_time));
        // The start time is set before the stops, so the ways' times are figured from 08:00.
        when(DAY + " 08:00");
        stop(form, form.findViewById(R.id.start_point), "Hongqiao Station");
        click(form.findViewById(R.id.add_ways));
        // Each add_ways appends a row, and the stop is picked in that row's own field.
        stop(form, way(form, 0).findViewById(R.id.ways_point), "Jing'an Temple");
        click(form.findViewById(R.id.add_ways));
        stop(form, way(form, 1).findViewById(R.id.ways_point), "Century Park");
        return form;
    }

    @Test
    public void endStopKeepsTheWaysAndAddsItsLegOnce() {
        SchedulingTaskAddActivity form = twoWays();
        stop(form, form.findViewById(R.id.end_point), "Pudong Airport");
        // The legs take 18, 15 and 38 minutes: 08:00 + 18 = 08:18, + 15 = 08:33, + 38 = 09:11, so
        // the end leg is added once on top of the ways.
        assertEquals(Arrays.asList(DAY + " 08:18", DAY + " 08:33", DAY + " 09:11"), times(form));
    }

    @Test
    public void endTimeFilledByTheFormBringsRouteAndFee() {
        SchedulingTaskAddActivity form = add();
        stop(form, form.findViewById(R.id.start_point), "Hongqiao Station");
        stop(form, form.findViewById(R.id.end_point), "Bund");
        // One 16.87 km leg: 16.87 / 40 × 60 = 25.3 minutes, shown as 0 h 25 min, and 50 + 3.5 ×
        // 16.87 = 109.045, shown as Fee 109.05.
        assertTrue(texts(form).containsAll(Arrays.asList("16.87 km", "0 h 25 min", "Fee 109.05")));
    }

    @Test
    public void failedRouteSearchShowsNoRoute() {
        SchedulingTaskAddActivity form = add();
        // The route callback is called straight with a null result and an error code, and the
        // route row stays hidden.
        form.onDriveRouteSearched(null, 1804);
        assertFalse(form.findViewById(R.id.route_layout_path).isShown());
    }

    @Test
    public void laterStartShiftsEachWayAfterTheOneBefore() {
        SchedulingTaskAddActivity form = twoWays();
        stop(form, form.findViewById(R.id.end_point), "Pudong Airport");
        click(form.findViewById(R.id.s_time));
        when(DAY + " 09:00");
        // The same legs from 09:00 make every time one hour later.
        assertEquals(Arrays.asList(DAY + " 09:18", DAY + " 09:33", DAY + " 10:11"), times(form));
    }

    @Test
    public void waysAfterADeletedOneKeepWorking() {
        SchedulingTaskAddActivity form = twoWays();
        // Deleting the first way moves Century Park to index 0, so the row the next add appends is
        // index 1.
        click(way(form, 0).findViewById(R.id.delete));
        click(form.findViewById(R.id.add_ways));
        stop(form, way(form, 1).findViewById(R.id.ways_point), "Pudong Airport");
        stop(form, way(form, 0).findViewById(R.id.ways_point), "People's Square");
        // Legs are refigured in the new order: 08:00 + 22 = 08:22 at People's Square, + 38 = 09:00
        // at Pudong Airport; with no end stop the end time is empty.
        assertEquals(Arrays.asList(DAY + " 08:22", DAY + " 09:00", ""), times(form));
    }

    @Test
    public void backClosesTheCalendarFirst() {
        SchedulingTaskAddActivity form = add();
        click(custom(form.getWindow().getDecorView(), "Return date"));
        Dialog calendar = ShadowDialog.getLatestDialog();
        // Down then up, as a real back press sends them, closes the calendar dialog but not the
        // form.
        calendar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        calendar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Screens.idle();
        assertFalse(calendar.isShowing());
        assertFalse(form.isFinishing());
        // With the dialog gone, back reaches the form and finishes it.
        form.onBackPressed();
        assertTrue(form.isFinishing());
    }

    /**
     * A new task from the start stop to the Bund through Jing'an Temple, ending at 23:00 today.
     */
    private SchedulingTaskAddActivity trip() {
        SchedulingTaskAddActivity form = add();
        type(form, R.id.contacts_name, "Qian Lei");
        stop(form, form.findViewById(R.id.start_point), "Hongqiao Station");
        click(form.findViewById(R.id.add_ways));
        stop(form, form.findViewById(R.id.ways_point), "Jing'an Temple");
        stop(form, form.findViewById(R.id.end_point), "Bund");
        click(form.findViewById(R.id.e_time));
        // The end time is picked last, after the stops have filled one in.
        when(DAY + " 23:00");
        return form;
    }

    @Test
    public void savesANewTaskWithItsRouteFeeAndUploadedImage() throws Exception {
        SchedulingTaskAddActivity form = trip();
        // 12.33 km and 4.57 km at 40 km/h; Charter costs 50 plus 3.5 a km.
        assertTrue(texts(form).containsAll(Arrays.asList("16.90 km", "0 h 25 min", "Fee 109.15")));
        click(form.findViewById(R.id.route_layout_path));
        assertTrue(texts(form.getSupportFragmentManager().findFragmentByTag("route_map").getView())
                .containsAll(Arrays.asList("16.90 km", "0 h 25 min", "Fee 109.15")));
        custom(form.getWindow().getDecorView(), "Flight no.").setText("MU5101");
        photo(form);
        try (OssServer oss = new OssServer()) {
            // The endpoint is stored in the upload settings before submit, so the upload goes to
            // the local server; commit writes it at once, unlike apply.
            form.getSharedPreferences(OSSHelper.SETTINGS, Context.MODE_PRIVATE).edit()
                    .putString(OSSHelper.OSS_ENDPOINT, oss.getEndpoint()).commit();
            click(form.findViewById(R.id.submit));
            // The save waits on the upload, so the test polls until the form finishes.
            waitFor(form::isFinishing);
            Screens.returnResult(mMain, form);
            click(row(mMain, "Qian Lei"));
            SchedulingTaskDetailActivity detail = follow(mMain, SchedulingTaskDetailActivity.class);
            List<String> texts = texts(detail);
            // The start stop is followed by the Flight no. label and then its value, two texts on.
            assertEquals("MU5101", texts.get(texts.indexOf("Hongqiao Station") + 2));
            assertTrue(texts.containsAll(Arrays.asList("Jing'an Temple", "Bund", "16.90 km", "Fee 109.15", "Booking photo")));
            click(detail.findViewById(R.id.custom_layout).findViewById(R.id.image));
            String url = follow(detail, ImageActivity.class).getIntent().getStringExtra("url");
            // The image's URL is the server's endpoint followed by /welteren-admin/customize/.
            assertTrue(url, url.startsWith(oss.getEndpoint() + "/welteren-admin/customize/"));
            try (InputStream in = new URL(url).openStream()) {
                // The downloaded bytes must be the three written to the gallery.
                assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
            }
        }
    }

    @Test
    public void saveAndNewStoresAndClears() {
        SchedulingTaskAddActivity form = trip();
        custom(form.getWindow().getDecorView(), "Flight no.").setText("MU5101");
        // Save and new stores the task but keeps the form open, clearing the contact, stops, end
        // time and custom values while the order type stays.
        click(form.findViewById(R.id.submit_new));
        assertFalse(form.isFinishing());
        assertEquals(Arrays.asList("", "", "", ""), Arrays.asList(text(form, R.id.contacts_name), text(form, R.id.start_point),
                text(form, R.id.e_time), custom(form.getWindow().getDecorView(), "Flight no.").getText().toString()));
        assertEquals("Charter", text(form, R.id.order_type));
        click(form.findViewById(R.id.submit));
        // A plain save of the now empty form stops at its first check, the start stop.
        assertEquals("Start stop", ShadowToast.getTextOfLatestToast());
        // The list still reloads from the form's result and shows the task stored by save-and-new.
        Screens.returnResult(mMain, form);
        assertTrue(texts(mMain).contains("Qian Lei"));
    }

    @Test
    public void requiredCustomFieldStopsTheSave() {
        SchedulingTaskAddActivity form = trip();
        click(form.findViewById(R.id.submit));
        // trip() leaves the required Flight no. empty, so submit toasts and the form stays open.
        assertEquals("Enter Flight no.", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void noticeSettlementAndHelp() {
        SchedulingTaskAddActivity form = add();
        click(form.findViewById(R.id.sms_modal));
        View notices = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog lists its title, then each template, with Default among the entries.
        assertEquals(Arrays.asList("Notice template", "Standard pickup notice", "Default", "Airport pickup notice"), texts(notices));
        click(withText(notices, "Airport pickup notice"));
        assertEquals("Airport pickup notice", text(form, R.id.sms_modal));
        click(form.findViewById(R.id.settlement_name));
        CustomerActivity customers = follow(form, CustomerActivity.class);
        RecyclerView list = customers.findViewById(R.id.recycler_view);
        StickyRecyclerHeadersDecoration letters = (StickyRecyclerHeadersDecoration) list.getItemDecorationAt(0);
        // The sticky headers of the first three positions read A, B and Z.
        assertEquals(Arrays.asList("A", "B", "Z"), Arrays.asList(((TextView) letters.getHeaderView(list, 0)).getText(),
                ((TextView) letters.getHeaderView(list, 1)).getText(), ((TextView) letters.getHeaderView(list, 2)).getText()));
        assertEquals(Arrays.asList("Acme Logistics", "021-55500101"), texts(row(customers, "Acme Logistics")));
        // Tapping the row's check mark picks the customer, and returnResult sends it to the form.
        click(row(customers, "Zenith Events").findViewById(R.id.checked));
        Screens.returnResult(form, customers);
        assertEquals("Zenith Events", text(form, R.id.settlement_name));
        ((ViewGroup) form.findViewById(R.id.custom_title_layout)).getChildAt(1).performClick();
        assertTrue(follow(form, WebActivity.class).getIntent().getStringExtra("url").endsWith("/help/customize"));
    }

    @Test
    public void knockOffStoresTheFinalFigures() {
        mMain = start(MainActivity.class, new Intent());
        // The row's Knock off button opens the knock-off form for that task directly.
        click(withText(row(mMain, "Sun Li"), "Knock off"));
        SchedulingKnockOffActivity form = follow(mMain, SchedulingKnockOffActivity.class);
        // The form comes prefilled with the task's start stop.
        assertEquals("Century Park", text(form, R.id.start_point));
        type(form, R.id.job_fee, "160.00");
        type(form, R.id.driver_fee, "95.00");
        click(form.findViewById(R.id.submit));
        Screens.returnResult(mMain, form);
        click(row(mMain, "Sun Li"));
        SchedulingTaskDetailActivity detail = follow(mMain, SchedulingTaskDetailActivity.class);
        assertTrue(texts(detail).containsAll(Arrays.asList("160.00", "95.00", "25.76 km")));
        // The history screen is opened by hand, with the task id t3 under an extra named after the
        // class.
        detail.startActivity(new Intent(detail, SchedulingOperationsHistoryActivity.class).putExtra("SchedulingOperationsHistoryActivity", "t3"));
        // The history entry records both new fees.
        assertTrue(texts(follow(detail, SchedulingOperationsHistoryActivity.class)).toString().contains("Knocked off: job fee 160.00, driver fee 95.00"));
    }
}
