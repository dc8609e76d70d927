package com.EVVEZO.laikeNewLife.base

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.EVVEZO.laikeNewLife.dialog.DialogUtils
import com.EVVEZO.laikeNewLife.httpRequest.HttpRequest
import com.EVVEZO.laikeNewLife.listener.OnLoaderMoreBackListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Base of the app's fragments. Each time the view is made, getLayout() is inflated into
 * viewLayout and initView(view, savedInstanceState) then initData() run, so both may run again
 * when the view is rebuilt while the fragment keeps its fields. mHttpRequest and loading are
 * ready from onAttach. [activity] is the hosting AppCompatActivity while attached (null
 * otherwise), so it can be handed to requests and controls. A fragment with @Subscribe methods
 * is registered on EventBus from onCreate to onDestroy.
 */
abstract class BaseFragment : Fragment() {

    lateinit var viewLayout: View
    lateinit var mHttpRequest: HttpRequest
    lateinit var loading: DialogUtils

    @JvmField
    var activity: AppCompatActivity? = null

    abstract fun getLayout(): Int

    abstract fun initView(view: View, savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as? AppCompatActivity
        mHttpRequest = HttpRequest(context)
        loading = DialogUtils(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewLayout = inflater.inflate(getLayout(), container, false)
        return viewLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
        initData()
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        mHttpRequest.cancelHttp(this)
        loadingDismiss()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        activity = null
    }

    fun loadingShow() {
        val host = activity ?: return
        if (!host.isFinishing && !loading.isShowing) {
            loading.show()
        }
    }

    fun loadingDismiss() {
        if (::loading.isInitialized && loading.isShowing) {
            loading.dismiss()
        }
    }

    fun startActivity(cls: Class<*>) {
        startActivity(Intent(requireContext(), cls))
    }

    /**
     * Sets a paged list up: layout manager (a LinearLayoutManager or subclass), optional item
     * decoration, the refresh spinner's colour and the adapter. When a scroll comes to rest at the
     * bottom while no pull-to-refresh runs, onLoaderMoreBack.onLoaderMoreListener() is called so
     * the next page can be requested.
     */
    fun setLoaderMore(
        rvList: RecyclerView,
        layoutManager: RecyclerView.LayoutManager,
        decoration: RecyclerView.ItemDecoration?,
        srl: SwipeRefreshLayout,
        adapter: RecyclerView.Adapter<*>,
        onLoaderMoreBack: OnLoaderMoreBackListener
    ) {
        rvList.layoutManager = layoutManager
        if (decoration != null) {
            rvList.addItemDecoration(decoration)
        }
        srl.setColorSchemeColors(Color.parseColor("#4DB6AC"))
        // Changed rows are redrawn in place instead of cross-faded.
        (rvList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Must come before the adapter is attached: RecyclerView refuses the change afterwards.
        adapter.setHasStableIds(true)
        rvList.adapter = adapter
        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && !recyclerView.canScrollVertically(1) && !srl.isRefreshing
                ) {
                    onLoaderMoreBack.onLoaderMoreListener()
                }
            }
        })
    }

    /** The same set-up called on the list itself. */
    @JvmName("setLoaderMoreOnList")
    fun RecyclerView.setLoaderMore(
        layoutManager: RecyclerView.LayoutManager,
        decoration: RecyclerView.ItemDecoration?,
        srl: SwipeRefreshLayout,
        adapter: RecyclerView.Adapter<*>,
        onLoaderMoreBack: OnLoaderMoreBackListener
    ) {
        setLoaderMore(this, layoutManager, decoration, srl, adapter, onLoaderMoreBack)
    }

    /** EventBus refuses to register an object that has no @Subscribe method. */
    private fun hasSubscriber(): Boolean =
        javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }
}
