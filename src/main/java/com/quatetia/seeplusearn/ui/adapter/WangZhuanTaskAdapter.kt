/*
 * Binds WangZhuanTask entries to RecyclerView rows showing title, reward, progress text, icon,
 * action button and a progress bar. Claimable tasks get a different button label and background.
 * The bar width comes from the progress text after layout. The adapter mutates the list it was
 * given: updateItems replaces it wholesale, and removeItem drops one task by key with a removal
 * animation.
 */
package com.quatetia.seeplusearn.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quatetia.seeplusearn.R
import com.quatetia.seeplusearn.databinding.ItemWangzhuanTaskBinding
import com.quatetia.seeplusearn.widget.AutoFitRowLayout

class WangZhuanTaskAdapter(
    private val tasks: MutableList<WangZhuanTask>,
    private val onActionClick: (WangZhuanTask) -> Unit
) : RecyclerView.Adapter<WangZhuanTaskAdapter.VH>() {

    inner class VH(val binding: ItemWangzhuanTaskBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemWangzhuanTaskBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val task = tasks[position]
        // Tags title and reward for the row's auto-fit handling. The refit below runs only after
        // all text is set, and only if the title's parent is an AutoFitRowLayout.
        holder.binding.tvTaskTitle.setTag(R.id.tag_auto_fit, true)
        holder.binding.tvTaskReward.setTag(R.id.tag_auto_fit, true)
        holder.binding.tvTaskTitle.text = task.title
        holder.binding.tvTaskReward.text = task.reward
        holder.binding.tvTaskProgress.text = task.progress
        holder.binding.ivTaskIcon.setImageResource(task.iconRes)

        (holder.binding.tvTaskTitle.parent as? AutoFitRowLayout)?.refit()

        val isClaimable = task.status == WangZhuanTask.STATUS_CLAIMABLE
        holder.binding.tvTaskAction.text = if (isClaimable) "待领取" else "去完成"
        holder.binding.tvTaskAction.setBackgroundResource(
            if (isClaimable) R.drawable.bg_wangzhuan_claimed_btn else R.drawable.bg_wangzhuan_action_btn
        )

        holder.binding.tvTaskAction.setOnClickListener {
            onActionClick(task)
        }

        // Progress text is "current/max"; anything else shows an empty bar
        val parts = task.progress.split("/")
        // For example, "3/5" gives 0.6, "7/5" clamps to 1, and "3/0" or "abc" gives 0.
        val progressFraction = if (parts.size == 2) {
            val current = parts[0].toFloatOrNull() ?: 0f
            val max = parts[1].toFloatOrNull() ?: 0f
            if (max > 0f) (current / max).coerceIn(0f, 1f) else 0f
        } else 0f

        // Posted so the parent's width is read after layout. On a parent 300 px wide, a fraction
        // of 0.6 sets the bar to 180 px.
        holder.binding.viewTaskProgress.post {
            val parentWidth = (holder.binding.viewTaskProgress.parent as View).width
            val params = holder.binding.viewTaskProgress.layoutParams
            params.width = (parentWidth * progressFraction).toInt()
            holder.binding.viewTaskProgress.requestLayout()
        }
    }

    override fun getItemCount(): Int = tasks.size

    fun updateItems(newTasks: List<WangZhuanTask>) {
        tasks.clear()
        tasks.addAll(newTasks)
        notifyDataSetChanged()
    }

    /**
     * Unknown keys are ignored, and only the first matching task is removed.
     */
    fun removeItem(taskKey: String) {
        val index = tasks.indexOfFirst { it.taskKey == taskKey }
        if (index >= 0) {
            tasks.removeAt(index)
            notifyItemRemoved(index)
        }
    }
}
