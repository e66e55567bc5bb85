/*
 * Observer for the push channel that acts only on silent pushes. The notifier passes a Bundle
 * holding the channel type and a wire protobuf message under fixed keys. When the type is
 * SILENT_PUSH and the message carries a non-empty jump, that jump is routed from the current
 * foreground activity. Other types and missing data are ignored.
 */
package com.prirenix.app000005.common.push

import android.os.Bundle
import com.prirenix.app000005.common.ActivityStack
import com.squareup.wire.Message
import platform.push.protobuf.im.common.ChannelType
import platform.push.protobuf.im.common.PushMessage
import java.util.Observable
import java.util.Observer

/**
 * 推送 频道 收到消息以后的回调，
 * 主要用来 SILENT_PUSH 静默推送，
 */
class InternalSvenPushReceiver : Observer {
    override fun update(o: Observable?, data: Any?) {
        // data must be a Bundle; anything else throws a ClassCastException.
        val bundle = data as Bundle
        val channelType = bundle.getSerializable("bundle_channel_type") as ChannelType?
        val message = bundle.getSerializable("bundle_channel_msg") as Message<*, *>?

        channelType ?: return

        when (channelType) {
            ChannelType.SILENT_PUSH -> {//静默推送

                if (message != null) {
                    message as PushMessage
                    val jump = message.extra?.jump
                    if (jump != null && jump.isNotEmpty()){
                        ActivityStack.currentActivity()?.apply {
                            PushRouter.handleJump(this, message.extra?.jump, null, true)
                        }
                    }


                }
            }
        }
    }
}
