/*
 * Sends one content, by id, to a recipient named by name and email, with a message. It has no
 * user_id, so the sender appears only as senderName.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

data class SendToRequest(
    @field:SerializedName("content_id")
    var contentId: String? = null,

    @field:SerializedName("sender_name")
    var senderName: String? = null,

    @field:SerializedName("recipient_name")
    var recipientName: String? = null,

    @field:SerializedName("recipient_email")
    var recipientEmail: String? = null,

    @field:SerializedName("message")
    var message: String? = null
)
