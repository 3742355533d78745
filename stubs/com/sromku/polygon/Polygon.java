// Stand-in for the polygon-contains-point library (com.sromku.polygon), which no registry serves: a polygon built
// vertex by vertex that tells whether a point lies inside it (even-odd ray casting).
package com.sromku.polygon;

import java.util.ArrayList;
import java.util.List;

public class Polygon {
    private final List<Point> mVertices;

    private Polygon(List<Point> vertices) {
        mVertices = vertices;
    }

    /** Starts a new polygon. */
    public static Builder Builder() {
        return new Builder();
    }

    /** True when a ray from the point crosses the polygon's edges an odd number of times. */
    public boolean contains(Point point) {
        boolean inside = false;
        int n = mVertices.size();
        for (int i = 0, j = n - 1; i < n; j = i++) {
            Point a = mVertices.get(i);
            Point b = mVertices.get(j);
            if ((a.y > point.y) != (b.y > point.y)
                    && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    public static class Builder {
        private final List<Point> mVertices = new ArrayList<>();

        public Builder addVertex(Point point) {
            mVertices.add(point);
            return this;
        }

        /** Closes the outline: the last vertex joins the first. */
        public Builder close() {
            return this;
        }

        public Polygon build() {
            if (mVertices.size() < 3) {
                throw new IllegalStateException("A polygon needs at least three vertices");
            }
            return new Polygon(new ArrayList<>(mVertices));
        }
    }
}
