/*
 * Footer for a paged list that shows a spinner with loading text, nothing, or an end-of-list row,
 * depending on a numeric load state. The layout is inflated once in the constructor with
 * everything hidden. After that, each assignment to loadState, whether direct or through
 * setLoadState, switches the visibility of the three views.
 */
package com.EVVEZO.laikeNewLife.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.EVVEZO.laikeNewLife.R

class FotterView(activity: AppCompatActivity):BaseView(){

    private val mActvity: AppCompatActivity
    // Set both as a property and through setLoadState; the setter's JVM name keeps the two apart.
    var loadState = 2
        /**
         * The initializer 2 writes the backing field without running this setter, which is why the
         * constructor hides the views itself. Values other than 1, 2 or 3 change no view but are
         * still stored.
         */
        @JvmName("assignLoadState") set(loadState) {
       if (loadState == LOADING) {
           content_view.findViewById<ProgressBar>(R.id.pb_loading).visibility = View.VISIBLE
           content_view.findViewById<TextView>(R.id.tv_loading).visibility = View.VISIBLE
            content_view.findViewById<LinearLayout>(R.id.ll_end).visibility = View.GONE
        } else if (loadState == LOADING_COMPLETE) {
           // The complete state makes the views INVISIBLE rather than GONE, so the loading row
           // keeps its space in the layout.
           content_view.findViewById<ProgressBar>(R.id.pb_loading).visibility = View.INVISIBLE
           content_view.findViewById<TextView>(R.id.tv_loading).visibility = View.INVISIBLE
           content_view.findViewById<LinearLayout>(R.id.ll_end).visibility = View.GONE
        } else if (loadState == LOADING_END) {
           content_view.findViewById<ProgressBar>(R.id.pb_loading).visibility = View.GONE
           content_view.findViewById<TextView>(R.id.tv_loading).visibility = View.GONE
           content_view.findViewById<LinearLayout>(R.id.ll_end).visibility = View.VISIBLE
        }
        field = loadState
    }
    val LOADING = 1
    val LOADING_COMPLETE = 2
    val LOADING_END = 3


    init {
        mActvity = activity
        inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent; the view is attached by whoever takes it from getContentView.
        content_view = inflater.inflate(R.layout.layout_refresh_footer, null)
        content_view.findViewById<ProgressBar>(R.id.pb_loading).visibility = View.INVISIBLE
        content_view.findViewById<TextView>(R.id.tv_loading).visibility = View.INVISIBLE
        content_view.findViewById<LinearLayout>(R.id.ll_end).visibility = View.GONE
    }

    //设置加载状态

    fun setLoadState(loadState: Int) {
        // Assigns the property so that the setter above runs; callers can use either form.
        this.loadState = loadState
    }

    override fun getContentView(): View {
        return content_view
    }

    override fun onClick(v: View?) {

    }

}
