/*
 * Stand-in for the maker's network library: the base of every request the app sends.
 */
package com.http.network.model;

public abstract class RequestWork {
}
