/*
 * Stand-in for the maker's API client: saves a task's final figures as its knock-off.
 */
package com.work.api.open.model;

public class KnockOffReq extends AddSchedulingReq {
}
