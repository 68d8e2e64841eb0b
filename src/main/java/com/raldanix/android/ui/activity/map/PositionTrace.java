/*
 * Holds a named marker point; MapActivity fills positionName and current.
 */
package com.raldanix.android.ui.activity.map;

public class PositionTrace {
    public String positionName;
    public Position current;
    public Position to;
    public String currentTime;
    public double distance;
}
