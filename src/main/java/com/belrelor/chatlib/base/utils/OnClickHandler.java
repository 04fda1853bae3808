/*
 * Debounces clicks by routing each onClickTo overload through checkClickInterval, which passes the
 * arguments to the matching onClick overload that subclasses override. All overloads share one
 * lastClickTime, so a click through any of them blocks every other within the window.
 */
package com.belrelor.chatlib.base.utils;

public class OnClickHandler {

    private final static int LIMIT_TIME = 600;
    private long lastClickTime = 0;

    public void onClickTo() {
        checkClickInterval(() -> {
            onClick();
        });

    }

    public void onClickTo(String value) {
        checkClickInterval(() -> {
            onClick(value);
        });
    }

    public void onClickTo(String value1, String value2) {
        checkClickInterval(() -> {
            onClick(value1, value2);
        });
    }

    public void onClickTo(Object obj) {
        checkClickInterval(() -> {
            onClick(obj);
        });
    }

    public void onClickTo(Object obj, int position) {
        checkClickInterval(() -> {
            onClick(obj, position);
        });
    }

    public void onClickTo(String url, boolean hasTabActionBar) {
        checkClickInterval(() -> {
            onClick(url, hasTabActionBar);
        });
    }

    public void onClickTo(int position, int sectionPos, int count) {
        checkClickInterval(() -> {
            onClick(position, sectionPos, count);
        });
    }

    public void onClickTo(int productId) {
        checkClickInterval(() -> {
            onClick(productId);
        });
    }

    public void onClickTo(int productId, int num, boolean change) {
        checkClickInterval(() -> {
            onClick(productId, num, change);
        });
    }


    /**
     * Empty defaults, so a subclass overrides only the variants it uses.
     */
    public void onClick() {

    }

    public void onClick(String value) {

    }

    public void onClick(String value, String value1) {

    }

    public void onClick(Object obj) {

    }

    public void onClick(Object obj, int position) {

    }

    public void onClick(String value, boolean hasTabActionBar) {

    }

    public void onClick(int productId, int num, boolean onlyGetView) {

    }

    public void onClick(int productId) {

    }

    public void onClick(int position, int sectionPos, int count) {

    }

    public void checkClickInterval(IDoNextCallback callback) {
        long time = System.currentTimeMillis();
        // Only clicks more than 600 ms after the last accepted one run, and ignored clicks don't
        // move the window. After a click accepted at 1000, a click at 1500 (500 ms later) is
        // dropped and one at 1601 (601 ms later) runs.
        if (time - lastClickTime > LIMIT_TIME) {
            lastClickTime = time;
            callback.doNext();
        }
    }

    public interface IDoNextCallback {
        void doNext();
    }


}
