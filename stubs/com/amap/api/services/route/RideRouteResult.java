/*
 * Stand-in for AMap's route search: the answer to a ride query, which this app never asks.
 */
package com.amap.api.services.route;

public class RideRouteResult {
}
