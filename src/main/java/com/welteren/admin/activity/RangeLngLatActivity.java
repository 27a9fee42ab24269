/*
 * Fetches one scheduling entry by the id passed under this class's simple name and shows its route
 * in the path view as lines of date, time and stop: start, each waypoint, end, then the estimated
 * distance and duration. onInitValue sends the lookup; onResult builds the text.
 */
package com.welteren.admin.activity;

import android.content.Intent;
import android.widget.TextView;

import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.welteren.admin.R;
import com.work.api.open.Cheoa;
import com.work.api.open.model.GetSchedulingFromIdReq;
import com.work.api.open.model.GetSchedulingFromIdResp;
import com.work.api.open.model.client.OpenRoute;
import com.work.api.open.model.client.OpenScheduling;
import com.work.util.ToastUtil;

/**
 * The path one task took: its start, its ways, its end, the distance and the duration. The map is
 * not drawn, so the path is shown as text.
 */
public class RangeLngLatActivity extends BaseActivity {

    /**
     * The position and the flag are the map's centre and whether to show it; with no map they are
     * not used.
     */
    public static void launcherRangeLngLat(BaseActivity activity, String id, double latitude, double longitude,
                                           boolean showLocation) {
        activity.startActivity(new Intent(activity, RangeLngLatActivity.class)
                .putExtra(RangeLngLatActivity.class.getSimpleName(), id));
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        GetSchedulingFromIdReq req = new GetSchedulingFromIdReq();
        req.setId(getIntent().getStringExtra(RangeLngLatActivity.class.getSimpleName()));
        showProgressLoading();
        Cheoa.getSession().getSchedulingFromId(req, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // A failed lookup leaves the path view as it was.
        if (!resp.isSuccess()) {
            ToastUtil.warning(this, resp.getMessage());
            return;
        }
        OpenScheduling scheduling = ((GetSchedulingFromIdResp) resp).getData();
        // Each line is date, a space, time, two spaces, then the stop.
        StringBuilder path = new StringBuilder(scheduling.getStartDate() + " " + scheduling.getStartTime() + "  "
                + scheduling.getStartStop());
        OpenRoute route = scheduling.getRouteDetail();
        // Waypoints are read by index from three parallel lists, so arrival dates and times need
        // at least as many entries as names; two waypoints give four lines: start, first way,
        // second way, end. With no route or no names only start and end are printed.
        if (route != null && route.getWaysNames() != null) {
            for (int i = 0; i < route.getWaysNames().size(); i++) {
                path.append('\n').append(route.getArrDates().get(i)).append(' ').append(route.getArrTimes().get(i))
                        .append("  ").append(route.getWaysNames().get(i));
            }
        }
        path.append('\n').append(scheduling.getEndDate()).append(' ').append(scheduling.getEndTime()).append("  ")
                .append(scheduling.getEndStop());
        if (route != null) {
            // A blank line sets off the figures, formatted by SchedulingTaskAddKnockOffActivity's
            // distance and duration helpers from the estimated mileage and time; without a route
            // they are left out.
            path.append("\n\n").append(SchedulingTaskAddKnockOffActivity.distance(this, route.getEstMile()))
                    .append('\n').append(SchedulingTaskAddKnockOffActivity.duration(this, route.getEstTime()));
        }
        ((TextView) findViewById(R.id.path)).setText(path);
    }
}
