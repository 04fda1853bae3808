// Stand-in for AMap search's RouteSearch: without AMap's servers each route is the straight line
// between the two points (as 11 points in one step, by one bus line for the bus), its length the
// great-circle distance and its time that distance at 30 km/h driving, 20 km/h by bus, 15 km/h
// riding or 4.3 km/h walking. Results come on the main thread with code 1000, AMap's success code.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener mListener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {
        private final LatLonPoint mFrom;
        private final LatLonPoint mTo;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            mFrom = from;
            mTo = to;
        }

        public LatLonPoint getFrom() { return mFrom; }
        public LatLonPoint getTo() { return mTo; }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * The mode, passedBy, avoidPolygons and avoidRoad arguments are dropped by this stub, so
         * only the two endpoints shape the result. AMap's DriveRouteQuery keeps them, and its
         * search plans the route by them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * The mode, city and nightFlag arguments are dropped here. AMap's BusRouteQuery keeps
         * them, and its search looks for transit in the given city with the chosen plan type and
         * night-bus option.
         */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class RideRouteQuery {
        final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public RouteSearch(Context context) { }

    public void setRouteSearchListener(OnRouteSearchListener listener) { mListener = listener; }

    private static List<LatLonPoint> line(FromAndTo ft) {
        List<LatLonPoint> points = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            points.add(new LatLonPoint(ft.getFrom().getLatitude() + (ft.getTo().getLatitude() - ft.getFrom().getLatitude()) * i / 10,
                    ft.getFrom().getLongitude() + (ft.getTo().getLongitude() - ft.getFrom().getLongitude()) * i / 10));
        }
        return points;
    }

    private static <P extends Path> List<P> measured(P path, FromAndTo ft, double metresPerSecond) {
        path.distance = (float) LocalPlaces.distance(ft.getFrom(), ft.getTo());
        path.duration = Math.round(path.distance / metresPerSecond);
        return Collections.singletonList(path);
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DrivePath path = new DrivePath(Collections.singletonList(new DriveStep(line(query.fromAndTo))));
                if (mListener != null) {
                    mListener.onDriveRouteSearched(new DriveRouteResult(measured(path, query.fromAndTo, 30 / 3.6)), 1000);
                }
            }
        });
    }

    public void calculateBusRouteAsyn(final BusRouteQuery query) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                BusStep step = new BusStep(Collections.singletonList(new RouteBusLineItem(line(query.fromAndTo))), null);
                BusPath path = new BusPath(Collections.singletonList(step));
                if (mListener != null) {
                    mListener.onBusRouteSearched(new BusRouteResult(measured(path, query.fromAndTo, 20 / 3.6)), 1000);
                }
            }
        });
    }

    public void calculateRideRouteAsyn(final RideRouteQuery query) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                RidePath path = new RidePath(Collections.singletonList(new RideStep(line(query.fromAndTo))));
                if (mListener != null) {
                    mListener.onRideRouteSearched(new RideRouteResult(measured(path, query.fromAndTo, 15 / 3.6)), 1000);
                }
            }
        });
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                WalkPath path = new WalkPath(Collections.singletonList(new WalkStep(line(query.fromAndTo))));
                if (mListener != null) {
                    mListener.onWalkRouteSearched(new WalkRouteResult(measured(path, query.fromAndTo, 4.3 / 3.6)), 1000);
                }
            }
        });
    }
}
