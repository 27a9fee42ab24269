/*
 * Stand-in for AMap's route search: the answer to a driving query.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Carries no taxi cost, which AMap's DriveRouteResult reports beside its paths.
 */
public class DriveRouteResult {

    private LatLonPoint mStartPos;
    private LatLonPoint mTargetPos;
    private RouteSearch.DriveRouteQuery mDriveQuery;
    private List<DrivePath> mPaths;

    public LatLonPoint getStartPos() {
        return mStartPos;
    }

    public void setStartPos(LatLonPoint startPos) {
        mStartPos = startPos;
    }

    public LatLonPoint getTargetPos() {
        return mTargetPos;
    }

    public void setTargetPos(LatLonPoint targetPos) {
        mTargetPos = targetPos;
    }

    public RouteSearch.DriveRouteQuery getDriveQuery() {
        return mDriveQuery;
    }

    public void setDriveQuery(RouteSearch.DriveRouteQuery driveQuery) {
        mDriveQuery = driveQuery;
    }

    public List<DrivePath> getPaths() {
        return mPaths;
    }

    public void setPaths(List<DrivePath> paths) {
        mPaths = paths;
    }
}
