/*
 * Drives drag-to-reorder and swipe for three channel lists, choosing the behaviour in each
 * callback by mType: 0 for the sorting activity, 1 and 2 for two channel tab adapters held in
 * mActivity. ItemTouchHelper asks getMovementFlags and the two enable checks which gestures may
 * start, calls onSelectedChanged on pick-up, onChildDraw every frame, onMove for each row crossed,
 * onSwiped when a swipe completes and clearView when the gesture ends. onMove keeps three things
 * in step: the backing list, reordered by adjacent swaps; the adapter animation, through
 * notifyItemMoved; and the stored order, rewritten for every channel as its reversed index.
 * Several branches cast mActivity with non-null casts, so it must be set to the object matching
 * mType before those callbacks run.
 */
package app.sort

import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Vibrator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmebex.news.MainActivity
import com.galmebex.news.R
import com.galmebex.news.sort.SortActivity
import drag.DragViewHolder
import app.news.list.ChannelMainFragment
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.news.util.NewsGlobals
import android.os.VibrationEffect
import java.util.Collections

/**
 * Channel sorting > item touch callback
 */
class SortItemTouchCallback(
    @JvmField val mType: Int
) : ItemTouchHelper.Callback() {
    /**
     * Type 0 holds a SortActivity here. Types 1 and 2 cast it to app.channel.ChannelTabAdapter and
     * app.news.section.ChannelTabAdapter.
     */
    @JvmField
    var mActivity: Any? = null

    /**
     * Used by the sorting screen: it fixes mType to 0 and stores the activity, so the type 0
     * branches can cast mActivity to SortActivity.
     */
    constructor(activity: SortActivity) : this(0) {
        this.mActivity = activity
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        when (mType) {
            0 -> {
                super.clearView(recyclerView, viewHolder)
                // When the gesture ends, the row's background goes back to transparent, whatever
                // colour it had while held.
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT)
            }
            1 -> {
                super.clearView(recyclerView, viewHolder)
                // The nullable cast lets this branch run with mActivity unset; in that case only
                // super's cleanup happens.
                val adapter = mActivity as app.channel.ChannelTabAdapter?
                if (adapter != null && !adapter.compactMode) {
                    // Undoes the fade that onChildDraw applies during a swipe, but only while
                    // compactMode is off.
                    viewHolder.itemView.alpha = 1f
                    if (viewHolder is DragViewHolder) {
                        // Ends the DragViewHolder's selected state; this pairs with the onSelected
                        // call in onSelectedChanged.
                        viewHolder.onClear()
                    }
                }
            }
            else -> {
                super.clearView(recyclerView, viewHolder)
                val adapter = mActivity as app.news.section.ChannelTabAdapter?
                if (adapter != null && !adapter.notifyOnChange) {
                    // Same reset as type 1, with notifyOnChange taking the place of compactMode.
                    viewHolder.itemView.alpha = 1f
                    if (viewHolder is DragViewHolder) {
                        viewHolder.onClear()
                    }
                }
            }
        }
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        return when (mType) {
            0 -> {
                // Grid items drag in all four directions, linear lists only vertically, and any
                // other layout manager gets no drag. The swipe flags are 0, so no swipe starts for
                // this list even though isItemViewSwipeEnabled returns true for it.
                val dragFlags = when (recyclerView.layoutManager) {
                    is GridLayoutManager -> ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                    is LinearLayoutManager -> ItemTouchHelper.UP or ItemTouchHelper.DOWN
                    else -> 0
                }
                ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0)
            }
            1 -> {
                if (recyclerView.layoutManager is GridLayoutManager) {
                    // In a grid, items drag in four directions and swipe only downward, the one
                    // direction onSwiped acts on.
                    ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, ItemTouchHelper.DOWN)
                } else {
                    // In a list, items drag down only and give no swipe direction, since onSwiped
                    // acts only on DOWN.
                    ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.DOWN, 0)
                }
            }
            else -> {
                if (recyclerView.layoutManager is GridLayoutManager) {
                    // Same flags as type 1, for the other adapter.
                    ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, ItemTouchHelper.DOWN)
                } else {
                    ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.DOWN, 0)
                }
            }
        }
    }

    /**
     * Long press drag
     *
     * @return Whether dragging on long press is enabled.
     */
    override fun isLongPressDragEnabled(): Boolean {
        // For both tab adapters, NewsGlobals.isAdLoaded switches the gesture. When it is false,
        // rows drag on long press and cannot swipe. When it is true, rows swipe but long press
        // does not start a drag.
        return when (mType) {
            1, 2 -> !NewsGlobals.isAdLoaded
            else -> super.isLongPressDragEnabled()
        }
    }

    /**
     * Swipe is always enabled for the news list; the other lists follow the global flag.
     *
     * @return Whether swiping items is enabled.
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        return when (mType) {
            // True here, but type 0 movement flags carry no swipe direction, so the value has no
            // effect for that list.
            0 -> true
            else -> NewsGlobals.isAdLoaded
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        when (mType) {
            1 -> {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    // The row fades as it travels. On a 400 px wide row swiped 100 px, alpha = 1 -
                    // 100/400 = 0.75, and it reaches 0 at the full width. The row is translated
                    // here directly and super is not called.
                    val alpha = 1 - Math.abs(dX) / viewHolder.itemView.width
                    viewHolder.itemView.alpha = alpha
                    viewHolder.itemView.translationX = dX
                } else {
                    // Restrict unmovable items
                    if ((mActivity as app.channel.ChannelTabAdapter).isNormalChannel(viewHolder.adapterPosition)) {
                        // Drag drawing goes through super only for rows isNormalChannel accepts,
                        // so other rows stay in place on screen while dragged.
                        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                    }
                }
            }
            2 -> {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    // Same fade as type 1: alpha falls linearly from 1 to 0 as |dX| grows to the
                    // row width.
                    val alpha = 1 - Math.abs(dX) / viewHolder.itemView.width
                    viewHolder.itemView.alpha = alpha
                    viewHolder.itemView.translationX = dX
                } else {
                    // Restrict unmovable items
                    if ((mActivity as app.news.section.ChannelTabAdapter).isSelectable(viewHolder.adapterPosition)) {
                        // For this adapter, isSelectable decides which rows visibly follow the
                        // finger during a drag.
                        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                    }
                }
            }
            else -> super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    /**
     * When the ItemTouchHelper detects a move event between two View Items,
     * the ItemTouchHelper invokes this onMove() method for swap operation.
     *
     * @param recyclerView     RecyclerView.
     * @param viewHolder       The ViewHolder that is dragged by the user.
     * @param targetViewHolder The ViewHolder that is being covered during the drag operation.
     * @return Whether the move is handled.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        targetViewHolder: RecyclerView.ViewHolder
    ): Boolean {
        when (mType) {
            0 -> {
                val activity =
                    mActivity as SortActivity
                val fromPosition = viewHolder.adapterPosition
                val toPosition = targetViewHolder.adapterPosition
                val pref = activity.sharedPreferences
                val list = activity.channelList
                // The selected channel's code is captured before any reordering, so the channel
                // can be found again by code once positions change.
                val currentCode = activity.channelCode

                // The first and last items of the news channel list cannot be moved
                if (
                    activity.type == "udnNews" &&
                    (toPosition == 0 || fromPosition == 0 ||
                    toPosition == list.size - 1 || fromPosition == list.size - 1)
                ) {
                    // Returning false leaves the list untouched, so in this channel type the first
                    // and last rows neither move nor are displaced.
                    return false
                }

                // The first item cannot be moved
                if (toPosition != 0 && fromPosition != 0) {
                    // Swap data
                    if (fromPosition < toPosition) {
                        // Adjacent swaps shift the item one step at a time. Moving from 1 to 3
                        // swaps (1,2), then (2,3), so the item lands at 3 and the rows between
                        // move up by one, which matches what notifyItemMoved animates.
                        for (i in fromPosition until toPosition) {
                            Collections.swap(list, i, i + 1)
                        }
                    } else {
                        // Moving upward from 4 to 2 swaps (4,3), then (3,2), and the rows between
                        // shift down by one.
                        for (i in fromPosition downTo toPosition + 1) {
                            Collections.swap(list, i, i - 1)
                        }
                    }

                    // Display swap effect of RecyclerView
                    activity.adapter?.notifyItemMoved(fromPosition, toPosition)

                    // Update "currentPosition" in case of the selected channel has moved
                    activity.channelCode = currentCode
                    // The selected channel is found again by its "code" field. If the code is
                    // empty or no row matches, currentPosition keeps its old value.
                    if (currentCode.isNotEmpty()) {
                        var index = -1
                        for (i in list.indices) {
                            val item = list[i]
                            // Find the code of selected channel and compare
                            if (item.optString("code") == activity.channelCode) {
                                index = i
                                break
                            }
                        }

                        if (index != -1) {
                            // SortClickListener passes currentPosition to finishWithResult, so the
                            // caller receives the selected channel's index after the move.
                            activity.currentPosition = index
                        }
                    }

                    // List - store array of JSON Objects
                    activity.channelArray = JSONArray()
                    // The array is rebuilt in the new order, and every channel is saved again, not
                    // just the ones that moved.
                    for (i in list.indices) {
                        activity.channelArray.put(list[i])

                        // The reversed index is saved as the display order
                        val channel = list[i]
                        if (activity.type == "udnNews") {
                            // 設定旗標，提示需要更新頻道清單
                            val editor = pref.value.edit()
                            editor.putBoolean(activity.getString(R.string.sp_is_news_channel_move), true)
                            editor.apply()
                            // The last argument is list.size - 1 - i. With 5 channels, index 0
                            // stores 4 and index 4 stores 0, so a higher stored value means nearer
                            // the top. The sixth argument is 0 here, against 1 for the other
                            // channel types.
                            activity.helper?.saveChannel(false, channel.optString("code"), channel.optString("name"), channel.optString("fileName"), channel.optInt("type"), 0, channel.optInt("weight"), list.size - 1 - i)
                        } else {
                            // VIP 頻道
                            val editor = pref.value.edit()
                            editor.putBoolean(activity.getString(R.string.sp_is_vip_channel_move), true)
                            editor.apply()
                            // Other channel types use saveVipChannel and their own move flag, with
                            // the same reversed-index order.
                            activity.helper?.saveVipChannel(false, channel.optString("code"), channel.optString("name"), channel.optString("fileName"), channel.optInt("type"), 1, channel.optInt("weight"), list.size - 1 - i)
                        }
                    }

                    // True tells ItemTouchHelper the dragged holder now sits at the target
                    // position, so it keeps tracking from there.
                    return true
                }
            }
            1 -> {
                val source = viewHolder.itemViewType
                val target = targetViewHolder.itemViewType
                // Moves happen only between rows of the same view type. Across view types, control
                // falls through to return false.
                if (source == target) {
                    val adapter = mActivity as app.channel.ChannelTabAdapter
                    val fromPosition = viewHolder.adapterPosition
                    val toPosition = targetViewHolder.adapterPosition
                    val channels = adapter.channels

                    // compact mode
                    if (adapter.compactMode) {
                        // In compact mode the move is reported as handled, but nothing is
                        // reordered, animated or saved.
                        return true
                    }

                    // 限制不可移動項目
                    if (!adapter.isNormalChannel(fromPosition) || !adapter.isNormalChannel(toPosition)) {
                        // If either end of the move fails isNormalChannel, the call is also
                        // answered with true and the list stays as it was.
                        return true
                    }

                    // 修改項目陣列資料
                    if (fromPosition < toPosition) {
                        // Same adjacent-swap shift as the type 0 branch, applied to the adapter's
                        // channels.
                        for (i in fromPosition until toPosition) {
                            Collections.swap(channels, i, i + 1)
                        }
                    } else {
                        for (i in fromPosition downTo toPosition + 1) {
                            Collections.swap(channels, i, i - 1)
                        }
                    }
                    adapter.notifyItemMoved(fromPosition, toPosition)

                    val array = JSONArray()
                    for (i in channels.indices) {
                        array.put(channels[i])
                        try {
                            val channel = channels[i]
                            // Each channel is saved with adapter.styleMode and its reversed index
                            // as the order. getString or getInt throws JSONException when a field
                            // is missing; the exception is printed and the loop moves on, so the
                            // other channels are still saved.
                            adapter.preferences.saveVipChannel(
                                false,
                                channel.getString("code"),
                                channel.getString("name"),
                                channel.getString("fileName"),
                                channel.getInt("type"),
                                adapter.styleMode,
                                channel.getInt("weight"),
                                channels.size - 1 - i
                            )
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    // Check whether the main fragment is shown
                    val main =
                        (adapter.context as MainActivity).supportFragmentManager.findFragmentById(
                            R.id.mainLayout
                        )
                    if (main is ChannelMainFragment) {
                    }
                    // Once the reorder and save have run, the move is reported as done.
                    return true
                }
            }
            else -> {
                val source = viewHolder.itemViewType
                val target = targetViewHolder.itemViewType
                if (source == target) {
                    // Mirrors type 1 with the other adapter: notifyOnChange plays the compact-mode
                    // role, isSelectable is the movable check, and prefs.saveChannel with
                    // adapter.mode is the store.
                    val adapter = mActivity as app.news.section.ChannelTabAdapter
                    val fromPosition = viewHolder.adapterPosition
                    val toPosition = targetViewHolder.adapterPosition
                    val channels = adapter.channels

                    // compact mode
                    if (adapter.notifyOnChange) {
                        return true
                    }

                    // 限制不可移動項目
                    if (!adapter.isSelectable(fromPosition) || !adapter.isSelectable(toPosition)) {
                        return true
                    }

                    // 修改項目陣列資料
                    if (fromPosition < toPosition) {
                        for (i in fromPosition until toPosition) {
                            Collections.swap(channels, i, i + 1)
                        }
                    } else {
                        for (i in fromPosition downTo toPosition + 1) {
                            Collections.swap(channels, i, i - 1)
                        }
                    }
                    // The animation follows the same from and to positions that the swaps used.
                    adapter.notifyItemMoved(fromPosition, toPosition)

                    val array = JSONArray()
                    for (i in channels.indices) {
                        array.put(channels[i])
                        try {
                            val channel = channels[i] as JSONObject
                            // Order values are saved the same way as in type 1: the top row gets
                            // channels.size - 1 and the bottom row gets 0.
                            adapter.prefs.saveChannel(
                                false, channel.getString("code"),
                                channel.getString("name"),
                                channel.getString("fileName"),
                                channel.getInt("type"),
                                adapter.mode,
                                channel.getInt("weight"),
                                channels.size - 1 - i
                            )
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    // Check whether the main fragment is shown
                    val main =
                        (adapter.context as MainActivity).supportFragmentManager.findFragmentById(
                            R.id.mainLayout
                        )
                    if (main is ChannelMainFragment) {
                    }
                    return true
                }
            }
        }

        // Reached for a type 0 move touching position 0, or for rows of different view types;
        // false means nothing moved.
        return false
    }

    /**
     * Dragging item is changed.
     *
     * @param viewHolder ViewHolder.
     * @param actionState Dragging state.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        when (mType) {
            0 -> {
                // An actionState of 0 is ACTION_STATE_IDLE, sent on release. Only a pick-up, by
                // drag or by swipe, gives haptic feedback.
                if (actionState != 0) {
                    val vibrator = (mActivity as SortActivity).getSystemService(Vibrator::class.java)
                    if (vibrator != null) {
                        // From API 26, a 70 ms one-shot VibrationEffect at default amplitude is
                        // used. Older versions get the deprecated call with the same 70 ms.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createOneShot(70, VibrationEffect.DEFAULT_AMPLITUDE))
                        } else {
                            @Suppress("DEPRECATION")
                            vibrator.vibrate(70)
                        }
                    }
                }
            }
            1 -> {
                if (actionState != 0) {
                    if (viewHolder is DragViewHolder) {
                        // Picked-up DragViewHolder rows are given their position; clearView calls
                        // onClear when the gesture ends.
                        viewHolder.onSelected(viewHolder.adapterPosition)
                    }
                }
            }
            else -> {
                if (actionState != 0) {
                    if (viewHolder is DragViewHolder) {
                        viewHolder.onSelected(viewHolder.adapterPosition)
                    }
                }
            }
        }
    }

    /**
     * Item on swiped.
     *
     * @param viewHolder ViewHolder.
     * @param direction Swipe direction.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        when (mType) {
            0 -> {
            }
            1 -> {
                // Only a downward swipe is handled
                if (direction == 2) {
                    val adapter = mActivity as app.channel.ChannelTabAdapter
                    val position = viewHolder.adapterPosition
                    // The swipe time is stored as wall-clock milliseconds in lastSelectTime.
                    adapter.lastSelectTime = System.currentTimeMillis()
                    // compactMode takes the value MainActivity reports for whether the news list
                    // is at the top for this position.
                    adapter.compactMode = (adapter.context as MainActivity).isNewsListAtTop(position)
                    // Every row is rebound so that all of them pick up the new compactMode, not
                    // only the swiped one.
                    adapter.notifyItemRangeChanged(0, adapter.channels.size)
                }
            }
            else -> {
                if (direction == 2) {
                    val adapter = mActivity as app.news.section.ChannelTabAdapter
                    val position = viewHolder.adapterPosition
                    adapter.selectStartTime = System.currentTimeMillis()
                    // Same steps as type 1, with selectStartTime and notifyOnChange in place of
                    // lastSelectTime and compactMode.
                    adapter.notifyOnChange = (adapter.context as MainActivity).isNewsListAtTop(position)
                    adapter.notifyItemRangeChanged(0, adapter.channels.size)
                }
            }
        }
    }
}
