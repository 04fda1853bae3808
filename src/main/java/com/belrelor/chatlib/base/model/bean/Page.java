/*
 * Holds one page of list results with its page number, page size and a status string, and tells a
 * pager whether to ask for the next page. Static factories build success, error and whole-list
 * refresh pages, and isSuccess compares the status with "00".
 */
package com.belrelor.chatlib.base.model.bean;

import java.util.List;

public class Page<D> {
    public static final int START_PAGE_NO = 1;
    public static final int DEFAULT_PAGE_SIZE = 10;
    public static final String STATUS_SUCCESS = "00";
    private static final String STATUS_ERROR = "-1";

    private int pageNum;
    private int pageSize = DEFAULT_PAGE_SIZE;
    private String msg;
    private String status;
    private List<D> data;

    public Page(int pageNum) {
        this.pageNum = pageNum;
    }

    public Page(int pageNum, int pageSize, String msg, String status, List<D> data) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.msg = msg;
        this.status = status;
        this.data = data;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<D> getData() {
        return data;
    }

    public void setData(List<D> data) {
        this.data = data;
    }

    /**
     * A full page means more may follow: with pageSize 10, a list of 10 returns true and a list of
     * 7 returns false. A page with null data, such as one from error, returns false.
     */
    public boolean hasMore() {
        return this.data != null && getPageSize() <= getData().size();
    }

    public static <M> Page<M> buildRefreshPage(List<M> data) {
        Page<M> refreshPage = new Page<>(START_PAGE_NO);
        // Integer.MAX_VALUE as the page size makes hasMore false for any list shorter than that,
        // so a refresh page ends paging.
        refreshPage.setPageSize(Integer.MAX_VALUE);
        refreshPage.setData(data);
        refreshPage.setStatus(Page.STATUS_SUCCESS);
        return refreshPage;
    }

    public static <M> Page<M> error(int pageNum, String msg, int pageSize) {
        Page<M> page = new Page<>(pageNum);
        page.setStatus(STATUS_ERROR);
        page.setPageSize(pageSize);
        page.setMsg(msg);
        return page;
    }

    public static <M> Page<M> success(int pageNum, int pageSize, List<M> data) {
        Page<M> page = new Page<>(pageNum);
        page.setPageSize(pageSize);
        page.setData(data);
        page.setStatus(Page.STATUS_SUCCESS);
        return page;
    }

    public boolean isSuccess() {
        // Constant-first comparison makes a null status read as failure instead of throwing.
        return STATUS_SUCCESS.equals(getStatus());
    }
}
