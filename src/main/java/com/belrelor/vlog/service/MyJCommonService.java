/*
 * Subclasses the JPush JCommonService without adding or changing any behaviour.
 */
package com.belrelor.vlog.service;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {
}
