/*
 * Models a chat message as a status plus a MessageData payload whose fields fastjson binds by
 * their short JSON keys. The two static factories build outgoing messages: each sets the message
 * type and content, then calls fillMessageDefaults. That method stamps the time, a zero message
 * id, the current account's uid, avatar and nickname, and a fresh uuid from SequenceNumberMaker.
 * The nested interfaces hold only int and String constants.
 */
package com.landevan.duihuaedit.novel.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.account.AccountManager;

import java.io.Serializable;

import platform.push.util.SequenceNumberMaker;

public class MessageEntity implements Serializable {

    @JSONField(name = "status")
    public int status;
    @JSONField(name = "data")
    public MessageData data = new MessageData();

    public boolean sent;

    @Override
    public String toString() {
        // Reads data.userInfo.uid, so it needs data and userInfo to be non-null; both start as new
        // objects.
        return "MessageEntity{" +
                "meeting_id=" + data.meetingId +
                ", msgId=" + data.messageId +
                ", fromId=" + data.userInfo.uid +
                ", content='" + data.content + '\'' +
                ", audioText=" + data.audioText +
                ", msgType=" + data.messageType +
                ", is_question=" + data.fromChatting +
                ", createdt=" + data.createTime +
                '}';
    }


    public static class MessageData implements Serializable {
        @JSONField(name = "user_info")
        public UserInfo userInfo = new UserInfo();

        @JSONField(name = "mtype")
        public int messageType;
        @JSONField(name = "from_chatting")
        public int fromChatting;
        @JSONField(name = "mid")
        public long messageId;
        @JSONField(name = "uuid")
        public String uuid;
        @JSONField(name = "createdt")
        public long createTime;
        @JSONField(name = "meeting_id")
        public long meetingId;
        @JSONField(name = "content")
        public String content;  // 消息的具体内容
        @JSONField(name = "audio_text")
        public String audioText;
        @JSONField(name = "audio_format")
        public String audioFormat;
        @JSONField(name = "audio_duration")
        public int audioDuration;  // 消息时长
        @JSONField(name = "role_name")
        public String roleName;
        @JSONField(name = "role")
        public String role;
    }

    public static class UserInfo implements Serializable {
        @JSONField(name = "uid")
        public String uid;
        @JSONField(name = "avatar")
        public String avatar;
        @JSONField(name = "sname")
        public String screenName;
        @JSONField(name = "company")
        public String company;
        @JSONField(name = "company_job")
        public String companyJob;

        /**
         * Appends a fixed suffix to avatar; when avatar is null, the result begins with the text
         * "null".
         */
        public String getAvatarThumb() {
            return avatar + "@!thumb0";
        }
    }

    public interface MessageKeys {
        String MSG = "msg";
        String CHATTING = "chatting";
    }

    public interface MessageType {
        int TYPE_ONE = 1;
        int TYPE_TWO = 2;
        int TYPE_THREE = 3;
        int TYPE_FOUR = 4;
    }

    public interface ChattingType {
        int STATE_ONE = 1;
        int STATE_TWO = 2;
        int STATE_THREE = 3;
    }

    //语音
    public static MessageEntity createAudioMessage(String content, int audioDuration, String audioFormat) {
        MessageEntity entity = new MessageEntity();
        entity.data = new MessageData();
        entity.data.messageType = MessageType.TYPE_THREE;
        entity.data.content = content;
        // Durations of zero or below are raised to 1, so -3 or 0 becomes 1, while 5 stays 5.
        if (audioDuration <= 0) {
            audioDuration = 1;
        }
        entity.data.audioDuration = audioDuration;
        entity.data.audioFormat = audioFormat;
        // Defaults are filled last because fillMessageDefaults does not touch type, content,
        // meeting or audio fields, so the values set above survive.
        return fillMessageDefaults(entity);
    }

    // 组会消息
    public static MessageEntity createMeetingMessage(String content, long meetingId, String needRead) {
        MessageEntity entity = new MessageEntity();
        entity.data = new MessageData();
        entity.data.messageType = MessageType.TYPE_ONE;
        entity.data.content = content;
        entity.data.meetingId = meetingId;
        return fillMessageDefaults(entity);
    }

    private static MessageEntity fillMessageDefaults(MessageEntity entity) {
        // The time is stored in seconds, not milliseconds: 12345 ms gives 12 after integer
        // division.
        entity.data.createTime = System.currentTimeMillis() / 1000;
        entity.data.messageId = 0;
        // A new UserInfo replaces any existing one, so only uid, avatar and screenName are set
        // here, and the company fields stay null.
        entity.data.userInfo = new UserInfo();
        entity.data.userInfo.uid = AccountManager.getInstance().getUid();
        // When getUserInfo returns null, avatar and screenName stay null, but uid is still copied.
        if (AccountManager.getInstance().getUserInfo() != null) {
            entity.data.userInfo.avatar = AccountManager.getInstance().getUserInfo().avatar;
            entity.data.userInfo.screenName = AccountManager.getInstance().getUserInfo().nickname;
        }
        // Each factory call requests its own uuid from SequenceNumberMaker.
        entity.data.uuid = SequenceNumberMaker.getInstance().makeUniqueId();
        return entity;
    }

}
