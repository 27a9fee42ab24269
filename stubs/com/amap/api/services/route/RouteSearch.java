/*
 * Stand-in for AMap's route search, whose server can't be reached. A driving route runs from the
 * start through the waypoints in order to the target in straight legs: its distance is the sum of
 * the legs' great-circle lengths in metres, its duration the seconds that distance takes at one
 * fixed speed. The answer comes with code 1000 on the main thread.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    public static final int DrivingDefault = 0;
    /**
     * 40 km/h, in metres a second.
     */
    private static final float SPEED = 40f / 3.6f;
    private static final double EARTH_RADIUS = 6371000d;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener mListener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(query.getFromAndTo().getFrom());
        if (query.getPassedByPoints() != null) {
            points.addAll(query.getPassedByPoints());
        }
        points.add(query.getFromAndTo().getTo());
        float distance = 0;
        for (int i = 1; i < points.size(); i++) {
            distance += metres(points.get(i - 1), points.get(i));
        }
        DriveStep step = new DriveStep();
        step.setPolyline(points);
        DrivePath path = new DrivePath();
        path.setDistance(distance);
        path.setDuration(Math.round(distance / SPEED));
        path.setSteps(Collections.singletonList(step));
        DriveRouteResult result = new DriveRouteResult();
        result.setStartPos(query.getFromAndTo().getFrom());
        result.setTargetPos(query.getFromAndTo().getTo());
        result.setDriveQuery(query);
        result.setPaths(Collections.singletonList(path));
        mHandler.post(() -> mListener.onDriveRouteSearched(result, 1000));
    }

    static float metres(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.sqrt(h)));
    }

    public static class FromAndTo {
        private final LatLonPoint mFrom;
        private final LatLonPoint mTo;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            mFrom = from;
            mTo = to;
        }

        public LatLonPoint getFrom() {
            return mFrom;
        }

        public LatLonPoint getTo() {
            return mTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo mFromAndTo;
        private final List<LatLonPoint> mPassedByPoints;

        /**
         * The mode, the areas and the road to avoid change nothing on straight legs.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            mFromAndTo = fromAndTo;
            mPassedByPoints = passedByPoints;
        }

        public FromAndTo getFromAndTo() {
            return mFromAndTo;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return mPassedByPoints;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult busRouteResult, int code);

        void onDriveRouteSearched(DriveRouteResult driveRouteResult, int code);

        void onWalkRouteSearched(WalkRouteResult walkRouteResult, int code);

        void onRideRouteSearched(RideRouteResult rideRouteResult, int code);
    }
}
