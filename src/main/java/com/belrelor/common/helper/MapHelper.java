/*
 * Wraps an AMap map view, either a MapView or a TextureMapView, so a host screen can drive its
 * lifecycle and get a map with a fixed look. The caller first calls a static onCreate with the
 * view and its saved state. That call starts the view, fetches its AMap, starts loading the custom
 * style and applies the default UI and camera. The same view is then wrapped in a
 * MapLifecycleObserver, whose resume, pause and destroy handlers fire on lifecycle events, while
 * low-memory and save-state calls must be forwarded by hand through the static methods.
 */
package com.belrelor.common.helper;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.britetix.util.ThreadUtils;

import java.io.IOException;
import java.io.InputStream;

public class MapHelper {

    /**
     * Holds one of the two view kinds, chosen by the constructor used. The other field stays null,
     * so each handler below forwards only to the view that is set. The annotated handlers run only
     * once the observer is added to a Lifecycle.
     */
    public static class MapLifecycleObserver implements LifecycleObserver {

        private MapView mapView;
        private TextureMapView textureMapView;

        public MapLifecycleObserver(MapView mapView) {
            this.mapView = mapView;
        }

        public MapLifecycleObserver(TextureMapView textureMapView) {
            this.textureMapView = textureMapView;
        }

        /**
         * Returns null for a null view. Otherwise it calls onCreate before getMap, and still
         * fetches and configures the map if onCreate threw, because that exception is only
         * printed. The style arrives through a posted task, so it may not yet be set when the map
         * is returned.
         */
        public static AMap onCreate(MapView mapView, Bundle savedInstanceState) {
            AMap aMap = null;
            if (mapView != null) {
                try {
                    mapView.onCreate(savedInstanceState);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                aMap = mapView.getMap();
                updateAMapStyle(mapView.getContext(), aMap);
                updateDefaultAMap(aMap);
            }
            return aMap;
        }

        /**
         * Same steps as the MapView overload, for a TextureMapView.
         */
        public static AMap onCreate(TextureMapView textureMapView, Bundle savedInstanceState) {
            AMap aMap = null;
            if (textureMapView != null) {
                try {
                    textureMapView.onCreate(savedInstanceState);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                aMap = textureMapView.getMap();
                updateAMapStyle(textureMapView.getContext(), aMap);
                updateDefaultAMap(aMap);
            }
            return aMap;
        }

        /**
         * Bound to ON_RESUME. Like the pause and destroy handlers, it prints any exception from
         * the view instead of letting it propagate to the lifecycle.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            if (mapView != null) {
                try {
                    mapView.onResume();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (textureMapView != null) {
                try {
                    textureMapView.onResume();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            if (mapView != null) {
                try {
                    mapView.onPause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (textureMapView != null) {
                try {
                    textureMapView.onPause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * The view fields are not cleared afterwards, so the observer keeps pointing at the
         * destroyed view.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            if (mapView != null) {
                try {
                    mapView.onDestroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (textureMapView != null) {
                try {
                    textureMapView.onDestroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Not tied to a lifecycle event, so the host must call this from its own low-memory
         * callback. A null view is ignored.
         */
        public static void onLowMemory(MapView mapView) {
            if (mapView != null) {
                try {
                    mapView.onLowMemory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public static void onLowMemory(TextureMapView textureMapView) {
            if (textureMapView != null) {
                try {
                    textureMapView.onLowMemory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Also manual. The host passes its outState here, and can later hand that bundle back to
         * onCreate as savedInstanceState.
         */
        public static void onSaveInstanceState(MapView mapView, Bundle outState) {
            if (mapView != null) {
                try {
                    mapView.onSaveInstanceState(outState);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public static void onSaveInstanceState(TextureMapView textureMapView, Bundle outState) {
            if (textureMapView != null) {
                try {
                    textureMapView.onSaveInstanceState(outState);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads both style assets in a Runnable given to ThreadUtils.executeCached. It then applies
     * them to aMap, and turns the my-location layer off, in a second Runnable given to
     * ThreadUtils.post. If either asset cannot be opened or read, the IOException is printed and
     * nothing is applied, so the my-location settings are skipped too.
     */
    public static void updateAMapStyle(Context context, AMap aMap) {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                InputStream extraInputStream = null;
                try {
                    inputStream = context.getAssets().open("style.data");
                    byte[] b = new byte[inputStream.available()];
                    inputStream.read(b);

                    extraInputStream = context.getAssets().open("style_extra.data");
                    byte[] e = new byte[extraInputStream.available()];
                    extraInputStream.read(e);
                    final CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
                    customMapStyleOptions.setStyleData(b);
                    customMapStyleOptions.setStyleExtraData(e);
                    // The options are final so this anonymous Runnable can capture them.
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            aMap.setCustomMapStyle(customMapStyleOptions);
                            MyLocationStyle myLocationStyle = new MyLocationStyle();
                            myLocationStyle.showMyLocation(false);
                            aMap.setMyLocationStyle(myLocationStyle);
                            aMap.setMyLocationEnabled(false);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether reading succeeded or not. A stream that was never opened is
                    // still null and is skipped.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (extraInputStream != null) {
                            extraInputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Defaults shared by both onCreate overloads: rotation gestures, zoom buttons and scale bar
     * are turned off. The camera jumps without animation to a fixed point at zoom 11. aMap must be
     * non-null, since getUiSettings is called on it directly.
     */
    public static void updateDefaultAMap(AMap aMap) {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(22.253328, 113.519306), 11f));
    }

}
