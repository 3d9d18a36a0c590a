/*
 * Shows a full-screen dialog with one video's details and an episode picker, built from the data,
 * source index and episode index passed in. onCreate binds the views, then init fills in the text,
 * poster images and favourite icons and wires the click handlers, and initData builds two grids:
 * sources in four columns and episodes in six, with tabs splitting the episodes into blocks of 30.
 * A native ad is then requested for the ad container. Picking a source or an episode reports it
 * through TipListener and closes the dialog. Favourite clicks go to the hosting
 * VideoPlayDetailsActivity, and changeCollect sets the icons from outside.
 */
package com.quatetia.seeplusearn.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.adaction.NativeAdStateDelegate
import com.quatetia.seeplusearn.data.model.remote.video.VideoDetailsData
import com.quatetia.seeplusearn.ui.activity.video.VideoPlayDetailsActivity
import com.quatetia.seeplusearn.ui.adapter.video.VideoLevelAdapter
import com.quatetia.seeplusearn.ui.adapter.video.VideoSourceAdapter
import com.google.android.material.tabs.TabLayout
import com.jingzhixing.fj.common.utils.GlideUtil

/**
 * mContext must be non-null, because the super call asserts it. The favourite buttons also cast it
 * to VideoPlayDetailsActivity. page is used as an index into the episode list: page / 30 picks the
 * tab, so page 45 selects tab 1, labelled 31-60.
 */
class IntroductionDialog(
    private val mContext: Context?,
    private var videoDetailsBean: VideoDetailsData?,
    private var sourceNum: Int,
    var page: Int,
    private var isTop: Boolean
) : Dialog(mContext!!, R.style.FullScreenDialog) {

    private var detail: TextView? = null
    var level: TextView? = null
    private var close: LinearLayout? = null
    private var cancel: ImageView? = null
    var detailL: LinearLayout? = null
    var levelL: LinearLayout? = null
    private var tabLayout: TabLayout? = null
    var img1: ImageView? = null
    var img2: ImageView? = null
    var name1: TextView? = null
    var name2: TextView? = null
    var type1: TextView? = null
    var type2: TextView? = null
    var performer_tv: TextView? = null
    var director_tv: TextView? = null
    var type_tv: TextView? = null
    var content_tv: TextView? = null
    private var sourceRecyclerView: RecyclerView? = null
    private var videoSourceAdapter: VideoSourceAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    var levelRecyclerView: RecyclerView? = null
    private var videoLevelAdapter: VideoLevelAdapter? = null
    /**
     * Assigned by the caller. Only source and level are called here, each just before dismiss.
     */
    var tipListener: TipListener? = null
    var collect_ll1: LinearLayout? = null
    var collect_ll2: LinearLayout? = null
    var collect_img1: ImageView? = null
    var collect_img2: ImageView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_introduction)
        detail = findViewById<TextView>(R.id.detail)
        level = findViewById<TextView>(R.id.level)
        close = findViewById<LinearLayout>(R.id.close)
        cancel = findViewById<ImageView>(R.id.cancel)
        detailL = findViewById<LinearLayout>(R.id.detailL)
        levelL = findViewById<LinearLayout>(R.id.levelL)
        tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        img1 = findViewById<ImageView>(R.id.img1)
        img2 = findViewById<ImageView>(R.id.img2)
        name1 = findViewById<TextView>(R.id.name1)
        name2 = findViewById<TextView>(R.id.name2)
        type1 = findViewById<TextView>(R.id.type1)
        type2 = findViewById<TextView>(R.id.type2)
        performer_tv = findViewById<TextView>(R.id.performer_tv)
        director_tv = findViewById<TextView>(R.id.director_tv)
        type_tv = findViewById<TextView>(R.id.type_tv)
        content_tv = findViewById<TextView>(R.id.content_tv)
        sourceRecyclerView = findViewById<RecyclerView>(R.id.sourceRecyclerView)
        levelRecyclerView = findViewById<RecyclerView>(R.id.levelRecyclerView)
        collect_ll1 = findViewById<LinearLayout>(R.id.collect_ll1)
        collect_ll2 = findViewById<LinearLayout>(R.id.collect_ll2)
        collect_img1 = findViewById<ImageView>(R.id.collect_img1)
        collect_img2 = findViewById<ImageView>(R.id.collect_img2)

        // Both calls must follow the lookups above, because clickDetail, clickLevel and the tab
        // setup dereference these views with !!.
        init()
        initData()
    }

    private fun init() {
        name1?.text = videoDetailsBean?.name
        name2?.text = videoDetailsBean?.name
        GlideUtil.loadImage(mContext!!, videoDetailsBean?.img_url, img1)
        GlideUtil.loadImage(mContext!!, videoDetailsBean?.img_url, img2)
        content_tv?.text = videoDetailsBean?.info?.description
        performer_tv?.text = videoDetailsBean?.info?.actors
        type1?.text = videoDetailsBean?.info?.update_status
        type2?.text = videoDetailsBean?.info?.update_status
        type_tv?.text = videoDetailsBean?.info?.type
        // A null collect flag counts as not collected.
        if (videoDetailsBean?.collect == true) {
            collect_img1?.setImageResource(R.drawable.ic_collect_true)
            collect_img2?.setImageResource(R.drawable.ic_collect_true)
        } else {
            collect_img1?.setImageResource(R.drawable.ic_collect)
            collect_img2?.setImageResource(R.drawable.ic_collect)
        }

        // isTop chooses the starting pane: details when true, the episode list otherwise.
        if (isTop) {
            clickDetail()
        } else {
            clickLevel()
        }

        close?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })

        detail?.setOnClickListener {
            clickDetail()
        }
        level?.setOnClickListener {
            clickLevel()
        }
        // setOnClickListener replaces the listener set on close above, and both only dismiss.
        close?.setOnClickListener { dismiss() }
        cancel?.setOnClickListener { dismiss() }

        // The activity handles the favourite action; this dialog changes the icons only through
        // init and changeCollect.
        collect_ll1?.setOnClickListener {
            (mContext as VideoPlayDetailsActivity).ClickCollect()
        }
        collect_ll2?.setOnClickListener {
            (mContext as VideoPlayDetailsActivity).ClickCollect()
        }

        tabLayout?.setTabMode(TabLayout.MODE_SCROLLABLE)

    }

    private fun initData(){

        videoSourceAdapter = VideoSourceAdapter(mContext!!)
        gridLayoutManager = GridLayoutManager(mContext, 4, LinearLayoutManager.VERTICAL, false)
        sourceRecyclerView?.setLayoutManager(gridLayoutManager)
        sourceRecyclerView?.setAdapter(videoSourceAdapter)

        videoLevelAdapter = VideoLevelAdapter(mContext!!)
        // The gridLayoutManager field is reused, so after this line it holds the six-column
        // episode manager.
        gridLayoutManager = GridLayoutManager(mContext, 6, LinearLayoutManager.VERTICAL, false)
        levelRecyclerView?.setLayoutManager(gridLayoutManager)
        levelRecyclerView?.setAdapter(videoLevelAdapter)

        var episodeList: MutableList<String> = mutableListOf()
        // Labels start at 1 and count the episodes of the current source. A null anywhere in the
        // chain gives 0, which leaves an empty list and no tabs.
        for (i in 1..(videoDetailsBean?.sources?.get(sourceNum)?.episodes?.size ?: 0)) {
            episodeList.add("${i}")
        }

        // One tab per block of 30 episodes, plus one for the remainder
        tabLayout?.removeAllTabs()
        // Adds one tab per full block; for example, 75 episodes gives 75 / 30 = 2 tabs, "1-30" and
        // "31-60".
        repeat(episodeList.size / 30){i->
            tabLayout?.addTab(tabLayout?.newTab()?.setText("${(i * 30)+1}-${(i+1)*30}")!!)
        }
        if (episodeList.size%30 != 0){
            // Starts the remainder label from tabCount, so removeAllTabs must come first. For 75
            // episodes, tabCount is 2, giving "61-75"; for 60 episodes, no extra tab is added.
            tabLayout!!.addTab(tabLayout!!.newTab().setText("${(tabLayout!!.tabCount * 30)+1}-${episodeList.size}"))
        }
        videoSourceAdapter!!.setList(videoDetailsBean?.sources)
        videoSourceAdapter!!.notifyDataSetChanged()
        // The adapter page is the tab index and position is the highlighted episode. The tab
        // listener is attached only later, so this initial select does not fire it, which is why
        // the page is set directly here. getTabAt returns null for an index past the last tab, and
        // then nothing is selected.
        videoLevelAdapter!!.page = page / 30
        tabLayout?.getTabAt(page / 30)?.select()
        videoLevelAdapter!!.position = page
        videoLevelAdapter!!.setList(episodeList)
        videoLevelAdapter!!.notifyDataSetChanged()

        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Passes the chosen block's tab index to the adapter and redraws the grid.
                videoLevelAdapter!!.page = tab.position
                videoLevelAdapter!!.notifyDataSetChanged()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        videoSourceAdapter!!.setOnItemClickListener(object : VideoSourceAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                // Only the field changes here. The episode list is not rebuilt for the new source,
                // because the dialog closes at once.
                sourceNum = position
                tipListener?.source(position)
                dismiss()
            }
        })

        // onItemClick and more behave the same: highlight the episode, report its position and
        // close.
        videoLevelAdapter!!.mOnItemClickListener = object : VideoLevelAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, position: Int) {
                page = position
                videoLevelAdapter!!.position = page
                videoLevelAdapter!!.notifyDataSetChanged()
                tipListener?.level(position)
                dismiss()
            }

            override fun more(view: View?, position: Int) {
                page = position
                videoLevelAdapter!!.position = page
                videoLevelAdapter!!.notifyDataSetChanged()
                tipListener?.level(position)
                dismiss()
            }

        }

        initDialogAd()
    }

    /**
     * Quits silently if the layout has no ad container or no activity can be resolved from the
     * context. The container stays hidden until showNativeAd is given it with the dialog-native
     * trigger and the VIP flag. The call is posted to the container's queue, so it runs after the
     * current layout work.
     */
    private fun initDialogAd() {
        // 确保findViewById返回的是FrameLayout类型
        val adContainer = findViewById<FrameLayout>(R.id.dialog_ad_container) ?: return

        // 获取Activity实例
        val activity = App.getActivityFromContext(context)
            ?: return

        // 确保Activity不为空后再进行后续操作
        // 初始时隐藏广告容器
        adContainer.visibility = View.GONE

        // 异步显示广告
        adContainer.post {
            AdShowManager.showNativeAd(
                activity,
                adContainer,
                object : NativeAdStateDelegate(
                    App.adsViewModel,
                    AdTrigger.DIALOG_NATIVE.value
                ) {},
                App.isVip
            )
        }
    }


    /**
     * Shows the details pane and styles the tab labels: the selected one white, 18dp and bold, the
     * other dimmed, 16dp and normal. clickLevel applies the mirror image.
     */
    private fun clickDetail(){
        detailL!!.visibility = View.VISIBLE
        levelL!!.visibility = View.GONE
        detail!!.setTextColor(mContext!!.getColor(R.color.white))
        detail!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        detail!!.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
        level!!.setTextColor(mContext!!.getColor(R.color.white_aphabf))
        level!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        level!!.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL))
    }

    private fun clickLevel(){
        detailL!!.visibility = View.GONE
        levelL!!.visibility = View.VISIBLE
        level!!.setTextColor(mContext!!.getColor(R.color.white))
        level!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        level!!.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
        detail!!.setTextColor(mContext!!.getColor(R.color.white_aphabf))
        detail!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        detail!!.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL))
    }

    /**
     * Called from outside after onCreate; before that the icon views are null and the !! throws.
     */
    fun changeCollect(isCollect: Boolean){
        if (isCollect){
            collect_img1!!.setImageResource(R.drawable.ic_collect_true)
            collect_img2!!.setImageResource(R.drawable.ic_collect_true)
        }else{
            collect_img1!!.setImageResource(R.drawable.ic_collect)
            collect_img2!!.setImageResource(R.drawable.ic_collect)
        }
    }

    /**
     * The host implements this to receive the chosen source and episode positions.
     */
    interface TipListener {
        fun sure()
        fun close()
        fun source(position: Int)
        fun level(position: Int)
    }
}
