/*
 * Drives the task detail screen end to end. Each test opens a task from the main list by its
 * contact's row, acts through the title-bar popup menu and its confirm dialogs, and reads the
 * outcome from the screen texts, the two status views, the activity result or the next started
 * activity. menu() opens the popup and reads its items from the activity's private menu helper by
 * reflection, so a test sees both the actions offered and the effect of one. mMain is kept from
 * the last open() so a finished detail's result can be handed back to the list. Some tests change
 * the session user's group code or grab setting before opening.
 */
package com.welteren.admin.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welteren.admin.R;
import com.welteren.admin.Screens;
import com.welteren.admin.dialog.RouteMapDialog;
import com.welteren.admin.factory.PopMenuHelper;
import com.welteren.admin.utils.Constants;
import com.welteren.admin.utils.DateUtil;
import com.work.api.open.Cheoa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest {

    /**
     * Set by open(); tests pass it to Screens.returnResult to check that the list reloads once the
     * detail returns.
     */
    private MainActivity mMain;

    private SchedulingTaskDetailActivity open(String contact) {
        mMain = start(MainActivity.class, new Intent());
        // follow() takes the activity this tap started, so the detail is built from the list's own
        // intent rather than a hand-made one.
        click(row(mMain, contact));
        return follow(mMain, SchedulingTaskDetailActivity.class);
    }

    /**
     * Taps the menu icon of the title bar, then the item with the title; gives the menu's titles.
     */
    private static List<String> menu(SchedulingTaskDetailActivity detail, String item) {
        // The menu icon is taken as the second child of title_right's parent; if the title bar's
        // children change order this taps the wrong view.
        click(((ViewGroup) detail.findViewById(R.id.title_right).getParent()).getChildAt(1));
        // The popup's Menu is reached through the activity's private mMenu field, so renaming that
        // field breaks every menu test.
        Menu menu = ((PopMenuHelper) ReflectionHelpers.getField(detail, "mMenu")).getMenu().getMenu();
        List<String> titles = new ArrayList<>();
        // Every title is collected, even after the match is tapped, so the list returned is the
        // whole menu; title i belongs to item i because each pass adds exactly one.
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
            if (titles.get(i).equals(item)) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                // Idling runs what the item posted, such as a dialog or a started screen, before
                // the caller looks at it.
                Screens.idle();
            }
        }
        return titles;
    }

    private static String status(SchedulingTaskDetailActivity detail) {
        // Joins the scheduling status and the grab status with a slash, e.g. "Driver to notify/Not
        // for grab", so one assert covers both.
        return ((TextView) detail.findViewById(R.id.scheduling_status)).getText() + "/"
                + ((TextView) detail.findViewById(R.id.grab_status)).getText();
    }

    @Test
    public void showsEverySectionOfTheTask() {
        SchedulingTaskDetailActivity detail = open("Zhang Wei");
        // The task's times fall on today, so the expected texts carry DAY and it is replaced by
        // today's yyyy-MM-dd.
        String day = DateUtil.getYYYY_MM_DD(System.currentTimeMillis());
        // Anchored custom fields follow their rows (Passengers, Flight no.); the rest are under the
        // custom title, the image one with no image.
        assertEquals(("Back|Task detail|Task|Creator|Lin Hao|Phone|13800000000|Type|Line|Line|Hongqiao - Bund line|"
                + "Customer|Customer|Acme Logistics|Contact|Zhang Wei|Passengers|3|Contact phone|13700000001|Address|"
                + "88 Century Ave|Office|Shanghai office|Trip|Order type|Charter|Assign type|Dedicated|Start stop|"
                + "Hongqiao Station|Flight no.|MU5101|Way stop|Jing'an Temple|DAY 09:30|Way stop|People's Square|"
                + "DAY 09:50|End stop|Bund|Start time|DAY 09:00|End time|DAY 10:10|Mileage (km)|16.94|Route|16.94 km|"
                + "0 h 25 min|Fee 109.29|Message to driver|Call the contact ten minutes ahead|Custom fields|Luggage kg|"
                + "23.5|Return date|2027-01-05|Meet time|08:45|Car class|Business|Booking photo|Drivers and vehicles|"
                + "Cost centre|CC-01|Cost item|Client transport|Wang Qiang|13900000001|SH A-10001|Buick GL8|Costs|"
                + "Settlement|Acme Logistics|Job fee|109.29|Driver fee|80.00|Other|Notice template|"
                + "Standard pickup notice|Remark|Meet at gate 3|Rating|On time and friendly|Status|Driver to notify|"
                + "Not for grab").replace("DAY", day), String.join("|", texts(detail)));
        LinearLayout stars = detail.findViewById(R.id.star_layout);
        // Five star views: the fourth shows the filled icon and the fifth the empty one.
        assertEquals(5, stars.getChildCount());
        assertEquals(R.mipmap.icon_star, shadowOf(((ImageView) stars.getChildAt(3)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_star_normal, shadowOf(((ImageView) stars.getChildAt(4)).getDrawable()).getCreatedFromResId());
        click(detail.findViewById(R.id.contact_phone));
        // Tapping the contact phone starts a dial intent whose data is tel: plus the number shown.
        assertEquals("tel:13700000001", shadowOf(detail).getNextStartedActivity().getDataString());
        click(detail.findViewById(R.id.route_layout_path));
        // Tapping the route row opens a dialog fragment tagged route_map that repeats the route's
        // distance, time and fee.
        RouteMapDialog route = (RouteMapDialog) detail.getSupportFragmentManager().findFragmentByTag("route_map");
        assertTrue(texts(route.getView()).containsAll(Arrays.asList("16.94 km", "0 h 25 min", "Fee 109.29")));
    }

    @Test
    public void waysShowArrivalsOnlyForAnOddGroupCode() {
        // The group code is set before the screen opens, so the ways are laid out with it.
        Cheoa.getSession().getUser().setGroupCode(4);
        List<String> texts = texts(open("Zhang Wei"));
        // With code 4 the texts on both sides of a way's stop are Way stop labels: the arrival
        // time that follows the stop in the default layout, DAY 09:30, is not shown.
        assertEquals("Way stop", texts.get(texts.indexOf("Jing'an Temple") - 1));
        assertEquals("Way stop", texts.get(texts.indexOf("Jing'an Temple") + 1));
    }

    @Test
    public void unknownTaskShowsTheServersMessage() {
        // Started straight with an id that has no task; the server's error text comes up as a
        // toast.
        start(SchedulingTaskDetailActivity.class, new Intent().putExtra("id", "t99"));
        assertEquals("No task t99", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notifyDriverThenHistory() {
        SchedulingTaskDetailActivity detail = open("Zhang Wei");
        assertEquals(Arrays.asList("Notify driver", "Complete", "Edit", "Delete", "History", "Share to WeChat"),
                menu(detail, "Notify driver"));
        // confirm answers the dialog the menu item opened; the status changes only after it.
        confirm(detail);
        assertEquals("Driver notified/Not for grab", status(detail));
        // ReloadCode as the activity result makes the list reload when the detail closes.
        assertEquals(Constants.ReloadCode, shadowOf(detail).getResultCode());
        menu(detail, "History");
        // The notice is logged, and the history screen shows the creator with the status change.
        assertTrue(texts(follow(detail, SchedulingOperationsHistoryActivity.class)).containsAll(Arrays.asList("Lin Hao", "Status set to 4")));
    }

    @Test
    public void notifyCustomerThenComplete() {
        SchedulingTaskDetailActivity detail = open("Li Na");
        menu(detail, "Notify customer");
        confirm(detail);
        assertEquals("Arrived/Not for grab", status(detail));
        // After the customer notice the Office row is gone from the detail.
        assertFalse(texts(detail).contains("Office"));
        menu(detail, "Complete");
        confirm(detail);
        assertEquals("Finished/Not for grab", status(detail));
        // A finished task has its own five-item menu, and Knock off is tapped in the same call.
        assertEquals(Arrays.asList("Delete", "Knock off", "View path", "History", "Share to WeChat"), menu(detail, "Knock off"));
        // follow takes the knock-off screen the tap started; View path below works the same with
        // the path screen.
        follow(detail, SchedulingKnockOffActivity.class);
        menu(detail, "View path");
        follow(detail, RangeLngLatActivity.class);
    }

    @Test
    public void deleteLeavesTheListWithoutTheTask() {
        SchedulingTaskDetailActivity detail = open("Zhang Wei");
        menu(detail, "Delete");
        confirm(detail);
        // Confirming a delete finishes the detail; returnResult hands its result to the list,
        // which then reloads without the task.
        assertTrue(detail.isFinishing());
        Screens.returnResult(mMain, detail);
        assertFalse(texts(mMain).contains("Zhang Wei"));
    }

    @Test
    public void savedEditReloadsDetailAndList() {
        SchedulingTaskDetailActivity detail = open("Zhang Wei");
        menu(detail, "Edit");
        SchedulingTaskAddActivity edit = follow(detail, SchedulingTaskAddActivity.class);
        // The edit form hides save-and-new, which a new task shows.
        assertFalse(edit.findViewById(R.id.submit_new).isShown());
        ((TextView) edit.findViewById(R.id.remark)).setText("Meet at gate 5");
        click(edit.findViewById(R.id.submit));
        // Saving finishes the edit form, and returnResult feeds its result to the detail, which
        // reloads.
        Screens.returnResult(detail, edit);
        // The stored route is saved back as it was.
        assertTrue(texts(detail).containsAll(Arrays.asList("Meet at gate 5", "16.94", "16.94 km", "0 h 25 min", "Fee 109.29")));
        assertEquals(Constants.ReloadCode, shadowOf(detail).getResultCode());
    }

    @Test
    public void openForGrabOrAssignADriver() {
        SchedulingTaskDetailActivity detail = open("Guo Fang");
        // A task still waiting for a driver can be opened for grab; once confirmed, only the grab
        // status changes.
        assertEquals("Waiting for a driver/Can be opened for grab", status(detail));
        menu(detail, "Open for grab");
        confirm(detail);
        assertEquals("Waiting for a driver/Being grabbed", status(detail));
        // With useGrab set to "2" the other waiting task's menu offers Being grabbed, and tapping
        // it leaves that text on screen.
        Cheoa.getSession().getUser().setUseGrab("2");
        detail = open("He Yu");
        menu(detail, "Being grabbed");
        assertTrue(texts(detail).contains("Being grabbed"));
    }

    @Test
    public void assignDriverListsVehiclesWithTheirTasksInTheWindow() {
        // With useGrab "2" the waiting task's menu offers Assign driver.
        Cheoa.getSession().getUser().setUseGrab("2");
        SchedulingTaskDetailActivity detail = open("Guo Fang");
        menu(detail, "Assign driver");
        SchedulingAssignDriverActivity assign = follow(detail, SchedulingAssignDriverActivity.class);
        // substring(5) turns yyyy-MM-dd into MM-dd, e.g. 2027-01-05 into 01-05, the form the
        // vehicle rows use for a task's start and end.
        String day = DateUtil.getYYYY_MM_DD(System.currentTimeMillis()).substring(5);
        // A vehicle with a task today lists plate, model, driver and phone, then that task's start
        // and end; one with no task lists only the first four.
        assertEquals(Arrays.asList("SH B-20002", "Toyota Coaster", "Zhao Min", "13900000002", day, "13:00", day, "14:30"),
                texts(row(assign, "SH B-20002")));
        assertEquals(Arrays.asList("SH A-10001", "Buick GL8", "Wang Qiang", "13900000001"), texts(row(assign, "SH A-10001")));
        // Tapping a free vehicle picks it; its result reaches the detail, which shows the new
        // driver, the plate and the status.
        click(row(assign, "SH C-30003"));
        Screens.returnResult(detail, assign);
        assertTrue(texts(detail).containsAll(Arrays.asList("Chen Jie", "SH C-30003", "Driver to notify")));
        // The list reloads from the detail's result, and the task's row then offers Notify driver.
        Screens.returnResult(mMain, detail);
        assertNotNull(withText(row(mMain, "Guo Fang"), "Notify driver"));
        menu(detail, "Notify driver");
        confirm(detail);
        assertEquals("Driver notified/Not for grab", status(detail));
    }

    @Test
    public void shareHandsTheTaskToWeChat() throws ClassNotFoundException {
        SchedulingTaskDetailActivity detail = open("Zhang Wei");
        menu(detail, "Share to WeChat");
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The package's signature is read from the SDK's own constant, so the SDK's installed-app
        // check accepts the package installed here.
        weChat.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(detail.getPackageManager()).installPackage(weChat);
        // Clearing the toasts lets the null check below prove the second share showed none.
        ShadowToast.reset();
        menu(detail, "Share to WeChat");
        assertNull(ShadowToast.getLatestToast());
        // With the package present, the share starts an activity in that package instead of
        // toasting.
        assertEquals("com.tencent.mm", shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void backBringsTheMainScreen() {
        SchedulingTaskDetailActivity detail = open("Zhang Wei");
        // Back finishes the detail and starts the main screen, which follow then picks up.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        follow(detail, MainActivity.class);
    }
}
