/*
 * Stand-in for the Facebook SDK's com.facebook.GraphResponse.
 */
package com.facebook;

public class GraphResponse {
}
