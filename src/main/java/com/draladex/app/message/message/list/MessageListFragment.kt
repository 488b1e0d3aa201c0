/*
 * Shows one conversation's messages in a ListView through MessageListAdapter. onLoadData reads the
 * threads and messages in one cache request and keeps the thread's message entries and its
 * participants keyed by account id. onDataLoaded refills the adapter from these fields, marks the
 * last message sent by the logged-in account and builds GIF previews. growTop, called by the
 * adapter through MessageListGrowTopCallback, fetches one older page and then reloads from the
 * cache, which runs onDataLoaded again with the longer list.
 */
package com.draladex.app.message.message.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.draladex.R
import com.draladex.app.common.data.DataFragment
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.IMMessageBean
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.widget.UrlPreviewer
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.im.IIMParticipant
import com.dranero.fiz.api.web.OpenGraphDataBean
import com.dranero.fiz.core.future.IFutureCallback

/**
 * The messages of one conversation, oldest at the top: the cached messages (with their sending state) are shown,
 * older pages are read from the server when the list reaches its top.
 */
class MessageListFragment : DataFragment<MessageListCallbacks>(), MessageListGrowTopCallback {

    // read from the arguments: the activity asks for a load before the fragment's onCreate has run
    private val mThreadId: MetaId?
        get() = arguments?.getSerializable(ARG_THREAD_ID) as MetaId?
    private var mAdapter: MessageListAdapter? = null
    /**
     * Entries and their values may be null; each loop below skips null ones.
     */
    private var mEntries: List<ICacheEntry<IMMessageBean?>?> = emptyList()
    /**
     * Keyed by account id; associateBy keeps the last participant when two share an id.
     */
    private var mParticipantMap: Map<Long, IIMParticipant> = emptyMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.message_message_list_fragment, container, false)
        // The fragment passes itself as the grow-top callback so the adapter can call growTop.
        val adapter = MessageListAdapter(context, callbacks, this)
        view.findViewById<ListView>(R.id.list).adapter = adapter
        mAdapter = adapter
        return view
    }

    override fun onDestroyView() {
        // The adapter is released together with the view it fills.
        mAdapter?.release()
        super.onDestroyView()
    }

    override fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val result = DataAccessFactory.getDataAccess().getIMThreadsAndMessages(request, cacheControl)
        request.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(isNetwork: Boolean?) {
                val threadsAndMessages = result.current
                val thread = threadsAndMessages?.getThread(mThreadId)
                // A thread that is not found gives an empty participant map instead of an error.
                mParticipantMap = thread?.participants?.associateBy { it.accountId } ?: emptyMap()
                // Likewise an empty message list when there are no entries for the thread.
                mEntries = threadsAndMessages?.getMessageEntryList(mThreadId) ?: emptyList()
                notifyDataLoaded()
            }

            override fun onException(exception: Exception) {
                onLoadDataException(exception)
            }
        })
        request.doIt()
    }

    override fun onDataLoaded() {
        // Without a view, nothing is shown and the fields keep the loaded data.
        val adapter = mAdapter ?: return
        val loggedAccountId = AppPrefsHelper.get(context).loggedAccountId
        // Change notices are turned off during clear and addAll, so the list redraws once, at
        // notifyDataSetChanged below.
        adapter.setNotifyOnChange(false)
        adapter.clear()
        adapter.addAll(mEntries)
        adapter.setParticipantMap(mParticipantMap)
        // indexOfLast gives -1 when the logged-in account sent nothing; for senders other, self,
        // other it gives 1.
        adapter.setLastSelfMessagePosition(mEntries.indexOfLast { it?.getVal()?.fromId == loggedAccountId })
        // a message that is a GIF link (sent from the GIF bar) is shown as the GIF itself
        val previews = HashMap<MetaId?, OpenGraphDataBean?>()
        // The preview map is rebuilt on each load and only holds GIF links, keyed by message meta
        // id.
        for (entry in mEntries) {
            val message = entry?.getVal() ?: continue
            if (UrlPreviewer.isAGifUrl(message.text)) {
                previews[message.metaId] = UrlPreviewer.newGifPreview(message.text)
            }
        }
        adapter.setUrlPreviewerCache(previews)
        adapter.notifyDataSetChanged()
    }

    override fun growTop() {
        val threadId = mThreadId ?: return
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        // the cached messages are read too: the older page starts after the oldest of them
        val more = DataAccessFactory.getDataAccess().getIMMoreMessages(request, CacheControl.CACHE_AND_NETWORK_FORCE, threadId, PAGE_SIZE)
        request.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(isNetwork: Boolean?) {
                // Skipped when the fragment has no activity; otherwise the adapter is changed on
                // the UI thread.
                activity?.runOnUiThread {
                    // a page shorter than asked is the start of the conversation
                    mAdapter?.setHasMore((more.current?.size ?: 0) >= PAGE_SIZE)
                    mAdapter?.setGrowingTop(false)
                    // Reloads from the cache only, which now holds the older page, so the list
                    // refills through onDataLoaded.
                    requestLoadData(CacheControl.CACHE)
                }
            }

            override fun onException(exception: Exception) {
                activity?.runOnUiThread {
                    mAdapter?.setGrowingTop(false)
                    // Ends the growing state and flags a network problem, leaving hasMore as it
                    // was.
                    mAdapter?.setNetworkProblem(true)
                }
            }
        })
        request.doIt()
    }

    companion object {
        private const val ARG_THREAD_ID = "threadId"
        /**
         * A Long because it is passed as the page size to getIMMoreMessages and compared with the
         * result's size.
         */
        private const val PAGE_SIZE = 30L

        @JvmStatic
        fun newInstance(threadId: MetaId?): MessageListFragment {
            val fragment = MessageListFragment()
            val args = Bundle()
            // Stored as a Serializable and read back by the mThreadId getter; a null thread id is
            // stored as it is.
            args.putSerializable(ARG_THREAD_ID, threadId)
            fragment.arguments = args
            return fragment
        }
    }
}
