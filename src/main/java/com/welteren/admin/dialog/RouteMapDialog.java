/*
 * Holds a driving route result and shows the distance, duration and fee texts it is given, plus
 * the route's points as lines of latitude and longitude. The route getters and onCreateView all
 * read the first path of the result, so setDriveRouteResult must come first with at least one
 * path. The path and passed-by points are also given as comma-joined latitude and longitude lists
 * in the same order, so entry i of one pairs with entry i of the other.
 */
package com.welteren.admin.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.welteren.admin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows a route with its distance, duration and fee. The map is not drawn: the path is listed as
 * its points.
 */
public class RouteMapDialog extends DialogFragment {

    private DriveRouteResult mDriveRouteResult;
    private String mDistance;
    private String mDuration;
    private String mFee;
    private String mJobFee;

    public void setDriveRouteResult(DriveRouteResult driveRouteResult) {
        mDriveRouteResult = driveRouteResult;
    }

    public void setDistance(String distance) {
        mDistance = distance;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public void setFee(String fee) {
        mFee = fee;
    }

    public String getJobFee() {
        return mJobFee;
    }

    public void setJobFee(String jobFee) {
        mJobFee = jobFee;
    }

    private DrivePath path() {
        // Only the first path is used; an empty path list makes get(0) throw.
        return mDriveRouteResult.getPaths().get(0);
    }

    /**
     * The route's length in metres.
     */
    public float getDistance() {
        return path().getDistance();
    }

    /**
     * The route's driving time in seconds.
     */
    public float getDuration() {
        return path().getDuration();
    }

    private List<LatLonPoint> pathPoints() {
        List<LatLonPoint> points = new ArrayList<>();
        // Step polylines are appended in step order, so the points run along the route from its
        // start.
        for (DriveStep step : path().getSteps()) {
            points.addAll(step.getPolyline());
        }
        return points;
    }

    private List<LatLonPoint> waysPoints() {
        List<LatLonPoint> points = mDriveRouteResult.getDriveQuery().getPassedByPoints();
        // A query without passed-by points gives an empty list, so the ways getters return empty
        // text instead of failing.
        return points == null ? new ArrayList<>() : points;
    }

    /**
     * Example: points (31.2, 121.5) and (31.3, 121.6) give "31.2,31.3" for latitudes and
     * "121.5,121.6" for longitudes; no comma leads or trails.
     */
    private static String join(List<LatLonPoint> points, boolean latitude) {
        StringBuilder joined = new StringBuilder();
        for (LatLonPoint point : points) {
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(latitude ? point.getLatitude() : point.getLongitude());
        }
        return joined.toString();
    }

    public String getPathLats() {
        return join(pathPoints(), true);
    }

    public String getPathLnts() {
        return join(pathPoints(), false);
    }

    public String getWaysLats() {
        return join(waysPoints(), true);
    }

    public String getWaysLnts() {
        return join(waysPoints(), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_route_map, container, false);
        ((TextView) view.findViewById(R.id.distance)).setText(mDistance);
        ((TextView) view.findViewById(R.id.duration)).setText(mDuration);
        ((TextView) view.findViewById(R.id.route_fee)).setText(mFee);
        StringBuilder path = new StringBuilder();
        for (LatLonPoint point : pathPoints()) {
            // Locale.US keeps the dot as decimal separator: 31.2 and 121.5 become "31.20000,
            // 121.50000" plus a line break, and trim later drops the last break.
            path.append(String.format(Locale.US, "%.5f, %.5f%n", point.getLatitude(), point.getLongitude()));
        }
        ((TextView) view.findViewById(R.id.path)).setText(path.toString().trim());
        return view;
    }
}
