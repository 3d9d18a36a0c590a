/*
 * Shows one paged list that switches between two sources, favorites and history, chosen by the
 * `type` string ("0" or "1"), which the intent extra, the tab listener, the refresh handlers and
 * both observers all read. Each load calls the view model with the shared pageNo and a pageSize of
 * 12. The matching LiveData observer then either replaces the adapter's list when pageNo is 1, or
 * appends the page and notifies only the inserted range. Each observer returns early when `type`
 * names the other source, so a reply for the tab that was left is not drawn. Favorites can be
 * multi-selected in an edit mode and deleted by their joined urls, and history can be cleared
 * after a confirm dialog.
 */
package com.quatetia.seeplusearn.ui.activity.video

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetia.seeplusearn.App
import com.quatetia.seeplusearn.ad.AdShowManager
import com.quatetia.seeplusearn.ad.AdTrigger
import com.quatetia.seeplusearn.ad.adaction.IntersAdStateDelegate
import com.quatetia.seeplusearn.ad.adaction.NativeAdStateDelegate
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.utils.StatusBarUtil
import com.quatetia.seeplusearn.data.model.remote.video.CollectData
import com.quatetia.seeplusearn.databinding.ActivityCollectBinding
import com.quatetia.seeplusearn.ui.adapter.video.CollectAdapter
import com.quatetia.seeplusearn.ui.dialog.TipDialog
import com.quatetia.seeplusearn.viewmodel.ad.AdsViewModel
import com.quatetia.seeplusearn.viewmodel.video.CollectViewModel
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

class CollectActivity : BaseActivity<ActivityCollectBinding, CollectViewModel>() {

    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    /**
     * One-based page index shared by both tabs. It is reset to 1 on a tab switch, on pull refresh
     * and after a delete, and raised by one before each load-more request. The observers compare
     * it to 1 to choose between replacing and appending.
     */
    private var pageNo = 1
    private val pageSize = 12
    /**
     * Only the favorites tab shows the edit button, so switching to history always forces this
     * back to false.
     */
    private var isEdit = false   // 是否是编辑状态
    private var collectAdapter: CollectAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null

    //0收藏 1 历史
    private var type: String? = "0"

    override fun getViewBinding(): ActivityCollectBinding {
        return ActivityCollectBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CollectViewModel> {
        return CollectViewModel::class.java
    }

    override fun initObserver() {
        super.initObserver()
        // The adapter's old row count is read before addList so it can serve as the start of the
        // inserted range. For example, with 12 rows shown and a 12-row page 2, this calls
        // notifyItemRangeInserted(12, 12). setType runs before the rows are set, so the adapter
        // binds them as favorites.
        viewModel.favoriteListResult.observe(this) {
            Log.d("CollectActivity", "favoriteListResult:$it")
            loadingDialog.dismiss()
            if (type == "1") {
                return@observe
            }
            val size = collectAdapter?.dataBean?.size ?: 0// 记录旧的最后一条数据
            collectAdapter?.setType(type ?: "0")
            if (pageNo == 1) {
                collectAdapter?.setList(it.records)
                collectAdapter?.notifyDataSetChanged()
            } else {
                collectAdapter?.addList(it.records)
                collectAdapter?.let { itl ->
                    itl.notifyItemRangeInserted(size, (itl.dataBean?.size ?: 0) - size)
                }
            }
        }
        viewModel.historicalRecordsResult.observe(this) {
            loadingDialog.dismiss()
            if (type == "0") {
                return@observe
            }
            val total = it.total
            // Compares the reported total with the row count from before this page is added. For
            // example, a total of 12 with 12 rows already shown, followed by a load-more, sets the
            // no-more-data flag. Because a tab switch empties the list first, a total of 0 on page
            // 1 also sets it.
            if (total <= (collectAdapter?.dataBean?.size ?: 0)) {
                binding.classicsHeader.setNoMoreData(true)
            }
            val size = collectAdapter!!.dataBean.size// 记录旧的最后一条数据
            // A null list leaves the adapter's rows and type unchanged.
            if (it.list == null) {
                return@observe
            }
            collectAdapter?.setType(type!!)
            if (pageNo == 1) {
                collectAdapter?.setList(it.list)
                collectAdapter?.notifyDataSetChanged()
            } else {
                collectAdapter?.addList(it.list)
                collectAdapter?.let { itl ->
                    itl.notifyItemRangeInserted(size, itl.dataBean.size - size)
                }
            }
        }
        // Whatever value the clear call posts, the list is emptied locally instead of being
        // reloaded from the server.
        viewModel.clearHistoricalDataResult.observe(this) {
            //清空
            collectAdapter?.setList(null)
            collectAdapter?.notifyDataSetChanged()
        }

        viewModel.deleteFavoritesResult.observe(this) {
            //删除后重新加载
            pageNo = 1
            viewModel.favoriteList(pageNo, pageSize) // 重新加载
        }
    }

    override fun initData() {
        super.initData()
        StatusBarUtil.setImmersiveStatusBar(this, false)
        // A missing extra keeps the default "0", and any value other than "1" opens the first tab.
        type = intent.getStringExtra("type") ?: type
        // Tabs are added in this order so that tab position 0 is favorites and position 1 is
        // history, matching the type strings built from the position in onTabSelected.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("收藏"))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("历史"))

        collectAdapter = CollectAdapter(this)
        linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = collectAdapter

        // This only selects the tab; the first data request is made at the end of initClick.
        if (type == "1") {
            binding.tabLayout.getTabAt(1)?.select()
        } else {
            binding.tabLayout.getTabAt(0)?.select()
        }

        // Both ads are shown once during screen setup through AdShowManager, which receives the
        // VIP flag. The anonymous subclasses add no overrides of their own.
        val intersAd = object : IntersAdStateDelegate(
            adsViewModel,
            AdTrigger.COLLECT_HISTORY_INTERS.value,
            isPreAd = false,
            lookAdNum = 0,
            loadingDialog = null,
            startTimer = true,
        ) {}
        AdShowManager.showIntersAd(this, intersAd, App.isVip)

        val nativeAd = object : NativeAdStateDelegate(
            adsViewModel,
            AdTrigger.COLLECT_LIST.value,
        ) {}
        AdShowManager.showGlobalNativeAd(this, binding.adsView, nativeAd, App.isVip)
    }

    override fun initClick() {
        super.initClick()
        binding.back.setOnClickListener {
            finish()
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                // The type is set before anything else so that observer replies arriving after
                // this point are filtered against the new tab.
                type = "$position"
                //重新设置type 操作参数
                collectAdapter?.dataBean?.clear()
                collectAdapter?.notifyDataSetChanged()
                binding.classicsHeader.setNoMoreData(false)
                if (position == 0) {
                    binding.edit.visibility = View.VISIBLE
                    binding.clear.visibility = View.GONE
                    //加载数据
                    pageNo = 1
                    viewModel.favoriteList(pageNo, pageSize) // 重新加载
                } else {
                    //加载历史数据
                    binding.edit.visibility = View.GONE
                    binding.clear.visibility = View.VISIBLE
                    //编辑状态 切换为 非编辑状态
                    if (isEdit) {
                        isEdit = false
                        binding.menuLl.visibility = View.GONE
                        collectAdapter?.setEdit(false)
                    }
                    pageNo = 1
                    viewModel.historicalRecords(pageNo, pageSize)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        collectAdapter?.mOnItemClickListener = (object : CollectAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, bean: CollectData) {
                // While editing, a tap does not open the player.
                if (isEdit) return
                val extras = arrayOf<Pair<String, Any?>>(
                    "detail_link" to bean?.sourceUrl,
                    "sourceTitle" to bean?.sourceTitle,
                    "id" to bean?.sourceId,
                    "sourceIndex" to bean?.sourceIndex
                )
                val intent = Intent(this@CollectActivity, VideoPlayDetailsActivity::class.java)
                // 只放入支持的类型，空值跳过
                for ((key, value) in extras) {
                    // putExtra overloads are chosen at compile time, so this when smart-casts each
                    // Any? value to a concrete type. Values of any other type are dropped in the
                    // same way as nulls.
                    when (value) {
                        is String -> intent.putExtra(key, value)
                        is Int -> intent.putExtra(key, value)
                        is Long -> intent.putExtra(key, value)
                        is Boolean -> intent.putExtra(key, value)
                        is Float -> intent.putExtra(key, value)
                        is Double -> intent.putExtra(key, value)
                    }
                }
                startActivity(intent)
            }

            override fun onItemClickSelect(view: View, position: Int) {
                collectAdapter?.toggleSelection(position)
            }

            // The label names the action the next tap will perform: "全不选" (deselect all) when
            // every row is already selected.
            override fun isAllSelect(allSelect: Boolean) {
                if (allSelect) {
                    binding.all.text = "全不选"
                } else {
                    binding.all.text = "全选"
                }
            }

            override fun addAdsView(adsView: FrameLayout?, position: Int, trigger: String) {

            }
        })
        // Pull refresh restarts the current source at page 1 and re-enables load-more.
        // finishRefresh runs as soon as the request is made, not when the reply arrives.
        binding.refreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout ->
            pageNo = 1
            binding.classicsHeader.setNoMoreData(false)
            if (type == "0") {
                viewModel.favoriteList(pageNo, pageSize) // 重新加载
            } else {
                viewModel.historicalRecords(pageNo, pageSize) // 重新加载
            }

            refreshLayout.finishRefresh()
        }
        // For example, after page 1 a pull-up requests page 2, and the observer appends its rows
        // after the existing ones.
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            pageNo++
            if (type == "0") {
                viewModel.favoriteList(pageNo, pageSize)
            } else {
                viewModel.historicalRecords(pageNo, pageSize)
            }

            // The footer closes as soon as the request is made, not when the reply arrives.
            refreshLayout.finishLoadMore()
        }
        binding.classicsHeader.setEnableLastTime(false)

        // The initial load uses pageNo 1 and applies the same visibility rules as the tab
        // listener.
        if (type == "0") {
            binding.edit.visibility = View.VISIBLE
            binding.clear.visibility = View.GONE
            viewModel.favoriteList(pageNo, pageSize)
        } else {
            binding.edit.visibility = View.GONE
            binding.clear.visibility = View.VISIBLE
            //编辑状态 切换为 非编辑状态
            if (isEdit) {
                isEdit = false
                binding.menuLl.visibility = View.GONE
                collectAdapter?.setEdit(false)
            }
            viewModel.historicalRecords(pageNo, pageSize)
        }
        binding.all.setOnClickListener {
            collectAdapter?.let { adapter ->
                val selected = !adapter.getAllSelected()
                collectAdapter?.setAllSelected(selected)
            }
        }
        binding.delete.setOnClickListener {
            showDeleteDialog()
        }
        binding.edit.setOnClickListener {
            if (isEdit) {
                isEdit = false
                binding.menuLl.visibility = View.GONE
                collectAdapter?.setEdit(false)
            } else {
                isEdit = true
                binding.menuLl.visibility = View.VISIBLE
                collectAdapter?.setEdit(true)
            }
        }
        // The history is cleared only after the user confirms. The clear result observer then
        // empties the list.
        binding.clear.setOnClickListener {
            val dialog = TipDialog(
                this@CollectActivity,
                "提示",
                "您即将清空您的历史记录，是否继续？",
                "继续",
                "取消"
            )
            dialog.tipListener = (object : TipDialog.TipListener {
                override fun sure() {
                    viewModel.clearHistoricalData()
                }

                override fun close() {

                }
            })
            dialog.show()
        }
    }

    /**
     * Confirms the delete with the three-argument TipDialog form. Only sure() goes on to Delete,
     * and close() does nothing.
     */
    private fun showDeleteDialog() {
        val dialog = TipDialog(
            this@CollectActivity,
            "提示",
            "即将删除所选收藏，是否继续？",
        )
        dialog.tipListener = (object : TipDialog.TipListener {
            override fun sure() {
                Delete()
            }

            override fun close() {

            }
        })
        dialog.show()
    }

    /**
     * Builds the value passed to deleteFavorites and triggers the reload through the delete result
     * observer. For example, selected rows with urls a, b and c give "a---b---c".
     */
    private fun Delete() {
        //遍历 收集选中视频的sourceUrl，用"---"拼接
        var selectedUrls = ""
        if (collectAdapter?.dataBean != null) {
            for (item in collectAdapter!!.dataBean) {
                if (item.select) {
                    // While selectedUrls is empty the next url starts the list with no separator, so
                    // a null first url leaves the following one first.
                    if (TextUtils.isEmpty(selectedUrls)) {
                        selectedUrls = item.sourceUrl ?: ""
                    } else {
                        selectedUrls += "---" + item.sourceUrl
                    }
                }
            }
        }
        Log.e("删除的String:", selectedUrls)
        // Sent even when selectedUrls is empty.
        viewModel.deleteFavorites(selectedUrls)
    }
}
