package com.belrelor.chatlib.core.model.bean;

/**
 * 对话列表item
 */

public class ItemChat {
}
