/*
 * Holds a shared address constant for the mini-program download page.
 */
package com.belrelor.vlog

/**
 * 描述：通用接口
 */
object CommonApi {
    const val WX_PAGE_DOWNLOAD_WEBPAGE = "https://app.example/dsp_wx_pages/download.html" //微信小程序页面路径
}
