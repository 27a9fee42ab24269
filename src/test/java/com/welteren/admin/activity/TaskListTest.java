/*
 * Robolectric tests drive MainActivity's scheduling task list through the Screens helpers, which
 * are statically imported. Each test finds a task row by a name shown in it, taps one of its
 * buttons and often confirms a dialog. It then checks the row's texts or the activity opened next
 * and its intent extras. The tests expect fixed data: tasks t1 to t5, their contacts, drivers,
 * vehicles and stops.
 */
package com.welteren.admin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welteren.admin.R;
import com.welteren.admin.adapter.SchedulingTaskAdapter;
import com.welteren.admin.utils.DateUtil;
import com.work.api.open.Cheoa;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

import com.welteren.admin.Screens;

import static com.welteren.admin.Screens.click;
import static com.welteren.admin.Screens.confirm;
import static com.welteren.admin.Screens.follow;
import static com.welteren.admin.Screens.row;
import static com.welteren.admin.Screens.start;
import static com.welteren.admin.Screens.texts;
import static com.welteren.admin.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    private MainActivity mMain;

    @Before
    public void setUp() {
        // JUnit runs this before every test, so each test starts on a new MainActivity;
        // useGrabAssignsADriverInstead starts a second one after changing a session setting.
        mMain = start(MainActivity.class, new Intent());
    }

    @Test
    public void taskRowShowsContactDriversWaysAndStops() {
        // substring(5) keeps what follows the first five characters of the date string, the short
        // form the row shows before each stop time.
        String day = DateUtil.getYYYY_MM_DD(System.currentTimeMillis()).substring(5);
        // The expected order is contact name and phone, task status, driver name and phone, driver
        // notice status, then date, time and place for each of the four stops, then the three
        // buttons.
        assertEquals(Arrays.asList("Zhang Wei", "13700000001", "Assigned", "Wang Qiang", "13900000001",
                "Driver to notify", day, "09:00", "Hongqiao Station", day, "09:30", "Jing'an Temple", day,
                "09:50", "People's Square", day, "10:10", "Bund", "Notify driver", "Edit", "More"),
                texts(row(mMain, "Zhang Wei")));
        // Guo Fang's task has no driver, so the driver slot reads "No driver" and must use the
        // red_error colour.
        TextView noDriver = withText(row(mMain, "Guo Fang"), "No driver");
        assertEquals(ContextCompat.getColor(mMain, R.color.red_error), noDriver.getCurrentTextColor());
    }

    @Test
    public void notifyDriverConfirmsAndReloads() {
        click(withText(row(mMain, "Zhang Wei"), "Notify driver"));
        // The row is looked up again after the dialog is confirmed, because the list reloads and
        // may rebind its views.
        confirm(mMain);
        // btn_l is the left button, whose label changes from "Notify driver" to "Driver notified".
        assertEquals("Driver notified", ((TextView) row(mMain, "Zhang Wei").findViewById(R.id.btn_l)).getText().toString());
        assertTrue(texts(row(mMain, "Zhang Wei")).contains("Driver notified"));
    }

    @Test
    public void completeTurnsTheTaskFinished() {
        click(withText(row(mMain, "Li Na"), "Complete"));
        confirm(mMain);
        // A completed task swaps its buttons for "View path" and "Knock off".
        assertTrue(texts(row(mMain, "Li Na")).containsAll(Arrays.asList("Finished", "View path", "Knock off")));
    }

    @Test
    public void viewPathOpensThePath() {
        click(withText(row(mMain, "Sun Li"), "View path"));
        // follow returns the activity that mMain started, here the path screen.
        RangeLngLatActivity path = follow(mMain, RangeLngLatActivity.class);
        String text = ((TextView) path.findViewById(R.id.path)).getText().toString();
        // The path lists each point's time and name and the total distance; the first argument
        // prints the whole text if the check fails.
        assertTrue(text, text.contains("06:00  Century Park") && text.contains("06:40  Pudong Airport") && text.contains("25.76 km"));
    }

    @Test
    public void noticeGrabOpensTheTaskAndHidesTheButton() {
        click(withText(row(mMain, "Guo Fang"), "Open for grab"));
        confirm(mMain);
        View grabbed = row(mMain, "Guo Fang");
        // Opening a task for grab hides the whole left button layout, not just its label.
        assertFalse(grabbed.findViewById(R.id.btn_l_layout).isShown());
        // The row view, reused for another task, shows that task's left button.
        RecyclerView list = mMain.findViewById(R.id.recycler_view);
        ((SchedulingTaskAdapter) list.getAdapter()).bindViewHolder((BaseViewHolder) list.getChildViewHolder(grabbed),
                list.getChildAdapterPosition(row(mMain, "Sun Li")));
        // "View path" is the left button of Sun Li's task, so a recycled holder must show the
        // layout again for a task that has one.
        assertNotNull(withText(grabbed, "View path"));
    }

    @Test
    public void useGrabAssignsADriverInstead() {
        // A useGrab value of "2" makes a driverless task offer "Assign driver" instead of "Open
        // for grab"; the activity is restarted so the list is built with the new setting.
        Cheoa.getSession().getUser().setUseGrab("2");
        mMain = start(MainActivity.class, new Intent());
        click(withText(row(mMain, "Guo Fang"), "Assign driver"));
        SchedulingAssignDriverActivity assign = follow(mMain, SchedulingAssignDriverActivity.class);
        click(row(assign, "SH C-30003"));
        // Picking a vehicle row finishes the assign screen, and returnResult hands its result back
        // to mMain, which then shows the chosen driver.
        assertTrue(assign.isFinishing());
        Screens.returnResult(mMain, assign);
        assertTrue(texts(row(mMain, "Guo Fang")).containsAll(Arrays.asList("Chen Jie", "Assigned")));
    }

    @Test
    public void rightButtonOpensEditOrKnockOff() {
        click(withText(row(mMain, "Zhang Wei"), "Edit"));
        SchedulingTaskAddActivity edit = follow(mMain, SchedulingTaskAddActivity.class);
        // Both the edit screen and the knock-off screen receive the task id under the extra key
        // "SchedulingTaskAddKnockOffActivity"; Zhang Wei's task is t1 and Sun Li's is t3.
        assertEquals("t1", edit.getIntent().getStringExtra("SchedulingTaskAddKnockOffActivity"));
        click(withText(row(mMain, "Sun Li"), "Knock off"));
        assertEquals("t3", follow(mMain, SchedulingKnockOffActivity.class).getIntent().getStringExtra("SchedulingTaskAddKnockOffActivity"));
    }

    @Test
    public void moreOpensTheGeneratePage() {
        click(withText(row(mMain, "Zhang Wei"), "More"));
        // pick chooses the entry from the menu that "More" opens.
        Screens.pick("Generate dispatch sheet");
        WebActivity web = follow(mMain, WebActivity.class);
        // The generate URL carries the task id and the session token as query parameters.
        assertTrue(web.getIntent().getStringExtra("url").endsWith("generate?ids=t1&token=token-lin-hao"));
    }

    @Test
    public void driverModeListsEachDriverWithTheDaysTasks() {
        ((RadioGroup) mMain.findViewById(R.id.mode)).check(R.id.mode_driver);
        // The rows are read only after Screens.idle, so the mode switch has been handled first.
        Screens.idle();
        // A driver row shows the driver, an Add button, then for each task its start time, end
        // time, status, first and last stop and contact; Wang Qiang has t1 and t3 here.
        assertEquals(Arrays.asList("Wang Qiang", "Add", "09:00", "10:10", "Driver to notify", "Hongqiao Station", "Bund",
                "Zhang Wei", "06:00", "06:40", "Finished", "Century Park", "Pudong Airport", "Sun Li"), texts(row(mMain, "Wang Qiang")));
        // Tasks without a driver are grouped under a "No driver" row.
        assertTrue(texts(row(mMain, "No driver")).containsAll(Arrays.asList("Guo Fang", "He Yu")));
        click(withText(row(mMain, "Zhao Min"), "Add"));
        SchedulingTaskAddActivity add = follow(mMain, SchedulingTaskAddActivity.class);
        // Add on a driver row opens the add screen with that driver and their vehicle already
        // filled in.
        assertTrue(texts(add).containsAll(Arrays.asList("Zhao Min", "SH B-20002")));
        click(withText(row(mMain, "No driver"), "Add"));
        // Add on the "No driver" group presets no driver or vehicle, so the driver-vehicle list is
        // empty.
        assertEquals(0, ((RecyclerView) follow(mMain, SchedulingTaskAddActivity.class).findViewById(R.id.driver_vehicle_view)).getAdapter().getItemCount());
        click(withText(row(mMain, "He Yu"), "He Yu"));
        // In driver mode, tapping a task's contact opens the detail screen with the task id under
        // the key "SchedulingTaskDetailActivity".
        assertEquals("t5", follow(mMain, SchedulingTaskDetailActivity.class).getIntent().getStringExtra("SchedulingTaskDetailActivity"));
    }

    @Test
    public void vehicleModeAndAnotherDateRefresh() {
        ((RadioGroup) mMain.findViewById(R.id.mode)).check(R.id.mode_vehicle);
        Screens.idle();
        // In vehicle mode, rows are keyed by plate; today SH B-20002 has a task at Xujiahui.
        assertTrue(texts(row(mMain, "SH B-20002")).contains("Xujiahui"));
        click(mMain.findViewById(R.id.date));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The date picker is a fragment tagged "date" whose view is a DatePicker; both
        // Calendar.MONTH and updateDate count months from zero.
        DatePicker picker = (DatePicker) mMain.getSupportFragmentManager().findFragmentByTag("date").getView();
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        Screens.idle();
        assertEquals(DateUtil.getYYYY_MM_DD(tomorrow.getTimeInMillis()), ((TextView) mMain.findViewById(R.id.date)).getText().toString());
        assertTrue(texts(row(mMain, "SH B-20002")).containsAll(Arrays.asList("08:00", "People's Square", "Zhang Wei")));
        // Once the date moves to tomorrow, today's Xujiahui task at 13:00 is no longer shown in
        // the row.
        assertFalse(texts(row(mMain, "SH B-20002")).contains("Xujiahui") && texts(row(mMain, "SH B-20002")).contains("13:00"));
    }

    @Test
    public void rowOrDriverTapOpensTheDetail() {
        // A tap on the row itself or on its driver's name opens the same task detail.
        click(row(mMain, "Li Na"));
        assertEquals("t2", follow(mMain, SchedulingTaskDetailActivity.class).getIntent().getStringExtra("SchedulingTaskDetailActivity"));
        click(withText(row(mMain, "Zhang Wei"), "Wang Qiang"));
        assertEquals("t1", follow(mMain, SchedulingTaskDetailActivity.class).getIntent().getStringExtra("SchedulingTaskDetailActivity"));
    }
}
