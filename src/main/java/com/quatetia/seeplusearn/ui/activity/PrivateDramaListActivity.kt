/*
 * Shows the dramas of one category in a two-column grid, with the category id and name taken from
 * intent extras. initData sets up the grid and then calls loadList, which shows the loading dialog
 * and asks DramaViewModel for the list. The dramaListResult observer dismisses the dialog and then
 * either fills the adapter or shows a toast. Tapping an item opens DramaPlayActivity with the
 * item's fields copied into extras. The nested decoration spaces the grid cells evenly.
 */
package com.quatetia.seeplusearn.ui.activity

import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetia.seeplusearn.common.base.BaseActivity
import com.quatetia.seeplusearn.common.utils.ToastUtil
import com.quatetia.seeplusearn.databinding.ActivityPrivateDramaListBinding
import com.quatetia.seeplusearn.ui.adapter.PrivateDramaListAdapter
import com.quatetia.seeplusearn.viewmodel.DramaViewModel

class PrivateDramaListActivity : BaseActivity<ActivityPrivateDramaListBinding, DramaViewModel>() {

    /**
     * Both extras are read lazily on first use, which is after the intent is available. A missing
     * id falls back to 0 and a missing name to an empty title.
     */
    private val categoryId by lazy { intent.getLongExtra("categoryId", 0L) }
    private val categoryName by lazy { intent.getStringExtra("categoryName") ?: "" }

    /**
     * The adapter is built during construction. Its click lambda only touches the Activity context
     * when an item is tapped.
     */
    private val adapter = PrivateDramaListAdapter { dramaItem ->
        val intent = Intent(this, DramaPlayActivity::class.java)
        // 只放入支持的基本类型，其余（含 null）跳过
        arrayOf(
            "videoUrl" to dramaItem.episodeVideoUrl,
            "title" to dramaItem.dramaTitle,
            "coverImage" to dramaItem.coverImage,
            "description" to dramaItem.description,
            "tags" to dramaItem.tags,
            "totalEpisodes" to dramaItem.totalEpisodes,
            "heatValue" to dramaItem.heatValue,
            "score" to dramaItem.score,
        ).forEach { (key, value) ->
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
    override fun getViewBinding() = ActivityPrivateDramaListBinding.inflate(layoutInflater)
    override fun getViewModelClass() = DramaViewModel::class.java

    override fun initData() {
        super.initData()
        binding.tvTitle.text = categoryName
        // 设置网格布局
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        // The span count passed here must match the GridLayoutManager's 2 columns, or the column
        // arithmetic in the decoration will be off.
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(2, 8))
        binding.recyclerView.adapter = adapter
        binding.ivBack.setOnClickListener { finish() }

        loadList()
    }
    /**
     * Every call pairs show() here with the dismiss() at the top of the observer, which runs for
     * both success and failure.
     */
    private fun loadList() {
        loadingDialog.show()
        viewModel.loadDramaListByCategory(categoryId)
    }
    /**
     * 添加数据观察
     */
    override fun initObserver() {
        super.initObserver()
        viewModel.dramaListResult.observe(this) { result ->
            loadingDialog.dismiss()
            result.onSuccess { dramaList ->
                adapter.setData(dramaList)
                // An empty list is still passed to the adapter, so any earlier items are cleared
                // before the toast appears.
                if (dramaList.isEmpty()) ToastUtil.showMessage("该分类暂无内容")
            }
            result.onFailure { e ->
                ToastUtil.showMessage("加载失败: ${e.message}")
            }
        }
    }
    // 简单的间距装饰（可复用）
    class GridSpacingItemDecoration(private val spanCount: Int, private val spacingDp: Int) :
        RecyclerView.ItemDecoration() {
        /**
         * Splits the spacing so that outer edges and inner gaps are equal. With spanCount 2, 8dp
         * and density 2.0, spacing is 16px: column 0 gets left 16 and right 8, and column 1 gets
         * left 8 and right 16. That gives 16px edges and a 16px middle gap.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val spacing = (spacingDp * view.context.resources.displayMetrics.density).toInt()
            val position = parent.getChildAdapterPosition(view)
            // A view that is being removed has no adapter position, so it keeps zero offsets.
            if (position == RecyclerView.NO_POSITION) return
            val column = position % spanCount
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            // Only rows after the first get top spacing, so the first row sits flush with the top.
            if (position >= spanCount) outRect.top = spacing
        }
    }
}
