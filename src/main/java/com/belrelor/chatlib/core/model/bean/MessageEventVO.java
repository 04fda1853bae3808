/*
 * Pairs a wrapped chat message with the JPush conversation it belongs to, so both travel as one
 * event object. Either field can be replaced after construction.
 */
package com.belrelor.chatlib.core.model.bean;

import cn.jpush.im.android.api.model.Conversation;

public class MessageEventVO {
    private MessageVO messageVO;
    private Conversation conversation;


    public MessageEventVO(MessageVO messageVO, Conversation conversation) {
        this.messageVO = messageVO;
        this.conversation = conversation;
    }

    public MessageVO getMessageVO() {
        return messageVO;
    }

    public void setMessageVO(MessageVO messageVO) {
        this.messageVO = messageVO;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }
}
