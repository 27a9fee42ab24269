/*
 * Stand-in for AMap's route search: one driving path, its metres, seconds and steps.
 */
package com.amap.api.services.route;

import java.util.List;

/**
 * Only distance, duration and steps; AMap's also gives strategy and tolls.
 */
public class DrivePath {

    private float mDistance;
    private float mDuration;
    private List<DriveStep> mSteps;

    public float getDistance() {
        return mDistance;
    }

    public void setDistance(float distance) {
        mDistance = distance;
    }

    public float getDuration() {
        return mDuration;
    }

    public void setDuration(float duration) {
        mDuration = duration;
    }

    public List<DriveStep> getSteps() {
        return mSteps;
    }

    public void setSteps(List<DriveStep> steps) {
        mSteps = steps;
    }
}
