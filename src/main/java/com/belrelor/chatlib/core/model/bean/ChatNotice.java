/*
 * Declares an empty type with no fields or methods.
 */
package com.belrelor.chatlib.core.model.bean;

public class ChatNotice {
}
