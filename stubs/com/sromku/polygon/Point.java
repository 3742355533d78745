// Stand-in for the polygon-contains-point library (com.sromku.polygon), which no registry serves: a plane point.
package com.sromku.polygon;

public class Point {
    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
