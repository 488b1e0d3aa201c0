/*
 * Lists the conversations from the threads-and-messages data, most recently changed first. Each
 * row shows the participants' first names and a relative date, and a tap opens that conversation's
 * messages. onLoadData sorts the loaded threads into mThreads, onDataLoaded tells the adapter, and
 * the add action opens the thread creation screen.
 */
package com.draladex.app.message.thread.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.message.message.list.MessageListActivity
import com.draladex.app.message.thread.create.ThreadCreateActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.IMThreadBean
import com.draladex.databinding.ActivityThreadListBinding
import com.draladex.util.DateTimeUtil
import com.draladex.util.IntentUtil

/**
 * The family's conversations, the latest first; a tap opens the conversation's messages.
 */
class ThreadListActivity : DataActivity() {

    private lateinit var mBinding: ActivityThreadListBinding
    private val mAdapter = ThreadAdapter()
    /**
     * Held by the activity and read by the inner adapter; each load replaces it whole, and it is
     * never changed in place.
     */
    private var mThreads: List<IMThreadBean> = emptyList()

    override fun onInitViews(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_thread_list)
        // The list view is created in code and added to the bound layout's root, where it fills
        // the whole root.
        val recycler = RecyclerView(this)
        recycler.id = R.id.recycler
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = mAdapter
        (mBinding.root as ViewGroup).addView(recycler, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val result = DataAccessFactory.getDataAccess().getIMThreadsAndMessages(request, cacheControl)
        request.addCallback({
            // A thread with no modification date sorts as smaller than any date, so
            // sortedByDescending puts it last; a missing result or thread list gives an empty
            // list.
            mThreads = result.current?.threadList?.sortedByDescending { it.messageListModifDate } ?: emptyList()
            notifyDataLoaded()
        }, { e -> onLoadDataException(e) })
        request.doIt()
    }

    override fun onDataLoaded() {
        // A full refresh, since mThreads is a new list after each load.
        mAdapter.notifyDataSetChanged()
    }

    override fun onAddAtActivityLaunch() {
        startActivity(Intent(this, ThreadCreateActivity::class.java))
    }

    inner class ThreadAdapter : RecyclerView.Adapter<ThreadAdapter.Holder>() {

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(android.R.id.text1)
            val date: TextView = view.findViewById(android.R.id.text2)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))
        }

        override fun getItemCount(): Int = mThreads.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val thread = mThreads[position]
            // Names are joined with ", ", and a missing first name becomes an empty entry, so
            // three participants with the second unnamed read "x, , z"; a null participant list
            // leaves the title empty.
            holder.title.text = thread.participants?.joinToString(", ") { it.accountFirstname ?: "" }
            // A thread with no modification date shows an empty date line.
            holder.date.text = thread.messageListModifDate?.let { DateTimeUtil.formatRelativeDateForThreadList(holder.itemView.context, it.time) } ?: ""
            holder.itemView.setOnClickListener {
                // The position is read at click time, not captured at bind. It is negative
                // (NO_POSITION) when the row has no adapter position, and the click is then
                // ignored.
                val pos = holder.bindingAdapterPosition
                if (pos >= 0) {
                    startActivity(IntentUtil.setId(Intent(this@ThreadListActivity, MessageListActivity::class.java), mThreads[pos].metaId))
                }
            }
        }
    }
}
