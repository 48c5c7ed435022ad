/*
 * Shows a locally stored chat log in a RecyclerView and appends what the user types. initViews
 * registers one MessageItemProvider per content type and wires up the list and the send button.
 * initData opens the MessageManager, copies the stored messages into messages and refreshes the
 * list, relying on the views that initViews set. sendText stores a new outgoing text message and
 * shows it. The adapter uses each message's content type as its view type, so the providers map
 * decides both which view is created and how it is bound.
 */
package com.talnevel.agents.ui.account.customerservice

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.sytatia.botkit.message.ImageMessageItemProvider
import com.sytatia.botkit.message.MessageItemProvider
import com.sytatia.botkit.message.RichtextMessageItemProvider
import com.sytatia.botkit.message.TextMessageItemProvider
import com.sytatia.botkit.message.TipMessageItemProvider
import com.sytatia.botkit.message.WorkorderMessageItemProvider
import com.sytatia.botlib.Message
import com.sytatia.botlib.MessageContentText
import com.sytatia.botlib.MessageManager
import com.talnevel.agents.R
import com.talnevel.agents.ui.base.UenBaseActivity
import com.sytatia.botkit.R as BotkitR

/**
 * 在线客服: the chat log kept by the bot kit's MessageManager on the device. What the user types is
 * stored and shown as a sent message; no bot backend answers here.
 */
class CustomerOnLineServiceActivity : UenBaseActivity() {
    /**
     * Keyed by Message content type. The adapter looks up a provider by view type without a null
     * check, so every entry in messages must have its type registered here.
     */
    private val providers = SparseArray<MessageItemProvider>()
    /**
     * Backing list for MessageAdapter; change it only together with a matching notify call on the
     * adapter.
     */
    private val messages = ArrayList<Message>()
    private var messageManager: MessageManager? = null
    private var messageList: RecyclerView? = null
    private var inputText: EditText? = null

    override fun getLayoutId(): Int = BotkitR.layout.pd_activity_chat

    override fun parseIntent() {
    }

    override fun initViews() {
        (findViewById(R.id.tvCenter) as TextView).text = "在线客服"
        providers.put(Message.ContentTypeText, TextMessageItemProvider())
        providers.put(Message.ContentTypeImage, ImageMessageItemProvider(null))
        providers.put(Message.ContentTypeRichText, RichtextMessageItemProvider(null))
        providers.put(Message.ContentTypeTip, TipMessageItemProvider())
        providers.put(Message.ContentTypeWorkorder, WorkorderMessageItemProvider(null))
        messageList = findViewById(BotkitR.id.pd_message_list) as RecyclerView
        messageList?.layoutManager = LinearLayoutManager(this)
        messageList?.adapter = MessageAdapter()
        inputText = findViewById(BotkitR.id.pd_input_text) as EditText
        findViewById<View>(BotkitR.id.pd_input_send).setOnClickListener { sendText() }
    }

    override fun initData() {
        // sendText reaches this through ?.; while it is null a sent message is still shown but not
        // stored.
        messageManager = MessageManager(this, "customer_service", "online")
        // Rows of a kind no provider draws are left out of the list.
        messageManager?.getMessageList(0, 0)?.filterTo(messages) { providers.get(it.contentType) != null }
        messageList?.adapter?.notifyDataSetChanged()
        messageList?.scrollToPosition(messages.size - 1)
    }

    private fun sendText() {
        val text = inputText?.text?.toString()?.trim()
        // Input that is empty after trimming sends nothing and leaves the field as it is.
        if (text.isNullOrEmpty()) return
        // Only text messages are created here, and ContentTypeText has a provider, so sent
        // messages keep the adapter's lookup valid.
        val message = Message(Message.DirectionSend, Message.ContentTypeText, MessageContentText(text))
        messageManager?.appendMessage(message)
        messages.add(message)
        // Notifying one insert at the last index adds just the new row instead of rebinding the
        // whole list.
        messageList?.adapter?.notifyItemInserted(messages.size - 1)
        messageList?.scrollToPosition(messages.size - 1)
        inputText?.setText("")
    }

    inner class MessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = messages.size

        override fun getItemViewType(position: Int): Int = messages[position].contentType

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(providers.get(viewType).createMessageView(parent)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val message = messages[position]
            providers.get(message.contentType).bindMessageView(holder.itemView, message, null)
        }
    }
}
